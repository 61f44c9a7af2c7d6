/*
 * Callbacks are saved under fixed keys such as cb_Pay before a request goes out. When a response
 * arrives, onCreate hands the intent to the API registered for currentAppId. onResp then maps the
 * response type to its key, takes the callback out and calls it with the error code and one
 * string. The activity always ends itself, whether or not the response was handled.
 */
package wxbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lt.plugin.wx.Wx;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Map;

import callback.Callback;

/**
 * 接收微信回调的Activity（WXEntryActivity、WXPayEntryActivity的父类）。用当前注册的IWXAPI处理Intent，
 * 把结果交给Wx按类型保存的回调，然后结束。
 */
public class FrameLogger extends Activity implements IWXAPIEventHandler {
    // 当前处于注册状态的APPID，由Wx.registerApi写入。
    public static String currentAppId;
    // Wx发请求前保存的回调，key为cb_Login、cb_Share等。
    private static final Map<String, Callback<Integer, String>> callbacks = new HashMap<>();

    /**
     * Saving under a key already in use replaces the earlier callback, so only the latest request
     * of each kind gets an answer.
     */
    public static void saveCallback(String key, Callback<Integer, String> callback) {
        callbacks.put(key, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    private void handle(Intent intent) {
        IWXAPI api = Wx.apis.get(currentAppId);
        // Finishes at once when no API is registered for the current id, or when the API does not
        // handle the intent, since no response will follow.
        if (api == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        String key = null;
        // errStr is the default string. Login, mini program and subscribe responses replace it
        // with a field of their own.
        String data = resp.errStr;
        if (resp instanceof SendAuth.Resp) {
            key = "cb_Login";
            data = ((SendAuth.Resp) resp).code;
        } else if (resp instanceof SendMessageToWX.Resp) {
            key = "cb_Share";
        } else if (resp instanceof PayResp) {
            key = "cb_Pay";
        } else if (resp instanceof WXLaunchMiniProgram.Resp) {
            key = "cb_LaunchMiniProgram";
            data = ((WXLaunchMiniProgram.Resp) resp).extMsg;
        } else if (resp instanceof WXOpenCustomerServiceChat.Resp) {
            key = "cb_OpenCustomerServiceChat";
        } else if (resp instanceof SubscribeMessage.Resp) {
            key = "cb_SubscribeMsg";
            data = ((SubscribeMessage.Resp) resp).action;
        }
        // Removing the callback makes it fire at most once. An unmatched response type, or a key
        // with nothing saved, just finishes the activity.
        Callback<Integer, String> callback = key == null ? null : callbacks.remove(key);
        if (callback != null) {
            callback.onResult(resp.errCode, data);
        }
        finish();
    }
}

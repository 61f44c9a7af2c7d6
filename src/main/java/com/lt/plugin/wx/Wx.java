/*
 * Connects plugin calls to the WeChat OpenSDK. Each operation obtains a registered IWXAPI through
 * registerApi, usually wrapped by requireApi, fills the matching SDK request from its parameter
 * object, stores the callback in FrameLogger under a per-operation key, and sends the request.
 * Registration state is static and shared by all instances: the apis map caches one IWXAPI per app
 * id, and FrameLogger.currentAppId holds the id of the last successful registration, which
 * getAppId returns. Results arrive later through WeChat, so callbacks are stored here rather than
 * invoked. When sendReq returns false, only a toast is shown here.
 */
package com.lt.plugin.wx;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lt.plugin.IWx;
import com.lt.plugin.PluginUtils;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import callback.Callback;
import wxbase.CustomerServiceParams;
import wxbase.FrameLogger;
import wxbase.LaunchParams;
import wxbase.PayParams;
import wxbase.SubscribeParams;

public class Wx implements IWx {
    public static final String SUCCESS_KEY = "k_SUCCESS";
    public static final String MESSAGE_KEY = "k_MESSAGE";
    // 每个应用的APPID对应着一个IWXAPI
    public static final Map<String,IWXAPI> apis=new HashMap<>(2);
    // 支付结果的Action，首次注册时由包名生成。
    public static String payResultAction;

    // region implementation

    // 注册并返回apiId对应的IWXAPI；apiId为空时使用res/values/strings.xml中配置的p_wx_id。
    // 同一时间只有一个API处于注册状态，注册前会先取消其他API的注册。
    // context为null时只返回已有的API。
    public static IWXAPI registerApi(Context context,String apiId){
        // An explicit apiId always wins; the configured default is read only when no id is given
        // and a context is available to read resources from.
        String targetApiId=apiId;
        if(TextUtils.isEmpty(targetApiId)&&context!=null) {
            // 未指定id时，使用默认配置的id。
            targetApiId=context.getString(R.string.p_wx_id);
        }
        if(TextUtils.isEmpty(targetApiId)){
            // 没有指定id，也没有配置默认id。
            return null;
        }
        // Without a context nothing can be created or registered, so only a cached API is looked
        // up. For example, registerApi(null, null) has already returned null above, because the
        // default id cannot be read.
        if(context==null){
            return apis.get(targetApiId);
        }

        // Set once, from the package name of the first context that reaches this point; later
        // calls keep the same value.
        if (payResultAction == null) {
            payResultAction = context.getPackageName() + ".WX_PAY_RESP";
        }

        // 注册之前，把已有注册的取消了
        for (IWXAPI registered : Wx.apis.values()) {
            registered.unregisterApp();
        }

        IWXAPI api;
        // 已创建过的API直接复用
        if (Wx.apis.containsKey(targetApiId)) {
            api = Wx.apis.get(targetApiId);
        } else {
            // New APIs are bound to the application context rather than the caller's context, and
            // are created with signature checking off. They are cached only after registerApp
            // succeeds.
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), targetApiId, false);
        }
        // 注册成功才保存并返回
        if (api != null && api.registerApp(targetApiId)) {
            FrameLogger.currentAppId = targetApiId;
            apis.put(targetApiId, api);
            return api;
        }
        // Callers going through requireApi then show a second toast and send a callback error.
        PluginUtils.showToast(context, "微信 "+targetApiId+" 注册失败");
        return null;
    }

    @Override
    public void launchMiniProgram(LaunchParams params, Context context, Callback<Integer, String> callback) {
        IWXAPI api = requireApi(context,null, callback);
        if (api == null) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = params.userName;  // 填小程序原始id
        req.path = params.path;          // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = params.miniprogramType < WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                || params.miniprogramType > WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
                ? WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE : params.miniprogramType; // 超出0~2范围时使用0
        // The callback is stored before sending, so a response from WeChat can find it under this
        // key.
        FrameLogger.saveCallback("cb_LaunchMiniProgram", callback);
        if (!api.sendReq(req)) {
            PluginUtils.showToast(context,R.string.p_wx_send_failed);
        }
    }

    @Override
    public void login(Context context, Callback<Integer, String> callback) {
        IWXAPI api = requireApi(context,null, callback);
        if (api == null) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // State is the current time in milliseconds, so each login request carries a different
        // value.
        req.state = String.valueOf(System.currentTimeMillis());
        FrameLogger.saveCallback("cb_Login", callback);
        if (!api.sendReq(req)) {
            PluginUtils.showToast(context,R.string.p_wx_send_failed);
        }
    }

    @Override
    public void share(ShareData shareData, Context context, Callback<Integer, String> callback) {
        // Unlike the other requests, share calls registerApi directly. It does not check that
        // WeChat is installed, and it returns without calling the callback when no API is
        // available.
        IWXAPI api = registerApi(context,null);
        if (api == null) {
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "ltapp" prefix plus the current time in milliseconds gives each share its own
        // transaction string.
        req.transaction = "ltapp" + System.currentTimeMillis();
        // This is the default scene; the mini-program branch below overrides it.
        req.scene = shareData.timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        WXMediaMessage.IMediaObject object;
        if (shareData.media instanceof ShareData.Text) {
            ShareData.Text text = (ShareData.Text) shareData.media;
            WXTextObject textObject = new WXTextObject();
            object = textObject;
            textObject.text = text.text;
        } else if (shareData.media instanceof ShareData.Webpage) {
            ShareData.Webpage webpage = (ShareData.Webpage) shareData.media;
            WXWebpageObject webpageObject = new WXWebpageObject();
            object = webpageObject;
            webpageObject.webpageUrl = webpage.webpageUrl;
        } else if (shareData.media instanceof ShareData.Image) {
            ShareData.Image image = (ShareData.Image) shareData.media;
            WXImageObject imageObject = new WXImageObject();
            object = imageObject;
            if (!TextUtils.isEmpty(image.imagePath)) {
                imageObject.imagePath = image.imagePath;
            } else {
                imageObject.imageData = image.imageData;
            }
        } else if (shareData.media instanceof ShareData.Music) {
            ShareData.Music music = (ShareData.Music) shareData.media;
            WXMusicObject musicObject = new WXMusicObject();
            object = musicObject;
            musicObject.musicDataUrl = music.musicDataUrl;
            // Music and video set their low-bandwidth URLs to the same values as the normal URLs.
            musicObject.musicLowBandDataUrl = music.musicDataUrl;
            musicObject.musicUrl = music.musicUrl;
            musicObject.musicLowBandUrl = music.musicUrl;
            musicObject.songAlbumUrl = music.songAlbumUrl;
            musicObject.songLyric = music.songLyric;
        } else if (shareData.media instanceof ShareData.Video) {
            ShareData.Video video = (ShareData.Video) shareData.media;
            WXVideoObject videoObject = new WXVideoObject();
            object = videoObject;
            videoObject.videoUrl = video.videoUrl;
            videoObject.videoLowBandUrl = video.videoUrl;
        } else if (shareData.media instanceof ShareData.MiniProgram) {
            ShareData.MiniProgram miniProgram = (ShareData.MiniProgram) shareData.media;
            WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
            object = miniProgramObject;
            miniProgramObject.webpageUrl = miniProgram.webpageUrl; // 兼容低版本的网页链接
            miniProgramObject.miniprogramType = miniProgram.miniprogramType;// 正式版:0，测试版:1，体验版:2
            miniProgramObject.userName = miniProgram.userName;     // 小程序原始id
            miniProgramObject.path = miniProgram.path;            // 小程序页面路径；
            miniProgramObject.withShareTicket = miniProgram.withShareTicket;
            // Mini-program shares always go to a chat session, even when timeline is true.
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            // A null media, or one of any other type, ends the share without a request, stored
            // callback or toast.
            return;
        }

        WXMediaMessage mediaMessage = new WXMediaMessage(object);
        req.message = mediaMessage;
        mediaMessage.title = shareData.title;
        mediaMessage.description = shareData.description;
        // The thumbnail is optional; without it the message has no thumb image.
        if (shareData.thumbnail != null) {
            mediaMessage.setThumbImage(shareData.thumbnail);
        }

        FrameLogger.saveCallback("cb_Share", callback);
        if (!api.sendReq(req)) {
            PluginUtils.showToast(context,R.string.p_wx_send_failed);
        }
    }

    @Override
    public void pay(PayParams payParams, Context context, Callback<Integer, String> callback) {
        // The app id in the payment parameters chooses which API to register. When it is empty,
        // the configured default is used.
        IWXAPI api = requireApi(context,payParams.appId, callback);
        if (api == null) {
            return;
        }
        PayReq req = new PayReq();
        // Read after requireApi succeeded, so this is the id just registered, or the resolved
        // default when payParams.appId is empty.
        req.appId = getAppId();
        req.partnerId = payParams.partnerId;
        req.prepayId = payParams.prepayId;
        req.nonceStr = payParams.nonceStr;
        req.timeStamp = payParams.timeStamp;
        req.packageValue = payParams.packageValue;
        req.sign = payParams.sign;
        // Fixed marker passed with every payment request.
        req.extData = "wxPay";

        FrameLogger.saveCallback("cb_Pay", callback);
        if (!api.sendReq(req)) {
            PluginUtils.showToast(context,R.string.p_wx_send_failed);
        }
    }

    @Override
    public void openCustomerServiceChat(CustomerServiceParams params, Context context, Callback<Integer, String> callback) {
        IWXAPI api = requireApi(context,null, callback);
        if (api == null) {
            return;
        }

        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = params.corpId; //企业ID
        req.url = params.url; //客服URL
        FrameLogger.saveCallback("cb_OpenCustomerServiceChat", callback);
        if (!api.sendReq(req)) {
            PluginUtils.showToast(context, R.string.p_wx_send_failed);
        }
    }

    @Override
    public boolean isInstalled(Context context) {
        // Checking installation also registers the default API, unregistering any other API as a
        // side effect.
        IWXAPI api = registerApi(context,null);
        return api != null && api.isWXAppInstalled();
    }

    @Override
    public void subscribeMessage(SubscribeParams params, Context context, Callback<Integer, String> callback) {
        IWXAPI api = requireApi(context,null, callback);
        if (api == null) {
            return;
        }

        SubscribeMessage.Req subscribeMsgReq = new SubscribeMessage.Req();
        subscribeMsgReq.templateID = params.templateId;
        subscribeMsgReq.scene = params.scene;
        subscribeMsgReq.reserved = "";
        FrameLogger.saveCallback("cb_SubscribeMsg", callback);
        if (!api.sendReq(subscribeMsgReq)) {
            PluginUtils.showToast(context,R.string.p_wx_send_failed);
        }
    }

    @Override
    public String getAppId() {
        // Null until some registration has succeeded.
        return FrameLogger.currentAppId;
    }
    // endregion

    // 获取已注册的API；未配置或未安装微信时提示并回调错误。
    public final IWXAPI requireApi(Context context,String appId, Callback<Integer, String> callback) {
        // The context must not be null: both failure branches read a string from it. Each failure
        // shows a toast and reports code 100 with the same message to the callback when one is
        // given.
        IWXAPI api = registerApi(context, appId);
        if (api == null) {
            String msg = context.getString(R.string.p_wx_no_config);
            PluginUtils.showToast(context,msg);
            if (callback != null) {
                callback.onResult(100,msg);
            }
            return null;
        }
        // Checked after registration, so a registered API can still be rejected here when WeChat
        // is not installed.
        if (!api.isWXAppInstalled()) {
            String msg=context.getString(R.string.p_wx_not_install);
            PluginUtils.showToast(context,msg);
            if (callback != null) {
                callback.onResult(100,msg);
            }
            return null;
        }
        return api;
    }
}

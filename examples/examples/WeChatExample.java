/*
 * Calls the WeChat plug-in Wx through IWx the way an app host would. isInstalled is printed before
 * and after the WeChatStandIn is built. Each later call sends a request; takeRequest picks it up
 * and answer replies with an error code and optional data, and the print callback shows what came
 * back to the host.
 */
package examples;

import android.app.Application;

import com.lt.plugin.IWx;
import com.lt.plugin.wx.ShareData;
import com.lt.plugin.wx.Wx;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import callback.Callback;
import wxbase.CustomerServiceParams;
import wxbase.LaunchParams;
import wxbase.PayParams;
import wxbase.SubscribeParams;
import wxhost.WeChatStandIn;

/**
 * The app host's part for the WeChat plug-in: it calls Wx through IWx, the WeChat stand-in answers
 * each request, and each callback prints what reached it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IWx wx = new Wx();
        // Printed before any WeChatStandIn exists, for comparison with the line after it is built.
        System.out.println("installed before WeChat: " + wx.isInstalled(app));
        WeChatStandIn weChat = new WeChatStandIn(app);
        System.out.println("installed: " + wx.isInstalled(app) + ", app id: " + wx.getAppId());

        wx.login(app, print("login"));
        // The login request is answered with ERR_OK and a code string as its data.
        weChat.answer(weChat.takeRequest(), BaseResp.ErrCode.ERR_OK, "code-from-wechat");

        ShareData share = new ShareData();
        ShareData.Webpage page = new ShareData.Webpage();
        page.webpageUrl = "https://example.com/article";
        share.title = "An article";
        share.media = page;
        wx.share(share, app, print("share"));
        weChat.answer(weChat.takeRequest(), BaseResp.ErrCode.ERR_OK, null);

        PayParams pay = new PayParams();
        // The pay params carry their own app id; getAppId is printed after pay to show whether it
        // changed.
        pay.appId = "wx_host_pay_id";
        pay.partnerId = "partner";
        pay.prepayId = "prepay";
        pay.nonceStr = "nonce";
        pay.timeStamp = "1700000000";
        pay.packageValue = "Sign=WXPay";
        pay.sign = "sign";
        wx.pay(pay, app, print("pay"));
        // This reply uses the answer overload that takes only the request.
        weChat.answer(weChat.takeRequest());
        System.out.println("app id after pay: " + wx.getAppId());

        LaunchParams launch = new LaunchParams();
        launch.userName = "gh_mini";
        launch.miniprogramType = 9;
        wx.launchMiniProgram(launch, app, print("launchMiniProgram"));
        // The mini program reply carries a JSON string as its data.
        weChat.answer(weChat.takeRequest(), BaseResp.ErrCode.ERR_OK, "{\"from\":\"mini program\"}");

        CustomerServiceParams chat = new CustomerServiceParams();
        chat.corpId = "corp-id";
        chat.url = "https://work.example.com/kf";
        wx.openCustomerServiceChat(chat, app, print("openCustomerServiceChat"));
        weChat.answer(weChat.takeRequest(), BaseResp.ErrCode.ERR_OK, null);

        SubscribeParams subscribe = new SubscribeParams();
        subscribe.templateId = "template-id";
        subscribe.scene = 1;
        wx.subscribeMessage(subscribe, app, print("subscribeMessage"));
        weChat.answer(weChat.takeRequest(), BaseResp.ErrCode.ERR_OK, "confirm");
    }

    /**
     * Returns a callback that prints the call's name with the code and data it received.
     */
    private static Callback<Integer, String> print(String name) {
        return (code, data) -> System.out.println(name + " -> code " + code + ", data " + data);
    }
}

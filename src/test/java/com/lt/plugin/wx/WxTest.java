/*
 * Robolectric tests for login, sharing, payment, mini program launch, customer service chat and
 * message subscription, checked through the WeChat open SDK request types. Each test builds a
 * WeChatStandIn on the test Application. Its takeRequest returns the request that was sent, or
 * null if none was, and its answer delivers a response through the matching entry activity and
 * returns that activity. Every result reaches one callback that records "code:data" strings, so a
 * test checks the request fields and then the answers in order.
 */
package com.lt.plugin.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.lt.plugin.wx.wxapi.WXEntryActivity;
import com.lt.plugin.wx.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import callback.Callback;
import wxbase.CustomerServiceParams;
import wxbase.LaunchParams;
import wxbase.PayParams;
import wxbase.SubscribeParams;
import wxhost.WeChatStandIn;

@RunWith(RobolectricTestRunner.class)
public class WxTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Wx wx = new Wx();
    private final List<String> answers = new ArrayList<>();
    /**
     * A missing data value shows as "null" in the recorded string.
     */
    private final Callback<Integer, String> callback = (code, data) -> answers.add(code + ":" + data);

    @Before
    public void clearApis() {
        // Wx.apis is static and outlives each test's Application.
        Wx.apis.clear();
    }

    @Test
    public void registersOneAppIdAtATimeAndNeedsWeChat() {
        // With no WeChatStandIn created, login answers 100 with the p_wx_not_install text, and
        // isInstalled is false.
        wx.login(app, callback);
        assertEquals(List.of("100:" + app.getString(R.string.p_wx_not_install)), answers);
        assertFalse(wx.isInstalled(app));

        // Creating the WeChatStandIn makes isInstalled true and registers the default p_wx_id.
        WeChatStandIn weChat = new WeChatStandIn(app);
        assertTrue(wx.isInstalled(app));
        String defaultId = app.getString(R.string.p_wx_id);
        assertEquals(Set.of(defaultId), weChat.registered());
        assertEquals(defaultId, wx.getAppId());
        // Registering another id replaces the registered set instead of adding to it, and getAppId
        // follows the latest registration.
        Wx.registerApi(app, "wx_given");
        assertEquals(Set.of("wx_given"), weChat.registered());
        assertEquals("wx_given", wx.getAppId());
        // With a null context, asking again for the default id gives back what apis holds for it.
        assertEquals(Wx.apis.get(defaultId), Wx.registerApi(null, defaultId));
    }

    @Test
    public void loginSendsAnAuthRequestAndAnswersTheCode() throws Exception {
        WeChatStandIn weChat = new WeChatStandIn(app);
        wx.login(app, callback);
        SendAuth.Req req = (SendAuth.Req) weChat.takeRequest();
        assertEquals("snsapi_userinfo", req.scope);

        // The answer passes through WXEntryActivity, which relays ERR_OK as 0 with the auth code
        // as data and then finishes.
        Activity entry = weChat.answer(req, BaseResp.ErrCode.ERR_OK, "auth-code");
        assertEquals(List.of("0:auth-code"), answers);
        assertTrue(entry instanceof WXEntryActivity);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void shareBuildsEachMediaObject() throws Exception {
        WeChatStandIn weChat = new WeChatStandIn(app);
        ShareData.Text text = new ShareData.Text();
        text.text = "hello";
        // timeline true sends to WXSceneTimeline, and false sends to WXSceneSession.
        SendMessageToWX.Req req = share(weChat, text, true);
        assertEquals("hello", ((WXTextObject) req.message.mediaObject).text);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);

        ShareData.Webpage webpage = new ShareData.Webpage();
        webpage.webpageUrl = "https://example.com/page";
        req = share(weChat, webpage, false);
        assertEquals(webpage.webpageUrl, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);

        File file = File.createTempFile("share", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        ShareData.Image image = new ShareData.Image();
        image.imagePath = file.getPath();
        image.imageData = new byte[]{9};
        // A non-empty imagePath is used and imageData is dropped; with an empty path the bytes are
        // sent instead.
        WXImageObject byPath = (WXImageObject) share(weChat, image, false).message.mediaObject;
        assertEquals(file.getPath(), byPath.imagePath);
        assertNull(byPath.imageData);
        image.imagePath = "";
        assertEquals(1, ((WXImageObject) share(weChat, image, false).message.mediaObject).imageData.length);

        ShareData.Music music = new ShareData.Music();
        music.musicUrl = "https://example.com/song";
        music.musicDataUrl = "https://example.com/song.mp3";
        WXMusicObject musicObject = (WXMusicObject) share(weChat, music, false).message.mediaObject;
        // The music and video URLs land in the low-band fields.
        assertEquals(music.musicDataUrl, musicObject.musicLowBandDataUrl);
        assertEquals(music.musicUrl, musicObject.musicLowBandUrl);

        ShareData.Video video = new ShareData.Video();
        video.videoUrl = "https://example.com/video";
        assertEquals(video.videoUrl, ((WXVideoObject) share(weChat, video, false).message.mediaObject).videoLowBandUrl);

        ShareData.MiniProgram mini = new ShareData.MiniProgram();
        mini.webpageUrl = "https://example.com/old";
        mini.userName = "gh_mini";
        // A mini program goes to WXSceneSession even when timeline is asked for.
        req = share(weChat, mini, true);
        assertEquals(mini.webpageUrl, ((WXMiniProgramObject) req.message.mediaObject).webpageUrl);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);

        // A media object of an unknown type sends nothing, so takeRequest gives null.
        assertNull(share(weChat, "not a media", false));
        // Only answered requests reach the callback, so the earlier shares added nothing and this
        // one answer gives the single "0:null".
        weChat.answer(req, BaseResp.ErrCode.ERR_OK, null);
        assertEquals(List.of("0:null"), answers);
    }

    /**
     * Fills the shared fields, sends, and returns the request that reached the WeChatStandIn.
     */
    private SendMessageToWX.Req share(WeChatStandIn weChat, Object media, boolean timeline) {
        ShareData data = new ShareData();
        data.thumbnail = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888); // a mini program needs one
        data.title = "title";
        data.media = media;
        data.timeline = timeline;
        wx.share(data, app, callback);
        return (SendMessageToWX.Req) weChat.takeRequest();
    }

    @Test
    public void payAnswersThroughThePayEntry() throws Exception {
        WeChatStandIn weChat = new WeChatStandIn(app);
        PayParams params = new PayParams();
        params.appId = "wx_pay";
        params.partnerId = "partner";
        params.prepayId = "prepay";
        params.nonceStr = "nonce";
        params.timeStamp = "1700000000";
        params.packageValue = "Sign=WXPay";
        params.sign = "sign";
        wx.pay(params, app, callback);
        PayReq req = (PayReq) weChat.takeRequest();
        // Every PayParams field is copied into the PayReq, and extData is set to "wxPay".
        assertEquals(List.of("wx_pay", "partner", "prepay", "nonce", "1700000000", "Sign=WXPay", "sign", "wxPay"),
                List.of(req.appId, req.partnerId, req.prepayId, req.nonceStr, req.timeStamp, req.packageValue,
                        req.sign, req.extData));

        // The one-argument answer comes back through WXPayEntryActivity, and the callback gets
        // ERR_USER_CANCEL with no data.
        assertTrue(weChat.answer(req) instanceof WXPayEntryActivity);
        assertEquals(List.of(BaseResp.ErrCode.ERR_USER_CANCEL + ":null"), answers);

        // without an app id the payment goes out under p_wx_id, which it was registered with
        params.appId = null;
        wx.pay(params, app, callback);
        assertEquals(app.getString(R.string.p_wx_id), ((PayReq) weChat.takeRequest()).appId);
    }

    @Test
    public void miniProgramCustomerServiceAndSubscribeAnswerTheirCallbacks() throws Exception {
        WeChatStandIn weChat = new WeChatStandIn(app);
        LaunchParams launch = new LaunchParams();
        launch.userName = "gh_mini";
        launch.path = "pages/index";
        launch.miniprogramType = 5;
        wx.launchMiniProgram(launch, app, callback);
        WXLaunchMiniProgram.Req launchReq = (WXLaunchMiniProgram.Req) weChat.takeRequest();
        // userName and path pass through unchanged, while the miniprogramType of 5 is sent as 0.
        assertEquals("gh_mini pages/index 0", launchReq.userName + " " + launchReq.path + " " + launchReq.miniprogramType);
        weChat.answer(launchReq, BaseResp.ErrCode.ERR_OK, "ext-msg");

        CustomerServiceParams chat = new CustomerServiceParams();
        chat.corpId = "corp";
        chat.url = "https://work.example.com/kf";
        wx.openCustomerServiceChat(chat, app, callback);
        WXOpenCustomerServiceChat.Req chatReq = (WXOpenCustomerServiceChat.Req) weChat.takeRequest();
        assertEquals("corp " + chat.url, chatReq.corpId + " " + chatReq.url);
        weChat.answer(chatReq, BaseResp.ErrCode.ERR_OK, null);

        SubscribeParams subscribe = new SubscribeParams();
        subscribe.templateId = "template";
        subscribe.scene = 7;
        wx.subscribeMessage(subscribe, app, callback);
        SubscribeMessage.Req subscribeReq = (SubscribeMessage.Req) weChat.takeRequest();
        assertEquals("template 7", subscribeReq.templateID + " " + subscribeReq.scene);
        weChat.answer(subscribeReq, BaseResp.ErrCode.ERR_OK, "confirm");

        // The data given to each answer reaches the callback in call order, with null for the
        // chat.
        assertEquals(List.of("0:ext-msg", "0:null", "0:confirm"), answers);
    }
}

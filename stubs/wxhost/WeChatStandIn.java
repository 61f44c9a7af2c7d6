package wxhost;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Stand-in for the WeChat app inside Robolectric, used by the tests and the examples. It puts the
 * package com.tencent.mm (with the meta-data that the open SDK reads) into the package manager and
 * WeChat's SDK provider into the content resolver, reads what the SDK sends toward WeChat
 * (registrations, Intents, provider queries), and answers requests as WeChat does: an Intent to the
 * app's entry activity, built by the SDK's own channel from WeChat's package. Sign-in and payment are not
 * rebuilt: the caller gives the answer's code and payload, and answer(req) answers "cancelled".
 */
public class WeChatStandIn {
    public static final String PACKAGE = "com.tencent.mm";

    private final Application app;
    private BaseReq request;

    public WeChatStandIn(Application app) {
        this.app = app;
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        Robolectric.setupContentProvider(Provider.class, "com.tencent.mm.sdk.comm.provider").standIn = this;
    }

    /** The app ids registered with WeChat now, from the (un)register broadcasts that the SDK sent. */
    public Set<String> registered() {
        Set<String> ids = new LinkedHashSet<>();
        for (Intent intent : Shadows.shadowOf(app).getBroadcastIntents()) {
            String content = intent.getStringExtra("_mmessage_content");
            Uri uri = Uri.parse(content == null ? "" : content);
            if ("registerapp".equals(uri.getHost())) {
                ids.add(uri.getQueryParameter("appid"));
            } else if ("unregisterapp".equals(uri.getHost())) {
                ids.remove(uri.getQueryParameter("appid"));
            }
        }
        return ids;
    }

    /** The latest request sent toward WeChat since the last call, or null. */
    public BaseReq takeRequest() {
        Intent intent;
        while ((intent = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
            Bundle extras = intent.getExtras();
            if (extras == null || intent.getComponent() == null
                    || !PACKAGE.equals(intent.getComponent().getPackageName())) {
                continue;
            }
            switch (extras.getInt("_wxapi_command_type")) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    request = new SendAuth.Req(extras);
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    request = new SendMessageToWX.Req(extras);
                    break;
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    request = new PayReq();
                    request.fromBundle(extras);
                    break;
            }
        }
        BaseReq taken = request;
        request = null;
        return taken;
    }

    /** Answers req as cancelled by the user (nothing paid, nobody signed in). */
    public Activity answer(BaseReq req) throws ClassNotFoundException {
        return answer(req, BaseResp.ErrCode.ERR_USER_CANCEL, null);
    }

    /**
     * Answers req with errCode; payload is the auth code, the mini program's extMsg or the
     * subscription's action. Returns the entry activity that received the answer.
     */
    public Activity answer(BaseReq req, int errCode, String payload) throws ClassNotFoundException {
        // Unlike WeChat, which checks the calling app's package and signature against the app id
        // before it answers, this answers any request without looking at the app id or signature.
        String entry = ".wxapi.WXEntryActivity";
        Bundle bundle = new Bundle();
        if (req instanceof SubscribeMessage.Req) {
            // WeChat answers a subscription with a message whose messageExt carries the result.
            Uri.Builder result = new Uri.Builder().scheme("weixin").authority("subscribemessage")
                    .appendQueryParameter("wx_internal_resptype", "subscribemessage")
                    .appendQueryParameter("ret", String.valueOf(errCode))
                    .appendQueryParameter("template_id", ((SubscribeMessage.Req) req).templateID)
                    .appendQueryParameter("scene", String.valueOf(((SubscribeMessage.Req) req).scene));
            if (payload != null) {
                result.appendQueryParameter("action", payload);
            }
            ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
            show.message = new WXMediaMessage();
            show.message.messageExt = result.build().toString();
            show.toBundle(bundle);
        } else {
            BaseResp resp;
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = payload;
                auth.state = ((SendAuth.Req) req).state;
                resp = auth;
            } else if (req instanceof PayReq) {
                PayResp pay = new PayResp();
                pay.prepayId = ((PayReq) req).prepayId;
                pay.extData = ((PayReq) req).extData;
                resp = pay;
                entry = ".wxapi.WXPayEntryActivity";
            } else if (req instanceof WXLaunchMiniProgram.Req) {
                WXLaunchMiniProgram.Resp launch = new WXLaunchMiniProgram.Resp();
                launch.extMsg = payload;
                resp = launch;
            } else if (req instanceof WXOpenCustomerServiceChat.Req) {
                resp = new WXOpenCustomerServiceChat.Resp();
            } else {
                resp = new SendMessageToWX.Resp();
            }
            resp.errCode = errCode;
            resp.transaction = req.transaction;
            resp.toBundle(bundle);
        }
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + entry;
        args.content = "weixin://sendresp";
        args.launchMode = 0; // a plain startActivity, not through a PendingIntent
        args.bundle = bundle;
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Intent[] sent = new Intent[1];
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        };
        MMessageActV2.send(weChat, args);
        Class<? extends Activity> activity =
                Class.forName(sent[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, sent[0]).create().get();
    }

    /** WeChat's SDK provider: records the requests that the SDK sends as queries. */
    public static class Provider extends ContentProvider {
        WeChatStandIn standIn;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String path = uri.getLastPathSegment();
            if ("launchWXMiniprogram".equals(path)) {
                WXLaunchMiniProgram.Req launch = new WXLaunchMiniProgram.Req();
                launch.userName = args[1];
                launch.path = args[2];
                launch.miniprogramType = Integer.parseInt(args[3]);
                launch.extData = args[4];
                standIn.request = launch;
            } else if ("openCustomerServiceChat".equals(path)) {
                WXOpenCustomerServiceChat.Req chat = new WXOpenCustomerServiceChat.Req();
                chat.corpId = args[1];
                chat.url = args[2];
                standIn.request = chat;
            } else if ("openTypeWebview".equals(path) && "1".equals(args[1])) {
                SubscribeMessage.Req subscribe = new SubscribeMessage.Req();
                subscribe.scene = Integer.parseInt(args[2]);
                subscribe.templateID = args[3];
                subscribe.reserved = args[4];
                standIn.request = subscribe;
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}

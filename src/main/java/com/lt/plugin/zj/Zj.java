/*
 * Bridges the ad SDK to the host app's script calls. initApplication picks a media id and a splash
 * position id from saved preferences or resources, starts the SDK and sets sdkInitialized, which
 * showSplash checks first. Each ad method parses its JSON params and answers the callback right
 * away, with 0 or with 1 when params are missing. Load, show, click and close outcomes arrive
 * later as events tagged with a TYPE_ constant. bannerViewId is shared with the banner listeners
 * so the one banner layout can be found and replaced in the WebView container.
 */
package com.lt.plugin.zj;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import model.AdParams;
import model.BannerParams;
import zjbase.TaskParams;
import model.H5Params;
import model.MediaConfig;
import model.RewardParams;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.IPluginApplicationInit;
import com.lt.plugin.PluginBase;
import com.lt.plugin.PluginHelper;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.SplashActivityBase;
import com.zj.zjsdk.ZJConfig;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAd;
import com.zj.zjsdk.api.v2.h5.ZJH5Ad;
import com.zj.zjsdk.api.v2.h5.ZJH5AdInteractionListener;
import com.zj.zjsdk.api.v2.h5.ZJH5AdLoadListener;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdInteractionListener;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdLoadListener;

import java.util.Map;

import org.json.JSONObject;

import api.ResultCallback;
import api.SplashHandler;

public class Zj extends PluginBase implements IPluginApplicationInit, SplashHandler {
    /**
     * Set by the constructor, so it refers to the most recently constructed plugin.
     */
    public static Zj instance;

    public static final String TYPE_REWARD_VIDEO = "RewardVideo";
    public static final String TYPE_INTERSTITIAL = "Interstitial";
    public static final String TYPE_FULL_SCREEN_VIDEO = "FullScreenVideo";
    public static final String TYPE_BANNER = "Banner";
    public static final String TYPE_H5 = "H5";
    public static final String TYPE_CONTENT_VIDEO = "ContentVideo";
    /** 任务墙 常量 */
    public static final String TYPE_TASK = "Task";

    /**
     * Preference keys written by setMedia and read by initApplication, so saved values only take
     * effect the next time initApplication runs.
     */
    public static final String APP_ID_KEY = "p_zj_app_id";
    public static final String SPLASH_POS_ID_KEY = "p_zj_splash_pos_id";
    
    /**
     * Starts as View.NO_ID, which is negative. banner() generates a real id the first time it
     * runs, and the load listener uses the same id to tell whether a banner is already shown.
     */
    public int bannerViewId = View.NO_ID;
    /**
     * Set at the end of initApplication whatever the SDK init outcome is. The SDK's own success is
     * tracked separately in config.initSuccess.
     */
    public boolean sdkInitialized = false;
    public final MediaConfig config = new MediaConfig();
    /** 任务墙 跳转 */
    public void task(JSONObject params, ActivityBase activity, ResultCallback callback) {
        // A task wall needs a posId. Without one the call is answered with code 1 and no
        // permission is requested.
        TaskParams entity = PluginUtils.fromJson(params.toString(), TaskParams.class);
        if (entity == null || TextUtils.isEmpty(entity.posId)) {
            PluginHelper.respond(1, "missing params", callback);
            return;
        }
        // 权限请求: READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE
        String[] permissions = {
                "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
        };
        // The response waits for the permission result: 0 after the task activity starts, 2 when
        // phone state is denied. Only the phone-state grant decides. The raw JSON, title and theme
        // flag travel as intent extras.
        activity.requestPermissionSimple((phoneGranted, storageGranted) -> {
            if (phoneGranted) {
                Intent intent = new Intent(activity, TaskActivity.class);
                intent.putExtra("k_extra", params.toString());
                intent.putExtra("k_title", entity.title);
                intent.putExtra("k_dark_theme", entity.darkTheme);
                activity.startActivity(intent);
                PluginHelper.respond(0, "", callback);
            } else {
                PluginHelper.respond(2, "缺少权限", callback);
            }
        }, permissions);
    }

    /** 客户自定义内容视图广告 */
    public void contentVideo(JSONObject params, ActivityBase activity, ResultCallback callback) {
        AdParams entity = PluginUtils.fromJson(params.toString(), AdParams.class);
        if (entity == null || TextUtils.isEmpty(entity.posId)){
            PluginHelper.respond(1, "missing params", callback);
            return;
        }
        // Only the posId is passed to the content video activity.
        Intent intent = new Intent(activity, ContentVideoActivity.class);
        intent.putExtra("k_extra", entity.posId);
        activity.startActivity(intent);
        PluginHelper.respond(0, "", callback);
    }

    public void getMedia(JSONObject params, ActivityBase activity, ResultCallback callback) {
        // Returns the in-memory config filled by initApplication, so values saved by setMedia do
        // not show up here until initApplication runs again.
        PluginHelper.respondObject(config, callback);
    }

    public void setUserId(JSONObject params, ActivityBase activity, ResultCallback callback) {
        // Always answered as a failure with the message "不支持".
        onFail("不支持", callback);
    }

    public void setMedia(JSONObject params, ActivityBase activity, ResultCallback callback) {
        // The local config hides the field, so only preferences change. With unparsable params,
        // the empty config puts null values, and SharedPreferences treats a null string as a
        // removal. initApplication then falls back to resources.
        MediaConfig config = PluginUtils.fromJson(params.toString(), MediaConfig.class);
        if (config == null) {
            config = new MediaConfig();
        }
        getPrefs(activity).edit()
                .putString(APP_ID_KEY, config.mediaId)
                .putString(SPLASH_POS_ID_KEY, config.splashPosId)
                .apply();
        onSuccess(callback);
    }

    public Zj() {
        instance = this;
    }

    /**
     * App 主动调起这个去显示开屏广告, 必须 base 不为 null
     * */
    @Override
    public boolean showSplash( ActivityBase base) {
        // 应用初始化完成前不显示开屏
        if (!sdkInitialized) {
            return false;
        }
        // Without a splash position there is nothing to show. Returning false lets the caller
        // continue without a splash.
        if (TextUtils.isEmpty(config.splashPosId)) {
            return false;
        }
        // The resource flag is passed on as the bottom argument of SplashActivityBase.show.
        boolean bottom = base.getResources().getBoolean(R.bool.p_zj_bottom);
        SplashActivityBase.show(base, SplashActivity.class, bottom, 5000, config.splashPosId);
        return true;
    }

    /** 应用全局 初始化 */
    @Override
    public void initApplication(Application application) {
        if (application == null) {
            return;
        }
        // Cleared first because the SDK reports success asynchronously through the listener below.
        config.initSuccess = false;
        // Saved preferences win. The splash id is read from preferences only when a media id is
        // stored there. For example, a stored media id with no stored splash id leaves splashPosId
        // null, and the resources are not consulted.
        config.mediaId = getPrefs(application).getString(APP_ID_KEY, null);
        if (!TextUtils.isEmpty(config.mediaId)) {
            config.splashPosId = getPrefs(application).getString(SPLASH_POS_ID_KEY, null);
        } else {
            // 就从 配置文件啊读取, 或者没有
            config.mediaId = application.getString(R.string.p_zj_app_id);
            config.splashPosId = application.getString(R.string.p_zj_splash_id);
        }
        // A blank media id, from both preferences and resources, skips SDK init entirely.
        if (!TextUtils.isEmpty(config.mediaId)) {
            ZJConfig initConfig = new ZJConfig.Builder(config.mediaId).build();
            ZjSdk.init(application.getApplicationContext(), initConfig, new ZjSdk.ZjSdkInitListener() {
                @Override public void initSuccess() {
                    // 已执行初始化
                    config.initSuccess = true;
                    Log.d("YM-ZJ", "ZjSdk.init initSuccess");
                }
                @Override public void initFail(int code, @Nullable String message) {
                    Log.d("YM-ZJ", "ZjSdk.init initFail " + code + ":" + message);
                }
            });
        }
        // Reached even when init was skipped or is still pending, so showSplash only knows that
        // this method has run.
        sdkInitialized = true;
    }

    public void banner(JSONObject params, ActivityBase activity, ResultCallback callback) {
        BannerParams entity = PluginUtils.fromJson(params.toString(), BannerParams.class);
        if (entity == null) {
            PluginHelper.respond(1, "missing params", callback);
            return;
        }
        // Generated once and reused, so remove and show calls always target the same view id.
        if (bannerViewId < 0) {
            bannerViewId = PluginHelper.generateViewId();
        }
        // Removal answers 0 whether or not a banner existed. onZjAdClosed is sent only when a
        // layout was actually removed.
        if (entity.remove) {
            ViewGroup viewGroup = activity.getWebViewContainer();
            if (viewGroup != null) {
                View layout = viewGroup.findViewById(bannerViewId);
                if (layout != null) {
                    viewGroup.removeView(layout);
                    sendEvent(TYPE_BANNER, "onZjAdClosed", "");
                }
            }
            PluginHelper.respond(0, "", callback);
        } else {
            showNativeBanner(activity, entity, callback);
        }
    }

    public void fullScreenVideo(JSONObject params, ActivityBase activity, ResultCallback callback) {
        // Shares the interstitial loader and differs only in the type tag on its events.
        loadInterstitial(params, activity, callback, TYPE_FULL_SCREEN_VIDEO);
    }

    public void h5(JSONObject params, ActivityBase activity, ResultCallback callback) {
        H5Params entity = PluginUtils.fromJson(params.toString(), H5Params.class);
        // Only the user object is required here, and posId is not checked.
        if (entity == null || entity.user == null) {
            PluginHelper.respond(1, "missing params", callback);
            return;
        }
        ZjUser user = new ZjUser(entity.user.userID, entity.user.userName, entity.user.userAvatar);
        user.ext = entity.user.ext;

        ZJH5Ad.loadAd(entity.posId, user, new ZJH5AdLoadListener() {
            @Override
            public void onError(int code, @NonNull String message) {
                sendEvent(TYPE_H5, "onZjAdError", code + ":" + message);
            }

            @Override
            public void onAdLoaded(@NonNull ZJH5Ad h5Ad) {
                sendEvent(TYPE_H5, "onZjAdLoad", "");
                h5Ad.setInteractionListener(new ZJH5AdInteractionListener() {
                    @Override
                    public void onAdEvent(@NonNull String userId, @NonNull String event, @Nullable Map<String, Object> extra) {
                        // The payload is a JSON object with userId, event and extra keys.
                        sendEvent(TYPE_H5, "onZjAdEvent", PluginUtils.toJson(PluginUtils.mapBuilder(3).put("userId", userId).put("event", event).put("extra", extra).build()));
                    }

                    @Override
                    public void onH5AdClose() {
                        sendEvent(TYPE_H5, "onZjAdClose", "");
                    }
                });
                // The ad is shown as soon as it loads, on the activity captured from the call.
                h5Ad.show(activity);
            }
        });
        // Answered right after the load starts, before its outcome. Results reach the caller only
        // as events.
        PluginHelper.respond(0, "", callback);
    }

    public void rewardVideo(JSONObject params, ActivityBase activity, ResultCallback callback) {
        RewardParams entity = PluginUtils.fromJson(params.toString(), RewardParams.class);
        if (entity == null || TextUtils.isEmpty(entity.posId)) {
            PluginHelper.respond(1, "missing params", callback);
            return;
        }
        // Null userId and extra are replaced by empty strings before they are passed to the SDK.
        if (entity.userId == null){
            entity.userId = "";
        }
        if (entity.extra == null){
            entity.extra = "";
        }
        ZJRewardedAd.loadAd(activity, entity.posId, entity.userId, entity.extra, true, new ZJRewardedAdLoadListener() {
            @Override
            public void onError(int code, @NonNull String message) {
                sendEvent(TYPE_REWARD_VIDEO, "onZjAdError", code + ":" + message);
            }

            @Override
            public void onAdLoaded(@NonNull ZJRewardedAd zjRewardedAd) {
                sendEvent(TYPE_REWARD_VIDEO, "onZjAdLoaded", "");
                zjRewardedAd.setAdInteractionListener(new ZJRewardedAdInteractionListener() {
                    @Override
                    public void onRewardVerify(@NonNull String data) {
                        // One reward verification produces two events: the reward with its data,
                        // then video complete.
                        sendEvent(TYPE_REWARD_VIDEO, "onZjAdReward", data);
                        sendEvent(TYPE_REWARD_VIDEO, "onZjAdVideoComplete", "");
                    }

                    @Override
                    public void onRewardedAdClick() {
                        sendEvent(TYPE_REWARD_VIDEO, "onZjAdClick", "");
                    }

                    @Override
                    public void onRewardedAdClose() {
                        sendEvent(TYPE_REWARD_VIDEO, "onZjAdClose", "");
                    }

                    @Override
                    public void onRewardedAdShow() {
                        // Showing produces two events: video cached, then show.
                        sendEvent(TYPE_REWARD_VIDEO, "onZjAdVideoCached", "");
                        sendEvent(TYPE_REWARD_VIDEO, "onZjAdShow", "");
                    }

                    @Override
                    public void onRewardedAdShowError(int code, @NonNull String message) {
                        sendEvent(TYPE_REWARD_VIDEO, "onZjAdShowError", code + ":" + message);
                    }
                });
                zjRewardedAd.show(activity);
            }
        });
        PluginHelper.respond(0, "", callback);

    }

    public void interstitial(JSONObject params, ActivityBase activity, ResultCallback callback) {
        loadInterstitial(params, activity, callback, TYPE_INTERSTITIAL);
    }

    /**
     * Shared by interstitial and fullScreenVideo. The listener receives the type and activity, so
     * it can tag events and show the ad once it loads.
     */
    public final void loadInterstitial(JSONObject params, final ActivityBase activity, ResultCallback callback, final String type) {
        AdParams entity = PluginUtils.fromJson(params.toString(), AdParams.class);
        if (entity == null || TextUtils.isEmpty(entity.posId)) {
            PluginHelper.respond(1, "missing params", callback);
            return;
        }
        if (entity.userId == null){
            entity.userId = "";
        }
        ZJInterstitialAd.loadAd(activity, entity.posId, entity.userId, true, new InterstitialLoadListener(this, type, activity));
        PluginHelper.respond(0, "", callback);
    }

    public final void showNativeBanner(ActivityBase activity, BannerParams entity, ResultCallback callback) {
        ViewGroup viewGroup = activity.getWebViewContainer();
        if (viewGroup == null) {
            PluginHelper.respond(1, "missing container", callback);
            return;
        }
        // Looks up a banner layout left by an earlier call, using the shared bannerViewId.
        FrameLayout layout = viewGroup.findViewById(bannerViewId);
        FrameLayout.LayoutParams lp;
        if (layout == null) {
            // 没有广告显示过, 去填充一个
            layout = (FrameLayout) View.inflate(activity, R.layout.plg_general_native, null);
            layout.setId(bannerViewId);
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // An existing banner is detached and its params reused. Because it is no longer in the
            // container, the load listener will add it back with the new margins.
            viewGroup.removeView(layout);
            lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
        }
        // Margins arrive in dp and are converted to pixels for this activity.
        lp.topMargin = PluginUtils.dp2px(activity, entity.marginTop);
        lp.bottomMargin = PluginUtils.dp2px(activity, entity.marginBottom);
        lp.setMarginStart(PluginUtils.dp2px(activity, entity.marginStart));
        lp.setMarginEnd(PluginUtils.dp2px(activity, entity.marginEnd));
        // Values below 1 get defaults: num becomes 1, width becomes MATCH_PARENT (-1) and height
        // WRAP_CONTENT (-2). For example, width 0 becomes -1.
        if (entity.num < 1) entity.num = 1;
        if (entity.width < 1) entity.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (entity.height < 1) entity.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The listener gets the container, layout and params, and adds the layout only once an ad
        // has loaded.
        ZJNativeExpressAd.loadAd(activity, entity.posId, entity.num, entity.width, entity.height, new NativeExpressLoadListener(this, viewGroup, layout, lp, activity));
        PluginHelper.respond(0, "", callback);
    }

}

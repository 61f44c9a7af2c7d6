/*
 * Robolectric tests that drive the Zj plug-in through the calls a page makes and check what the
 * page gets back. Every callback answer and every listener event goes into the single list out, in
 * arrival order, so each test asserts the whole sequence at once, ordering included. The SDK ad
 * classes expose the ad on show as a static shown, and the tests use it to play the user's part
 * (reward, click, close, fail). Ad loading runs on the main looper, so events appear only after
 * idle(). setUp registers "none" as a position id that gets no fill, so requests for it end in
 * error 204.
 */
package com.lt.plugin.zj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.SplashActivityBase;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.api.v2.h5.ZJH5Ad;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdk.api.v2.splash.ZJSplashAd;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class ZjTest {
    /** What the page receives: answers as "code:data", events as "type.event:data". */
    private final List<String> out = new ArrayList<>();
    /**
     * A success with empty data is recorded as "0:", and a failure as its code and message, e.g.
     * "1:missing params".
     */
    private final ResultCallback callback = (code, data) -> out.add(code + ":" + data);
    private final Application app = RuntimeEnvironment.getApplication();
    private Zj zj;
    private ActivityBase page;

    @Before
    public void setUp() {
        // noAdPosIds is static, so it is cleared first; otherwise ids added by an earlier test
        // would still give no fill.
        ZjSdk.noAdPosIds.clear();
        ZjSdk.noAdPosIds.add("none");
        zj = new Zj();
        // Events go into the same list as answers, which lets the assertions check that a call is
        // answered before its ad's events arrive.
        zj.setEventListener((type, event, data) -> out.add(type + "." + event + ":" + data));
        // A real host page taken through create, start and resume; banners are placed in its web
        // view container.
        page = Robolectric.buildActivity(ActivityBase.class).setup().get();
    }

    private static JSONObject json(String json) throws Exception {
        return new JSONObject(json);
    }

    /**
     * Runs the tasks queued on the main looper; loads and their events are delivered only after
     * this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initTakesSavedSettingsElseResourcesAndSkipsSdkWithoutAppId() throws Exception {
        // a saved splash id without an app id is not used: both come from the resources (empty)
        zj.setMedia(json("{splashPosId:'s0'}"), page, callback);
        // With no media id saved, the resources supply both ids, and the test expects the SDK
        // itself not to be initialised, though sdkInitialized is still set.
        zj.initApplication(app);
        idle();
        assertEquals("", zj.config.mediaId);
        assertEquals("", zj.config.splashPosId);
        assertTrue(zj.sdkInitialized);
        // The YM-ZJ tag gets a line only when ZjSdk.init runs, so an empty log shows the first
        // init skipped the SDK.
        assertTrue("SDK init skipped", ShadowLog.getLogsForTag("YM-ZJ").isEmpty());

        zj.setMedia(json("{mediaId:'app1',splashPosId:'s1'}"), page, callback);
        // initApplication may be called again; this time the saved app id is used and the SDK is
        // initialised, which gives the single log line asserted below.
        zj.initApplication(app);
        idle();
        zj.getMedia(json("{}"), page, callback);
        zj.setUserId(json("{userId:'u'}"), page, callback);
        assertEquals(List.of("ZjSdk.init initSuccess"),
                ShadowLog.getLogsForTag("YM-ZJ").stream().map(log -> log.msg).toList());
        // The two setMedia calls answer "0:"; getMedia answers with the saved ids and the init
        // state as JSON; setUserId is refused with code 1.
        assertEquals(List.of("0:", "0:",
                "0:{\"initSuccess\":true,\"mediaId\":\"app1\",\"splashPosId\":\"s1\"}", "1:不支持"), out);
    }

    @Test
    public void showSplashNeedsInitAndSplashIdThenShowsTheAdUntilItEndsOrTimesOut() throws Exception {
        // Neither before init nor after an init without a splash id does showSplash start
        // anything.
        assertFalse(zj.showSplash(page));
        zj.initApplication(app);
        assertFalse(zj.showSplash(page));
        zj.setMedia(json("{mediaId:'app1',splashPosId:'s1'}"), page, callback);
        zj.initApplication(app);
        idle();
        assertTrue(zj.showSplash(page));

        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("s1", intent.getStringExtra(SplashActivityBase.K_POS_ID));
        assertFalse(intent.getBooleanExtra(SplashActivityBase.K_BOTTOM, true));
        // The test expects a 5000 ms timeout and the ad not pinned to the bottom.
        assertEquals(5000, intent.getIntExtra(SplashActivityBase.K_TIMEOUT, 0));

        // Building the screen from the intent loads the ad, which after idling sits as the one
        // child of the container.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle();
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.container)).getChildCount());
        assertFalse(splash.isFinishing());
        // Closing the ad is enough to finish the splash screen.
        ZJSplashAd.shown.close();
        assertTrue(splash.isFinishing());

        SplashActivity timedOut = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle();
        assertFalse(timedOut.isFinishing());
        // This ad is never closed; moving the clock on by the full 5000 ms timeout finishes the
        // screen on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(timedOut.isFinishing());
    }

    @Test
    public void rewardVideoAnswersThenReportsTheAdsLife() throws Exception {
        // Without posId the call is refused at once and no ad events follow.
        zj.rewardVideo(json("{userId:'u'}"), page, callback);
        zj.rewardVideo(json("{posId:'r1'}"), page, callback);
        idle();
        ZJRewardedAd.shown.reward("coins");
        ZJRewardedAd.shown.close();
        zj.rewardVideo(json("{posId:'none'}"), page, callback);
        idle();
        // The request is answered "0:" before loading, so even the no-fill request for "none" gets
        // "0:" and reports its failure only as an onZjAdError event with code 204. Closing a
        // rewarded ad gives onZjAdVideoComplete before onZjAdClose.
        assertEquals(List.of("1:missing params", "0:", "RewardVideo.onZjAdLoaded:",
                "RewardVideo.onZjAdVideoCached:", "RewardVideo.onZjAdShow:", "RewardVideo.onZjAdReward:coins",
                "RewardVideo.onZjAdVideoComplete:", "RewardVideo.onZjAdClose:",
                "0:", "RewardVideo.onZjAdError:204:no ad"), out);
    }

    @Test
    public void interstitialAndFullScreenVideoReportUnderTheCallersType() throws Exception {
        zj.interstitial(json("{}"), page, callback);
        zj.interstitial(json("{posId:'i1'}"), page, callback);
        idle();
        ZJInterstitialAd.shown.click();
        ZJInterstitialAd.shown.close();
        // Full-screen video also runs through ZJInterstitialAd.shown, yet its events are labelled
        // FullScreenVideo, after the method that was called.
        zj.fullScreenVideo(json("{posId:'f1'}"), page, callback);
        idle();
        // A failure reaches the page as "code:message", here "3:x".
        ZJInterstitialAd.shown.fail(3, "x");
        zj.fullScreenVideo(json("{posId:'none'}"), page, callback);
        idle();
        assertEquals(List.of("1:missing params", "0:", "Interstitial.onZjAdLoaded:", "Interstitial.onZjAdShow:",
                "Interstitial.onZjAdClicked:", "Interstitial.onZjAdClosed:",
                "0:", "FullScreenVideo.onZjAdLoaded:", "FullScreenVideo.onZjAdShow:", "FullScreenVideo.onZjAdError:3:x",
                "0:", "FullScreenVideo.onZjAdError:204:no ad"), out);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerShowsInTheWebViewContainerReusesItsIdAndIsRemoved() throws Exception {
        ViewGroup web = page.getWebViewContainer();
        zj.banner(json("{posId:'b1',marginTop:10,marginBottom:20,marginStart:5,marginEnd:6}"), page, callback);
        idle();
        int id = zj.bannerViewId;
        ViewGroup banner = web.findViewById(id);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // Read in the order top, bottom, start, end: 10, 20, 5 and 6 dp become 20, 40, 10 and 12
        // px.
        assertEquals(List.of(20, 40, 10, 12), List.of(lp.topMargin, lp.bottomMargin, lp.getMarginStart(), lp.getMarginEnd()));
        View ad = banner.getChildAt(0);
        // With no width or height given, the ad fills the banner's width and wraps its own height.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ad.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, ad.getLayoutParams().height);

        // A second call keeps the same container view and id but reloads the ad, so the load,
        // render and show events appear twice.
        zj.banner(json("{posId:'b1',marginTop:1,width:100,height:50}"), page, callback);
        idle();
        assertEquals(id, zj.bannerViewId);
        assertSame(banner, web.findViewById(id));
        assertEquals(1, web.getChildCount());
        // The new top margin of 1 dp becomes 2 px, while width 100 is expected on the ad
        // unchanged, not doubled like the margins.
        assertEquals(2, ((FrameLayout.LayoutParams) banner.getLayoutParams()).topMargin);
        assertEquals(100, banner.getChildAt(0).getLayoutParams().width);

        // Removal needs no idle: the container is gone at once, onZjAdClosed is reported and only
        // then is the call answered "0:".
        zj.banner(json("{remove:true}"), page, callback);
        assertNull(web.findViewById(id));
        List<String> shown = List.of("0:", "Banner.onZjAdLoaded:", "Banner.onZjAdRenderSuccess:", "Banner.onZjAdShow:");
        List<String> expected = new ArrayList<>(shown);
        expected.addAll(shown);
        expected.addAll(List.of("Banner.onZjAdClosed:", "0:"));
        assertEquals(expected, out);
    }

    @Test
    public void h5NeedsAUserAndReportsLoadEventsAndClose() throws Exception {
        // A posId alone is refused; the user object is also needed.
        zj.h5(json("{posId:'h1'}"), page, callback);
        zj.h5(json("{posId:'h1',user:{userID:'u1',userName:'n'}}"), page, callback);
        idle();
        ZJH5Ad.shown.event("sign", Map.of("day", 3));
        ZJH5Ad.shown.close();
        // Each H5 event carries the caller's userID as userId, the event name and its extra map as
        // nested JSON.
        assertEquals(List.of("1:missing params", "0:", "H5.onZjAdLoad:",
                "H5.onZjAdEvent:{\"userId\":\"u1\",\"event\":\"sign\",\"extra\":{\"day\":3}}", "H5.onZjAdClose:"), out);
    }

    @Test
    public void taskNeedsPosIdAndPhonePermissionThenLoadsThePage() throws Exception {
        zj.task(json("{}"), page, callback);
        // With posId but without READ_PHONE_STATE, the call is answered with code 2 and opens
        // nothing.
        zj.task(json("{posId:'t1'}"), page, callback);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        List<String> pages = new ArrayList<>();
        // page values in single quotes are JSON strings, and null is a JSON null; the last round
        // uses posId "none" to get a no-fill.
        for (String p : new String[] {"'cpa'", "'cpl'", "'history'", "null", "'none'"}) {
            String posId = p.equals("'none'") ? "none" : "t1";
            zj.task(json("{posId:'" + posId + "',title:'Tasks',page:" + p + "}"), page, callback);
            Intent intent = shadowOf(page).getNextStartedActivity();
            assertEquals("Tasks", intent.getStringExtra("k_title"));
            TaskActivity task = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
            idle();
            androidx.fragment.app.Fragment fragment =
                    task.getSupportFragmentManager().findFragmentById(R.id.container);
            // Each screen is asked for the page its fragment was given; with no fill, no fragment
            // is added, so null is recorded.
            pages.add(fragment == null ? null : fragment.getArguments().getString("page"));
        }
        // A missing page (null) defaults to "history".
        assertEquals(java.util.Arrays.asList("cpa", "cpl", "history", "history", null), pages);
        // Every permitted call is answered "0:" before the task screen's ad reports loaded or
        // failed.
        assertEquals(List.of("1:missing params", "2:缺少权限", "0:", "Task.onZjAdLoaded:", "0:", "Task.onZjAdLoaded:",
                "0:", "Task.onZjAdLoaded:", "0:", "Task.onZjAdLoaded:", "0:", "Task.onZjAdError:204:no ad"), out);
    }

    @Test
    public void contentVideoOpensTheScreenThatShowsTheAd() throws Exception {
        zj.contentVideo(json("{}"), page, callback);
        zj.contentVideo(json("{posId:'c1'}"), page, callback);
        Intent intent = shadowOf(page).getNextStartedActivity();
        // The posId reaches the content video screen as the "k_extra" string.
        assertEquals("c1", intent.getStringExtra("k_extra"));
        ContentVideoActivity screen = Robolectric.buildActivity(ContentVideoActivity.class, intent).setup().get();
        idle();
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.container)).getChildCount());
        assertEquals(List.of("1:missing params", "0:", "ContentVideo.onZjAdLoadSuccess:",
                "ContentVideo.onZjAdShowSuccess:"), out);
    }
}

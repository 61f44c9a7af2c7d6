/*
 * Runs the ZJ ad plug-in the way an app host would: the event listener and callback print
 * everything that reaches them, setMedia stores the media id and splash position before
 * initApplication, and each ad call is followed by idle so posted work runs. The shown rewarded,
 * interstitial, H5 and banner ads are then driven through the user's actions via their static
 * shown fields, and the task and content video calls open their screens from the intents the page
 * started.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.zj.ContentVideoActivity;
import com.lt.plugin.zj.TaskActivity;
import com.lt.plugin.zj.Zj;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAd;
import com.zj.zjsdk.api.v2.h5.ZJH5Ad;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import api.ResultCallback;

/**
 * The app host's part for the ZJ ad plug-in: it registers the plug-in's event listener, saves the
 * media settings and initialises it with the application, then makes the calls a page would make;
 * the user watches, rewards and closes the ads shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ZjExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The phone state permission is granted before the plug-in is initialised.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The host page that the plug-in calls receive and start screens from.
        ActivityBase page = Robolectric.buildActivity(ActivityBase.class).setup().get();
        Zj zj = new Zj();
        zj.setEventListener((type, event, data) -> System.out.println("event " + type + " " + event + " " + data));
        ResultCallback callback = (code, data) -> System.out.println("callback " + code + " " + data);

        // org.json's parser accepts unquoted keys and single-quoted strings, so these compact
        // literals parse.
        zj.setMedia(new JSONObject("{mediaId:'demo-app',splashPosId:'splash-1'}"), page, callback);
        zj.initApplication(app);
        // Runs the work that initialisation posted to the main looper.
        idle();
        zj.getMedia(new JSONObject(), page, callback);
        System.out.println("showSplash: " + zj.showSplash(page));

        zj.rewardVideo(new JSONObject("{posId:'reward-1',userId:'u1'}"), page, callback);
        idle();
        // shown is the static field through which the test reaches the ad currently on screen; the
        // click, the reward and the close each reach the listener and callback.
        ZJRewardedAd.shown.click();
        ZJRewardedAd.shown.reward("10 coins");
        ZJRewardedAd.shown.close();

        zj.interstitial(new JSONObject("{posId:'interstitial-1'}"), page, callback);
        idle();
        ZJInterstitialAd.shown.close();

        zj.h5(new JSONObject("{posId:'h5-1',user:{userID:'u1',userName:'Ann'}}"), page, callback);
        idle();
        // The H5 ad's custom event carries the name and a map of values.
        ZJH5Ad.shown.event("sign", Map.of("day", 1));
        ZJH5Ad.shown.close();

        zj.banner(new JSONObject("{posId:'banner-1',marginBottom:8}"), page, callback);
        idle();
        ZJNativeExpressAd.shown.close();

        zj.task(new JSONObject("{posId:'task-1',userId:'u1',page:'cpa',title:'Tasks'}"), page, callback);
        open(TaskActivity.class, page);
        zj.contentVideo(new JSONObject("{posId:'content-1'}"), page, callback);
        open(ContentVideoActivity.class, page);
    }

    /**
     * Takes the intent the page started last and builds that screen from it;
     * getNextStartedActivity removes the intent it returns, so each call takes the next started
     * screen.
     */
    private static void open(Class<? extends android.app.Activity> screen, ActivityBase page) {
        Intent intent = shadowOf(page).getNextStartedActivity();
        Robolectric.buildActivity(screen, intent).setup();
        idle();
    }

    /**
     * Runs everything queued on the main looper, including work the calls above posted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

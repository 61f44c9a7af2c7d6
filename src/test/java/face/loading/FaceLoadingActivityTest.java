/*
 * Robolectric tests of FaceLoadingActivity against a local VerifyService server that answers the
 * init call with a protocol registered per certify id and serves config files under /config/. Each
 * launch resets the FaceVerifyManager singleton, points it at the server, registers the protocol
 * and records every code its verify callback reports. Work done on background threads posts back
 * to the main looper, so tests poll with await(), which idles the looper between sleeps. A run
 * either ends by starting CaptureActivity with no code reported, or reports an error code,
 * sometimes only after the user answers a message box.
 */
package face.loading;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dtf.face.baseverify.R;
import com.dtf.face.config.ProtocolContent;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.model.NetworkEnv;
import com.dtf.face.ui.widget.ToygerWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.facecapture.CaptureActivity;
import app.facecapture.FaceVerifyManager;
import verifyservice.VerifyService;

@RunWith(RobolectricTestRunner.class)
public class FaceLoadingActivityTest {
    /**
     * Enables the guide page at a bundled asset URL, which the activity opens in its web view.
     */
    static final String GUIDE = "{\"protocolContent\":{\"androidClientConfig\":{\"navi\":{\"enable\":true,"
            + "\"url\":\"file:///android_asset/dtf_guide.html\"}}}}";
    /**
     * An empty client config with no guide page, so the activity goes straight to asking for the
     * camera.
     */
    static final String PLAIN = "{\"protocolContent\":{\"androidClientConfig\":{}}}";
    VerifyService service;
    final List<String> codes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test; face.cfg is the config file the protocols name, and its
        // content is just "{}".
        service = new VerifyService().start();
        service.putFile("face.cfg", "{}".getBytes());
        // Registers one front-facing camera at index 0 so the activity finds a camera.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp, so servers do not pile up across tests.
        service.stop();
    }

    /**
     * Builds the protocol's extra parameters: where to download the config and the name to save it
     * under.
     */
    String ext(String configName) {
        return "{\"configUrl\":\"" + service.url() + "/config/" + configName + "\",\"configName\":\"" + configName + "\"}";
    }

    /**
     * A null protocol registers nothing, so the server does not know the certify id; a null
     * configName registers the protocol without extra parameters; wish, when not null, is
     * registered with the protocol.
     */
    FaceLoadingActivity launch(String certifyId, String protocol, String configName, String wish) {
        // Clearing the static instance drops the previous launch's callback, certify id and
        // protocol.
        FaceVerifyManager.instance = null;
        FaceVerifyManager manager = FaceVerifyManager.getInstance();
        manager.setAppContext(RuntimeEnvironment.getApplication());
        manager.setVerifyCallback((code, reason) -> codes.add(code));
        NetworkEnv env = new NetworkEnv();
        env.url = service.url() + "/init";
        manager.setNetworkEnv(env);
        manager.setCertifyId(certifyId);
        if (protocol != null) {
            service.putProtocol(certifyId, protocol, configName == null ? null : ext(configName), wish);
        }
        // Cleared right before building, so awaitCode returns the first code of this launch, not
        // one from an earlier activity in the same test.
        codes.clear();
        return Robolectric.buildActivity(FaceLoadingActivity.class).setup().get();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 1000 times with 10 ms sleeps, about 10 s, idling the main looper each
        // round so that results posted from background threads are handled; the assertion after
        // the loop fails the test on a timeout.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    String awaitCode() throws InterruptedException {
        await(() -> !codes.isEmpty());
        return codes.get(0);
    }

    static View box(FaceLoadingActivity activity, String code) {
        View box = activity.findViewById(R.id.dtf_message_box);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(code, ((TextView) activity.findViewById(R.id.dtf_message_box_code)).getText().toString());
        return box;
    }

    /**
     * Waits for the permission request, grants the requested permissions on the application when
     * the answer is a grant so that later permission checks agree, and then answers every
     * requested permission alike.
     */
    static void answerPermissions(FaceLoadingActivity activity, int result) throws InterruptedException {
        await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, result);
        activity.onRequestPermissionsResult(BasePermissionActivity.PERMISSION_REQUEST_CODE, asked, results);
    }

    @Test
    public void wholeWayThroughGuidePageToCapture() throws Exception {
        // The camera is granted beforehand, so no permission request interrupts the guide page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        FaceLoadingActivity activity = launch("c1", GUIDE, "face.cfg", null);
        await(() -> activity.webView != null && activity.webView.getUrl() != null);
        assertTrue(activity.webView.getUrl().startsWith("file:///android_asset/dtf_guide.html?deviceType=android"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dtf_auth_container).getVisibility());

        ((ToygerWebView.GuideBridge) shadowOf(activity.webView).getJavascriptInterface(ToygerWebView.JS_NAME)).authorize();
        await(activity::isFinishing);
        assertEquals(CaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The named config was downloaded into the cache directory before capture starts.
        assertTrue(new java.io.File(util.CacheCleaner.getCacheDir(activity), "face.cfg").isFile());
        assertTrue(codes.isEmpty());
    }

    @Test
    public void multiProtocolStartsAndReportsTheCurrentFlow() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        FaceLoadingActivity activity = launch("m1", "{\"protocolContent\":{\"protocolNames\":[\"androidClientConfig\",\"docConfig\"],"
                + "\"androidClientConfig\":{},\"docConfig\":{}}}", "face.cfg", null);
        await(activity::isFinishing);
        assertEquals(CaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With several protocol names, the flow started first is the first in the list.
        assertEquals("androidClientConfig", FaceVerifyManager.getInstance().flowCheck.getCurrentFlow());

        // a document protocol first in an NFC flow starts the NFC module (absent here, so logged)
        FaceVerifyManager.getInstance().protocol.protocolContent = JSON.parseObject(
                "{protocolNames:['docConfig','androidClientConfig'],docConfig:{coll:{opType:'NFC'}}}", ProtocolContent.class);
        assertTrue(activity.checkMultiProtocol(activity));
        // Flushing writes out buffered records so getRecords includes the startModule record.
        RecordService.getInstance().flush(true);
        assertTrue(RecordService.getInstance().getRecords().stream().anyMatch(r -> r.contains("\"startModule\"") && r.contains("DTFNfcFacade")));
    }

    @Test
    public void withoutGuidePageRefusedCameraReportsZ1019() throws Exception {
        FaceLoadingActivity activity = launch("c2", PLAIN, "face.cfg", null);
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        // Without a guide page no web view is created; the refused camera shows Z1019 in the
        // message box.
        assertNull(activity.webView);
        box(activity, "Z1019");
        // The code is reported only when the user dismisses the box, and then the activity
        // finishes.
        activity.findViewById(R.id.dtf_message_box_negative).performClick();
        assertEquals("Z1019", awaitCode());
        assertTrue(activity.isFinishing());

        // an interrupted request answers with empty arrays: the camera is still refused
        FaceLoadingActivity interrupted = launch("c2i", PLAIN, "face.cfg", null);
        await(() -> shadowOf(interrupted).getLastRequestedPermission() != null);
        interrupted.onRequestPermissionsResult(BasePermissionActivity.PERMISSION_REQUEST_CODE, new String[0], new int[0]);
        box(interrupted, "Z1019");
    }

    @Test
    public void errorsReportTheirCodes() throws Exception {
        // An id the server does not know, a protocol with no client config and a lone NFC document
        // config each report their code and finish.
        assertEquals("CERTIFY_ID_NOT_FOUND", awaitCodeOf(launch("unknown", null, null, null)));
        assertEquals("Z1025", awaitCodeOf(launch("c3", "{\"protocolContent\":{}}", "face.cfg", null)));
        assertEquals("A4004", awaitCodeOf(launch("c4",
                "{\"protocolContent\":{\"docConfig\":{\"coll\":{\"opType\":\"NFC\"}}}}", "face.cfg", null)));

        // missing.cfg is not on the server, so the download fails.
        FaceLoadingActivity missing = launch("c5", PLAIN, "missing.cfg", null);
        Object join = ReflectionHelpers.getField(missing.handler, "mCallback");
        // Waits, through the handler's callback object, until the background result is in; the
        // failure is still not reported then.
        await(() -> ReflectionHelpers.<Boolean>getField(join, "resultReceived"));
        assertTrue(codes.isEmpty());
        answerPermissions(missing, PackageManager.PERMISSION_GRANTED);
        // The failed download is reported as Z1040 only once the camera has been granted.
        assertEquals("Z1040", awaitCode());

        // no configName: the guide page still shows; after authorize (the camera granted above) Z1040
        FaceLoadingActivity unnamed = launch("c5n", GUIDE, null, null);
        await(() -> unnamed.webView != null && unnamed.webView.getUrl() != null);
        ((ToygerWebView.GuideBridge) shadowOf(unnamed.webView).getJavascriptInterface(ToygerWebView.JS_NAME)).authorize();
        assertEquals("Z1040", awaitCode());

        FaceLoadingActivity back = launch("c6", GUIDE, "face.cfg", null);
        await(() -> back.webView != null);
        // Going back from the guide page asks first: a Z1008 box appears.
        back.onBackPressed();
        View box = box(back, "Z1008");
        back.findViewById(R.id.dtf_message_box_positive).performClick();
        // The positive button hides the box and reports Z1008.
        assertEquals(View.GONE, box.getVisibility());
        assertEquals("Z1008", awaitCode());
    }

    /**
     * Like awaitCode, and also checks that the code came with the activity finishing.
     */
    String awaitCodeOf(FaceLoadingActivity activity) throws InterruptedException {
        String code = awaitCode();
        assertTrue(activity.isFinishing());
        return code;
    }

    @Test
    public void wishChecksFreeSpaceBeforeGuidePage() throws Exception {
        // A wish makes free storage a precondition; with no stats registered for the data
        // directory the check fails with Z1034 before any guide page is made.
        FaceLoadingActivity low = launch("w1", GUIDE, "face.cfg", "{}");
        assertEquals("Z1034", awaitCode());
        assertNull(low.webView);

        // 100000 total blocks, 50000 free and 50000 available; with ShadowStatFs's 4096-byte
        // blocks that is about 205 MB, enough to pass.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        FaceLoadingActivity ok = launch("w2", GUIDE, "face.cfg", "{}");
        await(() -> ok.webView != null && ok.webView.getUrl() != null);
        // A wish adds audio recording to the permissions the activity will request.
        assertTrue(ok.getPendingPermissions().contains(RECORD_AUDIO));
        assertTrue(codes.isEmpty());
    }

    @Test
    public void lowOsReportsZ1004BeforeAnyRequest() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        ActivityController<FaceLoadingActivity> controller;
        try {
            FaceVerifyManager.instance = null;
            FaceVerifyManager.getInstance().setVerifyCallback((code, reason) -> codes.add(code));
            FaceVerifyManager.getInstance().setCertifyId("c7");
            // Created and started with the real SDK level; only resume sees the lowered one.
            controller = Robolectric.buildActivity(FaceLoadingActivity.class).create().start();
            // KITKAT (19) is lowered just for resume, and the finally block restores the level so
            // later tests run on the real one.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
            controller.resume();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("Z1004", awaitCode());
        // The version check comes before the init call, so the server never counts a request.
        assertEquals(0, service.initRequests.get());
    }
}

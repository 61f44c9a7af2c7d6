/*
 * Two Robolectric tests drive the face verification flow. core sets a Protocol parsed from JSON on
 * FaceVerifyManager, reads back the settings the manager derives from it, and sends one result
 * through the callback; it prints only the log records added during the test. run starts a
 * VerifyService that answers the init request for certify-42, then walks the host app's path:
 * FaceLoadingActivity shows the guide page, the test calls the page's authorize bridge and grants
 * the camera, the loading screen finishes into CaptureActivity, and two camera frames are
 * delivered until a result code reaches the callback. waitUntil keeps the main looper running
 * while background work completes.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.dtf.face.config.Protocol;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.model.NetworkEnv;
import com.dtf.face.ui.widget.ToygerWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.facecapture.CaptureActivity;
import app.facecapture.FaceVerifyManager;
import app.facecapture.VerifySession;
import camera.DeviceCamera;
import camera.Nv21JpegShadow;
import face.loading.BasePermissionActivity;
import face.loading.FaceLoadingActivity;
import verifyservice.VerifyService;

/**
 * The face SDK. core: the loading screen's part for the face verification core (a protocol from
 * the verify service is stored in the session, the session's derived settings are read, and a
 * result is reported). run: the host app's part (it sets up the session and opens the loading
 * screen; the user grants the camera, agrees on the guide page and faces the camera).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Nv21JpegShadow.class)
public class FaceVerifyExample {
    /**
     * The preview size used both by DeviceCamera and by nv21, so every delivered buffer has the
     * length the preview expects: 32 * 24 * 3 / 2 = 1152 bytes.
     */
    static final int W = 32;
    static final int H = 24;

    @Test
    public void core() {
        // Clears the shared static instance before getInstance, so settings made by the other test
        // do not carry over into this one.
        FaceVerifyManager.instance = null;
        RecordService.getInstance().flush(true);
        // The record count before the calls below; the subList printed at the end then holds only
        // the records those calls add.
        int logged = RecordService.getInstance().getRecords().size();
        FaceVerifyManager manager = FaceVerifyManager.getInstance();
        manager.setAppContext(RuntimeEnvironment.getApplication());
        // The settings printed below are read back through the manager once this protocol is set
        // on it.
        Protocol protocol = JSON.parseObject("{\"protocolContent\":{\"androidClientConfig\":{\"token\":\"t1\","
                + "\"coll\":{\"captureFrameLimit\":25},\"sceneEnv\":{\"sysTime\":\"1700000000000\"},"
                + "\"sdkActionList\":[{\"actionName\":\"ocr\"}]}}}", Protocol.class);
        // parse is called with the certify id before isValid is printed.
        protocol.parse("certify-1");
        System.out.println("protocol valid: " + protocol.isValid());
        manager.setProtocol(protocol);
        manager.setCertifyId("certify-1");
        manager.setJsonParams("{\"bizId\":\"b1\"}");
        System.out.println("capture frame limit: " + manager.getCaptureFrameLimit());
        System.out.println("has OCR step: " + manager.hasOcrAction());
        System.out.println("OSS expiry (s): " + manager.getOssExpireTime());
        System.out.println("json params: " + manager.getJsonParams());
        System.out.println("Z1025 message: " + manager.getErrorMessage("Z1025"));
        // The sendResultAndExit call below reports to this callback, which prints the code and
        // reason.
        manager.setVerifyCallback((code, reason) -> System.out.println("result: " + code + " " + reason));
        manager.sendResultAndExit("Z1008", "user left");
        System.out.println("log: " + RecordService.getInstance().getRecords().subList(logged, RecordService.getInstance().getRecords().size()));
    }

    @Test
    public void run() throws Exception {
        FaceVerifyManager.instance = null;
        // The service serves face.cfg and the protocol for certify-42; the ext params point
        // configUrl at this same service's /config/face.cfg. Two frames are delivered below, as
        // many as the frame_count given here.
        VerifyService service = new VerifyService().start();
        service.putFile("face.cfg", "{}".getBytes());
        service.putProtocol("certify-42",
                "{\"protocolContent\":{\"androidClientConfig\":{\"upload\":{},\"algorithm\":{\"frame_count\":2},"
                        + "\"navi\":{\"enable\":true,\"url\":\"file:///android_asset/dtf_guide.html\"}}}}",
                "{\"configUrl\":\"" + service.url() + "/config/face.cfg\",\"configName\":\"face.cfg\"}", null);
        // ShadowCamera then reports one camera, id 0, facing front.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // Matches the preview to W and H so the buffers from nv21 have the right length.
        DeviceCamera.previewWidth = W;
        DeviceCamera.previewHeight = H;

        Application app = RuntimeEnvironment.getApplication();
        // A one-element array so the callback lambda can store the code; the test waits until it
        // is non-null.
        String[] code = new String[1];
        NetworkEnv env = new NetworkEnv();
        // The init request goes to this service's /init endpoint.
        env.url = service.url() + "/init";
        FaceVerifyManager manager = FaceVerifyManager.getInstance();
        manager.setAppContext(app);
        manager.setCertifyId("certify-42");
        manager.setVerifyCallback((c, reason) -> code[0] = c);
        manager.setNetworkEnv(env);

        // setup runs the activity through create, start and resume.
        FaceLoadingActivity loading = Robolectric.buildActivity(FaceLoadingActivity.class).setup().get();
        // Waits until the loading screen has created its web view and loaded a URL into it.
        waitUntil(() -> loading.webView != null && loading.webView.getUrl() != null);
        System.out.println("guide page: " + loading.webView.getUrl());
        ((ToygerWebView.GuideBridge) shadowOf(loading.webView).getJavascriptInterface(ToygerWebView.JS_NAME)).authorize();
        // Waits until the loading screen has requested a permission.
        waitUntil(() -> shadowOf(loading).getLastRequestedPermission() != null);
        // Robolectric does not call onRequestPermissionsResult on its own, so after the grant the
        // result is delivered by hand with the activity's request code.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        loading.onRequestPermissionsResult(BasePermissionActivity.PERMISSION_REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The loading screen finishes once it has started the next screen.
        waitUntil(loading::isFinishing);

        // The intent the loading screen started; building CaptureActivity from it passes along its
        // extras.
        Intent next = shadowOf(loading).getNextStartedActivity();
        System.out.println("loading screen finished, next screen: " + next.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, next).setup().get();
        // Two uniform grey frames with different brightness, 120 and 130.
        capture.camera.deliver(nv21(120));
        capture.camera.deliver(nv21(130));
        // The code arrives through CaptureActivity.end, which calls sendResultAndExit.
        waitUntil(() -> code[0] != null);

        VerifySession session = VerifySession.getInstance();
        System.out.println("callback code: " + code[0]);
        System.out.println("session token: " + session.token + ", result bytes: " + size(session.resultBytes)
                + ", best frame (JPEG) bytes: " + size(session.frameBytes) + ", video bytes: " + size(session.videoBytes));
        service.stop();
    }

    /**
     * Returns "none" for a null array, for example session.videoBytes when the capture produced no
     * video file.
     */
    static String size(byte[] bytes) {
        return bytes == null ? "none" : String.valueOf(bytes.length);
    }

    /**
     * Builds an NV21 frame: W * H luma bytes set to luma, then W * H / 2 interleaved chroma bytes
     * set to 128, the neutral value, so the frame is an even grey. With W = 32 and H = 24 that is
     * 768 luma and 384 chroma bytes. A luma of 130 is stored as the signed byte -126, which has
     * the same bits.
     */
    static byte[] nv21(int luma) {
        byte[] data = new byte[W * H * 3 / 2];
        Arrays.fill(data, 0, W * H, (byte) luma);
        Arrays.fill(data, W * H, data.length, (byte) 128);
        return data;
    }

    /**
     * Polls done up to 1000 times, each time running the main looper's queued work and sleeping 10
     * ms so background threads can progress, about ten seconds in all. The condition is checked
     * once more after the loop, and an AssertionError ends the test if it is still false.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}

/*
 * Drives FaceVerifyManager2 end to end under Robolectric with synthetic NV21 frames. setUp
 * rebuilds the FaceVerifyManager and FaceVerifyManager2 singletons and wipes the cache. Each test
 * then sets a protocol, feeds frames or events, and lets the main looper deliver what the manager
 * posts to the test handler. Posted messages are copied into a list, so tests can check their
 * codes, payloads and order. Verify callback results collect in results, and work on other threads
 * is awaited through waitUntil.
 */
package app.facecapture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.config.Protocol;
import com.dtf.face.log.RecordService;
import com.dtf.toyger.base.algorithm.TGFrame;
import com.dtf.toyger.base.face.ToygerFaceInfo;
import com.dtf.toyger.base.face.ToygerPairFaceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import camera.DeviceCamera;
import camera.Nv21JpegShadow;
import camera.PreviewFrame;
import faceverify.d_2;
import faceverify.l_2;
import oss.OssServer;
import util.CacheCleaner;
import util.ShutdownTask;

/**
 * Nv21JpegShadow is installed for every test in this class, and native graphics lets bitmaps and
 * JPEG compression run for real.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Nv21JpegShadow.class)
public class FaceVerifyManager2Test {
    /**
     * At 32x24, each NV21 buffer holds 768 luma bytes plus 384 chroma bytes. Half the width, 16,
     * is the picture side expected later.
     */
    static final int W = 32;
    static final int H = 24;

    Application app;
    FaceVerifyManager2 manager;
    DeviceCamera camera = new DeviceCamera(W, H, 90, true);
    List<Message> messages = Collections.synchronizedList(new ArrayList<Message>());
    /**
     * The list is synchronized. Each dispatched message is copied with Message.obtain because the
     * looper recycles the original once the callback returns.
     */
    Handler handler = new Handler(Looper.getMainLooper(), m -> messages.add(Message.obtain(m)));
    List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the static instance makes getInstance build a fresh manager, so protocol,
        // callbacks and config set by an earlier test are dropped.
        FaceVerifyManager.instance = null;
        FaceVerifyManager.getInstance().setAppContext(app);
        FaceVerifyManager.getInstance().setVerifyCallback((code, reason) -> results.add(code));
        manager = FaceVerifyManager2.instance = new FaceVerifyManager2();
        FaceFrameHolder.getInstance().reset();
        // Clears the cache so that files written by an earlier test cannot satisfy this test's
        // checks.
        CacheCleaner.clean(app);
    }

    /**
     * The extra text is spliced in after the client config inside protocolContent, so
     * ",dtOSSConfig:{...}" becomes a sibling key. fastjson accepts the unquoted keys and single
     * quotes used here.
     */
    static void protocol(String clientConfig, String extra) {
        FaceVerifyManager.getInstance().setProtocol(JSON.parseObject(
                "{protocolContent:{androidClientConfig:" + clientConfig + extra + "}}", Protocol.class));
    }

    static byte[] nv21(int luma) {
        return nv21(luma, W, H);
    }

    /**
     * Builds a flat gray frame: every luma byte is the given level and chroma is a neutral 128.
     * For example, 40x30 gives 1200 + 600 = 1800 bytes.
     */
    static byte[] nv21(int luma, int width, int height) {
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, 0, width * height, (byte) luma);
        Arrays.fill(data, width * height, data.length, (byte) 128);
        return data;
    }

    /** The longer side of the picture that a capture put into VerifySession. */
    static int pictureSide() {
        byte[] jpeg = VerifySession.getInstance().frameBytes;
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Taking the larger side makes the check independent of the picture's rotation.
        return Math.max(picture.getWidth(), picture.getHeight());
    }

    static PreviewFrame frame(int luma) {
        return new PreviewFrame(ByteBuffer.wrap(nv21(luma)), W, H, ImageFormat.NV21, 90);
    }

    /**
     * Runs up to 1000 rounds of idling the main looper and sleeping 10 ms, about ten seconds in
     * all. Posted messages are dispatched between checks, and the final assertion fails the test
     * on timeout.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    List<Object> what(int what) {
        List<Object> found = new ArrayList<>();
        // Iterates over a copy, so messages added meanwhile do not break the loop. A message
        // without obj contributes its arg1 instead.
        for (Message m : new ArrayList<>(messages)) {
            if (m.what == what) {
                found.add(m.obj != null ? m.obj : m.arg1);
            }
        }
        return found;
    }

    /**
     * Returns the first position in arrival order, or -1. Comparing two positions shows which
     * message came first.
     */
    int indexOf(int what) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).what == what) {
                return i;
            }
        }
        return -1;
    }

    static void write(File file, byte[] data) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    @Test
    public void initFramesStatesAndCompletion() throws Exception {
        // No protocol has been set since setUp, so init must fail.
        assertFalse(manager.init(app, handler, camera));

        protocol("{upload:{},algorithm:{frame_count:2},deviceSettings:[{algorithmAuto:true}]}", "");
        File cache = CacheCleaner.getCacheDir(app);
        // Model files are written into the cache before init. Init must then load the bytes of
        // toyger.face.dat into toygerConfig under its file name.
        write(new File(cache, "toyger.face.dat"), new byte[]{1, 2, 3});
        write(new File(cache, "toyger.quality.dat"), new byte[0]);
        assertTrue(manager.init(app, handler, camera));
        assertArrayEquals(new byte[]{1, 2, 3}, (byte[]) manager.toygerConfig.get("toyger.face.dat"));

        // a fixed back camera keeps the view rotation; a device setting's angle overrides it
        PreviewFrame first = frame(128);
        manager.onPreviewFrame(first);
        assertEquals(90, first.getRotation());
        FaceVerifyManager.getInstance().getAndroidClientConfig().deviceSettings[0].algorithmAuto = false;
        FaceVerifyManager.getInstance().getAndroidClientConfig().deviceSettings[0].algorithmAngle = 180;
        PreviewFrame second = frame(128);
        manager.onPreviewFrame(second);
        assertEquals(180, second.getRotation());

        // Waiting for 902 first means the checks below see every message posted before it.
        waitUntil(() -> indexOf(902) >= 0);
        assertEquals(923, messages.get(0).what);
        assertEquals(Collections.singletonList("Z1048"), what(903));
        // The empty quality file is expected not to be returned.
        assertNull(CacheCleaner.getQualityModelFile(app));
        Message state = messages.get(indexOf(904));
        assertEquals(24, state.arg1);
        assertTrue(state.getData().getBoolean(VerifyConstants.HAS_FACE));
        assertTrue(indexOf(913) < indexOf(902));
        // The result data's j is expected to hold the colour bytes of the second frame, the last
        // one fed.
        assertArrayEquals(second.getColorData().array(), manager.getResultData().j);
    }

    @Test
    public void retryCachesFramesAndEncodesTheVerifyVideo() throws Exception {
        protocol("{upload:{},algorithm:{frame_count:12}}", "");
        FaceVerifyManager.getInstance().setForceRetry(true);
        assertTrue(manager.init(app, handler, camera));
        // Each of events 11, 14 and 15 must start the countdown at 5 after event 1 has stopped it.
        // The final event 1 leaves it stopped before any frames arrive.
        for (int event : new int[]{11, 14, 15}) {
            manager.handleCaptureEvent(1);
            assertFalse(manager.countdownActive);
            manager.handleCaptureEvent(event);
            assertTrue(manager.countdownActive && manager.cacheCountdown == 5);
        }
        manager.handleCaptureEvent(1);

        for (int i = 0; i < 3; i++) {
            manager.onPreviewFrame(frame(100 + i));
        }
        // The three frames fed before a(-42, info) are expected in recentFrames. After six more
        // frames, cachedFrames is expected to hold 8.
        assertEquals(3, manager.recentFrames.size());
        Map<String, Object> info = new HashMap<>();
        manager.a(-42, info);
        for (int i = 0; i < 6; i++) {
            manager.onPreviewFrame(frame(110 + i));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, manager.cachedFrames.size());

        for (int i = 0; i < 3; i++) {
            manager.onPreviewFrame(frame(120 + i));
        }
        waitUntil(() -> indexOf(902) >= 0);
        d_2 data = manager.getResultData();
        // Both output paths must end with their constant file names and point at non-empty files.
        assertTrue(data.o.endsWith(VerifyConstants.VERIFY_VIDEO_MP4_FILE) && new File(data.o).length() > 0);
        assertTrue(data.p.endsWith(VerifyConstants.VERIFY_VIDEO_ZIP_FILE) && new File(data.p).length() > 0);
    }

    @Test
    public void errorsBecomeTheirCodes() throws Exception {
        protocol("{upload:{}}", "");
        assertTrue(manager.init(app, handler, camera));
        manager.sendCaptureError(100, null);
        manager.sendCaptureError(101, new RuntimeException("lost"));
        manager.sendCaptureError(102, null);
        Map<String, Object> info = new HashMap<>();
        manager.a(-2, info);
        manager.a(-3, info);
        manager.a(-4, info);
        info.put("errSubCode", "Z1056");
        manager.a(-4, info);
        shadowOf(Looper.getMainLooper()).idle();
        // In call order, codes 100, 101 and 102 give Z1002, Z1020 and Z1021. a(-2), a(-3) and
        // a(-4) give Z1023, Z1013 and Z1001. An errSubCode in info turns the last call into Z1056.
        assertEquals(Arrays.asList("Z1002", "Z1020", "Z1021", "Z1023", "Z1013", "Z1001", "Z1056"), what(903));

        List<String> codes = new ArrayList<>();
        manager.setResultCallBack((code, reason) -> codes.add(code));
        manager.sendErrorCode("Z1008", null);
        manager.sendErrorCode("Z1009", null);
        // Only the first code reaches the result callback; the second call is dropped.
        assertEquals(Collections.singletonList("Z1008"), codes);
    }

    @Test
    public void photinusRecordsColoursAndSignsTheCollectInfo() throws Exception {
        // photinus is on without an upload section, and records into the verify task without a verify mode
        protocol("{algorithm:{frame_count:2}}", "");
        assertTrue(manager.init(app, handler, camera));
        // The first frame alone switches the work state to PHOTINUS.
        manager.onPreviewFrame(frame(128));
        assertEquals(com.dtf.face.WorkState.PHOTINUS, manager.getWorkState());
        for (int i = 0; i < 10; i++) {
            manager.onPreviewFrame(frame(128));
        }
        d_2 data = manager.getResultData();
        assertNotNull(data.m);
        // The collect-info signature is expected both as the bytes of data.k and as JSON. In that
        // JSON, photinusVideoFileId is the MD5 of the file at data.n, and photinus_colours lists
        // five values.
        String sig = manager.faceService.collectInfoSig;
        assertEquals(sig, new String(data.k));
        assertEquals(util.FileUtils.md5(util.FileUtils.readFile(data.n)), JSON.parseObject(sig).getString("photinusVideoFileId"));
        assertEquals(5, JSON.parseObject(sig).getString("photinus_colours").split(",").length);

        waitUntil(() -> indexOf(902) >= 0);
        assertEquals(5, what(912).size());
        // Expects five 912 messages, with the first 911 before the first 912.
        assertTrue(indexOf(911) >= 0 && indexOf(911) < indexOf(912));
        assertTrue(data.n.endsWith(".mp4") && new File(data.n).length() > 0);
    }

    @Test
    public void chameleonTakesTheNextFrameAsAPicture() throws Exception {
        protocol("{upload:{chameleonFrameEnable:true,desiredWidth:16},algorithm:{frame_count:1}}",
                ",dtOSSConfig:{BucketName:'b',chameleonFileNamePrefix:'c/'}");
        // Opens Robolectric's shadow camera and sets white balance to auto before init, so the
        // test can later check that auto is restored after the capture.
        camera.camera = Camera.open();
        Camera.Parameters parameters = camera.camera.getParameters();
        parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        camera.camera.setParameters(parameters);
        assertTrue(manager.init(app, handler, camera));
        camera.setPreviewListener(manager);
        camera.start();
        shadowOf(Looper.getMainLooper()).idle();
        l_2 chameleon = manager.getChameleonCapture();
        chameleon.j = 0.5F;

        PreviewFrame picture = frame(128);
        manager.onPreviewFrame(picture);
        assertEquals(1, chameleon.p.size());
        // the frame at width 16 and quality 50 (j = 0.5)
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The expected bytes: 32x24 scaled to width 16 keeps the 4:3 shape, giving 16x12, then
        // JPEG at quality 50.
        Bitmap.createScaledBitmap(util.BitmapHelper.toBitmap(picture), 16, 12, true).compress(Bitmap.CompressFormat.JPEG, 50, jpeg);
        assertArrayEquals(jpeg.toByteArray(), chameleon.p.get(0));
        // The names come from the chameleonFileNamePrefix "c/" and the bucket "b", so q is
        // expected to hold "/b/c/chameleon_...jpeg".
        assertTrue(chameleon.r.get(0).startsWith("c/chameleon_") && chameleon.r.get(0).endsWith(".jpeg"));
        assertEquals("/b/" + chameleon.r.get(0), chameleon.q.get(0));
        // Fluorescent white balance is recorded for the picture, while the camera itself ends back
        // on auto.
        assertEquals(Camera.Parameters.WHITE_BALANCE_FLUORESCENT, chameleon.o.get(0).get("whiteBalance"));
        assertEquals(Camera.Parameters.WHITE_BALANCE_AUTO, camera.camera.getParameters().getWhiteBalance());
        waitUntil(() -> indexOf(902) >= 0);
    }

    @Test
    public void badCaseVideoIsUploadedAndShutdownWaitsForRelease() throws Exception {
        // OssServer receives the uploads and its endpoint replaces the one in the config. stop
        // runs in finally, so a failed assertion still frees the server.
        OssServer server = new OssServer();
        try {
            OSSConfig oss = JSON.parseObject("{BucketName:'bucket',FileNamePrefix:'case/',AccessKeyId:'id',AccessKeySecret:'secret'}", OSSConfig.class);
            oss.OssEndPoint = server.endPoint();
            FaceVerifyManager.getInstance().setOssConfig(oss);
            // The shutdown task is armed before the upload so the test can check that it waits for
            // releaseResources.
            ShutdownTask.start(ShutdownTask.DEFAULT);
            ToygerPairFaceInfo pair = new ToygerPairFaceInfo();
            for (int i = 0; i < 2; i++) {
                ToygerFaceInfo face = new ToygerFaceInfo();
                face.frame = new TGFrame(ByteBuffer.wrap(nv21(100 + i)), W, H, 90, ImageFormat.NV21, 0);
                pair.faceInfos.add(face);
            }
            Map<String, String> extras = new HashMap<>();
            extras.put("metaInfo", "{\"case\":1}");

            manager.a(100, Collections.singletonList(pair), extras);
            // Waits for two objects, one JSON and one video, and for badCaseCount to return to 0.
            waitUntil(() -> server.objects.size() == 2 && manager.badCaseCount.get() == 0);
            for (Map.Entry<String, byte[]> object : server.objects.entrySet()) {
                if (object.getKey().endsWith(".json")) {
                    assertTrue(object.getKey().startsWith("bucket/case/faceCollect_"));
                    assertEquals("{\"case\":1}", new String(object.getValue()));
                } else {
                    assertTrue(object.getKey().startsWith("bucket/case/faceCollect_90_") && object.getKey().endsWith(".mp4"));
                    // Bytes 4 to 7 of an MP4 file read "ftyp", the file-type box, so this confirms
                    // an MP4 container.
                    assertEquals("ftyp", new String(object.getValue(), 4, 4));
                }
            }
            RecordService.getInstance().flush(true);
            assertTrue(RecordService.getInstance().getRecords().stream().anyMatch(r -> r.contains("\"faceCaseCollect\"") && r.contains("\"isVideoSuccess\":\"true\"")));

            // After a short pause the task is still pending and the work folder still has files,
            // so nothing was deleted before release.
            Thread.sleep(100);
            assertNotNull(ShutdownTask.pending);
            File workDir = ShutdownTask.workDir(app);
            assertTrue(workDir.list().length > 0);
            manager.releaseResources();
            // the worker clears pending, then deletes the session's files
            waitUntil(() -> ShutdownTask.pending == null && workDir.list().length == 0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void captureScreenEndsWithTheCaptureOrTheAlgorithmError() throws Exception {
        protocol("{upload:{},algorithm:{frame_count:2}}", "");
        FaceVerifyManager.getInstance().setCertifyId("certify-1");
        FaceVerifyManager.getInstance().setForceRetry(true);
        VerifySession.getInstance().clear();
        DeviceCamera.previewWidth = W;
        DeviceCamera.previewHeight = H;

        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity screen = controller.get();
        // Delivers luma 120 and then 130. The result must hold the 130 frame, the last one
        // delivered.
        screen.camera.deliver(nv21(120));
        screen.camera.deliver(nv21(130));
        waitUntil(screen::isFinishing);
        assertEquals(Collections.singletonList("Z5120"), results);
        VerifySession session = VerifySession.getInstance();
        assertEquals("certify-1", session.token);
        assertArrayEquals(nv21(130), session.resultBytes);
        assertEquals(W / 2, pictureSide());
        assertEquals("ftyp", new String(session.videoBytes, 4, 4));

        controller.destroy();
        results.clear();
        controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        screen = controller.get();
        // 32 bytes is far short of the 1152 bytes a 32x24 NV21 frame needs, and this input must
        // end with Z1001.
        screen.camera.deliver(new byte[W]);
        waitUntil(screen::isFinishing);
        assertEquals(Collections.singletonList("Z1001"), results);

        // photinus on (no upload section, no verify mode) and 40x30 frames: the capture's own picture
        controller.destroy();
        results.clear();
        protocol("{algorithm:{frame_count:2}}", "");
        DeviceCamera.previewWidth = 40;
        DeviceCamera.previewHeight = 30;
        CaptureActivity photinus = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // A frame is delivered on every wait round, so frames keep coming until the screen
        // finishes.
        waitUntil(() -> {
            photinus.camera.deliver(nv21(130, 40, 30));
            return photinus.isFinishing();
        });
        assertEquals(Collections.singletonList("Z5120"), results);
        // 40 / 2 = 20, the longer side of the picture.
        assertEquals(20, pictureSide());
    }
}

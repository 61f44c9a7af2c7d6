/*
 * Robolectric tests pin how FaceVerifyManager reads a parsed Protocol, which per-session state
 * reset() clears, how a result reaches the verify callback, how error messages are worded and how
 * tokens are added to JSON params. Each test installs a fresh instance as the static singleton.
 * RecordService is one log for the whole process, so setUp stores its size and logged() searches
 * only entries added after that. The protocol() helper fixes the server-side parts and lets each
 * test supply only androidClientConfig.
 */
package app.facecapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.config.Protocol;
import com.dtf.face.log.RecordService;
import com.dtf.face.verify.IVerifyResultCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import token.TokenProvider;
import util.CacheCleaner;

@RunWith(RobolectricTestRunner.class)
public class FaceVerifyManagerTest {
    private FaceVerifyManager manager;
    private int seen;

    @Before
    public void setUp() {
        // Replacing the static instance stops callbacks, extra data or ids set in one test from
        // reaching the next.
        manager = FaceVerifyManager.instance = new FaceVerifyManager();
        manager.setAppContext(RuntimeEnvironment.getApplication());
        // Flushing before counting puts entries still pending from earlier tests into the
        // baseline, so they are not later counted as this test's.
        RecordService.getInstance().flush(true);
        seen = RecordService.getInstance().getRecords().size();
    }

    /**
     * Every protocol built here has token "pt", a solution navi url "solution", an NFC document
     * opType and bucket "dt", so a test can tell a client value from a server fallback.
     */
    private static Protocol protocol(String clientConfig) {
        return JSON.parseObject("{\"protocolContent\":{\"token\":\"pt\",\"androidClientConfig\":" + clientConfig
                + ",\"solutionConfig\":{\"navi\":{\"url\":\"solution\"}},\"docConfig\":{\"coll\":{\"opType\":\"NFC\"}},"
                + "\"dtOSSConfig\":{\"BucketName\":\"dt\"}}}", Protocol.class);
    }

    // Only this test's records count: the log is shared by every test in the process.
    private boolean logged(String text) {
        RecordService.getInstance().flush(true);
        List<String> records = RecordService.getInstance().getRecords();
        for (String record : records.subList(seen, records.size())) {
            if (record.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sessionSettingsFollowTheProtocol() {
        Protocol protocol = protocol("{\"token\":\"ct\",\"simpleFlags\":{\"enable\":false},\"coll\":{\"captureFrameLimit\":5},"
                + "\"suitable\":{\"suitableType\":\"2\"},\"sdkActionList\":[{\"actionName\":\"OCR\"}],"
                + "\"algorithm\":{\"liveness_combination\":[\"NearFarLiveness\"]},\"navi\":{\"url\":\"client\"},"
                + "\"sceneEnv\":{\"sysTime\":\"bad\"}}");
        manager.setProtocol(protocol);
        // The client token "ct" wins over the protocol token "pt"; with an empty client config,
        // checked further down, the cache falls back to "pt".
        assertEquals("ct", FaceDataFrameInfo.info_cache);
        assertFalse(SgomInfoManager.simpleFlagsDetect);
        assertEquals("solution", manager.getNavigatePage().url);
        // Nulling the solution navi on the live object switches the answer to the client navi, so
        // the manager reads the protocol on each call.
        protocol.protocolContent.solutionConfig.navi = null;
        assertEquals("client", manager.getNavigatePage().url);
        // A configured limit of 5 comes back as 10, and 0 comes back as 30, so the value is not
        // passed straight through.
        assertEquals(10, manager.getCaptureFrameLimit());
        protocol.protocolContent.androidClientConfig.coll.captureFrameLimit = 0;
        assertEquals(30, manager.getCaptureFrameLimit());
        assertEquals("2", manager.getSuitableType());
        assertTrue(manager.hasOcrAction());
        assertTrue(manager.isNfcFlow());
        assertTrue(manager.isNearFarLiveness());
        // After the liveness list is cleared, and again after a protocol without it is loaded,
        // near-far still reads true: the answer holds until reset().
        protocol.protocolContent.androidClientConfig.algorithm.clear();
        assertTrue(manager.isNearFarLiveness());

        // An unparsable sysTime gives -1 and logs ossExpiresException; 1700000000000 ms becomes
        // 1700000000 s plus 900, which is 1700000900.
        assertEquals(-1L, manager.getOssExpireTime());
        assertTrue(logged("ossExpiresException"));
        protocol.protocolContent.androidClientConfig.sceneEnv.sysTime = "1700000000000";
        assertEquals(1700000900L, manager.getOssExpireTime());

        // The protocol's dtOSSConfig is used until a config is set explicitly; the explicit one
        // then wins and survives reset().
        assertSame(protocol.protocolContent.dtOSSConfig, manager.getOrLoadOssConfig());
        assertEquals("dt", manager.getBucketName());
        OSSConfig own = new OSSConfig();
        manager.setOssConfig(own);
        assertSame(own, manager.getOrLoadOssConfig());

        Protocol plain = protocol("{}");
        manager.setProtocol(plain);
        assertEquals("pt", FaceDataFrameInfo.info_cache);
        assertTrue(SgomInfoManager.simpleFlagsDetect);
        assertEquals("0", manager.getSuitableType());
        assertTrue(manager.isNearFarLiveness());

        manager.setCertifyId("c1");
        manager.putExtraData("k", "v");
        manager.setFrameLimit(7);
        manager.setVerifyCallback((code, reason) -> { });
        String transactionId = manager.getTransactionId();
        // reset() clears the certify id to "", extra data, the callback, the near-far flag and
        // nearFarState, and issues a new transaction id, but keeps the protocol, the explicit OSS
        // config and the frame limit.
        manager.reset();
        assertEquals("", manager.getCertifyId());
        assertNull(manager.getExtraData("k"));
        assertNull(manager.verifyCallback);
        assertNotEquals(transactionId, manager.getTransactionId());
        assertSame(plain, manager.protocol);
        assertSame(own, manager.getOssConfig());
        assertEquals(7, manager.getFrameLimit());
        assertFalse(manager.isNearFarLiveness());
        assertEquals(-1, manager.nearFarState);
    }

    @Test
    public void resultReachesTheCallbackOnTheMainThread() throws Exception {
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        File cached = new File(CacheCleaner.getCacheDir(manager.getContext()), "model");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        manager.setVerifyCallback((code, reason) -> first.add(code + "/" + reason));
        // On the main thread the callback runs before sendResultAndExit returns, the cached file
        // is deleted, and the log gets the errCode.
        manager.sendResultAndExit("Z1040", "r");
        assertEquals("[Z1040/r]", first.toString());
        assertFalse(cached.exists());
        assertTrue(logged("\"errCode\":\"Z1040\""));

        // From a worker thread the result is only posted; the callback is swapped before the main
        // looper idles, so the second callback gets Z1001 and the first is left alone.
        Thread worker = new Thread(() -> manager.sendResultAndExit("Z1001", null));
        worker.start();
        worker.join();
        manager.setVerifyCallback((code, reason) -> second.add(code));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.size());
        assertEquals("[Z1001]", second.toString());
    }

    @Test
    public void errorMessagesAndExpiredCertification() {
        // Extra data stored under an error code replaces the built-in text, and only the part
        // after "|" is looked up.
        manager.putExtraData("Z1008", "host text");
        assertEquals("host text", manager.getErrorMessage("VerifyError|Z1008"));
        // Built-in messages end with a full-width opening parenthesis, the code and an ASCII
        // closing one; an unknown code gives null and a log entry.
        assertEquals("The verification settings are invalid\uff08Z1025)", manager.getErrorMessage("Z1025"));
        assertEquals("The app context is missing\uff08Z1045)", manager.getErrorMessage("Z1045"));
        assertNull(manager.getErrorMessage("Z9999"));
        assertTrue(logged("Z9999's reason is not exist."));

        manager.setCertifyId("abc");
        // Ids that differ only in case, or an empty id, do not count as expired; a different id
        // does, and its log entry carries certifyId, action, cost and errMsg "NULL".
        assertFalse(manager.checkCertifyExpired("ABC", "upload", 1));
        assertFalse(manager.checkCertifyExpired("", "upload", 1));
        assertTrue(manager.checkCertifyExpired("old", "upload", 5));
        assertTrue(logged("\"certifyId\":\"old\",\"actionName\":\"upload\",\"cost\":\"5\",\"errMsg\":\"NULL\""));
    }

    @Test
    public void tokensGoIntoJsonParamsAndOnlyValidUiConfigsApply() {
        manager.setCertifyId("c1");
        manager.setJsonParams("{\"a\":1}");
        assertEquals(TokenProvider.getGuardToken("c1"), JSON.parseObject(manager.getJsonParams()).getString("guardToken"));
        manager.setCertifyId("");
        // Clearing the certify id afterwards leaves the guard token for "c1" in place.
        assertEquals(TokenProvider.getGuardToken("c1"), manager.getGuardToken());
        manager.setCertifyId("c1");
        // setFlowType returns the manager for chaining, and under EKYC an apdidToken is added as
        // well.
        manager.setFlowType("EKYC").setJsonParams("{\"a\":1}");
        assertEquals(TokenProvider.getApdidToken("c1"), JSON.parseObject(manager.getJsonParams()).getString("apdidToken"));
        // Text that is not JSON is stored as given.
        manager.setJsonParams("not json");
        assertEquals("not json", manager.getJsonParams());

        // A JSON object is applied and null is returned; an array gets a non-null answer and
        // leaves the earlier config in place.
        assertNull(manager.applyCustomUIConfig(1, "{\"color\":\"#fff\"}"));
        assertEquals("#fff", manager.getCustomUIConfig().content.getString("color"));
        assertTrue(manager.applyCustomUIConfig(1, "[1]") != null);
        assertEquals("#fff", manager.getCustomUIConfig().content.getString("color"));
    }
}

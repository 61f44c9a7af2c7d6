package examples;

import app.facecapture.FaceVerifyManager;

import com.alibaba.fastjson.JSON;
import com.dtf.face.config.Protocol;
import com.dtf.face.log.RecordService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The loading screen's part for the face verification core: a protocol from the verify service is
 * stored in the session, the session's derived settings are read, and a result is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceVerifyExample {

    @Test
    public void run() {
        FaceVerifyManager manager = FaceVerifyManager.getInstance();
        manager.setAppContext(RuntimeEnvironment.getApplication());
        Protocol protocol = JSON.parseObject("{\"protocolContent\":{\"androidClientConfig\":{\"token\":\"t1\","
                + "\"coll\":{\"captureFrameLimit\":25},\"sceneEnv\":{\"sysTime\":\"1700000000000\"},"
                + "\"sdkActionList\":[{\"actionName\":\"ocr\"}]}}}", Protocol.class);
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
        manager.setVerifyCallback((code, reason) -> System.out.println("result: " + code + " " + reason));
        manager.sendResultAndExit("Z1008", "user left");
        System.out.println("log: " + RecordService.getInstance().getRecords());
    }
}

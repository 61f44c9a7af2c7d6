/*
 * The capture screen's life cycle: onCreate resets the frame holder, opens the camera, wires
 * FaceVerifyManager2's result callback and a main-thread handler, and starts the preview only if
 * init succeeds. Results arrive on the main thread in handleMessage, and every exit path goes
 * through end, which reports once and finishes; onDestroy stops the camera and frees the capture
 * state.
 */
package app.facecapture;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import camera.DeviceCamera;
import faceverify.d_2;
import util.FileUtils;

/**
 * The face capture screen. It runs FaceVerifyManager2 on the camera and ends on its messages: 903
 * (and a code sent to the result callback) reports the error code, 902 (capture complete) puts
 * the capture into VerifySession and reports Z5120. Either way the result goes out through
 * FaceVerifyManager.sendResultAndExit and the screen finishes; leaving it releases the capture.
 */
public class CaptureActivity extends Activity implements Handler.Callback {
    public DeviceCamera camera;
    public FaceVerifyManager2 manager = FaceVerifyManager2.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaceFrameHolder.getInstance().reset();
        camera = DeviceCamera.open();
        // A code from the result callback takes the same exit path as the messages.
        manager.setResultCallBack((code, reason) -> end(code));
        // The handler runs on the main looper with this activity as its callback, so the manager's
        // messages reach handleMessage on the main thread.
        if (!manager.init(this, new Handler(Looper.getMainLooper(), this), camera)) {
            // On a failed init the screen ends with Z1001 and returns before the preview listener
            // is set or the camera is started.
            end(VerifyConstants.ErrorCodes.ERROR_Z1001);
            return;
        }
        camera.setPreviewListener(manager);
        camera.start();
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == VerifyConstants.CODE_903) {
            // For 903 the message's obj is the error code string.
            end((String) message.obj);
        } else if (message.what == VerifyConstants.CODE_902) {
            d_2 data = manager.getResultData();
            VerifySession session = VerifySession.getInstance();
            // The session's token is the certify id that FaceVerifyManager holds.
            session.token = FaceVerifyManager.getInstance().getCertifyId();
            session.resultBytes = data.j;
            session.frameBytes = FaceFrameHolder.getInstance().getBestFrameBytes();
            // The video file is read only when the result names one; otherwise videoBytes is null.
            session.videoBytes = data.o != null ? FileUtils.readFile(data.o) : null;
            end(VerifyConstants.ErrorCodes.ERROR_Z5120);
        }
        // Returns true for every message, so messages of other kinds are consumed as well and
        // nothing else happens for them.
        return true;
    }

    void end(String code) {
        // One-shot: once finish has been called, later codes, such as a callback after a 903, send
        // no second result.
        if (!isFinishing()) {
            FaceVerifyManager.getInstance().sendResultAndExit(code, null);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The camera was opened before init, so it is stopped here even when init failed.
        camera.stop();
        manager.releaseResources();
        FaceFrameHolder.getInstance().clearBitmap();
        super.onDestroy();
    }
}

/*
 * A Runnable for the manager's handler that finishes a photinus capture. It prepares the video
 * first, then completes the capture.
 */
package faceverify;

import app.facecapture.FaceVerifyManager2;

/**
 * Ends a capture that used photinus, on the handler: the recording's video path goes into the
 * result data and the face capture completes. Does nothing once the manager is released.
 */
public class c_2 implements Runnable {
    public final FaceVerifyManager2 a;

    public c_2(FaceVerifyManager2 manager) {
        this.a = manager;
    }

    @Override
    public void run() {
        // A null handler marks a released manager, and both steps are skipped.
        if (this.a.handler != null) {
            this.a.preparePhotinusVideo();
            this.a.completeFaceCapture();
        }
    }
}

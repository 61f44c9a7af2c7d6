/*
 * Connects the encoder's j_2 callback to the manager. Both outcomes end with message 902. Success
 * first stores the video and zip paths.
 */
package faceverify;

import app.facecapture.FaceVerifyManager2;

/**
 * Ends the verify video of a completed capture: the files go into the result data, then 902 tells
 * the screen that the capture is complete. A failed encoding sends 902 without them.
 */
public class b_2 implements j_2 {
    public final FaceVerifyManager2 a;

    public b_2(FaceVerifyManager2 manager) {
        this.a = manager;
    }

    @Override
    public void a() {
        this.a.sendEmptyMessage(902);
    }

    @Override
    public void a(String videoFileInfo, String zipFileInfo) {
        d_2 data = this.a.getResultData();
        // The paths are stored before 902 is sent, so the handler of 902 already sees them.
        data.o = videoFileInfo;
        data.p = zipFileInfo;
        this.a.sendEmptyMessage(902);
    }
}

/*
 * Runs the chameleon step on a camera. When capture completes, a(4) saves the current white
 * balance and zoom, switches to fluorescent white balance, and records the settings it requested.
 * It then raises h so that the next processed frame is taken as a picture. Pictures, their paths,
 * names and settings accumulate in the lists until d() drops the camera and clears them. i stays
 * set after the first a(4), d() included, so an instance asks only once.
 */
package faceverify;

import android.hardware.Camera;

import com.dtf.face.log.RecordService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chameleon capture. When the face capture is complete (a(4)), the camera's white balance is
 * switched and h asks for the next processed frame as a picture under it; after that picture the
 * former white balance and zoom (f, e) are put back.
 */
public class l_2 {
    /** The camera, from onCameraReady. */
    public Camera a;
    /** Zoom to put back; -1 leaves it. */
    public int e = -1;
    /** White balance to put back; "whiteBalanceFormer" leaves it. */
    public String f = "whiteBalanceFormer";
    /** Take the next processed frame. */
    public boolean h;
    /** A picture has been asked for, so a(4) asks once. */
    public boolean i;
    /** JPEG quality: 0–1 a fraction, above 1 a 0–100 value, 0 or less 70. */
    public float j;
    /** White balance and zoom the picture is taken with. */
    public String l;
    public String n;
    /** The camera settings of each picture. */
    public List<Map<String, String>> o = new ArrayList<>();
    /** The pictures (JPEG), their store paths (/bucket/name) and their file names. */
    public List<byte[]> p = new ArrayList<>();
    public List<String> q = new ArrayList<>();
    public List<String> r = new ArrayList<>();

    /**
     * Returns null instead of throwing when the camera refuses, so callers check for null.
     */
    public Camera.Parameters a(Camera camera) {
        try {
            return camera.getParameters();
        } catch (RuntimeException e) {
            RecordService.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * Records the camera settings of a picture.
     */
    public void a(Map<String, String> params, String extra) {
        // Stores a copy, so later edits to params do not change the record.
        this.o.add(new HashMap<>(params));
    }

    /**
     * Event 4 (face capture complete) asks for the picture once and returns true, so completion
     * waits for it. Other events, and 4 again, return false.
     */
    public boolean a(int flag) {
        // Any other flag returns false without touching the camera.
        if (flag != 4 || this.i) {
            return false;
        }
        // Set before the camera work, so even a failed attempt counts as the single request.
        this.i = true;
        Camera.Parameters parameters = this.a != null ? this.a(this.a) : null;
        if (parameters != null) {
            // A camera that reports no white balance returns null here. f then keeps its default,
            // which means leave it.
            if (parameters.getWhiteBalance() != null) {
                this.f = parameters.getWhiteBalance();
            }
            this.e = parameters.getZoom();
            // Only the local parameters object changes until setParameters applies it.
            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_FLUORESCENT);
            try {
                // A refused setParameters is recorded but not rethrown, so the picture is still
                // requested under whatever settings the camera kept.
                this.a.setParameters(parameters);
            } catch (RuntimeException e) {
                RecordService.getInstance().recordException(e);
            }
            // l and n are read from the parameters object, so they hold the requested values even
            // when setParameters failed.
            this.l = parameters.getWhiteBalance();
            this.n = String.valueOf(parameters.getZoom());
        }
        // h is raised even without a camera or parameters, so a picture is still asked for.
        this.h = true;
        return true;
    }

    public void d() {
        // Drops the camera reference and the collected data. i, h, e and f keep their values.
        this.a = null;
        this.o.clear();
        this.p.clear();
        this.q.clear();
        this.r.clear();
    }
}

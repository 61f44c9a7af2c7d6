/*
 * Two small capture helpers. One scales a bitmap to a target width, and the other names the user's
 * action from the algorithm's step.
 */
package faceverify;

import android.graphics.Bitmap;

/**
 * Capture helpers.
 */
public class f_2 {
    /**
     * The bitmap scaled to desiredWidth, keeping its aspect ratio. The source is recycled.
     */
    public static Bitmap a(Bitmap bitmap, int desiredWidth) {
        // The height uses floored integer math and is at least 1. For example, a 640×480 bitmap
        // scaled to width 320 gives 480*320/640 = 240.
        int height = Math.max(1, bitmap.getHeight() * desiredWidth / bitmap.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, desiredWidth, height, true);
        // createScaledBitmap can return the source itself when the size is unchanged, so the
        // source is recycled only when a new bitmap was made.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * The action the user is in for the algorithm's step: 6 is photinus, the others face capture.
     */
    public static String a(int staticMessage) {
        return staticMessage == 6 ? "photinus" : "face";
    }
}

package camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.OutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the device's native YUV-to-JPEG encoder behind YuvImage, which Robolectric does not
 * run: this shadow converts the NV21 pixels in the rectangle to RGB (BT.601) and lets
 * Bitmap.compress write the JPEG. Tests and examples install it with @Config(shadows = ...).
 */
@Implements(YuvImage.class)
public class Nv21JpegShadow {
    @RealObject
    private YuvImage image;

    /**
     * Android's YuvImage throws IllegalArgumentException for a rect outside the image or quality
     * outside 0 to 100; this shadow checks neither and ignores the strides, stepping rows by
     * width.
     */
    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        byte[] data = image.getYuvData();
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[rect.width() * rect.height()];
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right; x++) {
                int uv = width * height + (y / 2) * width + (x / 2) * 2;
                float l = 1.164f * ((data[y * width + x] & 0xFF) - 16);
                float v = (data[uv] & 0xFF) - 128;
                float u = (data[uv + 1] & 0xFF) - 128;
                pixels[(y - rect.top) * rect.width() + x - rect.left] = Color.rgb(clamp(l + 1.596f * v),
                        clamp(l - 0.813f * v - 0.391f * u), clamp(l + 2.018f * u));
            }
        }
        return Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}

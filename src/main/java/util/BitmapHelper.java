/*
 * Bitmap helpers for camera frames: a power-of-two sample-size picker for BitmapFactory.Options
 * and a converter from a PreviewFrame's YUV colour buffer to a Bitmap. Both methods are static and
 * keep no state.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.dtf.toyger.base.algorithm.TGFrame;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import camera.PreviewFrame;

public class BitmapHelper {

    /**
     * The largest power of two that keeps the decoded size at or above the requested size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // The result is 1 when the image is already smaller than the request in either dimension.
        int inSampleSize = 1;
        // For example, a 4000x3000 image with a 1000x700 request gives 2000x1500 at 2 and 1000x750
        // at 4, both still covering the request, while 8 would give 500x375, so the method returns
        // 4.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * The frame's NV21 colour image as a bitmap (through a full-quality JPEG); null without colour
     * data.
     */
    public static Bitmap toBitmap(PreviewFrame frame) {
        ByteBuffer data = frame.getColorData();
        if (data == null) {
            return null;
        }
        int width = frame.getColorWidth();
        int height = frame.getColorHeight();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // BitmapFactory cannot read raw YUV, so the whole frame is compressed to a JPEG at quality
        // 100 and decoded back from it.
        new YuvImage(TGFrame.bytes(data), frame.getColorFormat(), width, height, null)
                .compressToJpeg(new Rect(0, 0, width, height), 100, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }
}

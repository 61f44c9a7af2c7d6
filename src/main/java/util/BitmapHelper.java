package util;

import android.graphics.BitmapFactory;

public class BitmapHelper {

    /**
     * The largest power of two that keeps the decoded size at or above the requested size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * The frame's NV21 colour image as a bitmap (through a full-quality JPEG); null without colour
     * data.
     */
    public static android.graphics.Bitmap toBitmap(camera.PreviewFrame frame) {
        java.nio.ByteBuffer data = frame.getColorData();
        if (data == null) {
            return null;
        }
        int width = frame.getColorWidth();
        int height = frame.getColorHeight();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        new android.graphics.YuvImage(com.dtf.toyger.base.algorithm.TGFrame.bytes(data), frame.getColorFormat(), width, height, null)
                .compressToJpeg(new android.graphics.Rect(0, 0, width, height), 100, out);
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }
}

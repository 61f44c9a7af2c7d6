package util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class FileUtils {

    /**
     * The bitmap as a JPEG at full quality.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static String toJson(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }
}

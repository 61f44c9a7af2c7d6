/*
 * Static file and data helpers: JPEG encoding of bitmaps, unique file names, whole-stream reading,
 * MD5 hex digests and JSON serialization. readAll is the shared reader behind readFile, readAsset
 * and ApiClient's reply handling, and it closes the stream it is given.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

    /**
     * The bitmap as a JPEG at full quality.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * prefix + name + "_" + a new id + "." + extension; a null prefix counts as "".
     */
    public static String buildFileName(String prefix, String name, String extension) {
        // A null name or extension becomes the text "null". For example, ("img_", "face", "jpg")
        // gives img_face_ followed by an IdGenerator id and .jpg.
        return (prefix == null ? "" : prefix) + name + "_" + IdGenerator.newId() + "." + extension;
    }

    /**
     * The whole file; null when it cannot be read.
     */
    public static byte[] readFile(String path) {
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so it also
            // yields null.
            return readAll(new FileInputStream(path));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * An asset as UTF-8 text; null when it cannot be read.
     */
    public static String readAsset(Context context, String name) {
        try {
            return new String(readAll(context.getAssets().open(name)), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream and never 0 for this non-empty buffer, so
            // the loop ends only at the true end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed in finally even when reading fails, so callers must not close
            // or reuse it afterwards.
            in.close();
        }
    }

    /**
     * The MD5 of data as 32 lower-case hex digits; null for null data.
     */
    public static String md5(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // %02x keeps leading zeros and prints each byte unsigned; for example, (byte) -1
                // becomes ff and 10 becomes 0a.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}

package util;

import android.content.Context;

import java.io.File;

/**
 * The SDK's files cache (downloaded config and model files).
 */
public class CacheCleaner {

    public static File getCacheDir(Context context) {
        return new File(context.getFilesDir(), "dtf_cache");
    }

    /**
     * Deletes everything in the cache folder. Does nothing without a context.
     */
    public static void clean(Context context) {
        if (context != null) {
            delete(getCacheDir(context));
        }
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

/*
 * Manages the dtf_cache folder under the app's private files directory: recursive clearing, lookup
 * of the three toyger model files, and downloads into the folder. The model getters return a File
 * only when it already exists as a regular file. download fills the folder through
 * ApiClient.fetch, writing the reply on the worker thread that delivers it. The folder is never
 * created up front; download creates it just before its first write.
 */
package util;

import android.content.Context;

import com.dtf.face.network.APICallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import request.ApiClient;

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
            // The dtf_cache folder itself is removed as well; a later download recreates it with
            // mkdirs.
            delete(getCacheDir(context));
        }
    }

    static void delete(File file) {
        // listFiles is null for a plain file or a missing path, which ends the recursion. Children
        // go first because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The delete result is ignored, so an entry that cannot be removed stays in place without
        // any report.
        file.delete();
    }

    public static File getFaceHighModelFile(Context context) {
        return modelFile(context, "toyger.face.high.dat");
    }

    public static File getFaceModelFile(Context context) {
        return modelFile(context, "toyger.face.dat");
    }

    public static File getQualityModelFile(Context context) {
        return modelFile(context, "toyger.quality.dat");
    }

    /**
     * A model file in the cache folder; null while it has not been downloaded.
     */
    static File modelFile(Context context, String name) {
        File file = new File(getCacheDir(context), name);
        // A directory with the same name also counts as not downloaded.
        return file.isFile() ? file : null;
    }

    /**
     * Deletes the three model files, so the next session downloads them again.
     */
    public static void clearModelFiles(Context context) {
        // Missing files are skipped quietly, since File.delete just returns false.
        for (String name : new String[]{"toyger.face.high.dat", "toyger.face.dat", "toyger.quality.dat"}) {
            new File(getCacheDir(context), name).delete();
        }
    }

    /**
     * Fetches url into the cache folder as name, on a worker thread, and answers with the file's
     * path. A file already there is kept unless force is set; without a name it answers onError.
     */
    public static void download(Context context, String url, String name, boolean force,
                                final APICallback<String> callback) {
        // Both early answers run on the caller's thread; only the fetch path answers on the worker
        // thread.
        if (name == null) {
            callback.onError("Z1040", "no file name for " + url, null);
            return;
        }
        final File file = new File(getCacheDir(context), name);
        // With force false a cached copy skips the network; for example, a second download of
        // toyger.face.dat answers its path at once.
        if (!force && file.isFile()) {
            callback.onSuccess(file.getPath());
            return;
        }
        ApiClient.getInstance().fetch(url, null, new APICallback<byte[]>() {
            @Override
            public void onSuccess(byte[] result) {
                // mkdirs recreates dtf_cache if clean has removed it; its result is ignored, so a
                // failure shows up as the write error below.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(result);
                } catch (IOException e) {
                    callback.onError("Z1040", "cannot write " + file, String.valueOf(e));
                    // Returning keeps onSuccess from following a failed write.
                    return;
                }
                callback.onSuccess(file.getPath());
            }

            @Override
            public void onError(String code, String message, String detail) {
                callback.onError(code, message, detail);
            }
        });
    }
}

/*
 * The only shared state is the single pending task. start replaces it, and execute runs a task
 * only when it is that same instance, clearing it under the class lock first. A task started again
 * before the old one runs makes the older one stale, and it is then ignored.
 */
package util;

import android.content.Context;

import com.dtf.face.log.RecordService;

import java.io.File;

import app.facecapture.FaceVerifyManager;

/**
 * Ends an SDK session. start(mode) arms it when a session starts; execute(pending) runs it once
 * the capture is released and no upload still reads the session's files. It deletes the files in
 * the session's working folder (verify videos, photinus recordings) and flushes the log.
 */
public class ShutdownTask implements Runnable {
    public static final int DEFAULT = 0;
    public static Runnable pending;

    public final int mode;

    public ShutdownTask(int mode) {
        this.mode = mode;
    }

    public static void start(int mode) {
        pending = new ShutdownTask(mode);
    }

    /**
     * The pending task is cleared before it runs, so it runs once however often it is executed.
     */
    public static void execute(Runnable task) {
        synchronized (ShutdownTask.class) {
            if (task == null || task != pending) {
                return;
            }
            pending = null;
        }
        // The task runs outside the lock, so a slow cleanup does not block other callers of
        // execute.
        task.run();
    }

    /**
     * The folder the session writes its videos and recordings to.
     */
    public static File workDir(Context context) {
        File dir = new File(context.getCacheDir(), "toyger");
        // mkdirs runs on every lookup, so the folder exists again even right after its files are
        // deleted; its result is not checked.
        dir.mkdirs();
        return dir;
    }

    @Override
    public void run() {
        // listFiles returns null when the folder cannot be listed. Only the folder's direct files
        // are removed, and a subfolder that still holds files fails to delete.
        File[] files = workDir(FaceVerifyManager.getInstance().getContext()).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        RecordService.getInstance().recordEvent(2, "sdkShutdown", "mode", String.valueOf(mode));
        RecordService.getInstance().flush(true);
    }
}

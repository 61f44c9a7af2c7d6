/*
 * Two shared static pools are built from one factory. Tasks are fire-and-forget: no result or
 * failure is passed back to the caller.
 */
package worker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Background threads: runInBackground runs tasks side by side, runOnWorker one after another on a
 * single thread, in the order they were given. The threads never keep the process alive.
 */
public class ThreadUtils {
    public static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // Every thread gets the same name, so threads from both pools look alike in a thread
            // dump.
            Thread thread = new Thread(r, "face-worker");
            thread.setDaemon(true);
            return thread;
        }
    };
    public static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(DAEMON);
    /**
     * With a single thread, a slow task delays every task queued behind it.
     */
    public static final ExecutorService WORKER = Executors.newSingleThreadExecutor(DAEMON);

    public static void runInBackground(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static void runOnWorker(Runnable task) {
        WORKER.execute(task);
    }
}

/*
 * Lazily finds the application context by calling ActivityThread.currentApplication through
 * reflection, and caches it in a singleton. The method is synchronized, so only one thread runs
 * the lookup at a time.
 */
package face.loading;

import android.content.Context;

/**
 * The application's context, taken from the running process when first asked for.
 */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private Context context;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public synchronized Context getContext() {
        if (context == null) {
            try {
                // Any failure is swallowed and leaves the context null. The next call then tries
                // again, so callers must handle a null result.
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Throwable ignored) {}
        }
        return context;
    }
}

/*
 * Declares one method that returns a boolean.
 */
package api;

import com.lt.plugin.ActivityBase;

/**
 * Stand-in for the app host's hook that asks a plug-in to show its splash screen.
 */
public interface SplashHandler {
    boolean showSplash(ActivityBase base);
}

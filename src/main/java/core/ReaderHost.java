/*
 * Static hub between the reader and the page-flip and ad code. The reader stores the ad screen,
 * the current page entry and the suppression flag here, and registers one listener. Other code
 * reads that state and sends named events through postEvent, which forwards them to the listener.
 * requestRedraw and reportAdShown are fixed-name shortcuts for postEvent.
 */
package core;

import java.util.Collections;

import app.ui.book.model.PageEntry;
import app.ui.reader.ad.page.AdScreen;

/**
 * The reader's side as the page-flip animator and the ad classes see it: the state they read, and
 * the events they hand on, which go to the listener that the reader registers.
 */
public class ReaderHost {

    /** Receives each event with the name of what sent it (or the posted name) and its values. */
    public interface Listener {
        void onEvent(String name, Object... values);
    }

    /**
     * Only one listener is held. Setting another replaces it, and setting null silences all
     * events.
     */
    private static Listener sListener;
    private static AdScreen sAdScreen;
    private static PageEntry sCurrentPageEntry;
    private static boolean sAdSuppressed;

    public static void setListener(Listener listener) {
        sListener = listener;
    }

    public static void setAdScreen(AdScreen adScreen) {
        sAdScreen = adScreen;
    }

    public static void setCurrentPageEntry(PageEntry pageEntry) {
        sCurrentPageEntry = pageEntry;
    }

    public static void setAdSuppressed(boolean suppressed) {
        sAdSuppressed = suppressed;
    }

    public static AdScreen getAdScreen() {
        return sAdScreen;
    }

    public static PageEntry getCurrentPageEntry() {
        return sCurrentPageEntry;
    }

    public static boolean isAdSuppressed() {
        return sAdSuppressed;
    }

    public static void requestRedraw() {
        postEvent("requestRedraw");
    }

    public static void reportAdShown(Object adData, Object adSlot, boolean shown) {
        // The boolean is boxed into the values array after adData and adSlot, in that order.
        postEvent("reportAdShown", adData, adSlot, shown);
    }

    /**
     * Wraps the ad data in an immutable one-entry map under the key adData. It does not post
     * anything.
     */
    public static Object buildAdEvent(Object adData) {
        return Collections.singletonMap("adData", adData);
    }

    public static void postEvent(String name, Object... values) {
        // Events posted before a listener is registered are dropped, not queued.
        if (sListener != null) {
            sListener.onEvent(name, values);
        }
    }
}

/*
 * Posts a notifyFlip event carrying the flag to the reader through ReaderHost.
 */
package ads;

import core.ReaderHost;

/** Tells the reader whether the flip under way completes. */
public class FlipNotifier {

    public static void notifyFlip(boolean flipped) {
        ReaderHost.postEvent("notifyFlip", flipped);
    }
}

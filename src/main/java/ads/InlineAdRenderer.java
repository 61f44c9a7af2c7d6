/*
 * A single shared overlay instance; render draws through the inherited drawOverlay, and a page
 * left in the inherited mPendingPage is reported later by showPendingAd.
 */
package ads;

import android.graphics.Bitmap;

import app.ui.reader.layout.mode.FrameLogger;
import core.ReaderHost;
import decor.PageOverlay;

/** Draws a page's inline ad over its bitmap; a drawn ad is reported to the reader as shown later. */
public class InlineAdRenderer extends PageOverlay {

    private static final InlineAdRenderer sInstance = new InlineAdRenderer();

    public static InlineAdRenderer getInstance() {
        return sInstance;
    }

    public Bitmap render(Bitmap bitmap, FrameLogger page) {
        return drawOverlay(bitmap, page);
    }

    public boolean hasPendingAd() {
        return mPendingPage != null;
    }

    /**
     * Posts the pending page with the reason, then clears it, so hasPendingAd turns false and the
     * same page is not reported twice.
     */
    public void showPendingAd(int reason) {
        ReaderHost.postEvent("showPendingAd", mPendingPage, reason);
        mPendingPage = null;
    }
}

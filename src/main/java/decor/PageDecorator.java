/*
 * A singleton overlay drawer. decorate draws a page's overlay and, through PageOverlay, marks that
 * page pending. firePendingEvent later posts the pending page to the reader and clears the mark.
 */
package decor;

import android.graphics.Bitmap;

import app.ui.reader.layout.mode.FrameLogger;
import core.ReaderHost;

/** Draws each page's decoration over its bitmap; a drawn decoration is reported to the reader later. */
public class PageDecorator extends PageOverlay {

    private static final PageDecorator sInstance = new PageDecorator();

    public static PageDecorator getInstance() {
        return sInstance;
    }

    public Bitmap decorate(Bitmap bitmap, FrameLogger page) {
        return drawOverlay(bitmap, page);
    }

    public boolean hasPendingEvent() {
        return mPendingPage != null;
    }

    public void firePendingEvent() {
        ReaderHost.postEvent("firePendingEvent", mPendingPage);
        // The mark is cleared after posting, so each drawn page is reported once. Calling this
        // with nothing pending posts a null page.
        mPendingPage = null;
    }
}

/*
 * Keeps one overlay bitmap per page and draws it onto a mutable ARGB_8888 copy of the page's
 * bitmap. It also remembers the last page that got an overlay, so subclasses can report it.
 */
package decor;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.EnumMap;
import java.util.Map;

import app.ui.reader.layout.mode.FrameLogger;

/** Draws a page's overlay over its bitmap: the base of PageDecorator and of the ad renderers. */
public class PageOverlay {

    /**
     * An EnumMap: its keys are ordered by FrameLogger ordinal, and a null page is rejected on put.
     */
    private final Map<FrameLogger, Bitmap> mOverlays = new EnumMap<>(FrameLogger.class);
    /** The page whose overlay was drawn last and not yet reported; null when there is none. */
    protected FrameLogger mPendingPage;

    /** Sets the overlay drawn over the given page; null removes it. */
    public void setOverlay(FrameLogger page, Bitmap overlay) {
        // A null overlay keeps the key with a null value. drawOverlay treats that the same as no
        // overlay.
        mOverlays.put(page, overlay);
    }

    /**
     * A copy of the bitmap with the page's overlay drawn at its top left, which makes the page
     * pending; the bitmap itself when the page has no overlay.
     */
    protected Bitmap drawOverlay(Bitmap bitmap, FrameLogger page) {
        Bitmap overlay = mOverlays.get(page);
        if (overlay == null) {
            return bitmap;
        }
        // The overlay is drawn on a copy, so the caller's bitmap is left unchanged and the copy is
        // a new bitmap.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(overlay, 0, 0, null);
        // Only pages that actually received an overlay become pending. A later page replaces one
        // that has not been reported yet.
        mPendingPage = page;
        return result;
    }
}

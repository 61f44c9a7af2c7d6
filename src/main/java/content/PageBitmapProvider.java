/*
 * Supplies a bitmap for a page, keyed by the same FrameLogger value that PageOverlay uses.
 */
package content;

import android.graphics.Bitmap;

import app.ui.reader.layout.mode.FrameLogger;

/** Gives the bitmap of a page; the reader implements it. */
public interface PageBitmapProvider {

    Bitmap getPageBitmap(FrameLogger page);
}

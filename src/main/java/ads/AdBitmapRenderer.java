/*
 * A single shared overlay instance whose render hands a page's bitmap to the inherited
 * drawOverlay.
 */
package ads;

import android.graphics.Bitmap;

import app.ui.reader.layout.mode.FrameLogger;
import decor.PageOverlay;

/** Draws a page's ad bitmap over its page bitmap, last of the three overlays. */
public class AdBitmapRenderer extends PageOverlay {

    private static final AdBitmapRenderer sInstance = new AdBitmapRenderer();

    public static AdBitmapRenderer getInstance() {
        return sInstance;
    }

    public Bitmap render(Bitmap bitmap, FrameLogger page) {
        return drawOverlay(bitmap, page);
    }
}

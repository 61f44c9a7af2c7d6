/*
 * Keeps at most one ad page for each position relative to the current page, looked up by
 * FrameLogger.
 */
package app.ui.reader.ad.page;

import java.util.EnumMap;
import java.util.Map;

import app.ui.reader.layout.mode.FrameLogger;

/** The ad pages placed around the page on screen. */
public class AdScreen {

    /**
     * EnumMap keys by enum ordinal; a second setAdPage for the same position replaces the first,
     * and a null position throws NullPointerException.
     */
    private final Map<FrameLogger, AdPage> mAdPages = new EnumMap<>(FrameLogger.class);

    public void setAdPage(FrameLogger page, AdPage adPage) {
        mAdPages.put(page, adPage);
    }

    /** The ad page at the given page, or null when there is none. */
    public AdPage getAdPage(FrameLogger page) {
        return mAdPages.get(page);
    }
}

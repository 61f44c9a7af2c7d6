/*
 * Builder that copies every field and the presence bits of PageRange.defaultInstance into a fresh
 * message through PageRange's static setters; create is the only way to get one.
 */
package support;

import app.pages.model.PageRange;
import do_.h_2;

/**
 * Builds app.pages.model.PageRange messages. Nothing is merged into it, so build() gives the
 * default values.
 */
public final class PageRangeBuilder extends h_2 {
    private PageRangeBuilder() {
    }

    public static PageRangeBuilder create() {
        return new PageRangeBuilder();
    }

    /**
     * Each call returns a new PageRange equal to the default instance, start and end pages
     * included, so repeated builds are equal but distinct objects.
     */
    public PageRange build() {
        PageRange from = PageRange.defaultInstance;
        // Passing the builder selects PageRange's builder constructor, and null fills the marker
        // parameter.
        PageRange range = new PageRange(this, null);
        PageRange.setPresenceBits(range, from.presenceBits);
        PageRange.setPageStart(range, from.pageStart_);
        PageRange.setPageEnd(range, from.pageEnd_);
        PageRange.setRawName(range, PageRange.getRawName(from));
        PageRange.setRawLabel(range, PageRange.getRawLabel(from));
        PageRange.setType(range, from.getType());
        return range;
    }
}

/*
 * Builder that copies every field and the presence bits of PageGroup.defaultInstance into a fresh
 * message through PageGroup's static setters; create is the only way to get one.
 */
package support;

import app.pages.model.PageGroup;
import do_.h_2;

/**
 * Builds app.pages.model.PageGroup messages. Nothing is merged into it, so build() gives the
 * default values.
 */
public final class PageGroupBuilder extends h_2 {
    private PageGroupBuilder() {
    }

    public static PageGroupBuilder create() {
        return new PageGroupBuilder();
    }

    /**
     * Each call returns a new PageGroup equal to the default instance, so repeated builds are
     * equal but distinct objects.
     */
    public PageGroup build() {
        PageGroup from = PageGroup.defaultInstance;
        // Passing the builder selects PageGroup's builder constructor, and null fills the marker
        // parameter.
        PageGroup group = new PageGroup(this, null);
        PageGroup.setPresenceBits(group, from.presenceBits);
        PageGroup.setRawName(group, PageGroup.getRawName(from));
        PageGroup.setRawDescription(group, PageGroup.getRawDescription(from));
        PageGroup.setType(group, from.type_);
        PageGroup.setPages(group, PageGroup.getPages(from));
        return group;
    }
}

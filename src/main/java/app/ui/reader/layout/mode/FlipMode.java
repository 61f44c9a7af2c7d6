/*
 * Each mode records whether pages flip horizontally, the first two being horizontal; reordering or
 * inserting constants shifts the ordinals beginScroll depends on.
 */
package app.ui.reader.layout.mode;

/**
 * How pages flip. The ordinals are fixed by PageScrollAnimator.beginScroll: in 1 and 2 the next page
 * moves in by -1, in 0 and 3 by +1.
 */
public enum FlipMode {
    HorizontalReversed(true),
    Horizontal(true),
    Vertical(false),
    VerticalReversed(false);

    public final boolean horizontal;

    FlipMode(boolean horizontal) {
        this.horizontal = horizontal;
    }
}

/*
 * The three positions that key AdScreen's ad pages.
 */
package app.ui.reader.layout.mode;

/** A page relative to the one on screen. */
public enum FrameLogger {
    previous,
    current,
    next
}

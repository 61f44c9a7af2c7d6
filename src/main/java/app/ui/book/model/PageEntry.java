/*
 * A page's look is reached as getStyle().theme.getBackgroundColor(); theme is a public field and
 * can be replaced after construction.
 */
package app.ui.book.model;

import style.ArgbColor;

/** A page of a book, with the style it is shown in. */
public class PageEntry {

    private final Style mStyle;

    public PageEntry(Style style) {
        mStyle = style;
    }

    public Style getStyle() {
        return mStyle;
    }

    public static class Style {

        public Theme theme;

        public Style(Theme theme) {
            this.theme = theme;
        }
    }

    public static class Theme {

        private final ArgbColor mBackgroundColor;

        public Theme(ArgbColor backgroundColor) {
            mBackgroundColor = backgroundColor;
        }

        public ArgbColor getBackgroundColor() {
            return mBackgroundColor;
        }
    }
}

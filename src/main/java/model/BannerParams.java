/*
 * Public fields only, with Java's defaults: remove starts false, and the margins, num, width and
 * height start at 0 until the caller sets them.
 */
package model;

/**
 * Request of Zj.banner: margins in dp; remove takes the banner away instead of showing one.
 */
public class BannerParams {
    public String posId;
    public boolean remove;
    public int marginTop;
    public int marginBottom;
    public int marginStart;
    public int marginEnd;
    public int num;
    public int width;
    public int height;
}

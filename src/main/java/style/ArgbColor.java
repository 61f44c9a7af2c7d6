/*
 * Mutable holder of four colour channels; the constructor stores them as given without checking
 * the 0 to 255 range.
 */
package style;

/** A colour as its alpha, red, green and blue parts, each 0 to 255. */
public class ArgbColor {

    public int alpha;
    public int red;
    public int green;
    public int blue;

    public ArgbColor(int alpha, int red, int green, int blue) {
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}

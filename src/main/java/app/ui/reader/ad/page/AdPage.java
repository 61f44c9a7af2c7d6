/*
 * The ad page's data.
 */
package app.ui.reader.ad.page;

/** An ad page of the reader; adData is the ad it shows. */
public class AdPage {

    public Object adData;

    public AdPage(Object adData) {
        this.adData = adData;
    }
}

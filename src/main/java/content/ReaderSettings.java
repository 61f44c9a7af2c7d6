/*
 * Holds one process-wide flag that is kept only in memory and starts false. It tells whether ad
 * reporting is turned off.
 */
package content;

/** The reader's settings. */
public class ReaderSettings {

    private static boolean sAdReportDisabled;

    public static boolean isAdReportDisabled() {
        return sAdReportDisabled;
    }

    public static void setAdReportDisabled(boolean disabled) {
        sAdReportDisabled = disabled;
    }
}

/*
 * Maps the wire number of the pages messages' type field to a constant; 0 is the only number
 * mapped.
 */
package app.pages.model;

/** The type field that the pages messages share; number is the value on the wire. */
public enum Organization {
    ORGANIZED_REMOTE(0);

    public final int number;

    Organization(int number) {
        this.number = number;
    }

    /** Returns the constant for a wire number, or null for a number this enum does not map. */
    public static Organization forNumber(int value) {
        switch (value) {
            case 0:
                return ORGANIZED_REMOTE;
            default:
                return null;
        }
    }
}

/*
 * Starts a StringBuilder from a given string, so callers can chain appends.
 */
package faceverify;

/**
 * String building helper.
 */
public class a_2 {
    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}

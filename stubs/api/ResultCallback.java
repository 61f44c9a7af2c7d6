/*
 * Declares a callback taking an int code and String data.
 */
package api;

/**
 * Stand-in for the app host's answer to a page's call: a code (0 for success) and a message or
 * JSON data.
 */
public interface ResultCallback {
    void onResult(int code, String data);
}

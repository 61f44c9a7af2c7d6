package com.dtf.face.utils;

/**
 * Settings read from the client config that the loading screen applies; ⁱ() restores the
 * defaults.
 */
public class ClientConfigUtil {
    /** How many face attributes FaceFrameHolder keeps; 0 keeps none. */
    public static int attrHistoryLimit = 0;

    public static int ˊ() {
        return attrHistoryLimit;
    }

    public static void ⁱ() {
        attrHistoryLimit = 0;
    }
}

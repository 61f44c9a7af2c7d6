/*
 * Two process-wide static strings, null until other code assigns them.
 */
package com.alipay.zoloz.toyger.blob;

/**
 * The token that goes with each captured frame's data, and its backup.
 */
public class FaceDataFrameInfo {
    public static String info_cache;
    public static String info_cache_bak;
}

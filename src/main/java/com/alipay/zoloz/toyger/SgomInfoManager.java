/*
 * Process-wide static state: a detection flag toggled by setSimpleFlagsDetect, and one shared map
 * from integer keys to values whose writes go through a synchronized method.
 */
package com.alipay.zoloz.toyger;

import java.util.HashMap;
import java.util.Map;

/**
 * Session info for the capture engine: the simple-flags detection switch and keyed values.
 */
public class SgomInfoManager {
    public static boolean simpleFlagsDetect = true;
    public static final Map<Integer, Object> info = new HashMap<>();

    public static void setSimpleFlagsDetect(boolean enable) {
        simpleFlagsDetect = enable;
    }

    public static synchronized void updateSgomInfo(int key, Object value) {
        info.put(key, value);
    }
}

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

    /**
     * Whether face samples go to the verify task (h_2): the client config names a verify mode.
     */
    public static boolean ˈ() {
        com.dtf.face.config.AndroidClientConfig config = app.facecapture.FaceVerifyManager.getInstance().getAndroidClientConfig();
        return config != null && config.getVerifyMode() != null && !config.getVerifyMode().isEmpty();
    }

    /**
     * Whether the algorithm drives photinus itself (PhotinusLiveness in the algorithm's
     * liveness_combination), so the light-sensor helper is used instead of the emulator.
     */
    public static boolean ˆ() {
        com.dtf.face.config.AndroidClientConfig config = app.facecapture.FaceVerifyManager.getInstance().getAndroidClientConfig();
        com.alibaba.fastjson.JSONObject algorithm = config != null ? config.getAlgorithm() : null;
        com.alibaba.fastjson.JSONArray combination = algorithm != null ? algorithm.getJSONArray("liveness_combination") : null;
        return combination != null && combination.contains("PhotinusLiveness");
    }
}

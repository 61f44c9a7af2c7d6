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

    /** The client config's extra parameters (its clientExtParamStr), as parseConfig took them. */
    public static com.alibaba.fastjson.JSONObject extParams = new com.alibaba.fastjson.JSONObject();

    /**
     * The extra parameters that the verify service sent with the protocol (a JSON object); empty
     * without them.
     */
    static com.alibaba.fastjson.JSONObject ext(com.dtf.face.config.AndroidClientConfig config) {
        com.alibaba.fastjson.JSONObject ext = config == null ? null
                : com.alibaba.fastjson.JSON.parseObject(config.clientExtParamStr);
        return ext == null ? new com.alibaba.fastjson.JSONObject() : ext;
    }

    /** Whether the cache folder is emptied before the config is downloaded. */
    public static boolean needClearCache(com.dtf.face.config.AndroidClientConfig config) {
        return ext(config).getBooleanValue("clearCache");
    }

    /** Where the client-config file is downloaded from. */
    public static String getConfigUrl(com.dtf.face.config.AndroidClientConfig config) {
        return ext(config).getString("configUrl");
    }

    /** The client-config file's name in the cache folder. */
    public static String getConfigName(com.dtf.face.config.AndroidClientConfig config) {
        return ext(config).getString("configName");
    }

    /** Whether the flow goes on without the guide page when its web view cannot be made. */
    public static boolean isEnvPriorityEnabled(com.dtf.face.config.AndroidClientConfig config) {
        return ext(config).getBooleanValue("ENABLE_ENV_PRIORITY");
    }

    /** Whether the event log is also written to a file. */
    public static boolean isFileLogEnabled(com.dtf.face.config.AndroidClientConfig config) {
        return ext(config).getBooleanValue("fileLog");
    }

    public static void parseConfig(com.dtf.face.config.AndroidClientConfig config) {
        extParams = ext(config);
    }

    /**
     * Applies the parsed settings: the face-attribute history limit (ˊ).
     */
    public static void applyConfig(com.dtf.face.config.AndroidClientConfig config) {
        attrHistoryLimit = extParams.getIntValue("attrHistoryLimit");
    }
}

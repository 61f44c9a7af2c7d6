/*
 * Static helpers that read the client config, either from FaceVerifyManager or from an argument.
 * ext parses the config's clientExtParamStr into a fresh JSON object on every call, and
 * parseConfig stores that object in extParams. applyConfig reads extParams, so parseConfig must
 * run first; otherwise the limit comes from the previous config or the empty default.
 */
package com.dtf.face.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dtf.face.config.AndroidClientConfig;
import com.dtf.face.config.Upload;

import app.facecapture.FaceVerifyManager;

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

    /**
     * Resets only attrHistoryLimit; extParams keeps its last value.
     */
    public static void ⁱ() {
        attrHistoryLimit = 0;
    }

    /**
     * Whether the capture runs through the verify task (h_2), which takes the face samples and the
     * photinus record: the client config names a verify mode or records a photinus video (no
     * upload section, or upload.photinusVideo). Recent frames are cached only when this is false.
     */
    public static boolean ˈ() {
        AndroidClientConfig config = FaceVerifyManager.getInstance().getAndroidClientConfig();
        Upload upload = config != null ? config.getUpload() : null;
        // With no config, upload is null and the result is true. config is dereferenced only when
        // upload is non-null, which implies config is non-null. For example, an upload section
        // with photinusVideo false and an empty verifyMode gives false.
        return upload == null || upload.photinusVideo || !TextUtils.isEmpty(config.getVerifyMode());
    }

    /**
     * Whether the algorithm drives photinus itself (PhotinusLiveness in the algorithm's
     * liveness_combination), so the light-sensor helper is used instead of the emulator.
     */
    public static boolean ˆ() {
        AndroidClientConfig config = FaceVerifyManager.getInstance().getAndroidClientConfig();
        JSONObject algorithm = config != null ? config.getAlgorithm() : null;
        JSONArray combination = algorithm != null ? algorithm.getJSONArray("liveness_combination") : null;
        // contains compares elements with equals, so only an exact string element matches.
        return combination != null && combination.contains("PhotinusLiveness");
    }

    /** The client config's extra parameters (its clientExtParamStr), as parseConfig took them. */
    public static JSONObject extParams = new JSONObject();

    /**
     * The extra parameters that the verify service sent with the protocol (a JSON object); empty
     * without them.
     */
    static JSONObject ext(AndroidClientConfig config) {
        // A null config or a null parse result becomes an empty object, so every getter below
        // falls back to defaults: false for booleans, null for strings.
        JSONObject ext = config == null ? null
                : JSON.parseObject(config.clientExtParamStr);
        return ext == null ? new JSONObject() : ext;
    }

    /** Whether the cache folder is emptied before the config is downloaded. */
    public static boolean needClearCache(AndroidClientConfig config) {
        return ext(config).getBooleanValue("clearCache");
    }

    /** Where the client-config file is downloaded from. */
    public static String getConfigUrl(AndroidClientConfig config) {
        return ext(config).getString("configUrl");
    }

    /** The client-config file's name in the cache folder. */
    public static String getConfigName(AndroidClientConfig config) {
        return ext(config).getString("configName");
    }

    /** Whether the flow goes on without the guide page when its web view cannot be made. */
    public static boolean isEnvPriorityEnabled(AndroidClientConfig config) {
        return ext(config).getBooleanValue("ENABLE_ENV_PRIORITY");
    }

    /** Whether the event log is also written to a file. */
    public static boolean isFileLogEnabled(AndroidClientConfig config) {
        return ext(config).getBooleanValue("fileLog");
    }

    public static void parseConfig(AndroidClientConfig config) {
        // Stores a new object; the previous extParams is replaced, not merged.
        extParams = ext(config);
    }

    /**
     * Applies the parsed settings: the face-attribute history limit (ˊ).
     */
    public static void applyConfig(AndroidClientConfig config) {
        // getIntValue gives 0 for a missing key, so without attrHistoryLimit the limit returns to
        // 0 and no attributes are kept.
        attrHistoryLimit = extParams.getIntValue("attrHistoryLimit");
    }
}

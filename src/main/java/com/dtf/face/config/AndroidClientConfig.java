/*
 * Data object filled from the protocol's JSON. Every field is public, so the getters and direct
 * field access see the same values. Nested sections such as upload, coll or navi are null when
 * absent, and readers such as ClientConfigUtil check before using them.
 */
package com.dtf.face.config;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The face flow's client config.
 */
public class AndroidClientConfig {
    public String token;
    /**
     * Starts as an empty map rather than null, so it can be read even when the JSON omits it.
     */
    public HashMap<String, String> suitable = new HashMap<>();
    /**
     * Set by Protocol.parseExtParams and parsed as JSON by ClientConfigUtil.ext.
     */
    public String clientExtParamStr;
    public int ui;
    public JSONObject algorithm;
    public ArrayList<SDKAction> sdkActionList;
    public Coll coll;
    public SceneEnv sceneEnv;
    public JSONObject simpleFlags;
    public NavigatePage navi;
    public Upload upload;
    public DeviceSetting[] deviceSettings;
    public String verifyMode;

    public int getUi() {
        return ui;
    }

    public JSONObject getAlgorithm() {
        return algorithm;
    }

    public ArrayList<SDKAction> getSdkActionList() {
        return sdkActionList;
    }

    public Coll getColl() {
        return coll;
    }

    public SceneEnv getSceneEnv() {
        return sceneEnv;
    }

    public JSONObject getSimpleFlags() {
        return simpleFlags;
    }

    public NavigatePage getNavi() {
        return navi;
    }

    public Upload getUpload() {
        return upload;
    }

    public DeviceSetting[] getDeviceSettings() {
        return deviceSettings;
    }

    public String getVerifyMode() {
        return verifyMode;
    }
}

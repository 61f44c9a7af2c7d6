/*
 * Validity depends on errMsg alone: isValid is true exactly when errMsg is null, whatever type and
 * content hold.
 */
package com.dtf.face.config;

import com.alibaba.fastjson.JSONObject;

/**
 * A custom UI config given by the app; errMsg is set when its content could not be parsed.
 */
public class CustomUIConfig {
    public int type;
    public JSONObject content;
    public String errMsg;

    public boolean isValid() {
        return errMsg == null;
    }

    public String getErrMsg() {
        return errMsg;
    }
}

/*
 * Parses custom UI config JSON and keeps a map from each type to its last valid config. Parsing
 * and clearing are synchronized on the class, and the map is a public shared field that other code
 * reads directly.
 */
package util;

import com.alibaba.fastjson.JSON;
import com.dtf.face.config.CustomUIConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Parses the app's custom UI configs and keeps the valid ones by type until cleared.
 */
public class ConfigStore {
    public static final Map<Integer, CustomUIConfig> configs = new HashMap<>();

    /**
     * content must be a JSON object; otherwise the result carries an error message.
     */
    public static synchronized CustomUIConfig parseCustomUIConfig(int type, String content) {
        CustomUIConfig config = new CustomUIConfig();
        config.type = type;
        try {
            // Any parse failure, such as invalid JSON or a top-level array, is swallowed and
            // leaves content null.
            config.content = JSON.parseObject(content);
        } catch (Throwable ignored) {}
        // An invalid config is returned with errMsg but not stored, so an earlier valid config of
        // the same type stays in the map; a valid one replaces it.
        if (config.content == null) {
            config.errMsg = "custom UI config " + type + " is not a JSON object";
        } else {
            configs.put(type, config);
        }
        return config;
    }

    public static synchronized void clear() {
        configs.clear();
    }
}

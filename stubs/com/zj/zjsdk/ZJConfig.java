package com.zj.zjsdk;

/**
 * Stand-in for the ZJ ad SDK's init settings: the app id.
 */
public class ZJConfig {
    final String appId;

    ZJConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private final String appId;

        public Builder(String appId) {
            this.appId = appId;
        }

        public ZJConfig build() {
            return new ZJConfig(appId);
        }
    }
}

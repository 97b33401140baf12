/* Stand-in for the mediation ad SDK (not the real SDK): the settings handed to init. */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId;
    String appName;
    boolean useMediation;
    TTCustomController customController;

    public void setCustomController(TTCustomController customController) {
        this.customController = customController;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        /**
         * This stub ignores the debug flag; the SDK's builder keeps it in the config.
         */
        public Builder debug(boolean debug) {
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            config.useMediation = useMediation;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}

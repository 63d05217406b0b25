// Stand-in for the Kuaishou ad SDK (a host SDK that can't be had here): the init configuration.
package com.kwad.sdk.api;

/**
 * KsAdSDK.init here ignores this config, whereas the real SDK needs the app id.
 */
public class SdkConfig {

    public final String appId;
    public final boolean showNotification;
    public final boolean debug;

    private SdkConfig(Builder builder) {
        appId = builder.appId;
        showNotification = builder.showNotification;
        debug = builder.debug;
    }

    public static class Builder {
        private String appId;
        private boolean showNotification;
        private boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}

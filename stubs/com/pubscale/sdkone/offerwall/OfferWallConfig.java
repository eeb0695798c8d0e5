// Stand-in for the PubScale offerwall SDK's configuration (not served by any registry here): holds the unique id.
package com.pubscale.sdkone.offerwall;

import android.content.Context;

public class OfferWallConfig {

    private final String uniqueId;

    private OfferWallConfig(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public static class Builder {

        private String uniqueId = "";

        public Builder(Context context, String appKey) {
        }

        public Builder setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Builder setFullscreenEnabled(boolean fullscreen) {
            return this;
        }

        public OfferWallConfig build() {
            return new OfferWallConfig(uniqueId);
        }
    }
}

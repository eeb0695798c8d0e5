// Stand-in for the PubScale offerwall SDK's init callback (not served by any registry here).
package com.pubscale.sdkone.offerwall.models;

import com.pubscale.sdkone.offerwall.models.errors.InitError;

public interface OfferWallInitListener {
    void onInitSuccess();

    void onInitFailed(InitError initError);
}

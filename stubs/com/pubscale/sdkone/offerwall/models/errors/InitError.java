// Stand-in for the PubScale offerwall SDK's init error (not served by any registry here): no members are used.
package com.pubscale.sdkone.offerwall.models.errors;

public class InitError {
}

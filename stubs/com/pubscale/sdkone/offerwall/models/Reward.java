// Stand-in for the PubScale offerwall SDK's reward (not served by any registry here): no members are used.
package com.pubscale.sdkone.offerwall.models;

public class Reward {
}

// Part of the ad service stand-in (com.garrilix.ad.msdk.presenter): what a reward video tells its
// caller. The app's reward listeners implement it and override what they need.
package com.garrilix.ad.msdk.presenter;

public interface RewardVideoAdListener {

    default void onAdShow() {
    }

    /** The video played to its end. */
    default void onVideoComplete() {
    }

    /** The reward is earned. */
    default void onRewardVerify() {
    }

    /** The video closed; the caller's flow goes on. */
    default void onAdClose() {
    }

    default void onAdFail(String message) {
    }
}

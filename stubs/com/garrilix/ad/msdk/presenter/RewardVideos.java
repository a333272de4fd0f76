// Part of the ad service stand-in (com.garrilix.ad.msdk.presenter): a reward video that is
// watched to the end at once, reported on the main thread so that the caller's flow goes on.
package com.garrilix.ad.msdk.presenter;

import android.os.Handler;
import android.os.Looper;

final class RewardVideos {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RewardVideos() {
    }

    static void watchToEnd(RewardVideoAdListener listener) {
        if (listener == null) {
            return;
        }
        MAIN.post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify();
            listener.onAdClose();
        });
    }

    static void watchToEnd(InterFullAdListener listener) {
        if (listener == null) {
            return;
        }
        MAIN.post(() -> {
            listener.onAdShow();
            listener.onAdReward();
            listener.onAdClose();
        });
    }
}

// Stand-in for the ad service's BestInterFullRewardAdPresenter (com.garrilix.ad.msdk.presenter):
// plays a reward video. No ad shows here: the video reports it was watched to the end.
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;

public class BestInterFullRewardAdPresenter {

    public static final PresenterFactory<BestInterFullRewardAdPresenter> factory =
            new PresenterFactory<>(BestInterFullRewardAdPresenter::new);

    private BestInterFullRewardAdPresenter(Activity activity) {
    }

    public static BestInterFullRewardAdPresenter getInstance(Activity activity) {
        return factory.get(activity);
    }

    /** Plays the video for the caller's request (not read here) and reports to the listener. */
    public void show(Activity activity, Object request, RewardVideoAdListener listener) {
        RewardVideos.watchToEnd(listener);
    }

    public void showAd(Activity activity, Object request, RewardVideoAdListener listener) {
        show(activity, request, listener);
    }
}

// Stand-in for the ad service's InterFullSinglePresenter (com.garrilix.ad.msdk.presenter): a
// full-screen video ad with a reward. No ad shows here: it reports shown, rewarded and closed.
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;

public class InterFullSinglePresenter {

    public static final PresenterFactory<InterFullSinglePresenter> factory =
            new PresenterFactory<>(InterFullSinglePresenter::new);

    private InterFullSinglePresenter(Activity activity) {
    }

    public void show(int scene, InterFullAdListener listener, Activity activity) {
        RewardVideos.watchToEnd(listener);
    }
}

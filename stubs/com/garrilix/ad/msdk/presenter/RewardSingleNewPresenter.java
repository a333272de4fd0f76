// Stand-in for the ad service's RewardSingleNewPresenter (com.garrilix.ad.msdk.presenter): tells
// whether a reward video is ready. Here one always is (and is watched to the end when played).
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;

public class RewardSingleNewPresenter {

    private static final PresenterFactory<RewardSingleNewPresenter> PRESENTERS =
            new PresenterFactory<>(RewardSingleNewPresenter::new);

    private RewardSingleNewPresenter(Activity activity) {
    }

    public static RewardSingleNewPresenter getInstance(Activity activity) {
        return PRESENTERS.get(activity);
    }

    public boolean isReady() {
        return true;
    }
}

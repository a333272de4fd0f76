// Stand-in for the ad service's InterstitialAdPresenter (com.garrilix.ad.msdk.presenter): an
// interstitial ad for a scene. No ad shows here.
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;

public class InterstitialAdPresenter {

    private static final PresenterFactory<InterstitialAdPresenter> PRESENTERS =
            new PresenterFactory<>(InterstitialAdPresenter::new);

    private InterstitialAdPresenter(Activity activity) {
    }

    public static InterstitialAdPresenter getInstance(Activity activity) {
        return PRESENTERS.get(activity);
    }

    public void show(Activity activity, int positionId) {
    }
}

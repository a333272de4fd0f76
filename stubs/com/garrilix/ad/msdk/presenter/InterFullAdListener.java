// Part of the ad service stand-in (com.garrilix.ad.msdk.presenter): what a full-screen video ad
// of InterFullSinglePresenter tells its caller.
package com.garrilix.ad.msdk.presenter;

public interface InterFullAdListener {

    void onAdClose();

    void onAdShow();

    void onAdFail();

    void onAdReward();
}

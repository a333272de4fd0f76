// Stand-in for the ad service's AdPresenter (com.garrilix.ad.msdk.presenter): a banner ad in a
// container of a page or dialog. No ad shows here: the container is hidden. The app's callers set
// up and show the ad under several names, all kept.
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public class AdPresenter {

    private static final PresenterFactory<AdPresenter> PRESENTERS = new PresenterFactory<>(AdPresenter::new);

    private AdPresenter(Activity activity) {
    }

    public static AdPresenter get(Activity activity) {
        return PRESENTERS.get(activity);
    }

    public static AdPresenter getInstance(Activity activity) {
        return PRESENTERS.get(activity);
    }

    public static AdPresenter newInstance(Activity activity) {
        return new AdPresenter(activity);
    }

    /** Says where the ad goes: in a dialog or a page, which page, which ad slot. Nothing loads. */
    public void load(Boolean isDialog, String page, String did) {
    }

    public void configure(Boolean isDialog, String page, String did) {
        load(isDialog, page, did);
    }

    public void setAdParam(Boolean isDialog, String page, String did) {
        load(isDialog, page, did);
    }

    public void loadAd(Boolean isDialog, String page, String did) {
        load(isDialog, page, did);
    }

    /** Shows the ad in the container: with no ad, the container is hidden. */
    public void showInto(Activity activity, FrameLayout container) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void loadAdInto(Activity activity, FrameLayout container) {
        showInto(activity, container);
    }

    public void showAd(Activity activity, FrameLayout container) {
        showInto(activity, container);
    }
}

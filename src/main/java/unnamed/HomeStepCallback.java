package unnamed;

import com.garrilix.common.bean.GoldBean;

/**
 * What the old home page (HomeStepView) hands to its host.
 */
public interface HomeStepCallback {
    void onFloatingClick();

    void onToolClick();

    void onPause();

    /** A reward's gold; isSign tells a sign-in reward from a flow reward. */
    void showRewardDialog(GoldBean gold, boolean isSign);

    void updateGold(String gold);

    void onUserHeaderClick();
}

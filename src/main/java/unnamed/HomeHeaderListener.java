/*
 * Receives the old home header's taps on a header task, the sign-in task or the user header.
 */
package unnamed;

import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;

/**
 * Taps in the old home's header.
 */
public interface HomeHeaderListener {
    void onHeaderTaskClick(MainHeaderTaskBean data);

    void onSignTaskClick(HomeSignTask data);

    void onUserHeaderClick();
}

// Stand-in for the support library's NestedScrollingParentHelper (android.support.v4, not served), which SmartRefreshLayout
// (built against the support library) uses: the AndroidX class that it became.
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}

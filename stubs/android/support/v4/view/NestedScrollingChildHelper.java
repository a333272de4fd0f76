// Stand-in for the support library's NestedScrollingChildHelper (android.support.v4, not served), which SmartRefreshLayout
// (built against the support library) uses: the AndroidX class that it became.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}

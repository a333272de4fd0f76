// Stand-in for the support library's NestedScrollingChild (android.support.v4, not served), which SmartRefreshLayout
// (built against the support library) uses: the AndroidX class that it became.
package android.support.v4.view;

public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}

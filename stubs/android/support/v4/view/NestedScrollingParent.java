// Stand-in for the support library's NestedScrollingParent (android.support.v4, not served), which SmartRefreshLayout
// (built against the support library) uses: the AndroidX class that it became.
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}

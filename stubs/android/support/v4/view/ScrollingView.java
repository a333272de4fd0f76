// Stand-in for the support library's ScrollingView (android.support.v4, not served), which SmartRefreshLayout
// (built against the support library) uses: the AndroidX class that it became.
package android.support.v4.view;

public interface ScrollingView extends androidx.core.view.ScrollingView {
}

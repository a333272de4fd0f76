// Stand-in for the support library's ViewCompat (android.support.v4, not served), which SmartRefreshLayout
// (built against the support library) uses: the AndroidX class that it became.
package android.support.v4.view;

/** Its static members (isNestedScrollingEnabled …) are AndroidX ViewCompat's. */
public class ViewCompat extends androidx.core.view.ViewCompat {
    protected ViewCompat() {
    }
}

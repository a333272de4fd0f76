// Stand-in for the design support library's CoordinatorLayout (android.support.design, not served),
// which SmartRefreshLayout (built against the support library) looks for around itself; the app
// has none.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the GuideView library's size helper (com.binioter.guideview.DimenUtil): turns dp
// into pixels.
package com.binioter.guideview;

import android.content.Context;

public final class DimenUtil {

    private DimenUtil() {
    }

    /** dp in pixels of this screen, rounded. */
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

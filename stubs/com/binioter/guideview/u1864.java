// Stand-in for the GuideView library's size helper (com.binioter.guideview; the app names it
// u1864): turns dp into pixels.
package com.binioter.guideview;

import android.content.Context;

public final class u1864 {

    private u1864() {
    }

    /** dp in pixels of this screen, rounded. */
    public static int Ᏹ(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

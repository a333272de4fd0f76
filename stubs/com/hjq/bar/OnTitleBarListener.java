// Stand-in for the TitleBar library's OnTitleBarListener (com.hjq.bar): told of taps on the
// title bar's left (back), title and right views.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    default void onLeftClick(View titleBar) {
    }

    default void onTitleClick(View titleBar) {
    }

    default void onRightClick(View titleBar) {
    }
}

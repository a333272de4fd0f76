// Stand-in for the TitleBar library's OnTitleBarListener (com.hjq.bar): told of taps on the
// title bar's left (back), title and right views. The app's callers override these under two sets
// of names, both kept: a tap calls the plain name and then the other one.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    default void onLeftClick(View titleBar) {
    }

    default void onTitleClick(View titleBar) {
    }

    default void onRightClick(View titleBar) {
    }

    /** The left (back) view was tapped. */
    default void Ᏹ(View titleBar) {
    }

    /** The title was tapped. */
    default void ᙕ(View titleBar) {
    }

    /** The right view was tapped. */
    default void ᡤ(View titleBar) {
    }
}

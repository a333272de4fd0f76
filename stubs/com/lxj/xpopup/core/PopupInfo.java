// Stand-in for XPopup's popup settings (com.lxj.xpopup.core.PopupInfo), filled by XPopup.Builder.
package com.lxj.xpopup.core;

import android.graphics.Color;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public int shadowBgColor = Color.parseColor("#7F000000");
    public int maxWidth;
    public int maxHeight;
    public int popupWidth;
    public int popupHeight;
}

package com.ex.videosdk.veiw.xpop.core;

import com.ex.videosdk.veiw.xpop.interfaces.XPopupCallback;

/** The options a popup is shown with (set through XPopup.Builder). */
public class PopupInfo {
    public boolean isDestroyOnDismiss = false;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean hasShadowBg = true;
    public boolean autoOpenSoftInput = false;
    public int popupWidth = 0;
    public XPopupCallback xPopupCallback;
}

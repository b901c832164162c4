/*
 * Dismiss callback for the toolbar popup: turns navTopRightImage2 back to 0 degrees, undoing the
 * 45-degree turn made when the popup opens.
 */
package com.dravator.basic.main.fragment

import com.dravator.basic.main.widget.CustomTitleBar
import razerdp.basepopup.BasePopupWindow

class PopDismissListener(private val customTitleBar: CustomTitleBar) : BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
        customTitleBar.navTopRightImage2.apply {
            animate().rotation(0f)
        }
    }
}

/*
 * Rotates the fragment's more icon back to 0 degrees when the toolbar pop-up is dismissed.
 */
package com.dravator.basic.main.fragment

import razerdp.basepopup.BasePopupWindow

class MoreIconResetOnDismiss(private val fragment: MainSGY3Fragment) :
    BasePopupWindow.OnDismissListener() {
    override fun onDismiss() {
        fragment.ivMore.animate().rotation(0f)
    }
}

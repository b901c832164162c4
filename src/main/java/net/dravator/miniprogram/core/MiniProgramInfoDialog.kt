/*
 * Bottom sheet dialog that shows a description passed in its arguments bundle, with a button that
 * dismisses it. initWidget displays the value that initBundle read.
 */
package net.dravator.miniprogram.core

import android.os.Bundle
import android.widget.TextView
import net.dravator.miniprogram.R
import net.dravator.miniprogram.container.BaseBottomSheetDialog

class MiniProgramInfoDialog : BaseBottomSheetDialog() {

    companion object {
        /**
         * Argument key under which callers pass the description text.
         */
        const val INFO_DESCRIPTION = "INFO_DESCRIPTION"
    }

    private var description: String? = ""

    override fun getContentLayoutId(): Int {
        return R.layout.mp_dialog_info
    }

    override fun getBackgroundColorRes(): Int {
        return R.color.white
    }

    override fun getPeekHeight(): Int {
        return 0
    }

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        // Null when there is no bundle or no such key, and the text view then shows nothing.
        description = bundle?.getString(INFO_DESCRIPTION)
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        rootView.findViewById<TextView>(R.id.tvInfo)!!.text = description
        // Tapping this view closes the sheet.
        rootView.findViewById<TextView>(R.id.cvKown)!!.setOnClickListener {
            dismiss()
        }
    }
}

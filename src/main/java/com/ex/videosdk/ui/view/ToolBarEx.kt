/*
 * Builds a one-row header inside the toolbar: a back icon on the left and a bold, white,
 * single-line centred title beside it. Both sit below the status bar, pushed down by a top margin.
 * initToolBar creates these views only on its first call, and setTitle changes the title text
 * afterwards.
 */
package com.ex.videosdk.ui.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ex.videosdk.R
import com.ex.videosdk.ext.util.getResourcesColor
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ext.view.load
import com.ex.videosdk.ext.view.setTextEx

class ToolBarEx : Toolbar {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var imageBack:ImageView? = null
    var tvTitle : TextView? = null
    var parentLayout: LinearLayout? = null
    fun initToolBar(
        title: String = "",
        width:Int,
        height:Int,
        img: Int,
        statusBarHeight: Int,
        onBackClick: ()->Unit
    ) {
        // Later calls find imageBack already set and do nothing, so any new title, icon, sizes or
        // callback passed then are ignored.
        if (imageBack == null) {
            parentLayout = LinearLayout(context)
            val parentParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            parentParams.setMargins(0, statusBarHeight, 0, 0)
            parentLayout?.layoutParams = parentParams
            parentLayout?.orientation = LinearLayout.HORIZONTAL
            parentLayout?.setGravity(Gravity.CENTER_VERTICAL)

            imageBack = ImageView(context)
            // width and height are taken in dp and converted with getDp2px before use.
            val imageParams = LinearLayout.LayoutParams(width.getDp2px(), height.getDp2px())
            imageBack?.layoutParams = imageParams
            imageBack?.load(img)
            imageBack?.clickNoRepeat {
                onBackClick()
            }

            tvTitle = TextView(context)
            tvTitle?.setTextEx(title)?.setTextSize(16f)
            tvTitle?.maxLines = 1
            tvTitle?.ellipsize = TextUtils.TruncateAt.END
            tvTitle?.gravity = Gravity.CENTER
            tvTitle?.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            tvTitle?.setTextColor(context.getResourcesColor(R.color.white))
            val textViewParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A right margin of the icon width plus 14 dp balances the icon on the left. This puts
            // the weighted title's centre near the middle of the row rather than the middle of the
            // space after the icon.
            textViewParams.setMargins(0, 0, width.getDp2px() + 14.getDp2px(), 0)
            textViewParams.weight = 1f
            tvTitle?.layoutParams = textViewParams

            parentLayout?.addView(imageBack)
            parentLayout?.addView(tvTitle)
            addView(parentLayout)
        }
    }

    /**
     * Does nothing until initToolBar has created tvTitle.
     */
    fun setTitle(title: String){
        tvTitle?.text = title
    }

}

/*
 * Provides a mini program title bar: it inflates its layout, looks up the back, home, share and
 * close views, and keeps the current AppBean as shared state. setAppBean should come first, since
 * title visibility, setBackVisibility, getShareInfo and the home click all read that bean and do
 * nothing, or return null, without it. Hosts attach behaviour through the set…Listener methods.
 * showCapsule applies hide flags and one of three colour schemes to the capsules, the title and
 * the status bar font.
 */
package com.dravator.basic.core.widget.web.miniprogram

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.core.R
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.dao.model.others.ShareInfo

import net.dravator.miniprogram.beans.MPAppBean as AppBean
import net.dravator.miniprogram.core.MiniProgramState

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.sdk27.coroutines.onClick

import viewext.gone
import viewext.visible

/**
 * 小程序导航条
 */
class MiniProgramNavBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The view must be built with an Activity context, because the cast runs at construction and
     * the close button finishes that Activity.
     */
    private val activity = context as Activity

    /**
     * This block must stay above the findViewById properties, because Kotlin runs initializers in
     * declaration order and the views exist only after inflation.
     */
    init {
        View.inflate(context, R.layout.mini_program_nav_bar, this)
    }

    private val leftContainer: LinearLayout = findViewById(R.id.leftContainer)
    private val leftBack: ImageView = findViewById(R.id.leftBack)
    private val leftHome: ImageView = findViewById(R.id.leftHome)
    private val leftLine: View = findViewById(R.id.leftLine)
    private val rightContainer: LinearLayout = findViewById(R.id.rightContainer)
    private val rightMore: ImageView = findViewById(R.id.rightMore)
    private val rightClose: ImageView = findViewById(R.id.rightClose)
    private val rightLine: View = findViewById(R.id.rightLine)
    private val titleText: TextView = findViewById(R.id.titleText)

    private var appBean: AppBean? = null

    init {
        rightClose.onClick {
            activity.finish()
        }
    }

    fun getAppBean(): AppBean? = appBean

    fun setAppBean(appBean: AppBean) {
        this.appBean = appBean
        // Only showNav == 0 hides the title; any other value shows it.
        if (appBean.showNav == 0) {
            gone(titleText)
        } else {
            visible(titleText)
        }
    }

    fun getRightContainer(): LinearLayout = rightContainer

    /**
     * Returns null until setAppBean has been called; the bean's icon fills both sharePic and
     * miniIcon.
     */
    fun getShareInfo(): ShareInfo? {
        appBean?.run {
            return ShareInfo().apply {
                type = 55
                shareTitle = appName
                shareSummary = shareInfo
                shareUrl = this@run.shareUrl
                sharePic = icon
                miniIntroduction = introduction
                miniIcon = icon
            }
        }
        return null
    }

    fun setBackClickListener(backCallback: () -> Unit) {
        // Each call replaces the previous back listener rather than adding one.
        leftBack.onClick { backCallback() }
    }

    fun setBackVisibility(visibility: Int) {
        appBean?.run {
            // The call is ignored while no bean is set or when showNav is anything but 1.
            if (showNav == 1) {
                leftBack.visibility = visibility
            }
        }
    }

    fun setHomeClickListener(urlCallback: (String) -> Unit) {
        leftHome.onClick {
            appBean?.run {
                // Reopens the current mini program by its code; only a Ready state with a non-null
                // url reaches urlCallback, and every other state is dropped.
                MiniProgramManager.openMiniProgram(context, code) { state ->
                    when (state) {
                        is MiniProgramState.Ready -> state.url?.let(urlCallback)
                        else -> {
                        }
                    }
                }
                // The home button is hidden as soon as the open request is made, whatever state
                // comes back.
                setHomeVisibility(View.GONE)
            }
        }
    }

    /**
     * The back button width follows home visibility: 32f when shown, otherwise 20f, both passed
     * through SizeUtils.dp2px.
     */
    fun setHomeVisibility(visibility: Int) {
        leftHome.visibility = visibility
        leftLine.visibility = visibility
        val params = leftBack.layoutParams
        params.width =
            if (visibility == View.VISIBLE) SizeUtils.dp2px(32f) else SizeUtils.dp2px(20f)
        leftBack.layoutParams = params
    }

    fun setShareClickListener(shareCallback: (View) -> Unit) {
        // rightMore itself is passed to the callback, for example as an anchor for a share popup.
        rightMore.onClick { shareCallback(rightMore) }
    }

    fun setTitle(title: String) {
        titleText.text = title
    }

    /**
     * capsuleStyle: 2 白色胶囊, 3 通用胶囊, 其他为黑色胶囊
     */
    fun showCapsule(
        capsuleStyle: Int, hideRightCapsule: Boolean,
        hideMiniClose: Boolean, hideMiniShare: Boolean,
        disableMiniShare: Boolean
    ) {
        // The hide flags only ever hide views, so a later call with false does not show them
        // again.
        if (hideRightCapsule) gone(rightContainer)
        if (hideMiniClose) {
            gone(rightClose)
            gone(rightLine)
        }
        if (hideMiniShare) {
            gone(rightMore)
            // The divider is hidden when either the close or the share button is hidden.
            gone(rightLine)
        }
        if (disableMiniShare) {
            // Replaces any share listener with a no-op, so calling setShareClickListener
            // afterwards turns sharing back on.
            rightMore.setOnClickListener { }
        }
        // Styles 2 and 3 differ only in the border drawable and the divider colour; any other
        // value gets the black border, a dark status bar font and black title text.
        when (capsuleStyle) {
            2 -> {
                StatusBarUtils.setLightStatusBarFont(context as Activity)
                leftContainer.backgroundResource = R.drawable.mini_program_shape_border_white
                leftBack.setColorFilter(Color.WHITE)
                leftHome.setColorFilter(Color.WHITE)
                rightContainer.backgroundResource = R.drawable.mini_program_shape_border_white
                rightMore.setColorFilter(Color.WHITE)
                rightClose.setColorFilter(Color.WHITE)
                leftLine.setBackgroundResource(R.color.white_p20)
                rightLine.setBackgroundResource(R.color.white_p20)
                titleText.setTextColor(Color.WHITE)
            }
            3 -> {
                StatusBarUtils.setLightStatusBarFont(context as Activity)
                leftContainer.backgroundResource = R.drawable.mini_program_shape_border_general
                leftBack.setColorFilter(Color.WHITE)
                leftHome.setColorFilter(Color.WHITE)
                rightContainer.backgroundResource = R.drawable.mini_program_shape_border_general
                rightMore.setColorFilter(Color.WHITE)
                rightClose.setColorFilter(Color.WHITE)
                leftLine.setBackgroundResource(R.color.white_p40)
                rightLine.setBackgroundResource(R.color.white_p40)
                titleText.setTextColor(Color.WHITE)
            }
            else -> {
                StatusBarUtils.setDarkStatusBarFont(context as Activity)
                leftContainer.backgroundResource = R.drawable.mini_program_shape_border_black
                leftBack.setColorFilter(Color.TRANSPARENT)
                leftHome.setColorFilter(Color.TRANSPARENT)
                rightContainer.backgroundResource = R.drawable.mini_program_shape_border_black
                rightMore.setColorFilter(Color.TRANSPARENT)
                rightClose.setColorFilter(Color.TRANSPARENT)
                leftLine.setBackgroundResource(R.color.black_p6)
                rightLine.setBackgroundResource(R.color.black_p6)
                titleText.setTextColor(Color.BLACK)
            }
        }
    }

}

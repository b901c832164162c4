/*
 * A custom ConstraintLayout that inflates the mini-program title bar: a left capsule with back and
 * home buttons, a right capsule with a more/share button and a close button, and a centered title.
 * The host must be an Activity, because the context is cast when the view is built and the close
 * button finishes it. The host assigns appBean, which controls title visibility, whether back can
 * be shown, the home button's reload target and the share payload. It then wires callbacks through
 * the set*Listener methods and styles the bar with showCapsule. A home click asks
 * MiniProgramManager for the app's local entry URL and passes it to the callback only when the
 * reported state is Ready.
 */
package net.dravator.miniprogram.core

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import net.dravator.miniprogram.R
import net.dravator.miniprogram.beans.MPAppBean
import net.dravator.miniprogram.beans.MPShareInfo
import net.dravator.miniprogram.utils.dp2px
import net.dravator.miniprogram.utils.setDarkMode
import net.dravator.miniprogram.utils.setLightMode

class MiniProgramNavBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The cast throws ClassCastException if the view is created with a context that is not an
     * Activity, such as the application context.
     */
    private val activity = context as Activity

    private val leftContainer: LinearLayout
    private val leftBack: ImageView
    private val leftHome: ImageView
    private val leftLine: View

    val rightContainer: LinearLayout
    private val rightMore: ImageView
    private val rightClose: ImageView
    private val rightLine: View

    private val titleText: TextView

    /**
     * A showNav of 0 hides the title, and any other value shows it. This must be set before
     * setBackVisibility, home clicks and getShareInfo have any effect.
     */
    var appBean: MPAppBean? = null
        set(value) {
            field = value
            if (value!!.showNav == 0) {
                titleText.visibility = View.GONE
            } else {
                titleText.visibility = View.VISIBLE
            }
        }

    init {
        // The layout is inflated into this view, so the lookups below find its children. Each !!
        // throws if the layout lacks that id.
        inflate(context, R.layout.mp_layout_nav_bar, this)
        leftContainer = findViewById(R.id.leftContainer)!!
        leftBack = findViewById(R.id.leftBack)!!
        leftHome = findViewById(R.id.leftHome)!!
        leftLine = findViewById(R.id.leftLine)!!
        rightContainer = findViewById(R.id.rightContainer)!!
        rightMore = findViewById(R.id.rightMore)!!
        rightClose = findViewById(R.id.rightClose)!!
        rightLine = findViewById(R.id.rightLine)!!
        titleText = findViewById(R.id.titleText)!!
        // Close always finishes the host activity directly, and no callback is offered for it.
        rightClose.setOnClickListener {
            activity.finish()
        }
    }

    /**
     * Returns a type-1 payload in which the app icon fills both sharePic and miniIcon. Returns
     * null while appBean is unset.
     */
    fun getShareInfo(): MPShareInfo? {
        // The local copy lets the compiler smart-cast the mutable property to non-null.
        val appBean = appBean
        if (appBean != null) {
            val shareInfo = MPShareInfo()
            shareInfo.type = 1
            shareInfo.shareTitle = appBean.appName
            shareInfo.shareSummary = appBean.shareInfo
            shareInfo.shareUrl = appBean.shareUrl
            shareInfo.sharePic = appBean.icon
            shareInfo.miniIntroduction = appBean.introduction
            shareInfo.miniIcon = appBean.icon
            return shareInfo
        }
        return null
    }

    /**
     * Each call replaces the previous back listener.
     */
    fun setBackClickListener(backCallback: () -> Unit) {
        leftBack.setOnClickListener {
            backCallback()
        }
    }

    /**
     * Applies only when appBean is set and showNav is exactly 1. Otherwise the call is ignored and
     * back keeps its current visibility.
     */
    fun setBackVisibility(visibility: Int) {
        appBean?.also {
            if (it.showNav == 1) {
                leftBack.visibility = visibility
            }
        }
    }

    /**
     * Clicks do nothing while appBean is null.
     */
    fun setHomeClickListener(urlCallback: (url: String?) -> Unit) {
        leftHome.setOnClickListener {
            appBean?.also {
                // States other than Ready are ignored, so the callback runs only once a local
                // entry URL exists.
                MiniProgramManager.getLocalPath(context, it.code) { state ->
                    if (state is MiniProgramState.Ready) {
                        urlCallback(state.url)
                    }
                }
                // Home hides itself right after the request, without waiting for the path
                // callback.
                setHomeVisibility(View.GONE)
            }
        }
    }

    /**
     * Home and its divider always share one visibility. Only VISIBLE widens back to 32dp; both
     * INVISIBLE and GONE give it 20dp.
     */
    fun setHomeVisibility(visibility: Int) {
        leftHome.visibility = visibility
        leftLine.visibility = visibility

        val params = leftBack.layoutParams
        params.width =
            if (visibility == View.VISIBLE) dp2px(context, 32f) else dp2px(context, 20f)
        // The params are reassigned so the new width is applied and layout is requested.
        leftBack.layoutParams = params
    }

    /**
     * The callback receives the more button itself, which is the same view that was clicked.
     */
    fun setShareClickListener(shareCallback: (view: View) -> Unit) {
        rightMore.setOnClickListener {
            shareCallback(rightMore)
        }
    }

    fun setTitle(title: String) {
        titleText.text = title
    }

    /**
     * The flags can only hide or disable views and never restore them, so a later call with false
     * leaves them hidden. disableMiniShare swaps in a no-op listener, and a later
     * setShareClickListener re-enables sharing. Styles 2 and 3 both call setLightMode and tint
     * everything white, differing only in their drawables. Every other value, including 0 and 1,
     * calls setDarkMode with a black title.
     */
    fun showCapsule(
        capsuleStyle: Int,
        hideRightCapsule: Boolean,
        hideMiniClose: Boolean = false,
        hideMiniShare: Boolean = false,
        disableMiniShare: Boolean = false
    ) {
        if (hideRightCapsule) {
            rightContainer.visibility = GONE
        }
        if (hideMiniClose) {
            // Hiding either close or share also hides the divider between them.
            rightClose.visibility = GONE
            rightLine.visibility = GONE
        }
        if (hideMiniShare) {
            rightMore.visibility = GONE
            rightLine.visibility = GONE

        }
        if (disableMiniShare) {
            // The button stays visible and receives taps, but taps do nothing.
            rightMore.setOnClickListener { }
        }

        when (capsuleStyle) {
            2 -> {
                setLightMode(context as Activity)
                leftContainer.setBackgroundResource(R.drawable.mp_shape_border_white)
                leftBack.setColorFilter(Color.WHITE)
                leftHome.setColorFilter(Color.WHITE)
                rightContainer.setBackgroundResource(R.drawable.mp_shape_border_white)
                rightMore.setColorFilter(Color.WHITE)
                rightClose.setColorFilter(Color.WHITE)
                leftLine.setBackgroundResource(R.color.white_p20)
                rightLine.setBackgroundResource(R.color.white_p20)
                titleText.setTextColor(Color.WHITE)
            }
            3 -> {
                setLightMode(context as Activity)
                leftContainer.setBackgroundResource(R.drawable.mp_shape_border_general)
                leftBack.setColorFilter(Color.WHITE)
                leftHome.setColorFilter(Color.WHITE)
                rightContainer.setBackgroundResource(R.drawable.mp_shape_border_general)
                rightMore.setColorFilter(Color.WHITE)
                rightClose.setColorFilter(Color.WHITE)
                leftLine.setBackgroundResource(R.color.white_p40)
                rightLine.setBackgroundResource(R.color.white_p40)
                titleText.setTextColor(Color.WHITE)
            }
            else -> {
                setDarkMode(context as Activity)
                leftContainer.setBackgroundResource(R.drawable.mp_shape_border_black)
                // setColorFilter(int) uses SRC_ATOP, and a transparent source in that mode leaves
                // each pixel unchanged. This clears any white tint left by an earlier style 2 or 3
                // call.
                leftBack.setColorFilter(Color.TRANSPARENT)
                leftHome.setColorFilter(Color.TRANSPARENT)
                rightContainer.setBackgroundResource(R.drawable.mp_shape_border_black)
                rightMore.setColorFilter(Color.TRANSPARENT)
                rightClose.setColorFilter(Color.TRANSPARENT)
                leftLine.setBackgroundResource(R.color.black_p6)
                rightLine.setBackgroundResource(R.color.black_p6)
                titleText.setTextColor(Color.BLACK)
            }
        }
    }

}

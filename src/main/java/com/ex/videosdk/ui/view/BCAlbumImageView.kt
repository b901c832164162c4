/*
 * Shows a cover image inside a frame whose corners are rounded by clipping, with optional
 * overlays: a top-start index number on a badge image, a top-end label, a bottom category strip
 * and a bottom-end view count. All children are built in field initializers, and init adds them in
 * a fixed order so that later children draw on top. The category strip is added only when
 * setCategorys gets text. Each setter hides its overlay for null or empty text and shows it
 * otherwise. Scale arguments resize from fixed base sizes, so repeated calls do not compound.
 */
package com.ex.videosdk.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ex.videosdk.R
import com.ex.videosdk.databinding.EvsAlbumViewCountBinding
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ext.view.loads

/**
 * 专辑封面图片视图
 * 支持封面图片、左上角角标、右上角标签、底部分类
 * 封面圆角
 */
class BCAlbumImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val coverImageView: ImageView = ImageView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // FIT_XY stretches the image to fill the frame and ignores its aspect ratio.
        scaleType = ImageView.ScaleType.FIT_XY
    }


    val leftTopTag: TextView = TextView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            // The negative top margin shifts the number 7dp up past the top edge, and the part
            // above the frame is not visible.
            setMargins(getDp2px(4), -getDp2px(7), 0, 0)
        }
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        visibility = View.GONE
        setShadowLayer(2f, 1f, 1f, Color.BLACK)
    }

    // 左上角标签背景图
    val leftTopTagBg: ImageView = ImageView(context).apply {
        layoutParams = LayoutParams(
            getDp2px(48),
            getDp2px(48)
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            setMargins(0, 0, 0, 0)
        }
        // A 48dp square badge drawn behind leftTopTag; setLeftTopTag shows and hides it together
        // with the number.
        setImageResource(R.mipmap.bg_album_index)
        visibility = View.GONE
    }

    val rightTopTag: TextView = TextView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP or Gravity.END
        }
        setPadding(
            getDp2px(4),
            0,
            getDp2px(4),
            getDp2px(2)
        )
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        visibility = View.GONE
    }

    /**
     * Not added in init; setCategorys attaches and detaches it.
     */
    private val categorys: TextView = TextView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.START or Gravity.END
        }
        setPadding(
            getDp2px(4),
            getDp2px(12),
            getDp2px(4),
            getDp2px(8)
        )
        setBackgroundResource(R.drawable.bg_banner_bottom_gradient)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        // Semi-transparent white text over the gradient background.
        setTextColor(Color.parseColor("#66FFFFFF"))
        gravity = Gravity.START
        visibility = View.GONE
    }

    /**
     * Inflated without attaching so its layout params can be replaced; init adds it as the last of
     * the initial children.
     */
    private val viewCount = EvsAlbumViewCountBinding.inflate(LayoutInflater.from(context), this, false).apply {
        root.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.END
        }
        root.visibility = View.GONE
    }

    /**
     * Held in pixels. The private setter forces changes through setCornerRadius or
     * setCornerRadiusPx, which also rebuild the background.
     */
    var cornerRadius: Float = getDp2px(8).toFloat()
        private set


    init {
        addView(coverImageView)
        // leftTopTagBg is added before leftTopTag so the number draws over its badge.
        addView(leftTopTagBg)
        addView(leftTopTag)
        addView(rightTopTag)
        addView(viewCount.root)

        updateCornerBackground()
    }

    private fun scaleIndexViews(tv: TextView, iv: ImageView, scale: Float) {
        val density = context.resources.displayMetrics.density
        // Example: scale 1.5 at density 2 gives a 144px badge, a 12px side margin, a −21px top
        // margin and 48sp text, since textSize is in sp.
        val wh = (48 * scale * density).toInt()
        val margin = (4 * scale * density).toInt()
        // ImageView 缩放
        iv.layoutParams = iv.layoutParams.apply { width = wh; height = wh }
        // TextView 缩放
        tv.textSize = 32f * scale
        tv.layoutParams = (tv.layoutParams as LayoutParams).apply {
            topMargin = (-7 * scale * density).toInt()
            // Only leftTopTag gets marginStart; any other TextView gets marginEnd.
            if (tv == leftTopTag) {
                marginStart = margin
            } else {
                marginEnd = margin
            }
        }
    }

    private fun scaleTagViews(tv: TextView, scale: Float) {
        // Only the text size scales (12sp × scale, so 1.25 gives 15sp); the padding stays fixed.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f * scale)
    }

    private fun updateCornerBackground() {
        // Each call creates a new drawable with a transparent fill. Its rounded shape supplies the
        // outline, and clipToOutline clips the cover and every overlay to it.
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = this@BCAlbumImageView.cornerRadius
            setColor(Color.TRANSPARENT)
        }
        clipToOutline = true
        outlineProvider = ViewOutlineProvider.BACKGROUND
    }

    /**
     * 设置底部分类标签文字，null 则隐藏
     */
    fun setCategorys(text: String?) {
        if (text.isNullOrEmpty()) {
            categorys.visibility = View.GONE
            // removeView does nothing when the strip is not a child.
            removeView(categorys)
        } else {
            categorys.text = text
            categorys.visibility = View.VISIBLE

            // Both branches leave the strip as the last child, so it draws above every other
            // overlay, even after repeated calls.
            if (categorys.parent == null) {
                addView(categorys)
            } else {
                (categorys.parent as? ViewGroup)?.removeView(categorys)
                addView(categorys)
            }
        }
    }

    fun setCornerRadius(radiusDp: Int) {
        // Converted from dp with getDp2px; setCornerRadiusPx below takes pixels unchanged.
        cornerRadius = getDp2px(radiusDp).toFloat()
        updateCornerBackground()
    }

    fun setCornerRadiusPx(radiusPx: Float) {
        cornerRadius = radiusPx
        updateCornerBackground()
    }

    fun setCoverImage(imageUrl: String?) {
        if (imageUrl.isNullOrEmpty()) {
            // A null or empty URL shows the placeholder drawable instead of loading.
            coverImageView.setImageResource(R.drawable.bg_image_hodler)
        } else {
            coverImageView.loads(imageUrl)
        }
    }

    /**
     * 设置左上角角标图
     * @param text 显示文字，null 则隐藏
     * @param scale 缩放比例，默认 1.0
     */
    fun setLeftTopTag(text: String?, scale: Float = 1f) {
        if (text.isNullOrEmpty()) {
            leftTopTag.visibility = View.GONE
            leftTopTagBg.visibility = View.GONE
        } else {
            leftTopTag.text = text
            leftTopTag.visibility = View.VISIBLE

            leftTopTagBg.visibility = View.VISIBLE
            scaleIndexViews(leftTopTag, leftTopTagBg, scale)
        }
    }

    fun setRightTopTag(text: String?, bgRes: Int? = null, scale: Float = 1f) {
        if (text.isNullOrEmpty()) {
            rightTopTag.visibility = View.GONE
        } else {
            rightTopTag.text = text
            // A null bgRes keeps whatever background the label already has.
            bgRes?.let { rightTopTag.setBackgroundResource(it) }
            rightTopTag.visibility = View.VISIBLE
            scaleTagViews(rightTopTag, scale)
        }
    }

    fun setTagTextColor(leftColor: Int? = null, rightColor: Int? = null) {
        // A null color leaves that tag's current color unchanged.
        leftColor?.let { leftTopTag.setTextColor(it) }
        rightColor?.let { rightTopTag.setTextColor(it) }
    }

    /**
     * 设置播放量
     * @param text 播放量，null 则隐藏
     */
    fun setViewCount(text: String?) {
        if (text.isNullOrEmpty()) {
            viewCount.root.visibility = View.GONE
        } else {
            viewCount.tvViewCount.text = text
            viewCount.root.visibility = View.VISIBLE
        }
    }
}

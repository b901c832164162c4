/*
 * Binds PhotoCarouselCardBean entries as channel indicator cells whose layout, width, icon size
 * and styling depend on newsType. A full bind sizes the cell and loads the cover with Glide. It
 * then styles the cell as selected or unselected by comparing its position with selectPosition.
 * Changing selectPosition sends two partial updates that carry the new position, and the payload
 * convert restyles only those cells without reloading images. For newsType 3 both style methods
 * return at once. iconSize is parsed as the title's text size in dp.
 */
package com.dravator.basic.core.adapter

import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.common.utils.AppContextProvider
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.core.R
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean
import app.helper.SiteConfig
import org.jetbrains.anko.textColor

class NewsStyleCardMultiChannelIndicatorAdapter(
    private val newsType: Int,
    private val typographyStyles: Int,
    private val iconSize: String?
) : BaseQuickAdapter<PhotoCarouselCardBean, BaseViewHolderKt>(
    when (newsType) {
        2 -> R.layout.news_item_style_card_multi_channel_indicator_2
        3 -> R.layout.news_item_style_card_multi_channel_indicator_3
        else -> R.layout.news_item_style_card_multi_channel_indicator
    },
    null
) {

    // Read once per adapter, in pixels. It is removed from the type 2 column width and used to
    // space the type 3 icons.
    private val cardPadding =
        AppContextProvider.getAppContext().resources.getDimensionPixelSize(R.dimen.dp_15)

    companion object {
        // Sets the icon's height to its laid-out width, but only once the view has a width and the
        // two sides differ.
        private fun squareIcon(icon: ImageView) {
            if (icon.width > 0 && icon.height != icon.width) {
                val params = icon.layoutParams
                params.height = icon.width
                icon.layoutParams = params
            }
        }

        /**
         * 设置文本尺寸为较小尺寸
         */
        private fun setSmallTextSize(name: TextView){
            name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        }
    }

    // The old position is notified before the field changes, and both calls pass the new value as
    // payload. Moving from 1 to 3 sends payload 3 to cells 1 and 3, so cell 1 turns unselected and
    // cell 3 selected.
    var selectPosition = 0
        set(value) {
            notifyItemChanged(field, value)
            field = value
            notifyItemChanged(value, value)
        }

    override fun convert(holder: BaseViewHolderKt, item: PhotoCarouselCardBean) {
        val icon = holder.getView<ImageView>(R.id.ivIcon)
        val name = holder.getView<TextView>(R.id.tvName)
        val width = when {
            newsType == 2 -> {
                // For example, a 1080 px screen, 45 px of padding on each side and 24 px for the 8
                // dp gap give itemWidth 966 and columns of 483 px.
                val itemWidth =
                    (DensityUtils.getScreenWidth(context) - cardPadding * 2 - SizeUtils.dp2px(8f)).toInt()
                // Type 2 splits the screen width left after both card paddings and the SizeUtils.dp2px(8f)
                // term into two equal columns.
                itemWidth / 2
            }

            newsType == 3 -> {
                // 类型3：根据typographyStyles为2或列表个数<=5时占满宽度
                if (typographyStyles == 2 || itemCount <= 5) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }

            else -> ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Only the width of the existing layout params is replaced; the height stays as the layout
        // set it.
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
            this.width = width
        }
        if (newsType == 3) {
            if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
                // 类型3且占满宽度，按5个item计算
                val screenWidth = DensityUtils.getScreenWidth(context)
                // Worked case: a 1080 px screen and 45 px padding give 1035 / 5 = 207, minus 45,
                // so each icon side is 162 px.
                val itemSize = ((screenWidth - cardPadding) / 5f).toInt() - cardPadding
                // If the screen is too narrow for the formula, the layout's own icon size stays in
                // place.
                if (itemSize > 0) {
                    val hostParams = icon.layoutParams
                    hostParams.width = itemSize
                    hostParams.height = itemSize
                    icon.layoutParams = hostParams
                }
                // Runs after layout, when the icon's real width is known, so the height can follow
                // if the parent made the icon narrower than itemSize.
                holder.itemView.post {
                    squareIcon(icon)
                }
            } else {
                // 类型3但不占满宽度，图标固定60dp
                val iconSize60dp = SizeUtils.dp2px(60f)
                val hostParams = icon.layoutParams
                hostParams.width = iconSize60dp
                hostParams.height = iconSize60dp
                icon.layoutParams = hostParams
            }
        }
        name.text = item.title
        // Each full bind reloads the cover, and the square default image shows until it arrives.
        Glide.with(context).load(item.coverImg_s).placeholder(R.drawable.vc_default_image_1_1)
            .into(icon)
        // The background view may be missing from a layout, so the style methods reach it only
        // through a safe call.
        val bg = holder.getViewOrNull<ImageView>(R.id.ivBack)
        if (holder.layoutPosition == selectPosition) {
            applySelectedStyle(bg, name, icon)
        } else {
            applyUnselectedStyle(bg, name, icon)
        }
        // 自定义文字大小
        iconSize?.let { size ->
            try {
                // For example, "14" sets 14 dp, while "abc" throws and falls back to 12 dp, the
                // same as a null value.
                val textSize = size.toFloat()
                name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                // 如果解析失败，使用默认较小尺寸
                setSmallTextSize(name)
            }
        } ?: run {
            // 未配置大小时，默认采用较小尺寸
            setSmallTextSize(name)
        }
    }

    // Partial-update path fed by the selectPosition setter. Each payload is read as the newly
    // selected position and compared with this cell's position, so the title, size and image are
    // left untouched.
    override fun convert(
        holder: BaseViewHolderKt,
        item: PhotoCarouselCardBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        payloads.forEach {
            val bg = holder.getViewOrNull<ImageView>(R.id.ivBack)
            val name = holder.getView<TextView>(R.id.tvName)
            val icon = holder.getView<ImageView>(R.id.ivIcon)
            if (it as Int == holder.layoutPosition) {
                applySelectedStyle(bg, name, icon)
            } else {
                applyUnselectedStyle(bg, name, icon)
            }
        }
    }

    /**
     * 应用选中状态样式
     * - newsType = 3: 跳过选中样式处理（不设置背景、文字颜色、图标滤镜）
     */
    private fun applySelectedStyle(bg: ImageView?, name: TextView, icon: ImageView) {
        // 类型3时跳过选中样式处理
        if (newsType == 3) {
            return
        }
        val blueColor = ContextCompat.getColor(context, R.color.color_ff0e70f9)
        
        // 根据newsType设置不同的背景
        val bgResId = when (newsType) {
            2 -> {
                R.drawable.ic_multi_channel_bg_2
            }

            else -> {
                R.drawable.ic_multi_channel_bg
            }
        }
        
        val bgDrawable = ContextCompat.getDrawable(context, bgResId)
        bg?.background = bgDrawable
        
        // 恢复icon原始颜色
        icon.clearColorFilter()
        
        // 设置文字颜色
        when {
            // When SiteConfig.isSiteOption33() holds, selected type 1 text is white; every other
            // case uses the blue color.
            SiteConfig.isSiteOption33() && newsType == 1 -> name.textColor = Color.WHITE
            else -> name.textColor = blueColor
        }
    }

    /**
     * 应用未选中状态样式
     * - newsType = 3: 跳过未选中样式处理（不设置背景、文字颜色、图标滤镜）
     */
    private fun applyUnselectedStyle(bg: ImageView?, name: TextView, icon: ImageView) {
        // 类型3时跳过未选中样式处理
        if (newsType == 3) {
            return
        }
        
        // 根据newsType设置不同的背景
        val bgResId = when (newsType) {
            2 -> {
                R.drawable.ic_multi_channel_gray_bg_2
            }

            else -> {
                R.drawable.ic_multi_channel_gray_bg
            }
        }
        
        val bgDrawable = ContextCompat.getDrawable(context, bgResId)
        bg?.background = bgDrawable
        
        // 统一的文字颜色
        val textColor = ContextCompat.getColor(context, R.color.color_ff909bae)
        name.textColor = textColor
        
        // 设置icon灰白色滤镜
        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(0f) // 设置饱和度为0，实现黑白效果
        val colorFilter = ColorMatrixColorFilter(colorMatrix)
        // The filter stays on the view until applySelectedStyle clears it.
        icon.colorFilter = colorFilter
    }
}

/*
 * Builds one tab per channel for a navigator bar tied to a ViewPager2. For each index,
 * getTitleView inflates a layout with a title, a cover and a thumbnail, and loads the channel
 * thumb into it. It then attaches a listener that restyles the tab when it is selected or
 * deselected. Tapping a tab moves the pager to that index, and no indicator is supplied.
 */
package app.nav

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.main.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import org.jetbrains.anko.textColor

class ChannelTitleAdapter(
    private val viewPager: ViewPager2,
    private val channels: List<ChannelBean>?
) :
    CommonNavigatorAdapter() {
    override fun getCount(): Int {
        // A null channel list gives a count of 0.
        return channels?.size ?: 0
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView = CommonPagerTitleView(context)
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_flycard_indicator, null)
        simplePagerTitleView.setContentView(itemView)
        // The !! calls fail at once if the inflated layout lacks any of the three views the
        // listener below relies on.
        val textView = itemView.findViewById<TextView>(R.id.tv_title)!!
        val ivCover = itemView.findViewById<ImageView>(R.id.iv_img_cover)!!
        val imageView = itemView.findViewById<ImageView>(R.id.iv_img)!!
        // The placeholder drawable shows until the channel thumb has loaded into the image view.
        Glide.with(imageView.context).load(channels?.get(index)?.thumb).placeholder(
            R.drawable.vc_default_image_1_1
        ).into(imageView)
        textView.text = channels?.get(index)?.name
        simplePagerTitleView.setOnPagerTitleChangeListener(object :
            CommonPagerTitleView.OnPagerTitleChangeListener {
            // Selected look: bold red title, cover made visible at 48dp square, and the whole item
            // at full opacity.
            override fun onSelected(index: Int, totalCount: Int) {
                textView.paint.isFakeBoldText = true
                textView.textColor = ContextCompat.getColor(
                    textView.context,
                    R.color.color_theme_red
                )
                ivCover.visibility = View.VISIBLE
                // The layout params are edited and then reassigned, so the view picks up the new
                // size; dp2px converts dp to device pixels.
                val params = ivCover.layoutParams
                params.width = SizeUtils.dp2px(48f)
                params.height = SizeUtils.dp2px(48f)
                ivCover.layoutParams = params
                itemView.alpha = 1f
            }

            // Undoes every selected change: normal weight, black_80 text, cover hidden but still
            // taking layout space at 42dp, and the item at half opacity.
            override fun onDeselected(index: Int, totalCount: Int) {
                textView.paint.isFakeBoldText = false
                textView.textColor = ContextCompat.getColor(
                    textView.context,
                    R.color.black_80
                )
                ivCover.visibility = View.INVISIBLE
                val params = ivCover.layoutParams
                params.width = SizeUtils.dp2px(42f)
                params.height = SizeUtils.dp2px(42f)
                ivCover.layoutParams = params
                itemView.alpha = 0.5f
            }

            // Swipe progress is ignored, so the look changes only on the discrete select and
            // deselect calls.
            override fun onEnter(
                index: Int,
                totalCount: Int,
                leavePercent: Float,
                leftToRight: Boolean
            ) {
            }

            override fun onLeave(
                index: Int,
                totalCount: Int,
                enterPercent: Float,
                leftToRight: Boolean
            ) {
            }

        })
        // Each tab captures its own index, so a tap selects the matching pager page.
        simplePagerTitleView.setOnClickListener { viewPager.setCurrentItem(index) }
        return simplePagerTitleView
    }

    /**
     * No indicator is drawn; the selected tab is marked only by the styling above.
     */
    override fun getIndicator(context: Context): IPagerIndicator? {
        return null
    }
}

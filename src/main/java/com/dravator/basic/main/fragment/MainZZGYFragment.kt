/*
 * Home-screen fragment variant that adds a row of two icon shortcuts to the title bar and restyles
 * the search box. initCustomTitleBar runs the base setup, shows navTopLayout4 and calls
 * createCustomLayout. createCustomLayout builds the row and places navTopRightImage1 on its start
 * side. Each icon opens an rft channel through skip with its own type.
 */
package com.dravator.basic.main.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.main.R
import app.helper.IconLoader
import org.jetbrains.anko.AnkoException
import org.jetbrains.anko.textColor

@Route(path = "/main/MainZZGYFragment")
class MainZZGYFragment : MainFragment() {
    /**
     * The container needs an id before navTopRightImage1 can be placed relative to it with
     * START_OF.
     */
    private fun createCustomLayout() {
        val linearLayout = LinearLayout(context)
        linearLayout.id = View.generateViewId()
        var layoutParams = customTitleBar.navTopRightImage1.layoutParams
        val id = linearLayout.id
        if (id == View.NO_ID) {
            throw AnkoException("Id is not set for $linearLayout")
        }
        (layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.START_OF, id)
        customTitleBar.navTopRightImage1.layoutParams = layoutParams


        // The row is dimen30 tall and vertically centered.
        layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            resources.getDimensionPixelSize(R.dimen.dimen30))
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        linearLayout.layoutParams = layoutParams
        linearLayout.orientation = LinearLayout.HORIZONTAL

        var childAppCompatImageView = AppCompatImageView(context)
        linearLayout.addView(childAppCompatImageView)
        // Each icon gets a dimen16 end margin and the full row height, is fit-centered and is at
        // least dimen30 wide.
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        layoutParams.marginEnd = resources.getDimensionPixelSize(R.dimen.dimen16)
        childAppCompatImageView.layoutParams = layoutParams
        childAppCompatImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        childAppCompatImageView.minimumWidth = resources.getDimensionPixelSize(R.dimen.dimen30)
        IconLoader.loadIcon(childAppCompatImageView, "icon_zzgy_home_broadcast.png")
        childAppCompatImageView.setOnClickListener {
            // The broadcast icon opens rft type 4.
            skip(4)
        }

        childAppCompatImageView = AppCompatImageView(context)
        linearLayout.addView(childAppCompatImageView)
        // Reuses the first icon's params instance, so both icons share its size and end margin.
        childAppCompatImageView.layoutParams = layoutParams
        childAppCompatImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        childAppCompatImageView.minimumWidth = resources.getDimensionPixelSize(R.dimen.dimen30)
        IconLoader.loadIcon(childAppCompatImageView, "icon_zzgy_home_television.png")
        childAppCompatImageView.setOnClickListener {
            // The television icon opens rft type 3.
            skip(3)
        }

        customTitleBar.navTopLayout4.addView(linearLayout)
    }

    /**
     * Builds a channel of type 1 with source "rft" and the given rftType, and hands it to
     * NavigationUtils to open.
     */
    private fun skip(rftType: Int) {
        val channelBean = ChannelBean()
        channelBean.setChannelType(1)
        channelBean.setSourceType("rft")
        channelBean.setRftType(rftType)
        NavigationUtils.openChannel(context, channelBean)
    }

    /**
     * The base bar setup runs first, and navTopLayout4 is made visible before the shortcut row is
     * added to it.
     */
    override fun initCustomTitleBar() {
        super.initCustomTitleBar()
        customTitleBar.let {
            it.searchBoxImage.setImageResource(R.mipmap.main_icon_search_white)
            it.searchTextView.text = "请输入搜索内容"
            it.searchTextView.textColor = resources.getColor(R.color.white_p60)
            it.navTopLayout4.visibility = View.VISIBLE
            createCustomLayout()
        }
    }
}

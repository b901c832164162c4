/*
 * Shows a full-screen, two-column grid of large menu labels and sends each tap to a channel or a
 * web page. initData picks the label array for the adapter from the site configuration.
 * onItemClick then compares the tapped label with string resources to decide where to go, so
 * labels in the arrays must equal those strings exactly or the tap does nothing. initWidget stores
 * the font-size and aging-mode preferences on entry, and the enter button writes the other values
 * before returning to the main route. Leaving by back takes two presses within three seconds and
 * shuts down the shared audio and video players.
 */
package com.dravator.basic.main.activity

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.utils.SpUtils
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.core.base.BaseRecyclerViewActivity
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.ElderEditionColumnAdapter
import com.dravator.basic.main.databinding.ActivityElderEditionMainBinding
import com.dravator.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.dravator.xinhuasdk.utils.DeviceUtils

import app.helper.SiteConfig
import app.player.VideoManager

@Route(path = "/main/ElderEditionMainActivity")
class ElderEditionMainActivity :
    BaseRecyclerViewActivity<ActivityElderEditionMainBinding>() {

    /**
     * Uptime in milliseconds of the last back press that only showed the exit hint; it stays zero
     * until the first press.
     */
    private var mBackPressedTime: Long = 0

    override fun fullScreen(): Boolean {
        return true
    }

    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *> {
        return ElderEditionColumnAdapter(context)
    }

    public override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
    }

    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration? {
        // Two columns with a 14 dp gap converted to pixels; this column count must stay equal to
        // the span count in getLayoutManager.
        return GridSpacingItemDecoration(2, DeviceUtils.dp2px(this, 14f).toInt(), false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Default label list. Option 75 is checked first, then options 43 and 38 share one
        // alternative array, and every other site keeps this one.
        var data = resources.getStringArray(R.array.older_column_name_list).toList()
        if (SiteConfig.isSiteOption75()) {
            data =resources.getStringArray(R.array.zssm_older_column_name_list).toList()
        } else if (SiteConfig.isSiteOption43() || SiteConfig.isSiteOption38()) {
            data = resources.getStringArray(R.array.shsj_older_column_name_list).toList()
        }
        adapter.setList(data)
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        // Written each time the widget is set up, so entering this screen always stores size 4 and
        // turns the aging flag on.
        SpUtils.putInt(this, "WORD_SIZE", 4)
        SpUtils.putBoolean(context, "KEY_AGING_VERSION", true)
        // Writes size 2 and clears the aging flag before navigating, so the main screen reads the
        // normal settings. CLEAR_TOP with SINGLE_TOP reuses an existing main activity and removes
        // the activities above it, then this one finishes.
        viewBinding!!.btEnter.setOnClickListener {
            SpUtils.putInt(this, "WORD_SIZE", 2)
            SpUtils.putBoolean(this, "KEY_AGING_VERSION", false)
            ARouter.getInstance()
                .build("/main/main")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(this)
            finish()
        }

        // Opens search in news mode with the home-news flag set.
        viewBinding!!.ivSearchBar.setOnClickListener {
            ARouter.getInstance()
                .build("/main/searchActivity")
                .withString("toolType", "news")
                .withBoolean("is_home_news", true)
                .navigation()
        }
    }

    /**
     * Overrides the base handler with an empty body, so tapping the empty layout does nothing on
     * this screen.
     */
    override fun onClickEmptyLayout() {
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        // Option 43 shares option 38's label array in initData but is dispatched by the final
        // branch here; labels with no matching case are ignored.
        if (SiteConfig.isSiteOption75()) {
            // The item is the label string at this position, compared with the resource text for
            // the current locale.
            when (adapter.getItem(position)) {
                getString(R.string.watch_the_news) -> NavigationUtils.openChannelByAlias(
                    this,
                    "XinWen"
                )
                getString(R.string.watch_tv) -> NavigationUtils.openChannelByAlias(
                    this,
                    "KanDianShi"
                )
                getString(R.string.watching_yue_opera) -> NavigationUtils.openChannelByAlias(
                    this,
                    "kanyueju"
                )
                getString(R.string.qh_live) -> NavigationUtils.openChannelByAlias(this, "ZhiBo")
                getString(R.string.health_and_wellness) -> NavigationUtils.openChannelByAlias(
                    this,
                    "jiankangyangsheng"
                )
                getString(R.string.integral_mall) -> NavigationUtils.openUrl(
                    this,
                    "https://activity.media.example/statics/h5-integral-mall/#/home?appId=YOUR_APP_ID"
                )
            }
        } else if (SiteConfig.isSiteOption38()) {
            when (adapter.getItem(position)) {
                getString(R.string.watch_the_news) -> NavigationUtils.openChannelByAlias(
                    this,
                    "tj"
                )
                getString(R.string.cloud_radio) -> NavigationUtils.openUrl(
                    context,
                    "MediaConvergenceXinhua-broadcast"
                )
                // Built on the spot rather than looked up by alias: channel type 1 from the "rft"
                // source with rftType 3, the same values the final branch uses for its TV entry.
                getString(R.string.watch_tv) -> NavigationUtils.openChannel(
                    context,
                    ChannelBean().apply {
                        name = getString(R.string.watch_tv)
                        channelType = 1
                        sourceType = "rft"
                        rftType = 3
                    })
                getString(R.string.integral_mall) -> NavigationUtils.openUrl(
                    this,
                    "https://activity.media.example/statics/h5-integral-mall/#/home?appId=YOUR_APP_ID"
                )
            }
        } else {
            when (adapter.getItem(position)) {
                getString(R.string.watch_the_news) -> NavigationUtils.openChannelByAlias(
                    this,
                    "zhengqing"
                )
                // Same construction as the TV entry but with rftType 4.
                getString(R.string.cloud_radio) -> NavigationUtils.openChannel(
                    context,
                    ChannelBean().apply {
                        name = getString(R.string.cloud_radio)
                        channelType = 1
                        sourceType = "rft"
                        rftType = 4
                    })
                getString(R.string.cloud_payment) -> NavigationUtils.openUrl(
                    this,
                    "https://mcn-api.app.example/index.html#/pages/pay_system/pay_index"
                )
                getString(R.string.watch_tv) -> NavigationUtils.openChannel(
                    context,
                    ChannelBean().apply {
                        name = getString(R.string.watch_tv)
                        channelType = 1
                        sourceType = "rft"
                        rftType = 3
                    })
                getString(R.string.cloud_reservation) -> NavigationUtils.openUrl(
                    context,
                    "https://activity.platform.example/statics/cloud-venues-h5/index.html#/?lesseeCode=shsj&app=application-o2o"
                )
                getString(R.string.integral_mall) -> NavigationUtils.openUrl(
                    this,
                    "https://activity.media.example/statics/h5-integral-mall/#/home?appId=YOUR_APP_ID"
                )

            }
        }
    }

    /**
     * For example, a press at uptime 10000 stores that time and shows the hint. A second press at
     * 12500 comes 2500 ms later, under 3000, so the players are released and the activity
     * finishes; a press at 13500 would only restart the window.
     */
    override fun onBackPressed() {
        val now = SystemClock.uptimeMillis()
        if (now - mBackPressedTime < 3 * 1000) {
            val audioPlayer = VideoManager.getInstance().audioPlayer
            // The audio player may be absent, so it is closed only when present, and the video
            // player is then released before the screen closes.
            if (audioPlayer != null) {
                audioPlayer.closePlayer()
            }
            VideoManager.releaseVideoPlayer()

            finish()
        } else {
            mBackPressedTime = now
            ToastUtils2.show(R.string.main_string_exit)
        }
    }
}

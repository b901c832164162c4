/*
 * Shows a two-column grid of large tiles whose labels come from a string array, and sends each
 * tapped label to a channel alias through NavigationUtils. Opening the screen stores WORD_SIZE 4
 * in preferences. The enter button stores WORD_SIZE 2, sets KEY_AGING_VERSION to false and routes
 * to /main/main, so this screen and that exit switch the stored value between them. Back has to be
 * pressed twice within three seconds to close the screen, and that second press also shuts down
 * audio and video playback.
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
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.JYQHElderEditionColumnAdapter
import com.dravator.basic.main.databinding.ActivityElderEditionMainBinding
import com.dravator.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.dravator.xinhuasdk.utils.DeviceUtils
import app.player.VideoManager

@Route(path = "/main/JYQHElderEditionMainActivity")
class JYQHElderEditionMainActivity : BaseRecyclerViewActivity<ActivityElderEditionMainBinding>() {

    private var mBackPressedTime: Long = 0

    override fun fullScreen(): Boolean {
        return true
    }

    /**
     * The 14 dp gap is converted to pixels for the current screen density, and the span count of 2
     * has to match the one in getLayoutManager or the spacing is placed for the wrong number of
     * columns.
     */
    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration {
        return GridSpacingItemDecoration(2, DeviceUtils.dp2px(this, 14f).toInt(), false)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
    }

    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *> {
        return JYQHElderEditionColumnAdapter(context)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The tiles show the array entries in order, and onItemClick compares each entry with the
        // qh_ strings. An array entry that differs from those strings by even one character falls
        // into the else branch and does nothing.
        val strArr = resources.getStringArray(R.array.jyqh_older_column_name_list)
        val list = strArr.toList()
        adapter.setList(list)
        SpUtils.putInt(this, "WORD_SIZE", 4)
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        val binding = viewBinding!!
        binding.btEnter.setOnClickListener {
            SpUtils.putInt(context, "WORD_SIZE", 2)
            SpUtils.putBoolean(context, "KEY_AGING_VERSION", false)
            // Clear-top with single-top brings an existing /main/main instance forward instead of
            // stacking a new one, and finish() then removes this screen.
            val aroute = ARouter.getInstance()
                .build("/main/main")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            aroute.navigation(context)
            finish()
        }
        binding.ivSearchBar.setOnClickListener {
            ARouter.getInstance().build("/main/searchActivity").withString("toolType", "news")
                .navigation()
        }
    }

    /**
     * Worked example: a first press at uptime 50000 stores 50000 and shows the exit toast. A
     * second press at 52000 is 2000 ms later, which is under 3000, so playback is released and the
     * screen finishes. A second press at 54000 would instead restart the window from 54000.
     */
    override fun onBackPressed() {
        val currentTimestamp = SystemClock.uptimeMillis()
        if (currentTimestamp - mBackPressedTime < 3000) {
            VideoManager.getInstance().audioPlayer?.closePlayer()
            VideoManager.releaseVideoPlayer()
            finish()
        } else {
            mBackPressedTime = currentTimestamp
            ToastUtils2.show(R.string.main_string_exit)
        }
    }

    override fun onClickEmptyLayout() {
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        // The item is a String from the array, so each when branch matches by string equality
        // against a resource.
        val item = adapter.getItem(position)
        when (item) {
            getString(R.string.qh_news) -> {
                NavigationUtils.openChannelByAlias(this, "tuijian")
            }
            getString(R.string.qh_live) -> {
                NavigationUtils.openChannelByAlias(this, "zhibo")
            }
            getString(R.string.qh_video) -> {
                NavigationUtils.openChannelByAlias(this, "shipin")
            }
            getString(R.string.qh_picture) -> {
                NavigationUtils.openChannelByAlias(this, "tupian")
            }
            getString(R.string.qh_media) -> {
                NavigationUtils.openChannelByAlias(this, "dingyuehao")
            }
            getString(R.string.qh_paipai) -> {
                NavigationUtils.openChannelByAlias(this, "wmssp")
            }
            else -> {
                // do nothing
            }
        }
    }
}

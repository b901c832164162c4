/*
 * Shows a list of live items above an embedded short-video fragment and switches between a preview
 * state and a full-screen state. An upward swipe or a tap on touchView enters full screen. It
 * hides the overlay, disables pull-to-refresh, posts TdLiveEvent(columnId, true), tells a
 * LiveFullscreenFragment parent, and slides fc_video back to 0. Tapping the live-count view undoes
 * each of these steps. That view is inflated here but attached to MainFragment's root layout.
 * isFullScreen and llLiveCount are shared by the touch, click, lifecycle and event handlers, so
 * addLiveCountView must run before any of them reads the lateinit llLiveCount.
 */
package com.dravator.basic.main.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.core.base.BaseViewBindingFragment
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.model.events.TdLiveEvent
import com.dravator.basic.dao.model.events.TdSlideUpToViewEvent
import com.dravator.basic.dao.model.params.main.ChannelLiveListparams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.LiveNewBean
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult
import com.dravator.basic.dao.presenter.main.LiveFullscreenChannelPresenter
import com.dravator.basic.dao.wrapper.main.LiveFullscreenChannelWrapper
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.LiveExplorationShopAdapter
import com.dravator.basic.main.databinding.FragmentLiveExplorationShopBinding
import com.dravator.xinhuasdk.smartrefresh.itemdivider.VerticalDividerItemDecoration

import kotlin.math.abs

import org.greenrobot.eventbus.ThreadMode

import viewext.gone
import viewext.visible

@Route(path = "/main/LiveExplorationShopFragment")
open class LiveExplorationShopFragment : BaseViewBindingFragment<FragmentLiveExplorationShopBinding>(),
        LiveFullscreenChannelWrapper.View {

    /**
     * Lives in MainFragment's root layout, not in this fragment's view tree, so its visibility and
     * removal are managed by hand in the lifecycle methods.
     */
    private lateinit var llLiveCount: View
    /**
     * Stays empty when no bundle or no COLUMN_ID value arrives; it filters incoming events and is
     * sent with each request.
     */
    private var columnId = ""
    var isFullScreen = false
    /**
     * Touch-down coordinates, compared against ACTION_UP to classify the gesture.
     */
    private var startX = 0f
    private var startY = 0f

    companion object {
        const val COLUMN_ID = "columnId"
    }

    private var livePresenter: LiveFullscreenChannelWrapper.Presenter? = null
    override fun setPresenter(presenter: LiveFullscreenChannelWrapper.Presenter?) {

    }

    override fun handleError(success: Boolean, logicName: String?, errorCode: Int, errorMsg: String?) {
    }

    override fun handleChannelListById(result: NewsLiveContentResult?) {
        // Stops the refresh indicator first, so it ends on success, failure and empty results
        // alike.
        viewBinding.refreshLayout.finishRefresh()
        if (result != null && result.isSuccess && !result.list.isNullOrEmpty()) {
            viewBinding.rlLive.visible()
            // The adapter is built once; later refreshes only replace its data.
            if (viewBinding.rlLive.adapter == null) {
                val adapter = LiveExplorationShopAdapter(result.list)
                adapter.setOnItemClickListener { quickAdapter, view, position ->
                    NavigationUtils.openLiveNews(adapter.context, quickAdapter.getItem(position) as LiveNewBean)
                }
                viewBinding.rlLive.adapter = adapter
            } else {
                (viewBinding.rlLive.adapter as LiveExplorationShopAdapter).setList(result.list)
            }
            llLiveCount.findViewById<TextView>(R.id.tv_live_count).text = result.list.size.toString() + "个直播"
            // The decoration count doubles as a first-load flag, so the divider and the initial
            // slide-down run only once per view.
            if (viewBinding.rlLive.itemDecorationCount == 0) {
                viewBinding.rlLive.addItemDecoration(VerticalDividerItemDecoration.Builder(viewBinding.rlLive.context)
                        .sizeResId(R.dimen.dimen20)
                        .colorResId(R.color.transparent)
                        .showFirstDivider().showLastDivider().build())
                // Posted so the list has been laid out and its height is known. The video
                // container is pushed down by that height to sit below the list.
                viewBinding.rlLive.post { viewBinding.fcVideo.animate().translationY(viewBinding.rlLive.height.toFloat()).setDuration(300).start() }

            }
        } else {
            // A failed, null or empty result hides the list but leaves fc_video's translation as
            // it was.
            viewBinding.rlLive.gone()
        }
    }

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        if (bundle != null) {
            columnId = bundle.getString(COLUMN_ID) ?: ""
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        requestChannelList()
        // Adds the video fragment for this column; the refresh listener later replaces it with a
        // fresh instance.
        addFragment(R.id.fc_video, ARouter.getInstance().build("/main/ShortVideoFullscreenFragment")
                .withParcelable("channel", ChannelBean().apply {
                    this.id = columnId
                    this.alias = "dgzhubotandian"
                }).navigation() as Fragment, null)
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        addLiveCountView()
        viewBinding.refreshLayout.setOnRefreshListener {
            requestChannelList()
            replaceFragment(R.id.fc_video, ARouter.getInstance().build("/main/ShortVideoFullscreenFragment")
                    .withParcelable("channel", ChannelBean().apply {
                        this.id = columnId
                        this.alias = "dgzhubotandian"
                    }).navigation() as Fragment, null)
        }
        viewBinding.touchView.setOnTouchListener { v, event ->
            if (isFullScreen) return@setOnTouchListener false
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    //当手指离开的时候
                    val endX = event.x - startX
                    val endY = event.y - startY
                    val openGap = abs(endX)
                    val ySpace = abs(endY)
                    // Example: down at (100,500), up at (110,300) gives dx=10, dy=-200; the move
                    // is upward and mostly vertical, so it counts. A move of (5,8) sums to 13 < 20
                    // and counts as a tap. A move of (80,-30) is mostly horizontal and is ignored.
                    if ((endY < 0 && openGap < ySpace) || openGap + ySpace < 20) {
                        //向上滑动或点击
                        handTouchAndClick()
                    }
                }
            }
            // Consumes every event while not full screen, so nothing beneath touchView receives
            // touches.
            true
        }
    }


    private fun handTouchAndClick() {
        viewBinding.touchView.gone()
        viewBinding.tvSlideUpToView.gone()
        viewBinding.refreshLayout.setEnableRefresh(false)
        EventBus.getDefault().post(TdLiveEvent(columnId, true))
        val parent = parentFragment
        // Without a LiveFullscreenFragment parent, only the overlay, refresh and event changes
        // above take effect, and isFullScreen stays false.
        if (parent is LiveFullscreenFragment) {
            parent.liveExplorationShopTouch(true)
            isFullScreen = true
            // Moves the video back to the top so it covers the list area.
            viewBinding.rlLive.post { viewBinding.fcVideo.animate().translationY(0f).setDuration(300).start() }
            llLiveCount.visible()
        }
    }

    private fun addLiveCountView() {
        llLiveCount = LayoutInflater.from(context).inflate(R.layout.layout_live_exploration_more, null).apply {
            val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Positioned against custom_title_bar, which must be a sibling in the RelativeLayout
            // it is added to.
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.custom_title_bar)
            params.setMargins(0, 0, 0, DensityUtils.dp2px(
                    context, 12f
            ).toInt())
            layoutParams = params
            // Leaves full screen: it restores the overlay and refresh, posts the false event, and
            // slides the video below the list again.
            setOnClickListener {
                val parent = parentFragment
                if (parent is LiveFullscreenFragment) {
                    parent.liveExplorationShopTouch(false)
                }

                isFullScreen = false
                viewBinding.touchView.visible()
                viewBinding.tvSlideUpToView.visible()
                viewBinding.refreshLayout.setEnableRefresh(true)
                EventBus.getDefault().post(TdLiveEvent(columnId, false))
                viewBinding.rlLive.post { viewBinding.fcVideo.animate().translationY(viewBinding.rlLive.height.toFloat()).setDuration(300).start()
                }
                gone()
            }
            // Hidden until full screen is entered.
            gone()
            // 在加入根布局之前先保存引用
            llLiveCount = this
            var fragment = parentFragment
            // Attached only when the grandparent is MainFragment; otherwise the view is never
            // shown, and its click handler can never fire.
            if (fragment != null && fragment.parentFragment != null && fragment.parentFragment is MainFragment) {
                val mainFragment = fragment.parentFragment as MainFragment
                mainFragment.view?.run {
                    val rootLayout = findViewById<RelativeLayout>(R.id.main_fragment_root)   // 获取主根布局
                    rootLayout?.addView(llLiveCount)
                }
            }
        }
    }

    private fun requestChannelList() {
        if (livePresenter == null) {
            // The presenter is created and started once; later calls reuse it.
            livePresenter = LiveFullscreenChannelPresenter(context, this)
            livePresenter?.start()
        }
        ChannelLiveListparams().apply {
            setColumnId(columnId)
            pageNum = 1
            // A page size of 1000 on page 1 fetches the whole list in one request, and the count
            // label shows that list's size.
            pageSize = 1000
        }.run {
            // livePresenter is non-null at this point because of the block above.
            livePresenter!!.requestColumnLiveList(this)
        }
    }

    override fun onPause() {
        // The view sits in a shared root layout, so it is hidden whenever this fragment is not in
        // front.
        llLiveCount.gone()
        super.onPause()
    }

    override fun onResume() {
        // It is shown again only if this fragment was left in full screen.
        if (isFullScreen) {
            llLiveCount.visible()
        }
        super.onResume()
    }

    override fun onDestroyView() {
        (llLiveCount.parent as? ViewGroup)?.removeView(llLiveCount)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: TdSlideUpToViewEvent) {
        // Events for other columns are ignored.
        if (TextUtils.equals(event.columnId, columnId)) {
            // The overlay and hint appear only when slide-up is supported and full screen is not
            // active.
            val shouldShow = event.isSupportSlideUp && !isFullScreen
            viewBinding.touchView.run {
                if (shouldShow) visible() else gone()
            }
            viewBinding.tvSlideUpToView.run {
                if (shouldShow) visible() else gone()
            }
        }
    }


    open fun showLiveCount(isShow: Boolean) {
        // A show request has no effect unless full screen is active; a hide request always hides
        // the view.
        val isFullscreenVisible = isShow && isFullScreen
        llLiveCount.visibility = if (isFullscreenVisible) View.VISIBLE else View.GONE
    }
}

/*
 * Paged list of shot items in either browse mode or search mode, depending on the "keyword"
 * argument. requestData sends a page request to ShotListPresenter, which calls back handleShotList
 * or handleError to update pageNo, the adapter, the empty view and the no-more flag. In browse
 * mode a floating add button toggles camera and my-light-house buttons, which open creation or the
 * user's own list after login and phone-binding checks. When a channel is set, stay-duration
 * statistics start on resume and end on pause.
 */
package com.dravator.basic.me.shot

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.base.BaseLRecyclerViewFragment
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.model.params.shot.ListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.shot.ShotBean
import com.dravator.basic.dao.model.response.shot.ShotListResoponse
import com.dravator.basic.dao.presenter.shot.ShotListPresenter
import com.dravator.basic.dao.wrapper.shot.ShotListWrapper
import com.dravator.basic.me.R
import com.dravator.basic.me.adapter.BurstListAdapter

@Route(path = "/me/videoListFragment")
class VideoListFragment : BaseLRecyclerViewFragment<Any, XYBaseViewHolder>(), ShotListWrapper.View {
    /**
     * Bound from rootView in loadData; the !! accesses elsewhere assume loadData has already run.
     */
    private var ivCreame: ImageView? = null
    private var ivMyLightHouse: ImageView? = null
    private var ivAdd: ImageView? = null

    private var mActivity: Activity? = null
    private var mPresenter: ShotListWrapper.Presenter? = null
    private var searchKey: String? = null

    /**
     * Created by getRecyclerViewAdapter; loadData dereferences it with !! in search mode.
     */
    private var adapter: BurstListAdapter<*>? = null

    @JvmField
    @Autowired(name = "channel")
    var mChannel: ChannelBean? = null

    private fun bindView(view: View) {
        ivCreame = view.findViewById(R.id.iv_camera)
        ivMyLightHouse = view.findViewById(R.id.iv_my_light_house)
        ivAdd = view.findViewById(R.id.iv_add)
    }

    /**
     * Creates the presenter lazily, so a request after onDestroy gets a fresh one. Every page uses
     * the same searchKey.
     */
    fun requestData(i: Int) {
        if (mPresenter == null) {
            mPresenter = ShotListPresenter(context, this)
        }
        val params = ListParams()
        params.pageSize = pageSize
        params.pageNum = i
        params.searchKey = searchKey
        mPresenter!!.requestShotList(params)
    }

    private fun createFloatView() {
        // Picks the add icon by theme colour type; only type 0 gets the blue variant.
        if (AppThemeInstance.getInstance().getThemeColorType() == 0) {
            ivAdd!!.setImageResource(R.mipmap.ic_politic_add_blue)
        } else {
            ivAdd!!.setImageResource(R.mipmap.ic_politic_add_red)
        }
        // Toggles both secondary buttons together, flipping each between GONE and VISIBLE.
        ivAdd!!.setOnClickListener {
            ivCreame!!.visibility =
                if (ivCreame!!.visibility == View.GONE) View.VISIBLE else View.GONE
            ivMyLightHouse!!.visibility =
                if (ivMyLightHouse!!.visibility == View.GONE) View.VISIBLE else View.GONE
        }
        ivCreame!!.setOnClickListener(this)
        ivMyLightHouse!!.setOnClickListener(this)
    }

    //统计停留时长结束
    private fun statisticTMEnd() {
        if (mChannel != null) {
            AppStatisticUtils.getInstance().channelStayDuration(false, mChannel!!.name)
        }
    }

    //统计停留时长开始
    private fun statisticTMStart() {
        if (mChannel != null) {
            // enterTime is set only when a channel exists, matching the end call, which is also
            // skipped without one.
            enterTime = System.currentTimeMillis()
            AppStatisticUtils.getInstance().channelStayDuration(true, mChannel!!.name)
        }
    }

    override fun getContentView(): Int {
        return R.layout.fragment_home_shot_list
    }

    override fun getRecyclerViewAdapter(): BaseRecyclerAdapter<*, *> {
        adapter = BurstListAdapter<Any>(mActivity)
        adapter!!.setItemStyle(3)
        return adapter as BurstListAdapter<*>
    }

    /**
     * Clears the empty view first. If the list is still empty, the error state replaces it;
     * otherwise the message is shown as a toast and the existing items stay.
     */
    override fun handleError(z: Boolean, s: String, i: Int, s1: String) {
        emptyView.setErrorType(4)
        recyclerView.refreshComplete(pageNo)
        if (mAdapter.itemCount == 0) {
            emptyView.setErrorType(1)
        } else {
            ToastUtils2.show(s1)
        }
    }

    /**
     * pageNo is taken from the response, not the request. For example, pageNum 3 of pages 3 sets
     * no-more, and an empty result with pages 0 gives 1 >= 0 and also sets no-more.
     */
    override fun handleShotList(resoponse: ShotListResoponse) {
        pageNo = resoponse.pageNum
        // The first argument is true only when the response is page 1.
        mAdapter.setData(pageNo == 1, resoponse.list)
        emptyView.setErrorType(4)
        recyclerView.refreshComplete(pageSize, resoponse.pages)
        recyclerView.setNoMore(pageNo >= resoponse.pages)
        if (mAdapter.itemCount == 0) {
            // With no items, the empty state depends on mode: 9 without a search key, 17 with one.
            emptyView.setErrorType(if (TextUtils.isEmpty(searchKey)) 9 else 17)
        }
    }

    override fun itemClick(i: Int, o: Any?, view: View?) {
        // Assumes every adapter item is a ShotBean. The route and "SHOT_ID" key match
        // ShotDetailsActivity and its injector.
        val burstBean = mAdapter.getData()[i] as ShotBean
        ARouter.getInstance().build("/me/ShotDetailActivity").withString(
            "SHOT_ID",
            burstBean.id
        ).navigation()
    }

    override fun loadData() {
        if (arguments != null) {
            // newInstance passes an empty Bundle, so searchKey becomes "" and browse mode applies;
            // TextUtils.isEmpty treats null and "" alike.
            searchKey = arguments!!.getString("keyword", "")
        }
        bindView(rootView)
        createFloatView()
        // Browse mode shows the add button. Search mode hides it but keeps its space, and passes
        // the keyword to the adapter.
        if (TextUtils.isEmpty(searchKey)) {
            ivAdd!!.visibility = View.VISIBLE
        } else {
            adapter!!.setSearchKey(searchKey)
            ivAdd!!.visibility = View.INVISIBLE
        }
        emptyView.setErrorType(2)
        // The first request uses pageNo from the base class.
        requestData(pageNo)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Any scroll state change collapses the secondary buttons. In browse mode the add
            // button reappears only when scrolling stops.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                ivCreame!!.visibility = View.GONE
                ivMyLightHouse!!.visibility = View.GONE
                if (TextUtils.isEmpty(searchKey)) {
                    ivAdd!!.visibility = if (newState == RecyclerView.SCROLL_STATE_IDLE) View.VISIBLE else View.GONE
                } else {
                    ivAdd!!.visibility = View.INVISIBLE
                }
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the fragment is attached to a non-Activity context.
        mActivity = context as Activity
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Acts only on the two secondary buttons, checking login before phone binding.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        if (view.id == ivCreame!!.id || view.id == ivMyLightHouse!!.id) {
            if (UserManager2.getInstance().isLogin()) {
                if (UserManager2.getInstance().isBindPhone()) {
                    if (view.id == ivCreame!!.id) {
                        CreateShotActivity.startAction(mActivity)
                    } else if (view.id == ivMyLightHouse!!.id) {
                        MyShotListActivity.startAction(mActivity)
                    }
                } else {
                    NavigationUtils.navigateTo("/me/bindPhone")
                }
            } else {
                NavigationUtils.openLogin(activity)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is destroyed and cleared, so any later requestData builds a new one.
        mPresenter?.destroy()
        mPresenter = null
    }

    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        statisticTMStart()
    }

    override fun onLoadMore() {
        // pageNo advances only when a response arrives, so repeated load-more calls before then
        // request the same page again.
        requestData(pageNo + 1)
    }

    override fun onPauseLoaded() {
        super.onPauseLoaded()
        statisticTMEnd()
    }

    override fun onRefresh() {
        // Resets pageNo before the request so a failure's refreshComplete and the next load-more
        // start from page 1.
        pageNo = 1
        requestData(1)
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        statisticTMStart()
    }

    override fun setPresenter(presenter: ShotListWrapper.Presenter) {
        // Replaces any presenter created lazily by requestData.
        this.mPresenter = presenter
    }

    companion object {
        @JvmStatic
        fun newInstance(): VideoListFragment {
            val args = Bundle()
            val fragment = VideoListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

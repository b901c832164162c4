/*
 * Extends NewsFragment so that the news list, once loaded, is first passed through
 * STNewsListFragmentPresenter, which fetches live items by state. That presenter answers through
 * the inner STListViewCallback. Its handleLiveResult calls handleSTLiveResult, which shows the
 * list through the parent and attaches the reservation button clicks. A click calls doAdvance with
 * type 1 or 2, and handleNTDoAdvance then refreshes that row and updates LocalDataManager. A
 * LiveStateEvent refreshes the row at the last live position.
 */
package com.dravator.basic.news.fragment

import android.os.Bundle
import org.greenrobot.eventbus.Subscribe
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.core.adapter.STNewsListAdapter
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.manager.LocalDataManager
import com.dravator.basic.dao.model.events.LiveStateEvent
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.presenter.main.STNewsListFragmentPresenter
import com.dravator.basic.dao.wrapper.news.STNewsListFragmentWrapper
import com.dravator.basic.news.R
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/news/fragment/STNewsListFragment")
class STNewsListFragment : NewsFragment() {
    /**
     * Created lazily by getPresenter with a new STListViewCallback; onDestroy destroys it and sets
     * it to null.
     */
    private var mPresenter: STNewsListFragmentWrapper.Presenter? = null
    /**
     * Created in initData. Before that, the ?. calls on it do nothing, and a click always takes
     * the reserve branch.
     */
    private var localDataManager: LocalDataManager? = null
    /**
     * The id of the live card clicked last. It is used when the doAdvance result arrives to add or
     * remove the reservation.
     */
    private var liveId: String? = ""
    /**
     * The position from the last handleLiveResult, used by onLiveStateChangedEvent to pick the row
     * to refresh.
     */
    private var livePosition = 0
    private fun getPresenter(): STNewsListFragmentWrapper.Presenter? {
        if (null == mPresenter) {
            mPresenter = STNewsListFragmentPresenter(context, STListViewCallback(), this)
        }
        return mPresenter
    }

    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *> {
        return STNewsListAdapter(context!!)
    }

    override fun handleError(success: Boolean, logicName: String?, errorCode: Int, errorMsg: String?) {
        // 此处不做错误处理
    }

    /**
     * Does not show the result here; it forwards the result to the live presenter. Display happens
     * later in handleSTLiveResult.
     */
    override fun handleNewsListSelf(result: NewsContentResult?) {
        getPresenter()?.requestLiveListByState(result)
    }

    inner class STListViewCallback : STNewsListFragmentWrapper.View {
        override fun setPresenter(presenter: STNewsListFragmentWrapper.Presenter?) {
        }

        override fun handleLiveResult(result: NewsContentResult?, position: Int) {
            handleSTLiveResult(result)
            livePosition = position
        }

        override fun handleDoAdvance(position: Int, type: Int) {
            handleNTDoAdvance(position, type)
        }

        override fun handleError(success: Boolean, logicName: String?, errorCode: Int, errorMsg: String?) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.let {
            it.destroy()
            mPresenter = null
        }
    }

    fun handleNTDoAdvance(position: Int, type: Int) {
        // Adds the header count to turn a list position into an adapter position, then refreshes
        // with payload 666. For example, position 2 with 1 header refreshes row 3. Type 1 records
        // the reservation; any other type removes it.
        adapter.notifyItemChanged(position + adapter.headerLayoutCount, 666)
        if (type == 1) {
            localDataManager?.addAdvance(liveId)
            ToastUtils.showShort("预约成功")
        } else {
            localDataManager?.removeAdvance(liveId)
            ToastUtils.showShort("已取消预约")
        }
    }

    fun handleSTLiveResult(result: NewsContentResult?) {
        // The parent shows the result first. The click listener is then set again on every call,
        // replacing the previous one.
        super.handleNewsListSelf(result)
        // 给按钮添加点击事件
        adapter?.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            if (!NavigationUtils.checkLoginOrToast()) {
                // The code continues only when checkLoginOrToast returns false, and only clicks on
                // group_iv_operate_first are handled.
                if (view.id == R.id.group_iv_operate_first) {
                    val newsItemBean = baseQuickAdapter.getItem(i) as NewsItemBean
                    // The card must hold a first content entry that has a newLiveBean; otherwise
                    // the click is ignored.
                    val liveBean = newsItemBean.styleCardBean?.contentList?.firstOrNull()?.newLiveBean ?: return@setOnItemChildClickListener
                    liveId = liveBean.id
                    // An existing reservation sends type 2; anything else, including a null
                    // manager, sends type 1.
                    if (localDataManager != null && localDataManager?.isAdvance(liveId) == true) {
                        //已经预约，点击后取消预约
                        mPresenter?.doAdvance(liveId, i, 2)
                    } else {
                        //未获取预约，点击预约
                        mPresenter?.doAdvance(liveId, i, 1)
                    }
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveStateChangedEvent(event: LiveStateEvent?) {
        // A null event or a null mainId is ignored. The row refreshed is always livePosition; the
        // event is not matched by id.
        if (event == null || event.mainId == null) {
            return
        }
        adapter.notifyItemChanged(livePosition + adapter.headerLayoutCount, 666)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The manager is created only after the parent's initialization has run.
        localDataManager = LocalDataManager(context)
    }
}

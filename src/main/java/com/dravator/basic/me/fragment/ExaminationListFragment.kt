/*
 * Shows one paged list of exam-related items, and the integer type picks which list it is.
 * loadData turns type into one of three presenter requests, using the shared pageNo and pageSize.
 * The presenter answers through handleExamList, handleExamSpecialList or handleQuestionAndAnswer,
 * and all three go through handleListData. handleListData fills the adapter, moves pageNo forward
 * and sets the no-more and empty-view states. onRefresh starts again from page 1, while onLoadMore
 * reuses whatever page handleListData left in pageNo.
 */
package com.dravator.basic.me.fragment

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.base.BaseLRecyclerViewFragment
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.logic.news.CancelCollectLogic
import com.dravator.basic.dao.model.params.user.ExamListParams
import com.dravator.basic.dao.model.params.user.ExamParams
import com.dravator.basic.dao.model.response.user.ExamBean
import com.dravator.basic.dao.model.response.user.ExamListBean
import com.dravator.basic.dao.model.response.user.ExamScoreListBean
import com.dravator.basic.dao.model.response.user.ExamSpecialBean
import com.dravator.basic.dao.model.response.user.ExamSpecialListBean
import com.dravator.basic.dao.presenter.user.ExamListPresenter
import com.dravator.basic.dao.wrapper.user.ExamListWrapper
import com.dravator.basic.me.R
import com.dravator.basic.me.adapter.ExamListAdapter

@Route(path = "/me/activity/ExaminationListFragment")
class ExaminationListFragment : BaseLRecyclerViewFragment<Any, XYBaseViewHolder>(), ExamListWrapper.View {
    /**
     * Set through setPresenter, then replaced in initData with a new ExamListPresenter; loadData
     * needs it to be non-null.
     */
    private var presenter: ExamListPresenter? = null
    var list: List<Any> = ArrayList()
    /**
     * Bound in initData through bindView; only handleQuestionAndAnswer changes its visibility.
     */
    private lateinit var tvScoreDesc: TextView


    private fun bindView(inflate: View) {
        tvScoreDesc = inflate.findViewById(R.id.tv_score_desc)
    }


    /**
     * Filled from the "type" argument by ARouter injection: 1 to 3 load the exam list, 4 the
     * special list, 5 questions and answers; any other value loads nothing.
     */
    @JvmField
    @Autowired(name = "type")
    var type = 0

    override fun getContentView(): Int {
        return R.layout.fragment_exam_list
    }

    override fun setPresenter(presenter: ExamListWrapper.Presenter?) {
        this.presenter = presenter as ExamListPresenter?
    }

    /**
     * The adapter gets the same type as its tab index, so it can match the bean class that
     * loadData requests.
     */
    override fun getRecyclerViewAdapter(): BaseRecyclerAdapter<*, *> {
        return ExamListAdapter<Any>(activity).apply {
            setTabIndex(type)
        }
    }

    /**
     * Every error goes to the base handler; only a failed cancel-collect also shows the server
     * message as a toast.
     */
    override fun handleError(success: Boolean, logicName: String, errorCode: Int, errorMsg: String) {
        super.handleError(errorCode, errorMsg)
        when (logicName) {
            CancelCollectLogic::class.java.name?.toString()
            -> {//取消收藏
                ToastUtils2.show(errorMsg)
            }
        }
    }

    override fun initData() {
        // Injection runs first, so type already holds the argument value for the type-5 layout
        // check and pageSize below.
        ARouter.getInstance().inject(this)
        super.initData()
        bindView(rootView)
        // 2: loading state
        emptyView.setErrorType(2)
        recyclerView.removeItemDecoration(divider)
        // Overwrites any presenter given earlier through setPresenter.
        presenter = ExamListPresenter(activity, this)
        // Tapping the empty view shows the loading state again and reloads from page 1.
        emptyView.setOnLayoutClickListener {
            emptyView.setErrorType(2)
            onRefresh()
        }
        mAdapter.setOnItemClickListener(this)
        emptyView.setBackgroundColor(resources.getColor(R.color.color_bg_f6_1d1d1e))
        // In questions-and-answers mode the list moves down by 35 dp and each page asks for 20
        // items.
        if (type == 5) {
            (recyclerView.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = DensityUtils.dp2px(35f)
            }.let {
                recyclerView.layoutParams = it
            }
            pageSize = 20
        }
        emptyView.setBackgroundColor(Color.parseColor("#00000000"))
    }

    // item 点击
    override fun itemClick(position: Int, data: Any?, view: View?) {
        // Types up to 3 treat the item as ExamBean and types 4 as ExamSpecialBean; type 5 gives
        // null, so those items open nothing.
        val redirect: String? = if (type <= 3) {
            (data as ExamBean).ryredirect
        } else if (type == 4) {
            (data as ExamSpecialBean).url
        } else {
            null
        }
        redirect?.let {
            NavigationUtils.openUrl(context, redirect)
        }
    }

    override fun handleExamList(it: ExamListBean) {
        handleListData(it.list)
    }

    private fun handleListData(list: List<*>?) {
        // The adapter is told whether this is the first page (pageNo == 1), so a refresh result is
        // not mixed with earlier pages.
        mAdapter.updateData(pageNo == 1, list as MutableList<Nothing>?)
        pageNo++
        recyclerView.refreshComplete(list!!.size)
        // A short page ends paging: with pageSize 20, a page of 13 items turns load-more off.
        if (list!!.size < pageSize) {
            recyclerView.setNoMore(true)
        }
        // 9: empty state, 4: content shown
        if (mAdapter.getDataList().size == 0) {
            emptyView.setErrorType(9)
        } else {
            emptyView.setErrorType(4)
        }
    }


    override fun handleExamSpecialList(it: ExamSpecialListBean?) {
        handleListData(it!!.list)
    }

    //问答
    override fun handleQuestionAndAnswer(it: ExamScoreListBean?) {
        handleListData(it!!.list)
        // The score description shows only when the list has items and the mode is 5.
        if (mAdapter.itemCount > 0) {
            tvScoreDesc.visibility = if (type == 5) View.VISIBLE else View.GONE
        } else {
            tvScoreDesc.visibility = View.GONE
        }

    }

    override fun loadData() {
        // Types 1 to 3 send their own type with the paging values; type 5 sends only the paging
        // values.
        when (type) {
            1,
            2,
            3, -> {
                ExamListParams().apply {
                    type = this@ExaminationListFragment.type
                    pageNum = pageNo
                    pageSize = this@ExaminationListFragment.pageSize
                }.let {
                    presenter!!.getExamList(it)
                }
            }
            4 -> {
                // The special list request carries no page number or size, so each load asks for
                // the same data.
                ExamParams().apply {

                }.let {
                    presenter!!.getExamSpecialList(it)
                }
            }
            5 -> {//问答
                ExamListParams().apply {
                    pageNum = pageNo
                    pageSize = this@ExaminationListFragment.pageSize
                }.let {
                    presenter!!.getQuestionAndAnswer(it)
                }
            }
        }
    }

    override fun onLoadMore() {
        // Loads the page in pageNo, which handleListData has already moved past the last page
        // received.
        loadData()
    }

    override fun onRefresh() {
        // Resetting pageNo makes handleListData replace the list instead of adding to it.
        pageNo = 1
        loadData()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is destroyed after the base teardown, then the reference is cleared.
        presenter?.apply {
            destroy()
            presenter = null
        }
    }

}

/*
 * Shows a paged, pull-to-refresh list of feedback entries from UserApiService, with a floating add
 * button and an optional announcement banner. initData, onRefresh and onLoadMore all call
 * requestFeedBackList. It reads the inherited pageNum, pageSize and isRefresh to decide whether a
 * response replaces the adapter's rows or is appended to them. The empty-load overlay is set to
 * loading in initWidget, then to content or empty when each request ends. Tapping a row opens the
 * detail route with that row's item. A RESULT_OK return from the feedback form reloads the list.
 */
package com.dravator.basic.me.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.api.UserApiService
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.core.base.BaseRecyclerViewActivity
import com.dravator.basic.core.base.launchActivity
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.model.params.BaseListParam
import com.dravator.basic.dao.model.response.feedback.FeedbackResponse
import com.dravator.basic.me.R
import com.dravator.basic.me.adapter.FeedBackListAdapter
import com.dravator.basic.me.databinding.ActivityFeedbackListBinding
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration
import emptyload.EmptyLoadBuilder
import app.helper.AppFeatureSwitch
import app.helper.RxLifecycleUtils
import app.helper.SiteConfig
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.sdk27.coroutines.onClick

@Route(path = "/me/FeedBackListActivity")
class FeedBackListActivity : BaseRecyclerViewActivity<ActivityFeedbackListBinding>() {

    /**
     * Draws a thin line between rows, inset by the margin dimension; showLastDivider also puts one
     * under the final row.
     */
    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration {
        return HorizontalDividerItemDecoration.Builder(context)
            .sizeResId(R.dimen.dimen0_5)
            .colorResId(R.color.theme_small_bg_color)
            .marginResId(R.dimen.dimen12)
            .showLastDivider()
            .build()
    }

    /**
     * The overlay targets the refresh layout, so loading, empty and retry states cover the whole
     * list area; retry goes to the base class's onClickEmptyLayout.
     */
    override fun getEmptyLoadX(): EmptyLoadBuilder {
        return EmptyLoadBuilder.newBuilder()
            .setTargetView(viewBinding.refreshLayout)
            .setOnRetryClickListener { onClickEmptyLayout() }
            .build()
    }

    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *> {
        return FeedBackListAdapter()
    }

    /**
     * The first page is requested only after the base setup in super.initData has run.
     */
    override fun initData() {
        super.initData()
        requestFeedBackList()
    }

    /**
     * Page parameters are copied from the activity's inherited paging fields at call time. The
     * request runs on the io scheduler, results arrive on the main thread, and the stream is tied
     * to the activity through RxLifecycleUtils.
     */
    private fun requestFeedBackList() {
        RetrofitManager.getInstance().create(UserApiService::class.java).getFeedbackList(BaseListParam().apply {
            pageNum = this@FeedBackListActivity.pageNum
            pageSize = this@FeedBackListActivity.pageSize
        }.map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindToContext(this@FeedBackListActivity.context))
            .doFinally {
                // doFinally runs after both success and error. Content is shown first, then
                // switched to empty if the adapter still has no rows. For example, a failed first
                // load with no earlier data ends on the empty view with its retry button.
                emptyLoad.showContent()
                if (adapter.itemCount == 0) {
                    emptyLoad.showEmpty()
                }
            }
            .subscribe(object : Observer<FeedbackResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(baseResponse: FeedbackResponse) {
                    // A null list leaves both the adapter and the refresh indicators as they were.
                    baseResponse.list?.let {
                        // isRefresh comes from the base class: a refresh replaces all rows, while
                        // a load-more appends the new page after the rows already shown.
                        if (isRefresh) {
                            refreshLayout.finishRefresh()
                            adapter.setList(it)
                        } else {
                            refreshLayout.finishLoadMore()
                            // The cast holds because getRecyclerAdapter always supplies a
                            // FeedBackListAdapter.
                            val feedBackAdapter = adapter as FeedBackListAdapter
                            feedBackAdapter.addData(it)
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                    // Passing false marks the gesture as failed while keeping the rows already
                    // loaded. The toast falls back to toString when the throwable has no localized
                    // message.
                    if (isRefresh) {
                        refreshLayout.finishRefresh(false)
                    } else {
                        refreshLayout.finishLoadMore(false)
                    }
                    ToastUtils.showShort(throwable.localizedMessage ?: throwable.toString())
                }

                override fun onComplete() {
                }
            })
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        rootView.background = ContextCompat.getDrawable(context, R.color.login_register_bg)
        titleBar.apply {
            visibility = View.VISIBLE
            setLeftButton(0, R.drawable.ic_back_black) {
                finish()
            }
            setTitle(R.string.m_string_feedback)
        }
        // Floating button in the bottom end corner that opens the feedback form
        baseTitleBinding.viewContent.addView(ImageView(this).apply {
            setImageResource(R.drawable.ic_add_feedback)
            onClick {
                // This gate has three outcomes. With no stored user id, the login screen opens.
                // With an id but not logged in, the user goes to phone binding. Only a logged-in
                // user reaches the feedback form.
                if (UserManager2.getInstance().hasUserId()) {
                    if (UserManager2.getInstance().isLoggedIn()) {
                        val intent = this@FeedBackListActivity.intentFor<FeedBackActivity>()
                        // The form's result comes back through launchActivity's callback. Only
                        // RESULT_OK reloads the list, through the same path as pull-to-refresh.
                        this@FeedBackListActivity.launchActivity(intent) {
                            if (it.resultCode == RESULT_OK) {
                                onRefresh(refreshLayout)
                            }
                        }
                    } else {
                        NavigationUtils.navigateToBindPhone()
                    }
                } else {
                    NavigationUtils.openLogin(context)
                }
            }
        }, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Pins the button to the bottom end corner, lifted 100dp from the bottom and 18dp from
            // the right edge.
            gravity = Gravity.END or Gravity.BOTTOM
            bottomMargin = SizeUtils.dp2px(100f)
            rightMargin = SizeUtils.dp2px(18f)
        })
        // Loading is shown before initData's request starts; doFinally in requestFeedBackList
        // replaces it.
        emptyLoad.showLoading()
        // The banner needs both the site check and the feature switch to be true. Its department
        // and text come from AppFeatureSwitch. Otherwise it is GONE, so it takes no layout space.
        if (SiteConfig.isAnnouncementSite() && AppFeatureSwitch.isFeedbackAnnouncementEnabled()) {
            viewBinding.clFeedbackAnnouncement.root.visibility = View.VISIBLE
            viewBinding.clFeedbackAnnouncement.tvDept.text = AppFeatureSwitch.getFeedbackAnnouncementDept()
            viewBinding.clFeedbackAnnouncement.tvAnnouncement.text = AppFeatureSwitch.getFeedbackAnnouncementContent()
        } else {
            viewBinding.clFeedbackAnnouncement.root.visibility = View.GONE
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        // The clicked item is passed under the key "feedback", so the detail screen must read that
        // same key.
        NavigationUtils.navigateWithBundle("/me/FeedBackDetailActivity", bundleOf("feedback" to (adapter as FeedBackListAdapter).getItem(position)))
    }

    /**
     * The base call runs first, so any paging state it sets is in place before requestFeedBackList
     * reads pageNum and isRefresh.
     */
    override fun onLoadMore(refreshlayout: RefreshLayout) {
        super.onLoadMore(refreshlayout)
        requestFeedBackList()
    }

    /**
     * As with load-more, the base handler runs before the request so isRefresh and the page fields
     * reflect a refresh.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        super.onRefresh(refreshlayout)
        requestFeedBackList()
    }
}

/*
 * Shows one paged news list for a code, loaded by code when type is 1 or as the attention list
 * when type is 2, through a JiaXiuMediaNewsPresenter. initData creates and starts the presenter
 * once. After that, refresh and load-more both ask it for the base class's pageNo. Results come
 * back through handleNewsList or handleError, which update the adapter and then the empty or
 * no-network state. Row taps open the item, and follow-button taps send add or delete subscribe
 * requests. onDestroy destroys the presenter and clears it.
 */
package com.dravator.basic.subscribe.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.adapter.NewsListAdapter
import com.dravator.basic.core.base.NewsCard2Fragment
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.NewsSubscribeUpdater
import com.dravator.basic.core.utils.ItemDividerUtils
import com.dravator.basic.core.utils.PageInfoUtils
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.subscribe.AudioBean
import com.dravator.basic.dao.presenter.subscribe.JiaXiuMediaNewsPresenter
import com.dravator.basic.dao.wrapper.subscribe.JiaXiuMediaNewsWrapper
import com.dravator.basic.subscribe.R

@Route(path = "/subscribe/fragment/JiaXiuMediaNewsFragment")
class JiaXiuMediaNewsFragment : NewsCard2Fragment<Nothing>(),
    JiaXiuMediaNewsWrapper.View,
    BaseRecyclerAdapter.OnItemClickListener2,
    BaseRecyclerAdapter.OnItemViewClickListener {
    @Autowired
    var code: String? = null

    @Autowired
    var type: Int = 0//1：最新；2：关注

    /**
     * Set in getRecyclerViewAdapter; the result handlers use it with !!, so they rely on the base
     * list having asked for the adapter before any data arrives.
     */
    private var mAdapter: NewsListAdapter? = null

    private var presenter: JiaXiuMediaNewsWrapper.Presenter? = null

    /**
     * Registers this fragment for row and child-view clicks and sets list pattern 111 before the
     * adapter is handed to the base list.
     */
    override fun getRecyclerViewAdapter(): BaseQuickAdapter<NewsItemBean, XYBaseViewHolder> {
        mAdapter = NewsListAdapter(getContext())
        mAdapter!!.setItemClickListener(this)
        mAdapter!!.setItemViewClickListener(this)
        mAdapter!!.setListPattern(111)
        return mAdapter as NewsListAdapter
    }

    // Both the list base and the item click listener answer a row tap; it goes on to itemClick.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Naming the listener's default in super<> settles the clash between the two inherited
        // onItemClick declarations.
        super<BaseRecyclerAdapter.OnItemClickListener2>.onItemClick(adapter, view, position)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return ItemDividerUtils.createDefaultDecoration(context)
    }

    override fun onLoadMore() {
        super.onLoadMore()
        // pageNo comes from the base class and is read after super.onLoadMore has run, and
        // onRefresh does the same.
        getData(pageNo)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != presenter) {
            presenter!!.destroy()
            presenter = null
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        getData(pageNo)
    }

    override fun initData() {
        super.initData()
        // The null check stops a repeated initData from creating and starting a second presenter.
        if (null == presenter) {
            presenter = JiaXiuMediaNewsPresenter(context, this)
            presenter!!.start()
        }
        showLoading()
        getData(pageNo)
    }

    private fun getData(pageNo: Int) {
        // Any type other than 1 or 2 sends no request at all.
        if (type == 1) {
            presenter!!.requestMediaNewsByCode(code, pageNo)
        } else if (type == 2) {
            presenter!!.requestAttentionNewsList(code, pageNo)
        }
    }

    override fun handleAddSubscribe(mediaId: String?) {
        // Passes true for this mediaId to NewsSubscribeUpdater along with the adapter;
        // handleDelSubscribe passes false.
        NewsSubscribeUpdater.updateSubscribeState(mediaId, true, mAdapter)
    }

    override fun handleDelSubscribe(mediaId: String?) {
        NewsSubscribeUpdater.updateSubscribeState(mediaId, false, mAdapter)
    }

    override fun setPresenter(presenter: JiaXiuMediaNewsWrapper.Presenter?) {
        this.presenter = presenter
    }

    override fun handleNewsList(
        items: List<NewsItemBean>?
    ) {
        // An empty result on refresh clears the old rows, but on load-more it keeps them, and
        // either way no further pages are offered. Example: a refresh returning 0 items clears the
        // list, calls noMoreData(true), and handleEmpty then shows no-content.
        if (null == items || items.isNullOrEmpty()) {
            if (isRefresh) {
                mAdapter!!.clear()
            }
            noMoreData(true)
        } else {
            // The isRefresh flag is passed to updateNews as its first argument, so refresh and
            // load-more pages go in differently.
            if (isRefresh) {
                mAdapter!!.updateNews(true, items)
            } else {
                mAdapter!!.updateNews(false, items)
            }
            noMoreData(false)
        }
        finishRefreshLayout()
        handleEmpty()
    }

    override fun handleError(
        isRefresh: Boolean,
        failMsg: String?,
        retCode: Int,
        emptyTips: String?
    ) {
        // Errors never clear existing rows; the no-network view shows only when the adapter is
        // empty, for example after a failed first load.
        finishRefreshLayout()
        if (mAdapter != null && mAdapter!!.itemCount == 0) {
            showNoNetwork()
        }
    }

    override fun itemClick(position: Int, obj: Any, view: View?) {
        // The cast throws ClassCastException for anything that is not a NewsItemBean.
        val item = obj as NewsItemBean
        var extraBean: AudioBean? = null
        // audio content opens with an AudioBean telling where it came from
        if (item.contentType == 5 || item.contentType == 15) {
            extraBean = AudioBean()
            // fromType is 5 for type 1 and 4 for type 2, and it is left unset for any other type.
            // Other content types get a null extra.
            if (type == 1) {
                extraBean.fromType = 5
            } else if (type == 2) {
                extraBean.fromType = 4
            }
        }
        NavigationUtils.openNewsItem(context, item, extraBean)
    }

    override fun itemViewClick(adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
        val newsCardBean =
            adapter.getItem(position) as NewsItemBean
        when (view.id) {
            // Only follow_btn taps are handled, and a user without an id is sent to login instead.
            R.id.follow_btn -> if (UserManager2.getInstance().hasUserId()) {
                // A request is sent only when the row's isSubscribe is true. The mediaBean's
                // isSubScribe == 1 picks delete over add, and the reported flag is the inverse:
                // isSubScribe 1 leads to a delete request and reports false.
                if (newsCardBean.isSubscribe) {
                    val mediaBean =
                        newsCardBean.mediaBean
                    followSubscribe(
                        mediaBean.mediaId,
                        mediaBean.isSubScribe == 1
                    )

                    PageInfoUtils.reportEventAction(
                        mediaBean.isSubScribe != 1,
                        1,
                        mediaBean.mediaId
                    )
                }
            } else {
                NavigationUtils.openLogin(activity)
            }
        }
    }

    private fun followSubscribe(mediaId: String?, isSubscribe: Boolean) {
        val params = FollowMediaParams()
        params.mediaId = mediaId
        params.userId = UserManager2.getInstance().userId
        // true means the media is already followed, so the delete request is sent; false sends the
        // add request.
        if (isSubscribe) {
            presenter!!.requestDelSubscribe(mediaId)
        } else {
            presenter!!.requestAddSubscribe(mediaId)
        }
    }

    private fun handleEmpty() {
        // Hides the empty layout first, then shows no-content only when the adapter has zero rows.
        hideEmptyLayout()
        if (mAdapter!!.itemCount == 0) {
            showNoContent()
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(
            code: String?,
            type: Int
        ): JiaXiuMediaNewsFragment {
            // Both values go into the arguments bundle that the injector reads, and the cast
            // throws if the route returns anything else.
            return ARouter.getInstance().build("/subscribe/fragment/JiaXiuMediaNewsFragment").withString("code", code)
                .withInt("type", type).navigation() as JiaXiuMediaNewsFragment
        }
    }
}

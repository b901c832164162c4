/*
 * Searches subscribable media by keyword and lets the user follow or unfollow results in a paged
 * list. Pressing the keyboard's search action triggers the LRecyclerView refresh, whose listener
 * resets pageNum to 1 and calls requestData; load-more increments pageNum instead. The presenter
 * answers through handleMediaList or handleError, which read isRefresh to tell a first page from a
 * later one. Follow taps in rows and SubscribeEvent posts both end in presenter add/delete
 * requests, and handleAddSubscribe/handleDelSubscribe then update the matching rows. Every view
 * field is lateinit and presenter is used with !!, so nothing here may run before initData has
 * finished its setup.
 */
package com.dravator.basic.subscribe.activity

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import org.greenrobot.eventbus.Subscribe

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.PageInfoUtils
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.logic.subscribe.SearchMediaItemLogic
import com.dravator.basic.dao.model.events.SubscribeEvent
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult
import com.dravator.basic.dao.presenter.subscribe.SubscribeSearchKeywordPresenter
import com.dravator.basic.dao.wrapper.subscribe.SubscribeSearchKeywordWrapper
import com.dravator.basic.subscribe.R
import com.dravator.basic.subscribe.adapter.SubscribeListAdapter

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.ThreadMode

@Route(path = "/subscribe/SubsSearchActivity")
class SubsSearchActivity : BaseActivity<Nothing>(), SubscribeSearchKeywordWrapper.View, BaseRecyclerAdapter.OnItemClickListener {


    /**
     * Filled by ARouter.inject in initData from the launch intent's "code" extra, stays null when
     * absent, and is copied into every search request.
     */
    @Autowired
    @JvmField
    var code: String? = null

    /**
     * True when the pending request came from refresh (page 1), false when it came from load-more;
     * set by the two list listeners before requestData.
     */
    private var isRefresh = false
    private lateinit var emptyLayout: EmptyLayout
    private lateinit var subsMoreListAdapter: SubscribeListAdapter
    /**
     * Created once in initData; all request paths dereference it with !!.
     */
    private var presenter: SubscribeSearchKeywordPresenter? = null

    private lateinit var mIvClear: View
    private lateinit var inputMethodManager: InputMethodManager
    private lateinit var rv_subs: LRecyclerView
    private lateinit var searchkey: EditText
    private lateinit var delete_key: ImageView
    private lateinit var mLeftBtn: View

    /**
     * Runs first in initData; delete_key and mIvClear both resolve the same iv_clear view.
     */
    private fun bindView(view: View) {
        searchkey = view.findViewById(R.id.searchkey)
        delete_key = view.findViewById(R.id.iv_clear)
        rv_subs = view.findViewById(R.id.rv_subs)
        emptyLayout = view.findViewById(R.id.empty_view)
        mLeftBtn = view.findViewById(R.id.left_btn)
        mLeftBtn.setOnClickListener { cancel() }
        mIvClear = view.findViewById(R.id.iv_clear)
        mIvClear.setOnClickListener { delete() }
    }

    private fun cancel() {
        inputMethodManager.hideSoftInputFromWindow(searchkey.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        finish()
    }

    /**
     * The list becomes visible again only when handleMediaList receives a non-empty page.
     */
    private fun delete() {
        searchkey.setText(null)
        delete_key.visibility = View.GONE
        rv_subs.visibility = View.GONE
        showKeyboard()
    }

    override fun setPresenter(presenter: SubscribeSearchKeywordWrapper.Presenter?) {
    }

    /**
     * 关注,取消关注
     * @param id
     */
    private fun followSubscribe(id: String, isFollow: Boolean) {
        val params = FollowMediaParams()
        params.mediaId = id
        params.userId = UserManager2.getInstance().userId
        // isFollow is the row's current state, so a followed row sends a delete request and an
        // unfollowed one sends an add request.
        if (isFollow) {
            presenter!!.requestDelSubscribe(params)
        } else {
            presenter!!.requestAddSubscribe(params)
        }
    }

    /**
     * Checks every row, so all rows sharing the id change; true sets isSubscribe to 1 (called
     * after add), false sets 0 (after delete).
     */
    private fun handleFollowSubscribe(id: String, isFollow: Boolean) {
        ToastUtils2.show(if (isFollow) getString(R.string.string_focus) else getString(R.string.cancle_focus))
        if (subsMoreListAdapter.dataList == null) {
            return
        }
        if (subsMoreListAdapter.dataList.isEmpty()) {
            return
        }
        for (i in subsMoreListAdapter.dataList.indices) {
            val subscribeBean = subsMoreListAdapter.dataList[i] as SubscribeBean
            if (id == subscribeBean.id) {
                subscribeBean.isSubscribe = if (isFollow) 1 else 0
                subsMoreListAdapter.notifyItemChanged(i)
            }
        }
    }

    override fun handleMediaList(result: SubscribeRecommendListResult) {
        emptyLayout.errorType = 4
        // Ends the refresh or load-more indicator whatever the result holds.
        rv_subs.refreshComplete(pageSize)
        val subscribeSearchList = result.list
        // An empty page after refresh clears old rows and switches the empty layout to type 7;
        // after load-more the existing rows are kept.
        if (subscribeSearchList == null || subscribeSearchList.isEmpty()) {
            if (isRefresh) {
                subsMoreListAdapter.clear()
                if (subsMoreListAdapter.itemCount == 0) {
                    emptyLayout.errorType = 7
                }
            }
            return
        }
        rv_subs.visibility = View.VISIBLE
        subsMoreListAdapter.loadData(isRefresh, subscribeSearchList)

    }

    override fun handleStyleCardMediaResult(result: NewsContentResult?) {

    }

    /**
     * 请求数据
     */
    private fun requestData() {
        val searchMediaItemParams = SearchMediaItemParams()
        // Trimming drops leading and trailing characters up to space, so an all-blank input is
        // sent as an empty keyword.
        searchMediaItemParams.keyword = searchkey.text.toString().trim { it <= ' ' }
        searchMediaItemParams.pageNum = pageNum
        // The request size is fixed at 20 here, separately from pageSize passed to
        // refreshComplete.
        searchMediaItemParams.pageSize = 20
        searchMediaItemParams.code = code
        presenter!!.requestMediaList(searchMediaItemParams)
    }

    override fun handleAddSubscribe(response: CommonResponse?, params: FollowMediaParams) {
        handleFollowSubscribe(params.mediaId, true)
    }

    override fun handleDelSubscribe(response: CommonResponse?, params: FollowMediaParams) {
        handleFollowSubscribe(params.mediaId, false)
    }

    private fun setSearchListener() {
        searchkey.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // The clear icon is only shown here; it is hidden again only by delete(), not when
                // the text turns blank.
                if (!TextUtils.isEmpty(searchkey.text.toString().trim { it <= ' ' })) {
                    delete_key.visibility = View.VISIBLE
                }
            }
        })

        searchkey.setOnEditorActionListener { view, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                emptyLayout.errorType = 4
                // Pull refresh is switched on only around the refresh() call and off again right after,
                // so the list cannot be pulled by hand.
                rv_subs.setPullRefreshEnabled(true)
                rv_subs.refresh()
                rv_subs.setPullRefreshEnabled(false)
                inputMethodManager.hideSoftInputFromWindow(searchkey.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                return@setOnEditorActionListener false
            }
            true
        }

    }

    private fun setSubsListener() {

    }

    private fun showKeyboard() {
        searchkey.isFocusable = true
        searchkey.isFocusableInTouchMode = true
        searchkey.requestFocus()

        // showSoftInput runs 500 ms after requestFocus, on the Timer's own thread.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                val inputManager = searchkey.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(searchkey, 0)
            }
        }, 500)
    }

    /**
     * Acts only on events with target 0; here isSubs true maps to an add request, whereas
     * followSubscribe's flag is the current state and maps to delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun SubscribeHandle(event: SubscribeEvent) {
        if (event.target == 0) {
            val position = event.position
            val params = FollowMediaParams()
            params.mediaId = event.itemId.toString()
            params.userId = UserManager2.getInstance().userId
            if (event.isSubs) {
                presenter!!.requestAddSubscribe(params)
            } else {
                presenter!!.requestDelSubscribe(params)
            }
        }
    }

    override fun handleError(isMediaList: Boolean, errCode: String?, totalPage: Int, msg: String?) {
        // Rolling back lets the next load-more ask for the same page: page 3 fails, pageNum drops
        // to 2, the next load-more requests 3 again. Only for errors tagged with
        // SearchMediaItemLogic's class name, on load-more, above page 1.
        if (TextUtils.equals(errCode, SearchMediaItemLogic::class.java.name) && !isRefresh && pageNum > 1) {
            pageNum--
        }
        rv_subs.refreshComplete(pageSize)
        emptyLayout.errorType = 18
    }

    /**
     * Order matters: views are bound, the extra injected and the presenter built before any
     * listener that uses them is attached.
     */
    override fun initData() {
        bindView(rootView)
        //路由方式打开该activity时，code会自动注入
        ARouter.getInstance().inject(this)
        if (presenter == null) {
            presenter = SubscribeSearchKeywordPresenter(this, this)
        }
        rv_subs.layoutManager = LinearLayoutManager(context)
        val subscribeSearchList = ArrayList<SubscribeBean>()
        subsMoreListAdapter = SubscribeListAdapter(this, 0)
        val lRecyclerViewAdapter = LRecyclerViewAdapter(subsMoreListAdapter)
        rv_subs.adapter = lRecyclerViewAdapter
        // Starts the adapter from an empty list so dataList exists before the first search.
        subsMoreListAdapter.loadData(false, subscribeSearchList)
        subsMoreListAdapter.setOnItemClickListener(this)
        //子条目事件点击
        subsMoreListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = subsMoreListAdapter.getItemData(position)
            when (view.id) {
                R.id.btn_subs -> {
                    // Without a user id the login screen opens and neither the request nor the
                    // report is sent; reportEventAction gets true when the row was not yet
                    // followed.
                    if (UserManager2.getInstance().hasUserId()) {
                        followSubscribe(bean.id, bean.isSubscribe == 1)
                        PageInfoUtils.reportEventAction(bean.isSubscribe != 1, 1, bean.id)
                    } else {
                        NavigationUtils.openLogin(activity)
                    }
                }
            }
        }
        // The search action turns pull refresh off after its first refresh, so this only holds
        // until then.
        rv_subs.setPullRefreshEnabled(true)
        rv_subs.setLoadMoreEnabled(true)
        rv_subs.setOnRefreshListener {
            isRefresh = true
            pageNum = 1
            requestData()
        }
        rv_subs.setOnLoadMoreListener {
            isRefresh = false
            pageNum++
            requestData()
        }
        // Assigned before setSearchListener, whose search action uses it to hide the keyboard.
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        setSearchListener()
        setSubsListener()
        showKeyboard()

        emptyLayout.errorType = 18

    }

    override fun itemClick(position: Int, datas: Any?, itemView: View?) {
        // position indexes dataList directly and the item is cast to SubscribeBean.
        NavigationUtils.openSubscribeBean(subsMoreListAdapter.dataList[position] as SubscribeBean)
    }

    override fun getContentView(): Int {
        return R.layout.activity_subs_search
    }


}

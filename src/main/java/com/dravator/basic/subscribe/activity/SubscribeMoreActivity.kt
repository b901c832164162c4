/*
 * Shows a two-pane screen: a ListView of media groups for the routed channelCode, and a paged,
 * pull-to-refresh LRecyclerView of the selected group's media with follow buttons. initData binds
 * views, injects route arguments, builds the presenter and both lists, then requests the groups.
 * handleGroupListByCode picks a group and asks for its first media page, whose result lands in
 * handleGroupMediaListByCode. mediaIGroupBeans, position and pageNum are the shared state behind
 * every group tap, refresh and load-more. Follow changes, whether from presenter callbacks or a
 * MediaFollowEvent, redraw every row with payload 11.
 */
package com.dravator.basic.subscribe.activity

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.helper.SiteConfig
import org.greenrobot.eventbus.EventBus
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
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic
import com.dravator.basic.dao.logic.subscribe.RequestGroupListByCodeLogic
import com.dravator.basic.dao.logic.subscribe.RequestGroupMediaListByCodeLogic
import com.dravator.basic.dao.logic.subscribe.RequestMediaGroupListLogic
import com.dravator.basic.dao.model.events.MediaFollowEvent
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.params.subscribe.GetGroupListByCodeParams
import com.dravator.basic.dao.model.params.subscribe.MediaItemListParams
import com.dravator.basic.dao.model.response.subscribe.MediaGroupItemBean
import com.dravator.basic.dao.model.response.subscribe.MediaGroupListResult
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult
import com.dravator.basic.dao.presenter.subscribe.SubscribeMorePresenter
import com.dravator.basic.dao.wrapper.subscribe.SubscribeMoreWrapper
import com.dravator.basic.subscribe.R
import com.dravator.basic.subscribe.adapter.SubsMoreTitleAdapter
import com.dravator.basic.subscribe.adapter.SubscribeListAdapter
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/subscribe/subscribeMoreActivity")
class SubscribeMoreActivity : BaseActivity<Nothing>(), SubscribeMoreWrapper.View, BaseRecyclerAdapter.OnItemClickListener2 {

    private lateinit var subsMoreTitleAdapter: SubsMoreTitleAdapter
    private lateinit var subscribeListAdapter: SubscribeListAdapter
    private lateinit var lv_title: ListView
    private lateinit var rv_list: LRecyclerView
    private lateinit var emptyLayout: EmptyLayout
    private lateinit var dividerView: View
    private lateinit var childEmptyChild: TextView
    private lateinit var mIvBack: View
    private lateinit var mLlSearch: View

    private var presenter: SubscribeMoreWrapper.Presenter? = null
    /**
     * Filled only by handleGroupListByCode, which appends with addAll and never clears, so each
     * successful group request adds its entries to what is already here.
     */
    private val mediaIGroupBeans: MutableList<MediaGroupItemBean> = ArrayList()
    /**
     * Index of the selected group in mediaIGroupBeans. It is set by the initial selection and by
     * group taps, and reused by refresh and load-more.
     */
    private var position = 0

    /**
     * Taken from the "group_id" extra. handleGroupListByCode preselects the group whose id matches
     * it; if none matches, position keeps its current value (0 on first load).
     */
    private var selectGroupId:String? = null

    @JvmField
    @Autowired(name = "channelCode")
    var channelCode: String? = null

    override fun getContentView(): Int {
        return R.layout.activity_subscribe_more
    }

    private fun bindView(view: View) {
        lv_title = view.findViewById<ListView>(R.id.lv_title)
        rv_list = view.findViewById<LRecyclerView>(R.id.rv_list)
        emptyLayout = view.findViewById(R.id.empty_view)
        dividerView = view.findViewById(R.id.v_vertical_divider)
        childEmptyChild = view.findViewById(R.id.empty_view_child)
        mIvBack = view.findViewById(R.id.iv_back)
        mLlSearch = view.findViewById(R.id.ll_search)

        mIvBack.setOnClickListener {
            back()
        }
        mLlSearch.setOnClickListener {
            search()
        }

    }

    /**
     * Destroys and nulls the presenter before finishing, so onDestroy's null check does not
     * destroy it a second time.
     */
    private fun back(){
        presenter?.destroy()
        presenter = null
        finish()
    }

    /**
     * The reaction is chosen by comparing logicName, ignoring case, with each logic class name.
     * Group-list failures set an emptyLayout error type, and follow failures toast the server
     * message.
     */
    override fun handleError(flag: Boolean, logicName: String?, code: Int, message: String?) {
        if (RequestMediaGroupListLogic::class.java.name.equals(logicName, ignoreCase = true)) {
            emptyLayout.setErrorType(1)
        } else if (RequestGroupMediaListByCodeLogic::class.java.name.equals(logicName, ignoreCase = true)) {
            // Passes the same page size that getGroupMediaListByCode requests (10 or 20), and
            // shows the network-error text only when nothing is listed yet.
            rv_list.refreshComplete(if (SiteConfig.isSiteOption22()) 10 else 20)
            if (subscribeListAdapter.data.size <= 0) {
                childEmptyChild.setVisibility(View.VISIBLE)
                childEmptyChild.setText(getResources().getString(R.string.error_network))
            }
        } else if (RequestGroupListByCodeLogic::class.java.name.equals(logicName, ignoreCase = true)) {
            emptyLayout.setErrorType(9)
        } else if (FollowMediaLogic::class.java.name.equals(logicName, ignoreCase = true)) {
            ToastUtils2.show(message)
        } else if (DelFollowMediaLogic::class.java.name.equals(logicName, ignoreCase = true)) {
            ToastUtils2.show(message)
        }
    }

    /**
     * Example: groups [A, B, C] with selectGroupId equal to B's id give position 1. B is then
     * marked selected and scrolled to, and page 1 of B is requested.
     */
    override fun handleGroupListByCode(result: MediaGroupListResult) {
        emptyLayout.setErrorType(4)
        if (result.list != null && result.list.size > 0) {
            mediaIGroupBeans.addAll(result.list)
            //默认为第一个
            for(bean in mediaIGroupBeans){
                if (TextUtils.equals(bean.id, selectGroupId)){
                    position = mediaIGroupBeans.indexOf(bean)
                    break
                }
            }
            // get(position) assumes position lies within the list. Here that follows from the
            // non-empty check plus the match loop or the previous selection.
            mediaIGroupBeans.get(position).isSelect = true
            subsMoreTitleAdapter.setItems(mediaIGroupBeans)
            subsMoreTitleAdapter.notifyDataSetChanged()
            lv_title.smoothScrollToPosition(position)
            pageNum = 1
            getGroupMediaListByCode(pageNum, position)
            lv_title.setVisibility(View.VISIBLE)
            dividerView.setVisibility(View.VISIBLE)
        } else {
            emptyLayout.setErrorType(9)
        }
    }

    /**
     * A non-empty page becomes the current pageNum, and addData receives true for page 1.
     * Load-more stays enabled while pageNum is below pages: page 2 of 5 keeps it on, and page 5 of
     * 5 turns it off.
     */
    override fun handleGroupMediaListByCode(result: SubscribeRecommendListResult) {
        if (result.list != null && !result.list.isEmpty()) {
            pageNum = result.pageNum
            subscribeListAdapter.addData(pageNum == 1, result.list)
            rv_list.setLoadMoreEnabled(result.pageNum < result.pages)
            rv_list.refreshComplete(result.pageSize)
            if (subscribeListAdapter.itemCount <= 0) {
                childEmptyChild.setVisibility(View.VISIBLE)
                childEmptyChild.setText(getResources().getString(R.string.error_nodata))
            } else {
                childEmptyChild.setVisibility(View.GONE)
            }
        } else {
            // An empty page after page 1 means the end was reached. An empty first page means the
            // group has no media, so the list is cleared and the no-data text is shown.
            rv_list.refreshComplete(result.pageSize)
            if (result.pageNum > 1) {
                rv_list.setNoMore(true)
            } else {
                childEmptyChild.setVisibility(View.VISIBLE)
                childEmptyChild.setText(getResources().getString(R.string.error_nodata))
                subscribeListAdapter.clear()
                rv_list.setNoMore(false)
            }
        }
    }

    /**
     * isFollow true means the item is already subscribed, so a delete request is sent; otherwise
     * an add request is sent. The presenter is recreated if back() has nulled it.
     */
    private fun followSubscribe(mediaId: String?, isFollow: Boolean) {
        if (presenter == null) {
            // 创建 presenter
            presenter = SubscribeMorePresenter(this, this)
        }
        val params = FollowMediaParams()
        params.mediaId = mediaId
        params.userId = UserManager2.getInstance().userId
        if (isFollow) {
            presenter!!.requestDelSubscribe(params)
        } else {
            presenter!!.requestAddSubscribe(params)
        }
    }

    override fun handleAddSubscribe(response: CommonResponse, params: FollowMediaParams) {
        handleFollowSubscribe(params.mediaId, true)
    }

    override fun handleDelSubscribe(response: CommonResponse, params: FollowMediaParams) {
        handleFollowSubscribe(params.mediaId, false)
    }

    /**
     * Notifies every row from 0 to itemCount with payload 11, rather than only the row for
     * mediaId.
     */
    private fun handleFollowSubscribe(mediaId: String?, isFollow: Boolean) {
        ToastUtils2.show(getString(if (isFollow) R.string.string_focus else R.string.cancle_focus))
        //1.直接更新
        subscribeListAdapter.notifyItemRangeChanged(0, subscribeListAdapter.itemCount, 11)
    }

    override fun setPresenter(presenter: SubscribeMoreWrapper.Presenter?) {
        this.presenter = presenter
    }

    /**
     * The order matters. Views must be bound before emptyLayout is touched, inject must run before
     * initGetGroupList reads channelCode, and initRecyclerView must create the adapters before any
     * response handler uses them.
     */
    override fun initData() {
        //1. 绑定控件
        bindView(rootView)
        //2.获取参数
        ARouter.getInstance().inject(this)
        selectGroupId = intent.getStringExtra("group_id")
        emptyLayout.setErrorType(2)
        // Tapping the empty layout retries the group request; initRecyclerView also sets a second
        // click listener that does the same.
        emptyLayout.setOnLayoutClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                initGetGroupList()
            }
        })

        presenter = SubscribeMorePresenter(context, this)

        initRecyclerView()
        initGetGroupList()
    }

    private fun initRecyclerView() {
        //listview
        subsMoreTitleAdapter = SubsMoreTitleAdapter(this)
        lv_title.setAdapter(subsMoreTitleAdapter)
        // The lambda's position parameter shadows the field, hence this.position. Every isSelect
        // flag is cleared, the tapped one is marked, and page 1 of that group is reloaded.
        lv_title.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            this.position = position
            for (i in 0 until mediaIGroupBeans.size) {
                mediaIGroupBeans[i].isSelect = false
            }
            mediaIGroupBeans[position].isSelect = true
            subsMoreTitleAdapter.notifyDataSetChanged()
            pageNum = 1
            getGroupMediaListByCode(pageNum, position)
        }

        //recyclerview
        subscribeListAdapter = SubscribeListAdapter(this, 1)
        rv_list.setLayoutManager(LinearLayoutManager(context))
        rv_list.setAdapter(LRecyclerViewAdapter(subscribeListAdapter))
        rv_list.setRefreshProgressStyle(23) //设置下拉刷新Progress的样式
        rv_list.setArrowImageView(R.drawable.ic_pulltorefresh_arrow) //设置下拉刷新箭头
        rv_list.setLoadingMoreProgressStyle(23) //设置上拉加载更多Progress的样式。
        rv_list.setFooterViewHint(
            getString(R.string.list_footer_loading),
            getString(R.string.list_footer_end),
            getString(R.string.list_footer_network_error)
        )
        // Asks for pageNum + 1 of the current group. pageNum only advances when a non-empty page
        // arrives, so a failed or empty load retries the same page number.
        rv_list.setOnLoadMoreListener { getGroupMediaListByCode(pageNum + 1, position) }
        rv_list.setOnRefreshListener {
            pageNum = 1
            getGroupMediaListByCode(pageNum, position)
        }

        subscribeListAdapter.setOnItemClickListener(this)
        // Only clicks on btn_subs act. Logged-in users toggle the follow state and report true
        // when the item was not yet subscribed, that is, a new follow; anyone else is sent to
        // login.
        subscribeListAdapter.setOnItemChildClickListener { adapter, view, adapterPosition ->
            val subscribeBean: SubscribeBean =
                subscribeListAdapter.getItem(adapterPosition)
            if (view.getId() == R.id.btn_subs) {
                if (UserManager2.getInstance().hasUserId()) {
                    followSubscribe(subscribeBean.id, subscribeBean.isSubscribe == 1)
                    PageInfoUtils.reportEventAction(
                        subscribeBean.isSubscribe != 1,
                        1,
                        subscribeBean.id
                    )
                } else {
                    NavigationUtils.openLogin(activity)
                }
            }
        }
        emptyLayout.setOnClickListener(View.OnClickListener { initGetGroupList() })
    }

    private fun initGetGroupList() {
        if (presenter == null) {
            // 创建 presenter
            presenter = SubscribeMorePresenter(this, this)
        }
        val params = GetGroupListByCodeParams()
        params.code = channelCode
        presenter!!.requestGroupListByCode(params)
    }

    /**
     * Page size is 10 or 20, depending on SiteConfig.isSiteOption22(). When groupPosition is
     * outside the loaded groups (for example 0 with none loaded, since 0 < 0 is false),
     * channelCode is used as the code instead.
     */
    private fun getGroupMediaListByCode(page: Int, groupPosition: Int) {
        val params = MediaItemListParams()
        params.pageNum = page
        params.pageSize = if (SiteConfig.isSiteOption22()) 10 else 20
        params.userId = UserManager2.getInstance().userId
        if (groupPosition < mediaIGroupBeans.size) {
            params.code = mediaIGroupBeans[groupPosition].code
        } else {
            params.code = channelCode
        }
        presenter!!.requestGroupMediaList(params)
    }

    override fun itemClick(position: Int, item: Any?, view: View?) {
        NavigationUtils.openSubscribeBean(item as SubscribeBean?)
    }

    /**
     * Sends the code of the first selected group to the search screen, or "" when no group is
     * selected.
     */
    private fun search(){
        var code: String? = ""
        for (bean in mediaIGroupBeans){
            if (bean.isSelect){
                code = bean.code
                break
            }
        }
        ARouter.getInstance().build("/subscribe/SubsSearchActivity").withString("code", code).navigation()
    }

    /**
     * Runs on the main thread when a follow changes elsewhere and redraws every row with payload
     * 11; it does nothing while the list is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun MediaFollowHandle(event: MediaFollowEvent) {
        if (subscribeListAdapter.itemCount > 0) {
            subscribeListAdapter.notifyItemRangeChanged(0, subscribeListAdapter.itemCount, 11)
        }
    }


    /**
     * Unregisters from the default EventBus, then destroys the presenter unless back() has already
     * done so.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (presenter != null) {
            presenter!!.destroy()
            presenter = null
        }
    }
}

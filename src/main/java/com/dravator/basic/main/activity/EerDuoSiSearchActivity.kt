/*
 * Runs a search screen that shows search history saved on the device and hot words from the
 * network, then shows results in a fragment chosen by tool type. initData binds the views, injects
 * the route extras, loads the history and requests hot words. It then either runs the key it was
 * passed at once or opens the keyboard. Every search path ends in initSearchFragment, which adds
 * the result fragment to the body frame: editor action, hot-word or history tap, voice input,
 * search-type change or a SearchEvent. Focusing the search box again removes that fragment and
 * shows the history. History lives in historySearch and in preferences under "HISTOTY_" plus
 * toolType. The whole list is written back after each change so the two stay in step.
 */
package com.dravator.basic.main.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.Subscribe
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.service.SttService
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.common.utils.NetWorkUtil
import com.dravator.basic.common.utils.NumberFormatUtils
import com.dravator.basic.common.utils.SpUtils
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseAbsFragment
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.PageInfoUtils
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.SearchEvent
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.dao.model.response.main.HotWordsBean
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.EerDuoSiHotWordsAdapter
import com.dravator.basic.main.adapter.EerDuoSiSearchAdapter
import com.dravator.basic.main.search.fragment.SearchMainFragment
import com.dravator.basic.main.widget.SearchTypePopMenu
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.api.NewsApi
import app.helper.AppFeatureSwitch
import app.helper.RxLifecycleUtils
import org.greenrobot.eventbus.ThreadMode
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import dialog.ShareDialog

/**
 * Other modules open this screen by this path. The five Autowired fields below take their values
 * from that navigation's extras once initData calls inject.
 */
@Route(path = "/main/EerDuoSiSearchActivity")
class EerDuoSiSearchActivity : BaseActivity<Nothing>() {

    private lateinit var tvSearchType: TextView
    private lateinit var etSearchkey: EditText
    private lateinit var ivClear: ImageView
    private lateinit var iv_history_clear: ImageView
    private lateinit var tvSearch: TextView
    private lateinit var rv_search_records: RecyclerView
    private lateinit var rv_hot: RecyclerView
    private lateinit var flBodySearch: FrameLayout
    private lateinit var emptyView: EmptyLayout
    private lateinit var rlSearchHistory: RelativeLayout
    private lateinit var ivSpeech: ImageView
    private lateinit var tv_delete_all: TextView
    private lateinit var tv_finish: TextView
    private lateinit var layout_hot: LinearLayout
    private lateinit var mTvSearchType: View
    private lateinit var mIvClear: View
    private lateinit var mTvSearch: View
    private lateinit var mIvHistoryClear: View
    private lateinit var mSearchkey: View
    private lateinit var mIvSpeech: View
    private lateinit var mTvFinish: View
    private lateinit var mTvDeleteAll: View

    /**
     * Holds the last filter event passed to initSearchFragment. It is put into each new result
     * fragment's arguments under "search_event", so it carries over to later searches.
     */
    internal var searchEvent: SearchEvent? = null
    private var searchTypePopMenu: SearchTypePopMenu? = null//search_type
    private var hotAdapter: EerDuoSiHotWordsAdapter? = null
    /**
     * Holds the latest hot-word list. Each response replaces it wholesale, an error empties it,
     * and hot-word clicks index into it by position.
     */
    private var hotWords: List<HotWordsBean> = mutableListOf()
    private var historyAdapter: EerDuoSiSearchAdapter? = null
    /**
     * Stored most recent first and capped at 10 entries. It is reloaded from preferences by
     * initHistory, and edits here must be written back with the same "HISTOTY_" + toolType key.
     */
    private var historySearch: MutableList<String> = mutableListOf()
    @JvmField
    @Autowired(name = "search_key")
    internal var searchKey: String? = null
    @JvmField
    @Autowired(name = "toolType")
    internal var toolType: String? = null
    @JvmField
    @Autowired(name = "channelId")
    var channelId: String? = null
    @JvmField
    @Autowired(name = "type")
    var type: Int = 0
    @JvmField
    @Autowired(name = "is_home_news")
    var isHomeNews: Boolean = false
    companion object {
        const val TOOL_TYPE_LIVE_TRAIN = "live_train"
        const val TOOL_TYPE_LIVE_TASK = "live_task"

        /**
         * The two live tool types are matched as plain strings first. Any other toolType is parsed
         * with AppTheme.ToolType.valueOf, so it must be non-null and name an enum constant, or the
         * call throws. Enum cases without a branch give null. Targets take the key under different
         * names. The live and paipai routes get "keyword" inside a Bundle. Most news routes get
         * "searchKey", and community gets "search_key". Example: toolType "rft" with type 3 opens
         * /rft/rftSerachFragment with searchKey and type 3.
         */
        @JvmStatic
        fun getChannelSearchFragment(
            searchKey: String?, toolType: String?, channelId: String?,
            type: Int, isHomeNews: Boolean
        ): Fragment? {
            val fragment: Fragment?
            if (TextUtils.equals(toolType, TOOL_TYPE_LIVE_TRAIN)) {
                // The keyword is wrapped in a Bundle and sent as the "bundle" extra, not as a
                // plain string extra.
                val bundle = Bundle()
                bundle.putString("keyword", searchKey)
                fragment = ARouter.getInstance().build("/live_train/fragment/LiveListFragment").withBundle("bundle", bundle).navigation() as Fragment?
            } else if (TextUtils.equals(toolType, TOOL_TYPE_LIVE_TASK)) {
                val bundle = Bundle()
                bundle.putString("keyword", searchKey)
                fragment = ARouter.getInstance().build("/live_train/activity/LiveTaskFragment").withBundle("bundle", bundle).navigation() as Fragment?
            } else {
                fragment = when (AppTheme.ToolType.valueOf(toolType!!)) {
                    AppTheme.ToolType.news -> SearchMainFragment.newInstance(channelId, searchKey, isHomeNews, true)
                    AppTheme.ToolType.topic -> ARouter.getInstance().build("/news/topicFragment").withString("searchKey", searchKey).navigation() as BaseAbsFragment?
                    AppTheme.ToolType.scene -> ARouter.getInstance().build("/news/liveFragment").withString("searchKey", searchKey).navigation() as BaseAbsFragment?
                    AppTheme.ToolType.newScene -> ARouter.getInstance().build("/news/LiveNewSearchFragment").withString("searchKey", searchKey).navigation() as BaseAbsFragment?
                    AppTheme.ToolType.video -> ARouter.getInstance().build("/news/videoFragment").withString("searchKey", searchKey).navigation() as BaseAbsFragment?
                    AppTheme.ToolType.rft -> ARouter.getInstance().build("/rft/rftSerachFragment").withString("searchKey", searchKey).withInt("type", type).navigation() as BaseAbsFragment?
                    AppTheme.ToolType.wemedia -> ARouter.getInstance().build("/subscribe/subscribeSearchFragment").withString("searchKey", searchKey).navigation() as BaseAbsFragment?
                    AppTheme.ToolType.politic -> ARouter.getInstance().build("/politics/politicSearchFragment").withString("searchKey", searchKey).withInt("type", type).navigation() as BaseAbsFragment?
                    AppTheme.ToolType.paipai -> {
                        val bundle = Bundle()
                        bundle.putString("channelId", channelId)
                        bundle.putString("keyword", searchKey)
                        ARouter.getInstance().build("/subscribe/PaiFragment").withBundle("bundle", bundle).navigation() as Fragment?
                    }
                    AppTheme.ToolType.lighthouse -> {
                        ARouter.getInstance().build("/me/videoListFragment")
                                .withString("keyword", searchKey).navigation() as Fragment?//灯塔
                    }
                    // Community and bbs share one route, and both receive channelId as well as the
                    // key.
                    AppTheme.ToolType.community, AppTheme.ToolType.bbs -> ARouter.getInstance().build("/community/fragment/CommunitySearchFragment")//圈子
                            .withString("channelId", channelId)
                            .withString("search_key", searchKey).navigation() as Fragment?
                    else -> null
                }
            }
            return fragment
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_search_hot_2
    }

    /**
     * Order matters. Views are bound before any lateinit field is touched, and inject runs before
     * initHistory, because toolType picks the history key and searchKey decides whether to search
     * right away.
     */
    override fun initData() {
        bindView(rootView)
        ARouter.getInstance().inject(this)
        emptyView.setErrorType(2)
        //初始化搜索按钮
        tvSearch.text = "取消"
        // The label reflects the stored KEY_IS_TITLE_SEARCH choice, which the search-type menu
        // changes later.
        if (AppFeatureSwitch.isSpecialIPlatform()) {
            tvSearchType.visibility = View.GONE
        } else {
            tvSearchType.visibility = View.VISIBLE
            tvSearchType.text = getString(if (SpUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH"))
                R.string.str_title
            else
                R.string.full_text)
        }
        // The adapters are created first because initHistory and initLayout update them through ?.
        // calls, which would otherwise do nothing.
        initRecycleview()
        initHistory()
        initHot()
        etSearchkey.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Any edit to the text leaves history edit mode, hiding the per-item delete icons.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                historyDoFinish()
            }

            override fun afterTextChanged(s: Editable) {

                if (TextUtils.isEmpty(s)) {
                    ivClear.visibility = View.GONE
                } else {
                    ivClear.visibility = View.VISIBLE
                }
            }
        })
        // The search action runs doSearch and returns false. Every other action returns true,
        // which reports it as handled.
        etSearchkey.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch()
                return@setOnEditorActionListener false
            }
            true
        }
        // The focus listener is attached only after this request, so this first gain of focus does
        // not run it.
        etSearchkey.isFocusable = true
        etSearchkey.isFocusableInTouchMode = true
        etSearchkey.requestFocus()
        // Regaining focus switches from results back to history. It hides the body frame, removes
        // the current result fragment, forgets it and reloads the history. doSearch clears focus
        // so that the next tap in the box triggers this.
        etSearchkey.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (!TextUtils.isEmpty(etSearchkey.getText().toString())) {
                    ivClear.visibility = View.VISIBLE
                } else {
                    ivClear.visibility = View.GONE
                }
                flBodySearch.visibility = View.GONE
                hideFragment(mFragment)
                mFragment = null
                initHistory()
            } else ivClear.visibility = View.GONE
        }
        // With no launch key, the keyboard is opened after 200 ms. With a key, the box is filled
        // and the search runs at once.
        if (TextUtils.isEmpty(searchKey)) {
            etSearchkey.postDelayed({ DensityUtils.showSoftKeyboard(this@EerDuoSiSearchActivity, etSearchkey) }, 200)
        } else {
            etSearchkey.setText(searchKey)
            doSearch()
        }
    }

    /**
     * The search button is disabled here and enabled again at the end of initSearchFragment.
     * searchKey is set before addSearchHistory and initSearchFragment because both read the field,
     * not the text box.
     */
    private fun doSearch() {
        tvSearch.isEnabled = false
        searchKey = NumberFormatUtils.getTextString(etSearchkey)
        addSearchHistory()
        initSearchFragment(searchEvent)
        etSearchkey.clearFocus()
        ivClear.visibility = View.GONE
    }

    /**
     * 将搜索记录保存至本地
     */
    private fun addSearchHistory() {
        if (!TextUtils.isEmpty(searchKey)) {
            // The first entry makes the history section visible again.
            if (historySearch.isEmpty()) {
                rlSearchHistory.visibility = View.VISIBLE
            }
            if (historySearch.contains(searchKey!!)) {
                historySearch.remove(searchKey!!)
                historySearch.remove(searchKey!!)
            }
            if (historySearch.size == 10) {
                historySearch.removeAt(9)
            }
            historySearch.add(0, searchKey!!)
            SpUtils.putStringList(context, "HISTOTY_" + toolType, historySearch)
        }
    }

    /**
     * Each clickable view is looked up twice, once into its typed field and once into an
     * m-prefixed View. All eight click listeners go to onViewClicked, which dispatches on the view
     * id.
     */
    private fun bindView(view: View) {
        tvSearchType = view.findViewById(R.id.tv_search_type)
        etSearchkey = view.findViewById(R.id.searchkey)
        ivClear = view.findViewById(R.id.iv_clear)
        iv_history_clear = view.findViewById(R.id.iv_history_clear)
        tvSearch = view.findViewById(R.id.tv_search)
        rv_search_records = view.findViewById(R.id.rv_search_records)
        rv_hot = view.findViewById(R.id.rv_hot)
        flBodySearch = view.findViewById(R.id.fl_body_search)
        emptyView = view.findViewById(R.id.empty_view)
        rlSearchHistory = view.findViewById(R.id.rl_search_history)
        ivSpeech = view.findViewById(R.id.iv_speech)
        tv_delete_all = view.findViewById(R.id.tv_delete_all)
        tv_finish = view.findViewById(R.id.tv_finish)
        layout_hot = view.findViewById(R.id.layout_hot)
        mTvSearchType = view.findViewById(R.id.tv_search_type)
        mIvClear = view.findViewById(R.id.iv_clear)
        mTvSearch = view.findViewById(R.id.tv_search)
        mIvHistoryClear = view.findViewById(R.id.iv_history_clear)
        mSearchkey = view.findViewById(R.id.searchkey)
        mIvSpeech = view.findViewById(R.id.iv_speech)
        mTvFinish = view.findViewById(R.id.tv_finish)
        mTvDeleteAll = view.findViewById(R.id.tv_delete_all)
        // 设置监听
        mTvSearchType.setOnClickListener { this.onViewClicked(it) }
        mIvClear.setOnClickListener { this.onViewClicked(it) }
        mTvSearch.setOnClickListener { this.onViewClicked(it) }
        mIvHistoryClear.setOnClickListener { this.onViewClicked(it) }
        mSearchkey.setOnClickListener { this.onViewClicked(it) }
        mIvSpeech.setOnClickListener { this.onViewClicked(it) }
        mTvFinish.setOnClickListener { this.onViewClicked(it) }
        mTvDeleteAll.setOnClickListener { this.onViewClicked(it) }

    }

    /**
     * Replaces historySearch with the stored list for the current toolType. An empty list hides
     * the section and sets empty-view type 18. Otherwise type 4 is set and the adapter shows the
     * list.
     */
    private fun initHistory() {
        historySearch = SpUtils.getStringList(context, "HISTOTY_" + toolType)
        if (historySearch.isEmpty()) {
            rlSearchHistory.visibility = View.GONE
            emptyView.setErrorType(18)
        } else {
            emptyView.setErrorType(4)
            historyAdapter?.setList(historySearch)
        }
    }

    /**
     * 获取热搜词
     */
    private fun initHot() {
        RetrofitManager.getInstance().create(NewsApi::class.java)
                .getHotSearchWords()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindActivity(this))
                .subscribe(object : Observer<List<HotWordsBean>> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: List<HotWordsBean>) {
                        hotWords = t
                        initLayout()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        hotWords = mutableListOf()
                        initLayout()
                    }

                    override fun onComplete() {

                    }
                })

    }

    /**
     * 热门搜索
     */
    private fun initLayout() {
        // Empty-view type 18 is set only when both hot words and history are empty. Once hot words
        // are present, type 4 is set whatever the history holds.
        if (hotWords == null || hotWords.isEmpty()) {
            layout_hot.visibility = View.GONE
            if (historySearch.isEmpty())
                emptyView.setErrorType(18)
            return
        }
        hotAdapter?.setList(hotWords)
        layout_hot.visibility = View.VISIBLE
        emptyView.setErrorType(4)
    }

    /**
     * Both lists use two-column grids. A hot-word tap runs the same steps as doSearch but takes
     * the key from the tapped word, saves history after the fragment is shown, and does not
     * disable the button.
     */
    private fun initRecycleview() {
        hotAdapter = EerDuoSiHotWordsAdapter()
        rv_hot.layoutManager = GridLayoutManager(this@EerDuoSiSearchActivity, 2)
        rv_hot.adapter = hotAdapter
        hotAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (null == hotWords || hotWords.isEmpty()) return
                searchKey = hotWords[position].name
                etSearchkey.setText(searchKey)
                //刷新内容
                initSearchFragment(searchEvent)
                etSearchkey.clearFocus()
                ivClear.visibility = View.GONE
                addSearchHistory()
            }
        })
        historyAdapter = EerDuoSiSearchAdapter()
        rv_search_records.layoutManager = GridLayoutManager(this@EerDuoSiSearchActivity, 2)
        rv_search_records.adapter = historyAdapter
        historyAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The tapped entry becomes the key, and addSearchHistory then moves it to the
                // front of the list.
                searchKey = adapter.getItem(position) as String?
                etSearchkey.setText(searchKey)
                initSearchFragment(searchEvent)
                etSearchkey.clearFocus()
                ivClear.visibility = View.GONE
                addSearchHistory()
            }
        })
        // Only iv_cancel is registered for child clicks. The position indexes both historySearch
        // and the adapter data, so the two lists must stay in the same order.
        historyAdapter?.addChildClickViewIds(R.id.iv_cancel)
        historyAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (view.id == R.id.iv_cancel) {
                    historySearch.removeAt(position)
                    adapter.removeAt(position)
                    adapter.notifyDataSetChanged()
                    SpUtils.putStringList(context, "HISTOTY_" + toolType, historySearch)
                    // Deleting the last entry hides the section and sets the same empty-view type
                    // as an empty history.
                    if (adapter.data.size <= 0) {
                        rlSearchHistory.visibility = View.GONE
                        emptyView.setErrorType(18)
                    }
                }
            }
        })
    }

    /**
     * Every search path ends here. With an empty key, only a toast is shown. With no network,
     * empty-view type 1 is set and the method returns early, so the button is re-enabled first.
     * Otherwise the keyboard is hidden, a fragment is built for the current toolType and
     * searchKey, the event is attached to its arguments, and the fragment is added to the body
     * frame. The key is then reported to both statistics utilities.
     */
    private fun initSearchFragment(searchEvent: SearchEvent?) {
        historyDoFinish()
        this.searchEvent = searchEvent
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtils2.showToast("搜索内容不能为空")
        } else {
            if (!NetWorkUtil.isNetworkConnected(this)) {
                emptyView.setErrorType(1)
                tvSearch.isEnabled = true
                return
            }
            showKeyboard(false)
            emptyView.setErrorType(4)
            tvSearch.text = "取消"
            val searchFragment = getChannelSearchFragment(searchKey, toolType, channelId, type, isHomeNews)
            // Both the fragment and its arguments bundle are dereferenced with !!, so the chosen
            // route must yield a fragment that has arguments.
            searchFragment!!.arguments!!.putSerializable("search_event", searchEvent)
            addFragment(R.id.fl_body_search, searchFragment)
            flBodySearch.visibility = View.VISIBLE
            PageInfoUtils.reportBuriePoint(searchKey)
            AppStatisticUtils.getInstance().search(searchKey!!)
        }
        tvSearch.isEnabled = true
    }

    /**
     * Runs on the main thread. A non-null event reruns the search with the current searchKey and
     * stores the event for later searches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchFilterEvent(searchEvent: SearchEvent?) {
        if (searchEvent != null) {
            initSearchFragment(searchEvent)
        }
    }

    private fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_search_type -> {
                // The menu is built once. Its listener acts only when the choice differs from the
                // stored flag: it updates the label, saves the flag and reruns the search if the
                // box has text. The arrow icon shows collapsed while the menu is open and returns
                // to expanded on dismiss.
                if (null == searchTypePopMenu) {
                    searchTypePopMenu = SearchTypePopMenu(context)
                    searchTypePopMenu!!.setListener { check ->
                        if (check != SpUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH")) {
                            tvSearchType.text = if (check) resources.getString(R.string.str_title) else resources.getString(R.string.full_text)
                            SpUtils.putBoolean(context, "KEY_IS_TITLE_SEARCH", check)
                            if (!TextUtils.isEmpty(etSearchkey.getText()))
                                initSearchFragment(searchEvent)
                        }
                        searchTypePopMenu?.dismiss()
                    }
                    searchTypePopMenu!!.setOnDismissListener { tvSearchType.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.ic_full_text_expand), null) }
                }
                tvSearchType.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.ic_full_text_collapsed), null)
                searchTypePopMenu?.showAsDropDown(tvSearchType)
            }
            R.id.iv_clear -> {
                etSearchkey.setText("")
                flBodySearch.visibility = View.GONE
                initHistory()
            }
            // The action depends on the button's current text: "取消" closes the screen and "搜索"
            // searches the raw box text. Any other text does nothing.
            R.id.tv_search -> {
                when {
                    tvSearch.text.toString().equals("取消") -> finish()
                    tvSearch.text.toString().equals("搜索") -> {
                        tvSearch.isEnabled = false
                        searchKey = etSearchkey.getText().toString()
                        addSearchHistory()
                        initSearchFragment(searchEvent)
                    }
                }
            }
            // Enters history edit mode by showing finish and delete-all and hiding this icon.
            // Per-item delete icons also appear, and historyDoFinish reverses all of this.
            R.id.iv_history_clear -> {
                tv_finish.visibility = View.VISIBLE
                tv_delete_all.visibility = View.VISIBLE
                iv_history_clear.visibility = View.GONE
                historyAdapter?.setShowCancel(true)
            }
            // Asks before clearing. Confirming empties the in-memory list, the adapter and the
            // stored list, and hides the section.
            R.id.tv_delete_all -> {
                val themeColor = AppThemeInstance.getInstance().getThemeColor()
                ShareDialog.DialogBuilder(this)
                        .setTitle("是否清空搜索历史")
                        .setTitleColor(Color.BLACK)
                        .setConfirmColor(themeColor)
                        .setCancelText("取消")
                        .setConfirmText("确认")
                        .setActionCallback(object : ShareDialog.ActionCallback {
                            override fun onConfirm() {
                                historySearch.clear()
                                historyAdapter?.setList(mutableListOf())
                                SpUtils.putStringList(context, "HISTOTY_" + toolType, historySearch)
                                rlSearchHistory.visibility = View.GONE
                                emptyView.setErrorType(18)
                            }

                            override fun onCancel() {

                            }

                            override fun onInput(text: String?) {

                            }
                        }).build().show()
            }
            R.id.tv_finish -> {
                historyDoFinish()
            }
            // Leaves edit mode and hides the keyboard, then opens the speech dialog after 200 ms.
            // If the service cannot be found, nothing happens. A non-empty result fills the box
            // with the cursor at the end and runs doSearch. The keyboard is requested again 200 ms
            // later.
            R.id.iv_speech -> {
                historyDoFinish()
                showKeyboard(false)
                ivSpeech.postDelayed({
                    val service = ARouter.getInstance().navigation(SttService::class.java)
                    service?.showTtsDialog(context, object : Function1<String?, Unit> {
                        override fun invoke(s: String?) {
                            if (!TextUtils.isEmpty(s)) {
                                etSearchkey?.let {
                                    it.setText(s)
                                    it.setSelection(s!!.length)
                                    it.postDelayed({ showSearchKeyboard() }, 200)
                                    doSearch()
                                }
                            }
                        }

                        private fun showSearchKeyboard() {
                            DensityUtils.showSoftKeyboard(this@EerDuoSiSearchActivity, etSearchkey)
                        }
                    })
                }, 200)
            }
        }
    }

    /**
     * 搜索历史关闭事件
     */
    private fun historyDoFinish() {
        tv_finish.visibility = View.GONE
        tv_delete_all.visibility = View.GONE
        iv_history_clear.visibility = View.VISIBLE
        historyAdapter?.setShowCancel(false)
    }

    /**
     * Releases the speech dialog and resets SearchMainFragment.defaultPosition to 0 before the
     * base class tears down.
     */
    override fun onDestroy() {
        ARouter.getInstance().navigation(SttService::class.java)?.releaseTtsDialog()
        SearchMainFragment.defaultPosition = 0
        super.onDestroy()
    }

    /**
     * Pauses the speech dialog whenever the screen stops, and only if the service is found.
     */
    override fun onStop() {
        super.onStop()
        ARouter.getInstance().navigation(SttService::class.java)?.pauseTtsDialog()
    }
}

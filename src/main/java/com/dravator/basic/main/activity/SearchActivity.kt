/*
 * Runs a search screen made of a text box, a list of past keys stored separately for each tool
 * type, and a results area filled with a fragment chosen by tool type. Route extras are injected
 * into the @Autowired fields, and then the views, adapter and history are set up. A search can
 * come from the keyboard, a history entry, speech input or the type menu. Each one sets searchKey,
 * usually records it in history, and adds a results fragment into fl_body_search. Focusing the box
 * again removes that fragment and brings back the history.
 */
package com.dravator.basic.main.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.base.BaseApplication
import com.dravator.basic.common.service.SttService
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.common.utils.EditTextUtils
import com.dravator.basic.common.utils.NetWorkUtil
import com.dravator.basic.common.utils.SpUtils
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseAbsFragment
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.PageInfoUtils
import com.dravator.basic.core.widget.flow.FlowLayoutManager
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.SearchRecordsAdapter
import com.dravator.basic.main.search.fragment.SearchMainFragment
import com.dravator.basic.main.search.fragment.SearchMainHuiZhouFragment
import com.dravator.basic.main.widget.SearchTypePopMenu

import app.helper.AppFeatureSwitch

@Route(path = "/main/searchActivity")
class SearchActivity : BaseActivity<Nothing>() {
    private lateinit var tvSearch: TextView
    private lateinit var tvSearchType: TextView
    private lateinit var etSearchkey: EditText
    private lateinit var ivClear: ImageView
    private lateinit var recyclerview: RecyclerView
    private lateinit var flBodySearch: FrameLayout
    private lateinit var emptyView: EmptyLayout
    private lateinit var clearHistory: ImageView
    private lateinit var rlSearchHistory: RelativeLayout

    /**
     * These hold the same views as tvSearchType, ivClear, tvSearch, clearHistory, etSearchkey and
     * ivSpeech, looked up again by the same ids in bindView. They are used only to attach the
     * shared click handler.
     */
    private lateinit var mTvSearchType: View
    private lateinit var mIvClear: View
    private lateinit var mTvSearch: View
    private lateinit var mIvHistoryClear: View
    private lateinit var mSearchkey: View
    private lateinit var mIvSpeech: View
    private lateinit var ivSpeech: ImageView

    /**
     * The menu is created on the first tap of the type selector and reused after that.
     */
    private var searchTypePopMenu: SearchTypePopMenu? = null

    /**
     * The route fields keep their defaults until ARouter inject runs in initData, so toolType is
     * null before that point.
     */
    @JvmField
    @Autowired(name = "toolType")
    var toolType: String? = null

    @JvmField
    @Autowired(name = "channelId")
    var channelId: String? = null

    @JvmField
    @Autowired(name = "type")
    var type: Int = 0

    @JvmField
    @Autowired(name = "is_home_news")
    var isHomeNews: Boolean = false

    /**
     * This is the starting key from the route; when it is set, initData fills the box and searches
     * at once. Every search path later overwrites it before initSearchFragment and
     * addSearchHistory read it.
     */
    @JvmField
    @Autowired(name = "search_key")
    var searchKey: String? = null

    private lateinit var adapter: SearchRecordsAdapter
    /**
     * This is the in-memory copy of the stored history, newest first and capped at 10 entries.
     * Each initHistory call replaces it, and it is written back after every change.
     */
    private var historySearch = mutableListOf<String>()

    override fun getContentView(): Int {
        return R.layout.activity_search
    }

    private fun bindView(view: View) {
        tvSearchType = view.findViewById(R.id.tv_search_type)
        etSearchkey = view.findViewById(R.id.searchkey)
        ivClear = view.findViewById(R.id.iv_clear)
        clearHistory = view.findViewById(R.id.iv_history_clear)
        tvSearch = view.findViewById(R.id.tv_search)
        recyclerview = view.findViewById(R.id.recyclerview)
        flBodySearch = view.findViewById(R.id.fl_body_search)
        emptyView = view.findViewById(R.id.empty_view)
        rlSearchHistory = view.findViewById(R.id.rl_serarch_history)
        ivSpeech = view.findViewById(R.id.iv_speech)

        mTvSearchType = view.findViewById(R.id.tv_search_type)
        mIvClear = view.findViewById(R.id.iv_clear)
        mTvSearch = view.findViewById(R.id.tv_search)
        mIvHistoryClear = view.findViewById(R.id.iv_history_clear)
        mSearchkey = view.findViewById(R.id.searchkey)
        mIvSpeech = view.findViewById(R.id.iv_speech)
        mTvSearchType.setOnClickListener { v -> onViewClicked(v) }
        mIvClear.setOnClickListener { v -> onViewClicked(v) }
        mTvSearch.setOnClickListener { v -> onViewClicked(v) }
        mIvHistoryClear.setOnClickListener { v -> onViewClicked(v) }
        mSearchkey.setOnClickListener { v -> onViewClicked(v) }
        mIvSpeech.setOnClickListener { v -> onViewClicked(v) }
    }

    override fun initData() {

        // Views must be bound before any lateinit view field below is read, because reading one
        // earlier throws UninitializedPropertyAccessException.
        bindView(rootView)
        // Injection runs before initHistory because the history storage key is built from
        // toolType.
        ARouter.getInstance().inject(this)
        emptyView.setErrorType(2)
        tvSearch.text = "取消"
        if (AppFeatureSwitch.isSpecialIPlatform()) {
            tvSearchType.visibility = View.GONE
        } else {
            tvSearchType.visibility = View.VISIBLE
            tvSearchType.text =
                    resources.getString(if (SpUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH")) R.string.str_title else R.string.full_text)
        }
        // initRecyclerview must run before initHistory, because initHistory calls setNewData on
        // the adapter that initRecyclerview creates.
        initRecyclerview()
        initHistory()
        etSearchkey.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    ivClear.visibility = View.GONE
                } else {
                    ivClear.visibility = View.VISIBLE
                }
            }
        })
        // The search action runs doSearch and returns false, so the action is not reported as
        // consumed. Any other action returns true.
        etSearchkey.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch()
                return@OnEditorActionListener false
            }
            true
        })

        etSearchkey.isFocusable = true
        etSearchkey.isFocusableInTouchMode = true
        etSearchkey.requestFocus()
        etSearchkey.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (!TextUtils.isEmpty(etSearchkey.text.toString())) {
                    ivClear.visibility = View.VISIBLE
                } else {
                    ivClear.visibility = View.GONE
                }
                flBodySearch.visibility = View.GONE
                // Editing again: drop the result page and show the history
                hideFragment(mFragment)
                mFragment = null
                initHistory()
            } else {
                ivClear.visibility = View.GONE
            }
        }
        // Without a route key, only the delayed DensityUtils.hideKeyboard call runs. With a key,
        // the box is filled and a search starts at once, which also records the key in history.
        if (TextUtils.isEmpty(searchKey)) {
            etSearchkey.postDelayed({ DensityUtils.hideKeyboard(this@SearchActivity, etSearchkey) }, 200)
        } else {
            etSearchkey.setText(searchKey)
            doSearch()
        }
        if (SpUtils.getBoolean(BaseApplication.instance(), "KEY_IS_OPEN_SAFE_MODE", false)) {
            ivSpeech.visibility = View.GONE
        }
    }

    private fun initHistory() {
        // The storage key is "HISTOTY_" plus toolType, so each tool type keeps its own list; a
        // null toolType gives "HISTOTY_null".
        historySearch = SpUtils.getList(context, "HISTOTY_" + toolType)
        // An empty history hides the header row. The non-empty branch does not show it again;
        // addSearchHistory does that when the first entry is added.
        if (historySearch.isEmpty()) {
            rlSearchHistory.visibility = View.GONE
            emptyView.setErrorType(18)
        } else {
            emptyView.setErrorType(4)
            adapter.setNewData(historySearch)
        }
    }

    private fun initRecyclerview() {
        adapter = SearchRecordsAdapter()
        recyclerview.adapter = adapter
        recyclerview.layoutManager = FlowLayoutManager()
        // Tapping an entry searches that key without calling addSearchHistory, so the entry keeps
        // its place in history. Clearing focus afterwards means a later tap into the box brings
        // the history back.
        adapter.setOnItemClickListener { adapter, view, position ->
            searchKey = adapter.getItem(position) as String?
            etSearchkey.setText(searchKey)
            initSearchFragment()
            etSearchkey.clearFocus()
            ivClear.visibility = View.GONE
        }
    }

    private fun onViewClicked(view: View) {
        val viewId = view.id
        if (viewId == R.id.tv_search_type) {
            if (searchTypePopMenu == null) {
                searchTypePopMenu = SearchTypePopMenu(context)
                // Only a changed choice is stored, and if the box holds text it is searched again
                // in the new mode. The menu is dismissed either way.
                searchTypePopMenu!!.setListener(object : SearchTypePopMenu.OnTypeSelectListener {
                    override fun onTypeSelected(isTitleSearch: Boolean) {
                        if (isTitleSearch != SpUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH")) {
                            tvSearchType.text =
                                    resources.getString(if (isTitleSearch) R.string.str_title else R.string.full_text)
                            SpUtils.putBoolean(context, "KEY_IS_TITLE_SEARCH", isTitleSearch)
                            if (!TextUtils.isEmpty(etSearchkey.text)) {
                                initSearchFragment()
                            }
                        }
                        searchTypePopMenu!!.dismiss()
                    }
                })
                // Dismissing the menu restores the expand arrow, while each showing swaps in the
                // collapsed arrow just before the drop-down opens.
                searchTypePopMenu!!.setOnDismissListener {
                    tvSearchType.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(context, R.mipmap.ic_full_text_expand),
                        null
                    )
                }
            }
            tvSearchType.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(context, R.mipmap.ic_full_text_collapsed),
                null
            )
            searchTypePopMenu!!.showAsDropDown(tvSearchType)
        } else if (viewId == R.id.iv_clear) {
            // Emptying the text also hides the clear icon through the TextWatcher. The results
            // area is hidden and the history is reloaded.
            etSearchkey.setText("")
            flBodySearch.visibility = View.GONE
            initHistory()
        } else if (viewId == R.id.tv_search) {
            // The button text picks the action. "取消" finishes the activity. "搜索" reads the key,
            // disables the button until initSearchFragment enables it again, records history and
            // shows results.
            if (tvSearch.text.toString()
                            .equals("取消", ignoreCase = true)
            ) {
                finish()
            } else if (tvSearch.text.toString()
                            .equals("搜索", ignoreCase = true)
            ) {
                tvSearch.isEnabled = false
                searchKey = etSearchkey.text.toString()
                addSearchHistory()
                initSearchFragment()
            }
        } else if (viewId == R.id.iv_history_clear) {
            // This clears both the in-memory list and the stored list for this tool type, then
            // shows the empty state.
            historySearch.clear()
            adapter.setNewData(null)
            SpUtils.putList(context, "HISTOTY_" + toolType, historySearch)
            rlSearchHistory.visibility = View.GONE
            emptyView.setErrorType(18)
        } else if (viewId == R.id.iv_speech) {
            showKeyboard(false)
            // After a 200 ms delay the speech service is looked up, and nothing happens if none is
            // registered. A non-empty result fills the box, moves the cursor to its end and
            // searches.
            ivSpeech.postDelayed({
                ARouter.getInstance().navigation(SttService::class.java)?.let {
                    it.showTtsDialog(context) { text ->
                        if (!TextUtils.isEmpty(text)&&etSearchkey!=null) {
                            etSearchkey.setText(text)
                            etSearchkey.setSelection(text.length)
                            etSearchkey.postDelayed({
                                DensityUtils.hideKeyboard(this@SearchActivity,etSearchkey)
                            },200)
                            doSearch()
                        }
                    }
                }
            },200)
        }
    }

    /**
     * This is shared by the keyboard action, the route key and speech input. Clearing focus at the
     * end means the next tap into the box fires the focus listener, which removes the results and
     * shows the history again.
     */
    private fun doSearch() {
        tvSearch.isEnabled = false
        searchKey = EditTextUtils.text(etSearchkey)
        addSearchHistory()
        initSearchFragment()
        etSearchkey.clearFocus()
        ivClear.visibility = View.GONE
    }

    private fun initSearchFragment() {
        // Empty key: a toast is shown and the button is re-enabled. No network: error type 1 is
        // shown, the button is re-enabled and the method returns.
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtils2.showToast("搜索内容不能为空")
        } else if (!NetWorkUtil.isNetworkAvailable(this)) {
            emptyView.setErrorType(1)
            tvSearch.isEnabled = true
            return
        } else {
            // On the success path the button text is reset, a fragment is built for the current
            // tool type and added to fl_body_search, and the key is reported. searchKey!! cannot
            // fail here because the key was already checked to be non-empty.
            showKeyboard(false)
            emptyView.setErrorType(4)
            tvSearch.text = "取消"
            val fragment = getChannelSearchFragment(
                searchKey, toolType, channelId, type, isHomeNews
            )
            addFragment(R.id.fl_body_search, fragment)
            flBodySearch.visibility = View.VISIBLE

            PageInfoUtils.reportBuriePoint(searchKey)
            AppStatisticUtils.getInstance().search(searchKey!!)
        }
        // This line is reached on the empty-key and success paths. It re-enables the button that
        // doSearch or the search button disabled.
        tvSearch.isEnabled = true
    }

    private fun addSearchHistory() {
        if (!TextUtils.isEmpty(searchKey)) {
            if (historySearch.isEmpty()) {
                rlSearchHistory.visibility = View.VISIBLE
            }
            // An existing copy is removed so the key moves to the front, and the two remove calls
            // drop up to two earlier copies. For example, ["a","b"] followed by a search for "b"
            // becomes ["b","a"].
            if (historySearch.contains(searchKey)) {
                historySearch.remove(searchKey)
                historySearch.remove(searchKey)
            }
            // Keep at most 10 entries, newest first
            if (historySearch.size == 10) {
                // With 10 entries the one at index 9, the oldest, is dropped before the insert, so
                // the list size stays at 10.
                historySearch.removeAt(9)
            }
            historySearch!!.add(0, searchKey!!)
            // The list is stored after every addition, so the history survives leaving the screen.
            SpUtils.putList(context, "HISTOTY_" + toolType, historySearch)
        }
    }

    override fun onStop() {
        super.onStop()
        // The speech dialog is paused on every stop and released only in onDestroy.
        ARouter.getInstance().navigation(SttService::class.java)?.let {
            it.pauseTtsDialog()
        }
    }

    override fun onDestroy() {
        ARouter.getInstance().navigation(SttService::class.java)?.let {
            it.releaseTtsDialog()
        }
        // The shared static SearchMainFragment.defaultPosition is reset to 0 before the base
        // teardown.
        SearchMainFragment.defaultPosition = 0
        super.onDestroy()
    }

    companion object {
        const val TOOL_TYPE_HUI_ZHOU = "hui_zhou"
        const val TOOL_TYPE_LIVE_TRAIN = "live_train"
        const val TOOL_TYPE_LIVE_TASK = "live_task"

        /**
         * The three string tool types are matched first with TextUtils.equals, which accepts null.
         * Any other value goes through AppTheme.ToolType.valueOf, where a null toolType throws at
         * !! and a name that is not an enum constant throws IllegalArgumentException. Route
         * lookups return whatever navigation yields, cast to a fragment, and unmatched enum values
         * return null.
         */
        @JvmStatic
        fun getChannelSearchFragment(
            searchKey: String?,
            toolType: String?,
            channelId: String?,
            type: Int,
            isHomeNews: Boolean
        ): Fragment? {
            if (TextUtils.equals(toolType, TOOL_TYPE_HUI_ZHOU)) {
                return SearchMainHuiZhouFragment.newInstance(searchKey)
            }else if(TextUtils.equals(toolType, TOOL_TYPE_LIVE_TRAIN)) {
                val bundle = Bundle().apply {
                    putString("keyword", searchKey)
                }
                return ARouter.getInstance().build("/live_train/fragment/LiveListFragment")
                    .withBundle("bundle", bundle)
                    .navigation() as Fragment?
            } else if(TextUtils.equals(toolType,TOOL_TYPE_LIVE_TASK)){
                val bundle = Bundle().apply {
                    putString("keyword", searchKey)
                }
                return ARouter.getInstance().build("/live_train/activity/LiveTaskFragment")
                    .withBundle("bundle",bundle)
                    .navigation() as Fragment?
            }
            // Only rft and politic receive type, and only news, paipai and community/bbs receive
            // channelId. The bundle and lighthouse routes pass the key as "keyword", and community
            // passes it as "search_key".
            return when (AppTheme.ToolType.valueOf(toolType!!)) {
                AppTheme.ToolType.news -> {
                    SearchMainFragment.newInstance(channelId, searchKey, isHomeNews, false)
                }
                AppTheme.ToolType.topic -> {
                    ARouter.getInstance()
                        .build("/news/topicFragment")
                        .withString("searchKey", searchKey)
                        .navigation() as BaseAbsFragment?
                }
                AppTheme.ToolType.scene -> {
                    ARouter.getInstance()
                        .build("/news/liveFragment")
                        .withString("searchKey", searchKey)
                        .navigation() as BaseAbsFragment?
                }
                AppTheme.ToolType.newScene -> {
                    ARouter.getInstance()
                        .build("/news/LiveNewSearchFragment")
                        .withString("searchKey", searchKey)
                        .navigation() as BaseAbsFragment?
                }
                AppTheme.ToolType.video -> {
                    ARouter.getInstance()
                        .build("/news/videoFragment")
                        .withString("searchKey", searchKey)
                        .navigation() as BaseAbsFragment?
                }
                AppTheme.ToolType.rft -> {
                    ARouter.getInstance()
                        .build("/rft/rftSerachFragment")
                        .withString("searchKey", searchKey)
                        .withInt("type", type)
                        .navigation() as BaseAbsFragment?
                }
                AppTheme.ToolType.wemedia -> {
                    ARouter.getInstance()
                        .build("/subscribe/subscribeSearchFragment")
                        .withString("searchKey", searchKey)
                        .navigation() as BaseAbsFragment?
                }
                AppTheme.ToolType.politic -> {
                    ARouter.getInstance()
                        .build("/politics/politicSearchFragment")
                        .withString("searchKey", searchKey)
                        .withInt("type", type)
                        .navigation() as BaseAbsFragment?
                }

                AppTheme.ToolType.paipai -> {
                    val bundle = Bundle()
                    bundle.putString("channelId", channelId)
                    bundle.putString("keyword", searchKey)
                    return ARouter.getInstance()
                        .build("/subscribe/PaiFragment")
                        .withBundle("bundle", bundle)
                        .navigation() as Fragment?
                }
                AppTheme.ToolType.lighthouse -> {
                    return ARouter.getInstance().build("/me/videoListFragment")
                        .withString("keyword", searchKey)
                        .navigation() as Fragment?
                }
                AppTheme.ToolType.community,AppTheme.ToolType.bbs->{
                    return ARouter.getInstance().build("/community/fragment/CommunitySearchFragment")
                        .withString("channelId", channelId)
                        .withString("search_key",searchKey)
                        .navigation() as Fragment?
                }
                else -> {
                    return null
                }
            }

        }
    }
}

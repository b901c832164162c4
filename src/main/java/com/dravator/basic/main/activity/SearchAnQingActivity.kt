/*
 * Runs a search screen: it takes a preset query and options from routing extras, lets the user
 * type, tap a recent query or dictate one, and shows results in a fragment. initData binds views,
 * injects the extras and wires listeners, then either searches at once with search_key or focuses
 * the input. Every search goes through doSearch, which records the query in a per-toolType history
 * kept in memory and in SpUtils, then loads the results fragment. The tv_search label doubles as
 * state: "取消" closes the screen and "搜索" searches.
 */
package com.dravator.basic.main.activity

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
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.dravator.basic.common.base.BaseApplication
import com.dravator.basic.common.service.SttService
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.common.utils.NetWorkUtil
import com.dravator.basic.common.utils.NumberFormatUtils
import com.dravator.basic.common.utils.SpUtils
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.PageInfoUtils
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.core.widget.flow.FlowLayoutManager
import com.dravator.basic.dao.model.events.RemoveFeedbackToastEvent
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.HotSearchRecordsAdapter
import com.dravator.basic.main.fragment.UrlFragment
import app.helper.SiteConfig

@Route(path = "/main/SearchAnQingActivity")
class SearchAnQingActivity : BaseActivity<Nothing>() {

    /**
     * Written by ARouter.inject in initData from the "toolType" extra; it also forms the history
     * storage key, so a null value yields the key "HISTOTY_null".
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

    @JvmField
    @Autowired(name = "search_key")
    var searchKey: String? = null

    @JvmField
    @Autowired(name = "pageType")
    var pageType: Int = 0

    private lateinit var etSearchKey: EditText
    private lateinit var ivClear: ImageView
    private lateinit var tvSearch: TextView
    private lateinit var rvSearchRecords: RecyclerView
    private lateinit var flBodySearch: FrameLayout
    private lateinit var emptyView: EmptyLayout
    private lateinit var rlSearchHistory: RelativeLayout
    private lateinit var mIvHistoryClear: View
    private lateinit var ivSpeech: ImageView
    private lateinit var flHotSearch: FrameLayout
    /**
     * In-memory history, newest first; initHistory reloads it from storage, while addSearchHistory
     * and the clear icon write it back.
     */
    private var historySearch: MutableList<String> = mutableListOf()
    private lateinit var searchRecordsAdapter: HotSearchRecordsAdapter

    override fun fullScreen(): Boolean {
        return true
    }

    override fun getContentView(): Int {
        return R.layout.activity_search_hot_aq
    }

    override fun initData() {
        // Must run first: every lateinit view used below and by the listeners is assigned here.
        bindView(rootView)
        StatusBarUtils.initStatusBar(this)
        StatusBarUtils.fitTitleBar(context, findViewById(R.id.rl_title))
        // Fills the @Autowired fields from the intent extras; searchKey is checked further down,
        // so this has to precede that check.
        ARouter.getInstance().inject(this)
        // With the label at 取消 (cancel), tapping it closes the screen until text is typed.
        tvSearch.text = "取消"

        (mIvHistoryClear as ImageView).setImageResource(R.mipmap.icon_search_history_clear_aq)
        etSearchKey.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Typing switches the label to 搜索 (search); emptying the field only hides the clear
            // icon and does not switch the label back.
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)) {
                    ivClear.setVisibility(View.GONE)
                } else {
                    tvSearch.text = "搜索"
                    ivClear.setVisibility(View.VISIBLE)
                }
            }
        })

        etSearchKey.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // On the keyboard's search action with an empty field, the hint becomes the query
                // unless it equals the default main_write_search_key prompt.
                if (TextUtils.isEmpty(etSearchKey.text) &&
                    !TextUtils.equals(getString(R.string.main_write_search_key), etSearchKey.hint.toString().trim { it <= ' ' })
                ) {
                    searchKey = etSearchKey.hint.toString().trim { it <= ' ' }
                    etSearchKey.setText(searchKey)
                }
                doSearch()
                // Returns false for the search action and true for every other action, so other
                // actions are reported as handled.
                false
            } else {
                true
            }
        }
        etSearchKey.isFocusable = true
        etSearchKey.isFocusableInTouchMode = true
        etSearchKey.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                if (!TextUtils.isEmpty(etSearchKey.text.toString())) {
                    ivClear.setVisibility(View.VISIBLE)
                } else {
                    ivClear.setVisibility(View.GONE)
                }
                flBodySearch.removeAllViews()
                flBodySearch.setVisibility(View.GONE)
                initHistory()
                flHotSearch.removeAllViews()
                showHotSearchView()
                EventBus.getDefault().post(RemoveFeedbackToastEvent())
            } else {
                ivClear.setVisibility(View.GONE)
            }
        }
        // initSearchRecords must run before any initHistory call, since initHistory uses the
        // adapter it creates; the focus listener only fires after the delayed requestFocus.
        if (!TextUtils.isEmpty(searchKey)) {
            initSearchRecords()
            // doSearch rereads the query from the field, so the passed search_key has to be placed
            // there first.
            etSearchKey.setText(searchKey)
            doSearch()
        } else {
            etSearchKey.postDelayed({
                etSearchKey.requestFocus()
                KeyboardUtils.showSoftInput(etSearchKey)
            }, 200)
            initSearchRecords()
        }
        // When the stored safe-mode flag is set, the speech button is hidden, so dictation is
        // unavailable.
        if (SpUtils.getBoolean(
                BaseApplication.instance(),
                "KEY_IS_OPEN_SAFE_MODE",
                false
            ) == true
        ) {
            ivSpeech.setVisibility(View.GONE)
        }
    }

    private fun initSearchRecords() {
        searchRecordsAdapter = HotSearchRecordsAdapter()
        rvSearchRecords.adapter = searchRecordsAdapter
        rvSearchRecords.layoutManager = FlowLayoutManager()
        // Tapping a history entry copies it into the field and searches for it.
        searchRecordsAdapter.setOnItemClickListener { adapter, view, position ->
            searchKey = adapter.getItem(position) as String
            etSearchKey.setText(searchKey)
            doSearch()
        }
        initHistory()
    }

    private fun initHistory() {
        historySearch = SpUtils.getList(context, "HISTOTY_" + toolType)
        if (historySearch.isEmpty()) {
            rlSearchHistory.setVisibility(View.GONE)
        } else {
            emptyView.setErrorType(4)
            // Only the first five entries are kept and shown; for example, a stored list of 7
            // becomes its first 5.
            historySearch = historySearch.subList(0, Math.min(historySearch.size, 5))
            searchRecordsAdapter.setList(historySearch)
        }
    }

    private fun doSearch() {
        // The button is disabled here; initSearchFragment re-enables it on every path, including
        // the early return when offline.
        tvSearch.isEnabled = false
        // searchKey is reassigned from the field, so any earlier value is replaced by what the
        // field holds.
        searchKey = NumberFormatUtils.getText(etSearchKey)
        addSearchHistory()
        initSearchFragment()
        // Dropping focus also runs the focus listener's else branch, which hides the clear icon.
        etSearchKey.clearFocus()
        ivClear.visibility = View.GONE
    }

    private fun addSearchHistory() {
        // Moves the query to the front and persists the whole list, removing up to two existing
        // copies first. For example, ["a","b","c"] searched with "b" becomes ["b","a","c"]; a new
        // "d" gives ["d","a","b","c"].
        if (!TextUtils.isEmpty(searchKey)) {
            if (historySearch.isEmpty()) {
                rlSearchHistory.visibility = View.VISIBLE
            }
            if (historySearch.contains(searchKey)) {
                historySearch.remove(searchKey)
                historySearch.remove(searchKey)
            }
            // At exactly 10 entries, the last one (index 9) is dropped before inserting, so a
            // 10-entry list stays at 10.
            if (historySearch.size == 10) {
                historySearch.removeAt(9)
            }
            historySearch.add(0, searchKey!!)
            SpUtils.putList(context, "HISTOTY_" + toolType, historySearch)
        }
    }

    private fun initSearchFragment() {
        // An empty query only shows a toast ("search content cannot be empty") and loads nothing.
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtils2.show("搜索内容不能为空")
        } else {
            // When offline, emptyView's error type is set to 1 and the method returns before
            // building the fragment.
            if (!NetWorkUtil.isConnected(this)) {
                emptyView.setErrorType(1)
                tvSearch.isEnabled = true
                return
            }
            KeyboardUtils.hideSoftInput(this)
            emptyView.setErrorType(4)
            flBodySearch.setVisibility(View.VISIBLE)
            // Resetting the label means the next tap on it closes the screen unless the user types
            // again.
            tvSearch.setText("取消")
            val channelSearchFragment = SearchActivity.getChannelSearchFragment(
                searchKey,
                toolType,
                channelId,
                type,
                isHomeNews
            )
            // Each search replaces the fragment in fl_body_search. The views are also cleared on
            // focus or via the clear icon.
            replaceFragment(R.id.fl_body_search, channelSearchFragment)
            PageInfoUtils.reportBuriePoint(searchKey)
            //统计埋点
            AppStatisticUtils.getInstance().search(searchKey!!)
        }
        tvSearch.isEnabled = true
    }

    private fun bindView(view: View) {
        etSearchKey = view.findViewById(R.id.searchkey)
        ivClear = view.findViewById(R.id.iv_clear)
        tvSearch = view.findViewById(R.id.tv_search)
        rvSearchRecords = view.findViewById(R.id.rv_search_records)
        flBodySearch = view.findViewById(R.id.fl_body_search)
        emptyView = view.findViewById(R.id.empty_view)
        rlSearchHistory = view.findViewById(R.id.rl_search_history)
        mIvHistoryClear = view.findViewById(R.id.iv_history_clear)
        flHotSearch = view.findViewById(R.id.fl_hot_search)
        ivSpeech = view.findViewById(R.id.iv_speech)
        ivClear.setOnClickListener { onViewClicked(it) }
        tvSearch.setOnClickListener { onViewClicked(it) }
        mIvHistoryClear.setOnClickListener { onViewClicked(it) }
        ivSpeech.setOnClickListener { onViewClicked(it) }
    }

    private fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_clear -> {
                // Clearing the text triggers the TextWatcher, which hides the clear icon; results
                // are then removed and history is reloaded.
                etSearchKey.setText("")
                flBodySearch.removeAllViews()
                flBodySearch.setVisibility(View.GONE)
                initHistory()
            }
            // The action depends on the current label: 取消 closes the screen and 搜索 runs a search;
            // any other text does nothing.
            R.id.tv_search -> if (tvSearch.text.toString() == "取消") {
                finish()
            } else if (tvSearch.text.toString() == "搜索") {
                doSearch()
            }
            R.id.iv_history_clear -> {
                // Clears the in-memory list and the adapter, writes the empty list to storage and
                // hides the section.
                historySearch.clear()
                searchRecordsAdapter.setList(null)
                SpUtils.putList(context, "HISTOTY_" + toolType, historySearch)
                rlSearchHistory.visibility = View.GONE
            }
            R.id.iv_speech -> {
                // The keyboard is hidden first and the speech dialog opens 200 ms later; if no
                // SttService is found, nothing happens.
                showKeyboard(false)
                ivSpeech.postDelayed({
                    val sttService = ARouter.getInstance().navigation(SttService::class.java)
                    sttService?.showTtsDialog(context) { content ->
                        if (!TextUtils.isEmpty(content) && etSearchKey != null) {
                            // A non-empty transcription replaces the field text, moves the cursor
                            // to its end and is searched at once; the keyboard is hidden 200 ms
                            // later.
                            etSearchKey.setText(content)
                            etSearchKey.setSelection(content.length)
                            etSearchKey.postDelayed({ DensityUtils.hideSoftInput(this, etSearchKey) }, 200)
                            doSearch()
                        }
                    }
                }, 200)
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        (ARouter.getInstance().navigation(SttService::class.java))?.releaseTtsDialog()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        val sttService = ARouter.getInstance().navigation(SttService::class.java)
        sttService?.pauseTtsDialog()
    }

    /**
     * Loads the hot-search web page into fl_hot_search through UrlFragment; the page identifier
     * depends on SiteConfig.isSiteOption38(), and the focus listener empties the container before
     * each call.
     */
    fun showHotSearchView() {
        val webBean = WebBean()
        webBean.setType(3)
        webBean.setUrl(if (SiteConfig.isSiteOption38()) "MediaConvergenceXinhua-anqingSearch" else "MediaConvergenceXinhua-qmtSearch")
        val fragment = UrlFragment.newInstance(webBean, false)
        replaceFragment(R.id.fl_hot_search, fragment)
    }
}

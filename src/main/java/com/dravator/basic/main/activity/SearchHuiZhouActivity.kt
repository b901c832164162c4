/*
 * Runs a keyword search screen: the user types or picks a keyword, and the results fragment for it
 * goes into one container while a web-based hot-search page sits in another. initData binds views,
 * injects routed extras and wires the text field so its content switches the right-hand button
 * between cancel and search labels; that label alone decides what a tap on the button does. Each
 * search goes doSearch → addSearchHistory → initSearchFragment. Recent keywords are kept in
 * SpUtils under a key built from toolType, so each tool type has its own history. Focusing the
 * field again tears down the results and brings back history and hot search.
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
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.NetWorkUtil
import com.dravator.basic.common.utils.NumberFormatUtils
import com.dravator.basic.common.utils.SpUtils
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.PageInfoUtils
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.core.widget.flow.FlowLayoutManager
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.HotSearchRecordsAdapter
import com.dravator.basic.main.fragment.UrlFragment
import app.helper.SiteConfig
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlin.math.min

@Route(path = "/main/SearchHuiZhouActivity")
class SearchHuiZhouActivity : BaseActivity<Nothing>() {
    /**
     * Created only in initSearchRecords, which runs during initData on both paths;
     * initHistory and the history-clear button both use it.
     */
    private lateinit var searchRecordsAdapter: HotSearchRecordsAdapter
    /**
     * In-memory history, most recent first; addSearchHistory writes it to SpUtils, and initHistory
     * replaces it with the stored list cut to five.
     */
    private var historySearch: MutableList<String> = arrayListOf()

    private lateinit var ivSpeech: ImageView
    private lateinit var etSearchkey: EditText
    private lateinit var mIvClear: View
    private lateinit var ivClear: ImageView
    private lateinit var tvSearch: TextView
    private lateinit var mTvSearch: View
    private lateinit var rvSearchRecords: RecyclerView
    private lateinit var mIvHistoryClear: View
    private lateinit var rlSearchHistory: RelativeLayout
    private lateinit var tvHotSearch: TextView
    private lateinit var emptyView: EmptyLayout
    private lateinit var flBodySearch: FrameLayout
    private lateinit var flHotSearch: FrameLayout
    private lateinit var mIvSpeech: View
    private lateinit var mSearchkey: View

    /**
     * 来自首页页面
     */
    @JvmField
    @Autowired(name = "is_home_news")
    var isHomeNews: Boolean = false
    /**
     * 频道ID
     */
    @JvmField
    @Autowired(name = "channelId")
    var channelId: String? = null

    /**
     * 查询关键字
     */
    @JvmField
    @Autowired(name = "search_key")
    var searchKey = ""

    /**
     * Selects the history key, giving "HISTOTY_news" for "news" and "HISTOTY_null" when absent,
     * and is also passed to the channel search fragment.
     */
    @JvmField
    @Autowired(name = "toolType")
    var toolType: String? = null

    /**
     * Passed unchanged to the channel search fragment.
     */
    @JvmField
    @Autowired(name = "type")
    var type = 0

    /**
     * Put into the hot-search page URL as its pageType query value.
     */
    @JvmField
    @Autowired(name = "pageType")
    var pageType = 0

    override fun getContentView(): Int {
        return R.layout.activity_search_hot
    }

    public override fun fullScreen(): Boolean {
        return true
    }

    /**
     * Several ids are bound twice, once as a typed widget and once as a plain View; only the View
     * copies get click listeners, and each is routed to onViewClicked, which acts on the clear,
     * search and history-clear ids alone.
     */
    private fun bindView(view: View) {
        etSearchkey = view.findViewById(R.id.searchkey)
        ivClear = view.findViewById(R.id.iv_clear)
        tvSearch = view.findViewById(R.id.tv_search)
        rvSearchRecords = view.findViewById(R.id.rv_search_records)

        flBodySearch = view.findViewById(R.id.fl_body_search)
        emptyView = view.findViewById(R.id.empty_view)
        rlSearchHistory = view.findViewById(R.id.rl_search_history)
        ivSpeech = view.findViewById(R.id.iv_speech)
        tvHotSearch = view.findViewById(R.id.tv_hot_search)
        mIvClear = view.findViewById(R.id.iv_clear)
        mTvSearch = view.findViewById(R.id.tv_search)
        mIvHistoryClear = view.findViewById(R.id.iv_history_clear)
        mSearchkey = view.findViewById(R.id.searchkey)
        mIvSpeech = view.findViewById(R.id.iv_speech)
        flHotSearch = view.findViewById(R.id.fl_hot_search)

        mIvClear.setOnClickListener { onViewClicked(it) }
        mTvSearch.setOnClickListener { onViewClicked(it) }
        mIvHistoryClear.setOnClickListener { onViewClicked(it) }
        mSearchkey.setOnClickListener { onViewClicked(it) }
        mIvSpeech.setOnClickListener { onViewClicked(it) }
    }

    override fun initData() {
        // Views must be bound first because every field used below is lateinit.
        bindView(rootView)

        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setTitleBarPadding(context, findViewById(R.id.rl_title))
        // Fills the routed fields from the intent extras, so it has to run before searchKey is
        // checked below.
        ARouter.getInstance().inject(this)

        // Starts as the cancel label because the field is empty; the watcher below keeps the label
        // and the clear icon in step with the text.
        tvSearch.text = "取消"
        etSearchkey.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)) {
                    tvSearch.text = "取消"
                    ivClear.visibility = View.GONE
                } else {
                    tvSearch.text = "搜索"
                    ivClear.visibility = View.VISIBLE
                }
            }
        })

        // For the search action, the hint stands in for an empty field unless the hint is the
        // default prompt string; returning true for other actions consumes them.
        etSearchkey.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(etSearchkey.text)
                    && !TextUtils.equals(getString(R.string.main_write_search_key), etSearchkey.hint.toString().trim())
                ) {
                    searchKey = etSearchkey.hint.toString().trim()
                    etSearchkey.setText(searchKey)
                }
                doSearch()
                return@setOnEditorActionListener false
            }
            true
        }

        etSearchkey.isFocusable = true
        etSearchkey.isFocusableInTouchMode = true

        // Gaining focus discards any shown results and reloads history and hot search, so tapping
        // back into the field returns to the pre-search view; losing focus, which doSearch causes
        // through clearFocus, only hides the clear icon.
        etSearchkey.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (TextUtils.isEmpty(etSearchkey.text.toString()).not()) {
                    tvSearch.text = "搜索"
                    ivClear.visibility = View.VISIBLE
                } else {
                    tvSearch.text = "取消"
                    ivClear.visibility = View.GONE
                }
                flBodySearch.removeAllViews()
                flBodySearch.visibility = View.GONE
                initHistory()
                //热门搜索
                flHotSearch.removeAllViews()
                showHotSearchView()
            } else {
                ivClear.visibility = View.GONE
            }
        }

        // With a routed search_key the search runs at once; otherwise the field is focused and the
        // keyboard shown 200 ms later, which also fires the focus listener above.
        if (TextUtils.isEmpty(searchKey).not()) {
            initSearchRecords()
            etSearchkey.setText(searchKey)
            doSearch()
        } else {
            //搜索历史记录
            etSearchkey.postDelayed({
                etSearchkey.requestFocus()
                KeyboardUtils.showSoftInput(etSearchkey)
            }, 200)
            initSearchRecords()

            //热门搜索
            showHotSearchView()
        }

    }

    /**
     * The host part depends on the site option; with the option off and pageType 0 the URL is
     * "MediaConvergenceXinhua-qmtSearch#/?pageType=0".
     */
    fun showHotSearchView() {
        val host = if (SiteConfig.isSiteOption8()) {
            "HuiZhouSearch"
        } else {
            "qmtSearch"
        }

        val webBean = WebBean()
        webBean.type = 21
        webBean.url = "MediaConvergenceXinhua-${host}#/?pageType=${pageType}"
        val hotSearchFragment = UrlFragment.newInstance(webBean, false)
        addFragment(R.id.fl_hot_search, hotSearchFragment)
    }

    /**
     * Moves the keyword to the front, so with [a, b, c] a search for b gives [b, a, c]; a list of
     * ten loses its last entry first, so at most ten are saved, and blank keys are ignored.
     */
    private fun addSearchHistory() {
        if (!TextUtils.isEmpty(searchKey)) {
            if (historySearch.isEmpty()) {
                // Shows the history section when this is the first entry, since initHistory hides
                // it for an empty list.
                rlSearchHistory.visibility = View.VISIBLE
            }
            if (historySearch.contains(searchKey)) {
                historySearch.remove(searchKey)
                historySearch.remove(searchKey)
            }
            if (historySearch.size == 10) {
                historySearch.removeAt(9)
            }
            historySearch.add(0, searchKey)
            SpUtils.saveList(context, "HISTOTY_$toolType", historySearch)
        }
    }

    /**
     * The button is disabled here and re-enabled by initSearchFragment on every path, so a second
     * tap can't start an overlapping search.
     */
    private fun doSearch() {
        tvSearch.isEnabled = false
        // The keyword is always re-read from the field, so callers set the field text rather than
        // only searchKey.
        searchKey = NumberFormatUtils.getTextString(etSearchkey)
        addSearchHistory()
        initSearchFragment()
        etSearchkey.clearFocus()
        ivClear.visibility = View.GONE
    }

    /**
     * Reads the stored list for this toolType; with eight stored, min(5, 8) keeps the five most
     * recent for display, and this shortened list becomes historySearch.
     */
    private fun initHistory() {
        val list = SpUtils.getList(context, "HISTOTY_$toolType")
        historySearch = list ?: arrayListOf()
        // A null or empty list hides the section; the else branch does not make it visible again,
        // which is left to addSearchHistory.
        if (list == null || list.isEmpty()) {
            rlSearchHistory.visibility = View.GONE
        } else {
            emptyView.setErrorType(4)
            historySearch = ArrayList(historySearch.subList(0, min(5, historySearch.size)))
            searchRecordsAdapter.setList(historySearch)
        }
    }

    /**
     * An empty key only shows a toast; without network the empty view gets error type 1 and the
     * method returns before adding a fragment.
     */
    private fun initSearchFragment() {
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtils2.showToast("搜索内容不能为空")
        } else {
            if (!NetWorkUtil.isNetworkAvailable(this)) {
                emptyView.setErrorType(1)
                tvSearch.isEnabled = true
                return
            }
            KeyboardUtils.hideSoftInput(this)
            emptyView.setErrorType(4)
            flBodySearch.visibility = View.VISIBLE
            // Resets the label so a later tap on the button closes the screen instead of searching
            // again.
            tvSearch.text = "取消"
            // addFragment puts the new results in fl_body_search, and the search is then reported
            // to both statistics helpers.
            val fragment = SearchActivity.getChannelSearchFragment(searchKey, toolType, channelId, type, isHomeNews)
            addFragment(R.id.fl_body_search, fragment)
            PageInfoUtils.reportBuriePoint(searchKey);
            AppStatisticUtils.getInstance().search(searchKey)
        }
        tvSearch.isEnabled = true
    }

    /**
     * Called once from initData on either path; a history chip puts its text in the field and
     * searches with it.
     */
    private fun initSearchRecords() {
        searchRecordsAdapter = HotSearchRecordsAdapter()
        rvSearchRecords.adapter = searchRecordsAdapter
        rvSearchRecords.layoutManager = FlowLayoutManager()

        searchRecordsAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                searchKey = adapter.getItem(position) as String
                etSearchkey.setText(searchKey)
                doSearch()
            }
        })
        initHistory()
    }


    /**
     * The search button's meaning comes from its current label, which the text watcher, the focus
     * listener and initSearchFragment set.
     */
    private fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_clear -> {
                // Emptying the field lets the watcher switch the label back to cancel and hide the
                // clear icon.
                etSearchkey.setText("")
                flBodySearch.removeAllViews()
                flBodySearch.visibility = View.GONE
                initHistory()
            }
            R.id.tv_search -> {
                if (tvSearch.text.toString().equals("取消")) {
                    finish()
                } else if (tvSearch.text.toString().equals("搜索")) {
                    doSearch()
                }
            }
            // Clears the in-memory list, the adapter and the stored copy for this toolType
            // together so the three stay in agreement.
            R.id.iv_history_clear -> {
                historySearch.clear()
                searchRecordsAdapter.setList(null)
                SpUtils.saveList(context, "HISTOTY_$toolType", historySearch)
                rlSearchHistory.visibility = View.GONE
            }
        }
    }


}

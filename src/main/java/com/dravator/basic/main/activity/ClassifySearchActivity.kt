/*
 * A search screen that keeps a per-toolType keyword history in SpUtils, loads a hot list once, and
 * fills fl_body_search with either a suggestion fragment or a results fragment. Typing goes
 * through doSearch(true), which shows AuxiliarySearchFragment. Submitting goes through
 * doSearch(false), which records history, shows ClassifySearchPageFragment and reports the
 * keyword; this covers the IME search key, a history or suggestion tap, the "搜索" button and a
 * preset key. The needAuxiliarySearch flag decides which path a text change takes. The tvSearch
 * label doubles as state for what its button does.
 */
package com.dravator.basic.main.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.View.OnFocusChangeListener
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.service.SttService
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.common.utils.NetWorkUtil
import com.dravator.basic.common.utils.SpUtils
import com.dravator.basic.common.utils.NumberFormatUtils
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.PageInfoUtils
import com.dravator.basic.core.widget.flow.FlowLayoutManager
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.params.main.SearchKeywordSaveParams
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.HotSearchListAdapter
import com.dravator.basic.main.adapter.SearchRecordsAdapter
import com.dravator.basic.main.search.fragment.AuxiliarySearchFragment
import com.dravator.basic.main.search.fragment.ClassifySearchPageFragment
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration
import app.api.MainApi
import app.helper.NewsContentParser
import app.helper.RxLifecycleUtils
import app.helper.SiteConfig
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

/**
 * 搜索主页面
 */
@Route(path = "/main/ljSearchActivity")
class ClassifySearchActivity : BaseActivity<Nothing>(), AuxiliarySearchFragment.OnAuxiliaryClickListener {

	/**
	 * Filled from the intent extra by ARouter injection in initData. It is part of the history
	 * storage key and is passed to the results fragment. When null, string concatenation yields
	 * the key "HISTOTY_null".
	 */
	@JvmField
	@Autowired(name = "toolType")
	var toolType: String? = null

	/**
	 * Preset keyword from the intent. Afterwards doSearch overwrites it with the edit text, and
	 * history, results and reporting read it from here.
	 */
	@JvmField
	@Autowired(name = "search_key")
	var searchKey = ""

	/**
	 * Newest first, capped at 10 entries by addSearchHistory.
	 */
	private var historySearch: MutableList<String> = ArrayList()
	private lateinit var etSearchkey: EditText
	private lateinit var ivClear: ImageView
	private lateinit var tvSearch: TextView
	private lateinit var rvSearchRecords: RecyclerView
	private lateinit var searchRecordsAdapter: SearchRecordsAdapter
	private var hotSearchListAdapter: HotSearchListAdapter? = null
	private lateinit var rvHotSearch: RecyclerView
	private lateinit var flBodySearch: FrameLayout
	private lateinit var emptyView: EmptyLayout
	/**
	 * Read by the text watcher: when true, each text change opens suggestions or clears the body.
	 * Set by doSearch and reset to true on focus loss.
	 */
	private var needAuxiliarySearch = true
	private var mSearchkey: View? = null

	private lateinit var rlSearchHistory: RelativeLayout
	private lateinit var ivSpeech: ImageView
	private lateinit var tvHotSearch: TextView

	/**
	 * 获得搜索历史
	 */
	private fun initHistory() {
		// Replaces the in-memory list with the stored one, so later edits start from what was
		// persisted.
		historySearch = SpUtils.getDataList(context, "HISTOTY_" + toolType) //获得搜索历史记录
		if (historySearch.isEmpty()) {
			rlSearchHistory.visibility = View.GONE
			// The hot adapter is null when the screen opened with a preset key, so error type 18
			// is set only after a hot list was requested and came back empty.
			if (hotSearchListAdapter != null && hotSearchListAdapter!!.itemCount == 0) {
				emptyView.setErrorType(18)
			}
		} else {
			emptyView.setErrorType(4)
			searchRecordsAdapter.setList(historySearch)
		}
	}

	/**
	 * 将搜索内容添加到历史列表
	 */
	private fun addSearchHistory() {
		// An empty keyword is never stored.
		if (!TextUtils.isEmpty(searchKey)) {
			if (historySearch.isEmpty()) {
				rlSearchHistory.visibility = View.VISIBLE
			}
			// Moves an existing word to the front instead of duplicating it, e.g. [a, b, c]
			// searching b gives [b, a, c].
			if (historySearch.contains(searchKey)) { //如果包含这个词
				historySearch.remove(searchKey) //删除这个词
				historySearch.remove(searchKey) //删除这个词
			}
			// Drops the oldest entry before inserting when full, so size stays 10. After a
			// duplicate removal the size is at most 9, so nothing is dropped.
			if (historySearch.size == 10) { //最多保存10个历史数据
				historySearch.removeAt(9)
			}
			historySearch.add(0, searchKey)
			SpUtils.putDataList(context, "HISTOTY_" + toolType, historySearch)
		}

	}

	override fun getContentView(): Int {
		return R.layout.activity_search_lj
	}

	private var mIvClear: View? = null
	private var mTvSearch: View? = null
	private var mIvHistoryClear: View? = null
	private var mIvSpeech: View? = null
	/**
	 * The m-prefixed fields point at the same views as the typed fields and are used only to
	 * attach the shared click handler.
	 */
	private fun bindView(rootView: View) {
		etSearchkey = rootView.findViewById(R.id.searchkey)
		ivClear = rootView.findViewById(R.id.iv_clear)
		tvSearch = rootView.findViewById(R.id.tv_search)
		rvSearchRecords = rootView.findViewById(R.id.rv_search_records)
		rvHotSearch = rootView.findViewById(R.id.rv_hot_search)
		flBodySearch = rootView.findViewById(R.id.fl_body_search)
		emptyView = rootView.findViewById(com.dravator.basic.main.R.id.empty_view)
		rlSearchHistory = rootView.findViewById(R.id.rl_search_history)

		ivSpeech = rootView.findViewById(R.id.iv_speech)
		tvHotSearch = rootView.findViewById(R.id.tv_hot_search)

		mIvClear = rootView.findViewById(R.id.iv_clear)
		mTvSearch = rootView.findViewById(R.id.tv_search)
		mIvHistoryClear = rootView.findViewById(R.id.iv_history_clear)
		mSearchkey = rootView.findViewById(R.id.searchkey)
		mIvSpeech = rootView.findViewById(R.id.iv_speech)
		mIvClear!!.setOnClickListener { view: View -> onViewClicked(view) }
		mTvSearch!!.setOnClickListener { view: View -> onViewClicked(view) }
		mIvHistoryClear!!.setOnClickListener { view: View -> onViewClicked(view) }
		mSearchkey!!.setOnClickListener { view: View -> onViewClicked(view) }
		mIvSpeech!!.setOnClickListener { view: View -> onViewClicked(view) }
	}

	/**
	 * bindView must run first, because everything below uses the bound views. inject must run
	 * before searchKey and toolType are read.
	 */
	override fun initData() {
		bindView(rootView)
		ARouter.getInstance().inject(this)
		emptyView.setErrorType(2)
		// "取消" makes the button close the screen. The text watcher switches it to "搜索", which
		// makes it submit.
		tvSearch.text = "取消"
		if (!SiteConfig.isSiteOption54()) {
			tvHotSearch.text = "热搜"
		}
		etSearchkey.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
			}

			// Empty text reuses the clear button's handler to drop the body and show history.
			// Non-empty text opens suggestions.
			override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
				if (needAuxiliarySearch) {
					if (TextUtils.isEmpty(s)) {
						ivClear.performClick()
					} else {
						doSearch(true)
					}
				}

			}

			// Only non-empty text changes the label. Emptying the box leaves "搜索" in place.
			override fun afterTextChanged(s: Editable) {
				if (TextUtils.isEmpty(s)) {
					ivClear.visibility = View.GONE
				} else {
					tvSearch.text = "搜索"
					ivClear.visibility = View.VISIBLE
				}
			}
		})
		// Consumes every action except IME search, which runs a full search and is left
		// unconsumed.
		etSearchkey.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
			var consumed = true
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				doSearch(false)
				consumed = false
			}
			consumed
		}
		etSearchkey.isFocusable = true
		etSearchkey.isFocusableInTouchMode = true
		etSearchkey.requestFocus()
		// Gaining focus drops any results and reloads history. Losing focus, which doSearch(false)
		// triggers through clearFocus, re-arms suggestions.
		etSearchkey.onFocusChangeListener = OnFocusChangeListener { v: View?, hasFocus: Boolean ->
			if (hasFocus) {
				if (!TextUtils.isEmpty(etSearchkey.text.toString())) {
					ivClear.visibility = View.VISIBLE
				} else {
					ivClear.visibility = View.GONE
				}
				flBodySearch.removeAllViews()
				flBodySearch.visibility = View.GONE
				initHistory()
			} else {
				needAuxiliarySearch = true
				ivClear.visibility = View.GONE
			}
		}
		// With no preset keyword, show the keyboard, history and hot list. Otherwise go straight
		// to a full search. requestHotList only runs on the first path.
		if (TextUtils.isEmpty(searchKey)) {
			// Waits 200 ms before showing the keyboard.
			etSearchkey.postDelayed({ DensityUtils.showKeyboard(this@ClassifySearchActivity, etSearchkey) }, 200)
			initSearchRecords()
			requestHotList()
		} else {
			// setText fires the text watcher while the flag is still true, so suggestions are
			// shown briefly before doSearch(false) replaces them with results.
			initSearchRecords()
			etSearchkey.setText(searchKey)
			doSearch(false)
		}
	}

	/**
	 * Tapping a history chip runs a full search for that word.
	 */
	private fun initSearchRecords() {
		searchRecordsAdapter = SearchRecordsAdapter()
		rvSearchRecords.adapter = searchRecordsAdapter
		rvSearchRecords.layoutManager = FlowLayoutManager()
		searchRecordsAdapter.setOnItemClickListener(OnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
			searchKey = adapter.getItem(position) as String
			etSearchkey.setText(searchKey)
			doSearch(false)
		})
		initHistory()
	}

	private fun onViewClicked(view: View) {
		val viewId = view.id
		if (viewId == R.id.iv_clear) {
			// The guard stops re-entry: clearing the text fires the watcher, which calls
			// performClick on this button again; on that second pass the text is already empty.
			if (!TextUtils.isEmpty(etSearchkey.text)) {
				etSearchkey.setText("")
			}
			flBodySearch.removeAllViews()
			flBodySearch.visibility = View.GONE
			initHistory()
		} else if (viewId == R.id.tv_search) {
			if (tvSearch.text.toString() == "取消") {
				finish()
			} else if (tvSearch.text.toString() == "搜索") {
				doSearch(false)
			}
		} else if (viewId == R.id.iv_history_clear) {
			// Clears the list in memory, in the adapter and in storage.
			historySearch.clear()
			searchRecordsAdapter.setList(null)
			SpUtils.putDataList(context, "HISTOTY_" + toolType, historySearch)
			rlSearchHistory.visibility = View.GONE
			if (hotSearchListAdapter != null && hotSearchListAdapter!!.itemCount == 0) {
				emptyView.setErrorType(18)
			}
		} else if (viewId == R.id.iv_speech) {
			showKeyboard(false)
			// 避免键盘遮挡dialog
			ivSpeech.postDelayed({
				// If no SttService is registered, no dialog opens.
				val sttService = ARouter.getInstance()
					.navigation(SttService::class.java)
				// Puts recognized text in the box with the cursor at its end, reopens the keyboard
				// after 200 ms, and shows suggestions.
				sttService?.showTtsDialog(context) { result ->
					if (!TextUtils.isEmpty(result) && null != etSearchkey) {
						etSearchkey.setText(result)
						etSearchkey.setSelection(result?.length ?: 0)
						etSearchkey.postDelayed(
							{ DensityUtils.showKeyboard(this@ClassifySearchActivity, etSearchkey) },
							200
						)
						doSearch(true)
					}

				}
			}, 200)
		}
	}

	/**
	 * 开启主页面的搜索
	 */
	private fun initSearchFragment() {
		// Empty key: toast only. Offline: error type 1, and the early return skips re-enabling
		// tvSearch.
		if (TextUtils.isEmpty(searchKey)) {
			ToastUtils2.show("搜索内容不能为空")
		} else {
			if (!NetWorkUtil.isNetworkAvailable(this)) {
				emptyView.setErrorType(1)
				return
			}
			showKeyboard(false)
			emptyView.setErrorType(4)
			flBodySearch.visibility = View.VISIBLE
			tvSearch.text = "取消"
			// The results fragment replaces whatever fragment occupies the body.
			replaceFragment(
				R.id.fl_body_search,
				ClassifySearchPageFragment.newInstance(toolType, searchKey)
			)
			flBodySearch.visibility = View.VISIBLE
		}
		tvSearch.isEnabled = true
	}

	/**
	 * 加载热门搜索列表
	 */
	private fun requestHotList() {
		// Called only from initData on the no-preset path.
		hotSearchListAdapter = HotSearchListAdapter()
		//通过HorizontalDividerItemDecoration设置分割线
		rvHotSearch.addItemDecoration(
			HorizontalDividerItemDecoration.Builder(this)
				.showLastDivider()
				.sizeResId(R.dimen.dimen20)
				.colorResId(R.color.transparent)
				.build())
		rvHotSearch.adapter = hotSearchListAdapter
		hotSearchListAdapter!!.setOnItemClickListener(OnItemClickListener { adapter: BaseQuickAdapter<*, *>, _: View?, position: Int ->
			val newsInfo = adapter.getItem(position) as NewsItemBean
			NavigationUtils.openNews(this, newsInfo)
		})
		val request = RetrofitManager.getInstance().create(MainApi::class.java)
			.fetchBaseUrlBody("https://hotsearch.example//upload/citycard/json/content/hot/hotMonthlyFocus.json")
		request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
			.compose(RxLifecycleUtils.bindActivity(this))
			.subscribe(object : Observer<ResponseBody> {
				override fun onSubscribe(d: Disposable) {
				}

				override fun onNext(responseBody: ResponseBody) {
					// A non-null list shows the hot section; otherwise error type 18 is set only
					// when history is also empty.
					val column = NewsContentParser.parse(responseBody)
					if (column.list != null) {
						tvHotSearch.visibility = View.VISIBLE
						rvHotSearch.visibility = View.VISIBLE
						hotSearchListAdapter!!.setList(column.list)
						emptyView.setErrorType(4)
					} else if (historySearch.isEmpty()) {
						emptyView.setErrorType(18)
					}
				}

				override fun onError(e: Throwable) {
				}

				override fun onComplete() {}
			})
	}

	/**
	 * setText fires the watcher first; doSearch(false) then replaces the suggestions with results.
	 */
	override fun onAuxiliaryClick(searchText: String?) {
		etSearchkey.setText(searchText)
		doSearch(false)
	}

	/**
	 * 搜索的逻辑
	 *
	 * @param needAuxiliarySearch 是否展示自动搜索的下拉列表
	 */
	private fun doSearch(needAuxiliarySearch: Boolean) {
		searchKey = NumberFormatUtils.getText(etSearchkey)
		// Stores the mode so later text changes know whether to show suggestions.
		this@ClassifySearchActivity.needAuxiliarySearch = needAuxiliarySearch
		if (needAuxiliarySearch) {
			val fragment = AuxiliarySearchFragment.newInstance(searchKey)
			fragment.setListener(this@ClassifySearchActivity)
			replaceFragment(R.id.fl_body_search, fragment)
			flBodySearch.visibility = View.VISIBLE
		} else {
			// History is saved before the results load, so even an offline search is recorded.
			addSearchHistory()
			initSearchFragment()
			// Triggers the focus-loss branch, which sets the flag back to true.
			etSearchkey.clearFocus()
			ivClear.visibility = View.GONE
			saveSearchKeyword()
		}
	}

	/**
	 * 保存关键字用于大数据的统计
	 */
	private fun saveSearchKeyword() {
		// Sends the keyword to three reporting channels. The server response is ignored.
		PageInfoUtils.reportBuriePoint(searchKey)
		AppStatisticUtils.getInstance().search(searchKey)
		val baseParam: BaseParam = SearchKeywordSaveParams(searchKey)
		val baseResponseBeanObservable =
			RetrofitManager.getInstance().create(MainApi::class.java)
				.submitKeywordSave(baseParam.mapNotNull)
		baseResponseBeanObservable.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.compose(RxLifecycleUtils.bindActivity(this))
			.subscribe(object : Observer<CommonResponse> {
				override fun onSubscribe(d: Disposable) {}
				override fun onNext(responseBody: CommonResponse) {}
				override fun onError(e: Throwable) {}
				override fun onComplete() {}
			})
	}

	override fun onDestroy() {
		// Releases the speech dialog before the activity is torn down.
		ARouter.getInstance().navigation(SttService::class.java)?.releaseTtsDialog()
		super.onDestroy()
	}

	override fun onStop() {
		super.onStop()
		// Pauses the speech dialog whenever the screen stops being visible.
		ARouter.getInstance().navigation(SttService::class.java)?.pauseTtsDialog()
	}
}

/*
 * Shows the latest newspaper periods in a carousel, and below it the article list of the first
 * edition of the selected period. On lazy resume, getData creates and starts the presenter once
 * and then requests the latest periods. handlePaperLastPeriod builds the banner, requests the
 * detail for the current page and listens for page changes. handlePaperDetail fills the list and
 * stores the response on the selected LastPeriodBean so that the page callback can reuse it. The
 * currentPosition field is shared by both callbacks and every click handler, and it holds the
 * index returned by getRealPosition.
 */
package com.dravator.basic.news.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ColorUtils
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.core.base.BaseViewBindingFragment
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.params.paper.PaperPeriodParams
import com.dravator.basic.dao.model.params.subscribe.CommonParams
import com.dravator.basic.dao.model.response.paper.LastPeriodBean
import com.dravator.basic.dao.model.response.paper.PaperArticleResult
import com.dravator.basic.dao.model.response.paper.PaperLastPeriodResult
import com.dravator.basic.dao.model.response.paper.PaperPeriodResult
import com.dravator.basic.dao.presenter.main.XAReadNewsPaperChannelPresenter
import com.dravator.basic.dao.wrapper.main.XAReadNewsPaperChannelWrapper
import com.dravator.basic.news.R
import com.dravator.basic.news.adapter.FrontPageListAdapter
import com.dravator.basic.news.adapter.XANewsPaperBannerAdapter
import com.dravator.basic.news.databinding.FragmentXaNewsPaperBinding
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration
import viewext.gone
import viewext.visible

@Route(path = "/news/XANewsPaperFragment")
class XANewsPaperFragment : BaseViewBindingFragment<FragmentXaNewsPaperBinding>(),
    XAReadNewsPaperChannelWrapper.View {

    /**
     * Created lazily in getData. setPresenter ignores its argument, so this field is the only
     * presenter reference in use.
     */
    private var presenter: XAReadNewsPaperChannelWrapper.Presenter? = null
    private var rvBannerAdapter: XANewsPaperBannerAdapter? = null
    private var currentPosition: Int = 0

    /**
     * The null check means construction and start() run only on the first call. Later calls only
     * repeat the period request.
     */
    private fun getData() {
        if (presenter == null) {
            presenter = XAReadNewsPaperChannelPresenter(context, this)
            (presenter as XAReadNewsPaperChannelPresenter).start()
        }
        presenter!!.requestPaperLastPeriod(CommonParams())
    }

    /**
     * Either string may be empty when the selected item is not a LastPeriodBean.
     */
    private fun getPaperDetail(code: String, time: String) {
        presenter?.requestPaperDetail(PaperPeriodParams().apply {
            this.code = code
            this.date = time
        })
    }

    /**
     * The values go into the query string as they are. A null code or period becomes the literal
     * text "null".
     */
    private fun getUrl(code: String?, periodTime: String?) =
        "https://res.epaper.example/h5/new-epaper/index.html#/?code=$code&periodTime=$periodTime&siteId=${AppThemeInstance.getInstance().appTheme.siteId}&hideTopView=1"

    override fun setPresenter(presenter: XAReadNewsPaperChannelWrapper.Presenter?) {

    }

    override fun handleError(_success: Boolean, logicName: String?, errorCode: Int, errorMsg: String?) {

    }

    override fun handlePaperLastPeriod(response: PaperLastPeriodResult?) {
        // A null or empty list shows the empty state and leaves the carousel as it was.
        if (response == null || response.list.isNullOrEmpty()) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, "暂无内容~")
            return
        }
        viewBinding.apply {
            rvBanner.apply {
                // The adapter is built only from the first non-empty response. Later responses
                // reuse it, while the indicator is configured again with the new list size.
                if (rvBannerAdapter == null) {
                    rvBannerAdapter = XANewsPaperBannerAdapter(response.list).apply {
                        // The first lambda parameter is read as the clicked item. When it is null,
                        // openUrl receives a null URL.
                        setOnItemClickListener { adapter, _ ->
                            NavigationUtils.openUrl(rvBanner.context, adapter?.let { getUrl(it.code, it.periodTime) })
                        }
                    }
                }
                indicator.configure(response.list.size, this, 32, 5)
                indicator.visible()
                setPages(rvBannerAdapter!!)
                // Loads the detail for the page at currentPosition, which is 0 on the first load.
                getPaperDetail((rvBannerAdapter!!.getItem(currentPosition) as? LastPeriodBean)?.code ?: "", (rvBannerAdapter!!.getItem(currentPosition) as? LastPeriodBean)?.periodTime ?: "")
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Converts the pager position to an item index before anything reads
                        // currentPosition. handlePaperDetail and the click handlers rely on this
                        // index.
                        currentPosition = rvBannerAdapter!!.getRealPosition(position)
                        val data = rvBannerAdapter!!.getItem(currentPosition) as? LastPeriodBean
                        val paperData = data?.paperData
                        // Reuse the cached paper detail if this page was already loaded
                        if (paperData != null) {
                            handlePaperDetail(paperData)
                        } else {
                            getPaperDetail(data?.code ?: "", data?.periodTime ?: "")
                        }
                        viewBinding.indicator.setSelectedPosition(currentPosition)
                    }
                })
                // Turns off nested scrolling on the carousel pager's first child, which for
                // ViewPager2 is its internal RecyclerView.
                findViewById<ViewPager2>(R.id.viewPager2_carousel).getChildAt(0)?.isNestedScrollingEnabled = false
            }
        }
    }

    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        getData()
    }

    override fun handlePaperDetail(response: PaperPeriodResult?) {
        // Runs the interface's default implementation before this override does its own work.
        super<XAReadNewsPaperChannelWrapper.View>.handlePaperDetail(response)
        viewBinding.apply {
            // A null response, or one with no editions, hides both the content block and the
            // image.
            if (response == null || response.editionList.isNullOrEmpty()) {
                clContent.gone()
                ivImg.gone()
            } else {
                (rvBannerAdapter?.getItem(currentPosition) as? LastPeriodBean)?.paperData = response
                // currentPosition is read when the click happens, not when the listener is set.
                tvMore.setOnClickListener {
                    val i = rvBannerAdapter?.getItem(currentPosition) as? LastPeriodBean
                    NavigationUtils.openUrl(context, rvBannerAdapter?.let { i?.let { getUrl(it.code, it.periodTime) } })
                }
                rvFrontPage.apply {
                    // Only the articles of editionList[0] are shown. Each detail response installs
                    // a new adapter.
                    adapter = FrontPageListAdapter(response.editionList[0].articleList).apply {
                        setOnItemClickListener { baseAdapter, _, position ->
                            val data = baseAdapter.getItem(position) as PaperArticleResult
                            NavigationUtils.openUrl(
                                this.context,
                                "https://res.epaper.example/h5/new-epaper/index.html#/pages/detail?id=${data.id}&siteId=${AppThemeInstance.getInstance().appTheme.siteId}&hideTopView=1&isShowBack=0"
                            )
                        }
                    }
                    layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
                    // Without this check, every detail response would add one more divider
                    // decoration to the same RecyclerView.
                    if (itemDecorationCount == 0) {
                        addItemDecoration(
                            HorizontalDividerItemDecoration.Builder(this.context)
                                .sizeResId(R.dimen.dimen0_5)
                                .colorResId(R.color.black_p4)
                                .margin(SizeUtils.dp2px(12f))
                                .build()
                        )
                    }
                }
                clContent.visible()
                ivImg.visible()
                // At a density of 3, 12 dp becomes 36 px.
                val radius = DensityUtils.dp2px(context, 12f).toFloat()
                // cornerRadii takes x/y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners. Only the first pair is non-zero, so only the top-left
                // corner is rounded. The colour is the parsed red with alpha 0.05.
                topView.background =
                    GradientDrawable().apply { setColor(ColorUtils.setAlphaComponent(Color.parseColor("#ff5252"), 0.05f)); cornerRadii = floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, 0f, 0f) }
            }
        }
    }
}

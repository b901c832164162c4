/*
 * Binds a news-list row that shows a style card's content items as a horizontally scrolling
 * carousel under a title header handled by the base holder. bindData trims the items to five and
 * sets up the carousel's adapter, margins and page transformer on the first bind; later binds only
 * swap the items in. A page-change callback, stored on the carousel in a keyed tag, turns scroll
 * states into stop-play and start-play payloads for individual carousel pages. Payloads sent to
 * the row through bindDataPayloads switch auto play and are passed on to the carousel's current
 * page.
 */
package com.dravator.basic.core.holder

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.core.R
import com.dravator.basic.core.adapter.NewsListAdapter
import com.dravator.basic.core.widget.carousel.CarouselView4
import com.dravator.basic.core.widget.carousel.NewsTopicBannerStyleCardAdapter
import com.dravator.basic.core.widget.carousel.OverlayTopicVideoTransformer2
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.module_uar.util.ModuleUtil
import app.helper.SiteConfig
import org.jetbrains.anko.backgroundColor

class NewsTopicBannerStyleCardHolder(adapter: NewsListAdapter) : NewsStyleCardTitleHolder(adapter) {
    /**
     * Horizontal page padding, also used as the page margin when there is a single item.
     */
    private val dpLeft = ModuleUtil.getApplication().resources.getDimensionPixelSize(R.dimen.list_item_margin)
    private val dpTwo = SizeUtils.dp2px(24.0f)
    private var onPageChangeListener: OnPageChangeListener? = null
    private val dp32 = SizeUtils.dp2px(32.0f)

    /**
     * Sends the payload to the carousel's current page only; without an adapter nothing happens.
     */
    private fun controlScroll(holder: XYBaseViewHolder, payload: Any) {
        val cvTopic = holder.getView<CarouselView4>(R.id.cvTopic)
        cvTopic.adapter?.notifyItemChanged(cvTopic.currentItem, payload)
    }

    /**
     * Counts the full content list, not the five-item trim, and a null list counts as zero, so
     * auto play runs only with two or more items.
     */
    private fun startPlay(holder: XYBaseViewHolder, data: NewsItemBean) {
        val cvTopic = holder.getView<CarouselView4>(R.id.cvTopic)
        if ((data.styleCardBean.contentList?.size ?: 0) > 1)
            cvTopic.startAutoPlay()
        else
            cvTopic.stopAutoPlay()
    }

    override fun getLabel(context: Context): String = context.getString(R.string.news_special)

    /**
     * After the base handling, opens the route with the card attached as the "styleCardBean"
     * parcelable.
     */
    override fun onClickTitle(context: Context?, styleCardBean: StyleCardBean?) {
        super.onClickTitle(context, styleCardBean)
        ARouter.getInstance().build("/main/styleCardMoreActivity")
                .withParcelable("styleCardBean", styleCardBean)
                .navigation()
    }

    override fun bindData(holder: XYBaseViewHolder, data: NewsItemBean, position: Int) {
        super.bindData(holder, data, position)
        if (SiteConfig.isSiteOption38()) {
            val itemRoot = holder.getView<ConstraintLayout>(R.id.rl_item_root)
            itemRoot!!.backgroundColor = 0
        }
        // A null list becomes empty; longer lists keep a view of the first five items, e.g. 8
        // items give indices 0 to 4.
        var newList = data.styleCardBean.contentList ?: ArrayList<NewsItemBean>()
        if (newList.size > 5) {
            newList = newList.subList(0, 5)
        }

        // The transformer uses type 1 for fewer than three items and type 2 otherwise, e.g. 2
        // items give 1 and 5 give 2.
        val type = if (newList.size < 3)
            1
        else 2

        val cvTopic = holder.getView<CarouselView4>(R.id.cvTopic)
        if (SiteConfig.isSiteOption38()) {
            cvTopic.setDuration(2000L)
        }
        // Rebinding the very same bean object stops here, keeping the current page and play state;
        // the duration call above still runs on every bind.
        if (cvTopic.tag === data) {
            return
        }
        cvTopic.tag = data

        // The callback is created once per carousel view and kept in a keyed tag on it.
        // Later binds of the same carousel reuse it.
        if (null == cvTopic.getTag(R.id.cvTopic)) {
            onPageChangeListener = OnPageChangeListener(cvTopic)
            cvTopic.registerOnPageChangeCallback(onPageChangeListener!!)
            cvTopic.setTag(R.id.cvTopic, onPageChangeListener)
        }

        val adapter = cvTopic.adapter
        if (null == adapter) {
            val styleCardAdapter = NewsTopicBannerStyleCardAdapter(newList)
            val padding = dpLeft
            // The second margin depends on the item count: 1 gives dpLeft, 2 gives 24dp, and 3 or
            // more give 32dp.
            cvTopic.setPageMargins(padding, when (newList.size) {
                1 -> dpLeft
                2 -> dpTwo
                else -> dp32
            })
            cvTopic.setPageTransformers(OverlayTopicVideoTransformer2(type))
            // Infinite scrolling only makes sense with more than one page.
            cvTopic.setIsInfinite(newList.size > 1)
            cvTopic.adapter = styleCardAdapter
        } else {
            (adapter as NewsTopicBannerStyleCardAdapter).setItems(newList)
            cvTopic.setIsInfinite(newList.size > 1)
            // Posted so that the start payload reaches the current page on a later main-thread
            // pass, after the items are replaced.
            cvTopic.post {
                controlScroll(holder, NewsListAdapter.PAYLOAD_START_PLAY)
            }
        }
        startPlay(holder, data)
    }

    /**
     * Each Int payload is acted on here and then also forwarded to the carousel's current page;
     * payloads of other types are ignored.
     */
    override fun bindDataPayloads(holder: XYBaseViewHolder, data: NewsItemBean, position: Int, payloads: MutableList<Any>) {
        super.bindDataPayloads(holder, data, position, payloads)
        if (payloads.isNotEmpty()) {
            payloads.forEach {
                if (it is Int) {
                    when (it) {
                        NewsListAdapter.PAYLOAD_STOP_PLAY -> {
                            val cvTopic = holder.getView<CarouselView4>(R.id.cvTopic)
                            cvTopic.stopAutoPlay()
                        }
                        NewsListAdapter.PAYLOAD_START_PLAY -> {
                            startPlay(holder, data)
                        }
                    }
                    controlScroll(holder, it)
                }
            }
        }
    }

    class OnPageChangeListener(val carousel: CarouselView4) : ViewPager2.OnPageChangeCallback() {
        /**
         * -1 means that no page has been selected yet, so the stop notifications below are skipped
         * until one is.
         */
        var lastPage = -1
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            when (state) {
                // Dragging and settling both stop the page that was selected before the scroll
                // began.
                ViewPager2.SCROLL_STATE_DRAGGING -> { // 1 开始滑动
                    if (lastPage >= 0) {
                        carousel.adapter?.notifyItemChanged(lastPage, NewsListAdapter.PAYLOAD_STOP_PLAY)
                    }
                }
                // When scrolling ends, whichever page is current is told to start.
                ViewPager2.SCROLL_STATE_IDLE -> { // 0 滑动结束
                    carousel.adapter?.notifyItemChanged(carousel.currentItem, NewsListAdapter.PAYLOAD_START_PLAY)
                }
                ViewPager2.SCROLL_STATE_SETTLING -> { // 2 释放滑动
                    if (lastPage >= 0)
                        carousel.adapter?.notifyItemChanged(lastPage, NewsListAdapter.PAYLOAD_STOP_PLAY)
                }
            }
        }

        /**
         * A start is posted only when moving away from page 0 or from the unset state: -1 to 0
         * refreshes 0, and 0 to 1 refreshes 1, but 1 to 2 posts nothing.
         */
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (lastPage != position) {
                if (lastPage <= 0) {
                    carousel.post {
                        refreshSelectedPage(position)
                    }
                }
                lastPage = position
            }
        }

        private fun refreshSelectedPage(position: Int) {
            carousel.adapter?.notifyItemChanged(position, NewsListAdapter.PAYLOAD_START_PLAY)
        }
    }
}

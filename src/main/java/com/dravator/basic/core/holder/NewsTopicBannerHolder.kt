/*
 * Binds a news-list row for a topic banner: a generated tag logo, an HTML title, and a carousel of
 * at most five topic items whose pages are told to play or pause through adapter payloads.
 * bindData builds the carousel once per view, and afterwards swaps data into the existing
 * TopicVideoBannerAdapter. It skips that work when the view's tag already equals the bound item.
 * Play and pause reach the pages along two paths. List-level payloads arrive in bindDataPayloads,
 * which also drives auto-play and the title marquee. OnPageChangeListener sends PAYLOAD_PAUSE
 * while the user drags or the pager settles, and PAYLOAD_PLAY once it comes to rest. Both paths
 * end in notifyItemChanged on the carousel adapter with the payload.
 */
package com.dravator.basic.core.holder

import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.helper.SiteConfig
import app.helper.TagBitmapFactory
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.common.utils.DrawableUtils
import com.dravator.basic.core.R
import com.dravator.basic.core.adapter.NewsListAdapter
import com.dravator.basic.core.widget.carousel.CarouselView4
import com.dravator.basic.core.widget.carousel.OverlayTopicVideoTransformer2
import com.dravator.basic.core.widget.carousel.TopicVideoBannerAdapter
import com.dravator.basic.core.widget.marquee.Marquee3TextView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.module_uar.util.ModuleUtil
import org.jetbrains.anko.backgroundColor
import kotlin.math.min

class NewsTopicBannerHolder(listAdapter: NewsListAdapter) :
    BaseItemHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean>(listAdapter) {
    /**
     * Set only when a carousel view without an adapter is bound; the carousel itself keeps the
     * registered callback.
     */
    private var onPageChangeListener: OnPageChangeListener? = null
    /**
     * Read lazily on the first logo build, then reused by this holder.
     */
    private val themeColor by lazy { AppThemeInstance.getInstance().getThemeColor() }
    private val dpLeft = ModuleUtil.getApplication().resources.getDimensionPixelSize(R.dimen.list_item_margin)
    private val dpTwo = SizeUtils.dp2px(24f)
    private val dp32 = SizeUtils.dp2px(32f)

    /**
     * Forwards a payload to the page currently shown; it does nothing before an adapter exists.
     */
    private fun controlScroll(holder: XYBaseViewHolder, payload: Any) {
        val cvTopic = holder.getView(R.id.cvTopic) as CarouselView4
        val adapter = cvTopic.adapter
        if (adapter != null) {
            adapter.notifyItemChanged(cvTopic.currentItem, payload)
        }
    }

    private fun startPlay(
        holder: XYBaseViewHolder,
        data: NewsItemBean,
    ) {
        val cvTopic = holder.getView(R.id.cvTopic) as CarouselView4
        // Counts the list the same way bindData trims it, capped at 5. For example, 7 items count
        // as 5 and auto-play starts, while 1 item or a null list stops it.
        val size = min(data.topicBean.carouselList?.size ?: 0, 5)
        if (size > 1) {
            cvTopic.startAutoPlay()
        } else {
            cvTopic.stopAutoPlay()
        }
    }

    override fun bindData(holder: XYBaseViewHolder, data: NewsItemBean, position: Int) {
        if (SiteConfig.isSiteOption38()) {
            val rlItemRoot: ConstraintLayout = holder.getView(R.id.rl_item_root)
            // A background color of 0 makes the row root fully transparent.
            rlItemRoot.backgroundColor = 0
        }
        val topicBean = data.topicBean
        //区别placeholder
        val ivLogo = holder.findViewById(R.id.iv_logo) as ImageView
        // The tag image is built only once per logo view; a view that already has a drawable keeps
        // it.
        if (ivLogo.drawable == null) {
            val layout = LayoutInflater.from(holder.context)
                .inflate(R.layout.news_item_topic_video_tag, null)
            layout.findViewById<TextView>(R.id.tv_label)
                ?.background = DrawableUtils.createCornerBackground(
                0, themeColor, themeColor,
                SizeUtils.dp2px(4f)
            )
            // The inflated tag layout is never attached; TagBitmapFactory renders it to a bitmap
            // that becomes the logo.
            ivLogo.setImageBitmap(TagBitmapFactory.viewToBitmap(layout))
        }
        val tvTitle = holder.getView(R.id.tv_title) as TextView
        // Only non-empty titles are parsed as HTML; a null or empty title is set as is.
        if (!TextUtils.isEmpty(topicBean.title)) {
            tvTitle.text = Html.fromHtml(topicBean.title)
        } else {
            tvTitle.text = topicBean.title
        }
        var carouselList = topicBean.carouselList ?: ArrayList()
        if (carouselList.size > 5) {
            // subList returns a view of the first five items, backed by the bean's own list.
            carouselList = carouselList.subList(0, 5)
        }
        // This is the overlay count passed to the transformer: one for 1 or 2 items, two for 3 to
        // 5.
        val maxOverlayCount = if (carouselList.size < 3) 1 else 2
        val carouselView = holder.getView(R.id.cvTopic) as CarouselView4
        if (SiteConfig.isSiteOption38()) {
            carouselView.setDuration(2000)
        }
        // Kotlin == uses equals, so binding an equal item to the same view skips the rest of the
        // bind, including auto-play; the settings above this check are still applied.
        if (carouselView.tag == data) {
            //不需要重复添加
            return
        }
        carouselView.tag = data
        // The page callback is registered once per carousel view, when it has no adapter yet.
        if (null == carouselView.adapter) {
            onPageChangeListener = OnPageChangeListener(carouselView)
            carouselView.addOnPageChangeCallback(onPageChangeListener!!)
        }
        if (null == carouselView.adapter) {
            val adapter = TopicVideoBannerAdapter(carouselList)
            // 1 item uses dpLeft for both margins, 2 items use 24dp, and 3 to 5 items use 32dp.
            carouselView.setPageMargins(
                dpLeft,
                if (carouselList.size == 1) dpLeft else if (carouselList.size == 2) dpTwo else dp32
            )
            carouselView.setPageTransformers(OverlayTopicVideoTransformer2(maxOverlayCount))
            // Looping is turned on only for more than one item, matching when startPlay enables
            // auto-play.
            carouselView.setIsInfinite(carouselList.size > 1)
            carouselView.setAdapter(adapter)
        } else {
            val tempAdapter = carouselView.adapter as TopicVideoBannerAdapter
            tempAdapter.setData(carouselList)
            carouselView.setPageMargins(
                dpLeft,
                if (carouselList.size == 1) dpLeft else if (carouselList.size == 2) dpTwo else dp32
            )
            carouselView.setPageTransformers(OverlayTopicVideoTransformer2(maxOverlayCount))
            carouselView.setIsInfinite(carouselList.size > 1)
            // Posted to run after this bind returns, so PAYLOAD_PLAY goes to whichever page is
            // current once the new data has been set.
            carouselView.post {
                controlScroll(holder, NewsListAdapter.PAYLOAD_PLAY)
            }
        }
        // Runs on both branches, so auto-play follows the trimmed item count on every full bind.
        startPlay(holder, data)
    }

    override fun bindDataPayloads(
        holder: XYBaseViewHolder,
        data: NewsItemBean,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        super.bindDataPayloads(holder, data, position, payloads)
        // Int payloads are handled in order. PAUSE stops auto-play and the title marquee, and PLAY
        // restarts them. Every Int payload, including other values, is then forwarded to the
        // current page, and non-Int payloads are ignored here.
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                if (payload is Int) {
                    if (payload == NewsListAdapter.PAYLOAD_PAUSE) {
                        val cvTopic = holder.getView(R.id.cvTopic) as CarouselView4
                        cvTopic.stopAutoPlay()
                        (holder.getView(R.id.tv_title) as Marquee3TextView).stopScrolling()
                    } else if (payload == NewsListAdapter.PAYLOAD_PLAY) {
                        startPlay(holder, data)
                        (holder.getView(R.id.tv_title) as Marquee3TextView).startScrolling()
                    }
                    controlScroll(holder, payload)
                }
            }
        }
    }

    class OnPageChangeListener(private val carouselView: CarouselView4) :
        ViewPager2.OnPageChangeCallback() {
        /**
         * A value of -1 means no page has been selected yet, so the drag and settle states send no
         * pause until the first selection.
         */
        private var currentPosition = -1

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> {
                    // Once scrolling stops, the page now shown is told to play.
                    carouselView.adapter?.notifyItemChanged(
                        carouselView.currentItem,
                        NewsListAdapter.PAYLOAD_PLAY
                    )
                }
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    // Pauses the page last reported by onPageSelected, and only after at least one
                    // selection has been seen.
                    if (currentPosition >= 0) {
                        carouselView.adapter?.notifyItemChanged(
                            currentPosition,
                            NewsListAdapter.PAYLOAD_PAUSE
                        )
                    }
                }
                ViewPager2.SCROLL_STATE_SETTLING -> {
                    if (currentPosition >= 0) {
                        carouselView.adapter?.notifyItemChanged(
                            currentPosition,
                            NewsListAdapter.PAYLOAD_PAUSE
                        )
                    }
                }
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // A repeated selection of the same position is ignored, so currentPosition changes
            // only on a real move.
            if (currentPosition == position) {
                return
            }
            //这里可以保证，首次进来时只设置1次
            if (currentPosition <= 0) {
                carouselView.post {
                    refreshItemAt(this, position)
                }
            }
            currentPosition = position
        }

        companion object {
            /**
             * Sends PAYLOAD_PLAY to the given position through the listener's carousel; nothing
             * happens when the carousel has no adapter.
             */
            private fun refreshItemAt(onPageChangeListener: OnPageChangeListener, position: Int) {
                onPageChangeListener.carouselView.let { carouselView ->
                    carouselView.adapter?.let { adapter ->
                        adapter.notifyItemChanged(
                            position,
                            NewsListAdapter.PAYLOAD_PLAY
                        )
                    }
                }
            }
        }
    }
}

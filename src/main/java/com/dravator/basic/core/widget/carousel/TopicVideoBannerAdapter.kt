/*
 * Binds topic items into a video carousel. Each page shows the title, a play icon only for video
 * items, and an XYVideoPlayer given the item's id, title, type and carouselImgUrl cover. Only the
 * vCover view opens the item through NavigationUtils. The Int payloads PAYLOAD_PAUSE and
 * PAYLOAD_RESUME from NewsListAdapter stop or restart the title's marquee without a full rebind.
 */
package com.dravator.basic.core.widget.carousel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dravator.basic.core.R
import com.dravator.basic.core.adapter.NewsListAdapter
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.widget.marquee.Marquee3TextView
import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.carousel.Carousel3Adapter
import com.dravator.carousel.CarouselViewHolder
import viewext.gone
import viewext.visible

class TopicVideoBannerAdapter(list: List<NewsItemBean>) :
    Carousel3Adapter<NewsItemBean>(
        R.layout.layout_carousel_topic_video,
        list
    ) {

    private fun openNewsItem(holder: CarouselViewHolder, news: NewsItemBean, view: View?) {
        NavigationUtils.openNews(
            holder.itemView.context,
            news
        )
    }

    override fun getItemViewType(position: Int): Int {
        return getCarouselItemViewType(position)
    }

    override fun bindData(holder: CarouselViewHolder, data: NewsItemBean) {
        holder.itemView.findViewById<View>(R.id.vCover).setOnClickListener { v ->
            openNewsItem(
                holder,
                data,
                v
            )
        }
        val ivPlay = holder.itemView.findViewById<ImageView>(R.id.ivPlay)
        // Visibility is set both ways because holders are recycled, so a play icon shown for a
        // video item would otherwise stay on a later non-video item.
        if (data.isVideo) {
            ivPlay.visible()
        } else {
            ivPlay.gone()
        }
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = data.title
        val videoView = holder.itemView.findViewById<XYVideoPlayer>(R.id.video_view)
        videoView.contentId = data.contentId
        videoView.contentTitle = data.title
        videoView.contentType = data.contentType
        videoView.backButton.visibility = View.GONE
        videoView.ivPlayThumb.visibility = View.GONE
        videoView.setCoverImage(
            data.carouselImgUrl,
            R.drawable.vc_default_image_16_9,
            true
        )
    }

    /**
     * Payloads that are not Int, and Int values other than the two constants, are ignored. With
     * several payloads they run in list order, so the last pause or resume wins.
     */
    override fun bindPayloads(holder: CarouselViewHolder, item: NewsItemBean, payloads: MutableList<Any>) {
        super.bindPayloads(holder, item, payloads)
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                if (payload is Int) {
                    if (payload == NewsListAdapter.PAYLOAD_PAUSE) {
                        // The layout must make tvTitle a Marquee3TextView for these calls,
                        // although bindData only treats it as a TextView.
                        holder.itemView.findViewById<Marquee3TextView>(R.id.tvTitle)
                            .stopScrolling()
                    } else if (payload == NewsListAdapter.PAYLOAD_RESUME) {
                        holder.itemView.findViewById<Marquee3TextView>(R.id.tvTitle)
                            .startScrolling()
                    }
                }
            }
        }
    }
}

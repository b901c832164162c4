/*
 * Binds news items into carousel pages. Tapping anywhere on an item opens that NewsItemBean
 * through NavigationUtils. ImageLoader2 loads the item's mCoverImg_s into iv_image, with one
 * default drawable passed for both of the last two arguments. The view type comes from the base
 * class's getCarouselItemViewType for the position, not from the bound item.
 */
package com.dravator.basic.core.widget.carousel

import android.view.View
import android.widget.ImageView
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.core.R
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.carousel.Carousel3Adapter
import com.dravator.carousel.CarouselViewHolder

class NewsFlashSpecialFocusAdapter protected constructor() :
    Carousel3Adapter<NewsItemBean>(0, null) {

    override fun bindData(holder: CarouselViewHolder, data: NewsItemBean) {
        // The listener is replaced on every bind, so a recycled holder always opens the item it
        // currently shows.
        holder.itemView.setOnClickListener { view: View? ->
            openNewsItem(holder, data, view)
        }
        val ivImg = holder.itemView.findViewById<ImageView>(R.id.iv_image)
        ImageLoader2.load(
            1,
            holder.itemView.context,
            ivImg,
            data.mCoverImg_s,
            R.drawable.vc_default_image_7_1,
            R.drawable.vc_default_image_7_1
        );
    }

    private fun openNewsItem(holder: CarouselViewHolder, news: NewsItemBean, view: View?) {
        NavigationUtils.openNews(
            holder.itemView.context,
            news
        )
    }

    override fun getItemViewType(position: Int): Int {
        return getCarouselItemViewType(position)
    }
}

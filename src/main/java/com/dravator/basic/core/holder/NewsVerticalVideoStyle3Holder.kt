/*
 * Vertical video row whose cover is loaded blurred into iv_pic through setImgBlur, passing the
 * vc_default_image_3_4 drawable.
 */
package com.dravator.basic.core.holder

import com.dravator.basic.core.R
import com.dravator.basic.core.adapter.NewsRecommendAdapter

class NewsVerticalVideoStyle3Holder(adapter: NewsRecommendAdapter) :
    NewsVerticalVideoHolder(adapter) {

    override fun setVideoCover(holder: XYBaseViewHolder?, coverUrl: String?) {
        holder!!.setImgBlur(
            R.id.iv_pic,
            coverUrl,
            R.drawable.vc_default_image_3_4
        )
    }
}

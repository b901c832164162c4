/*
 * Binds search result rows. The title, the joined tags and the introduction each get a text size,
 * a line limit and an end ellipsis, and occurrences of the current search term in them are
 * recoloured. setSearchTitle only affects later binds; rows already shown keep their colours until
 * rebound. With showIndex set, the first ten positions get a rank tag from 1 to 10 on the cover.
 */
package com.ex.videosdk.ui.adapter.dialog

import android.text.TextUtils
import android.widget.TextView
import viewholder.BindingViewHolder
import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.bean.video.VideoListBean
import com.ex.videosdk.databinding.EvsItemVideoSearchVideoListBinding
import com.ex.videosdk.ext.setRangeTextColor
import com.ex.videosdk.ext.util.getResourcesColor
import util.LogUtil2

class AdapterVideoList(val data: List<VideoListBean>, private var showIndex: Boolean = false, private var mSearchTitle: String = "") :
    BaseBindingAdapter<EvsItemVideoSearchVideoListBinding, VideoListBean>(data) {

    // 设置关键词高亮
    private fun setTextColor(tvView: TextView, text: String?, normalColor: Int) {
        // The normal colour is set before any early return, so empty text or an empty term still
        // gets it.
        tvView.setTextColor(normalColor)
        if (TextUtils.isEmpty(text)) {
            return
        }
        if (0 >= mSearchTitle.length) {
            return
        }
        // Scans left to right from startIndex. For text "abab ab" and term "ab", matches at 0, 2
        // and 5 are coloured. The loop ends once startIndex, now 7, exceeds length 7 minus 2.
        var startIndex = 0;
        val mSearchTitleLength = mSearchTitle.length;
        do  {
            val index = text?.indexOf(mSearchTitle, startIndex)
            if (index == -1) {break;}
            val highlightColor = context.getResourcesColor(R.color.color_FC694A);
            tvView.setRangeTextColor(highlightColor, index ?: 0, (index ?: 0) + mSearchTitleLength)
            LogUtil2.log(
                String.format(
                    "setSpecificTextColor, text: %s, startIndex: %s, index: %s, mSearchTitleLength: %s",
                    text, (index ?: 0) + mSearchTitleLength, index, mSearchTitleLength
                )
            )
            // The next search starts right after the match, so overlaps are skipped. In "aaa" only
            // the first "aa" is coloured, because startIndex 2 exceeds 3 minus 2.
            startIndex = (index?:0) + mSearchTitleLength;
        } while (startIndex != -1 && startIndex <= text?.length!! - mSearchTitleLength)
    }

    /**
     * 设置搜索关键词
     * @param searchTitle
     */
    fun setSearchTitle(searchTitle: String) {
        mSearchTitle = searchTitle
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder, position: Int, item: VideoListBean?
    ) {
        val binding = holder.binding
        if (item != null) {
            binding.tvVideoTitle.setText(item.video_title)
            binding.tvVideoTitle.textSize = 14f
            binding.tvVideoTitle.maxLines = 2
            binding.tvVideoTitle.ellipsize = TextUtils.TruncateAt.END
            setTextColor(binding.tvVideoTitle, item.video_title, context.getResourcesColor(R.color.white))

            binding.tvVideoLabel.setText(item.tag_list?.joinToString(" "))
            binding.tvVideoLabel.textSize = 12f
            binding.tvVideoLabel.maxLines = 1
            binding.tvVideoLabel.ellipsize = TextUtils.TruncateAt.END
            // The tags are highlighted on the text the view now shows, after joining with spaces,
            // so a term that includes the joining space can match across two tags.
            setTextColor(binding.tvVideoLabel, binding.tvVideoLabel.text.toString(), context.getResourcesColor(R.color.color_99FFFFFF))

            binding.tvVideoDesc.setText(item.introduce)
            binding.tvVideoDesc.textSize = 12f
            binding.tvVideoDesc.maxLines = 3
            binding.tvVideoDesc.ellipsize = TextUtils.TruncateAt.END
            setTextColor(binding.tvVideoDesc, item.introduce, context.getResourcesColor(R.color.color_CCFFFFFF))

            binding.ivVideoImage.setCoverImage(item.logo_img)
            // Rows outside the ranking get an empty tag, which replaces any rank left from a
            // previous bind.
            if (showIndex && position in 0..9) {
                binding.ivVideoImage.setLeftTopTag("${position + 1}", 1.0F)
            } else {
                binding.ivVideoImage.setLeftTopTag("")
            }
        }
    }
}

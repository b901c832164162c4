/*
 * Binds each detail entry into a card with its image, title, episode count, tags and introduction.
 * The card also has a fixed "watch now" label with a play icon and a chase label whose text, icon
 * and colour depend on is_favorites. selectPosition is a public field that this class only
 * initializes, and onBindViewHolder never reads it.
 */
package com.ex.videosdk.ui.adapter

import viewholder.BindingViewHolder
import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.bean.TvDetaiListlBean
import com.ex.videosdk.databinding.EvsLayoutItemTvDetailBinding
import com.ex.videosdk.ext.setTextDrawable
import com.ex.videosdk.ext.util.getResourcesColor
import com.ex.videosdk.ext.util.getResourcesString
import com.ex.videosdk.ext.view.load
import com.ex.videosdk.ext.view.setTextEx

class AdapterTvDetail(data: MutableList<TvDetaiListlBean.DetailList>) :
    BaseBindingAdapter<EvsLayoutItemTvDetailBinding, TvDetaiListlBean.DetailList>(data) {
    /** 最近点击的一项（看剧或追剧） */
    var selectPosition = 0

    override fun onBindViewHolder(
        holder: BindingViewHolder,
        position: Int,
        item: TvDetaiListlBean.DetailList?
    ) {
        holder.getBinding<EvsLayoutItemTvDetailBinding>().apply {
            ivItemTvDetailImg.load(item?.logo_img)
            tvItemTvDetailTitle.text = item?.video_title
            tvItemTvDetailNum.text = String.format( getResourcesString(context, R.string.complete_set_episode), item?.video_total)
            // Tags are joined with the default ", " separator, then every comma becomes a space,
            // so [a, b] becomes "a  b" with two spaces. A comma inside a tag is replaced too, and
            // a null tag_list leaves the text null.
            tvItemTvDetailTag.text = item?.tag_list?.joinToString {
                return@joinToString it
            }?.replace(",", " ")
            tvItemTvDetailIntroduce.text = item?.introduce

            tvItemTvDetailWatched.setTextEx(getResourcesString(context, R.string.watch_now)).
            setTextDrawable(15, 15, 0, R.mipmap.icon_play_black)

            // Only is_favorites equal to 0 shows the chase text, the add-list icon with 20, 20
            // passed to setTextDrawable, and black text. Any other value, including a null item,
            // shows the chased text with no icon, zeros passed to setTextDrawable, and the login
            // header colour.
            val isChasingStr  = item?.is_favorites == 0
            tvItemTvDetailChasing.setTextEx(getResourcesString(context, if(isChasingStr) R.string.chase else R.string.chased_after ))
                .setTextDrawable(if(isChasingStr)20 else 0, if(isChasingStr)20 else 0, 0,  if(isChasingStr)R.mipmap.icon_add_list else 0)
                .setTextColor(if(isChasingStr) getResourcesColor(context, R.color.black) else getResourcesColor(context, R.color.main_header_login_color))

        }
    }
}

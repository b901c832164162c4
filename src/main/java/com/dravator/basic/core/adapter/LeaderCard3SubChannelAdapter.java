/*
 * Binds sub-channels as avatar cards. Each channel's thumb loads into ivAvatar through Glide with
 * a 1:1 default under ImageLoader2's cache-only setting, and the channel name fills tvName.
 */
package com.dravator.basic.core.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

/**
 * description:领导人智库布局
 */
public class LeaderCard3SubChannelAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolderKt> {

    public LeaderCard3SubChannelAdapter() {
        super(R.layout.item_leader_detail_card3_subchannel);
    }

    @Override
    public void convert(@NonNull BaseViewHolderKt holder, ChannelBean channelBean) {
        ImageView imageView = holder.getView(R.id.ivAvatar);
        // When ImageLoader2 reports cache-only, a thumb missing from Glide's cache is not fetched
        // and the placeholder is left in place.
        Glide.with(getContext())
                .load(channelBean.getThumb())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader2.isOnlyRetrieveFromCache(getContext())))
                .placeholder(R.drawable.vc_default_image_1_1)
                .into(imageView);
        TextView tvName = holder.getView(R.id.tvName);
        tvName.setText(channelBean.getName());
    }
}

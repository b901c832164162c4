package com.dravator.basic.rft.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.rft.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live TV channels of a TV channel page: one row a channel, with its name (from the channel
 * map, by the id its news list carries) and the cover and title of its first item.
 */
public class MASTVLiveAdapter extends BaseQuickAdapter<NewsContentResult, BaseViewHolder> {

    private final Map<String, ChannelBean> channelMap = new HashMap<>();

    public MASTVLiveAdapter() {
        super(R.layout.item_mas_radio_live);
    }

    public void setChannelMap(Map<String, ChannelBean> map) {
        channelMap.clear();
        channelMap.putAll(map);
    }

    public void setNewsList(List<NewsContentResult> list) {
        setList(list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NewsContentResult result) {
        ChannelBean channel = channelMap.get(result.getId());
        holder.setText(R.id.tv_name, channel != null ? channel.getName() : "");
        NewsItemBean first = result.getList() != null && !result.getList().isEmpty() ? result.getList().get(0) : null;
        holder.setText(R.id.tv_program_name, first != null ? first.getTitle() : "");
        ImageView image = holder.getView(R.id.iv_image);
        Glide.with(getContext())
                .load(first != null ? first.getMCoverImg_s() : null)
                .placeholder(R.drawable.vc_default_image_3_2)
                .error(R.drawable.vc_default_image_3_2)
                .into(image);
    }
}

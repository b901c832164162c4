/*
 * Binds the ChannelBean list given at construction to item_politic_channel cells, each showing the
 * channel's thumbnail in iv_img and its name in tv_name.
 */
package com.dravator.basic.main.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import java.util.List;

public class PoliticChannelAdapter extends BaseQuickAdapter<ChannelBean, XYBaseViewHolder> {
    public PoliticChannelAdapter(List<ChannelBean> channelBeans) {
        super(R.layout.item_politic_channel, channelBeans);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder helper, ChannelBean item) {

        TextView mtvName = helper.getView(R.id.tv_name);

        helper.setImgView(R.id.iv_img,item.getThumb());
        mtvName.setText(item.getName());


    }
}

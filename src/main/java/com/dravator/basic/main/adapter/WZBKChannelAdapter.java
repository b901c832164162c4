package com.dravator.basic.main.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import java.util.List;

/**
 * The encyclopedia channels of the SGY home page: thumbnail and name.
 */
public class WZBKChannelAdapter extends BaseQuickAdapter<ChannelBean, XYBaseViewHolder> {

    public WZBKChannelAdapter(List<ChannelBean> channelBeans) {
        super(R.layout.item_politic_channel, channelBeans);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder helper, ChannelBean item) {
        helper.setImgView(R.id.iv_img, item.getThumb());
        TextView name = helper.getView(R.id.tv_name);
        name.setText(item.getName());
    }
}

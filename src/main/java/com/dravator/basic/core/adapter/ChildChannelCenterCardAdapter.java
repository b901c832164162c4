package com.dravator.basic.core.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

/**
 * The user centre's entries as cards: each channel's icon beside its name.
 */
public class ChildChannelCenterCardAdapter extends ChildChannelCenterAdapter {

    public ChildChannelCenterCardAdapter(Context context, List<ChannelBean> datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_child_channel_center_card;
    }
}

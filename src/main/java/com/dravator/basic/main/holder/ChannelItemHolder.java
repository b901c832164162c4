/*
 * Item holder for ChannelAdapter that binds one ChannelBean by writing its name into tv_name; it
 * sets no click or layout changes.
 */
package com.dravator.basic.main.holder;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.ChannelAdapter;

public class ChannelItemHolder extends BaseItemHolder<ChannelAdapter, XYBaseViewHolder, ChannelBean> {

    public ChannelItemHolder(ChannelAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelBean data, int posi) {
        holder.setText(R.id.tv_name, data.getName());
    }
}

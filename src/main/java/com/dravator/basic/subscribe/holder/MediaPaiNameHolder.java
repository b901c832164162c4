package com.dravator.basic.subscribe.holder;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.MediaIdListBean;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.adapter.MediaCommonAdapter;

/**
 * One media account in the pai-pai account switcher: its name, marked while it is the chosen one
 * ("all" is the entry with an empty id).
 */
public class MediaPaiNameHolder extends BaseItemHolder<MediaCommonAdapter, XYBaseViewHolder, MediaIdListBean> {

    public MediaPaiNameHolder(MediaCommonAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, MediaIdListBean item, int position) {
        holder.setText(R.id.tv_media_name, item.getName());
        holder.getView(R.id.tv_media_name).setSelected(item.getSelect() == 1);
        holder.setVisibility(R.id.iv_media_selected, item.getSelect() == 1);
    }
}

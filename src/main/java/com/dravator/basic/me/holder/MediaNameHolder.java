package com.dravator.basic.me.holder;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.MediaIdListBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.MediaCommonAdapter;

/**
 * One media account to choose from in the user part's list: its name, and whether it is the
 * chosen one.
 */
public class MediaNameHolder extends BaseItemHolder<MediaCommonAdapter, XYBaseViewHolder, MediaIdListBean> {

    public MediaNameHolder(MediaCommonAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, MediaIdListBean item, int position) {
        holder.setText(R.id.tv_media_name, item.getName());
        holder.itemView.setSelected(item.getSelect() == 1);
        holder.setVisibility(R.id.iv_media_selected, item.getSelect() == 1);
    }
}

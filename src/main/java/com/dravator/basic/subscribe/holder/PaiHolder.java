package com.dravator.basic.subscribe.holder;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.adapter.MediaNewsListAdapter;

/**
 * A pai-pai post of a media account: its cover and title; while the list is edited, the select
 * mark (set when its id is among the selected ids) and the edit mark.
 */
public class PaiHolder extends BaseItemHolder<MediaNewsListAdapter, XYBaseViewHolder, NewsItemBean> {

    public PaiHolder(MediaNewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        holder.setImgView(R.id.iv_pai_cover, item.getMCoverImg_s());
        holder.setText(R.id.tv_pai_title, item.getTitle());
        boolean editing = getAdapter().isEditMode();
        holder.setVisibility(R.id.iv_pai_select, editing);
        holder.setVisibility(R.id.iv_pai_edit, editing);
        holder.getView(R.id.iv_pai_select).setSelected(getAdapter().getSelectedIds().contains(item.getId()));
    }
}

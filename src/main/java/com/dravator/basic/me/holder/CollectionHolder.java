package com.dravator.basic.me.holder;

import android.view.View;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.CollectionBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.CollectionAdapter;

/**
 * One collected item: its title and when it was collected, the remove mark while the list is
 * being edited, whose tap is handed to the adapter's delete listener.
 */
public class CollectionHolder extends BaseItemHolder<CollectionAdapter, XYBaseViewHolder, CollectionBean> {

    public CollectionHolder(CollectionAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, CollectionBean item, int position) {
        holder.setText(R.id.content_tv, item.getTitle());
        holder.setText(R.id.date_tv, item.getCreateTime());
        holder.setVisibility(R.id.edit_ll, getAdapter().isEditMode() ? View.VISIBLE : View.GONE);
        holder.setClickListener(R.id.edit_ll, v -> {
            if (getAdapter().getListener() != null) {
                getAdapter().getListener().onItemClick(item, position);
            }
        });
    }
}

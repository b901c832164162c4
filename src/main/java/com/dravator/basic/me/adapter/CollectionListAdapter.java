/*
 * Binds CollectBean items to the item_collection_left layout, filling in the title and the publish
 * time. The delete icon is shown only while the public editMode flag is true.
 */
package com.dravator.basic.me.adapter;

import android.content.Context;
import android.view.View;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.CollectBean;
import com.dravator.basic.me.R;

public class CollectionListAdapter extends BaseRecyclerAdapter<CollectBean, XYBaseViewHolder> {

    public boolean editMode;

    public CollectionListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_collection_left;
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, int position, CollectBean item) {
        holder.setText(R.id.tv_content, item.getTitle());

        String publishTime = item.getPublishTime();
        holder.setText(R.id.tv_date,publishTime);

        // editMode is read at bind time. Assigning the field alone does not redraw rows already on
        // screen, so the list has to be refreshed after a change.
        holder.setVisibility(R.id.iv_del, editMode ? View.VISIBLE : View.GONE);
    }
}

package com.dravator.basic.subscribe.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.subscribe.R;

import java.util.Collection;

/**
 * The media accounts the user follows: logo, name and description of each.
 */
public class MediaFollowListAdapter extends BaseRecyclerAdapter<SubscribeBean, XYBaseViewHolder> {

    public MediaFollowListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_subscribe_list;
    }

    @Override
    public void onBindItem(XYBaseViewHolder holder, int position, SubscribeBean item) {
        holder.setImgViewCircle(R.id.iv_subs_logo, item.getLogo(), R.drawable.subscribe_card_bg);
        holder.setText(R.id.tv_subs_name, item.getName());
        holder.setText(R.id.tv_subs_desc, item.getDescription());
        holder.setVisibility(R.id.btn_subs, false);
    }

    /** The first page replaces the list, a later one is appended to it. */
    public void updateList(boolean refresh, Collection<? extends SubscribeBean> items) {
        setData(refresh, items);
    }
}

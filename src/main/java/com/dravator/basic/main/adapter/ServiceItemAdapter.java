package com.dravator.basic.main.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.ServiceItemHolder;

/**
 * The services of a group, an icon and a name each.
 */
public class ServiceItemAdapter extends BaseRecyclerAdapter<ServiceBean, XYBaseViewHolder> {

    private final ServiceItemHolder itemHolder = new ServiceItemHolder(this);

    public ServiceItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.main_item_service;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, int position, ServiceBean data) {
        itemHolder.bindData(holder, data, position);
    }
}

package com.dravator.basic.main.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.ServiceListHolder;

/**
 * The service groups of a service tab, each a header and a grid of its services. A tab without
 * sub-groups hands in one unnamed group, shown as a plain grid.
 */
public class ServiceListAdapter extends BaseRecyclerAdapter<ServiceGroupBean, XYBaseViewHolder> {

    private final ServiceListHolder groupHolder = new ServiceListHolder(this);
    private boolean haveChild = true;

    public ServiceListAdapter(Context context) {
        super(context);
    }

    public void setHaveChild(boolean haveChild) {
        this.haveChild = haveChild;
    }

    @Override
    public int getLayoutId(int viewType) {
        return haveChild ? R.layout.main_item_service_group : R.layout.main_item_service_flat;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, int position, ServiceGroupBean data) {
        groupHolder.bindData(holder, data, position);
    }
}

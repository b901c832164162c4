package com.dravator.basic.main.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.ServiceManageActivity;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration;

import java.util.List;

/**
 * The service groups of the service pages, each its name over a grid of its services. On the
 * manage page a tapped service joins the user's services at the top instead of opening.
 */
public class ServiceListFirstAdapter extends BaseQuickAdapter<ServiceGroupBean, BaseViewHolder>
        implements FlexibleDividerDecoration.Provider {

    private final boolean isManage;
    /** Five services a row instead of four. */
    private final boolean isWideGrid;

    public ServiceListFirstAdapter(boolean isManage) {
        this(isManage, false);
    }

    public ServiceListFirstAdapter(boolean isManage, boolean isWideGrid) {
        super(R.layout.main_item_service_first);
        this.isManage = isManage;
        this.isWideGrid = isWideGrid;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ServiceGroupBean group) {
        holder.setText(R.id.tv_service_group, group.getGroupname());
        holder.getView(R.id.tv_service_group).setVisibility(TextUtils.isEmpty(group.getGroupname()) ? View.GONE : View.VISIBLE);
        RecyclerView recyclerView = holder.getView(R.id.recyclerview_comment);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), isWideGrid ? 5 : 4));
        recyclerView.setNestedScrollingEnabled(false);
        ServiceSecondItemAdapter itemAdapter = new ServiceSecondItemAdapter(isManage, false);
        itemAdapter.setList(group.getServiceList());
        itemAdapter.setOnItemClickListener((adapter, view, position) -> onServiceClick(itemAdapter.getItem(position)));
        recyclerView.setAdapter(itemAdapter);
    }

    private void onServiceClick(ServiceBean serviceBean) {
        if (isManage && getContext() instanceof ServiceManageActivity) {
            ServiceManageActivity activity = (ServiceManageActivity) getContext();
            List<ServiceBean> mine = activity.getHeaderData();
            if (!ServiceSecondItemAdapter.contains(mine, serviceBean)) {
                mine.add(serviceBean);
                activity.upDataHeaderAdapter();
                notifyDataSetChanged();
            }
        } else {
            NavigationUtils.openServiceBean(getContext(), serviceBean);
        }
    }

    /** 10dp between the groups. */
    @Override
    public int getSize(int position, RecyclerView parent) {
        return SizeUtils.dp2px(10);
    }
}

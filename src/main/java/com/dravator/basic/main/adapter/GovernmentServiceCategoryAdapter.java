/*
 * Renders service groups, each with a name, a cover icon and a nested grid of its services built
 * by a new GovernmentServiceListAdapter on every bind. A group with more than eight services gets
 * an expand/collapse control. Its state lives in the group bean's collapse flag, so it survives
 * row recycling. toggleCollapse flips that flag and switches the nested list between the first
 * eight services and all of them. updateExpandState keeps the label and icon in step.
 */
package com.dravator.basic.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.widget.divider.GridItemDecoration;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import java.util.List;

import app.imageloader.ImageLoaderHolder;

public class GovernmentServiceCategoryAdapter extends BaseQuickAdapter<ServiceGroupBean, BaseViewHolder> {

    public GovernmentServiceCategoryAdapter() {
        super(R.layout.list_item_government_service_sort);
    }

    @Override
    public void convert(BaseViewHolder holder, ServiceGroupBean item) {
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        ImageView ivGovernmentServiceType = holder.getView(R.id.iv_service_icon);
        TextView tvGovernmentServiceCategoryName = holder.getView(R.id.tv_service_category_name);
        ImageView ivCollapsed = holder.getView(R.id.iv_expand_or_collapse);
        TextView tvCollapseText = holder.getView(R.id.tv_expand_or_collapse);
        tvGovernmentServiceCategoryName.setText(item.getGroupname());
        ImageLoaderHolder.newConfigBuilder(getContext()).placeholder(R.drawable.ic_blue_service_type).load(item.getCoverImg()).into(ivGovernmentServiceType);

        List<ServiceBean> itemList = item.getServiceList();
        // A null or empty service list hides the expand controls, clears the nested grid and
        // returns before a new nested adapter is set.
        if (itemList == null || itemList.isEmpty()) {
            recyclerView.setAdapter(null);
            ivCollapsed.setVisibility(View.GONE);
            tvCollapseText.setVisibility(View.GONE);
            return;
        }
        int size = itemList.size();
        // A new nested adapter on each bind makes the grid show this group's services, never those
        // of the row the holder was recycled from.
        GovernmentServiceListAdapter categoryAdapter = new GovernmentServiceListAdapter();
        recyclerView.setAdapter(categoryAdapter);
        // The spacing decoration is added only once per RecyclerView; adding it on every bind
        // would stack extra spacing each time the row is recycled.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridItemDecoration((int) DeviceUtils.dp2px(getContext(), 8)));
        }
        categoryAdapter.setOnItemClickListener(this::onServiceClick);

        // Example: a group with 12 services and the collapse flag set shows 8 cells with the
        // expand label. A tap then shows all 12 with the put-away label.
        if (size > 8) {
            boolean isCollapsed = item.isCollapse();
            ivCollapsed.setVisibility(View.VISIBLE);
            tvCollapseText.setVisibility(View.VISIBLE);
            updateExpandState(isCollapsed, tvCollapseText, ivCollapsed);
            // subList is a view of itemList's first eight entries, not a separate copy.
            List<ServiceBean> subList = itemList.subList(0, 8);
            if (isCollapsed) {
                categoryAdapter.setList(subList);
            } else {
                categoryAdapter.setList(itemList);
            }

            // The lambda captures this bind's group, adapter and lists, so a tap changes only the
            // group currently bound to the row.
            tvCollapseText.setOnClickListener((view) -> {
                toggleCollapse(item, tvCollapseText, ivCollapsed, categoryAdapter, subList, itemList, view);
            });
        } else {
            categoryAdapter.setList(itemList);
            // Hidden again here because a recycled holder may have shown them for a longer group.
            ivCollapsed.setVisibility(View.GONE);
            tvCollapseText.setVisibility(View.GONE);
        }

    }

    public final void toggleCollapse(ServiceGroupBean item, TextView tvCollapseText, ImageView ivCollapsed,
                                GovernmentServiceListAdapter categoryAdapter,
                                List<ServiceBean> subList,
                                List<ServiceBean> itemList,
                                View v) {
        // The flag is flipped on the bean first, so the label, the icon and the list all read the
        // new state, and a later rebind restores it.
        item.setCollapse(!item.isCollapse());
        updateExpandState(item.isCollapse(), tvCollapseText, ivCollapsed);
        if (item.isCollapse()) {
            categoryAdapter.setList(subList);
        } else {
            categoryAdapter.setList(itemList);
        }
    }

    public final void updateExpandState(boolean isCollapsed, TextView textView, ImageView imageView) {
        int imageId;
        String text;
        // A collapsed group offers the expand text and icon; an expanded group offers the put-away
        // text and the collapse icon.
        if (isCollapsed) {
            text = getContext().getString(R.string.expand);
            imageId = R.drawable.ic_expand_36;
        } else {
            text = getContext().getString(R.string.put_away);
            imageId = R.drawable.ic_collapse_36;
        }
        textView.setText(text);
        imageView.setImageResource(imageId);
    }

    //跳转事项的详情
    private void onServiceClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // The cast matches GovernmentServiceListAdapter's item type, which is the only adapter
        // this handler is attached to here.
        ServiceBean serviceBean = (ServiceBean) adapter.getItem(position);
        NavigationUtils.openServiceBean(getContext(), serviceBean);
    }
}

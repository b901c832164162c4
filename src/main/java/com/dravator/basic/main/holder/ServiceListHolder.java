/*
 * Binds one service group as a header plus an inner grid of services. The header's left line is
 * coloured from the global theme, and the group name fills the header or hides it. Each bind
 * builds a new grid layout manager and a new ServiceItemAdapter for the group's list, and clicks
 * on it open the service through NavigationUtils. Per-holder state makes sure the spacing
 * decoration is added once and that the grid's inflated top margin is captured before any bind
 * changes it.
 */
package com.dravator.basic.main.holder;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.ServeFont;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.ServiceItemAdapter;
import com.dravator.basic.main.adapter.ServiceListAdapter;
import com.dravator.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import app.helper.SiteConfig;

public class ServiceListHolder extends BaseItemHolder<ServiceListAdapter, XYBaseViewHolder, ServiceGroupBean> {

    /**
     * Stays true until the first bind, which does the one-time grid setup.
     */
    boolean isFirst = true;

    /** Top margin of the grid as inflated from the layout, read on this holder's first bind. */
    int defaultTopMargin;

    /**
     * Both are reassigned on every bind, so they refer to the most recently bound group.
     */
    LRecyclerView recyclerView;

    ServiceItemAdapter adapter;

    public ServiceListHolder(ServiceListAdapter adapter) {
        super(adapter);
    }

    /**
     * The line keeps its layout background unless the theme has a serve style with a non-empty
     * list-left-line colour.
     */
    private void setThemeColor(XYBaseViewHolder xyBaseViewHolder) {
        ServeFont serve = AppThemeInstance.getInstance().getAppTheme().getStyle().getServe();
        if (null != serve && !TextUtils.isEmpty(serve.getListLeftLine())) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(DrawableUtils.parseColor(serve.getListLeftLine()));
            xyBaseViewHolder.getView(R.id.view_line).setBackground(gradientDrawable);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder myHolder, ServiceGroupBean serviceGroupBean, int position) {
        recyclerView = (LRecyclerView) myHolder.getView(R.id.recyclerview_comment);
        setThemeColor(myHolder);
        // 5 columns when option 51 is on, otherwise 4. A new manager replaces the previous one on
        // each bind.
        final LinearLayoutManager mLayoutManager = new GridLayoutManager(myHolder.getContext(), SiteConfig.isSiteOption51() ? 5 : 4);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        if (isFirst) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 0, true));
            defaultTopMargin = ((LinearLayout.LayoutParams) recyclerView.getLayoutParams()).topMargin;
            isFirst = false;
        }
        // A fresh adapter per bind, so the click listener below is attached to the adapter now
        // shown.
        adapter = new ServiceItemAdapter(myHolder.getContext());
        recyclerView.setAdapter(new LRecyclerViewAdapter(adapter));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener((com.dravator.basic.core.adapter.BaseRecyclerAdapter.OnItemClickListener2) (itemPosition, item, view) -> {
            // Repeated fast taps are dropped, so one service is not opened twice.
            if (ClickUtils.isFastClick()) {
                return;
            }
            ServiceBean serviceBean = (ServiceBean) item;
            NavigationUtils.openServiceBean(myHolder.getActivity(), serviceBean);
        });

        // getServiceList() must not be null. An empty list hides the grid rather than showing an
        // empty area.
        if (serviceGroupBean.getServiceList().isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setData(true, serviceGroupBean.getServiceList());
        }

        // The cast requires the grid's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();

        // The same params object is reused across binds. A holder that moves from an unnamed group
        // (10dp) to a named one needs the saved default margin put back explicitly.
        if (TextUtils.isEmpty(serviceGroupBean.getGroupname())) {
            myHolder.getView(R.id.ll_live_hood_view).setVisibility(View.GONE);
            layoutParams.topMargin = ScreenUtils.dip2px(myHolder.getContext(), 10);
            recyclerView.setLayoutParams(layoutParams);
        } else {
            myHolder.getView(R.id.ll_live_hood_view).setVisibility(View.VISIBLE);
            myHolder.setText(R.id.tv_item_name, serviceGroupBean.getGroupname());
            layoutParams.topMargin = defaultTopMargin;
            recyclerView.setLayoutParams(layoutParams);
        }

    }
}

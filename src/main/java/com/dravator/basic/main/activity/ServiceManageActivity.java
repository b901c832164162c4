/*
 * Lets the user edit and save their subscribed services: a drag-sortable four-column grid sits in
 * the header above a list of service groups. initBundle reads the group list and the subscribed
 * list from the launch bundle. initData drops empty groups, fills the lower list and adds the
 * header once. getHeadView builds the grid adapter, falling back to stored ServiceData rows when
 * no subscribed services were passed in. Tapping a grid item removes it, and dragging reorders
 * subscribeServiceBeanList in place. Save replaces all stored rows with that list and returns
 * isChange=true, while cancel finishes without setting a result.
 */
package com.dravator.basic.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.base.BaseRecyclerViewActivity;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.db.entities.ServiceData;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.ServiceListFirstAdapter;
import com.dravator.basic.main.adapter.ServiceSecondItemAdapter;
import com.dravator.xinhuasdk.databinding.ActivityBaseRecyclerViewBinding;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import dao.ServiceDataDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.helper.SiteConfig;

@Route(path = "/main/ServiceManageActivity")
public class ServiceManageActivity extends BaseRecyclerViewActivity<ActivityBaseRecyclerViewBinding> {

    /**
     * Groups shown in the lower list; initData removes those with no services.
     */
    List<ServiceGroupBean> serviceBeanList = new ArrayList<>();
    /**
     * Subscribed services in grid order; drag, tap-to-remove and save all read or change this
     * list.
     */
    List<ServiceBean> subscribeServiceBeanList = new ArrayList<>();
    /**
     * Created in getHeadView, so upDataHeaderAdapter must not run before the header is built.
     */
    ServiceSecondItemAdapter itemAdapter;

    private View getHeadView() {
        ServiceDataDao serviceDataDao = AppDataBase.getInstance(this).serviceDataDao();
        // initBundle stores null here when the bundle has no "homeService" key, so the list is
        // recreated before use.
        if (subscribeServiceBeanList == null) {
            subscribeServiceBeanList = new ArrayList<>();
        }
        // With nothing passed in, the grid falls back to the services saved by an earlier save.
        if (subscribeServiceBeanList == null || subscribeServiceBeanList.isEmpty()) {
            List<ServiceData> serviceDataList = serviceDataDao.getAll();
            for (ServiceData serviceData : serviceDataList) {
                subscribeServiceBeanList.add(serviceData.getServiceBean());
            }
        }
        View view = LayoutInflater.from(this).inflate(R.layout.item_service_head_view, null);
        itemAdapter = new ServiceSecondItemAdapter(true, true);
        // A tap removes the service at that position from the subscribed list and rebuilds the
        // grid from it.
        itemAdapter.setOnItemClickListener((adapter, view1, position) -> {
            itemAdapter.notifyItemRemoved(position);
            subscribeServiceBeanList.remove(position);
            upDataHeaderAdapter();
            // 刷新下方的服务分组列表
            this.adapter.setList(serviceBeanList);
        });

        ItemTouchHelper itemHelp = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // The header grid uses a GridLayoutManager, so it takes the four-direction branch;
                // only linear layouts are limited to vertical drags.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof FlexboxLayoutManager
                        || layoutManager instanceof GridLayoutManager
                        || layoutManager instanceof StaggeredGridLayoutManager) {

                    // flag如果值是0，相当于这个功能被关闭
                    int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                            | ItemTouchHelper.UP | ItemTouchHelper.DOWN;

                    // The swipe flags are 0, so items can be dragged but never swiped away.
                    return makeMovementFlags(dragFlags, 0);
                } else {
                    // flag如果值是0，相当于这个功能被关闭
                    int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

                    return makeMovementFlags(dragFlags, 0);
                }
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // The item is removed and then inserted at the target index, which matches
                // notifyItemMoved; for example, [A,B,C,D] moving 0 to 2 becomes [B,C,A,D].
                ServiceBean fromBean = subscribeServiceBeanList.get(fromPosition);
                subscribeServiceBeanList.remove(fromPosition);
                subscribeServiceBeanList.add(toPosition, fromBean);
                itemAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;  //拖拽的响应
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                //侧滑时不做处理
            }

        });

        RecyclerView itemRecyclerView = view.findViewById(R.id.recyclerview_comment);
        itemRecyclerView.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        itemRecyclerView.setAdapter(itemAdapter);
        // This runs after itemAdapter exists and is attached, which fills the grid with the
        // current subscribed list.
        upDataHeaderAdapter();
        // Nested scrolling is off so the grid inside the header scrolls with the outer list
        // instead of on its own.
        itemRecyclerView.setNestedScrollingEnabled(false);
        itemHelp.attachToRecyclerView(itemRecyclerView);

        TextView tvTitle = view.findViewById(R.id.tv_service_group);
        // The header title depends on the site-wide home-service style setting.
        tvTitle.setText(getString(SiteConfig.isHomeServiceStyle() ? R.string.string_home_service : R.string.commonServices));
        TextView tv_manager = view.findViewById(R.id.tv_manager);
        tv_manager.setVisibility(View.VISIBLE);
        tv_manager.setText("按住拖动调整顺序");
        tv_manager.setTextColor(ContextCompat.getColor(this, R.color.percent40translucentBlack));
        tv_manager.setTextSize(12);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f5));
        return view;
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // The cast requires the group adapter to implement FlexibleDividerDecoration.Provider,
        // which lets it decide which rows get a divider.
        return new HorizontalDividerItemDecoration.Builder(this)
                .colorRes(R.color.color_f5)
                .provider((FlexibleDividerDecoration.Provider) adapter)
                .build();
    }

    public List<ServiceBean> getHeaderData() {
        return subscribeServiceBeanList;
    }

    public void setHeaderData(List<ServiceBean> serviceBeanList) {
        this.subscribeServiceBeanList = serviceBeanList;
    }

    /**
     * Pushes the current subscribed list into the grid adapter.
     */
    public void upDataHeaderAdapter() {
        itemAdapter.setList(getHeaderData());
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // The adapter is created lazily, and later calls return the same instance.
        if (adapter == null)
            adapter = new ServiceListFirstAdapter(true);
        return adapter;
    }

    @Override
    public boolean initBundle(Bundle bundle) {
        if (bundle != null) {
            // getParcelableArrayList returns null when a key is missing; a null group list makes
            // initData skip the lists and the header entirely.
            serviceBeanList = bundle.getParcelableArrayList("serviceGroupList");
            subscribeServiceBeanList = bundle.getParcelableArrayList("homeService");
        }
        return super.initBundle(bundle);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (serviceBeanList != null) {
            // Removing through the iterator drops empty groups without a
            // ConcurrentModificationException.
            Iterator<ServiceGroupBean> iterator = serviceBeanList.iterator();
            while (iterator.hasNext()) {
                ServiceGroupBean bean = iterator.next();
                if (bean.getServiceList() == null || bean.getServiceList().isEmpty()) {
                    iterator.remove();
                }
            }
            adapter.setList(serviceBeanList);
            // The header is added only when none exists, so running initData again does not stack
            // a second grid.
            if (adapter.getHeaderLayout() == null)
                adapter.addHeaderView(getHeadView());
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setLeftBtnOnlyText(R.string.cancel);
        titleBar.setLeftBtnTextColor(R.color.alpha_60_black);
        titleBar.setLeftBtnOnClickListen(v -> {
            Intent intent = new Intent();
            intent.putExtra("isChange", false);
            finish();
        });
        titleBar.setRightBtnOnlyText(R.string.string_save);
        titleBar.setRightBtnOnClickListen(v -> {
            // A null subscribed list closes the screen without touching storage or setting a
            // result.
            if (subscribeServiceBeanList == null) {
                finish();
                return;
            }
            ServiceDataDao serviceDataDao = AppDataBase.getInstance(this).serviceDataDao();
            // All stored rows are deleted before the insert, so the table ends up holding exactly
            // the current list, keyed by each service's id.
            serviceDataDao.deleteAll();
            List<ServiceData> serviceDataList = new ArrayList<>();
            for (ServiceBean serviceBean : subscribeServiceBeanList) {
                ServiceData serviceData = new ServiceData();
                serviceData.setServiceId(serviceBean.getId());
                serviceData.setServiceBean(serviceBean);
                serviceDataList.add(serviceData);
            }
            serviceDataDao.insertAll(serviceDataList);

            // Records in preferences that the user has saved a custom service selection.
            SpUtils.putBoolean(context, "common_service_key", true);
            Intent intent = new Intent();
            intent.putExtra("isChange", true);
            // RESULT_OK with isChange=true tells the caller to reload its services.
            setResult(RESULT_OK, intent);
            finish();
        });
        titleBar.setRightBtnTextColor(ContextCompat.getColor(this, R.color.lj_blue));
        titleBar.setTitle(R.string.moreApp);
        // Refresh and load-more are disabled, and a header drag rate of 0 stops the pull header
        // from moving, so the list is static.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.login_register_bg));
        refreshLayout.setHeaderMaxDragRate(0);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }
}

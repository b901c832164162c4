/*
 * Shows the services of one service group in a pull-to-refresh list. The arguments supply the
 * group, a fallback list of groups and a root level. With a group, getData asks the presenter for
 * either the group's flat service list or its sub-groups, and the presenter answers through
 * handleServiceNoChildResult or handleServiceListResult. Without a group, the fallback list is
 * shown directly. Every path first strips type-1 services with O2O links when the theme's
 * store-market check holds. At root level 1, refresh and empty-view taps post a
 * ServiceRefreshEvent instead of reloading here.
 */
package com.dravator.basic.main.fragment;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseAbsFragment;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.ServiceRefreshEvent;
import com.dravator.basic.dao.model.params.main.ServiceNoChildParams;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.dao.model.response.user.ServiceNoChildResult;
import com.dravator.basic.dao.presenter.main.ServiceListPresenter;
import com.dravator.basic.dao.wrapper.main.ServiceListWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.ServiceListAdapter;
import com.dravator.client.ClientUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The route path is the same string newInstance builds, and the two must stay equal for ARouter to
 * resolve this class.
 */
@Route(path = "/main/ServiceContentFragment")
public class ServiceContentFragment extends BaseLRecyclerViewFragment implements ServiceListWrapper.View {

    /**
     * When this is null, getData skips the presenter and shows groupBeanList instead.
     */
    private ServiceGroupBean serviceGroupBean;
    private ServiceListWrapper.Presenter presenter;
    /**
     * Overwritten in loadData by the "serviceList" argument.
     */
    private List<ServiceGroupBean> groupBeanList = new ArrayList<>();
    /**
     * Holds one synthetic group wrapping a flat result; it is cleared and refilled on every
     * non-empty flat response.
     */
    private List<ServiceGroupBean> groupBeanListNoLevel = new ArrayList<>();

    /**
     * Arguments travel through ARouter into getArguments(); a rootLevel of 1 makes refresh
     * delegate to ServiceRefreshEvent.
     */
    public static BaseAbsFragment newInstance(ServiceGroupBean serviceGroupBean, ArrayList<ServiceGroupBean> groupBeanList, int rootLevel) {
        return (BaseAbsFragment) ARouter
                .getInstance()
                .build("/main/ServiceContentFragment")
                .withParcelable("serviceGroupBean", serviceGroupBean)
                .withParcelableArrayList("serviceList", groupBeanList)
                .withInt("rootLevel", rootLevel)
                .navigation();
    }

    /**
     * Both parameter objects are created on first use and reused; each request only resets the id
     * field.
     */
    private ServiceParams serviceParams;
    private ServiceNoChildParams serviceNoChildParams;

    private int rootLevel;


    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        // getData casts mAdapter to ServiceListAdapter, so this must stay that type.
        if (mAdapter == null) {
            mAdapter = new ServiceListAdapter(activity);
        }
        return mAdapter;
    }


    @Override
    public void loadData() {
        // A presenter already injected through setPresenter is kept; one is built here only if
        // none exists.
        if (presenter == null) {
            presenter = new ServiceListPresenter(getContext(), this);
        }
        if (getArguments() != null) {
            serviceGroupBean = getArguments().getParcelable("serviceGroupBean");
            groupBeanList = getArguments().getParcelableArrayList("serviceList");
            // Defaults to 1, the delegating root level, when the argument is absent.
            rootLevel = getArguments().getInt("rootLevel", 1);
        }

        // At level 1 a tap on the empty view posts the event so another subscriber reloads; deeper
        // levels reload this fragment directly.
        emptyView.setOnClickListener(v -> {
            if (1 == rootLevel) {
                EventBus.getDefault().post(new ServiceRefreshEvent());
            } else {
                getData();
            }
        });
        addRecyclerDivider();
        getData();
    }

    private void addRecyclerDivider() {
        // Assumes a decoration already sits at index 0, since RecyclerView throws for an index out
        // of range; it is swapped for the 4dp divider below.
        recyclerView.removeItemDecorationAt(0);
        DividerDecoration dividerHorizontal = new DividerDecoration.Builder(context)
                .setHeight(R.dimen.dp_4)
                .setColorResource(R.color.color_bg_f2_141415)
                .build();
        recyclerView.addItemDecoration(dividerHorizontal);
    }

    private void getData() {
        if (serviceGroupBean != null) {
            // An isHaveChild of 0 requests the flat list by groupId. Any other value, such as 1,
            // requests sub-groups by pid. The adapter flag is set to match.
            if (serviceGroupBean.getIsHaveChild() == 0) {
                if (serviceNoChildParams == null) {
                    serviceNoChildParams = new ServiceNoChildParams();
                }
                serviceNoChildParams.setGroupId(serviceGroupBean.getId());
                presenter.requestServiceNoChildResult(serviceNoChildParams);
                ((ServiceListAdapter) mAdapter).setHaveChild(false);
            } else {
                if (serviceParams == null) {
                    serviceParams = new ServiceParams();
                }
                serviceParams.setPid(serviceGroupBean.getId());
                presenter.requestServiceListResult(serviceParams);
                ((ServiceListAdapter) mAdapter).setHaveChild(true);
            }
        } else {
            ((ServiceListAdapter) mAdapter).setHaveChild(true);
            // No group was passed, so the argument list is shown as sub-groups without a request.
            initDefaultData(groupBeanList);
        }
    }

    /**
     * 没有子级的服务内容
     */
    @Override
    public void handleServiceNoChildResult(ServiceNoChildResult result) {
        // Error type 4 is set at the start of every result and of errors; type 9 is set only when
        // the adapter ends up empty.
        emptyView.setErrorType(4);
        recyclerView.refreshComplete(pageSize);
        // Filtering runs in place before wrapping, so removed services never reach the adapter.
        handleServiceListRemoveCheckContent(result.getList());
        // A non-empty list becomes one synthetic group, and all data counts as loaded.
        if (result.getList().size() > 0) {
            groupBeanListNoLevel.clear();
            ServiceGroupBean bean = new ServiceGroupBean();
            bean.setServiceList(result.getList());
            groupBeanListNoLevel.add(bean);
            mAdapter.addItems(true, groupBeanListNoLevel);
            recyclerView.setNoMore(true);
        } else {
            // If an empty response arrives, the empty view shows only when nothing was displayed
            // before; otherwise the first page is just marked complete.
            if (mAdapter.getItemCount() == 0) {
                emptyView.setErrorType(9);
            } else if (pageNo == 1) {
                recyclerView.setNoMore(true);
            }
        }
    }

    /**
     * 有子级的服务内容
     */
    @Override
    public void handleServiceListResult(AppServiceResult result) {
        emptyView.setErrorType(4);
        recyclerView.refreshComplete(pageSize);
        // Starts empty so a null result still reaches addItems and can trigger the empty view.
        List<ServiceGroupBean> groupBeans = new ArrayList<>();
        if (result != null) {
            groupBeans = result.getList();
            if (groupBeans != null && groupBeans.size() > 0) {
                // The iterator allows dropping groups during the loop. For example, a group whose
                // only services are two type-1 O2O links is emptied by the filter and removed.
                Iterator<ServiceGroupBean> iterator = groupBeans.iterator();
                while (iterator.hasNext()) {
                    ServiceGroupBean groupBean = iterator.next();
                    handleServiceListRemoveCheckContent(groupBean.getServiceList());
                    List<ServiceBean> serviceBeanList = groupBean.getServiceList();
                    if (serviceBeanList == null || serviceBeanList.size() == 0) {
                        iterator.remove();
                    }
                }
            }
        }
        mAdapter.addItems(true, groupBeans);
        // Everything arrives in one response, so no further pages are ever requested.
        recyclerView.setNoMore(true);
        if (mAdapter.getItemCount() == 0) {
            emptyView.setErrorType(9);
        }
    }

    @Override
    public void handleServiceListResultJson(AppServiceResult result) {
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Below root level the page and no-more state are reset before reloading, so the list can
        // report more again.
        if (1 == rootLevel) {
            EventBus.getDefault().post(new ServiceRefreshEvent());
        } else {
            pageNo = 1;
            recyclerView.setNoMore(false);
            getData();
        }
    }

    @Override
    public void itemClick(int position, Object object, View view) {
    }


    @Override
    public void handleError(boolean isLoadData, String tag, int errorType, String message) {
        // Failure only ends the loading state and shows the message; displayed items are left
        // unchanged.
        emptyView.setErrorType(4);
        recyclerView.refreshComplete(pageSize);
        ToastUtils2.show(message);
    }

    //按主题配置移除 O2O 链接的服务
    private void handleServiceListRemoveCheckContent(List<ServiceBean> serviceBeanList) {
        if (serviceBeanList == null || serviceBeanList.isEmpty()) {
            return;
        }
        // Only services of type 1 whose URL ClientUtils treats as O2O are removed, and only when
        // the theme check passes; the caller's list is mutated.
        if (AppThemeInstance.getInstance().checkStoreMarket(activity)) {
            Iterator<ServiceBean> iterator = serviceBeanList.iterator();
            while (iterator.hasNext()) {
                ServiceBean serviceBean = iterator.next();
                int type = serviceBean.getType();
                if (type == 1) {
                    if (ClientUtils.isClientO2OUrl(serviceBean.getUrl())) {
                        iterator.remove();
                    }
                }
            }
        }

    }

    @Override
    public void setPresenter(ServiceListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        if (null != presenter) {
            // The presenter is nulled after destroy so a later loadData would build a fresh one.
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Applies the same in-place filter to every passed group, so the beans from the arguments are
     * altered too.
     */
    private void initDefaultData(List<ServiceGroupBean> groupBeans) {
        emptyView.setErrorType(4);
        recyclerView.refreshComplete(pageSize);
        for (ServiceGroupBean serviceGroupBean : groupBeans) {
            handleServiceListRemoveCheckContent(serviceGroupBean.getServiceList());
        }
        mAdapter.addItems(true, groupBeans);
        recyclerView.setNoMore(true);
        if (mAdapter.getItemCount() == 0) {
            emptyView.setErrorType(9);
        }
    }

}

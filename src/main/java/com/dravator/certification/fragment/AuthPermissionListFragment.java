/*
 * Loads the media service list once and lets the user select services. Services whose codes appear
 * in the comma-separated "serviceAuthority" argument are preselected. Each tap flips one item, and
 * the codes of all selected items are sent to the host's `DataObserver`. The observer is also told
 * whether loading succeeded or failed. Pull-to-refresh and load-more are turned off, so `initData`
 * issues the only request.
 */
package com.dravator.certification.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.dao.logic.subscribe.MediaServiceLogic;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.response.subscribe.MediaServiceListResponse;
import com.dravator.basic.dao.model.response.user.MediaServiceBean;
import com.dravator.basic.dao.presenter.subscribe.AuthPermissionPresenter;
import com.dravator.basic.dao.wrapper.subscribe.AuthPermissionWrapper;
import com.dravator.certification.adapter.AuthPermissionListAdapter;

@Route(path = "/mc/activity/AuthPermissionListFragment")
public class AuthPermissionListFragment extends BaseLRecyclerViewFragment implements AuthPermissionWrapper.View {

    private AuthPermissionPresenter presenter;
    /**
     * Holds comma-separated codes. It starts from the fragment argument and is rebuilt by
     * `serviceAuthorityIds` on every tap.
     */
    private String serviceAuthority;// 授权服务

    private DataObserver mDataObserver;

    /**
     * Callbacks to the host. Each call is skipped while no observer is set.
     */
    public interface DataObserver {
        void serviceItemSelect(String serviceId);

        void loadSuccess();

        void loadDataError();
    }

    /**
     * Joins the codes of the selected items, each followed by a comma. For example, selecting A
     * and C gives "A,C,", and no selection gives "". The field is overwritten as well.
     */
    private String serviceAuthorityIds() {
        serviceAuthority = "";
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            final MediaServiceBean bean = (MediaServiceBean) mAdapter.getData().get(i);
            if (bean.isSelsect()) {
                serviceAuthority += bean.getCode() + ",";
            }
        }
        return serviceAuthority;
    }

    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        // Assigns `mAdapter` as well as returning it.
        mAdapter = new AuthPermissionListAdapter(activity);
        return mAdapter;
    }

    @Override
    public void handleError(boolean showError, String methodName, int code, String message) {
        // Only failures of the media service request are handled. They show error type 1 and
        // notify the observer.
        if (TextUtils.equals(MediaServiceLogic.class.getName(), methodName)) {
            emptyView.setErrorType(1);
            if (null != mDataObserver)
                mDataObserver.loadDataError();
        }
    }

    @Override
    public void handleGetMediaService(MediaServiceListResponse response) {
        // A null or empty list shows error type 9 and is reported to the observer as a load error.
        if (response.getList() != null && !response.getList().isEmpty()) {
            emptyView.setErrorType(4);
            if (null != mDataObserver)
                mDataObserver.loadSuccess();
            if (!TextUtils.isEmpty(serviceAuthority)) {
                // `String.split` drops the trailing empty entry that `serviceAuthorityIds` leaves
                // after its last comma.
                String[] ids = serviceAuthority.split(",");

                // 绑定默认值
                for (int i = 0; i < ids.length; i++) {
                    // Each listed item whose code equals any saved id is marked selected,
                    // including duplicates, before the list replaces the adapter data.
                    for (int j = 0; j < response.getList().size(); j++) {
                        if (TextUtils.equals(ids[i], response.getList().get(j).getCode())) {
                            response.getList().get(j).setSelsect(true);
                        }
                    }
                }
            }
            mAdapter.updateData(true, response.getList());
        } else {
            emptyView.setErrorType(9);
            if (null != mDataObserver)
                mDataObserver.loadDataError();
        }
    }

    @Override
    public void setPresenter(AuthPermissionWrapper.Presenter presenter) {
        // The presenter passed here is replaced by the one `initData` creates.
        this.presenter = (AuthPermissionPresenter) presenter;
    }

    @Override
    public void initData() {
        super.initData();
        ARouter.getInstance().inject(this);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        emptyView.setErrorType(2);
        presenter = new AuthPermissionPresenter(activity, this);
        // The argument is read before the request, so the saved codes are ready when the response
        // is bound.
        if (null != getArguments())
            serviceAuthority = getArguments().getString("serviceAuthority");
        presenter.start();
        presenter.getMediaService(new CommonParams());
    }

    /**
     * Left empty because `initData` issues the only request.
     */
    @Override
    public void loadData() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }


    @Override
    public void itemClick(int position, Object item, View view) {
        final MediaServiceBean bean = (MediaServiceBean) item;
        if (bean.isSelsect())
            bean.setSelsect(false);
        else
            bean.setSelsect(true);
        mAdapter.notifyItemChanged(position);
        // The observer receives the whole current selection, not just the item that changed.
        if (null != mDataObserver)
            mDataObserver.serviceItemSelect(serviceAuthorityIds());
    }

    public void setDataObserver(DataObserver dataObserver) {
        mDataObserver = dataObserver;
    }

}

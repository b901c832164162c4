/*
 * Shows a paged list of policy items for one label, with pull-to-refresh and load-more.
 * getInstance() puts the label into the arguments; initData() reads it back and starts a refresh.
 * Both refresh and load-more send pageNo and the label to the presenter. Results come back through
 * handleList(), which replaces or appends rows depending on isRefresh. Tapping a row opens a web
 * page that is given the item's id and date.
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.adapter.CqljPolicyListAdapter;
import com.dravator.basic.core.base.BaseSmartRefreshFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.UrlParamUtils;
import com.dravator.basic.dao.model.response.news.CqljPolicyBean;
import com.dravator.basic.dao.presenter.main.CqljPolicyPresenter;
import com.dravator.basic.dao.wrapper.main.CqljPolicyWrapper;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CqljPolicyListFragment extends BaseSmartRefreshFragment<CqljPolicyPresenter> implements CqljPolicyWrapper.View {

    /**
     * Empty until initData() copies the "label" argument in; every list request sends this value.
     */
    public String label = "";


    /**
     * The "label" key here must match the one read in initData().
     */
    public static CqljPolicyListFragment getInstance(String label) {
        CqljPolicyListFragment cqljPolicyListFragment = new CqljPolicyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("label", label);
        cqljPolicyListFragment.setArguments(bundle);
        return cqljPolicyListFragment;
    }

    @Override
    public BaseQuickAdapter getRecyclerViewAdapter() {
        return new CqljPolicyListAdapter();
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(getContext())
                .marginResId(R.dimen.dimen20)
                .colorResId(R.color.theme_small_bg_color)
                .sizeResId(R.dimen.dimen0_5)
                .build();
    }

    @Override
    public void initData() {
        // Arguments exist only when the fragment was made through getInstance(); any other way,
        // this call fails on null.
        label = getArguments().getString("label");
        onRefresh();
    }

    @Override
    public void setPresenter(CqljPolicyWrapper.Presenter presenter) {
        this.presenter = (CqljPolicyPresenter) presenter;
    }

    @Override
    public void handleList(List<CqljPolicyBean> beans) {
        // Both spinners are stopped whichever one started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        hideEmptyLayout();
        // A null or empty page during load-more changes nothing, so rows already shown stay.
        if (beans != null && !beans.isEmpty()) {
            if (isRefresh) {
                adapter.setList(beans);
            } else {
                adapter.addData(beans);
            }
        } else if (isRefresh) {
            // An empty refresh clears old rows; the count is then 0, so the empty view is shown.
            adapter.setList(new ArrayList<>());
            if (adapter.getItemCount() == 0) {
                showNoContent();
            }
        }
    }


    @Override
    public void handleError(boolean isLoadMore, String rspCode, int showType, String message) {
        // The current rows stay as they were; only the spinners stop and the message is shown as a
        // toast.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils2.showToast(message);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // super.onLoadMore() runs first, so the request sends pageNo as the base class leaves it.
        presenter.requestList(pageNo, label);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.requestList(pageNo, label);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        CqljPolicyBean item = (CqljPolicyBean) adapter.getData().get(position);
        // createTime goes through TimeUtils into the pattern yyyy/MM/dd.
        String format = TimeUtils.date2String(TimeUtils.string2Date(item.getCreateTime()), "yyyy/MM/dd");
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("id", item.getId());
        mapParam.put("time", format);
        // The id and the formatted time are added to the page address as query parameters.
        String url = UrlParamUtils.appendParams("https://h5.example/statics/h5-lemma/index.html#/pages/policy/policy", mapParam);
        NavigationUtils.openUrl(requireContext(), url);
    }
}

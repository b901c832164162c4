package com.dravator.basic.me.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.base.BaseRecyclerViewFragment;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.user.UserPhoneListParams;
import com.dravator.basic.dao.model.response.user.TranslationMsgListBean;
import com.dravator.basic.dao.presenter.user.TranslationMsgPresenter;
import com.dravator.basic.dao.wrapper.user.TranslationMsgWrapper;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.TranslationMsgListAdapter;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * The translator's reminders, the second tab of the messages page: the list of the user's
 * translation messages, a page at a time; a tap opens the message.
 */
@Route(path = "/me/TranslationMessageFragment")
public class TranslationMessageFragment extends BaseRecyclerViewFragment<FragmentBaseRecyclerViewBinding> implements TranslationMsgWrapper.View {

    private TranslationMsgPresenter presenter;

    @Nullable
    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.color_ef).sizeResId(R.dimen.size_0_5).showLastDivider().build();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new TranslationMsgListAdapter();
    }

    @Override
    public void handleError(boolean isCatchResponse, String tag, int errorCode, String msg) {
        finishRefreshLayout();
        ToastUtils.showLong(msg);
        if (adapter.getItemCount() == 0) {
            emptyLoad.showEmpty();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (presenter == null) {
            presenter = new TranslationMsgPresenter(context, this);
        }
        requestList();
    }

    private void requestList() {
        UserPhoneListParams params = new UserPhoneListParams();
        params.setPhone(UserManager2.getInstance().getPhone());
        params.setPageNum(pageNum);
        params.setPageSize(20);
        presenter.getTranslationMsgList(params);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TranslationMsgListBean bean = (TranslationMsgListBean) adapter.getItem(position);
        ARouter.getInstance().build("/me/MyCKXXMsgDetailActivity").withString("id", bean.getId()).navigation();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        requestList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        requestList();
    }

    @Override
    public void setPresenter(TranslationMsgWrapper.Presenter presenter) {
        this.presenter = (TranslationMsgPresenter) presenter;
    }

    @Override
    public void handleTranslationMsgList(List<TranslationMsgListBean> list) {
        finishRefreshLayout();
        noMoreData(list == null || list.size() < 20);
        if (list == null || list.isEmpty()) {
            if (isRefresh) {
                adapter.setList(null);
                emptyLoad.showEmpty();
            }
            return;
        }
        if (isRefresh) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
    }
}

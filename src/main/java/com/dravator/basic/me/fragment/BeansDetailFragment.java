/*
 * Lists account detail entries for one month and business type, with pull-to-refresh and load-more
 * paging. initData, onRefresh and onLoadMore all call getData. getData builds request params once
 * from the logged-in user's info, maps businessType to a business code and flow value, sets the
 * page number, and asks a lazily created presenter for the list. handleAccountDetailList fills or
 * clears the adapter and turns load-more on or off from the last-page flag. updateData lets the
 * host change the filter and re-query once the fragment is prepared.
 */
package com.dravator.basic.me.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseSmartRefreshFragment;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.user.AccountDetailListParams;
import com.dravator.basic.dao.model.response.user.AccountDetailBean;
import com.dravator.basic.dao.model.response.user.AccountDetailListResponse;
import com.dravator.basic.dao.presenter.user.BeansDetailPresenter;
import com.dravator.basic.dao.wrapper.user.BeansDetailWrapper;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.BeansDetailAdapter;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 金豆明细
 */
public class BeansDetailFragment extends BaseSmartRefreshFragment implements BeansDetailWrapper.View {

    public String businessType;
    public String month;
    public BaseRecyclerAdapter adapter;
    public BeansDetailPresenter presenter;
    public AccountDetailListParams params;

    public static BeansDetailFragment getInstance(){
        return new BeansDetailFragment();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getData();
    }

    /**
     * Copies utoken, lessee code and account ID from UserManager2's current user info. getData
     * calls this only while params is null, so these values are captured once and reused for every
     * later request.
     */
    public final void initParams(){
        params = new AccountDetailListParams();
        params.setUtoken(UserManager2.getInstance().getUserInfo().getUtoken());
        params.setLesseeCode(UserManager2.getInstance().getUserInfo().getLesseeCode());
        params.setAccountId(UserManager2.getInstance().getUserInfo().getAccountId());
    }

    private void getData(){
        if(params == null){
            initParams();
        }
        params.setMonth(month);
        // Types 4 and 5 both send business code 7, with flow 1 and -1 respectively, and type 6
        // sends code 8 with flow 0. Any other value, null included, is sent unchanged as the code
        // with flow 0.
        if(TextUtils.equals(businessType,"4")){
            params.setBusinessCode("7");
            params.setFlow(1);
        }else if(TextUtils.equals(businessType,"5")){
            params.setBusinessCode("7");
            params.setFlow(-1);
        }else if(TextUtils.equals(businessType,"6")){
            params.setBusinessCode("8");
            params.setFlow(0);
        }else{
            params.setBusinessCode(businessType);
            params.setFlow(0);
        }
        // onRefresh and onLoadMore call their super versions before getData, so pageNo is read
        // after the base class has handled the event.
        params.setPageNum(pageNo);
        if(presenter == null){
            presenter = new BeansDetailPresenter(getContext(),this);
        }
        presenter.getAccountDetailList(params);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        getData();
    }

    @Override
    public void initData() {
        super.initData();
        getData();
    }

    @Override
    public BaseQuickAdapter getRecyclerViewAdapter() {
        adapter = new BeansDetailAdapter(getContext());
        return adapter;
    }

    @Override
    public void handleAccountDetailList(AccountDetailListResponse res) {
        // Both the refresh and load-more indicators are finished whichever request this answers.
        // Load-more stays enabled only while the response is not the last page.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        hideEmptyLayout();
        List<AccountDetailBean> list = res.getList();
        refreshLayout.setEnableLoadMore(!res.isLastPage());
        // A non-empty page goes to setItems with isRefresh. An empty refresh clears the adapter
        // and shows the no-data text, while an empty load-more page leaves the list unchanged.
        if(list != null && !list.isEmpty()){
            adapter.setItems(isRefresh,list);
        }else{
            if(isRefresh){
                adapter.clear();
                if(adapter.getItemCount() == 0){
                    showNoContent(getString(R.string.no_beans_detail));
                }
            }
        }
    }

    public void updateData(String month,String businessType){
        this.month = month;
        this.businessType = businessType;
        // Before the fragment is prepared, the new month and type are only stored for the next
        // getData to use.
        if(isPrepared){
            onRefresh();
        }
    }

    @Override
    public void handleError(boolean refresh, String msg, int code, String authentication) {
        // Returns early when the fragment has no context, because getString below needs one.
        if(getContext() == null){
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showNoContent(getString(R.string.no_beans_detail));
    }

    @Override
    public void setPresenter(BeansDetailWrapper.Presenter presenter) {
        this.presenter = (BeansDetailPresenter) presenter;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(getContext()).marginResId(R.dimen.dimen12).colorResId(R.color.theme_small_bg_color).sizeResId(R.dimen.dimen0_5).showLastDivider().positionInsideItem(true).build();
    }


}

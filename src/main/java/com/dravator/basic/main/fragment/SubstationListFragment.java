/*
 * Fetches a channel list as JSON and shows it as a grid of sub-station channels.
 * newInstanceForChannel stores the channel code in the arguments, initBundle reads it back, and
 * initData builds the request URL from it and fills the adapter. Each request's outcome is
 * reported through mEmptyLayout's error type. A tap either opens the channel directly or routes to
 * a detail screen with the channel attached.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.widget.divider.GridItemDecoration;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.SubstationListAdapter;
import com.dravator.xinhuasdk.base.fragment.HBaseRecyclerViewFragment;
import com.dravator.xinhuasdk.smartrefresh.RecyclerMode;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import component.AppComponent;

import app.api.MainApi;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import app.helper.RxLifecycleUtils;

/**
 * Shows the sub-station channels of one channel code as a three-column grid. The list is fetched
 * in initData, again only from a tap on the error state, and setRecylerMode(NONE) in initWidget is
 * meant to leave no pull-to-refresh or load-more to fetch it again.
 */
public class SubstationListFragment extends HBaseRecyclerViewFragment {
    /**
     * Stays null when the fragment has no arguments; String.format then writes the text "null"
     * into the request path.
     */
    public String channelCode;

    /**
     * Stores the code under "channelCode", the same key initBundle reads.
     */
    public static SubstationListFragment newInstanceForChannel(String channelCode) {
        Bundle bundle = new Bundle();
        bundle.putString("channelCode", channelCode);
        SubstationListFragment substationListFragment = new SubstationListFragment();
        substationListFragment.setArguments(bundle);
        return substationListFragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new SubstationListAdapter();
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Both spacings are converted from dp to pixels and truncated to int by the casts.
        return new GridItemDecoration((int) DeviceUtils.dpToPx(mContext, 20), (int) DeviceUtils.dpToPx(mContext, 10));
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Three columns; the decoration above supplies the gaps between cells.
        return new GridLayoutManager(mContext, 3);
    }

    @Override
    public void initBundle(Bundle arguments) {
        super.initBundle(arguments);
        if (arguments != null) {
            channelCode = arguments.getString("channelCode");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Error type 2 is set before the request starts. Each outcome then replaces it: 4 on any
        // response, 3 when the list is null or empty, and 1 on failure.
        mEmptyLayout.setErrorType(2);
        // The URL is the theme's base URL followed by the channel path. With channel code "abc" it
        // ends in "json/channel/abc.channeljson", so the base URL needs its trailing slash.
        RetrofitManager
                .getInstance()
                .create(MainApi.class)
                .fetchChannelListObservable(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + String.format("json/channel/%s.channeljson",channelCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToContext(mContext))
                .subscribe(new Observer<ChannelListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ChannelListResult channelListResult) {
                        // Set before the null check, so a null result leaves type 4 with no rows
                        // loaded.
                        mEmptyLayout.setErrorType(4);
                        if(channelListResult!=null){
                            List<ChannelBean> list = channelListResult.getList();
                            if(list==null||list.isEmpty()){
                                mEmptyLayout.setErrorType(3);
                            }else {
                                // setList replaces the adapter's data rather than appending, so a
                                // retry after an error does not duplicate rows.
                                mAdapter.setList(list);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure from the request or the parsing lands here; nothing is
                        // retried automatically.
                        mEmptyLayout.setErrorType(1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setRecylerMode(RecyclerMode.NONE);
        // A tap on the empty or error layout reruns the whole initData, including the super call,
        // with the bundle captured when the widget was built.
        mEmptyLayout.setOnLayoutClickListener(v -> initData(savedInstanceState));
        mRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.login_register_bg));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The cast holds because the adapter is only ever filled with ChannelBean lists in onNext.
        ChannelBean item = (ChannelBean) adapter.getItem(position);
        // Channel type 5 is opened directly. Every other type goes to the detail route, with the
        // bean attached as a parcelable under "channel".
        if(item.getChannelType() == 5){
            NavigationUtils.openChannel(mContext,item);
        }else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("channel",item);
            NavigationUtils.navigateWithBundle("/main/SubstationDetailActivity",bundle);
        }
    }
}

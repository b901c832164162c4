/*
 * A variant of the leader list that uses one linear layout, its own adapter and card-style
 * spacing, and on refresh adds a header of pinned news for the channel passed in the arguments. A
 * refresh starts two requests. getTopNews fetches the channel's news list and keeps the items
 * whose isTop is positive. The presenter asks for the first leader channel, and handleChannelType
 * stores the returned type before requesting the leader page. Load-more skips both and requests
 * the next page with the stored type. The header view and its adapter are created once and dropped
 * when no pinned news comes back.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.widget.divider.UniversalItemDecoration;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.core.utils.NewsPropertiesHelper;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.main.LeaderListPresenter;
import com.dravator.basic.dao.wrapper.main.LeaderWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.LeaderStyleNthhAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.api.NewsApi;

import app.helper.NewsContentParser;
import app.helper.RxLifecycleUtils;

/**
 * 领导人列表页
 */
@Route(path = "/main/LeaderListNthhFragment")
public class LeaderListNthhFragment extends LeaderListFragment {

    /**
     * Adapter of the inner top-news list, created together with headView.
     */
    private ChannelHeaderListAdapter onBannerHeaderListAdapter;
    private View headView;
    private RecyclerView rvTopNews;
    /**
     * Channel from the "channel" argument; when it is null, no header is ever fetched.
     */
    private ChannelBean channelBean;

    public static LeaderListNthhFragment getInstance(int type) {
        LeaderListNthhFragment leaderListFragment = new LeaderListNthhFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        leaderListFragment.setArguments(bundle);
        return leaderListFragment;
    }

    /**
     * 获取Header
     */
    private void getTopNews() {
        // Without a channel there is no alias to build the request path from, so the header is
        // skipped.
        if (channelBean == null) {
            return;
        }
        // The list is fetched and parsed off the main thread, delivered on the main thread, and
        // bound to this fragment's lifecycle through RxLifecycleUtils.
        RetrofitManager
                .getInstance()
                .create(NewsApi.class)
                .getNewsList(String.format("https://channel-host.example/json/channel/%s/list.json", channelBean.getAlias()))
                .subscribeOn(Schedulers.io())
                .map(NewsContentParser::parse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsContentResult result) {
                        List<NewsItemBean> itemBeans = result.getList();
                        List<NewsItemBean> topNews = new ArrayList<>();
                        if (itemBeans != null) {
                            for (NewsItemBean itemBean : itemBeans) {
                                // Only items with isTop above zero become header entries; for
                                // example, isTop values 0, 2 and 1 keep the second and third
                                // items.
                                if (itemBean.getIsTop() > 0) {
                                    topNews.add(itemBean);
                                }
                            }
                        }
                        if (!topNews.isEmpty()) {
                            // The header is inflated and attached only the first time; later
                            // refreshes reuse headView, rvTopNews and the header adapter.
                            if (headView == null) {
                                headView = LayoutInflater.from(context).inflate(R.layout.header_nthh_top_news, null);
                                rvTopNews = headView.findViewById(R.id.rv_top_news);
                                mAdapter.addHeaderView(headView);
                                onBannerHeaderListAdapter = new ChannelHeaderListAdapter(context);
                                onBannerHeaderListAdapter.setChannelBean(channelBean);
                                rvTopNews.setAdapter(onBannerHeaderListAdapter);
                            }
                            // Wraps the pinned items in a ChannelHeaderData and passes it to the
                            // header adapter with addItem.
                            ChannelHeaderData channelHeaderData = new ChannelHeaderData(20012, topNews);
                            onBannerHeaderListAdapter.addItem(channelHeaderData);
                            // Extra news properties are loaded only when the news-list base class
                            // enables them; the callback hands the resulting map to the header
                            // adapter and returns null.
                            if (BaseNewsListFragment.isRequestNewsProperties()) {
                                NewsPropertiesHelper.loadNewsProperties(topNews, itemBeanObjectMap -> {
                                    onBannerHeaderListAdapter.setPropertiesResult(itemBeanObjectMap);
                                    return null;
                                });
                            }
                        } else {
                            // With no pinned news, the header is removed and headView cleared, so
                            // a later refresh that has pinned news inflates a fresh one.
                            mAdapter.removeAllHeaderView();
                            headView = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the leader list request is separate and goes
                        // ahead regardless.
                        e.printStackTrace();

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    @Override
    public void getData() {
        if (null == presenter) {
            presenter = new LeaderListPresenter(getContext(), this);
            presenter.start();
        }
        // On refresh, the page request waits for the channel type; on load-more, the type set by
        // the last handleChannelType is reused.
        if (isRefresh) {
            getTopNews();
            presenter.requestFirstLeaderChannel();

        } else {
            presenter.requestLeaderList(pageNo, type);
        }
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new UniversalItemDecoration() {

            // Card divider size in pixels, read once when the decoration is created.
            public final int dividerSize = context.getResources().getDimensionPixelSize(com.dravator.basic.core.R.dimen.list_item_card_divider);


            @Override
            public ItemSpacing getItemSpacing(int position, RecyclerView parent) {
                // Header rows are subtracted so that 0 means the first leader; with one header,
                // adapter position 1 becomes 0 and the header becomes -1.
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter instanceof LeaderStyleNthhAdapter) {
                    position = position - ((LeaderStyleNthhAdapter) adapter).getHeaderLayoutCount();
                }
                //设置固定大小
                ItemSpacing itemSpacing = new SimpleItemSpacing();
                // Headers get no spacing, the first leader gets a divider above and below, and
                // each later leader only below, so each gap between cards is one divider tall.
                if (position < 0) {
                    itemSpacing.top = 0;
                    itemSpacing.bottom = 0;
                } else if (0 == position) {
                    //第一个Item 上下都有间距
                    itemSpacing.top = dividerSize;
                    itemSpacing.bottom = dividerSize;
                } else {
                    itemSpacing.top = 0;
                    itemSpacing.bottom = dividerSize;
                }
                return itemSpacing;
            }
        };
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context);
    }

    @Override
    public void handleChannelType(int type) {
        // Replaces the type read from the arguments; load-more later uses this value.
        this.type = type;
        presenter.requestLeaderList(pageNo, this.type);
    }

    @Override
    public void initData() {
        super.initData();
        // Runs after super.initData has set the root to transparent, so the card background colour
        // is the one that stays.
        setBgColor();
    }

    @Override
    public void initView() {
        super.initView();
        // The channel is read from the same bundle after super.initView has taken TYPE from it.
        channelBean = getArguments().getParcelable("channel");
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_leader_list_4;
    }

    public void setBgColor() {
        rootView.setBackgroundResource(com.dravator.basic.core.R.color.color_card_bg);
    }

    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        // getItemDecoration checks for this adapter class to offset positions by the header count.
        return mAdapter = new LeaderStyleNthhAdapter(getContext());
    }

    @Override
    public void setPresenter(LeaderWrapper.Presenter presenter) {
        this.presenter = (LeaderListPresenter) presenter;
    }
}

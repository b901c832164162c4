package com.dravator.basic.subscribe.fragment;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.subscribe.FollowListParams;
import com.dravator.basic.dao.model.params.subscribe.HotListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.presenter.subscribe.SubscribeNewsListPresenter;
import com.dravator.basic.dao.wrapper.subscribe.SubscribeNewsListWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The news of media accounts, by type: 0 the latest (of all accounts, or of the channel's
 * accounts when a channel is given), 1 those of the accounts the user follows (the recommended
 * accounts while the user is not logged in), 2 those whose title holds the search key.
 */
@Route(path = "/subscribe/fragment/SubscribeNewsFragment")
public class SubscribeNewsFragment extends BaseNewsListFragment implements SubscribeNewsListWrapper.View {

    public static final int TYPE_LATEST = 0;
    public static final int TYPE_FOLLOWED = 1;
    public static final int TYPE_SEARCH = 2;

    private static final String ARG_TYPE = "type";
    private static final String ARG_SEARCH_KEY = "searchKey";
    private static final String ARG_FROM = "from";
    private static final String ARG_REFRESH = "refreshEnabled";
    private static final String ARG_CHANNEL = "channel";

    private int type;
    private String searchKey;
    private int from;
    private boolean refreshEnabled = true;
    private ChannelBean channel;
    private SubscribeNewsListWrapper.Presenter mPresenter;

    public static SubscribeNewsFragment getNewInstance(int type, String searchKey, boolean refreshEnabled) {
        return getNewInstance(type, searchKey, 0, refreshEnabled, null);
    }

    /**
     * @param from           the page that shows the list (1 and 2 the subscribe tab's two lists, 3
     *                       a media channel)
     * @param refreshEnabled whether the list can be pulled to refresh
     * @param channel        the media channel whose accounts' news the list shows, or null
     */
    public static SubscribeNewsFragment getNewInstance(int type, String searchKey, int from, boolean refreshEnabled,
                                                       ChannelBean channel) {
        return (SubscribeNewsFragment) ARouter.getInstance()
                .build("/subscribe/fragment/SubscribeNewsFragment")
                .withInt(ARG_TYPE, type)
                .withString(ARG_SEARCH_KEY, searchKey)
                .withInt(ARG_FROM, from)
                .withBoolean(ARG_REFRESH, refreshEnabled)
                .withParcelable(ARG_CHANNEL, channel)
                .navigation();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            type = bundle.getInt(ARG_TYPE);
            searchKey = bundle.getString(ARG_SEARCH_KEY);
            from = bundle.getInt(ARG_FROM);
            refreshEnabled = bundle.getBoolean(ARG_REFRESH, true);
            channel = bundle.getParcelable(ARG_CHANNEL);
        }
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        showLoading();
        if (mPresenter == null) {
            mPresenter = new SubscribeNewsListPresenter(context, this);
        }
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        refreshLayout.setEnableRefresh(refreshEnabled);
    }

    @Override
    public void requestNewsList() {
        super.requestNewsList();
        if (mPresenter == null) {
            mPresenter = new SubscribeNewsListPresenter(context, this);
        }
        if (type == TYPE_SEARCH) {
            HotListParams params = new HotListParams();
            params.setKeyword(searchKey);
            params.setPageNum(pageNum);
            params.setPageSize(pageSize);
            mPresenter.requestSearchList(params);
        } else if (type == TYPE_FOLLOWED) {
            if (channel != null) {
                mPresenter.requestAttentionNewsList(channel.getLongCode(), pageNum);
            } else if (UserManager2.getInstance().hasUserId()) {
                FollowListParams params = new FollowListParams();
                params.setPageNum(pageNum);
                params.setPageSize(pageSize);
                mPresenter.requestFollowList(params);
            } else {
                mPresenter.requestRecommendList();
            }
        } else if (channel != null) {
            mPresenter.requestMediaNewsByCode(channel.getLongCode(), pageNum);
        } else {
            HotListParams params = new HotListParams();
            params.setPageNum(pageNum);
            params.setPageSize(pageSize);
            mPresenter.requestHotList(params);
        }
    }

    private void showPage(NewsContentResult result) {
        noMoreData(result.noMoreData());
        handleNewsList(result.getList());
    }

    @Override
    public void handleFollowListResult(NewsContentResult result) {
        showPage(result);
    }

    @Override
    public void handleHotListResult(NewsContentResult result) {
        showPage(result);
    }

    @Override
    public void handleNewsList(NewsContentResult result) {
        showPage(result);
    }

    @Override
    public void handleSearchListResult(NewsContentResult result) {
        showPage(result);
    }

    /** The recommended accounts, each shown as a media account row. */
    @Override
    public void handleRecommendListResult(SubscribeRecommendListResult result) {
        List<NewsItemBean> rows = new ArrayList<>();
        if (result.getList() != null) {
            for (SubscribeBean bean : result.getList()) {
                NewsItemBean row = new NewsItemBean();
                row.setId(bean.getId());
                row.setSubscribeBean(bean);
                rows.add(row);
            }
        }
        noMoreData(true);
        handleNewsList(rows);
    }

    @Override
    public void handleSearchDgMediaResult(SubscribeRecommendListResult result) {
        handleRecommendListResult(result);
    }

    @Override
    public void handleError(boolean isReLogin, String logic, int code, String msg) {
        finishRefreshLayout();
        if (adapter.getData().isEmpty()) {
            showNoContent();
        }
    }

    @Override
    public void setPresenter(SubscribeNewsListWrapper.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }
}

/*
 * Shows the news for one leader, using the leader detail passed in the "LEADER_DETAIL" argument.
 * requestNewsList picks the source. When the leader's source is 2, it loads the leader's channel
 * through a news presenter whose results NewsForwarder passes on. Otherwise it loads by the
 * leader's label code through the leader news presenter. Both routes end in
 * handleLeaderNewsContent, which updates the no-more-data flag and hands the items to the base
 * list.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.dao.model.params.main.LeaderNewsContentParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.LeaderDetailBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.main.LeaderNewsContentPresenter;
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.LeaderNewsContentWrapper;
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper;

@Route(path = "/main/LeaderNewsContentFragment")
public class LeaderNewsContentFragment extends BaseNewsListFragment implements LeaderNewsContentWrapper.View {

    private LeaderNewsContentPresenter presenter;
    private NewsFragmentPresenter newsPresenter;
    private LeaderDetailBean leaderDetail;
    private ChannelBean channelBean;

    /**
     * Creates the news presenter once, with an inner NewsForwarder as its view, so its results
     * reach this fragment.
     */
    private NewsFragmentPresenter getNewsPresenter() {
        if (newsPresenter == null) {
            newsPresenter = new NewsFragmentPresenter(context, new NewsForwarder(), this);
        }
        return newsPresenter;
    }

    @Override
    public void initBundle(Bundle bundle) {
        if (bundle != null) {
            // Read before the base initBundle runs.
            leaderDetail = bundle.getParcelable("LEADER_DETAIL");
        }
        super.initBundle(bundle);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
    }

    @Override
    public void requestNewsList() {
        super.requestNewsList();
        if (leaderDetail != null && leaderDetail.getSource() == 2) {
            // The channel is built once from the leader detail and reused; later pages change only
            // pageNum.
            if (channelBean == null) {
                channelBean = new ChannelBean();
                channelBean.setId(leaderDetail.getChannelId());
                channelBean.setAlias(leaderDetail.getChannelCode());
                String jsonPath = String.format("https://news.example/json/channel/%s/list.json", leaderDetail.getChannelCode());
                channelBean.setJsonPath(jsonPath);
            }
            getNewsPresenter().requestNewsData(false, false, false, true, channelBean, pageNum);
        } else {
            if (presenter == null) {
                presenter = new LeaderNewsContentPresenter(getContext(), this);
            }
            LeaderNewsContentParams params = new LeaderNewsContentParams();
            params.setPageNum(pageNum);
            params.setPageSize(15);
            // With no leader detail, an empty label code is sent.
            params.setLabelCode(leaderDetail != null ? leaderDetail.getCode() : "");
            presenter.requestLeaderNewsContent(params);
        }
    }

    @Override
    public void setPresenter(LeaderNewsContentWrapper.Presenter presenter) {
        this.presenter = (LeaderNewsContentPresenter) presenter;
    }

    @Override
    public void handleLeaderNewsContent(NewsContentResult newsContentResult) {
        // A null result is ignored, leaving the list and the no-more-data state unchanged.
        if (newsContentResult == null) {
            return;
        }
        noMoreData(newsContentResult.noMoreData());
        handleNewsList(newsContentResult.getList());
    }

    /**
     * Only puts the leader detail into the arguments, under the key initBundle reads.
     */
    public static LeaderNewsContentFragment newIntent(LeaderDetailBean leaderDetail) {
        LeaderNewsContentFragment leaderNewsContentFragment = new LeaderNewsContentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("LEADER_DETAIL", leaderDetail);
        leaderNewsContentFragment.setArguments(bundle);
        return leaderNewsContentFragment;
    }

    @Override
    public void handleError(boolean isRefresh, String url, int code, String msg) {

    }

    // forwards channel news results to the leader news handling
    public class NewsForwarder implements NewsFragmentWrapper.View {

        @Override
        public void setPresenter(NewsFragmentWrapper.Presenter presenter) {

        }

        @Override
        public void handleError(boolean isRefresh, String url, int code, String msg) {

        }

        @Override
        public void handleNewsListResult(NewsContentResult newsContentResult) {
            handleLeaderNewsContent(newsContentResult);
        }

    }
}

/*
 * Leader home screen. Each lazy-load resume asks the presenter for the first-level leader
 * channels. The presenter's callbacks then add a child fragment to the leader container: a
 * first-level LeaderParentFragment when channels come back, and a LeaderListFragment for index 0
 * when the list is empty or an error occurs. A RefreshLeaderEvent makes it fetch the channel feed
 * and show its pinned items in a header list. The background is chosen from the theme's leader
 * style.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.FragmentUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.base.BaseTitleFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.RefreshLeaderEvent;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.dao.model.response.main.LeaderChannelListResult;
import com.dravator.basic.dao.model.response.main.TopNewsInfo;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.main.LeaderHomePresenter;
import com.dravator.basic.dao.wrapper.main.LeaderHomeWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.databinding.FragmentLeaderHomeBinding;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.api.NewsApi;

import app.helper.NewsContentParser;
import app.helper.RxLifecycleUtils;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/LeaderParentFragment")
public class LeaderHomeFragment extends BaseTitleFragment<FragmentLeaderHomeBinding> implements LeaderHomeWrapper.View {
    /**
     * Created in initData; setPresenter can replace it.
     */
    private LeaderHomePresenter presenter;
    /**
     * Read from the "channel" argument. While it is null, getTopNews does nothing.
     */
    private ChannelBean channelBean;

    /**
     * Fetches the feed for the channel alias and parses it on the io thread. Items with isTop
     * above 0 are collected. If there are any, a new header adapter is set on rvTopNews, holding
     * one ChannelHeaderData with a single channel entry that carries the channel's id, alias, name
     * and those items. When no item is pinned, rvTopNews keeps its previous adapter.
     */
    private void getTopNews() {
        if (channelBean == null) {
            return;
        }
        String channel = channelBean.getAlias();
        String url = String.format("https://media.example/json/channel/%s/list.json", channel);
        RetrofitManager.getInstance().getService(NewsApi.class).fetchBaseUrlFeedRx(url)
                .subscribeOn(Schedulers.io())
                .map(NewsContentParser::parse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(this))
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NewsContentResult response) {
                        List<NewsItemBean> list = response.getList();
                        List<NewsItemBean> topList = new ArrayList<>();
                        if (list != null) {
                            for (NewsItemBean newsItemBean : list) {
                                if (newsItemBean.getIsTop() > 0) {
                                    topList.add(newsItemBean);
                                }
                            }
                        }
                        if (!topList.isEmpty()) {
                            ChannelHeaderListAdapter adapter1 = new ChannelHeaderListAdapter(context);
                            adapter1.setChannelBean(channelBean);
                            viewBinding.rvTopNews.setAdapter(adapter1);
                            List<TopNewsInfo.SyChannelBean> syChannelBeanList = new ArrayList<>();
                            TopNewsInfo.SyChannelBean syChannelBean = new TopNewsInfo.SyChannelBean();
                            syChannelBean.setChannelId(channelBean.getId());
                            syChannelBean.setChannelCode(channelBean.getAlias());
                            syChannelBean.setChannelName(channelBean.getName());
                            syChannelBean.setNewsItemBeans(topList);
                            syChannelBeanList.add(syChannelBean);
                            ChannelHeaderData syChannelBeanChannelHeaderData =
                                    new ChannelHeaderData(20000, syChannelBeanList);
                            adapter1.addItem(syChannelBeanChannelHeaderData);
                        }
                    }

                    // Feed errors are ignored and the header list stays as it was.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        channelBean = bundle.getParcelable("channel");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter = new LeaderHomePresenter(context, this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setVisibility(View.GONE);
        viewDivider.setVisibility(View.GONE);
        // Style 0 uses the dark background plus the top image, style 1 the dark background only,
        // and style 3 the light background plus a background on rvTopNews. Any other value uses
        // the light background alone.
        if (AppThemeInstance.getInstance().getLeaderStyle() == 0) {
            viewBinding.container.setBackgroundResource(R.color.color_bg_ff_141415);
            viewBinding.ivBgTop.setImageResource(R.drawable.ic_government_platform_bg);
        } else if (AppThemeInstance.getInstance().getLeaderStyle() == 1) {
            viewBinding.container.setBackgroundResource(R.color.color_bg_ff_141415);
        } else if (AppThemeInstance.getInstance().getLeaderStyle() == 3) {
            viewBinding.container.setBackgroundResource(R.color.color_bg_f6_262628);
            viewBinding.rvTopNews.setBackgroundResource(R.color.login_register_bg);
        } else {
            viewBinding.container.setBackgroundResource(R.color.color_bg_f6_262628);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void handleError(boolean refresh, String errMsg, int errorCode, String orgData) {
        // The callback comes back asynchronously. The isAdded check matters because
        // getParentFragmentManager throws IllegalStateException when the fragment is not attached.
        if (isAdded()) {
            LeaderListFragment fragment = LeaderListFragment.getInstance(0);
            FragmentUtils.add(getParentFragmentManager(), fragment, R.id.fl_leader_fragment_container);
        }
    }

    @Override
    public void handleFirstLeaderChannel(LeaderChannelListResult result) {
        if (isAdded()) {
            List<LeaderChannelBean> list = result.getList();
            if (list != null && list.size() != 0) {
                // A non-empty channel list gets the parent fragment, marked as first level before
                // it is added.
                LeaderParentFragment fragment = LeaderParentFragment.getInstance(list);
                fragment.setFirstLevel(true);
                FragmentUtils.add(getParentFragmentManager(), fragment, R.id.fl_leader_fragment_container);
            } else {
                LeaderListFragment fragment = LeaderListFragment.getInstance(0);
                FragmentUtils.add(getParentFragmentManager(), fragment, R.id.fl_leader_fragment_container);
            }
        }

    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // Each lazy-load resume sends a new request, and each callback adds a child fragment into
        // the container.
        getData();
    }

    public void getData() {
        presenter.requestFirstLeaderChannel();
    }

    /**
     * The passed presenter must be a LeaderHomePresenter, otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public void setPresenter(LeaderHomeWrapper.Presenter presenter) {
        this.presenter = (LeaderHomePresenter) presenter;
    }

    /**
     * Runs on the main thread because getTopNews touches views when the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshLeaderEvent event) {
        getTopNews();
    }

}

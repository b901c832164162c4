/*
 * Shows a channel's leader list page: a header with up to two leader cover images, optional
 * sub-channel navigation and a live strip, above a paged news list. Refresh and load-more both go
 * through getData, which creates the presenter on first use. On refresh it also asks for the
 * leader list, the child channels and the live list, depending on the site option. Each result
 * comes back through a handle* callback that fills the header views or the news adapter. The
 * site-option checks in initHeadView decide which adapters exist, and the callbacks use those same
 * adapters later.
 */
package com.dravator.basic.main.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.widget.divider.GridItemDecoration;
import com.dravator.basic.common.widget.divider.StyleCardDecoration;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.base.BaseSmartRefreshFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.NewsPropertiesHelper;
import com.dravator.basic.core.utils.ItemDividerUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.RefreshLeaderEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.main.ChannelLiveListparams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.dao.model.response.main.LeaderListResult;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.newlive.NewLivePlatformRetrofitManager;
import com.dravator.basic.dao.presenter.main.LeaderListPresenter;
import com.dravator.basic.dao.wrapper.main.LeaderWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.PolicyLiveAdapter;
import com.dravator.basic.main.adapter.PolicyMidNavAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import app.helper.RxLifecycleUtils;
import app.helper.SiteConfig;
import app.helper.AppFeatureSwitch;

import app.imageloader.ImageLoaderHolder;

import app.route.QueryParser;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.api.MainApi;
import app.api.NewsApi;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/LeaderListStyle4Fragment")
public class LeaderListStyle4Fragment extends BaseSmartRefreshFragment<LeaderListPresenter> implements LeaderWrapper.View {

    /**
     * Comes from the "channel" argument. handleChannelListByCode later overwrites its id and alias
     * with the server values.
     */
    private ChannelBean channelBean;
    private List<ChannelBean> childChannelList;

    private LinearLayout llContainer;
    private ImageView leaderImage1, leaderImage2;
    /**
     * The leaders for the left and right images. They start as the first two list entries and can
     * be replaced by names given in the channel description.
     */
    LeaderBean leaderBeanL, leaderBeanR;
    /**
     * Set only after a non-empty leader list has been shown; goLeaderDetail uses it to bound-check
     * clicks.
     */
    private List<LeaderBean> list;
    /**
     * Injected through setPresenter or created lazily in getData; either way it is created once
     * and reused.
     */
    private LeaderListPresenter presenter;
    private RecyclerView rvMiddleNav;
    private ChannelHeaderListAdapter channelHeaderListAdapter;
    private PolicyMidNavAdapter policyMidNavAdapter;
    private PolicyLiveAdapter policyLiveAdapter;
    private LinearLayout llPolicyLive;
    private RecyclerView rvPolicyLive;

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return ItemDividerUtils.createDefaultDecoration(context);
    }

    @Override
    public BaseQuickAdapter getRecyclerViewAdapter() {
        return new NewsListAdapter(context);
    }

    @Override
    public void initView() {
        super.initView();
        // Read before initHeadView, which dereferences channelBean for the description.
        channelBean = getArguments().getParcelable("channel");
        boolean isStyle2 = AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2;
        // List style 2 uses the card background; every other style uses the login/register
        // background.
        recyclerView.setBackgroundResource(isStyle2 ? R.color.color_card_bg : R.color.login_register_bg);
        initHeadView();
    }

    private void initHeadView() {
        // Builds the header only when adapter.getHeaderLayoutCount() is zero; otherwise the fields set below keep
        // their earlier views.
        if (adapter.getHeaderLayoutCount() > 0) {
            return;
        }
        View headerView;
        int headerId = R.layout.item_header_leader;
        // Site option 48 uses its own header layout and keeps that layout's padding, because the
        // padding below is skipped for it.
        if (SiteConfig.isSiteOption48()) {
            headerId = R.layout.item_header_leader_bh;
        }
        headerView = View.inflate(context, headerId, null);

        int padd = DensityUtils2.dpToPx(8);
        boolean isStyle2 = AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2;
        if (!SiteConfig.isSiteOption48()) {
            // Options 8 and 37 get no left or right padding, option 51 no top padding, and list
            // style 2 no bottom padding. Every other side gets 8dp.
            headerView.setPadding(SiteConfig.isSiteOption8() || SiteConfig.isSiteOption37() ? 0 : padd, SiteConfig.isSiteOption51() ? 0 : padd, SiteConfig.isSiteOption8() || SiteConfig.isSiteOption37() ? 0 : padd, isStyle2 ? 0 : padd);
        }

        TextView tvChannelName = headerView.findViewById(R.id.tv_channel_name);
        String description = channelBean.getDescription();
        if (tvChannelName != null && !TextUtils.isEmpty(description)) {
            // the channel description may carry query parameters after "?"
            int index = description.indexOf("?");
            Map<String, String> queryMap = null;
            if (index < description.length() - 1) {
                String query = description.substring(index + 1);
                queryMap = QueryParser.parse(query);
            }
            if (queryMap != null) {
                String channelName = queryMap.get("title");
                if (!TextUtils.isEmpty(channelName)) {
                    tvChannelName.setText(channelName);
                }
            }
        }
        LinearLayout llMore = headerView.findViewById(R.id.ll_more);
        // The "more" row is hidden for options 22 and 48. Options 8 and 37 hide it again further
        // down.
        llMore.setVisibility(SiteConfig.isSiteOption22() || SiteConfig.isSiteOption48() ? View.GONE : View.VISIBLE);
        llContainer = headerView.findViewById(R.id.ll_container);
        if (!SiteConfig.isSiteOption48()) {
            // 14dp on the left and right, 12dp at the bottom, and a 12dp top (8dp for option 51).
            // Option 48 keeps the layout's own padding.
            llContainer.setPadding(DensityUtils2.dpToPx(14), DensityUtils2.dpToPx(SiteConfig.isSiteOption51() ? 8 : 12), DensityUtils2.dpToPx(14), DensityUtils2.dpToPx(12));
        }
        leaderImage1 = headerView.findViewById(R.id.image1);
        leaderImage2 = headerView.findViewById(R.id.image2);

        // The index picks leaderBeanL (0) or leaderBeanR (1). It is not a direct index into the
        // list.
        leaderImage1.setOnClickListener(v -> goLeaderDetail(0));
        leaderImage2.setOnClickListener(v -> goLeaderDetail(1));

        // Opens the leader overview with the channel name as its title. Under option 48 this
        // listener is replaced by an empty one.
        headerView.setOnClickListener(v -> ARouter.getInstance().build("/main/LeaderMoreActivity")
                .withString("title", channelBean != null ? channelBean.getName() : "").navigation());
        if (SiteConfig.isSiteOption8() || SiteConfig.isSiteOption37()) {
            headerView.setBackgroundColor(getResources().getColor(R.color.white));
            rvMiddleNav = headerView.findViewById(R.id.rv_middle_nav);
            llMore.setVisibility(View.GONE);
            // The middle navigation only becomes visible when checkStoreMarket returns false;
            // otherwise it keeps the layout's default visibility.
            if (!AppThemeInstance.getInstance().checkStoreMarket(context)) {
                rvMiddleNav.setVisibility(View.VISIBLE);
            }
            // Created only for options 8 and 37. handleChannelListByCode writes into it for those
            // sites.
            channelHeaderListAdapter = new ChannelHeaderListAdapter(context);
            rvMiddleNav.setAdapter(channelHeaderListAdapter);
        }
        if (SiteConfig.isSiteOption48()) {
            headerView.setOnClickListener(v -> {

            });
            rvMiddleNav = headerView.findViewById(R.id.rv_middle_nav);
            if (!AppThemeInstance.getInstance().checkStoreMarket(context)) {
                rvMiddleNav.setVisibility(View.VISIBLE);
            }
            rvMiddleNav.setLayoutManager(new GridLayoutManager(context, 2));
            // The decoration is added only once, so a header that is inflated again does not stack
            // spacing.
            if (rvMiddleNav.getItemDecorationCount() == 0) {
                rvMiddleNav.addItemDecoration(new GridItemDecoration(DensityUtils.dpToPx(context, 12)));
            }
            // Created only for option 48. handleChannelListByCode fills it with the child
            // channels.
            policyMidNavAdapter = new PolicyMidNavAdapter();
            policyMidNavAdapter.setOnItemClickListener((adapter, v, position) -> {
                ChannelBean channelBean1 = (ChannelBean) adapter.getItem(position);
                NavigationUtils.openChannel(context, channelBean1);
            });
            rvMiddleNav.setAdapter(policyMidNavAdapter);

            llPolicyLive = headerView.findViewById(R.id.ll_policy_live);
            rvPolicyLive = headerView.findViewById(R.id.rv_policy_live);
            rvPolicyLive.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            if (rvPolicyLive.getItemDecorationCount() == 0) {
                rvPolicyLive.addItemDecoration(new StyleCardDecoration(DensityUtils.dpToPxFromSystem(16), 0, DensityUtils.dpToPxFromSystem(8), 0, DensityUtils.dpToPxFromSystem(8), DensityUtils.dpToPxFromSystem(16)));
            }
            // Created only for option 48. getColumnLiveList fills it, and getData calls that only
            // for option 48.
            policyLiveAdapter = new PolicyLiveAdapter();
            policyLiveAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    LiveNewBean liveNewBean = (LiveNewBean) adapter.getItem(position);
                    NavigationUtils.openLiveNews(context, liveNewBean);
                }
            });
            rvPolicyLive.setAdapter(policyLiveAdapter);
        }
        adapter.addHeaderView(headerView);
    }

    @Override
    public void onLazyLoadResume() {
        // Every lazy resume shows the loading state and reloads from the first page.
        super.onLazyLoadResume();
        showLoading();
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        getData();
    }

    @Override
    public void onRefresh() {
        // The base refresh runs first, before getData reads isRefresh and pageNo.
        super.onRefresh();
        getData();
        // Posted right after the requests are sent; it does not wait for their results.
        EventBus.getDefault().post(new RefreshLeaderEvent());
    }

    @Override
    public void setPresenter(LeaderWrapper.Presenter presenter) {
        this.presenter = (LeaderListPresenter) presenter;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        List<?> newsList = adapter.getData();
        // Each adapter item is taken to be a NewsItemBean.
        NewsItemBean newsBean = (NewsItemBean) newsList.get(position);
        NavigationUtils.openNews(context, newsBean);
    }

    private void getData() {
        // Creating the presenter here covers a load that runs before setPresenter has injected
        // one.
        if (presenter == null) {
            presenter = new LeaderListPresenter(getContext(), this);
            presenter.start();
        }
        // The header data (leaders, child channels, live list) is requested only on refresh.
        // Load-more fetches just the next news page.
        if (isRefresh) {
            if (SiteConfig.isSiteOption8() || SiteConfig.isSiteOption48() || SiteConfig.isSiteOption37()) {
                requestChildChannelList();
            }
            // Uses the current pageNo, which on refresh is the base class's first page.
            presenter.requestLeaderList(pageNo, 0);
            if (SiteConfig.isSiteOption48()) {
                getColumnLiveList("policylive");
            }
        }
        NewsContentListParams newsContentListParams = new NewsContentListParams();
        if (channelBean != null) {
            String channelId = channelBean.getId();
            newsContentListParams.setChannelId(channelId);
            // When the channel has no id, the request carries a JSON path built from the channel
            // alias instead.
            if (TextUtils.isEmpty(channelId)) {
                String jsonPath = String.format("https://news.example/json/channel/%s/list.json", channelBean.getAlias());
                newsContentListParams.setJsonPath(jsonPath);
            }
        }
        newsContentListParams.setPageNum(pageNo);
        newsContentListParams.setPageSize(pageSize);
        presenter.requestNewsData(newsContentListParams);
    }

    /**
     * Copies the channel's lookup fields into a cached request. channelBean must already be set,
     * which it is for the sites that reach this call.
     */
    public void requestChildChannelList() {
        ChannelListParams params = new ChannelListParams();
        params.setCode(channelBean.getAlias());
        params.setJsonPath(channelBean.getChannelInfoJsonPath());
        params.setUseCache(true);
        params.setLongCode(channelBean.getLongCode());
        params.setSourceType(channelBean.getSourceType());
        params.setOtherChannel(channelBean.getOtherChannel());
        params.setOtherSite(channelBean.getOtherSite());
        presenter.requestChannelListByCode(params);
    }

    @Override
    public void handleChannelListByCode(ChannelListResult result) {
        if (result != null && result.getList() != null) {
            // Creates a channel when none exists, so the id and alias from the result have
            // somewhere to go.
            if (channelBean == null) {
                channelBean = new ChannelBean();
            }
            channelBean.setId(result.getId());
            channelBean.setAlias(result.getAlias());
            // A result with a null list is ignored entirely, so neither the channel nor the header
            // changes.
            childChannelList = result.getList();
            if (SiteConfig.isSiteOption48()) {
                policyMidNavAdapter.setList(childChannelList);
            } else {
                // The header adapter is cleared and refilled after 100 ms on a Handler bound to
                // the calling thread's looper.
                Handler handler = new Handler();
                ChannelHeaderData channelHeaderData = new ChannelHeaderData(20003, childChannelList);
                handler.postDelayed(() -> {
                    channelHeaderListAdapter.clear();
                    channelHeaderListAdapter.addItem(channelHeaderData);
                    channelHeaderListAdapter.notifyDataSetChanged();
                }, 100);
            }
        }
    }

    @Override
    public void handleError(boolean isRefresh, String url, int code, String msg) {
        // Both the refresh and load-more indicators are stopped, because the error can come from
        // either kind of request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        hideEmptyLayout();
        ToastUtils2.show(msg);
    }

    @Override
    public void showLoading() {
        // In the special list group, the scroll view is shown and the empty view switches to error
        // type 25 instead of the base loading state.
        if (AppFeatureSwitch.isSpecialListGroup()) {
            scrollView.setVisibility(View.VISIBLE);
            emptyView.setErrorType(25);
        } else {
            super.showLoading();
        }
    }

    @Override
    public void handleLeaderList(LeaderListResult leaderListResult) {
        // A null result or an empty list hides the whole leader container. The previous leader
        // fields and list stay in place.
        if (leaderListResult == null) {
            llContainer.setVisibility(View.GONE);
            return;
        }
        List<LeaderBean> list = leaderListResult.getList();
        if (list == null || list.isEmpty()) {
            llContainer.setVisibility(View.GONE);
        } else {
            hideEmptyLayout();
            llContainer.setVisibility(View.VISIBLE);
            leaderBeanL = list.get(0);
            // With a single leader, the right slot is cleared so its image is hidden below.
            if (list.size() >= 2) {
                leaderBeanR = list.get(1);
            } else {
                leaderBeanR = null;
            }

            // channelBean must be non-null here. The description is parsed the same way as in
            // initHeadView.
            String description = channelBean.getDescription();

            // leaders named in the description override the default order
            if (!TextUtils.isEmpty(description)) {
                int index = description.indexOf("?");
                Map<String, String> queryMap = null;
                if (index < description.length() - 1) {
                    String query = description.substring(index + 1);
                    queryMap = QueryParser.parse(query);
                }
                if (queryMap != null) {
                    String leaderL = queryMap.get("leaderL");
                    String leaderR = queryMap.get("leaderR");
                    // Each item is checked against leaderL first, so a name equal to both only
                    // fills the left slot. For example, with items [A, B, C], leaderL=C and
                    // leaderR=A, the left slot shows C and the right slot shows A.
                    for (LeaderBean leaderBean : list) {
                        if (!TextUtils.isEmpty(leaderL) && TextUtils.equals(leaderBean.getLeaderName(), leaderL)) {
                            leaderBeanL = leaderBean;
                        } else if (!TextUtils.isEmpty(leaderR) && TextUtils.equals(leaderBean.getLeaderName(), leaderR)) {
                            leaderBeanR = leaderBean;
                        }
                    }
                }
            }
            // Options 8 and 37 use ImageLoader2; the other sites load through ImageLoaderHolder
            // with a default placeholder.
            if (SiteConfig.isSiteOption8() || SiteConfig.isSiteOption37()) {
                ImageLoader2.loadImage(2, context, leaderImage1, leaderBeanL.getCoverImg(), 4);
            } else {
                ImageLoaderHolder.newConfigBuilder(context).placeholder(R.drawable.vc_default_image_2_1).load(leaderBeanL.getCoverImg()).into(leaderImage1);
            }
            if (leaderBeanR == null) {
                leaderImage2.setVisibility(View.GONE);
            } else {
                leaderImage2.setVisibility(View.VISIBLE);
                if (SiteConfig.isSiteOption8() || SiteConfig.isSiteOption37()) {
                    ImageLoader2.loadImage(2, context, leaderImage2, leaderBeanR.getCoverImg(), 4);
                } else {
                    ImageLoaderHolder.newConfigBuilder(context).placeholder(R.drawable.vc_default_image_2_1).load(leaderBeanR.getCoverImg()).into(leaderImage2);
                }
            }
            // Saved only after the images are bound, so clicks before the first non-empty result
            // do nothing.
            this.list = list;
        }
    }

    private void goLeaderDetail(int position) {
        // Position 1 needs at least two items, and a null slot is also rejected below.
        if (list == null || list.isEmpty() || position >= list.size()) {
            return;
        }
        LeaderBean leaderBean = (position == 1 ? leaderBeanR : leaderBeanL);
        if (leaderBean == null) {
            return;
        }
        // Option 37 opens the leader's channel; every other site opens the leader detail screen
        // with the bean attached.
        if (SiteConfig.isSiteOption37()) {
            NavigationUtils.openVirtualChannel(context, "", "", leaderBean.getChannelCode());
        } else {
            ARouter.getInstance().build(NavigationUtils.getLeaderDetailPath()).withParcelable("LEADER_DATA", leaderBean).navigation();
        }
    }

    @Override
    public void handleNewsListResult(NewsContentResult newsContentResult) {
        hideEmptyLayout();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // On refresh the adapter data is replaced and an empty result shows the no-content view;
        // on load-more the items are appended.
        List<NewsItemBean> list = newsContentResult.getList();
        if (isRefresh) {
            adapter.setNewInstance(list);
            if (adapter.getItemCount() == 0) {
                showNoContent();
            }
        } else {
            adapter.addData(list);
        }
        // Extra properties are fetched for the items just received and merged into the adapter
        // when they arrive.
        NewsPropertiesHelper.loadNewsProperties(newsContentResult.getList(), this::mergePropertiesResult);
    }

    /**
     * Matches the Kotlin callback that loadNewsProperties takes. The merge only happens when the
     * adapter is a NewsListAdapter.
     */
    private Unit mergePropertiesResult(NewsPropertiesResult result) {
        BaseQuickAdapter adapter = this.adapter;
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).mergePropertiesResult(result);
        }
        return null;
    }

    public void getColumnLiveList(String columnCode) {
        ChannelLiveListparams channelLiveListparams = new ChannelLiveListparams();
        channelLiveListparams.setColumnCode(columnCode);
        // Always asks for the first page of 20 items; there is no paging for the live strip.
        channelLiveListparams.setPageNum(1);
        channelLiveListparams.setPageSize(20);
        // The request runs on the IO scheduler, delivers on the main thread and is bound to this
        // view's lifecycle.
        NewLivePlatformRetrofitManager.getInstance().createService(NewsApi.class).getColumnLiveList(channelLiveListparams.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(this))
                .subscribe(new Observer<NewsLiveContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsLiveContentResult newsLiveContentResult) {
                        List<LiveNewBean> list = newsLiveContentResult.getList();
                        // An empty or null list hides the live section. Errors are ignored, so on
                        // failure the section keeps its earlier state.
                        if (list == null || list.isEmpty()) {
                            llPolicyLive.setVisibility(View.GONE);
                        } else {
                            llPolicyLive.setVisibility(View.VISIBLE);
                            policyLiveAdapter.setList(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}

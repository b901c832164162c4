/*
 * Drives a refreshable news list. Subclasses fetch pages through requestNewsList. handleNewsList
 * removes repeats from each batch, puts it in the adapter, then starts async loads of NRR praise
 * data and per-item properties, which are merged into the NewsListAdapter when they arrive. Row
 * button clicks go through a lazily built presenter; its callbacks and the EventBus subscribers
 * adjust counts kept in the adapter's properties and rebind rows with payloads. Optional video
 * auto play runs through a ScrollCalculatorHelper fed by scroll events, and the shared audio
 * player is matched to this list by the fragment's hash code. The first refresh can also compare a
 * server safe-mode flag with the stored one and restart the app when they differ.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.service.EldeRoService;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.arouter.FinishCallback;
import com.dravator.basic.core.databinding.FragmentBaseNewsListBinding;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.ScrollCalculatorHelper;
import com.dravator.basic.core.utils.NewsPropertiesHelper;
import com.dravator.basic.core.utils.RecyclerDividerHelper;
import com.dravator.basic.core.utils.PageInfoUtils;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.db.entities.NRRPraiseData;
import com.dravator.basic.dao.model.events.AddCollectionEvent;
import com.dravator.basic.dao.model.events.AudioPlayChangeEvent;
import com.dravator.basic.dao.model.events.CancelCollectionEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.MediaFollowEvent;
import com.dravator.basic.dao.model.events.NRRPraiseEvent;
import com.dravator.basic.dao.model.events.NewsListVideoAutoPlayEvent;
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent;
import com.dravator.basic.dao.model.events.ReadCountEvent;
import com.dravator.basic.dao.model.events.RefreshNewPropertiesEvent;
import com.dravator.basic.dao.model.events.StateEvent;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsNRRPraiseData;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.main.BaseNewsListFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.BaseNewsListFragmentWrapper;
import com.dravator.module_uar.bean.param.PageInfoBean;

import stat.ContentStatEvent;

import behavior.NewsBehaviorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.helper.SiteConfig;
import app.helper.AppFeatureSwitch;
import app.helper.StatisticParamsUtils;
import app.helper.NewsHelper;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.player.VideoManager;

/**
 * Base for news lists. Subclasses load data in requestNewsList and pass it to handleNewsList. Row
 * clicks and the @Subscribe methods keep follow, praise, collect, read and audio state in the
 * NewsListAdapter properties.
 */
public class BaseNewsListFragment extends NewsCard3Fragment<FragmentBaseNewsListBinding> implements BaseRecyclerAdapter.OnItemViewClickListener {

    /**
     * Items seen since the last refresh, used by distinct to drop repeats across pages. It is
     * created on first use and cleared at the start of each refreshed batch, so it only ever holds
     * the items of the current list.
     */
    protected Set<NewsItemBean> newsSets;
    /**
     * Built lazily by getBaseNewsPresenter and destroyed and nulled in onDestroy, so code should
     * reach it through that getter and not read the field directly.
     */
    protected BaseNewsListFragmentWrapper.Presenter baseNewsPresenter;
    /**
     * Set to true once any loaded batch contains an NRR item, and never reset. Only then does
     * onLoginChangedEvent rebind rows with the JSON payload.
     */
    private boolean hasNrr;
    /**
     * Safe-mode flag read from preferences in initData. The site-info callback in onRefresh
     * compares the server value against it to decide whether to restart the app.
     */
    private boolean isOpenSafeMode;
    /**
     * Starts true and is cleared by the first refresh that checks safe mode, so site info is
     * requested at most once per fragment instance.
     */
    private boolean isRequestSiteInfo = true;

    protected RelativeLayout rootView;

    /**
     * Created only in addScrollAutoPlayListener, that is, only when news-list auto play is
     * switched on. autoPlayVideo and onAutoPlayEvent call it without their own null check.
     */
    protected ScrollCalculatorHelper scrollCalculatorHelper;//滚动计算


    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Cached here so the later site-info check in onRefresh can tell whether the server flag
        // has changed since startup.
        isOpenSafeMode = SpUtils.getBoolean(context, "KEY_IS_OPEN_SAFE_MODE");
        // All adapter wiring below applies only to NewsListAdapter. A subclass that returns a
        // different adapter from getRecyclerAdapter gets no row button clicks, no list id and no
        // audio flag.
        if (adapter instanceof NewsListAdapter) {
            NewsListAdapter newsAdapter = (NewsListAdapter) adapter;
            newsAdapter.setOnItemViewClickListener(this);
            // This hash identifies the list to the audio player. updateAudioPlayer rewrites the
            // playlist only when the player's page hash equals this value.
            newsAdapter.setListTypeId(this.hashCode());
            // When the site allows list audio, rows are playable on any page except one whose
            // fragment class name contains SubscribeNewsFragment. Otherwise the activity's class
            // name must also contain MediaDetailActivity.
            if (SiteConfig.isListAudioPlayable()){//音频切换
                newsAdapter.setAudioPlayable(!getClass().getName().contains("SubscribeNewsFragment"));
            }else {
                newsAdapter.setAudioPlayable(!getClass().getName().contains("SubscribeNewsFragment") && activity.getClass().getName().contains("MediaDetailActivity"));
            }
        }
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        rootView = viewBinding.baseRoot;
        // Tapping the loading or empty view reruns the subclass request without changing the
        // refresh state.
        viewBinding.emptyView.setOnLayoutClickListener(view -> requestNewsList());
        // The scroll listener and its helper exist only under this switch. handleNewsList checks
        // the same switch before calling autoPlayVideo, so the helper is never used there when it
        // is absent.
        if (AppFeatureSwitch.isAutoPlayVideoInNewsList()) {
            addScrollAutoPlayListener();
        }
    }

    public void addScrollAutoPlayListener(){

        // Builds the vertical window in which a video may auto play. Top is dimen49 plus the
        // status bar; the bottom edge is the screen height minus dimen49 and the navigation bar.
        // For example, a 2000 px screen with dimen49 of 147, a 60 px status bar and a 90 px nav
        // bar gives a window from 207 to 1763.
        int height = CommonUtil.getScreenHeight(context);
        int bottom = context.getResources().getDimensionPixelSize(R.dimen.dimen49) + StatusBarUtils.getNavigationBarHeight(context);
        int top = context.getResources().getDimensionPixelSize(R.dimen.dimen49) + CommonUtil.getStatusBarHeight(context);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_view, top, height - bottom);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The last positions passed to the helper. They change only when the first visible row
            // changes, because onScrolled returns early otherwise.
            int firstVisiblePosition, lastVisiblePosition;


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                // Scroll-state changes are acted on only while the refresh layout is idle or being
                // pulled down. When handleScrollState returns true and noMoreData is false, the
                // next page is requested directly through onLoadMore.
                if (refreshLayout.getState() == RefreshState.None || refreshLayout.getState() == RefreshState.PullDownToRefresh) {
                    if (scrollCalculatorHelper.handleScrollState(view, scrollState) && !noMoreData) {
                        onLoadMore(refreshLayout);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView view, int x, int y) {
                super.onScrolled(view, x, y);
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                if (layoutManager != null) {
                    // Small scrolls that keep the same first row are ignored. For example, moving
                    // within row 4 does nothing until row 5 becomes first, so the helper
                    // recalculates once per row change.
                    if (firstVisiblePosition == layoutManager.findFirstVisibleItemPosition()) {
                        return;
                    }

                    // Both positions stay adapter positions, as the helper's playing position is
                    // one.
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                    scrollCalculatorHelper.onScroll(firstVisiblePosition, lastVisiblePosition);
                }
            }
        });
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return RecyclerDividerHelper.createDivider(context);
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // initData depends on this concrete type to register the click listener, list id and audio
        // flag.
        return new NewsListAdapter(context);
    }

    /**
     * Bridges presenter results back into the fragment's count and rebind logic. It holds no state
     * of its own.
     */
    public class PresenterView implements BaseNewsListFragmentWrapper.View {

        /**
         * The presenter is kept by the fragment through getBaseNewsPresenter, so nothing is stored
         * here.
         */
        @Override
        public void setPresenter(BaseNewsListFragmentWrapper.Presenter presenter) {

        }

        /**
         * The body is empty, so a failed request leaves counts and rows exactly as they were
         * before the tap.
         */
        @Override
        public void handleError(boolean isUserCode, String msg, int code, String subCode) {

        }

        @Override
        public void handleAddSubscribe(CommonResponse commonResponse, FollowMediaParams followMediaParams) {
            // Both follow and unfollow results rebind every row, since several rows can show the
            // same media's follow state.
            handleFollowSubscribe();
        }

        @Override
        public void handleDelSubscribe(CommonResponse commonResponse, FollowMediaParams followMediaParams) {
            handleFollowSubscribe();
        }

        @Override
        public void handleAddCollect(NewsCollectBean newsCollectBean) {
            // Collect results adjust the stored count by news id: 1 adds one, 0 removes one with a
            // floor of zero.
            handleNewsCollect(newsCollectBean.getId(), 1);
        }

        @Override
        public void handleCancelCollect(NewsCollectBean newsCollectBean) {
            handleNewsCollect(newsCollectBean.getId(), 0);
        }

        @Override
        public void handleAddPraise(NewsPraiseBean newsPraiseBean) {
            handleNewsPraise(newsPraiseBean.getId(), 1);
        }

        @Override
        public void handleAddPraiseByUser(NewsNRRPraiseData newsPraiseBean, String newsId) {
            // Takes the two-argument overload, so isBack is false: a toast may show and a local
            // praise record is inserted.
            handleNewsPraiseByUser(newsPraiseBean, newsId);
        }

        @Override
        public void handleCancelPraise(NewsPraiseBean newsPraiseBean) {
            handleNewsPraise(newsPraiseBean.getId(), 0);
        }
    }

    public BaseNewsListFragmentWrapper.Presenter getBaseNewsPresenter() {
        // Created on first use, and again after onDestroy has nulled it.
        if (baseNewsPresenter == null) {
            baseNewsPresenter = new BaseNewsListFragmentPresenter(context, new PresenterView());
        }
        return baseNewsPresenter;
    }

    /**
     * 关注/取消关注
     */
    private void followSubscribe(String mediaId, boolean isSubscribe) {
        FollowMediaParams followMediaParams = new FollowMediaParams();
        followMediaParams.setMediaId(mediaId);
        followMediaParams.setUserId(UserManager2.getInstance().getUserId());
        // The flag is the current state, so the call toggles it: a subscribed media gets a delete
        // request and an unsubscribed one gets an add request.
        if (isSubscribe) {
            getBaseNewsPresenter().requestDelSubscribe(followMediaParams);
        } else {
            getBaseNewsPresenter().requestAddSubscribe(followMediaParams);
        }
    }

    public void handleFollowSubscribe() {
        if (adapter instanceof NewsListAdapter) {
            // The count starts at 0 and includes headers. The hotTodayType payload lets the
            // adapter do a partial bind of each row.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), NewsListAdapter.hotTodayType);
        }
    }

    /**
     * 进入评论卷列表
     */
    public void gotoCommentARouter(NewsItemBean newsItemBean) {
        // With the switch on, the comment page opens directly with the item's comment, check and
        // shield flags as 1 or 0. Otherwise the news item itself opens.
        if (AppFeatureSwitch.isListCommentBtnSkipCommentPage()) {
            CommentActionBean commentActionBean = new CommentActionBean();
            commentActionBean.setIsComment(newsItemBean.isComment() ? 1 : 0);
            commentActionBean.setIscheck(newsItemBean.isCheck() ? 1 : 0);
            commentActionBean.setIsShield(newsItemBean.isShield() ? 1 : 0);
            commentActionBean.setCommentTotal(newsItemBean.getCommentCount());
            PageInfoBean pageInfo = StatisticParamsUtils.buildPageInfo(newsItemBean.getChannelId(), newsItemBean.getChannelName(), newsItemBean);
            // Content type 11 opens the my-comments page keyed by the item id. Every other type
            // opens the news comments page keyed by the content id.
            if (newsItemBean.getContentType() == 11) {
                commentActionBean.setId(newsItemBean.getId());
                NavigationUtils.openMyComments(commentActionBean, activity, pageInfo);

            } else {
                commentActionBean.setId(newsItemBean.getContentId());
                NavigationUtils.openNewsComments(commentActionBean, activity, pageInfo);

            }

        } else {

            NavigationUtils.openNews(context, newsItemBean);
        }
    }

    @Override
    public void itemViewClick(BaseRecyclerAdapter adapter, View view, int position) {
        NewsItemBean item = (NewsItemBean) adapter.getItemOrNull(position);
        int vId = view.getId();
        // Dispatches on the tapped child view's id. Taps on any other child fall through and do
        // nothing.
        if (vId == R.id.follow_btn) {
            // Only following requires login. A logged-out tap opens login and sends no request.
            if (UserManager2.getInstance().isLogin()) {
                MediaBean mediaBean = item.getMediaBean();
                if (mediaBean != null) {
                    followSubscribe(mediaBean.getMediaId(), mediaBean.getIsSubScribe() == 1);
                    // Passes true when the tap follows, that is, when the old state was not 1, and
                    // false when it unfollows.
                    PageInfoUtils.reportEventAction(mediaBean.getIsSubScribe() != 1, 1, mediaBean.getMediaId());
                }
            } else {
                NavigationUtils.openLogin(activity);
            }
        } else if (vId == R.id.tv_praise || vId == R.id.praiseLayout) {
            onClickPraiseBtn(position, item);
        } else if (vId == R.id.tv_comment || vId == R.id.commentLayout) {
            gotoCommentARouter(item);
        } else if (vId == R.id.tv_collect || vId == R.id.collectLayout) {
            onClickCollectBtn(item);
        } else if (vId == R.id.tv_nrr_love) {
            onClickNRRPraiseBtn(position, item);
        }
    }

    public void onClickCollectBtn(NewsItemBean newsItemBean) {
        // The collected state is read before the request and decides its direction. The displayed
        // count changes only when the presenter result or a collection event arrives.
        NewsPropertiesBean properties = ((NewsListAdapter) adapter).getPropertiesOf(newsItemBean);
        if (properties.isCollected()) {
            // Statistics and the behavior record are logged for every item type, even a
            // non-article without a subscribe flag, for which no request is sent.
            AppStatisticUtils.getInstance().cancelCollect(StatisticParamsUtils.buildStatisticParams(newsItemBean));
        } else {
            AppStatisticUtils.getInstance().collect(StatisticParamsUtils.buildStatisticParams(newsItemBean));

        }
        ContentStatEvent statEvent = new ContentStatEvent();
        statEvent.setId(newsItemBean.getId());
        statEvent.setTitle(newsItemBean.getTitle());
        statEvent.setUrl(newsItemBean.getUrl());
        statEvent.setPublishTime(newsItemBean.getPublishTime());
        statEvent.setChannelId(newsItemBean.getChannelId());
        statEvent.setCoverImage(newsItemBean.getMCoverImg_s());
        NewsBehaviorManager.getInstance().recordCollect(statEvent);
        // 点击收藏图标是请求收藏/取消收藏状态，不是请求收藏列表
        if (newsItemBean.isArticle()) {
            if (properties.isCollected()) {
                CancelCollectParams cancelCollectParams = new CancelCollectParams();
                cancelCollectParams.setContentIds(newsItemBean.getId());
                getBaseNewsPresenter().cancelCollect(cancelCollectParams);
            } else {
                AddCollectParams addCollectParams = new AddCollectParams();
                addCollectParams.setContentId(newsItemBean.getId());
                getBaseNewsPresenter().addCollect(addCollectParams);
            }
        } else {
            if (newsItemBean.isSubscribe()) {
                if (newsItemBean.getMediaBean() != null) {
                    MediaAddCollectParams params = new MediaAddCollectParams();
                    params.setContentId(newsItemBean.getId());
                    params.setMediaId(newsItemBean.getMediaBean().getMediaId());
                    params.setUserId(UserManager2.getInstance().getUserId());
                    if (properties.isCollected()) {
                        getBaseNewsPresenter().requestMediaDelCollect(params);
                    } else {
                        getBaseNewsPresenter().requestMediaAddCollect(params);
                    }
                }
            }
        }
    }

    /**
     * 点赞点击逻辑实现
     */
    public void onClickNRRPraiseBtn(int position, NewsItemBean newsItemBean) {
        // Any of these guards returns before the database is touched: a true login check, a fast
        // repeated click or a null item.
        if (NavigationUtils.checkLoginOrToast()) {
            return;
        }

        if (ClickUtils.isFastClick()) {
            return;
        }
        if (newsItemBean == null) {
            return;
        }
        // A stored record for this news id and user means the praise was already given. In that
        // case nothing is sent and no statistics are recorded.
        NRRPraiseData data = AppDataBase.getInstance(context)
                .nrrPraiseDao()
                .query(newsItemBean.getId(), UserManager2.getInstance().getUserId());
        if (data == null || TextUtils.isEmpty(data.getId())) {
            //本地是没有的
            //请求网络
            NewsAddPraiseParams params = new NewsAddPraiseParams();
            params.setId(newsItemBean.getId());
            // Type 501 is passed as is. The NRR count itself is updated later through
            // handleNewsPraiseByUser.
            params.setType(501);
            getBaseNewsPresenter().addPraise(params);
            ContentStatEvent statEvent = new ContentStatEvent();
            statEvent.setId(newsItemBean.getId());
            statEvent.setTitle(newsItemBean.getTitle());
            statEvent.setUrl(newsItemBean.getUrl());
            statEvent.setPublishTime(newsItemBean.getPublishTime());
            statEvent.setChannelId(newsItemBean.getChannelId());
            statEvent.setCoverImage(newsItemBean.getMCoverImg_s());
            NewsBehaviorManager.getInstance().recordPraise(statEvent);
        }

    }

    /**
     * 点赞点击逻辑实现
     */
    public void onClickPraiseBtn(int position, NewsItemBean newsItemBean) {

        // Drops rapid repeat taps before any statistics are recorded or any request is sent.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // The current praise state picks both the statistic (like or cancelLike) and the request
        // direction. The behavior record is written only for a new praise.
        NewsPropertiesBean properties = ((NewsListAdapter) adapter).getPropertiesOf(newsItemBean);
        if (!properties.isPraise()) {
            ContentStatEvent statEvent = new ContentStatEvent();
            statEvent.setId(newsItemBean.getId());
            statEvent.setTitle(newsItemBean.getTitle());
            statEvent.setUrl(newsItemBean.getUrl());
            statEvent.setPublishTime(newsItemBean.getPublishTime());
            statEvent.setChannelId(newsItemBean.getChannelId());
            statEvent.setCoverImage(newsItemBean.getMCoverImg_s());
            NewsBehaviorManager.getInstance().recordPraise(statEvent);

            AppStatisticUtils.getInstance().like(StatisticParamsUtils.buildStatisticParams(newsItemBean));
        } else {
            //取消
            AppStatisticUtils.getInstance().cancelLike(StatisticParamsUtils.buildStatisticParams(newsItemBean));
        }

        // Articles send a praise or cancel request keyed by the item id. Subscribed media items
        // use the media API; other items only get statistics.
        if (newsItemBean.isArticle()) {
            NewsAddPraiseParams newsAddPraiseParams = new NewsAddPraiseParams();
            newsAddPraiseParams.setId(newsItemBean.getId());
            if (properties.isPraise()) {
                getBaseNewsPresenter().cancelPraise(newsAddPraiseParams);
            } else {
                getBaseNewsPresenter().addPraise(newsAddPraiseParams);
            }
        } else {
            if (newsItemBean.isSubscribe()) {
                if (newsItemBean.getMediaBean() != null) {
                    AddPraiseParams params = new AddPraiseParams();
                    // The content id here comes from the MediaBean's own id, not the item id used
                    // by the collect path.
                    params.setContentId(newsItemBean.getMediaBean().getId());
                    params.setUserId(UserManager2.getInstance().getUserId());
                    if (properties.isPraise()) {
                        getBaseNewsPresenter().mediaDelPraise(params);
                    } else {
                        getBaseNewsPresenter().mediaAddPraise(params);
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        super.onItemClick(adapter, view, position);
        // getItem is used only when it yields a NewsItemBean. Other row types skip opening but
        // still reach the rebind below.
        Object object = adapter.getItem(position);
        if (object instanceof NewsItemBean) {
            NewsItemBean item = (NewsItemBean) object;
            //截取掉innerModuleJSB|的字符串--15个字符
            if (item != null && !TextUtils.isEmpty(item.getUrl()) && item.getUrl().startsWith("innerModuleJSB|")) {
                // The part after the prefix opens through EldeRoService. The early return skips
                // normal news opening and the row refresh below.
                String url = item.getUrl().substring(15);
                ARouter.getInstance().navigation(EldeRoService.class).openUrl(context, url);
                return;
            }
            AudioBean audioBean = new AudioBean();
            // Content types 5 and 15 open with an AudioBean whose fromType is 2. Other types pass
            // a default AudioBean.
            if (item.getContentType() == 5 || item.getContentType() == 15) {
                audioBean.setFromType(2);
            }
            NavigationUtils.openNewsFromView(view, context, item, audioBean, null);
        }
        // For adapters that are not BaseRecyclerAdapter, the clicked row is rebound. The header
        // count is added to the position, and the data position itself is the payload.
        if (!(adapter instanceof BaseRecyclerAdapter)) {
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), position);
        }
    }


    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // Loading starts when the page first becomes visible through lazy loading, rather than at
        // creation.
        requestNewsList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field lets getBaseNewsPresenter build a fresh presenter if the fragment is
        // used again.
        if (null != baseNewsPresenter) {
            baseNewsPresenter.destroy();
            baseNewsPresenter = null;
        }
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        // Tells the visible rows, through a payload, that the page was paused. onResumeLoaded
        // sends the matching resume payload.
        notifyNewsListVisibility(NewsListAdapter.pauseVisibilityPayload);
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        notifyNewsListVisibility(NewsListAdapter.resumeVisibilityPayload);
    }


    public void notifyNewsListVisibility(final int visibilityState) {
        // The 100 ms delay lets layout settle before the visible range is read. The work is
        // skipped unless the manager is linear and the adapter is a NewsListAdapter.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                if (!(adapter instanceof NewsListAdapter)) {
                    return;
                }
                NewsListAdapter newsAdapter = (NewsListAdapter) adapter;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int begin = linearLayoutManager.findFirstVisibleItemPosition();
                int end = linearLayoutManager.findLastVisibleItemPosition();
                // The count is taken before clamping. With rows 3 to 7 visible it is 4, so 5 rows
                // from position 3 are rebound.
                int itemCount = end - begin;
                if (begin < 0) {
                    begin = 0;
                }
                newsAdapter.notifyItemRangeChanged(begin, itemCount + 1, visibilityState);
            }
        }, 100);
    }

    public void handleNewsList(List<NewsItemBean> data) {
        hideEmptyLayout();
        if (data != null && !data.isEmpty()) {
            // distinct removes repeats from the list in place, so every later step sees only new
            // items.
            distinct(data);
            // A refresh replaces the list and scrolls to the top. Loading more appends and then
            // resyncs the audio playlist.
            if (isRefresh) {
                adapter.setList(data);
                scrollToTop();
                if (AppFeatureSwitch.isAutoPlayVideoInNewsList()) {
                    autoPlayVideo();
                }
            } else {
                adapter.addData(data);
                updateAudioPlayer();
            }
            // Both async loads run for the batch just added, after it is in the adapter, so their
            // results can find the rows.
            handleSpacialNews(data);
            requestNewsProperties(data);
        } else {
            // An empty refresh clears the list and shows the no-content view. An empty load-more
            // leaves the list as it was.
            if (isRefresh) {
                adapter.setList(new ArrayList<>());
                if (adapter.getItemCount() == 0) {
                    showNoContent();
                }
            }
        }
        // Runs on every path, so the refresh or load-more spinner always stops.
        finishRefreshLayout();
    }

    public void hideEmptyLayout() {
        // The loading and no-content states both live in the nested scroll view; hiding it reveals
        // the list.
        viewBinding.nestedScrollView.setVisibility(View.GONE);
    }

    public void showLoading() {
        viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
        if (AppFeatureSwitch.isNewLoadingStyle()) {
            // The error type values 25, 2 and 9 are passed to the empty view as is.
            viewBinding.emptyView.setErrorType(25);
        } else {
            viewBinding.emptyView.setErrorType(2);
        }
    }

    public void showNoContent() {
        viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
        viewBinding.emptyView.setErrorType(9);
    }

    public void refresh() {
        // Clearing the no-more-data flag first lets load-more run again after the list is
        // reloaded.
        refreshLayout.setNoMoreData(false);
        onRefresh(refreshLayout);
    }

    public void refreshNewsItem(String articleId) {
        if (adapter instanceof NewsListAdapter) {
            List<NewsItemBean> list = adapter.getData();
            // Only the first row whose id matches is rebound, offset by the header count. An
            // unknown id changes nothing.
            for (int i = 0; i < list.size(); i++) {
                NewsItemBean itemBean = list.get(i);
                if (TextUtils.equals(itemBean.getId(), articleId)) {
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                    break;
                }
            }
        }
    }

    public void distinct(List<NewsItemBean> data) {
        if (data != null && !data.isEmpty()) {
            if (newsSets == null) {
                newsSets = new HashSet<>();
            }
            // On a refresh the seen set restarts, so items from the old list count as new again.
            if (isRefresh) {
                newsSets.clear();
            }
            Iterator<NewsItemBean> iterator = data.iterator();
            while (iterator.hasNext()) {
                NewsItemBean item = iterator.next();
                // Uses NewsItemBean's equals and hashCode. If A and B are loaded and the next page
                // holds B and C, the page becomes C and the set holds A, B and C.
                if (newsSets.contains(item)) {
                    iterator.remove();
                } else {
                    newsSets.add(item);
                }
            }
        }
    }

    @Override
    public void showEmptyRecyclerNoData(String noDataTip) {
        // The empty view is inflated once and reused on later calls. Tapping it runs a full
        // refresh.
        adapter.setList(new ArrayList<>());
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.layout_empty_no_data_news_list, null, false);
            emptyView.setOnClickListener(v -> onRefresh(refreshLayout));
        }
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        requestNewsList();
    }

    /**
     * Override point for subclasses. It is called on refresh, on load more, on lazy first display
     * and from the empty view, and results should be passed to handleNewsList.
     */
    public void requestNewsList() {
        ////!!!! 需要在子类里面进行实现
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // The list request goes out first. The site-info check below runs alongside it and never
        // blocks it.
        requestNewsList();

        // The check runs only when the site enables safe-mode checking, and only on the first such
        // refresh of this instance.
        if (SiteConfig.isCheckSafeMode() && isRequestSiteInfo) {
            isRequestSiteInfo = false;
            SiteConfig.requestSiteInfo(context, requestSiteInfoResult -> {
                if (requestSiteInfoResult != null) {
                    if (requestSiteInfoResult.getTopNewsInfo() != null) {
                        boolean isOpenSafeMode;
                        // A local variable shadows the field here; this.isOpenSafeMode is the
                        // value cached in initData.
                        isOpenSafeMode = requestSiteInfoResult.getTopNewsInfo().getEnableSystemSecurityProtection() == 1;
                        if (isOpenSafeMode != this.isOpenSafeMode) {
                            // The new value is stored before the restart so the restarted app
                            // reads it. The app then restarts at the splash screen with adverts
                            // skipped and a FinishCallback.
                            SpUtils.putBoolean(context, "KEY_IS_OPEN_SAFE_MODE", isOpenSafeMode);
                            //重启app到splash
                            ARouter.getInstance()
                                    .build("/main/SplashActivity")
                                    .withTransition(0, R.anim.fade_out)
                                    .withBoolean("KEY_SKIP_ADVERT", true)
                                    .navigation(getContext(), new FinishCallback(getContext()));

                        }

                    }
                }
                // The callback's return value is null on every path.
                return null;
            });
        }
    }

    public void updateAudioPlayer() {
        // Posted so it runs after the appended rows have reached the adapter.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (adapter instanceof NewsListAdapter) {
                    ListAudioPlayer audioPlayer = VideoManager.getInstance().getAudioPlayer();
                    // The playlist is touched only if the shared audio player belongs to this
                    // list, matched by the hash code set in initData.
                    if (audioPlayer != null && ((NewsListAdapter) adapter).getListTypeId() == audioPlayer.getPageIdentityHashCode()) {
                        List<NewsItemBean> data = adapter.getData();
                        if (!data.isEmpty()) {
                            if (isAudioChannel()) {
                                // In an audio channel the full list is set with the index of the
                                // currently playing id, so playback keeps its place. Other lists
                                // use setVoicePlayList.
                                audioPlayer.setPlayList(data, audioPlayer.indexOfNewsId(data, audioPlayer.getCurrentPositionId()));
                            } else {
                                audioPlayer.setVoicePlayList(data);
                            }

                        }
                    }
                }
            }
        });
    }

    public boolean isAudioChannel() {
        // Subclasses return true to make updateAudioPlayer keep the current playing position.
        return false;
    }

    public void scrollToTop() {
        // Posted so the scroll runs after setList has been applied.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    public void autoPlayVideo() {
        // The 200 ms delay lets the refreshed rows lay out before the visible range is read.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (null != layoutManager) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // The visible range is passed first, then playVisibleVideo is asked to start a
                    // video within it.
                    scrollCalculatorHelper.onScroll(firstVisibleItemPosition, lastVisibleItemPosition);
                    scrollCalculatorHelper.playVisibleVideo(recyclerView);
                }
            }
        }, 200);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCollectEvent(AddCollectionEvent event) {
        // Collection changes made elsewhere, such as on a detail page, update this list's count
        // the same way as a presenter result.
        handleNewsCollect(event.getNewsId(), 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCancelCollectEvent(CancelCollectionEvent event) {
        handleNewsCollect(event.getNewsId(), 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readCountChange(ReadCountEvent event) {
        if (adapter instanceof NewsListAdapter && AppFeatureSwitch.isShowNewsViewOnNewsList()) {
            NewsPropertiesBean item = ((NewsListAdapter) adapter).getPropertiesOf(event.getItemBean());
            // Read counts only go up. A stored 10 and an event with 12 gives 12, while an event
            // with 8 is ignored.
            if (item.getReadCount() < event.getItemBean().getVisitCount()) {
                item.setReadCount(event.getItemBean().getVisitCount());
                ((NewsListAdapter) adapter).updateProperties(item);
            }
        }
    }

    public void handleNewsCollect(String newsId, int collectState) {
        if (adapter instanceof NewsListAdapter) {
            NewsPropertiesBean item = ((NewsListAdapter) adapter).getPropertiesById(newsId);
            // Shows a collect toast and changes the count by one. A cancel on a count of 0 gives
            // -1, which is clamped back to 0.
            int count = item.getCollectCount();
            if (collectState == 1) {
                count++;
                ToastUtils2.showRes(R.string.coll_success);
            } else {
                count--;
                if (count < 0) {
                    count = 0;
                }
                ToastUtils2.showRes(R.string.coll_cancel);
            }
            item.setCollectCount(count);
            ((NewsListAdapter) adapter).updateProperties(item);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRefreshNewPropertiesEvent(RefreshNewPropertiesEvent event) {
        // Only lists that request properties rebind. The hotTalkType payload goes to every row
        // starting after the headers.
        if (isRequestNewsPropertiesList()) {
            if (adapter instanceof NewsListAdapter && !adapter.getData().isEmpty()) {
                adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount(), adapter.getItemCount(), NewsListAdapter.hotTalkType);
            }
        }
    }

    public boolean isRequestNewsPropertiesList() {
        return isRequestNewsProperties();
    }


    public static boolean isRequestNewsProperties() {
        // True if any of the listed feature switches or site options is on. It gates both the
        // properties request and the properties-refresh rebind.
        return AppFeatureSwitch.isShowNewsViewOnNewsList() ||
                AppFeatureSwitch.isShowNewsCommentCountOnNewsList() ||
                SiteConfig.isSiteOption64() ||
                SiteConfig.isSiteOption32() ||
                SiteConfig.isSiteOption73() ||
                SiteConfig.isSiteOption54() ||
                SiteConfig.isRequestPropertiesSite();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleState(PaiPraiseStateEvent praiseStateEvent) {
        // Praise state from other screens flows into the same count update as presenter results.
        handleNewsPraise(praiseStateEvent.getId(), praiseStateEvent.getIsPraise());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeItemPraiseCount(StateEvent change) {
        handleNewsPraise(change.getId(), change.getPraiseState());
    }

    public void handleNewsPraise(String newsId, int status) {
        if (adapter instanceof NewsListAdapter) {
            NewsPropertiesBean item = ((NewsListAdapter) adapter).getPropertiesById(newsId);
            int count = item.getPraiseCount();
            // Status 1 adds one. Any other value removes one, with a floor of zero, so 0 stays 0.
            if (status == 1) {
                count++;
            } else {
                count--;
                if (count < 0) {
                    count = 0;
                }
            }
            item.setPraiseCount(count);
            ((NewsListAdapter) adapter).updateProperties(item);
        }
    }

    public void handleNewsPraiseByUser(NewsNRRPraiseData newsNRRPraiseData, String newsId) {
        handleNewsPraiseByUser(newsNRRPraiseData, newsId, false);
    }


    /**
     * isBack is true when the data comes from an NRRPraiseEvent. That skips the donate toast and
     * the local database insert.
     */
    public void handleNewsPraiseByUser(NewsNRRPraiseData newsNRRPraiseData, String newsId, boolean isBack) {
        if (newsNRRPraiseData == null) {
            return;
        }
        // Responses that are not successful change nothing at all.
        if (newsNRRPraiseData.isSuccess()) {
            //数据库插入点赞数据
            int pos = -1;
            if (adapter instanceof NewsListAdapter) {
                List<NewsItemBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    NewsItemBean item = data.get(i);
                    if (TextUtils.equals(item.getId(), newsId)) {
                        // An attend value of 1 leaves the praise count unchanged. The toast shows
                        // only when the action happened here, but the row is still rebound.
                        if (newsNRRPraiseData.getIsAttend() == 1) {
                            //捐赠 不做处理
                            if (!isBack) {
                                ToastUtils2.showText(context.getString(R.string.nrr_donate_tip));
                            }
                            pos = i;
                            break;
                        }
                        // The stored JSON's string field "num" is raised by one, so "4" becomes
                        // "5". The object is converted back to Gson and merged into the row's
                        // properties.
                        if (item.getArticleBean() != null) {
                            JsonElement jsonObject = ((NewsListAdapter) adapter).getJsonProperty(item.getId());
                            if (jsonObject != null) {
                                //修改点赞成功数。
                                //获取num的值然后自增1
                                JSONObject jsonObject1 = null;
                                try {
                                    jsonObject1 = new JSONObject(jsonObject.toString());
                                    String num = jsonObject1.optString("num", "0");
                                    int intNum = Integer.parseInt(num);
                                    int nextNum = intNum + 1;
                                    jsonObject1.put("num", String.valueOf(nextNum));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (jsonObject1 != null) {
                                    JsonObject userObj = JsonParser.parseString(jsonObject1.toString()).getAsJsonObject();
                                    ((NewsListAdapter) adapter).mergeJsonProperties(newsId, userObj);
                                }
                            }
                        }
                        pos = i;
                        break;
                    }
                }

            }
            //数据库是否新增
            if (!isBack) {
                //不是返回
                AppDataBase
                        .getInstance(context)
                        .nrrPraiseDao()
                        .insert(new NRRPraiseData(newsId));
            }

            // A local record is inserted whenever isBack is false, even if no row matched. A row
            // is rebound only when one was found, offset by the header count.
            if (pos >= 0) {
                //刷新列表
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + pos, NewsListAdapter.jsonChangePayload);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediaFollowHandle(MediaFollowEvent event) {
        // A follow change made anywhere rebinds every row's follow state.
        handleFollowSubscribe();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNrrPraiseEvent(NRRPraiseEvent event) {

        if (event != null) {
            // Builds a response-like object with status 200 and the event's attend flag. It then
            // takes the isBack path, so no toast appears and no local record is inserted.
            NewsNRRPraiseData newsNRRPraiseData = new NewsNRRPraiseData();
            newsNRRPraiseData.status = 200;
            newsNRRPraiseData.setIsAttend(event.isAttend() ? 1 : 0);
            handleNewsPraiseByUser(newsNRRPraiseData, event.getId(), true);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioChange(AudioPlayChangeEvent audioPlayChange) {
        if (audioPlayChange != null) {
            // Audio state changes rebind every row from 0 with the audio payload, so play icons
            // follow the shared player.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), NewsListAdapter.audioPlayChangePayload);
        }
    }

    /**
     * 收到自动播放视频消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoPlayEvent(NewsListVideoAutoPlayEvent event) {
        // Events whose tag does not match this list's player tag are ignored.
        if (!TextUtils.equals(event.getVideoTag(), getVideoPlayerTag())) {
            return;
        }
        // The wait is 300 ms after leaving full screen and 10 ms otherwise. The event position is
        // a data position, so the header count is added to it.
        recyclerView.postDelayed(() -> {
            int index = event.getPosition()+adapter.getHeaderLayoutCount();
            XYVideoPlayer playerView = scrollCalculatorHelper.getVideoPlayer(recyclerView, index, R.id.video_view);
            // A missing player view means the row is not laid out. The list scrolls to the row,
            // and play starts 100 ms later.
            if (null == playerView) {
                recyclerView.post(() -> recyclerView.smoothScrollToPosition(index));
                recyclerView.postDelayed(() -> scrollCalculatorHelper.playAt(recyclerView, index), 100);
            } else {
                // 播放器状态为 0 或 7 时重新播放
                if (playerView.getCurrentPlayer().getCurrentState() == 0 || playerView.getCurrentPlayer().getCurrentState() == 7) {
                    scrollCalculatorHelper.playAt(recyclerView, index);
                    recyclerView.post(() -> scrollCalculatorHelper.startPlay(playerView));
                }
            }
        }, event.isBackFullScreen() ? 300 : 10);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangedEvent(LoginSuccessEvent loginSuccessEvent) {
        if (loginSuccessEvent != null) {
            // Rows are rebound with the JSON payload only if NRR items were ever loaded.
            if (adapter instanceof NewsListAdapter && hasNrr) {
                adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount(), adapter.getItemCount(), NewsListAdapter.jsonChangePayload);
            }
        }
    }

    public void handleSpacialNews(List<NewsItemBean> data) {
        List<NewsItemBean> nrrs = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            NewsItemBean item = data.get(i);
            // For each NRR item, the article is loaded and its "nrr" label is merged into that
            // row's JSON properties, if the label is present.
            if (item.isNRR()) {
                nrrs.add(item);
                //加载详情
                NewsHelper.loadArticle(this, item, articleBean -> {
                    HashMap<String, JsonObject> lables = articleBean.getLables();
                    if (lables != null && lables.containsKey("nrr")) {
                        JsonObject jsonObject = lables.get("nrr");
                        if (adapter instanceof NewsListAdapter) {
                            ((NewsListAdapter) adapter).mergeJsonProperties(item.getId(), jsonObject);
                        }
                    }
                    return null;
                });
            }


        }
        // The batch range is taken now, before the async praise request returns. On a refresh of
        // 10 items, the start equals the header count.
        if (!nrrs.isEmpty()) {
            hasNrr = true;
            final int batchStart = adapter.getHeaderLayoutCount() + adapter.getData().size() - data.size();
            final int batchSize = data.size();
            // The praise counts returned by id are merged as "num". Items without an article bean
            // are skipped.
            NewsHelper.requestNrrPraises(this, nrrs, r -> {
                for (NewsItemBean item : nrrs) {
                    if (item.getArticleBean() == null) {
                        continue;
                    }
                    if (r.containsKey(item.getId())) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("num", r.get(item.getId()));
                        if (adapter instanceof NewsListAdapter) {
                            ((NewsListAdapter) adapter).mergeJsonProperties(item.getId(), jsonObject);
                        }

                    }
                }
                // Only the rows of this batch are rebound. The start is the header count plus the
                // data size minus the batch size, so 30 items after a 10-item batch gives a start
                // of 20 plus the headers.
                adapter.notifyItemRangeChanged(batchStart, batchSize, NewsListAdapter.jsonChangePayload);

                return null;
            });


        }

    }

    public void requestNewsProperties(List<NewsItemBean> newsList) {
        // Skipped unless isRequestNewsPropertiesList allows it. Subclasses can override that
        // method to opt in or out.
        if (!isRequestNewsPropertiesList()) {
            return;
        }
        // The result is merged into the adapter's properties only when the adapter is a
        // NewsListAdapter.
        NewsPropertiesHelper.loadNewsProperties(newsList, newsPropertiesResult -> {
            if (adapter instanceof NewsListAdapter) {
                ((NewsListAdapter) adapter).mergePropertiesResult(newsPropertiesResult);
            }
            return null;
        });
    }
}

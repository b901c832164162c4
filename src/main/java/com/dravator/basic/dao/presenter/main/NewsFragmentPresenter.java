/*
 * Loads and assembles a channel's news feed for a news-list view and passes the results to that
 * view. For page 1, requestNewsData may first fetch a version record, then requestMerge zips four
 * sources: banner, main list, style cards and sticky news. It reshapes the list on the io thread
 * in a fixed order: style-card filtering, sticky insertion, pinned/tally reordering, advert
 * insertion, then expansion of combination cards. Several sources are served from LocalDataManager
 * caches that are reused only while young enough and matching a non-zero version, and they fall
 * back to the cache after an error. Shared fields such as channelData, pageNum, newsVersionData,
 * newsListSize, stickyNewsSize and styleCardMap carry state between these steps and between pages.
 * Style-card data loads later in the background, changes the already delivered card beans, and
 * then asks the view to redraw that card by id.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.LeaderCardConfig;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.main.RequestChannelInfoLogic;
import com.dravator.basic.dao.logic.news.GetChannelAllContentsLogic;
import com.dravator.basic.dao.logic.news.GetNewsBySiteCodeLogic;
import com.dravator.basic.dao.logic.news.NewsLiveProgramLogic;
import com.dravator.basic.dao.logic.news.RequestBannerResultLogic;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.logic.news.RequestPraiseVideoListResultLogic;
import com.dravator.basic.dao.logic.news.RequestStyleCardContentsLogic;
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.ChannelInfoParams;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.AlreadyPraiseVideoListParams;
import com.dravator.basic.dao.model.params.news.CarouseListParams;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams;
import com.dravator.basic.dao.model.params.news.LabelNewsParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams;
import com.dravator.basic.dao.model.params.news.NewsStyleCardParams;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.rft.EPGParams2;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.city.CityPlateBean;
import com.dravator.basic.dao.model.response.city.CityPlateDetailResponse;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.main.CloudRctListResponse;
import com.dravator.basic.dao.model.response.main.LeaderConfigResponse;
import com.dravator.basic.dao.model.response.main.NewsVersionResponse;
import com.dravator.basic.dao.model.response.news.CityTopicDetailResponse;
import com.dravator.basic.dao.model.response.news.LeaderHomeCardBean;
import com.dravator.basic.dao.model.response.news.LifeCircleDataBean;
import com.dravator.basic.dao.model.response.news.LifeCircleTopicBean;
import com.dravator.basic.dao.model.response.news.LifeCircleUserBean;
import com.dravator.basic.dao.model.response.news.LifeCircleUserResponse;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.MultiTvChannelBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsGuiYangStickyContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsMultiChannelCityPlateBean;
import com.dravator.basic.dao.model.response.news.NewsMultiChannelCityPlateListBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StickNewsGuiYangBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.news.TelevisionRadioProgramBean;
import com.dravator.basic.dao.model.response.politics.MinshengListResponse;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.rtf.EPGBatchListResult;
import com.dravator.basic.dao.model.response.rtf.EPGBatchResult;
import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.dao.model.response.rtf.ProgramVodNewsVo;
import com.dravator.basic.dao.model.response.rtf.RftProgramNewsListResponse;
import com.dravator.basic.dao.newlive.NewLivePlatformRetrofitManager;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.api.MainApi;
import app.api.NewsApi;
import app.api.RtfApi;

import app.helper.AdvertManager;
import app.helper.AppFeatureSwitch;
import app.helper.ChannelUtil;
import app.helper.DateUtils2;
import app.helper.NewsContentParser;
import app.helper.NewsHelper;
import app.helper.RxLifecycleUtils;
import app.helper.SignInRuleHelper;
import app.helper.SiteConfig;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Presenter for the news view; mView and context are inherited from BasePresenter. Calls made
 * through request(params, SomeLogic.class) come back through handleSuccessReply. The Rx pipelines
 * deliver their results directly on the Android main thread.
 */
public class NewsFragmentPresenter extends BasePresenter<NewsFragmentWrapper.View> implements NewsFragmentWrapper.Presenter {

    /**
     * Starts as an empty record so getS(), getC() and getL() can be read before any version fetch.
     * It is replaced by a fetched record or by the one handed over through ChannelUtil. Its values
     * become the request versions for the style-card, banner and list caches; a version of 0 makes
     * every cache check fail.
     */
    private NewsVersionResponse newsVersionData = new NewsVersionResponse();

    /**
     * Static and public, so it is shared by every presenter instance. insertStyleCardNews drops
     * any card of type 22 whose id is in this list, whether or not the card matched the style-card
     * response.
     */
    public static List<String> isCloseWeatherStyleCard = new ArrayList<>();
    /**
     * Running count of list rows already delivered for the current channel, used as the global
     * offset of this page's first row when placing adverts. It is reset to 0 on page 1, grows by
     * the final list size of each merged page (adverts included), and grows by 1 when a leader
     * card is delivered.
     */
    private int newsListSize;   // 原新闻列表数据size

    /**
     * Number of items moved to the top by handleStickyNews. It is added to every advert position
     * so adverts shift down past them. It is written only when handleStickyNews gets past its
     * guard; otherwise the previous value stays.
     */
    private int stickyNewsSize; // 置顶新闻列表的数量

    private LocalDataManager localDataManager;

    /**
     * Current page; 1 means a fresh load. Many steps branch on it: counter resets, the sticky and
     * style-card requests, cache slicing and recommend merging.
     */
    private int pageNum;

    /**
     * Set only when page 1 goes through getChannelNewsListRequestObservable. Every later page
     * request and the twenty-four-hour and other-site requests send this same timestamp until the
     * next page-1 load.
     */
    private long currentRequestTime;

    /**
     * Channel being loaded. The observables read it when they are built and again inside their
     * lambdas, so it must be set before any request method runs. getContentListParamsByChannelCode
     * also writes ids and paths back into it.
     */
    private ChannelBean channelData;

    /**
     * Set only by the three-argument requestNewsData overload. getRecommendNewsListNetObservable
     * reads it to decide whether page 1 may be served from the recommend cache.
     */
    private boolean isFirstLoad;

    /**
     * Incremented once per page-1 recommend network request and sent as the refreshCount
     * parameter, so the first value sent is 1. It is never reset within this presenter's life.
     */
    private int refreshCount;

    /**
     * Card id to style-card item from the latest style-card response. Cards in the news list are
     * matched against it by id. It is cleared and refilled only when a response carries a non-null
     * list; otherwise earlier entries stay in use.
     */
    private final HashMap<String, NewsItemBean> styleCardMap = new HashMap<>();

    /**
     * Null when the two-argument constructor was used. It is passed to
     * RxLifecycleUtils.bindViewOrFragment so subscriptions follow the fragment's lifecycle when
     * one is given.
     */
    private Fragment fragment;

    /**
     * Leaves fragment null, so lifecycle binding depends on the view alone.
     */
    public NewsFragmentPresenter(Context context, NewsFragmentWrapper.View view) {
        super(context, view);
        localDataManager = new LocalDataManager(context);
    }

    /**
     * Keeps the fragment so request pipelines can be bound to its lifecycle.
     */
    public NewsFragmentPresenter(Context context, NewsFragmentWrapper.View view, Fragment fragment) {
        super(context, view);
        localDataManager = new LocalDataManager(context);
        this.fragment = fragment;
    }

    /**
     * Carries the banner result and the processed list result out of a zip, so one main-thread
     * onNext can hand both to the view.
     */
    public static class NewsResultPair {
        private NewsContentResult bannerResult;
        private NewsContentResult newsListResult;

        public NewsContentResult getBannerResult() {
            return bannerResult;
        }

        public NewsContentResult getNewsListResult() {
            return newsListResult;
        }

        public void setBannerResult(NewsContentResult bannerResult) {
            this.bannerResult = bannerResult;
        }

        public void setNewsListResult(NewsContentResult newsListResult) {
            this.newsListResult = newsListResult;
        }
    }

    /**
     * Routes replies from request(...) by comparing clsName with each logic class name. params is
     * cast to the type that the matching logic was started with, so callers must pass that type.
     * Only the GetChannelAllContentsLogic and GetNewsBySiteCodeLogic branches compare ignoring
     * case. A name that matches no branch is ignored.
     */
    @Override
    public <D extends BaseResponse, P extends Parcelable> void handleSuccessReply(String clsName, D
            response, P params) {
        if (FollowMediaLogic.class.getName().equals(clsName)) {
            FollowMediaParams followMediaParams = (FollowMediaParams) params;
            mView.handleAddFollowSubscribe((CommonResponse) response, followMediaParams);
        } else if (DelFollowMediaLogic.class.getName().equals(clsName)) {
            FollowMediaParams followMediaParams = (FollowMediaParams) params;
            mView.handleCancelFollowSubscribe((CommonResponse) response, followMediaParams);
        } else if (RequestBannerResultLogic.class.getName().equals(clsName)) {
            mView.handleBannerResult((NewsContentResult) response);
        } else if (RequestNewsListResultLogic.class.getName().equals(clsName)) {
            mView.handleNewsListResult((NewsContentResult) response);
        } else if (RequestChannelInfoLogic.class.getName().equals(clsName)) {
            mView.handleChannelInfo((ChannelInfoResponse) response);

        } else if (GetChannelAllContentsLogic.class.getName().equalsIgnoreCase(clsName)) {
            // A page-1 reply resets the advert offset so positions count again from the top of the
            // channel.
            if (((GetChannelAllContentsParams) params).getPageNum() == 1) {
                newsListSize = 0;
            }
            NewsContentResult result = (NewsContentResult) response;
            // Adverts are inserted on this path too; it relies on channelData having been set by
            // requestChannelAllContents.
            insertAdvertNews(result);
            mView.handleNewsListResult(result);
        } else if (GetNewsBySiteCodeLogic.class.getName().equalsIgnoreCase(clsName)) {
            mView.handleNewsListResult((NewsContentResult) response);
        } else if (NewsLiveProgramLogic.class.getName().equals(clsName)) {
            mView.handleNewsLiveProgramList((NewsLiveProgramResponse) response);

        } else if (RequestStyleCardContentsLogic.class.getName().equals(clsName)) {
            mView.handleStyleCardContents((NewsContentResult) response);

        } else if (RequestPraiseVideoListResultLogic.class.getName().equals(clsName)) {
            mView.handleNewsListResult((NewsContentResult) response);

        }
    }

    @Override
    public void handleError(boolean state, String clsName, int requestCode, String message) {
        // Passes the error straight to the view; nothing is retried or cached here.
        mView.handleError(state, clsName, requestCode, message);
    }

    @Override
    public void getSignInActivity(final int type, final String activityId, String ruleId) {
        // type is not used by the rule loader; it is only passed back with the result so the view
        // can tell which request this answers.
        SignInRuleHelper.loadActivityRule(context, activityId, ruleId,
                (signInActivityResponse, activitySignInRuleBean) -> mView.handleSignInActivity(type,
                        signInActivityResponse, activitySignInRuleBean));
    }

    /**
     * Entry point for a feed load. channelData and pageNum are stored first because every
     * observable built below reads them. On page 1 the version record decides cache reuse, so it
     * is fetched or taken over before requestMerge. Later pages skip banner, style cards and
     * sticky news.
     */
    @Override
    public void requestNewsData(final boolean isShowBannerRequest, final boolean isShowStyleCardRequest, final boolean isShowStickyNewsRequest, boolean isShowNewsListRequest, ChannelBean channelBean, int pageNum) {
        channelData = channelBean;
        this.pageNum = pageNum;
        if (pageNum == 1) {
            String versionPath = channelBean.getVersionPath();
            // Without a version path, or for a channel whose source type is "other", the merge
            // runs with whatever newsVersionData already holds.
            if (TextUtils.isEmpty(versionPath) || TextUtils.equals(channelBean.getSourceType(), "other")) {
                requestMerge(isShowBannerRequest, isShowStyleCardRequest, isShowStickyNewsRequest, isShowNewsListRequest);
            } else {
                // Any channel other than index 0 always fetches its version file before merging.
                if (channelBean.getIndex() != 0) {
                    requestVersionPath(isShowBannerRequest, isShowStyleCardRequest, isShowStickyNewsRequest, versionPath, isShowNewsListRequest);
                } else {
                    // For the index-0 channel a version record handed over through ChannelUtil is
                    // used instead of a fetch, when one exists.
                    NewsVersionResponse versionResponse = ChannelUtil.getNewsVersion();
                    if (versionResponse == null) {
                        requestVersionPath(isShowBannerRequest, isShowStyleCardRequest, isShowStickyNewsRequest, versionPath, isShowNewsListRequest);
                    } else {
                        newsVersionData = versionResponse;
                        // Clearing the handed-over record makes it single use, so the next page-1
                        // load of the index-0 channel fetches the version file again.
                        ChannelUtil.setNewsVersion(null);
                        requestMerge(isShowBannerRequest, isShowStyleCardRequest, isShowStickyNewsRequest, isShowNewsListRequest);
                    }
                }
            }
        } else {
            // Later pages only need more list rows; the other three zip inputs become empty
            // results.
            requestMerge(false, false, false, isShowNewsListRequest);
        }
    }

    @Override
    public void requestNewsData(boolean isShowBannerRequest, boolean isShowStyleCardRequest, boolean isShowStickyNewsRequest, ChannelBean channelBean, int pageNum) {
        // Same as the full overload with the main list request turned on.
        requestNewsData(isShowBannerRequest, isShowStyleCardRequest, isShowStickyNewsRequest, true, channelBean, pageNum);
    }

    @Override
    public void requestNewsData(ChannelBean channelBean, int pageNum) {
        // Basic-function mode loads banner and sticky news but no style cards. The
        // "fj_search_voice" channel loads only its list. Every other channel loads all four parts.
        if (AppFeatureSwitch.isFirstBasicFunction(context)) {
            requestNewsData(true, false, true, channelBean, pageNum);
        } else {
            if("fj_search_voice".equals(channelBean.getAlias())){
                requestNewsData(false, false, false, channelBean, pageNum);
            }else{
                requestNewsData(true, true, true, channelBean, pageNum);
            }
        }
    }

    @Override
    public void requestNewsData(final ChannelBean channelBean, final int pageNum,final boolean isFirstLoad) {
        // The flag is kept on the presenter until the next call of this overload; later calls of
        // other overloads do not change it.
        this.isFirstLoad = isFirstLoad;
        requestNewsData(channelBean, pageNum);
    }


    /**
     * True when sticky reordering must be skipped. That happens with an empty or null list, on any
     * page but 1, or for a channel other than index 0 (unless site option 54 is on). It also
     * happens when top-news style or count is 0, or when the theme has a Sy channel.
     */
    public boolean isNoStickyNews(NewsContentResult resultList){
        return resultList == null || resultList.getList() == null || resultList.getList().isEmpty() ||
                pageNum != 1 || ((channelData == null || channelData.getIndex() != 0) && !SiteConfig.isSiteOption54())
                || AppFeatureSwitch.getTopNewsStyle() == 0 || AppFeatureSwitch.getTopNewsNum() == 0 || AppThemeInstance.getInstance().hasSyChannel();
    }

    /**
     * One pass moves three kinds of item out of the list: pinned items (isTop of 1 or more) up to
     * getTopNewsNum(), and non-recommended items whose tally contains one of two marker strings.
     * They are put back at the front in the order pinned, first marker, second marker, rest. For
     * example, with a cap of 2, [A top, B top, C top, D first-marker, E] becomes [A, B, D, C, E].
     * A pinned item over the cap can still be moved by its tally.
     */
    private void handleStickyNews(NewsContentResult resultList) {
        if (isNoStickyNews(resultList)) {
            return;
        }
        int topNewsNum = AppFeatureSwitch.getTopNewsNum();
        List<NewsItemBean> list = resultList.getList();
        List<NewsItemBean> stickTopList = new ArrayList<>();
        List<NewsItemBean> secretaryList = new ArrayList<>();
        List<NewsItemBean> mayorList = new ArrayList<>();
        // The iterator is used so that items can be removed during the pass without a
        // ConcurrentModificationException.
        for (Iterator<NewsItemBean> iterator = list.iterator(); iterator.hasNext(); ) {
            NewsItemBean bean = iterator.next();
            if (bean.getIsTop() >= 1 && stickTopList.size() < topNewsNum) {
                stickTopList.add(bean);
                iterator.remove();
            } else if (!bean.isRecommend() && !TextUtils.isEmpty(bean.getTally())){
                if (bean.getTally().contains("书记稿")){
                    secretaryList.add(bean);
                    iterator.remove();
                }else if (bean.getTally().contains("市长稿")){
                    mayorList.add(bean);
                    iterator.remove();
                }
            }
        }
        // Each addAll inserts at index 0, so the bucket added last ends up first; this order puts
        // pinned items above both tally buckets.
        list.addAll(0, mayorList);
        list.addAll(0, secretaryList);
        list.addAll(0, stickTopList);
        // Records how many rows now sit at the top so insertAdvertNews can shift advert positions
        // by that amount.
        stickyNewsSize = stickTopList.size() + secretaryList.size() + mayorList.size();
    }

    /**
     * Fetches the version record, then starts the merge. onError also starts the merge, using the
     * previous newsVersionData, so a failed version fetch never stops the feed from loading. The
     * version only decides whether caches may be reused.
     */
    private void requestVersionPath(final boolean isShowBannerRequest, final boolean isShowStyleCardRequest, final boolean isShowStickyNewsRequest, @NonNull String versionPath, final boolean isShowNewsListRequest) {
        RetrofitManager.getInstance().create(NewsApi.class)
                .fetchBaseUrlVersionRx(versionPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<NewsVersionResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsVersionResponse versionResponse) {
                        newsVersionData = versionResponse;
                        requestMerge(isShowBannerRequest, isShowStyleCardRequest, isShowStickyNewsRequest, isShowNewsListRequest);
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestMerge(isShowBannerRequest, isShowStyleCardRequest, isShowStickyNewsRequest, isShowNewsListRequest);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Each disabled part is replaced by Observable.just(new NewsContentResult()) so that zip still
     * gets exactly one value from each of its four inputs. zip emits once all four have emitted.
     * Banner, style-card and sticky sources fall back to a cache or an empty result on error. Some
     * list sources have no fallback; an error there reaches onError, which hands the view an empty
     * list.
     */
    private void requestMerge(boolean isShowBannerRequest, boolean isShowStyleCardRequest, boolean isShowStickyNewsRequest, boolean isShowNewsListRequest) {

        Observable<NewsContentResult> bannerObservable = isShowBannerRequest ? getBannerRequestObservable() : Observable.just(new NewsContentResult());
        Observable<NewsContentResult> newsListObservable = isShowNewsListRequest ? getNewsListRequestObservable() : Observable.just(new NewsContentResult());
        Observable<NewsContentResult> styleCardObservable = isShowStyleCardRequest ? getStyleCardRequestObservable() : Observable.just(new NewsContentResult());
        Observable<NewsContentResult> stickyNewsListObservable = isShowStickyNewsRequest ? getStickyNewsListObservable() : Observable.just(new NewsContentResult());
        // The zip function runs on the io scheduler and mutates newsListResult in place. The order
        // matters. Style cards rebuild the list and fill addSet, which sticky insertion needs to
        // remove duplicates. Reordering follows, then adverts are placed at final positions. The
        // count is taken before combination cards are expanded, so their extra child rows are not
        // counted in newsListSize.
        Observable.zip(bannerObservable, newsListObservable, styleCardObservable, stickyNewsListObservable, (bannerResult, newsListResult, styleCardResult, stickyNewsResult) -> {
            // Page 1 starts the advert offset from zero before any adverts are placed.
            if (pageNum == 1) {
                newsListSize = 0;
            }
            // Collects every item kept by insertStyleCardNews. insertStickyNews removes a sticky
            // item from the list before re-adding it at the top when it is already in this set;
            // matching relies on NewsItemBean's equals and hashCode.
            HashSet<NewsItemBean> addSet = new HashSet<>();
            // 插入样式卡片
            insertStyleCardNews(styleCardResult, newsListResult, addSet);
            // 插入置顶新闻
            insertStickyNews(stickyNewsResult, newsListResult, addSet);
            // 处理置顶新闻大小
            handleStickyNews(newsListResult);
            // 插入广告
            insertAdvertNews(newsListResult);
            // The count includes inserted adverts, so the next page's adverts start after every
            // row shown so far.
            if (newsListResult.getList() != null) {
                newsListSize += newsListResult.getList().size();
            }

            // 合发
            insertCombinationNews(newsListResult);

            NewsResultPair pair = new NewsResultPair();
            pair.setBannerResult(bannerResult);
            pair.setNewsListResult(newsListResult);
            return pair;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<NewsResultPair>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsResultPair pair) {
                        // The banner is handed over only when it was requested, so a later page
                        // never overwrites the banner with an empty result.
                        if (isShowBannerRequest) {
                            mView.handleBannerResult(pair.getBannerResult());
                        }
                        mView.handleNewsListResult(pair.getNewsListResult());

                        // Item ids of content type 22 or 23 in the delivered list are looked up
                        // for live programme data after the list is shown.
                        if (pair.getNewsListResult() != null) {
                            // 判断直播栏目
                            requestLiveProgramName(pair.getNewsListResult().getList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the list is reset to empty on error; the banner is left as the view
                        // already has it.
                        e.printStackTrace();
                        mView.handleNewsListResult(new NewsContentResult());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Builds a comma-joined id string from items of content type 22 or 23 that have an id. For
     * example, ids "a" and "b" give "a,b"; the trailing comma is cut off by the substring. With no
     * such items channelIds is null and onNext sends no request.
     */
    private void requestLiveProgramName(List<NewsItemBean> list) {
        Observable.just(list == null ? new ArrayList<NewsItemBean>() : list)
                .map(new Function<List<NewsItemBean>, NewsLiveProgramParams>() {
                    @Override
                    public NewsLiveProgramParams apply(List<NewsItemBean> beans) throws Exception {
                        StringBuilder builder = new StringBuilder();
                        for (NewsItemBean bean : beans) {
                            if (!TextUtils.isEmpty(bean.getId())) {
                                if (bean.getContentType() == 22
                                        || bean.getContentType() == 23) {
                                    builder.append(bean.getId()).append(",");
                                }
                            }
                        }
                        String channelIds = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : null;
                        NewsLiveProgramParams newsLiveProgramParams = new NewsLiveProgramParams();
                        newsLiveProgramParams.setChannelIds(channelIds);
                        return newsLiveProgramParams;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsLiveProgramParams>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsLiveProgramParams params) {
                        // The programme request goes through request(...), so its reply arrives in
                        // handleSuccessReply as NewsLiveProgramLogic.
                        if (!TextUtils.isEmpty(params.getChannelIds())) {
                            requestLiveProgram(params);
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

    @Override
    public void requestChannelListByCode(ChannelListParams params) {
        // The callback checks mView for null before using it.
        ChannelUtil.loadChannelListAsync(context, params, channelList -> {
            if (mView != null) {
                mView.handleChannelListByCode(channelList);
            }
        });
    }

    @Override
    public void requestTwoChildChannelList(ChannelListParams channelListParams, ChannelListParams channelListParams2) {
        // Both pipelines run under zip, so the result is delivered only after both lists arrive.
        // Items from the second list are appended after the first: for example [a, b] and [c] give
        // [a, b, c]. A null first result is replaced with an empty one. If either load fails,
        // onError hands the view an empty ChannelListResult.
        Observable<ChannelListResult> channelObservable = ChannelUtil.loadChannelListPipeline(context, channelListParams);
        Observable<ChannelListResult> channelObservable2 = ChannelUtil.loadChannelListPipeline(context, channelListParams2);
        Observable.zip(channelObservable, channelObservable2, (channelListResult, channelListResult1) -> {
            if (channelListResult ==  null) {
                channelListResult = new ChannelListResult();
            }
            // When the second result is null the first is returned unchanged, and its list may
            // then still be null.
            if (channelListResult1 != null) {
                List<ChannelBean> list = channelListResult.getList();
                if (list == null) {
                    list = new ArrayList<>();
                }
                List<ChannelBean> list2 = channelListResult1.getList();
                if (list2 != null && !list2.isEmpty()) {
                    list.addAll(list2);
                }
                channelListResult.setList(list);
            }
            return channelListResult;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<ChannelListResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(ChannelListResult channelListResult) {
                        if (mView != null) {
                            mView.handleChannelListByCode(channelListResult);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        if (mView != null){
                            mView.handleChannelListByCode(new ChannelListResult());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fills in start and end times for radio and TV items in newsResult from the batch EPG
     * response, then removes items that should not show yet. newsResult is changed in place and
     * returned. On error, newsResult is handed to the view as it stands.
     */
    @Override
    public void requestEPG(EPGParams2 params, final NewsContentResult newsResult) {
        // Zipping with Observable.just(newsResult) pairs the list to edit with the batch EPG
        // response in one function on the io thread.
        Observable.zip(Observable.just(newsResult),
                RetrofitManager.getInstance().create(RtfApi.class).getEpgInfoBatch(params.getMap()),
                new BiFunction<NewsContentResult, EPGBatchListResult, NewsContentResult>() {
                    @Override
                    public NewsContentResult apply(NewsContentResult resultList, EPGBatchListResult epgBatchListResult) throws Exception {
                        // The list is expected to be non-null; any exception in this function goes
                        // to onError, which hands back newsResult unedited.
                        List<NewsItemBean> list = resultList.getList();
                        for (int i = 0, listSize = list.size(); i < listSize; i++) {
                            NewsItemBean bean = list.get(i);
                            if (bean.isRadioAndTelevisionProgram()) {
                                TelevisionRadioProgramBean progressBean = bean.getTvRadioProgramBean();
                                // Finds the batch entry whose id equals the item's channel id,
                                // copies times from EPG entries whose trimmed title equals the
                                // programme name, and stops at the first matching channel. Within
                                // that channel the loop does not stop, so the last title match
                                // wins.
                                for (EPGBatchResult batchResult : epgBatchListResult.getList()) {
                                    if (batchResult.getId().equals(progressBean.getChannelId())) {
                                        EPGResult epgResult = batchResult.getList();
                                        for (int index = 0; index < epgResult.getList().size(); index++) {
                                            EPGBean epgBean = epgResult.getList().get(index);
                                            if (progressBean.getProgramName().trim().equals(epgBean.getTitle().trim())) {
                                                progressBean.setStartTime(epgBean.getStartTime());
                                                progressBean.setEndTime(epgBean.getEndTime());
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                        // Second pass: a radio/TV item is removed when it has no start time, has
                        // already ended, is closed, or starts too far ahead. With no countdown
                        // value, any future start counts as too far ahead.
                        for (Iterator<NewsItemBean> it = resultList.getList().iterator(); it.hasNext(); ) {
                            NewsItemBean newsItemBean = it.next();
                            if (newsItemBean.isRadioAndTelevisionProgram()) {
                                TelevisionRadioProgramBean progressBean = newsItemBean.getTvRadioProgramBean();
                                long endDiff = DateUtils2.secondsUntil(progressBean.getEndTime());
                                long startDiff = DateUtils2.secondsUntil(progressBean.getStartTime());
                                boolean isCountDown = false;
                                if (TextUtils.isEmpty(progressBean.getLiveCountDown())) {
                                    isCountDown = startDiff > 0;
                                } else {
                                    // Minutes until start are compared with the countdown. For
                                    // example, with a countdown of "30", a start 2700 s away gives
                                    // 45 > 30, so the item is removed; a start 1200 s away gives
                                    // 20, so it stays. A countdown that is not numeric makes
                                    // parseInt throw and ends in onError.
                                    isCountDown = (int)startDiff / 60 > Integer.parseInt(progressBean.getLiveCountDown());
                                }
                                if (progressBean.getStartTime() == 0 || endDiff < 0 || isCountDown || progressBean.getIsClose() == 1) {
                                    it.remove();
                                }
                            }
                        }
                        // Returns the same object it edited, since resultList and newsResult are
                        // the same instance.
                        return newsResult;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NewsContentResult resultList) {
                        mView.handleMergeEPGNewsListResult(resultList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils2.logError(e.getMessage());
                        mView.handleMergeEPGNewsListResult(newsResult);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void requestLeaderCardData() {
        // Fetches the leader-card rule first. showMore and showStyle are stored in
        // LeaderCardConfig before anything else, and cards are fetched only when the rule is
        // enabled. Every other outcome, including a null response or an error, tells the view null
        // so it can hide the card.
        RetrofitManager.getInstance().create(MainApi.class)
                .fetchLeaderRule()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<LeaderConfigResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(LeaderConfigResponse leaderConfigResponse) {
                        if (leaderConfigResponse != null) {
                            LeaderCardConfig.setShowMore(leaderConfigResponse.isShowMore());
                            LeaderCardConfig.setShowStyle(leaderConfigResponse.getShowStyle());
                            if (leaderConfigResponse.isShowEnable()) {
                                requestLeaderJson();
                            } else {
                                mView.handleLeaderCardData(null);
                            }
                        } else {
                            mView.handleLeaderCardData(null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        mView.handleLeaderCardData(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    private void requestLeaderJson() {
        // Second step of the leader-card load, called only from requestLeaderCardData when the
        // rule is enabled.
        RetrofitManager.getInstance().create(MainApi.class)
                .fetchLeaderHomeCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<LeaderHomeCardBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(LeaderHomeCardBean leaderHomeCardBean) {
                        // Only a non-empty card list counts. It is marked statusOK before
                        // delivery, and newsListSize grows by one so the card is counted as an
                        // occupied row when later adverts are placed.
                        if (leaderHomeCardBean != null && leaderHomeCardBean.getList() != null && !leaderHomeCardBean.getList().isEmpty()) {
                            leaderHomeCardBean.statusOK();
                            mView.handleLeaderCardData(leaderHomeCardBean);
                            newsListSize += 1;
                        } else {
                            mView.handleLeaderCardData(null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        mView.handleLeaderCardData(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    // 插入频道广告数据
    private void insertAdvertNews(NewsContentResult resultList) {
        // Adverts are looked up per channel id, so channelData must be set. Their positions are
        // global row indexes across pages; newsListSize is the global index of this page's first
        // row, and startAdPosition is one past its last row.
        List<NewsItemBean> advertDatas = AdvertManager.getInstance().getChannelAdverts(channelData.getId());
        if (advertDatas == null || advertDatas.isEmpty()) {
            return;
        }
        // 广告的位置，应根据新闻列表的位置，根据新闻列表项的数量来计算。
        int startAdPosition;
        // 默认列表数据为空，避免空指针
        int listSize = 0;
        List<NewsItemBean> list = resultList.getList();
        if (list != null) {
            listSize = list.size();
        } else {
            list = new ArrayList<>();
            resultList.setList(list);
        }
        // 最大的索引
        startAdPosition = newsListSize + listSize;
        // Each advert position is shifted by stickyNewsSize. A position exactly at the end is
        // appended; a position inside this page goes to local index position - newsListSize. Each
        // insertion moves the end up by one. Positions before this page or past the end are
        // skipped and left for later pages. For example, with newsListSize 20 and 10 rows, the end
        // is 30: an advert at 25 goes to index 5 (end 31), one at 31 is appended (end 32), and one
        // at 40 is skipped.
        for (NewsItemBean bean : advertDatas) {
            int position = bean.getPosition() + stickyNewsSize;
            if (position == startAdPosition) {
                list.add(bean);
                startAdPosition += 1;
                // 记录广告显示了
                AdvertManager.getInstance().recordAdvertShow(bean.getAdvertBean());
            } else if (position >= newsListSize && position < startAdPosition) {
                // Appending only chains when adverts come in rising position order, because each
                // append needs the position to equal the end as it stands at that moment.
                list.add(position - newsListSize, bean);
                startAdPosition += 1;
                AdvertManager.getInstance().recordAdvertShow(bean.getAdvertBean());
            }
        }
    }

    private void insertCombinationNews(NewsContentResult resultList) {
        // Expands each content-type-20 card whose card type is 20 into its child items. Children
        // of content type 20 are left out; the rest are marked as combination news, unpinned, and
        // get their carousel image as cover. Child beans are changed in place. A card with no
        // usable children is left as it is.
        Map<Integer, List<NewsItemBean>> map = new HashMap<>();
        List<NewsItemBean> datas = resultList.getList();
        if (datas == null || datas.isEmpty()) {
            return;
        }
        NewsItemBean newsItemBean;
        for (int index = 0; index < datas.size(); index++) {
            newsItemBean = datas.get(index);
            if (newsItemBean.getContentType() == 20) {
                StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
                if (styleCardBean != null) {
                    if (styleCardBean.getCardType() == 20) {
                        List<NewsItemBean> cardList = styleCardBean.getContentList();
                        if (cardList != null && !cardList.isEmpty()) {
                            List<NewsItemBean> temp = new ArrayList<>();
                            for (NewsItemBean bean : cardList) {
                                if (bean.getContentType() != 20) {
                                    bean.setMCoverImg_s(bean.getCarouselImgUrl());
                                    bean.setCombinationNews(true);
                                    bean.setIsTop(0);
                                    temp.add(bean);
                                }
                            }
                            if (!temp.isEmpty()) {
                                map.put(index, temp);
                            }
                        }
                    }
                }
            }
        }

        // Replacements are done from the highest index down so earlier indexes stay valid. For
        // example, [X, C1, Y, C2] with C1 to [a, b] and C2 to [c] first gives [X, C1, Y, c], then
        // [X, a, b, Y, c]; working upward would shift C2 before it is reached.
        List<Integer> keys = new ArrayList<>(map.keySet());
        // 倒序处理，保持元素的位置不受影响
        Collections.sort(keys, Collections.reverseOrder());
        for (Integer key : keys) {
            List<NewsItemBean> temp = map.get(key);
            // intValue() makes Java pick List.remove(int index) rather than remove(Object), which
            // would look for an Integer element.
            datas.remove(key.intValue());
            datas.addAll(key, temp);
        }
    }


    /**
     * Refreshes styleCardMap, then rebuilds the list into a new one. Ordinary items are always
     * kept. Items of content type 20 are matched by id to the fetched cards, which starts any
     * background load for their card type; they are kept or dropped by the rules below. Every item
     * of content type 20 is expected to carry a StyleCardBean. Kept items are also added to
     * addSet.
     */
    private void insertStyleCardNews(NewsContentResult styleCardResult, NewsContentResult newsListResult, HashSet<NewsItemBean> addSet) {
        if (styleCardResult != null) {
            // 先处理数据
            List<NewsItemBean> styleDatas = styleCardResult.getList();
            if (styleDatas != null) {
                // Clearing before refilling drops cards that the new response no longer has; a
                // null response list leaves the map as it was.
                styleCardMap.clear();
                for (NewsItemBean bean : styleDatas) {
                    styleCardMap.put(bean.getId(), bean);
                }
            }
        }
        List<NewsItemBean> list = newsListResult.getList();
        if (list != null && !list.isEmpty()) {
            // 基础版本删除样式卡片及无链接的内容
            if (AppFeatureSwitch.isFirstBasicFunction(context)) {
                for (Iterator<NewsItemBean> it = list.iterator(); it.hasNext(); ) {
                    NewsItemBean bean = it.next();
                    if (bean.getContentType() == 20 ||
                            TextUtils.isEmpty(bean.getUrl())) {
                        it.remove();
                    }
                }
            }
            List<NewsItemBean> cacheDatas = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                NewsItemBean bean = list.get(i);
                if (bean.getContentType() == 20) {
                    StyleCardBean cardBean = bean.getStyleCardBean();
                    NewsItemBean item = styleCardMap.get(bean.getId());
                    int cardType = cardBean.getCardType();
                    if (item != null) {
                        // Card types 1 to 3 copy the fetched card's content list into the list
                        // item's own card. A substation card instead loads its channel tree in the
                        // background.
                        if (cardType >= 1 && cardType <= 3) {
                            if (cardBean.isSubstation()) {
                                // 请求子站列表数据
                                requestSubstationChannelList(cardBean.getChannelCode(), bean);
                            } else {
                                cardBean.setContentList(item.getStyleCardBean().getContentList());
                            }
                        } else if (cardType == 7 || cardType == 8) {
                            // These card types start background loads that later fill the item's
                            // card and call updateStyleCardData with its id. This happens after
                            // the list has been delivered.
                            requestStyleCardContentList(cardType, item.getStyleCardBean().getJsonPath(), bean);
                        } else if (cardType == 12) {
                            requestStyleCardType12List(bean, item.getStyleCardBean());
                        } else if (cardType == 13) {
                            requestStyleCardType13List(bean);
                        } else if (cardType == 30) {
                            requestStyleCardType30List(bean);
                        }
                        // 已关闭的天气卡片不显示
                        if (cardType == 22 && isCloseWeatherStyleCard.contains(cardBean.getId())) {
                            continue;
                        }
                        // A matched card stays only if it has content, is one of the types in
                        // isSpecialCardType, is type 9 with city info, or is a substation card.
                        // Special types stay even while their data is still loading.
                        if (!isValidContentList(cardBean) && !isSpecialCardType(cardType) 
                                && !isCardType9WithCityInfo(cardBean, cardType) && !cardBean.isSubstation()) {
                            continue;
                        }
                        cacheDatas.add(bean);
                        addSet.add(bean);
                    } else if (cardType != 22 || !isCloseWeatherStyleCard.contains(cardBean.getId())) {
                        cacheDatas.add(bean);
                        addSet.add(bean);
                    }
                } else {
                    cacheDatas.add(bean);
                    addSet.add(bean);
                }
            }

            // The result now holds a new list object; any earlier reference to the old list no
            // longer sees changes.
            newsListResult.setList(cacheDatas);

        }
    }
    
    private boolean isCardType9WithCityInfo(StyleCardBean cardBean, int cardType) {
        // True only for type 9 with a non-empty city-info list.
        return cardType == 9 && cardBean.getCityInfoPortBeans() != null && !cardBean.getCityInfoPortBeans().isEmpty();
    }
    
    private boolean isSpecialCardType(int cardType) {
        // Card types kept even when their content list is empty, because their data comes from
        // other fields or from the background loads above.
        return cardType == 7 || cardType == 8 || cardType == 10 ||
               cardType == 11 || cardType == 12 || cardType == 13 ||
               cardType == 17 || cardType == 18 || cardType == 19 || 
               cardType == 22 || cardType == 30;
    }
    
    private boolean isValidContentList(StyleCardBean cardBean) {
        return cardBean.getContentList() != null && !cardBean.getContentList().isEmpty();
    }

    /**
     * Runs only for a successful, non-empty sticky result. The sticky list is reversed in place
     * and each item is put at index 0, which restores its original order at the top. For example,
     * sticky [s1, s2] and list [a, s2, b]: s2 is in addSet, so it is removed and put first, giving
     * [s2, a, b]; then s1 gives [s1, s2, a, b]. total is then set to the new size.
     */
    private void insertStickyNews(NewsContentResult stickyNewsResult, NewsContentResult newsListResult, HashSet<NewsItemBean> addSet) {
        if (stickyNewsResult._success && stickyNewsResult.getList() != null && !stickyNewsResult.getList().isEmpty()) {
            List<NewsItemBean> newsList = newsListResult.getList();
            if (newsList == null) {
                newsList = new ArrayList<>();
                newsListResult.setList(newsList);
            }
            Collections.reverse(stickyNewsResult.getList());
            for (NewsItemBean item : stickyNewsResult.getList()) {
                if (addSet.contains(item)) {
                    newsList.remove(item);
                }
                newsList.add(0, item);
            }
            newsListResult.setTotal(newsList.size());
        }
    }

    private Observable<NewsContentResult> getStyleCardRequestObservable() {
        // Channels whose source type is "other" have no style cards here.
        if (TextUtils.equals(channelData.getSourceType(), "other")) {
            return Observable.just(new NewsContentResult());
        }
        NewsStyleCardParams params = new NewsStyleCardParams();
        params.setStyleCardJsonPath(channelData.getStyleCardJsonPath());
        params.setChannelId(channelData.getId());
        params.setVersion(newsVersionData.getS());
        // The cache is reused only if it was saved within 10 000 ms, its version equals the
        // request version, and that version is not 0. For example, version 5 saved 4 s ago is
        // reused, but saved 12 s ago it is refetched. A JSON path, when set, is fetched directly;
        // otherwise an endpoint is chosen by whether the params carry a site code.
        return Observable.just(params).flatMap(requestParams -> {
            NewsContentResult contentResult = localDataManager.getStyleCardCache(requestParams);
            if (contentResult != null && System.currentTimeMillis() - contentResult.getSaveTime() <= 10000L
                    && requestParams.getVersion() == contentResult.getVersion() && requestParams.getVersion() != 0) {

                return Observable.just(contentResult);
            } else {
                String styleCardJsonPath = requestParams.getStyleCardJsonPath();
                if (TextUtils.isEmpty(styleCardJsonPath)) {
                    if (TextUtils.isEmpty(requestParams.getSiteCode())) {
                        return RetrofitManager.getInstance().create(NewsApi.class).getStyleCardListByChannelRx(requestParams.getMap()).map(body -> {
                            NewsContentResult result = NewsContentParser.parseNewsContentResult(body);
                            if (result.isSuccess()) {
                                // Successful results get a save time, and take the request version
                                // when they carry none, so the next check within 10 s can match.
                                // Failed parses are returned without being cached.
                                result.setSaveTime(System.currentTimeMillis());
                                if (result.getVersion() == 0) {
                                    result.setVersion(requestParams.getVersion());
                                }
                                localDataManager.saveStyleCardCache(requestParams, result);
                            }
                            return result;
                        });
                    } else {
                        return RetrofitManager.getInstance().create(NewsApi.class).getStyleCardListRx(requestParams.getMap()).map(body -> {
                            NewsContentResult result = NewsContentParser.parseNewsContentResult(body);
                            if (result.isSuccess()) {
                                result.setSaveTime(System.currentTimeMillis());
                                if (result.getVersion() == 0) {
                                    result.setVersion(requestParams.getVersion());
                                }
                                localDataManager.saveStyleCardCache(requestParams, result);
                            }
                            return result;
                        });

                    }
                } else {
                    return RetrofitManager.getInstance().create(NewsApi.class).fetchBaseUrlStreamRx(styleCardJsonPath).map(body -> {
                        NewsContentResult result = NewsContentParser.parseNewsContentResult(body);
                        if (result.isSuccess()) {
                            result.setSaveTime(System.currentTimeMillis());
                            if (result.getVersion() == 0) {
                                result.setVersion(requestParams.getVersion());
                            }
                            localDataManager.saveStyleCardCache(requestParams, result);
                        }
                        return result;
                    });
                }
            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends NewsContentResult>>() {
            // On any error the last cache is returned whatever its age, or an empty result if
            // there is none.
            @Override
            public ObservableSource<? extends NewsContentResult> apply(Throwable throwable) throws Exception {
                NewsContentResult result = localDataManager.getStyleCardCache(params);
                return Observable.just(result == null ? new NewsContentResult() : result);
            }
        });
    }

    private Observable<NewsContentResult> getStickyNewsListObservable() {
        // Sticky news is loaded only when the default-enabled flag is on, for the index-0 channel,
        // and on page 1; otherwise an empty result stands in for it.
        if (!AppFeatureSwitch.isDefaultEnabledFlag() || channelData.getIndex() != 0) {
            return Observable.just(new NewsContentResult());
        }
        if (pageNum != 1) {
            return Observable.just(new NewsContentResult());
        }
        // The source is chosen when subscribed: site option 72 uses its own JSON file, a
        // configured homepage path loads that channel, and otherwise cached data is checked.
        return Observable.just(1).flatMap(new Function<Integer, ObservableSource<NewsContentResult>>() {
            @Override
            public ObservableSource<NewsContentResult> apply(Integer integer) throws Exception {
                if (SiteConfig.isSiteOption72()) {
                    return getStickyNewsListGuiYangNetObservable();
                }
                String path = AppFeatureSwitch.getHomeStrickiestPath();
                if (!TextUtils.isEmpty(path)) {
                    return getStickyNewsListByChannelAliasObservable(path);
                } else {
                    NewsContentResult contentResult = localDataManager.getStickyNewsCache();
                    // Cache reuse here requires the saved copy to be at most 10 000 ms old and its
                    // version to equal the fetched version and be non-zero.
                    if (contentResult != null && System.currentTimeMillis() - contentResult.getSaveTime() <= 10000L) {
                        return getStickyNewsListVersionObservable()
                                .flatMap(new Function<Long, ObservableSource<? extends NewsContentResult>>() {
                                    @Override
                                    public ObservableSource<? extends NewsContentResult> apply(Long aLong) throws Exception {
                                        if (contentResult.getVersion() == aLong && contentResult.getVersion() != 0) {
                                            return Observable.just(contentResult);
                                        } else {
                                            return getStickyNewsListNetObservable();
                                        }
                                    }
                                });
                    } else {
                        return getStickyNewsListNetObservable();
                    }
                }
            }
        }).map(new Function<NewsContentResult, NewsContentResult>() {
            @Override
            public NewsContentResult apply(NewsContentResult resultList) throws Exception {
                // Results from the site-option-72 source are passed through without sorting or
                // caching.
                if (SiteConfig.isSiteOption72()) {
                    return resultList;
                }
                // Successful results get signType 1 on every item. Items with a sort value come
                // first in ascending order, followed by unsorted ones in their original order. For
                // example, x(3), y(none), z(1) becomes z, x, y. Null items are dropped, and the
                // result is saved as the sticky cache.
                if (resultList._success) {
                    // 存库
                    resultList.setSaveTime(System.currentTimeMillis());
                    if (resultList.getList() != null && !resultList.getList().isEmpty()) {
                        List<NewsItemBean> listTemp = new ArrayList<>();
                        List<NewsItemBean> listNoSort = new ArrayList<>();
                        for (NewsItemBean bean : resultList.getList()) {
                            if (bean != null) {
                                bean.setSignType(1);
                                if (bean.sort == null) {
                                    // 没有排序的
                                    listNoSort.add(bean);
                                } else {
                                    listTemp.add(bean);
                                }
                            }
                        }
                        Collections.sort(listTemp, (n1, n2) -> n1.getSort() - n2.getSort());
                        listTemp.addAll(listNoSort);
                        resultList.setList(listTemp);
                    }
                    localDataManager.saveStickyNewsCache(resultList);
                }
                return resultList;
            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends NewsContentResult>>() {
            // Any error falls back to the sticky cache whatever its age, or to an empty result.
            @Override
            public ObservableSource<? extends NewsContentResult> apply(Throwable throwable) throws Exception {
                NewsContentResult result = localDataManager.getStickyNewsCache();
                return Observable.just(result == null ? new NewsContentResult() : result);
            }
        });
    }

    private Observable<Long> getStickyNewsListVersionObservable() {
        return Observable.just(0L);
    }


    private Observable<NewsContentResult> getStickyNewsListNetObservable() {
        return Observable.just(new NewsContentResult());
    }

    private Observable<NewsContentResult> getStickyNewsListByChannelAliasObservable(String channelAlias) {
        // Filter type 1 keeps only items already pinned. Any other type keeps the first
        // getTopNewsNum() items and pins them. For example, with 3 and a five-item list, items 0
        // to 2 are kept with isTop 1. A count of 0 leaves an empty list. subList returns a view of
        // the fetched list.
        return NewsHelper.fetchChannelList(channelAlias).map(resultList -> {
            List<NewsItemBean> list = resultList.getList();
            int type = AppFeatureSwitch.getHomeStickNewsFilterType();
            if (type == 1) {
                if (list != null && !list.isEmpty()) {
                    for (Iterator<NewsItemBean> it = list.iterator(); it.hasNext(); ) {
                        NewsItemBean bean = it.next();
                        if (bean.getIsTop() < 1) {
                            it.remove();
                        }
                    }
                }
            } else {
                if (list != null && !list.isEmpty()) {
                    int num = AppFeatureSwitch.getTopNewsNum();
                    int size = Math.min(list.size(), num);
                    list = list.subList(0, size);
                    // 置顶处理
                    for (NewsItemBean bean : list) {
                        bean.setIsTop(1);
                    }
                }
            }
            resultList.setList(list);
            return resultList;
        });
    }

    private Observable<NewsContentResult> getStickyNewsListGuiYangNetObservable() {
        // Reads a site-specific top.json under the theme base URL. Any non-null response is marked
        // successful, even one with no items.
        String url = AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/guiyang/top.json";
        return RetrofitManager.getInstance().create(NewsApi.class)
                .fetchBaseUrlStickyRx(url)
                .map(new Function<NewsGuiYangStickyContentResult, NewsContentResult>() {
                    @Override
                    public NewsContentResult apply(NewsGuiYangStickyContentResult r) throws Exception {
                        NewsContentResult contentResult = new NewsContentResult();
                        if (r != null) {
                            contentResult._success = true;
                            List<StickNewsGuiYangBean> stickNewsGuiYangBeans = r.getList();
                            if (stickNewsGuiYangBeans != null) {
                                List<NewsItemBean> list = new ArrayList<>();
                                JSONObject jsonObject;
                                for (StickNewsGuiYangBean stickNewsGuiYangBean : stickNewsGuiYangBeans) {
                                    // An entry is used only when its state is 1 and the current
                                    // time lies between its start and end times, both ends
                                    // included.
                                    if (stickNewsGuiYangBean.getState() == 1) {
                                        long startTimeMs = DateUtils2.parseTimeMillis(stickNewsGuiYangBean.getStartTime());
                                        long endTimeMs = DateUtils2.parseTimeMillis(stickNewsGuiYangBean.getEndTime());
                                        long currTimeMs = DateUtils2.currentTimeMillis();
                                        if (startTimeMs <= currTimeMs && currTimeMs <= endTimeMs) {
                                            // Story type 1 builds an article item from the entry's
                                            // own fields (id with 1005, url, title, times). It
                                            // carries the entry's sort value and is pinned with
                                            // isTop 1.
                                            if (stickNewsGuiYangBean.getStoryType() == 1) {
                                                // 自定义稿件
                                                NewsItemBean newsItemBean = new NewsItemBean(stickNewsGuiYangBean.getId(), 1005);
                                                NewsArticleBean articleBean = new NewsArticleBean();
                                                articleBean.setUrl(stickNewsGuiYangBean.getContentUrl());
                                                articleBean.setTitle(stickNewsGuiYangBean.getTitle());
                                                articleBean.setCreatetime(stickNewsGuiYangBean.getCreateTime());
                                                articleBean.setPublishTime(stickNewsGuiYangBean.getCreateTime());
                                                newsItemBean.setArticleBean(articleBean);
                                                newsItemBean.setSort(stickNewsGuiYangBean.getSort());
                                                newsItemBean.setIsTop(1);
                                                list.add(newsItemBean);
                                            } else {
                                                // 正常内容
                                                Map<String, Object> contentInfoMap = stickNewsGuiYangBean.getContentInfo();
                                                // Other entries carry a content map that is parsed
                                                // like a normal list item. Entries without one, or
                                                // that fail to parse to an item, are skipped; parsed
                                                // items keep the entry's sort value.
                                                if (contentInfoMap == null) {
                                                    continue;
                                                }
                                                jsonObject = new JSONObject(contentInfoMap);
                                                NewsItemBean newsItemBean = NewsContentParser.parseNewsItem(jsonObject);
                                                if (newsItemBean != null) {
                                                    newsItemBean.setSort(stickNewsGuiYangBean.getSort());
                                                    list.add(newsItemBean);
                                                }
                                            }
                                        }
                                    }
                                }
                                contentResult.setList(list);
                                contentResult.setTotal(list.size());
                            }
                        }
                        return contentResult;
                    }
                });
    }


    @Override
    public void requestLiveProgram(NewsLiveProgramParams params) {
        // The reply arrives in handleSuccessReply under NewsLiveProgramLogic and goes to
        // handleNewsLiveProgramList.
        request(params, NewsLiveProgramLogic.class);
    }

    @Override
    public void requestStyleCardContents(StyleCardContentsParams params) {
        // The reply is handed to the view through handleStyleCardContents.
        request(params, RequestStyleCardContentsLogic.class);
    }

    /**
     * Fills a card of type 7 or 8 from its JSON path and then asks the view to redraw that card by
     * id. An empty url or any other card type does nothing. Errors are ignored, so the card keeps
     * what it had.
     */
    public void requestStyleCardContentList(int cardType, String url, NewsItemBean bean) {
        if (!TextUtils.isEmpty(url)) {
            if (cardType == 7) {
                RetrofitManager.getInstance().create(NewsApi.class).fetchBaseUrlMinshengRx(url)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                        .subscribe(new Observer<MinshengListResponse>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onNext(MinshengListResponse minshengListResponse) {
                                if (minshengListResponse != null && bean != null) {
                                    StyleCardBean cardBean = bean.getStyleCardBean();
                                    if (cardBean != null) {
                                        cardBean.setMinshengBeans(minshengListResponse.getList());
                                        mView.updateStyleCardData(bean.getId());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } else if (cardType == 8) {
                RetrofitManager.getInstance().create(NewsApi.class).fetchBaseUrlCloudRctRx(url)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                        .subscribe(new Observer<CloudRctListResponse>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onNext(CloudRctListResponse cloudRctListResponse) {
                                if (cloudRctListResponse != null && bean != null) {
                                    StyleCardBean cardBean = bean.getStyleCardBean();
                                    if (cardBean != null) {
                                        cardBean.setCloudRctmentBeans(cloudRctListResponse.getList());
                                        mView.updateStyleCardData(bean.getId());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }

        }
    }

    // 处理生活圈数据
    public void requestStyleCardType12List(NewsItemBean bean, StyleCardBean cardBean) {
        // The list item's card is replaced by the fetched card object, so later changes land on
        // the object the view will draw. The method returns as soon as a resource-type-2 entry has
        // no city plate list, so later entries are not processed.
        bean.setStyleCardBean(cardBean);
        List<PhotoCarouselCardBean> photoCarouselCardBeans = cardBean.getPhotoCarouselCardBeans();
        if (photoCarouselCardBeans == null) {
            return;
        }
        for (PhotoCarouselCardBean photoCarouselCardBean : photoCarouselCardBeans) {
            if (photoCarouselCardBean != null) {
                if (photoCarouselCardBean.getResourceType() == 2) {
                    // 生活圈
                    NewsMultiChannelCityPlateListBean cityPlateListBean = photoCarouselCardBean.getCityPlateList();
                    if (cityPlateListBean == null) {
                        return;
                    }
                    List<NewsMultiChannelCityPlateBean> listBeans = cityPlateListBean.getList();
                    // An empty plate list is attached to the card before any request, so the view
                    // sees an empty list until the zip fills this same list.
                    List<CityPlateBean> cityPlateBeans = new ArrayList<>();
                    cityPlateListBean.setCityPlateBeanList(cityPlateBeans);
                    ArrayList<Observable<CityPlateDetailResponse>> observables = new ArrayList<>();
                    HashMap<String, Integer> map = new HashMap<>();
                    if (listBeans != null && !listBeans.isEmpty()) {
                        // Each plate id is mapped to its position among non-null entries, so
                        // results can be put back in list order. A repeated id keeps only its last
                        // position.
                        int index = 0;
                        for (NewsMultiChannelCityPlateBean citybean : listBeans) {
                            if (citybean != null) {
                                String id = citybean.getId();
                                map.put(id, index);
                                Observable<CityPlateDetailResponse> observable = requestLifeCircleList(id);
                                observables.add(observable);
                                index += 1;
                            }
                        }
                    }
                    bindCardType12LifeCircleList(bean, observables, cityPlateBeans, map);
                }
            }
        }
    }

    public Observable<CityPlateDetailResponse> requestLifeCircleList(String id) {
        // Builds a detail request for one plate id on top of BaseParam's shared parameters;
        // nothing is sent until the zip subscribes.
        Map<String, String> map = new BaseParam().getMap();
        map.put("id", id);
        return RetrofitManager.getInstance().create(MainApi.class)
                .fetchPlateDetailCard(map);
    }

    public void bindCardType12LifeCircleList(NewsItemBean bean, ArrayList<Observable<CityPlateDetailResponse>> observables, List<CityPlateBean> cityPlateBeans,
                                             HashMap<String, Integer> orderMap) {
        // With no requests there is nothing to zip, and the card keeps its empty plate list.
        if (observables.isEmpty()) {
            return;
        }
        // zip waits for every detail response. Each plate is put at the position recorded for its
        // id, then read back in position order. For example, ids [p, q, r] answered as q, r, p
        // come out as [p, q, r]. Plates whose id is not in the map are dropped; if any request
        // fails, nothing is added.
        Observable.zip(observables, objects -> {
            TreeMap<Integer, CityPlateBean> treeMap = new TreeMap<>();
            List<CityPlateBean> cityPlateBeanList = new ArrayList<>();
            int index = 0;
            for (Object object : objects) {
                if (object instanceof CityPlateDetailResponse) {
                    CityPlateDetailResponse detailResponse = (CityPlateDetailResponse) object;
                    CityPlateBean cityPlateBean = detailResponse.getObj();
                    if (cityPlateBean != null) {
                        Integer order = orderMap.get(cityPlateBean.getId());
                        if (order != null && order >= 0) {
                            treeMap.put(order, cityPlateBean);
                        }
                    }
                }
            }
            for (index = 0; index < observables.size(); index++) {
                CityPlateBean cityPlateBean = treeMap.get(index);
                if (cityPlateBean != null) {
                    cityPlateBeanList.add(cityPlateBean);
                }
            }
            return cityPlateBeanList;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<List<CityPlateBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(List<CityPlateBean> cityPlateBeanList) {
                        if (!cityPlateBeanList.isEmpty()) {
                            // Adds to the list already attached to the card, so the view's card
                            // data changes in place before the redraw call.
                            cityPlateBeans.addAll(cityPlateBeanList);
                            mView.updateStyleCardData(bean.getId());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 处理生活圈数据
    public void requestStyleCardType13List(NewsItemBean newsItemBean) {
        if (newsItemBean == null) {
            return;
        }
        StyleCardBean cardBean = newsItemBean.getStyleCardBean();
        if (cardBean == null) {
            return;
        }
        // The topic list is iterated directly and is expected to be non-null. A new data bean with
        // an empty detail list is attached first and later filled by the zip.
        List<LifeCircleTopicBean> lifeCircleTopicBeans = cardBean.getLifeCircleTopicBeanList();
        LifeCircleDataBean lifeCircleDataBean = new LifeCircleDataBean();
        cardBean.setLifeCircleDataBean(lifeCircleDataBean);
        List<CityTopicDetailResponse> detailResponseList = new ArrayList<>();
        lifeCircleDataBean.setTopicDetailBeanList(detailResponseList);
        ArrayList<Observable<CityTopicDetailResponse>> observables = new ArrayList<>();
        for (LifeCircleTopicBean lifeCircleTopicBean : lifeCircleTopicBeans) {
            if (lifeCircleTopicBean != null) {
                Observable<CityTopicDetailResponse> observable = getLifeCircleDetail(lifeCircleTopicBean.getTopicId());
                observables.add(observable);
            }
        }
        // Topic details and the user ranking load independently, so the card may be redrawn twice,
        // in either order.
        bindCardType13LifeCircleList(newsItemBean, observables, detailResponseList, lifeCircleTopicBeans);
        RetrofitManager.getInstance().create(MainApi.class).fetchLifeCircleUser(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/city/userRank.json")
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<LifeCircleUserResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(LifeCircleUserResponse lifeCircleUserResponse) {
                        if (lifeCircleUserResponse != null) {
                            List<LifeCircleUserBean> list = lifeCircleUserResponse.getList();
                            if (list != null && !list.isEmpty()) {
                                for (Iterator<LifeCircleUserBean> iterator = list.iterator(); iterator.hasNext(); ) {
                                    LifeCircleUserBean bean = iterator.next();
                                    if (bean != null) {
                                        // Users with neither a username nor a head image are
                                        // removed before the list is stored.
                                        if (TextUtils.isEmpty(bean.getUsername()) && TextUtils.isEmpty(bean.getHeadimg())) {
                                            iterator.remove();
                                        }
                                    }
                                }
                                lifeCircleDataBean.setUserBeanList(lifeCircleUserResponse.getList());
                                mView.updateStyleCardData(newsItemBean.getId());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private Observable<CityTopicDetailResponse> getLifeCircleDetail(String topicId) {
        Map<String, String> map = new BaseParam().getMap();
        map.put("topicId", topicId);
        return RetrofitManager.getInstance().create(MainApi.class).fetchTopicContentCard(map).map(new Function<CityTopicDetailResponse, CityTopicDetailResponse>() {
            @Override
            public CityTopicDetailResponse apply(CityTopicDetailResponse response) throws Exception {
                // The requested topic id is stamped onto the response so the bind step can match
                // it back to its topic.
                response.setTopicId(topicId);
                return response;
            }
        });
    }

    public void bindCardType13LifeCircleList(NewsItemBean newsItemBean, ArrayList<Observable<CityTopicDetailResponse>> observables,
                                             List<CityTopicDetailResponse> detailResponseList, List<LifeCircleTopicBean> lifeCircleTopicBeans) {
        if (observables.isEmpty()) {
            return;
        }
        // After all details arrive, the result is rebuilt in topic order. For each topic the first
        // response with the same id is taken and gets the topic's name. For example, topics [t1,
        // t2] answered as t2, t1 give [t1, t2]. Topics without a response are left out.
        Observable.zip(observables, objects -> {
            List<CityTopicDetailResponse> list = new ArrayList<>();
            List<CityTopicDetailResponse> returnList = new ArrayList<>();
            for (Object object : objects) {
                if (object instanceof CityTopicDetailResponse) {
                    CityTopicDetailResponse detailResponse = (CityTopicDetailResponse) object;
                    list.add(detailResponse);
                }
            }
            for (LifeCircleTopicBean lifeCircleTopicBean : lifeCircleTopicBeans) {
                if (lifeCircleTopicBean != null) {
                    for (CityTopicDetailResponse response : list) {
                        if (response != null) {
                            if (lifeCircleTopicBean.getTopicId().equals(response.getTopicId())) {
                                response.setTopicName(lifeCircleTopicBean.getTopicName());
                                response.setTopicId(lifeCircleTopicBean.getTopicId());
                                returnList.add(response);
                                break;
                            }
                        }
                    }
                }
            }
            return returnList;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<List<CityTopicDetailResponse>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(List<CityTopicDetailResponse> list) {
                        if (!list.isEmpty()) {
                            detailResponseList.addAll(list);
                            mView.updateStyleCardData(newsItemBean.getId());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void requestStyleCardType30List(NewsItemBean newsItemBean) {
        if (newsItemBean == null) {
            return;
        }
        StyleCardBean cardBean = newsItemBean.getStyleCardBean();
        if (cardBean == null) {
            return;
        }
        // The broadcast list is iterated directly and is expected to be non-null. Each channel
        // with channel info loads separately, so the card is redrawn once per successful channel.
        List<MultiTvChannelBean> multiTvChannelBeans = cardBean.getBroatcastBeanList();
        for (MultiTvChannelBean multiTvChannelBean : multiTvChannelBeans) {
            if (multiTvChannelBean != null) {
                if (multiTvChannelBean.getChannelInfo() != null) {
                    NewsHelper.fetchChannelList(multiTvChannelBean.getChannelInfo().getChannelCode())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                            .subscribe(new Observer<NewsContentResult>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {

                                }

                                @Override
                                public void onNext(NewsContentResult contentResult) {
                                    if (contentResult != null) {
                                        multiTvChannelBean.setNewsItemBeanList(contentResult.getList());
                                        mView.updateStyleCardData(newsItemBean.getId());
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }
            }
        }
    }

    // 请求子站频道列表
    public void requestSubstationChannelList(String childChannelCode, NewsItemBean newsItemBean) {
        // Loads the substation's channel list from the theme base URL, then loads every child
        // channel by alias. The card is redrawn only from those child callbacks, not here.
        String path = String.format(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/channel/%s.channeljson", childChannelCode);
        RetrofitManager.getInstance().create(MainApi.class).fetchChannelListRx(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<ChannelListResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ChannelListResult channelListResult) {
                        if (channelListResult != null) {
                            List<ChannelBean> channelBeans = channelListResult.getList();
                            if (channelBeans != null) {
                                StyleCardBean cardBean = newsItemBean.getStyleCardBean();
                                if (cardBean != null) {
                                    // Head image and channel list are stored before the child
                                    // requests start, because each child callback looks up its
                                    // channel in this list.
                                    cardBean.setHeadImg(channelListResult.getThumb());
                                    cardBean.setChannelBeans(channelBeans);
                                }
                                for (ChannelBean channelBean : channelBeans) {
                                    requestSubstationListByChannel(channelBean.getAlias(), newsItemBean);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 请求子站
    public void requestSubstationListByChannel(String channelCode, NewsItemBean newsItemBean) {
        // Loads one child channel's list and attaches it to the first channel in the card whose
        // alias equals channelCode, then redraws the card. If the card or its channel list is
        // gone, the result is dropped.
        String path = String.format(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/channel/%s.channeljson", channelCode);
        RetrofitManager.getInstance().create(MainApi.class).fetchChannelListRx(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<ChannelListResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ChannelListResult channelListResult) {
                        if (channelListResult != null && newsItemBean != null) {
                            StyleCardBean cardBean = newsItemBean.getStyleCardBean();
                            if (cardBean == null) {
                                return;
                            }
                            List<ChannelBean> channelBeans = cardBean.getChannelBeans();
                            if (channelBeans == null) {
                                return;
                            }
                            for (ChannelBean channelBean : channelBeans) {
                                if (TextUtils.equals(channelBean.getAlias(), channelCode)) {
                                    channelBean.setSubChannelList(channelListResult.getList());
                                    mView.updateStyleCardData(newsItemBean.getId());
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void requestNewsBySiteCode(GetNewsBySiteCodeParams params) {
        // The reply goes straight to handleNewsListResult without advert insertion.
        request(params, GetNewsBySiteCodeLogic.class);
    }

    @Override
    public void requestChannelAllContents(ChannelBean channelBean, GetChannelAllContentsParams params) {
        // channelData is set first because the reply's advert insertion reads the channel id from
        // it.
        channelData = channelBean;
        request(params, GetChannelAllContentsLogic.class);
    }

    @Override
    public void requestAlreadyPraise(AlreadyPraiseVideoListParams params) {
        // The reply goes straight to handleNewsListResult.
        request(params, RequestPraiseVideoListResultLogic.class);
    }

    @Override
    public void requestChannelAllContentsRx(ChannelBean channelBean, int pageNum, int pageSize) {
        // The banner is loaded and shown only when site option 38 is on. Unlike requestMerge, the
        // list gets no style-card, sticky, advert or combination processing here. A failure in
        // either source gives the view an empty list.
        boolean showBanner = SiteConfig.isSiteOption38();
        channelData = channelBean;
        this.pageNum = pageNum;
        Observable<NewsContentResult> bannerObservable = showBanner ? getBannerRequestObservable() : Observable.just(new NewsContentResult());
        Observable<NewsContentResult> newsListObservable = getAllContentObservable(pageSize);
        Observable.zip(bannerObservable, newsListObservable, (bannerResult, newsListResult) -> {
            NewsResultPair pair = new NewsResultPair();
            pair.setBannerResult(bannerResult);
            pair.setNewsListResult(newsListResult);
            return pair;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<NewsResultPair>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsResultPair pair) {
                        if (showBanner) {
                            mView.handleBannerResult(pair.getBannerResult());
                        }
                        mView.handleNewsListResult(pair.getNewsListResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.handleNewsListResult(new NewsContentResult());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private Observable<NewsContentResult> getAllContentObservable(int pageSize) {
        // Builds a paged request from the channel alias and date range. This pipeline has no error
        // fallback, so failures reach the subscriber.
        GetChannelAllContentsParams params = new GetChannelAllContentsParams();
        params.setChannelCode(channelData.getAlias());
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setStartDate(channelData.getStartDate());
        params.setEndDate(channelData.getEndDate());
        return RetrofitManager.getInstance().create(NewsApi.class)
                .getChannelAllContentsRx(params.getMapNotNull())
                .map(body -> NewsContentParser.parseNewsContentResult(body));
    }

    private Observable<NewsContentResult> getNewsListRequestObservable() {
        String alias = channelData.getAlias();
        Observable<NewsContentResult> newsListObservable;
        // The first matching branch wins. Aliases containing "rili_" or equal to "bsNews" come
        // first, then "fj_search_voice", then source type "other", then "xinhua_24_1_temp", then
        // recommend channels, then the plain channel list. For example, an alias "rili_x" with
        // source type "other" still takes the first branch.
        if (!TextUtils.isEmpty(alias) && (alias.contains("rili_") || "bsNews".equals(alias))) {
            // 日历新闻
            newsListObservable = getAllContentObservable(AppFeatureSwitch.getMaxItemCount());
        } else if ("fj_search_voice".equals(alias)) {
            newsListObservable = getFJSearchVoiceNewsListObservable();
        } else if (TextUtils.equals(channelData.getSourceType(), "other")) {
            // 处理异地频道
            newsListObservable = getOtherSiteChannelNewsListRequestObservable();
        } else if ("xinhua_24_1_temp".equals(alias)) {
            // 24小时新闻列表
            newsListObservable = getTwentyFourChannelNewsListRequestObservable();
        } else if (channelData.isOpenRecommend()) {
            // 头条的今日推荐
            newsListObservable = pageNum == 1 ?
                    getRecommendChannelNewsListRequestObservable() : getRecommendNewsListNetObservable();
        } else {
            newsListObservable = getChannelNewsListRequestObservable();
        }
        // Every source then passes through two steps in turn: the live-info step, then the
        // radio/TV programme step. Both mutate the same result and return the unchanged result on
        // error.
        return newsListObservable.flatMap(new Function<NewsContentResult, ObservableSource<? extends NewsContentResult>>() {
            @Override
            public ObservableSource<? extends NewsContentResult> apply(NewsContentResult resultList) throws Exception {
                return getNewsListNewLiveArticleRequestObservable(resultList);
            }
        }).flatMap(new Function<NewsContentResult, ObservableSource<? extends NewsContentResult>>() {
            @Override
            public ObservableSource<? extends NewsContentResult> apply(NewsContentResult resultList) throws Exception {
                return getNewsListTvRadioProgramRequestObservable(resultList);
            }
        });

    }

    // 电台
    private Observable<NewsContentResult> getNewsListTvRadioProgramRequestObservable(NewsContentResult resultList) {
        if (resultList.getList() == null || resultList.getList().isEmpty()) {
            return Observable.just(resultList);
        }
        // Codes come only from items that are radio/TV programmes with a non-empty code. With
        // none, no requests are made.
        List<String> codes = new ArrayList<>();
        if (resultList.getList() != null && !resultList.getList().isEmpty()) {
            for (NewsItemBean newsItemBean : resultList.getList()) {
                TelevisionRadioProgramBean progressBean = newsItemBean.getTvRadioProgramBean();
                if (progressBean != null && !TextUtils.isEmpty(progressBean.getCode())) {
                    if (newsItemBean.isRadioAndTelevisionProgram()) {
                        codes.add(progressBean.getCode());
                    }
                }
            }
        }
        if (codes.isEmpty()) {
            return Observable.just(resultList);
        }
        // 批量
        Observable<List<RftProgramNewsListResponse>> radioOrTvObservable;
        ArrayList<Observable<?>> radioOrTvObservables = new ArrayList<>();
        for (String code : codes) {
            HashMap<String, String> map = new BaseParam().getMap();
            map.put("code", code);
            radioOrTvObservables.add(RetrofitManager.getInstance().create(RtfApi.class).getProgramNewsList(map));
        }
        // One request per code, zipped into one list; the cast assumes every response is an
        // RftProgramNewsListResponse.
        radioOrTvObservable = Observable.zip(radioOrTvObservables, objects -> {
            List<RftProgramNewsListResponse> list = new ArrayList<>();
            RftProgramNewsListResponse detailResponse;
            for (Object object : objects) {
                detailResponse = (RftProgramNewsListResponse) object;
                list.add(detailResponse);
            }
            return list;
        });
        return Observable.zip(Observable.just(resultList), radioOrTvObservable, (newsContentResult, rftProgramNewsListResponses) -> {
            // 处理数据
            HashMap<String, RftProgramNewsListResponse> responseBeanHashMap = new HashMap<>();
            // Responses are keyed by their own id and looked up by the programme bean's id, not by
            // its code.
            for (RftProgramNewsListResponse responseBean : rftProgramNewsListResponses) {
                responseBeanHashMap.put(responseBean.getId(), responseBean);
            }
            for (Iterator<NewsItemBean> it = newsContentResult.getList().iterator(); it.hasNext(); ) {
                NewsItemBean news = it.next();
                if (news.isRadioAndTelevisionProgram()) {
                    TelevisionRadioProgramBean progressBean = news.getTvRadioProgramBean();
                    RftProgramNewsListResponse responseBean = responseBeanHashMap.get(progressBean.getId());
                    // An item is kept only when it has a response with a non-empty VOD id and is
                    // not closed. An item with no matching response, including one whose code was
                    // empty and so never requested, is removed.
                    if (responseBean != null && responseBean.getProgramVodNewsVo() != null
                            && !TextUtils.isEmpty(responseBean.getProgramVodNewsVo().getId()) && responseBean.getIsClose() != 1) {
                        progressBean.setProgramVodData(responseBean);
                        ProgramVodNewsVo vodNewsVo = responseBean.getProgramVodNewsVo();
                        long startTimeMs = DateUtils2.parseTimeMillisWithPattern(vodNewsVo.getStartTime(), "yyyy-MM-dd HH:mm:ss");
                        long endTimeMs = DateUtils2.parseTimeMillisWithPattern(vodNewsVo.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                        String liveCountDown = responseBean.getLiveCountDown();
                        long liveCountDownMs = TextUtils.isEmpty(liveCountDown) ? 0L : 60 * Integer.parseInt(liveCountDown) * 1000L;
                        long currTimeMs = System.currentTimeMillis();
                        // The live window opens countdown minutes before start and ends at end
                        // time. For example, a countdown of "10" with start 12:00 and end 13:00
                        // gives pattern 505 at 11:52 and 506 at 11:45. A start or end time of 0
                        // always gives 506.
                        if (startTimeMs != 0 && endTimeMs != 0 && currTimeMs >= startTimeMs - liveCountDownMs && currTimeMs <= endTimeMs) {
                            progressBean.setLiveCountDown(liveCountDown);
                            progressBean.setStartTime(startTimeMs);
                            progressBean.setEndTime(endTimeMs);
                            news.setListpattern(505);
                        } else {
                            news.setListpattern(506);
                        }
                    } else {
                        it.remove();
                    }
                }
            }
            return newsContentResult;
        }).onErrorReturn(throwable -> resultList);
    }

    private Observable<NewsContentResult> getFJSearchVoiceNewsListObservable() {
        HashMap<String, String> map = new BaseParam().getMap();
        // A keyword search with a fixed keyword; it has no error fallback, so failures reach the
        // requestMerge subscriber.
        map.put("keyword", "声音");
        return RetrofitManager.getInstance().create(NewsApi.class).getContentListByName(map).map(new Function<ResponseBody, NewsContentResult>() {
            @Override
            public NewsContentResult apply(ResponseBody body) throws Exception {
                return NewsContentParser.parseNewsContentResult(body);
            }
        });
    }

    // 直播
    private Observable<NewsContentResult> getNewsListNewLiveArticleRequestObservable(NewsContentResult resultList) {
        List<NewsItemBean> list = resultList.getList();
        if (list == null || list.isEmpty()) {
            return Observable.just(resultList);
        }
        List<NewsItemBean> newsItemBeans = new ArrayList<>();
        List<String> liveIds = new ArrayList<>();
        // Only new-live-link items with a non-empty live id are looked up, all in one request with
        // ids joined by commas.
        for (NewsItemBean bean : list) {
            if (bean.isNewLiveLink()) {
                if (!TextUtils.isEmpty(bean.getArticleBean().getLiveId())) {
                    newsItemBeans.add(bean);
                    liveIds.add(bean.getArticleBean().getLiveId());
                }
            }
        }
        if (liveIds.isEmpty()) {
            return Observable.just(resultList);
        }
        HashMap<String, String> map = new BaseParam().getMap();
        map.put("liveIds", TextUtils.join(",", liveIds));
        return NewLivePlatformRetrofitManager.getInstance()
                .create(NewsApi.class)
                .findLivesByIds(map)
                .map(livePlayListResult -> {
                    List<LiveNewBean> liveNewBeans = livePlayListResult.getList();
                    if (liveNewBeans != null && !liveNewBeans.isEmpty()) {
                        HashMap<String, LiveNewBean> liveMap = new HashMap<>();
                        for (LiveNewBean liveNewBean : liveNewBeans) {
                            liveMap.put(liveNewBean.getId(), liveNewBean);
                        }
                        for (NewsItemBean newsItemBean : newsItemBeans) {
                            if (newsItemBean.isNewLiveLink()) {
                                LiveNewBean liveBean = liveMap.get(newsItemBean.getArticleBean().getLiveId());
                                // Items whose live id is found get the live bean and content type
                                // 53; the others are left as they are.
                                if (liveBean != null) {
                                    newsItemBean.setNewLiveBean(liveBean);
                                    newsItemBean.setContentType(53);
                                }
                            }
                        }
                    }
                    return resultList;
                })
                .onErrorReturn(throwable -> resultList);
    }


    private Observable<NewsContentResult> getOtherSiteChannelNewsListRequestObservable() {
        GetNewsBySiteCodeParams params = new GetNewsBySiteCodeParams();
        params.setChannelCode(channelData.getOtherChannel());
        params.setSiteCode(channelData.getOtherSite());
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setCurrentTimeMillis(currentRequestTime);
        final String description = channelData.getDescription();
        // The channel description is read as JSON. When its "other" flag is true, the request goes
        // to the given host, with a trailing slash added if needed, or to the theme base URL when
        // host is empty. Any exception while parsing is printed and the default endpoint below is
        // used instead.
        try {
            JSONObject channelDesObj = new JSONObject(description);
            final String siteId = channelDesObj.optString("siteId", "");
            final String apiSign = channelDesObj.optString("apiSign", "");
            final String host = channelDesObj.optString("host", "");
            final boolean other = channelDesObj.optBoolean("other");
            if (other) {
                params.setSiteId(siteId);
                params.setApiSign(apiSign);
                String requestContentHost = !TextUtils.isEmpty(host) ? host.endsWith("/") ? host : host + "/" : AppThemeInstance.getInstance().getAppTheme().getBaseUrl();
                String requestContentUrl = requestContentHost + "contentapi/api/content/getSiteChannelListByCode";
                return RetrofitManager.getInstance()
                        .create(NewsApi.class)
                        .getSiteChannelListByCodeCall(requestContentUrl, params.getMap())
                        .map(NewsContentParser::parseNewsContentResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RetrofitManager.getInstance().create(NewsApi.class)
                .getSiteChannelListRx(params.getMap())
                .map(body -> NewsContentParser.parseNewsContentResult(body));
    }

    private Observable<NewsContentResult> getBannerRequestObservable() {
        // A virtual channel has no banner unless site option 38 is on.
        if (channelData.isVirtual() && !SiteConfig.isSiteOption38()) {
            return Observable.just(new NewsContentResult());
        }
        CarouseListParams params = new CarouseListParams();
        // Channels whose source type is "other" ask for the other site's carousel by channel and
        // site code; all others use their carousel JSON path and id.
        if (TextUtils.equals(channelData.getSourceType(), "other")) {
            //异地频道
            params.setChannelCode(channelData.getOtherChannel());
            params.setSiteCode(channelData.getOtherSite());

        } else {
            params.setCarouselJsonPath(channelData.getCarouselJsonPath());
            params.setChannelId(channelData.getId());
        }

        params.setVersion(newsVersionData.getC());
        // The banner cache is reused only if it is at most 900 000 ms (15 minutes) old and its
        // version equals a non-zero request version. For example, a copy saved 10 minutes ago with
        // a matching version 3 is reused, and one saved 16 minutes ago is refetched. The
        // share-channel branch does not save its result to the cache.
        return Observable.just(params).flatMap(requestParams -> {
            NewsContentResult result = localDataManager.getBannerCache(requestParams);
            if (result != null && System.currentTimeMillis() - result.getSaveTime() <= 900000L
                    && requestParams.getVersion() == result.getVersion() && requestParams.getVersion() != 0) {
                return Observable.just(result);
            } else {

                String carouseljsonPath = requestParams.getCarouselJsonPath();
                if (!TextUtils.isEmpty(carouseljsonPath)) {
                    return RetrofitManager.getInstance().create(NewsApi.class).fetchBaseUrlCarouselRx(carouseljsonPath).map(body -> {
                        NewsContentResult r = NewsContentParser.parseNewsContentResult(body);
                        if (r.isSuccess()) {
                            r.setSaveTime(System.currentTimeMillis());
                            if (r.getVersion() == 0) {
                                r.setVersion(requestParams.getVersion());
                            }
                            localDataManager.saveBannerCache(requestParams, r);
                        }
                        return r;
                    });
                } else if (TextUtils.isEmpty(requestParams.getSiteCode())) {
                    return RetrofitManager.getInstance().create(NewsApi.class).getCarouselListRx(requestParams.getMap()).map(body -> {
                        NewsContentResult r = NewsContentParser.parseNewsContentResult(body);
                        if (r.isSuccess()) {
                            r.setSaveTime(System.currentTimeMillis());
                            if (r.getVersion() == 0) {
                                r.setVersion(requestParams.getVersion());
                            }
                            localDataManager.saveBannerCache(requestParams, r);
                        }
                        return r;
                    });
                } else {
                    return getShareChannelBannerRequestObservable(requestParams);
                }
            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends NewsContentResult>>() {
            // On any error the last banner cache is returned whatever its age, or an empty result.
            @Override
            public ObservableSource<? extends NewsContentResult> apply(Throwable throwable) throws Exception {
                NewsContentResult result = localDataManager.getBannerCache(params);
                return Observable.just(result == null ? new NewsContentResult() : result);
            }
        });
    }

    private Observable<NewsContentResult> getChannelNewsListRequestObservable() {
        // The page-1 timestamp is fixed here and reused by every later page of this channel.
        if (pageNum == 1) {
            currentRequestTime = System.currentTimeMillis();
        }
        Observable<NewsContentListParams> observable2;
        // A channel known only by alias is resolved through getContentListParamsByChannelCode
        // before the params are built.
        if (TextUtils.isEmpty(channelData.getId()) && !TextUtils.isEmpty(channelData.getAlias())) {
            observable2 = getContentListParamsByChannelCode(channelData.getAlias());
        } else {
            observable2 = Observable.just(getContentListParamsByChannel(channelData));
        }
        return observable2.flatMap(new Function<NewsContentListParams, ObservableSource<NewsContentResult>>() {
            @Override
            public ObservableSource<NewsContentResult> apply(NewsContentListParams params) throws Exception {
                if (params.getPageNum() == 1) {
                    final long requestTime = System.currentTimeMillis();
                    long cacheTime = localDataManager.getNewsListCacheTime(params.getChannelId());
                    NewsContentResult listCache = localDataManager.getNewsListCache(params.getChannelId());
                    // Page-1 cache reuse needs the cache to be at most 10 000 ms old with a
                    // matching non-zero version. Otherwise listCache is set to null and the list
                    // is fetched.
                    if (listCache != null && (requestTime - cacheTime <= 10000L) && params.getVersion() == listCache.getVersion() && params.getVersion() != 0) {
                    } else {
                        listCache = null;
                    }
                    if (listCache == null) {
                        return getNewsListNetObservable(params).map(new Function<ResponseBody, NewsContentResult>() {
                            @Override
                            public NewsContentResult apply(ResponseBody responseBody) throws Exception {
                                NewsContentResult r = NewsContentParser.parseNewsContentResult(responseBody);
                                if (r.isSuccess()) {
                                    // Success saves the fetch time and the result under the
                                    // channel id before the list is trimmed to the page size.
                                    localDataManager.saveNewsListCacheTime(channelData.getId(), requestTime);
                                    localDataManager.saveNewsListCache(channelData.getId(), r);
                                }
                                List<NewsItemBean> list = r.getList();
                                if (list != null && !list.isEmpty()) {
                                    // Both fresh and cached page-1 lists are cut to the page size,
                                    // since the cache can hold more rows than one page.
                                    int size = Math.min(params.getPageSize(), list.size());
                                    list = list.subList(0, size);
                                    r.setList(list);
                                }
                                return r;
                            }
                        });
                    } else {
                        List<NewsItemBean> list = listCache.getList();
                        if (list != null && !list.isEmpty()) {
                            int size = Math.min(params.getPageSize(), list.size());
                            list = list.subList(0, size);
                            listCache.setList(list);
                        }
                        return Observable.just(listCache);
                    }
                } else {
                    NewsContentResult listCache = localDataManager.getNewsListCache(params.getChannelId());
                    List<NewsItemBean> list = listCache.getList();
                    // Later pages are sliced from the cached full list starting at (pageNum - 1) *
                    // pageSize. For example, page 3 with size 20 starts at 40: a 55-row cache
                    // gives rows 40 to 54, while a 40-row cache falls through to the network. That
                    // network request uses the API rather than the JSON file.
                    int start = (params.getPageNum() - 1) * params.getPageSize();
                    if (list == null || list.isEmpty() || list.size() <= start) {
                        params.setRequestJson(false);
                        return getNewsListNetObservable(params).map(new Function<ResponseBody, NewsContentResult>() {
                            @Override
                            public NewsContentResult apply(ResponseBody responseBody) throws Exception {
                                return NewsContentParser.parseNewsContentResult(responseBody);
                            }
                        });
                    } else {
                        int size = Math.min(params.getPageSize() + start, list.size());
                        list = list.subList(start, size);
                        listCache.setList(list);
                        return Observable.just(listCache);
                    }
                }
            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends NewsContentResult>>() {
            @Override
            public ObservableSource<? extends NewsContentResult> apply(Throwable throwable) throws Exception {
                // On error, recommend channels get an empty result; other channels get their full
                // cached list or an empty one.
                if (channelData.isOpenRecommend()) {
                    return Observable.just(new NewsContentResult());
                }
                NewsContentResult listCache = localDataManager.getNewsListCache(channelData.getId());
                return Observable.just(listCache == null ? new NewsContentResult() : listCache);
            }
        });
    }

    private Observable<NewsContentResult> getRecommendChannelNewsListRequestObservable() {
        Observable<NewsContentResult> otherListObservable = getRecommendNewsListNetObservable();
        Observable<NewsContentResult> currListObservable = getChannelNewsListRequestObservable();
        // Channel items are marked fixed and put in front of the recommended ones, inside the
        // recommend result object. For example, channel [c1, c2] and recommend [r1] give [c1, c2,
        // r1].
        return Observable.zip(otherListObservable, currListObservable,
                new BiFunction<NewsContentResult, NewsContentResult, NewsContentResult>() {
                    @Override
                    public NewsContentResult apply(NewsContentResult recommendResult, NewsContentResult channelResult) throws Exception {
                        List<NewsItemBean> recommendList = recommendResult.getList();
                        if (recommendList == null) {
                            recommendList = new ArrayList<>();
                            recommendResult.setList(recommendList);
                        }
                        List<NewsItemBean> channelList = channelResult.getList();
                        if (channelList != null && !channelList.isEmpty()) {
                            for (NewsItemBean item : channelList) {
                                item.setFixed(true);
                            }
                            recommendList.addAll(0, channelList);
                        }
                        return recommendResult;
                    }
                });
    }

    private Observable<NewsContentResult> getTwentyFourChannelNewsListRequestObservable() {
        // Requests by page and the page-1 timestamp only; no channel id is sent.
        NewsContentListParams params = new NewsContentListParams();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setCurrentTimeMillis(currentRequestTime);
        HashMap<String, String> map = params.getMap();
        return RetrofitManager.getInstance().create(NewsApi.class).getContentByOriginal(map).map(new Function<ResponseBody, NewsContentResult>() {
            @Override
            public NewsContentResult apply(ResponseBody responseBody) throws Exception {
                return NewsContentParser.parseNewsContentResult(responseBody);
            }
        });
    }

    private Observable<NewsContentResult> getRecommendNewsListNetObservable() {
        return Observable.just(channelData).flatMap(new Function<ChannelBean, ObservableSource<? extends NewsContentResult>>() {
            @Override
            public ObservableSource<? extends NewsContentResult> apply(ChannelBean channelBean) throws Exception {
                NewsContentResult listCache = null;
                // On a first page-1 load a non-empty recommend cache is returned at once. If that
                // cache is older than 900 000 ms, a new load is also started with isFirstLoad
                // false, so that call fetches from the network.
                if (pageNum == 1 && isFirstLoad) {
                    final long requestTime = System.currentTimeMillis();
                    long cacheTime = localDataManager.getNewsListCacheTime("Recommend" + channelBean.getId());
                    listCache = localDataManager.getNewsListCache("Recommend" + channelBean.getId());
                    if (listCache != null && listCache.getList() != null && !listCache.getList().isEmpty()) {
                        if (requestTime - cacheTime > 900000L) {
                            requestNewsData(channelBean, pageNum, false);
                        }
                    } else {
                        listCache = null;
                    }
                }
                if (listCache == null) {
                    HashMap<String, String> map = new BaseParam().getMap();
                    // A logged-in user's id and the page-1 refresh counter are added to the
                    // request parameters.
                    if (UserManager2.getInstance().hasUserId()) {
                        map.put("m2oId", UserManager2.getInstance().getUserInfo().getM2oId());
                    }
                    if (pageNum == 1) {
                        refreshCount++;
                        map.put("refreshCount", String.valueOf(refreshCount));
                    }
                    return RetrofitManager.getInstance().create(NewsApi.class)
                            .getRecommendContents(map)
                            .map(new Function<ResponseBody, NewsContentResult>() {
                                @Override
                                public NewsContentResult apply(ResponseBody responseBody) throws Exception {
                                    NewsContentResult r = NewsContentParser.parseNewsContentResult(responseBody);
                                    if (r.isSuccess()) {
                                        List<NewsItemBean> list = r.getList();
                                        if (list != null && !list.isEmpty()) {
                                            for (NewsItemBean item : list) {
                                                item.setRecommend(true);
                                                String url = item.getUrl();
                                                // Each recommended url is tagged once with
                                                // from=recommend, using "&" when a query already
                                                // exists. For example, "a?x=1" becomes
                                                // "a?x=1&from=recommend".
                                                if (!TextUtils.isEmpty(url) && !url.contains("from=recommend")) {
                                                    url = url + (url.contains("?") ? "&" : "?") + "from=recommend";
                                                    item.setUrl(url);
                                                }
                                            }
                                            NewsContentResult resultList = localDataManager.getNewsListCache("Recommend" + channelBean.getId());
                                            // For later pages the new items go into the cached
                                            // list after its leading run of pinned items, and the
                                            // merged list is capped at 20. For example, old [T1
                                            // top, T2 top, o1] with new [n1, n2] gives [T1, T2,
                                            // n1, n2, o1].
                                            if (pageNum > 1) {
                                                List<NewsItemBean> oldList = resultList == null ? null : resultList.getList();
                                                int add = 0;
                                                if (oldList == null || oldList.isEmpty()) {
                                                    oldList = new ArrayList<>();
                                                } else {
                                                    // 算出加入的角标
                                                    for (int i = 0; i < oldList.size(); i++) {
                                                        NewsItemBean item = oldList.get(i);
                                                        if (item.getIsTop() > 0) {
                                                            add = i + 1;
                                                        } else {
                                                            break;
                                                        }
                                                    }
                                                }
                                                oldList.addAll(add, list);
                                                oldList = oldList.size() > 20 ? oldList.subList(0, 20) : oldList;
                                                r.setList(oldList);
                                            } else if (resultList != null) {
                                                resultList.setList(list);
                                            }
                                            // 存库
                                            localDataManager.saveNewsListCache("Recommend" + channelBean.getId(), r);
                                            localDataManager.saveNewsListCacheTime("Recommend" + channelBean.getId(), System.currentTimeMillis());
                                        }
                                    }
                                    return r;
                                }
                            });

                } else {
                    return Observable.just(listCache);
                }
            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<NewsContentResult>>() {
            @Override
            public ObservableSource<NewsContentResult> apply(Throwable throwable) throws Exception {
                // Any error gives a result marked with statusError instead of an exception.
                NewsContentResult result = new NewsContentResult();
                result.statusError();
                return Observable.just(result);
            }
        });
    }

    private NewsContentListParams getContentListParamsByChannel(ChannelBean channelBean) {
        final NewsContentListParams params = new NewsContentListParams();
        params.setChannelId(channelBean.getId());
        params.setPageNum(pageNum);
        // Recommend channels request 50 rows; other channels use the configured maximum item
        // count. The JSON file is used only when a JSON path is set.
        params.setPageSize(channelBean.isOpenRecommend() ? 50 : AppFeatureSwitch.getMaxItemCount());
        params.setJsonPath(channelBean.getJsonPath());
        params.setCurrentTimeMillis(currentRequestTime);
        params.setVersion(newsVersionData.getL());
        params.setRequestJson(!TextUtils.isEmpty(params.getJsonPath()));
        return params;
    }

    private Observable<NewsContentListParams> getContentListParamsByChannelCode(String channelCode) {
        ChannelListParams params = new ChannelListParams();
        params.setCode(channelCode);
        // Before resolving, channelData gets list, carousel, style-card and version paths built
        // from the theme base URL and the code. These paths stay in channelData for later loads.
        channelData.setJsonPath(String.format(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/channel/%s/list.json", channelCode));
        channelData.setCarouselJsonPath(String.format(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/carousel/%s.carouseljson", channelCode));
        channelData.setStyleCardJsonPath(String.format(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/styleCard/%s.styleCardjson", channelCode));
        channelData.setVersionPath(String.format(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/channel/%s/channelversion.channeljson", channelCode));
        Observable<ChannelListResult> channelObservable = ChannelUtil.loadChannelListPipeline(context, params);
        return channelObservable.flatMap(new Function<ChannelListResult, ObservableSource<? extends NewsContentListParams>>() {
            @Override
            public ObservableSource<? extends NewsContentListParams> apply(ChannelListResult channelListResult) throws Exception {
                // Id, channel type and the sub-channel flag come from the resolved channel. On
                // error the params are built anyway from channelData as it stands.
                channelData.setId(channelListResult.getId());
                channelData.setChannelType(channelListResult.getChannelType());
                channelData.setIsShowSub(channelListResult.getIsShowSub());
                NewsContentListParams listParams = getContentListParamsByChannel(channelData);
                return Observable.just(listParams);
            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends NewsContentListParams>>() {
            @Override
            public ObservableSource<? extends NewsContentListParams> apply(Throwable throwable) throws Exception {
                NewsContentListParams listParams = getContentListParamsByChannel(channelData);
                return Observable.just(listParams);
            }
        });
    }

    private Observable<ResponseBody> getNewsListNetObservable(NewsContentListParams params) {
        if (params.isRequestJson()) {
            // Uri.encode leaves ':', '.' and '/' as they are and percent-encodes other characters
            // in the JSON path.
            return RetrofitManager.getInstance().create(NewsApi.class).fetchBaseUrlFeedRx(Uri.encode(params.getJsonPath(), ":./"));
        } else {
            return RetrofitManager.getInstance().create(NewsApi.class).getContentListRx(params.getMap());
        }
    }

    private Observable<NewsContentResult> getShareChannelBannerRequestObservable(CarouseListParams requestParams) {
        // Uses the same description rule as the other-site list: when "other" is true the share
        // carousel is requested from the given host, otherwise from the default share endpoint.
        // Nothing from this path is saved to the banner cache.
        final String description = channelData.getDescription();
        try {
            JSONObject channelDesObj = new JSONObject(description);
            final String siteId = channelDesObj.optString("siteId", "");
            final String apiSign = channelDesObj.optString("apiSign", "");
            final String host = channelDesObj.optString("host", "");
            final boolean other = channelDesObj.optBoolean("other");
            if (other) {
                requestParams.setSiteId(siteId);
                requestParams.setApiSign(apiSign);
                String requestContentHost = !TextUtils.isEmpty(host) ? host.endsWith("/") ? host : host + "/" : AppThemeInstance.getInstance().getAppTheme().getBaseUrl();
                String requestContentUrl = requestContentHost + "contentapi/api/sharechannel/getShareCarouselList";
                return RetrofitManager.getInstance().create(NewsApi.class)
                        .fetchDynamicRx(requestContentUrl, requestParams.getMap())
                        .map(NewsContentParser::parseNewsContentResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RetrofitManager.getInstance().create(NewsApi.class).getShareCarouselListRx(requestParams.getMap()).map(NewsContentParser::parseNewsContentResult);

    }

    @Override
    public void requestNewsListResult(NewsContentListParams params) {
        // The reply goes straight to handleNewsListResult.
        request(params, RequestNewsListResultLogic.class);
    }

    @Override
    public void requestNewsByLabel(LabelNewsParams params) {
        // Results that are null or not successful, and any error, reach the view as an empty
        // NewsContentResult.
        RetrofitManager.getInstance().create(NewsApi.class).getLabelContentDetailList(params.getMap()).map(body -> NewsContentParser.parseNewsContentResult(body)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsContentResult r) {
                        if (r != null && r.isSuccess()) {
                            mView.handleNewsListResult(r);
                        } else {
                            mView.handleNewsListResult(new NewsContentResult());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.handleNewsListResult(new NewsContentResult());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    @Override
    public void requestChannelInfo(ChannelInfoParams params) {
        // The reply is handed to the view through handleChannelInfo.
        request(params, RequestChannelInfoLogic.class);
    }

}

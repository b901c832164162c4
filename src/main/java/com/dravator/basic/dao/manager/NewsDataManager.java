/*
 * Exposes the news, live, comment, praise, vote and advertising requests of the NewsApi Retrofit
 * service as blocking methods that each return a parsed model. Most methods turn a params object
 * into a query map with getMapNotNull(). Others build a full URL from the app theme's base URL, or
 * take a ready-made JSON path that points to a static file. Typed endpoints go through
 * ResponseExecutor.callAndConvert. Endpoints that return a raw ResponseBody are executed here and
 * handed to NewsContentParser, and an IOException becomes a freshly built empty result. Each
 * method returns only after its request completes, so callers run these methods off the Android
 * main thread. The one field this class declares, cachedResult, belongs to fetchPagedNewsList,
 * which fetches three pages at a time and slices them.
 */
package com.dravator.basic.dao.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.jx.JXSiteRetrofitManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.allive.GetGiftListParams;
import com.dravator.basic.dao.model.params.allive.NewsLiveSendGiftParams;
import com.dravator.basic.dao.model.params.live.AddLiveCommentParams;
import com.dravator.basic.dao.model.params.live.AddVisitCountParams;
import com.dravator.basic.dao.model.params.live.DoAdvanceParams;
import com.dravator.basic.dao.model.params.live.LiveAdListParams;
import com.dravator.basic.dao.model.params.live.LiveCommentListParams;
import com.dravator.basic.dao.model.params.live.LiveIdParam;
import com.dravator.basic.dao.model.params.live.LivePraiseCountParams;
import com.dravator.basic.dao.model.params.live.LiveReportParams;
import com.dravator.basic.dao.model.params.live.ReportParams;
import com.dravator.basic.dao.model.params.live.RequestLiveListParams;
import com.dravator.basic.dao.model.params.main.FirstInstallationParams;
import com.dravator.basic.dao.model.params.main.NewsVersionParams;
import com.dravator.basic.dao.model.params.main.PopNewsParams;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.AddCommentParams;
import com.dravator.basic.dao.model.params.news.AddIntegralParam;
import com.dravator.basic.dao.model.params.news.AddPraiseCountParams;
import com.dravator.basic.dao.model.params.news.AddReadCountParams;
import com.dravator.basic.dao.model.params.news.AddShareCountParams;
import com.dravator.basic.dao.model.params.news.AlreadyPraiseVideoListParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.CarouseListParams;
import com.dravator.basic.dao.model.params.news.ClassifySearchNewsParam;
import com.dravator.basic.dao.model.params.news.CloudEntryListParams;
import com.dravator.basic.dao.model.params.news.CollectListParams;
import com.dravator.basic.dao.model.params.news.CommentListParams;
import com.dravator.basic.dao.model.params.news.EntryDetailParams;
import com.dravator.basic.dao.model.params.news.GetArticlesTxtInfoParams;
import com.dravator.basic.dao.model.params.news.GetAudioListParams;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.news.GetChildCommentListParams;
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams;
import com.dravator.basic.dao.model.params.news.GetHotSearchListParams;
import com.dravator.basic.dao.model.params.news.GetLabelListParams;
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams;
import com.dravator.basic.dao.model.params.news.GetNewsRecommmentDataParams;
import com.dravator.basic.dao.model.params.news.LiveAddPraiseParams;
import com.dravator.basic.dao.model.params.news.LiveImAddrParams;
import com.dravator.basic.dao.model.params.news.LiveUserSignParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams;
import com.dravator.basic.dao.model.params.news.NewsRecommParams;
import com.dravator.basic.dao.model.params.news.NewsStyleCardParams;
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams;
import com.dravator.basic.dao.model.params.news.OtherSiteParams;
import com.dravator.basic.dao.model.params.news.RecommNewsParams;
import com.dravator.basic.dao.model.params.news.RecommendVideoListParam;
import com.dravator.basic.dao.model.params.news.RelatedContentParams;
import com.dravator.basic.dao.model.params.news.RelatedListParams;
import com.dravator.basic.dao.model.params.news.SearchNewsParams;
import com.dravator.basic.dao.model.params.news.ShortVideoParams;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.news.SurveyDetailParams;
import com.dravator.basic.dao.model.params.news.TopicInfoParams;
import com.dravator.basic.dao.model.params.news.VideoNewsParams;
import com.dravator.basic.dao.model.params.news.VoteDetailParams;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.params.subscribe.GetTopicAudioAroundParams;
import com.dravator.basic.dao.model.params.subscribe.SearchLiveTypeParams;
import com.dravator.basic.dao.model.response.allive.ALImAddrResponse;
import com.dravator.basic.dao.model.response.allive.GiftListResponse;
import com.dravator.basic.dao.model.response.allive.SendGiftResponse;
import com.dravator.basic.dao.model.response.live.ADDetailResponse;
import com.dravator.basic.dao.model.response.live.ADListResponse;
import com.dravator.basic.dao.model.response.live.DoAdvanceResult;
import com.dravator.basic.dao.model.response.live.GetAdvanceCountResponse;
import com.dravator.basic.dao.model.response.live.LiveCommentListResult;
import com.dravator.basic.dao.model.response.live.LiveGiftRewardConfigResponse;
import com.dravator.basic.dao.model.response.live.LivePraiseCountResult;
import com.dravator.basic.dao.model.response.live.LiveReportListResult;
import com.dravator.basic.dao.model.response.live.NewsLiveListResult;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.main.NewsVersionResponse;
import com.dravator.basic.dao.model.response.main.RunTypeJsonResponse;
import com.dravator.basic.dao.model.response.news.AddCommentResponse;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;
import com.dravator.basic.dao.model.response.news.CloudEntryListResult;
import com.dravator.basic.dao.model.response.news.CollectListResult;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.news.EntryDetailResult;
import com.dravator.basic.dao.model.response.news.GetArticlesTxtInfoResponse;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.NewsVideoListResult;
import com.dravator.basic.dao.model.response.news.OtherSiteResult;
import com.dravator.basic.dao.model.response.news.PopNewsBean;
import com.dravator.basic.dao.model.response.news.PraisedCollectedResponse;
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult;
import com.dravator.basic.dao.model.response.news.SurveyDetailResult;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.model.response.news.VoteDetailResult;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.subscribe.CommentPraiseBean;
import com.dravator.basic.dao.model.response.uar.GetHotSearchListResponse;
import com.dravator.basic.dao.model.response.uar.GetLabelListResponse;
import com.dravator.module_uar.bean.param.GetRelatedRecomListParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.api.NewsApi;
import app.api.ResponseExecutor;

import okhttp3.ResponseBody;

import app.helper.NewsContentParser;
import app.helper.SiteConfig;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The api field that every method calls through is inherited from BaseDataManager and is typed by
 * the NewsApi type argument.
 */
public class NewsDataManager extends BaseDataManager<NewsApi> {
    /**
     * Hands NewsApi.class and the context to BaseDataManager and initialises nothing else, so
     * cachedResult starts as null and the first valid fetchPagedNewsList call always performs a
     * request.
     */
    public NewsDataManager(Context context) {
        super(context, NewsApi.class);
    }

    /**
     * Like the other one-line wrappers, this returns whatever callAndConvert yields for the given
     * class; several methods below null-check such results before use, while these wrappers pass
     * them on unchecked.
     */
    public CommonResponse addPraiseCount(AddPraiseCountParams params) {
        return ResponseExecutor.callAndConvert(CommonResponse.class, api.addPraiseCount(params.getMapNotNull()));
    }

    /**
     * Sends the praise map to api.addPraise; submitNewsPraise takes the same params type but
     * targets api.removeContentPraise.
     */
    public NewsPraiseBean addNewsPraise(NewsAddPraiseParams params) {
        return ResponseExecutor.callAndConvert(NewsPraiseBean.class, api.addPraise(params.getMapNotNull()));
    }

    public CommonResponse addShareCount(AddShareCountParams params) {
        return ResponseExecutor.callAndConvert(CommonResponse.class, api.recordShareCount(params.getMapNotNull()));
    }

    /**
     * Converts straight to NewsVideoListResult, whereas fetchRecommendVideoList reads
     * api.getVideoList2 through NewsContentParser instead.
     */
    public NewsVideoListResult fetchVideoNews(VideoNewsParams params) {
        return ResponseExecutor.callAndConvert(NewsVideoListResult.class, api.getVideoList(params.getMapNotNull()));
    }

    /**
     * Pairs with removeCollect: both convert to NewsCollectBean, this one through
     * api.collectContent and that one through api.cancelCollect.
     */
    public NewsCollectBean addCollect(AddCollectParams params) {
        return ResponseExecutor.callAndConvert(NewsCollectBean.class, api.collectContent(params.getMapNotNull()));
    }


    public AddCommentResponse addComment(AddCommentParams params) {
        return ResponseExecutor.callAndConvert(AddCommentResponse.class, api.addComment(params.getMapNotNull()));
    }

    /**
     * Always returns a new, empty CommonResponse. The server reply is executed only for its side
     * effect and then discarded, and an IOException is swallowed, so callers cannot tell whether
     * the count was recorded.
     */
    public CommonResponse addReadCount(AddReadCountParams params) {
        try {
            // Content types 8, 9 and 10 are compared as strings: a type of "9" takes the URL-based
            // endpoint and "7" takes the plain one. getType() must not be null, since equals is
            // called on it and the resulting NullPointerException is not caught.
            if (params.getType().equals(String.valueOf(8)) || params.getType().equals(String.valueOf(9)) || params.getType().equals(String.valueOf(10))) {
                // This variant receives the theme's base URL as its first argument, next to the
                // same query map the plain variant gets.
                api.recordReadCountByUrl(AppThemeInstance.getInstance().getAppTheme().getBaseUrl(), params.getMapNotNull()).execute();
            } else {
                api.recordReadCount(params.getMapNotNull()).execute();
            }
            return new CommonResponse();
        } catch (IOException e) {
            e.printStackTrace();
            return new CommonResponse();
        }
    }

    public NewsCollectBean removeCollect(CancelCollectParams params) {
        return ResponseExecutor.callAndConvert(NewsCollectBean.class, api.cancelCollect(params.getMapNotNull()));
    }


    /**
     * Reports the same params map to two endpoints, one after the other.
     */
    public AddIntegralResponse addIntegral(AddIntegralParam param) {
        AddIntegralResponse response = ResponseExecutor.callAndConvert(AddIntegralResponse.class, api.addIntegralEvent(param.getMapNotNull()));
        // The addDataCenterIntegral result is converted and dropped; only the addIntegralEvent
        // response from the first call reaches the caller.
        ResponseExecutor.callAndConvert(AddIntegralResponse.class, api.addDataCenterIntegral(param.getMapNotNull()));
        return response;
    }

    /**
     * Holds the last three-page batch loaded by fetchPagedNewsList, already sorted newest first;
     * later pages are sliced from it. It is replaced only after a successful fetch, so a failed
     * request leaves the previous batch in place.
     */
    public NewsContentResult cachedResult;

    public NewsContentResult fetchStickyTask() {
        // The full URL is built here from the theme's base URL and a fixed sticky-task path, and
        // no query parameters are sent.
        String jsonUrl = AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/linkage/stickyTask.linkageContentjson";
        Call<ResponseBody> call = api.fetchBaseUrlMeta(jsonUrl);
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            // Only IOException is caught, so an HTTP error reply still reaches parseNewsContent. A
            // network failure yields a new empty NewsContentResult rather than null, and most
            // parser-based methods below follow the same pattern.
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    public long fetchStickyVersion() {
        String jsonUrl = AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/linkage/stickyVersion.stickyVersionJson";
        Call<ResponseBody> call = api.fetchBaseUrlLog(jsonUrl);
        try {
            Response<ResponseBody> response = call.execute();
            // Returns the version field of the parsed content; on an IOException the method
            // returns 0, which a caller cannot tell apart from a reply whose version is 0.
            return NewsContentParser.parseNewsContent(response).getVersion();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Topic info is parsed into the common NewsContentResult; fetchStyleCardContents reuses this
     * same getTopicInfo endpoint for style card type 5.
     */
    public NewsContentResult fetchTopicInfo(TopicInfoParams params) {
        Call<ResponseBody> call = api.getTopicInfo(params.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    /**
     * Sends the search map to api.searchContent; fetchChannelItems, fetchChannelList and
     * searchNewsByClassify use the searchContentV2, searchContentV3 and searchContentV2Call
     * variants instead.
     */
    public NewsContentResult searchNews(SearchNewsParams params) {
        Call<ResponseBody> call = api.searchContent(params.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    /**
     * Audio contents around a topic come back as ordinary news content and share the parser and
     * empty-result fallback of the other list methods.
     */
    public NewsContentResult fetchTopicAudioAround(GetTopicAudioAroundParams params) {
        Call<ResponseBody> call = api.getTopicAudioContents(params.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }


    /**
     * Takes the same GetChannelAllContentsParams as fetchChannelContents and fetchChannelList but
     * queries api.searchContentV2.
     */
    public NewsContentResult fetchChannelItems(GetChannelAllContentsParams params) {
        Call<ResponseBody> call = api.searchContentV2(params.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    public NewsContentResult fetchChannelContents(GetChannelAllContentsParams params) {
        NewsApi apiService;
        // On a JX site with channel source "other", the request goes to a NewsApi instance created
        // from JXSiteRetrofitManager on every call; in every other case it goes to the inherited
        // api. Writing "other".equals keeps a null channel source on the default path. For
        // example, a JX site with source "other" uses the JX service, and the same site with any
        // other source uses api.
        if (SiteConfig.isJXSite() && "other".equals(params.getChannelSource())) {
            apiService = JXSiteRetrofitManager.getInstance().create(NewsApi.class);
        } else {
            apiService = api;
        }
        // Both services expose getChannelAllContents, so the map and the parsing are identical
        // whichever service was chosen.
        Call<ResponseBody> call = apiService.getChannelAllContents(
                params.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    /**
     * Carousel items are parsed as general news content; fetchCarouselListFromJson and
     * fetchShareStyleCardList read the same params type from a static file and from
     * api.getShareCarouselList.
     */
    public NewsContentResult fetchCarouselContents(CarouseListParams params) {
        Call<ResponseBody> call = api.getCarouselList(params.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    /**
     * Same params type as fetchChannelItems, but sent to api.searchContentV3.
     */
    public NewsContentResult fetchChannelList(GetChannelAllContentsParams params) {
        Call<ResponseBody> call = api.searchContentV3(params.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    /**
     * Lists style cards through api.getStyleCardList; fetchStyleCardList uses the by-channel
     * endpoint, and fetchStyleCardJson reads a static JSON path.
     */
    public NewsContentResult fetchStyleCards(NewsStyleCardParams params) {
        Call<ResponseBody> call = api.getStyleCardList(params.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    public NewsContentResult fetchStyleCardContents(StyleCardContentsParams params) {
        Call<ResponseBody> call = api.getStyleCardContentList(params.getMapNotNull());
        // Style card type 5 swaps in the getTopicInfo request with the same map. The first Call is
        // then discarded without being executed; a Retrofit Call sends nothing until execute or
        // enqueue, so only one request goes out.
        if (params.getStyleCardType() == 5) {
            call = api.getTopicInfo(params.getMapNotNull());
        }
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    public NewsContentResult fetchAudioList(GetAudioListParams params) {
        Call<ResponseBody> call = api.getAudioListBySort(params.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    public NewsContentResult fetchCommonContents() {
        // Takes no arguments: a fresh CommonParams supplies the query map, and the reply from
        // api.getBreakingNews is parsed as ordinary content.
        Call<ResponseBody> call = api.getBreakingNews(new CommonParams().getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    public NewsContentResult fetchRelatedContent(RelatedContentParams params) {
        Call<ResponseBody> call = api.getRelatedContent(params.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    /**
     * Takes the same RecommNewsParams as fetchRecommNews but queries api.getIsTopContentList,
     * while fetchRecommNews queries api.getRecommendContentList.
     */
    public NewsContentResult fetchRecommList(RecommNewsParams params) {
        Call<ResponseBody> call = api.getIsTopContentList(params.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }


    public NewsContentResult fetchStyleCardList(NewsStyleCardParams params) {
        Call<ResponseBody> call = api.getStyleCardListByChannel(params.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    public NewsContentResult fetchStyleCardJson(NewsStyleCardParams params) {
        // Requests the path from getStyleCardJsonPath() directly instead of sending a query map,
        // then parses the file exactly like an API reply.
        Call<ResponseBody> call = api.fetchBaseUrlSnapshot(params.getStyleCardJsonPath());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    public NewsContentResult fetchCarouselListFromJson(CarouseListParams params) {
        // Same approach as fetchStyleCardJson, for the path from getCarouselJsonPath().
        Call<ResponseBody> call = api.fetchBaseUrlPlain(params.getCarouselJsonPath());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    /**
     * First-install data is reported through api.saveOperationStats.
     */
    public CommonResponse submitFirstInstallation(FirstInstallationParams params) {
        return ResponseExecutor.callAndConvert(CommonResponse.class, api.saveOperationStats(params.getMapNotNull()));
    }

    public RunTypeJsonResponse fetchRunType() {
        RunTypeJsonResponse runTypeJsonResponse = ResponseExecutor.callAndConvert(RunTypeJsonResponse.class,
                api.fetchBaseUrlRunType(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/runType.json"));
        // The _success flag is set from the JSON content rather than the HTTP status. It is true
        // only when runType equals "high" ignoring case, so "HIGH" gives true, and "low" or a null
        // runType gives false. A null conversion result is returned unchanged, so callers must
        // null-check it.
        if (runTypeJsonResponse != null && "high".equalsIgnoreCase(runTypeJsonResponse.getRunType())) {
            runTypeJsonResponse._success = true;
        } else if (runTypeJsonResponse != null) {
            runTypeJsonResponse._success = false;
        }
        return runTypeJsonResponse;
    }

    public NewsPraiseBean addLivePraise(LiveAddPraiseParams params) {
        return ResponseExecutor.callAndConvert(NewsPraiseBean.class, api.addLivePraise(params.getMapNotNull()));
    }

    /**
     * Uses the same LiveAddPraiseParams as addLivePraise but targets api.removeLivePraise.
     */
    public NewsPraiseBean sendLivePraise(LiveAddPraiseParams params) {
        return ResponseExecutor.callAndConvert(NewsPraiseBean.class, api.removeLivePraise(params.getMapNotNull()));
    }

    public NewsPraiseBean submitNewsPraise(NewsAddPraiseParams params) {
        return ResponseExecutor.callAndConvert(NewsPraiseBean.class, api.removeContentPraise(params.getMapNotNull()));
    }

    public NewsContentResult fetchRelatedRecommend(GetRelatedRecomListParams params) {
        // Wraps the related-recommendation params in RelatedListParams and sends its getMap()
        // result, unlike the getMapNotNull() maps used elsewhere.
        Call<ResponseBody> call = api.getRelateContentList("", new RelatedListParams(params).getMap());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    public GetHotSearchListResponse fetchHotSearchList(GetHotSearchListParams params) {
        GetHotSearchListResponse response = ResponseExecutor.callAndConvert(GetHotSearchListResponse.class,
                api.getHotSearchList("", params.getMapNotNull()));
        // A null conversion result is replaced by a new, empty GetHotSearchListResponse, so this
        // method never returns null.
        if (response == null) {
            return new GetHotSearchListResponse();
        }
        return response;
    }

    /**
     * Videos already praised are read through api.getPraiseList and parsed as ordinary content.
     */
    public NewsContentResult fetchAlreadyPraisedVideos(AlreadyPraiseVideoListParams params) {
        Call<ResponseBody> call = api.getPraiseList(params.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    public GetLabelListResponse fetchLabelList(GetLabelListParams params) {
        GetLabelListResponse response = ResponseExecutor.callAndConvert(GetLabelListResponse.class,
                api.getLabelList("", params.getMapNotNull()));
        // Same null-to-empty fallback as fetchHotSearchList, here for GetLabelListResponse.
        if (response == null) {
            return new GetLabelListResponse();
        }
        return response;
    }

    public DoAdvanceResult submitAdvance(DoAdvanceParams params) {
        return ResponseExecutor.callAndConvert(DoAdvanceResult.class, api.doAdvance(params.getMapNotNull()));
    }

    /**
     * submitAdvance sends its params to api.doAdvance, while this method, named doAdvance, sends
     * them to api.cancelAdvance; both convert to DoAdvanceResult.
     */
    public DoAdvanceResult doAdvance(DoAdvanceParams params) {
        return ResponseExecutor.callAndConvert(DoAdvanceResult.class, api.cancelAdvance(params.getMapNotNull()));
    }

    /**
     * Builds its own CommonParams, so the advance count needs no input.
     */
    public GetAdvanceCountResponse fetchAdvanceCount() {
        return ResponseExecutor.callAndConvert(GetAdvanceCountResponse.class, api.getAdvanceCount(new CommonParams().getMapNotNull()));
    }

    // Loads three pages at once, sorted by publish time, and serves each requested page from that cache.
    public NewsContentResult fetchPagedNewsList(NewsContentListParams params) {
        // A page number below 1 returns an empty result without touching the cache.
        if (params.getPageNum() < 1) {
            return new NewsContentResult();
        }
        // A batch is fetched for pages 1, 4, 7 … (pageNum % 3 == 1) or when nothing is cached.
        // Pages 2, 3, 5, 6 … are cut from whatever batch is cached, so callers must request page
        // 3k+1 before 3k+2 and 3k+3 for the slices to match.
        if (params.getPageNum() % 3 == 1 || cachedResult == null) {
            // Works on a copy so that the caller's pageNum and pageSize stay as requested; both
            // are still needed to slice the batch below.
            NewsContentListParams requestParams = params.clone();
            // Maps the page to its batch by ceiling division. Page 1 maps to batch 1, and page 4
            // maps to 4/3 + 1 = 2. Page 3, which is fetched only when nothing is cached, maps to 1
            // + 0 = 1.
            requestParams.setPageNum(params.getPageNum() / 3 + (params.getPageNum() % 3 > 0 ? 1 : 0));
            // Each batch holds three pages, so a page size of 10 is requested as 30.
            requestParams.setPageSize(params.getPageSize() * 3);
            Call<ResponseBody> call = api.getContentListByPublishTime(requestParams.getMapNotNull());
            try {
                Response<ResponseBody> response = call.execute();
                // cachedResult is assigned only after execute() succeeds, so an IOException leaves
                // the previous batch cached.
                cachedResult = NewsContentParser.parseNewsContent(response);
                // Sorting happens only within this three-page batch, newest first, so ordering
                // across batches still follows the server's paging. The list must be non-null, and
                // a null publish time can make the comparator throw.
                Collections.sort(cachedResult.getList(), (a, b) -> comparePublishTime(a, b));
            } catch (IOException e) {
                e.printStackTrace();
                return new NewsContentResult();
            }
        }
        List<NewsItemBean> resultList = new ArrayList<>();
        // Offset of the page inside its batch: page 5 with size 10 gives (4 % 3) * 10 = 10, so it
        // takes items 10 to 19.
        int startIndex = ((params.getPageNum() - 1) % 3) * params.getPageSize();
        // The end is clamped to the batch size: with 25 items, page 3 of size 10 gives start 20
        // and end 25.
        int endIndex = cachedResult.getList().size() < startIndex + params.getPageSize() ? cachedResult.getList().size() : startIndex + params.getPageSize();
        // If the start is at or past the end, as with a short last batch, the page stays empty
        // instead of throwing from subList.
        if (startIndex < endIndex) {
            List<NewsItemBean> subList = cachedResult.getList().subList(startIndex, endIndex);
            resultList.addAll(subList);
        }
        // The clone carries the batch's other fields, such as total, but its list is replaced by a
        // copy of the slice, so the caller never holds a view into the cache.
        NewsContentResult result = (NewsContentResult) cachedResult.clone();
        result.setList(resultList);
        result.setPageNum(params.getPageNum());
        // The reported page size is the server's batch size divided by 3, so 30 goes back to 10;
        // the value comes from the reply, not from params.
        result.setPageSize(cachedResult.getPageSize() / 3);
        // The page count is total divided by the requested size, rounded up: total 95 with size 10
        // gives 9 + 1 = 10 pages. pageSize must be positive, because 0 here throws
        // ArithmeticException.
        result.setPages(cachedResult.getTotal() / params.getPageSize() + (cachedResult.getTotal() % params.getPageSize() > 0 ? 1 : 0));
        return result;
    }

    public CommentPraiseBean praiseComment(NormalCommentPraiseParams params) {
        return ResponseExecutor.callAndConvert(CommentPraiseBean.class, api.addCommentPraise(params.getMapNotNull()));
    }

    /**
     * praiseComment targets api.addCommentPraise and likeComment targets api.removeCommentPraise;
     * both return CommentPraiseBean.
     */
    public CommentPraiseBean likeComment(NormalCommentPraiseParams params) {
        return ResponseExecutor.callAndConvert(CommentPraiseBean.class, api.removeCommentPraise(params.getMapNotNull()));
    }

    public NewsDetailResult fetchNewsDetail(NewsDetailParams params) {
        // Starts as an empty result, which is returned when no branch requests anything or when
        // the request fails.
        NewsDetailResult detailBean = new NewsDetailResult();
        try {
            int type = params.getContentType();
            // A JSON-backed detail is fetched from getJsonPath() and parsed with
            // parseNewsDetailJson, whatever the content type.
            if (params.isRequestJson()) {
                Call<ResponseBody> call = api.fetchBaseUrlHtml(params.getJsonPath());
                detailBean = NewsContentParser.parseNewsDetailJson(call.execute(), type);
            } else if ((type > 6 && type != 8 && type != 9 && type != 10)) {
                if (type == 7) {
                    Call<ResponseBody> call = api.getLiveDetail(params.getMapNotNull());
                    detailBean = NewsContentParser.parseNewsDetail(call.execute(), type);
                }
            } else {
                // Types up to 6, and types 8, 9 and 10, use getContentDetail; type 9, for example,
                // requests the content detail.
                Call<ResponseBody> call = api.getContentDetail(params.getMapNotNull());
                detailBean = NewsContentParser.parseNewsDetail(call.execute(), type);
            }

        } catch (IOException e) {
            // The exception is only logged; detailBean keeps its empty initial value, because the
            // assignment never runs when execute() throws.
            e.printStackTrace();
        }

        return detailBean;
    }

    public OtherSiteResult fetchOtherSite(OtherSiteParams params) {
        // The URL is the theme base URL, then /json/config/, then the other site's name, then a
        // fixed site file name; a null otherSite would be appended as the text null.
        OtherSiteResult result = ResponseExecutor.callAndConvert(OtherSiteResult.class,
                api.getOtherSite(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "/json/config/" + params.getOtherSite() + "/site.sitejson"));
        if (result != null) {
            // Any non-null result is marked with statusOK(); a null result is returned as is.
            result.statusOK();
        }
        return result;
    }

    public NewsVersionResponse fetchNewsVersion(NewsVersionParams params) {
        NewsVersionResponse versionResponse = ResponseExecutor.callAndConvert(NewsVersionResponse.class, api.fetchBaseUrlVersion(params.getJsonPath()));
        // The response is marked OK only when at least one of getC(), getS() or getL() is
        // non-zero; a reply where all three are 0 keeps the status it was converted with.
        if (versionResponse != null && (versionResponse.getC() != 0 || versionResponse.getS() != 0 || versionResponse.getL() != 0)) {
            versionResponse.statusOK();
        }
        return versionResponse;
    }

    public NewsContentResult fetchNewsList(NewsContentListParams params) {
        // When isRequestJson() is set, the list comes from the static file at getJsonPath();
        // otherwise the query map goes to getContentListCall. Both replies share parseNewsContent.
        Call<ResponseBody> call = params.isRequestJson() ? api.fetchBaseUrlFeed(params.getJsonPath()) : api.getContentListCall(params.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    public NewsContentResult fetchRecommNews(RecommNewsParams params) {
        Call<ResponseBody> call = api.getRecommendContentList(params.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    public NewsContentResult fetchRecommendedNews(NewsRecommParams params) {
        HashMap<String, String> map = params.getMap();
        // Builds the request URL by hand from the theme base URL plus recom and the params map.
        StringBuilder urlBuilder = new StringBuilder(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "recom");
        if (map != null && map.size() > 0) {
            urlBuilder.append("?");
            boolean hasAppend = false;
            // Pairs follow HashMap iteration order, not insertion order, and entries with null or
            // empty values are skipped; hasAppend places & only between written pairs. For
            // example, {a=1, b=, c=x} yields recom?a=1&c=x or recom?c=x&a=1, and if every value is
            // empty the URL ends with a bare ?.
            for (String key : map.keySet()) {
                String value = map.get(key);
                if (!TextUtils.isEmpty(value)) {
                    if (hasAppend) {
                        urlBuilder.append("&");
                    }
                    urlBuilder.append(key);
                    urlBuilder.append("=");
                    urlBuilder.append(value);
                    hasAppend = true;
                }
            }
        }
        Call<ResponseBody> call = api.fetchBaseUrlRecord(urlBuilder.toString());
        try {
            Response<ResponseBody> response = call.execute();
            // This reply is parsed with parseRecommendNews rather than the shared
            // parseNewsContent.
            return NewsContentParser.parseRecommendNews(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    public PopNewsBean fetchPopNews(PopNewsParams params) {
        // Fetches the JSON at getJsonUrl() and parses it with parsePopNews; an IOException yields
        // an empty PopNewsBean.
        Call<ResponseBody> call = api.fetchBaseUrlEcho(params.getJsonUrl());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parsePopNews(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new PopNewsBean();
        }
    }

    public LiveCommentListResult fetchLiveComments(LiveCommentListParams params) {
        // JSON-backed comments return early from the static file, and only otherwise is the page
        // type consulted.
        if (params.isRequestJson()) {
            Call<ResponseBody> call = api.fetchBaseUrlPayload(params.getJsonPath());
            try {
                Response<ResponseBody> response = call.execute();
                return NewsContentParser.parseLiveCommentList(response);
            } catch (IOException e) {
                e.printStackTrace();
                return new LiveCommentListResult();
            }
        }
        // The TRAIN_CENTER page type reads comments from api.getTrainingCommentList, and every
        // other page type reads from api.getLiveCommentList; both are converted by
        // ResponseExecutor rather than parsed here.
        if (params.getPageType() == LiveCommentListParams.TRAIN_CENTER) {
            return ResponseExecutor.callAndConvert(LiveCommentListResult.class, api.getTrainingCommentList(params.getMapNotNull()));
        } else {
            return ResponseExecutor.callAndConvert(LiveCommentListResult.class, api.getLiveCommentList(params.getMapNotNull()));
        }

    }

    public CommentListResult fetchFirstComments(GetFirstCommentListParams params) {
        // First-level and child comments convert to the same CommentListResult type from separate
        // endpoints.
        return ResponseExecutor.callAndConvert(CommentListResult.class, api.getFirstCommentList(params.getMapNotNull()));
    }

    public CommentListResult fetchChildComments(GetChildCommentListParams params) {
        return ResponseExecutor.callAndConvert(CommentListResult.class, api.getChildCommentList(params.getMapNotNull()));
    }

    public CommonResponse addLiveComment(AddLiveCommentParams params) {
        return ResponseExecutor.callAndConvert(CommonResponse.class, api.postLiveComment(params.getMapNotNull()));
    }

    public NewsLiveListResult fetchLiveList(RequestLiveListParams params) {
        return ResponseExecutor.callAndConvert(NewsLiveListResult.class, api.getAllLiveList(params.getMapNotNull()));
    }

    /**
     * Live visits are counted through api.recordLiveReadCount.
     */
    public CommonResponse addVisitCount(AddVisitCountParams params) {
        return ResponseExecutor.callAndConvert(CommonResponse.class, api.recordLiveReadCount(params.getMapNotNull()));
    }

    public LivePraiseCountResult fetchLivePraiseCount(LivePraiseCountParams params) {
        return ResponseExecutor.callAndConvert(LivePraiseCountResult.class, api.getLiveStatistics(params.getMapNotNull()));
    }

    public LiveReportListResult fetchLiveReports(LiveReportParams params) {
        // TextUtils.isEmpty treats null and "" alike, so a report list without a JSON path is
        // converted from api.getLiveReportList, while a list with a path is read from the static
        // file by parseLiveReportList.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            return ResponseExecutor.callAndConvert(LiveReportListResult.class, api.getLiveReportList(params.getMapNotNull()));
        } else {
            Call<ResponseBody> call = api.fetchBaseUrlRaw(params.getJsonPath());
            try {
                Response<ResponseBody> response = call.execute();
                return NewsContentParser.parseLiveReportList(response);
            } catch (IOException e) {
                e.printStackTrace();
                return new LiveReportListResult();
            }
        }
    }

    public NewsContentResult fetchShareStyleCardList(CarouseListParams params) {
        // Same CarouseListParams as fetchCarouselContents, but sent to api.getShareCarouselList.
        Call<ResponseBody> call = api.getShareCarouselList(params.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    public GetArticlesTxtInfoResponse fetchArticleTxtInfo(GetArticlesTxtInfoParams params) {
        return ResponseExecutor.callAndConvert(GetArticlesTxtInfoResponse.class, api.getArticlesTxtInfo(params.getMapNotNull()));
    }

    public NewsContentResult searchNewsByClassify(ClassifySearchNewsParam par) {
        // Classified search goes through api.searchContentV2Call and is parsed as ordinary
        // content.
        Call<ResponseBody> call = api.searchContentV2Call(par.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    public NewsContentResult fetchSiteContent(GetNewsBySiteCodeParams params) {
        Call<ResponseBody> call = api.getSiteChannelList(params.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    public ADDetailResponse fetchAdDetail(LiveAdListParams params) {
        // Ad detail and fetchAdList both fetch a URL through fetchBaseUrlFrame and differ only in
        // the parser: parseAdDetail here and parseAdList there.
        Call<ResponseBody> call = api.fetchBaseUrlFrame(params.getJsonUrl());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseAdDetail(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new ADDetailResponse();
        }
    }

    public SendGiftResponse sendLiveGift(NewsLiveSendGiftParams params) {
        return ResponseExecutor.callAndConvert(SendGiftResponse.class, api.giveGift(params.getMapNotNull()));
    }

    public GiftListResponse getLiveGiftList(GetGiftListParams params) {
        return ResponseExecutor.callAndConvert(GiftListResponse.class, api.getPresentList(params.getMapNotNull()));
    }


    public NewsContentResult searchLiveType(SearchLiveTypeParams params) {
        // Live search by code returns ordinary news content.
        Call<ResponseBody> call = api.searchLiveByCode(params.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    public LiveReportListResult fetchReports(ReportParams params) {
        // Mirrors fetchLiveReports: without a JSON path it asks api.getNoLiveReportList, and with
        // one it uses fetchBaseUrlBody; both branches produce LiveReportListResult.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            return ResponseExecutor.callAndConvert(LiveReportListResult.class, api.getNoLiveReportList(params.getMapNotNull()));
        } else {
            Call<ResponseBody> call = api.fetchBaseUrlBody(params.getJsonPath());
            try {
                Response<ResponseBody> response = call.execute();
                return NewsContentParser.parseLiveReportList(response);
            } catch (IOException e) {
                e.printStackTrace();
                return new LiveReportListResult();
            }
        }
    }

    public NewsLiveUserSigBean fetchLiveUserSign(LiveUserSignParams params) {
        return ResponseExecutor.callAndConvert(NewsLiveUserSigBean.class, api.getUserConfig(params.getMapNotNull()));
    }

    /**
     * The IM address converts to ALImAddrResponse; fetchLiveUserSign above uses api.getUserConfig
     * for the user signature.
     */
    public ALImAddrResponse fetchLiveImAddress(LiveImAddrParams params) {
        return ResponseExecutor.callAndConvert(ALImAddrResponse.class, api.getImRequestAddr(params.getMapNotNull()));
    }

    public ADListResponse fetchAdList(LiveAdListParams params) {
        Call<ResponseBody> call = api.fetchBaseUrlFrame(params.getJsonUrl());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseAdList(response);
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException yields an empty ADListResponse rather than null.
            return new ADListResponse();
        }
    }

    public NewsContentResult fetchRecommendVideoList(RecommendVideoListParam param) {
        // Recommended videos come from api.getVideoList2 and are parsed as general content, not
        // converted to NewsVideoListResult as in fetchVideoNews.
        Call<ResponseBody> call = api.getVideoList2(param.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    public TimeStampResult TimeStamp() {
        // TimeStamp, entryTimeStamp and fetchClockTime each send a fresh BaseParam map, to the
        // vote, entry and survey timestamp endpoints in that order, and all convert to
        // TimeStampResult.
        return ResponseExecutor.callAndConvert(TimeStampResult.class, api.getVoteTimestamp(new BaseParam().getMapNotNull()));
    }

    public VoteDetailResult voteDetail(VoteDetailParams params) {
        // Vote detail, survey detail, entry detail and the cloud entry list also pass the theme
        // base URL as their first argument.
        return ResponseExecutor.callAndConvert(VoteDetailResult.class, api.getVote(AppThemeInstance.getInstance().getAppTheme().getBaseUrl(), params.getMapNotNull()));
    }

    public TimeStampResult entryTimeStamp() {
        return ResponseExecutor.callAndConvert(TimeStampResult.class, api.getEntryTimestamp(new BaseParam().getMapNotNull()));
    }

    public CollectListResult fetchCollectList(CollectListParams params) {
        return ResponseExecutor.callAndConvert(CollectListResult.class, api.getCollectList(params.getMapNotNull()));
    }

    public CommentListResult fetchCommentList(CommentListParams params) {
        return ResponseExecutor.callAndConvert(CommentListResult.class, api.getCommentList(params.getMapNotNull()));
    }

    public LiveGiftRewardConfigResponse fetchLiveGiftRewardConfig(LiveIdParam param) {
        // The gift reward configuration is queried per live id through api.queryGiftReward.
        return ResponseExecutor.callAndConvert(LiveGiftRewardConfigResponse.class, api.queryGiftReward(param.getMapNotNull()));
    }

    public NewsLiveProgramResponse fetchLiveProgram(NewsLiveProgramParams params) {
        return ResponseExecutor.callAndConvert(NewsLiveProgramResponse.class, api.getChannelLivingProgram(params.getMapNotNull()));
    }

    public NewsContentResult fetchStyleCardListV4(GetNewsRecommmentDataParams params) {
        // Personalised style card content is parsed as ordinary news content with the shared
        // empty-result fallback.
        Call<ResponseBody> call = api.getPersonalizedContentList("", params.getMapNotNull());
        try {
            Response<ResponseBody> response = call.execute();
            return NewsContentParser.parseNewsContent(response);
        } catch (IOException e) {
            e.printStackTrace();
            return new NewsContentResult();
        }
    }

    public SurveyDetailResult fetchSurveyDetail(SurveyDetailParams params) {
        return ResponseExecutor.callAndConvert(SurveyDetailResult.class, api.getSurveyDetail(AppThemeInstance.getInstance().getAppTheme().getBaseUrl(), params.getMapNotNull()));
    }

    public PraisedCollectedResponse fetchPraisedCollected(CommonParams params) {
        // Takes a plain CommonParams rather than a dedicated params type.
        return ResponseExecutor.callAndConvert(PraisedCollectedResponse.class, api.getPraisesAndCollect(params.getMapNotNull()));
    }

    public ShortVideoBindDataResult fetchShortVideos(ShortVideoParams params) {
        return ResponseExecutor.callAndConvert(ShortVideoBindDataResult.class, api.getContentVideoLink(params.getMapNotNull()));
    }

    public EntryDetailResult fetchEntryDetail(EntryDetailParams params) {
        return ResponseExecutor.callAndConvert(EntryDetailResult.class, api.getEntryDetail(AppThemeInstance.getInstance().getAppTheme().getBaseUrl(), params.getMapNotNull()));
    }

    public TimeStampResult fetchClockTime() {
        return ResponseExecutor.callAndConvert(TimeStampResult.class, api.getSurveyTimestamp(new BaseParam().getMapNotNull()));
    }

    public CloudEntryListResult fetchCloudEntryList(CloudEntryListParams params) {
        return ResponseExecutor.callAndConvert(CloudEntryListResult.class, api.getUserEntryList(AppThemeInstance.getInstance().getAppTheme().getBaseUrl(), params.getMapNotNull()));
    }

    /**
     * Arguments are compared in reverse order, so items sort in descending order of publish time.
     */
    public static int comparePublishTime(NewsItemBean a, NewsItemBean b) {
        // A null publish time on b throws here. Equal times return 0, and because Collections.sort
        // is stable, such items keep the order the server sent.
        return b.getPublishTime().compareTo(a.getPublishTime());
    }

}

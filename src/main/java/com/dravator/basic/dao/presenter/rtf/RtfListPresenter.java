/*
 * Connects an RtfListWrapper view to live, choice, EPG and VOD lists plus per-channel news. Most
 * requests hand their params and a logic class to the inherited request call and are routed back
 * by class name in handleSuccessReply. Channel news works differently. The channel list is loaded
 * through ChannelUtil, then the news JSON of every channel with a jsonPath is fetched in parallel
 * with RxJava. The results reach the view in one call, together with a map of those channels by
 * id.
 */
package com.dravator.basic.dao.presenter.rtf;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.NewsLiveProgramLogic;
import com.dravator.basic.dao.logic.rtf.RequestAllVodProgramListLogic;
import com.dravator.basic.dao.logic.rtf.RequestChoiceListLogic;
import com.dravator.basic.dao.logic.rtf.RequestEPGLogic;
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveListLogic;
import com.dravator.basic.dao.logic.rtf.RequestVodCategoryListLogic;
import com.dravator.basic.dao.logic.rtf.RequestVodIsCategoryLogic;
import com.dravator.basic.dao.logic.rtf.RequestVodNoCategoryListLogic;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams;
import com.dravator.basic.dao.model.params.rft.ChoiceListParams;
import com.dravator.basic.dao.model.params.rft.EPGParams;
import com.dravator.basic.dao.model.params.rft.LiveListParams;
import com.dravator.basic.dao.model.params.rft.VodProgramListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.dao.model.response.rtf.LiveListResult;
import com.dravator.basic.dao.model.response.rtf.VodIsClassificationResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBaseResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.rtf.RtfListWrapper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.NewsApi;

import app.helper.NewsContentParser;
import app.helper.ChannelUtil;

public class RtfListPresenter extends BasePresenter<RtfListWrapper.View> implements RtfListWrapper.Presenter {
    public RtfListPresenter(Context context, RtfListWrapper.View mView) {
        super(context, mView);
    }

    @Override
    public void handleError(boolean isRefresh, String classname, int errCode, String msg) {
        // Errors tagged with this presenter's own class name are swallowed. Every other error,
        // including those of the logic requests, reaches the view.
        if (!RtfListPresenter.class.getName().equals(classname)) {
            mView.handleError(isRefresh, classname, errCode, msg);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String classname, T result, P data) {
        // Two logics share a view callback: RequestChoiceListLogic and
        // RequestVodNoCategoryListLogic both reply with ChoiceListResult and both go to
        // handleChoiceListResult, so the view cannot tell them apart by callback. Unmatched names
        // are ignored.
        if (RequestChoiceListLogic.class.getName().equals(classname)) {
            mView.handleChoiceListResult((ChoiceListResult) result);
        } else if (RequestRTFLiveListLogic.class.getName().equals(classname)) {
            mView.handleLiveListResult((LiveListResult) result);
        } else if (RequestVodIsCategoryLogic.class.getName().equals(classname)) {
            mView.handleVodIsClassification((VodIsClassificationResult) result);
        } else if (RequestVodCategoryListLogic.class.getName().equals(classname)) {
            mView.handleVodClassificationResult((VodProgramBaseResult) result);
        } else if (RequestVodNoCategoryListLogic.class.getName().equals(classname)) {
            mView.handleChoiceListResult((ChoiceListResult) result);
        } else if (NewsLiveProgramLogic.class.getName().equals(classname)) {
            mView.handleNewsLiveProgramList((NewsLiveProgramResponse) result);
        } else if (RequestAllVodProgramListLogic.class.getName().equals(classname)) {
            mView.handleVodProgramList((VodProgramListResult) result);
        } else if (RequestEPGLogic.class.getName().equals(classname)) {
            mView.handleEPGResult((EPGResult) result);
        }
    }

    @Override
    public void requestChannelListByCode(ChannelListParams params) {
        // result is the loaded channel list result; a null result, a null list and an empty list
        // all end with handleChannelNewsList(null, null).
        ChannelUtil.loadChannelListAsync(context, params, result -> {
            List<ChannelBean> list = result == null ? null : result.getList();
            if (list == null || list.isEmpty()) {
                if (mView != null) {
                    mView.handleChannelNewsList(null, null);
                }
                return;
            }
            List<Observable<NewsContentResult>> newsObservables = new ArrayList<>();
            final Map<String, ChannelBean> channelMap = new HashMap<>();
            // Channels without a jsonPath are skipped, so the requests and the map cover the same
            // channels, and the requests follow list order. Example: channels A, B and C, where B
            // has no jsonPath, give two requests and a map holding A and C. The map is keyed by
            // id, so two channels with the same id leave one map entry while both still get a
            // request.
            for (ChannelBean channelBean1 : list) {
                String jsonPath = channelBean1.getJsonPath();
                if (!TextUtils.isEmpty(jsonPath)) {
                    newsObservables.add(getNewsListByJson(jsonPath));
                    channelMap.put(channelBean1.getId(), channelBean1);
                }
            }
            // If no channel has a jsonPath, nothing is requested and the view gets (null, null),
            // as in the empty-list case.
            if (!newsObservables.isEmpty()) {
                // load every channel's news in parallel and deliver them together
                Observable.zip(newsObservables, objects -> {
                    // zip emits once, after every source has emitted, with the results in the
                    // order the observables were added; each is cast back to NewsContentResult. If
                    // any single request fails, the whole zip fails and the view gets (null, null)
                    // instead of partial results.
                    List<NewsContentResult> list1 = new ArrayList<>();
                    for (Object obj : objects) {
                        list1.add((NewsContentResult) obj);
                    }
                    return list1;
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<NewsContentResult>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<NewsContentResult> value) {
                                // Runs on the main thread because of observeOn. value has one
                                // entry per channel that had a jsonPath, in the original list
                                // order, alongside the map of those channels by id.
                                mView.handleChannelNewsList(channelMap, value);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mView.handleChannelNewsList(null, null);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else if (mView != null) {
                mView.handleChannelNewsList(null, null);
            }
        });
    }


    private Observable<NewsContentResult> getNewsListByJson(String jsonPath) {
        if (TextUtils.isEmpty(jsonPath)) {
            Observable.just(new NewsContentResult());
        }
        // ':', '.' and '/' stay unescaped so the path keeps its structure
        return RetrofitManager.getInstance().create(NewsApi.class)
                .getJsonContent(Uri.encode(jsonPath, ":./"))
                .map(NewsContentParser::parseNewsContent);
    }

    @Override
    public void requestChoiceList(ChoiceListParams params) {
        // The reply comes back in handleChoiceListResult, which requestVodNoCategoryList also
        // feeds.
        request(params, RequestChoiceListLogic.class);
    }

    @Override
    public void requestEPG(EPGParams params) {
        request(params, RequestEPGLogic.class);
    }

    @Override
    public void requestLiveList(LiveListParams params) {
        request(params, RequestRTFLiveListLogic.class);
    }

    @Override
    public void requestLiveProgram(NewsLiveProgramParams params) {
        request(params, NewsLiveProgramLogic.class);
    }

    @Override
    public void requestVodClassificationList(ChoiceListParams params) {
        request(params, RequestVodCategoryListLogic.class);
    }

    @Override
    public void requestVodIsClassification(LiveListParams params) {
        // Takes LiveListParams, not ChoiceListParams; the reply goes to handleVodIsClassification.
        request(params, RequestVodIsCategoryLogic.class);
    }

    @Override
    public void requestVodNoCategoryList(ChoiceListParams params) {
        request(params, RequestVodNoCategoryListLogic.class);
    }

    @Override
    public void requestVodProgramList(VodProgramListParams params) {
        // Uses RequestAllVodProgramListLogic, whose reply reaches handleVodProgramList.
        request(params, RequestAllVodProgramListLogic.class);
    }
}

/*
 * Presenter for a news detail screen. Each action method hands its params and a logic class to the
 * inherited request method, and handleSuccessReply later sends the reply to the matching
 * DetailWrapper.View callback by comparing logic class names. Collecting, praising, following a
 * media account and loading related content all take that shared path, and their failures reach
 * the view through handleError. Two calls bypass it: requestReporter queries the reporter list
 * directly with Retrofit and RxJava, and requestHtml runs an HtmlRequest on its own thread.
 */
package com.dravator.basic.dao.presenter.news;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.logic.uar.GetRelatedRecomListLogic;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.news.DGReporterResponse;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.DetailWrapper;
import com.dravator.module_uar.bean.param.GetRelatedRecomListParams;
import com.dravator.module_uar.bean.response.UarBaseResponse;

import app.api.NewsApi;
import app.helper.RxLifecycleUtils;

import net.HtmlRequest;

import json.JsonUtils2;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class NewsDetailPresenter extends BasePresenter<DetailWrapper.View> implements DetailWrapper.Presenter {

    private int mContentType;

    public NewsDetailPresenter(Context context, DetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestNewsDetailResult(NewsDetailParams params) {
        request(params, RequestNewsDetailLogic.class);
    }

    @Override
    public void addCollect(AddCollectParams params) {
        request(params, AddCollectLogic.class);
    }

    @Override
    public void addPraise(NewsAddPraiseParams params) {
        // Adding and cancelling a praise take the same NewsAddPraiseParams type; only the logic
        // class passed to request tells the two apart.
        request(params, NewsAddPraiseLogic.class);
    }

    @Override
    public void cancelPraise(NewsAddPraiseParams params) {
        request(params, NewsCancelPraiseLogic.class);
    }

    @Override
    public void handleError(boolean netError, String logic, int code, String msg) {
        // Errors are forwarded unchanged, so the view receives the logic class name and can tell
        // which request failed.
        mView.handleError(netError, logic, code, msg);
    }

    @Override
    public void cancelCollect(CancelCollectParams params) {
        request(params, CancelCollectLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P param) {
        // Dispatch uses the logic class name the request was made with. Each branch casts reply to
        // the type that logic returns, so a logic paired with the wrong response type fails here
        // with a ClassCastException. A logic name that matches no branch is ignored, and the view
        // is not called.
        if (RequestNewsDetailLogic.class.getName().equals(logic)) {
            mView.handleNewsDetailResult((NewsDetailResult) reply);
        } else if (AddCollectLogic.class.getName().equals(logic)) {
            mView.handleAddCollect((NewsCollectBean) reply);
        } else if (CancelCollectLogic.class.getName().equals(logic)) {
            mView.handleCancelCollect((NewsCollectBean) reply);
        } else if (GetRelatedRecomListLogic.class.getName().equals(logic)) {
            mView.handleRelatedContent((NewsContentResult) reply);
        } else if (NewsAddPraiseLogic.class.getName().equals(logic)) {
            mView.handleAddPraise((NewsPraiseBean) reply);
        } else if (NewsCancelPraiseLogic.class.getName().equals(logic)) {
            mView.handleCancelPraise((NewsPraiseBean) reply);
        }else if (FollowMediaLogic.class.getName().equals(logic)) {
            // Following and unfollowing a media account both reply with a plain CommonResponse,
            // but each reaches its own view callback.
            mView.handleFollowMedia((CommonResponse) reply);
        }else if (DelFollowMediaLogic.class.getName().equals(logic)) {
            mView.handleDelMedia((CommonResponse) reply);
        }
    }

    @Override
    public void requestRelatedContent(GetRelatedRecomListParams params) {
        // Related content is not requested while TCAudienceActivity is open
        if (!BaseApplication.instance().isContains("TCAudienceActivity")) {
            request(params, GetRelatedRecomListLogic.class);
        }
    }

    @Override
    public void setContentType(int contentType) {
        mContentType = contentType;
    }

    @Override
    public void requestHtml(String data) {
        // The HtmlRequest is built from data and executed on a new thread, so execute does not run
        // on the caller's thread; the returned text is parsed into UarBaseResponse with
        // JsonUtils2.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HtmlRequest cookieRequest = new HtmlRequest.Builder().setData(data).build();
                UarBaseResponse uarBaseResponse = JsonUtils2.fromJson(cookieRequest.execute(), UarBaseResponse.class);
            }
        }).start();
    }

    @Override
    public void requestFollowMedia(FollowMediaParams params) {
        // Follow and unfollow share FollowMediaParams; the logic class alone decides which action
        // the request performs.
        request(params, FollowMediaLogic.class);
    }

    @Override
    public void requestDelMedia(FollowMediaParams params) {
        request(params,DelFollowMediaLogic.class);
    }

    @Override
    public void requestReporter() {
        // The path is appended to the theme's base URL with no separator, so the base URL must end
        // with a slash for the endpoint to resolve.
        String url = AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "dgtimeline/author/news/authors";
        // The fetch runs on the io scheduler and is observed on the Android main thread, so the
        // view callback in onNext runs on the UI thread.
        RetrofitManager.getInstance().create(NewsApi.class).fetchBaseUrlReporterRx(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<DGReporterResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DGReporterResponse dgReporterResponse) {
                        // Only a non-null reply whose isSuccess is true reaches the view; an
                        // unsuccessful reply is dropped without notice.
                        if (dgReporterResponse != null && dgReporterResponse.isSuccess()) {
                            mView.handleReporter(dgReporterResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch is only printed; the view is not told.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

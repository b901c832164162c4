/*
 * Drives a live-broadcast screen by handing most view actions to the base presenter's request
 * method, each paired with a logic class. Two calls, the slow-live real URL and the watch count,
 * go straight to the Retrofit NewsApi through RxJava instead. handleReply checks a tagged reply's
 * transport flag and status. handleSuccessReply then picks the view handler by comparing the tag
 * with each logic class's name and casts the result to that request's response type. Failures
 * reach the view's handleError, while the two direct Rx calls only print their errors.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.allive.GetRechargePresetLogic;
import com.dravator.basic.dao.logic.allive.LiveGiftListLogic;
import com.dravator.basic.dao.logic.user.MyAccountLogic;
import com.dravator.basic.dao.logic.allive.SendGiftLogic;
import com.dravator.basic.dao.logic.live.AdDetailLogic;
import com.dravator.basic.dao.logic.live.CancelAdvanceLogic;
import com.dravator.basic.dao.logic.live.DoAdvanceLogic;
import com.dravator.basic.dao.logic.live.LiveActivityListLogic;
import com.dravator.basic.dao.logic.live.LiveAdListLogic;
import com.dravator.basic.dao.logic.live.LiveGiftRewardConfigLogic;
import com.dravator.basic.dao.logic.live.NewsSendGiftLogic;
import com.dravator.basic.dao.logic.live.PraiseCountLogic;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.AddLiveCommentLogic;
import com.dravator.basic.dao.logic.news.AddReadCountLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.GetLiveImUserSignLogic;
import com.dravator.basic.dao.logic.news.LiveAddPraiseLogic;
import com.dravator.basic.dao.logic.news.LiveCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestLiveReportListLogic;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.user.PersonalIntegralLogic;
import com.dravator.basic.dao.model.params.allive.GetGiftListParams;
import com.dravator.basic.dao.model.params.allive.NewsLiveSendGiftParams;
import com.dravator.basic.dao.model.params.allive.RechargePresetParams;
import com.dravator.basic.dao.model.params.live.AddLiveCommentParams;
import com.dravator.basic.dao.model.params.live.DoAdvanceParams;
import com.dravator.basic.dao.model.params.live.LiveActivityParams;
import com.dravator.basic.dao.model.params.live.LiveAdListParams;
import com.dravator.basic.dao.model.params.live.LiveIdParam;
import com.dravator.basic.dao.model.params.live.LivePraiseCountParams;
import com.dravator.basic.dao.model.params.live.LiveReportParams;
import com.dravator.basic.dao.model.params.live.SlowLiveParam;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.AddReadCountParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.LiveAddPraiseParams;
import com.dravator.basic.dao.model.params.news.LiveUserSignParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.user.PersonalIntegralParams;
import com.dravator.basic.dao.model.response.allive.GiftListResponse;
import com.dravator.basic.dao.model.response.user.MyAccountResponse;
import com.dravator.basic.dao.model.response.allive.RechargePresetResponse;
import com.dravator.basic.dao.model.response.allive.SendGiftResponse;
import com.dravator.basic.dao.model.response.live.ADDetailResponse;
import com.dravator.basic.dao.model.response.live.ADListResponse;
import com.dravator.basic.dao.model.response.live.DoAdvanceResult;
import com.dravator.basic.dao.model.response.live.LiveActivityBaseResult;
import com.dravator.basic.dao.model.response.live.LiveGiftRewardConfigResponse;
import com.dravator.basic.dao.model.response.live.LiveReportListResult;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.SlowLiveResponse;
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.LiveActivityWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.api.NewsApi;

import app.helper.RxLifecycleUtils;

public class LiveActivityPresenter extends BasePresenter<LiveActivityWrapper.View> implements LiveActivityWrapper.Presenter {

    public LiveActivityPresenter(Context context, LiveActivityWrapper.View view) {
        super(context, view);
    }

    /**
     * Each one-line request method pairs its params with a logic class. Its reply is routed by
     * that class's name in handleSuccessReply. A class with no branch there reaches the view only
     * on failure.
     */
    @Override
    public void requestNewsDetailResult(NewsDetailParams params) {
        request(params, RequestNewsDetailLogic.class);
    }

    @Override
    public void addPraise(LiveAddPraiseParams params) {
        request(params, LiveAddPraiseLogic.class);
    }

    /**
     * Cancelling a praise reuses LiveAddPraiseParams; only the logic class differs from addPraise.
     */
    @Override
    public void cancelPraise(LiveAddPraiseParams params) {
        request(params, LiveCancelPraiseLogic.class);
    }

    /**
     * Cancel and do advance send the same DoAdvanceParams type, so their replies are told apart
     * only by tag.
     */
    @Override
    public void requestCancelAdvance(DoAdvanceParams params) {
        request(params, CancelAdvanceLogic.class);
    }

    @Override
    public void requestDoAdvance(DoAdvanceParams params) {
        request(params, DoAdvanceLogic.class);
    }

    @Override
    public void getUserSig(LiveUserSignParams params) {
        request(params, GetLiveImUserSignLogic.class);
    }

    @Override
    public void sendGift(NewsLiveSendGiftParams params) {
        request(params, NewsSendGiftLogic.class);
    }

    @Override
    public void queryGiftRewardConfig(LiveIdParam params) {
        request(params, LiveGiftRewardConfigLogic.class);
    }

    @Override
    public void addLiveComment(AddLiveCommentParams params) {
        request(params, AddLiveCommentLogic.class);
    }

    @Override
    public void requestLiveReportList(LiveReportParams params) {
        request(params, RequestLiveReportListLogic.class);
    }

    @Override
    public void requestActivityResult(LiveActivityParams params) {
        request(params, LiveActivityListLogic.class);
    }

    /**
     * This call skips the logic-class path. The request runs on the io scheduler and its result is
     * delivered on the Android main thread. The RxLifecycleUtils transformer built from the view
     * is applied before subscribing.
     */
    @Override
    public void requestSlowLiveRealUrl(SlowLiveParam params) {
        RetrofitManager.getInstance().create(NewsApi.class).getRealTimePreview(params.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<SlowLiveResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SlowLiveResponse slowLiveResponse) {
                        mView.handleSlowLiveRealUrl(slowLiveResponse);
                    }

                    // Errors are only printed, so the view gets neither a result nor a handleError
                    // call.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestLiveRead(String liveId) {
        // LiveAddPraiseParams is used here only to carry the live id into the query map.
        LiveAddPraiseParams params = new LiveAddPraiseParams();
        params.setLiveId(liveId);
        // This follows the same io-to-main scheduling and view-bound transformer as
        // requestSlowLiveRealUrl, and its errors are likewise only printed.
        RetrofitManager.getInstance().create(NewsApi.class).getLiveWatchNum(params.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<NewsPropertiesBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsPropertiesBean newsPropertiesBean) {
                        mView.handleLiveWatchNum(newsPropertiesBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestPraiseCountResult(LivePraiseCountParams params) {
        request(params, PraiseCountLogic.class);
    }

    @Override
    public void queryIntegral() {
        // Nothing is sent when no user id is held, so a signed-out view receives neither a result
        // nor an error for this query.
        if (UserManager2.getInstance().hasUserId()) {
            request(new PersonalIntegralParams(), PersonalIntegralLogic.class);
        }
    }

    @Override
    public void queryMyAccount() {
        if (UserManager2.getInstance().hasUserId()) {
            // The account query is sent with a freshly built RechargePresetParams, the same type
            // getRechargePreset sends.
            RechargePresetParams params = new RechargePresetParams();
            request(params, MyAccountLogic.class);
        }
    }

    @Override
    public void getGiftList(GetGiftListParams params) {
        request(params, LiveGiftListLogic.class);
    }

    @Override
    public void getRechargePreset() {
        if (UserManager2.getInstance().hasUserId()) {
            RechargePresetParams params = new RechargePresetParams();
            request(params, GetRechargePresetLogic.class);
        }
    }

    @Override
    public void addVisitCount(AddReadCountParams params) {
        request(params, AddReadCountLogic.class);
    }

    @Override
    public void addCollect(AddCollectParams params) {
        request(params, AddCollectLogic.class);
    }

    @Override
    public void cancelCollect(CancelCollectParams params) {
        request(params, CancelCollectLogic.class);
    }

    @Override
    public void requestAdList(LiveAdListParams params) {
        request(params, LiveAdListLogic.class);
    }

    @Override
    public void requestAdDetail(LiveAdListParams params) {
        request(params, AdDetailLogic.class);
    }

    /**
     * Forwards the error to the view unchanged; handleReply routes both of its failure cases here.
     */
    @Override
    public void handleError(boolean fromCache, String requestTag, int respCode, String respString) {
        mView.handleError(fromCache, requestTag, respCode, respString);
    }

    // Gift sending replies are passed on without checking the response status.
    public <T extends BaseResponse, P extends Parcelable> void handleReply(String requestTag, T result, P params) {
        // equalsIgnoreCase ignores letter case. A null tag returns false here and falls into the
        // status check below.
        if (NewsSendGiftLogic.class.getName().equalsIgnoreCase(requestTag)) {
            handleSuccessReply(requestTag, result, params);
        } else {
            // For every other tag, the reply goes on only when the transport succeeded and status
            // is 200. Example: a transport success with status 401 calls handleError(true, tag,
            // 401, msg). A transport failure calls handleError(false, tag, _responseCode,
            // _response).
            if (result._success) {
                if (result.status == 200) {
                    handleSuccessReply(requestTag, result, params);
                } else {
                    handleError(true, requestTag, result.status, result.msg);
                }
            } else {
                handleError(false, requestTag, result._responseCode, result._response);
            }
        }

    }

    /**
     * Tags are tested in order and only the first matching branch runs. A tag with no branch,
     * including null, does nothing, since equals, equalsIgnoreCase and TextUtils.equals all return
     * false for null. Each branch casts result to its own response type, so a reply of any other
     * type throws ClassCastException here.
     */
    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestTag, T result, P params) {
        if (RequestNewsDetailLogic.class.getName().equals(requestTag)) {
            NewsDetailResult reply = (NewsDetailResult) result;
            mView.handleNewsDetailResult(reply);
        } else if (AddLiveCommentLogic.class.getName().equals(requestTag)) {
            CommonResponse reply = (CommonResponse) result;
            mView.handleLiveComment(reply);
        } else if (RequestLiveReportListLogic.class.getName().equals(requestTag)) {
            LiveReportListResult reply = (LiveReportListResult) result;
            mView.handleLiveReportList(reply);
        } else if (LiveAddPraiseLogic.class.getName().equals(requestTag)) {
            NewsPraiseBean reply = (NewsPraiseBean) result;
            mView.handleAddPraise(reply);
        } else if (LiveCancelPraiseLogic.class.getName().equals(requestTag)) {
            NewsPraiseBean reply = (NewsPraiseBean) result;
            mView.handleCancelPraise(reply);
        } else if (CancelAdvanceLogic.class.getName().equals(requestTag)) {
            DoAdvanceResult reply = (DoAdvanceResult) result;
            mView.handleCancelAdvance(reply);
        } else if (DoAdvanceLogic.class.getName().equals(requestTag)) {
            DoAdvanceResult reply = (DoAdvanceResult) result;
            mView.handleDoAdvance(reply);
        } else if (TextUtils.equals(requestTag, LiveActivityListLogic.class.getName())) {
            LiveActivityBaseResult reply = (LiveActivityBaseResult) result;
            mView.handleActivityResult(reply);
        } else if (LiveGiftListLogic.class.getName().equalsIgnoreCase(requestTag)) {
            GiftListResponse response = (GiftListResponse) result;
            mView.handleGetGiftList(response);
        } else if (TextUtils.equals(requestTag, PersonalIntegralLogic.class.getName())) {
            PersonalIntegralResponse response = (PersonalIntegralResponse) result;
            mView.handlePersonalIntegral(response);
        } else if (TextUtils.equals(requestTag, MyAccountLogic.class.getName())) {
            MyAccountResponse response = (MyAccountResponse) result;
            mView.handleMyAccount(response);
        } else if (SendGiftLogic.class.getName().equalsIgnoreCase(requestTag)) {
            SendGiftResponse response = (SendGiftResponse) result;
            mView.handleSendGift(response);
        } else if (GetRechargePresetLogic.class.getName().equalsIgnoreCase(requestTag)) {
            RechargePresetResponse response = (RechargePresetResponse) result;
            mView.handleRechargePreset(response);
        } else if (GetLiveImUserSignLogic.class.getName().equalsIgnoreCase(requestTag)) {
            NewsLiveUserSigBean response = (NewsLiveUserSigBean) result;
            mView.handleGetUserSig(response);
        } else if (NewsSendGiftLogic.class.getName().equalsIgnoreCase(requestTag)) {
            SendGiftResponse response = (SendGiftResponse) result;
            mView.handleSendGift(response);
        } else if (TextUtils.equals(requestTag, LiveAdListLogic.class.getName())) {
            ADListResponse response = (ADListResponse) result;
            mView.handleAdList(response);
        } else if (TextUtils.equals(requestTag, AdDetailLogic.class.getName())) {
            ADDetailResponse response = (ADDetailResponse) result;
            mView.handleAdDetail(response);
        } else if (TextUtils.equals(requestTag, LiveGiftRewardConfigLogic.class.getName())) {
            // Only the canReward flag reaches the view, not the whole response.
            LiveGiftRewardConfigResponse response = (LiveGiftRewardConfigResponse) result;
            mView.showGiftReward(response.canReward());
        } else if (AddCollectLogic.class.getName().equals(requestTag)) {
            NewsCollectBean reply = (NewsCollectBean) result;
            mView.handleAddCollect(reply);
        } else if (CancelCollectLogic.class.getName().equals(requestTag)) {
            NewsCollectBean reply = (NewsCollectBean) result;
            mView.handleCancelCollect(reply);
        }
    }
}

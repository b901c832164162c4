/*
 * Serves news list views, and is generic over the view type so presenters with richer views can
 * reuse it. Subscribe, unsubscribe, like, unlike, collect and uncollect actions for both media and
 * news items each map to a logic class passed to request(). handleSuccessReply then dispatches on
 * that class name, and each media/news pair shares one view callback. An add-praise whose type is
 * 501 skips request() and calls NewsApi directly through RxJava. That path reports to
 * handleAddPraiseByUser either the data or null on failure.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.MediaAddCollectLogic;
import com.dravator.basic.dao.logic.subscribe.MediaAddPraiseLogic;
import com.dravator.basic.dao.logic.subscribe.MediaDelCollectLogic;
import com.dravator.basic.dao.logic.subscribe.MediaDelPraiseLogic;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsNRRPraiseData;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.BaseNewsListFragmentWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.api.NewsApi;

import app.helper.RxLifecycleUtils;

/**
 * V lets subclasses bind a view that extends BaseNewsListFragmentWrapper.View while keeping every
 * callback used here.
 */
public class BaseNewsListFragmentPresenter<V extends BaseNewsListFragmentWrapper.View> extends BasePresenter<V> implements BaseNewsListFragmentWrapper.Presenter {

    public BaseNewsListFragmentPresenter(Context context, V mView) {
        super(context, mView);
    }

    @Override
    public void handleError(boolean showToast, String requestName, int code, String errorMessage) {
        mView.handleError(showToast, requestName, code, errorMessage);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestName, T result, P params) {
        if (FollowMediaLogic.class.getName().equals(requestName)) {
            // The params that arrive with the reply are cast to FollowMediaParams and forwarded
            // with the result, for both follow and unfollow.
            mView.handleAddSubscribe((CommonResponse) result, (FollowMediaParams) params);
        } else if (DelFollowMediaLogic.class.getName().equals(requestName)) {
            mView.handleDelSubscribe((CommonResponse) result, (FollowMediaParams) params);
        } else if (MediaAddPraiseLogic.class.getName().equals(requestName) || NewsAddPraiseLogic.class.getName().equals(requestName)) {
            NewsPraiseBean response = (NewsPraiseBean) result;
            mView.handleAddPraise(response);
        } else if (MediaDelPraiseLogic.class.getName().equals(requestName) ||  NewsCancelPraiseLogic.class.getName().equals(requestName)) {
            mView.handleCancelPraise((NewsPraiseBean) result);
        } else if (MediaAddCollectLogic.class.getName().equals(requestName)  || AddCollectLogic.class.getName().equals(requestName)) {
            // The same pairing holds for collect and uncollect: both media and news replies are
            // cast to NewsCollectBean.
            mView.handleAddCollect((NewsCollectBean) result);
        } else if (MediaDelCollectLogic.class.getName().equals(requestName)|| CancelCollectLogic.class.getName().equals(requestName)) {
            mView.handleCancelCollect((NewsCollectBean) result);
        }
    }

    @Override
    public void requestAddSubscribe(FollowMediaParams params) {
        request(params, FollowMediaLogic.class);
    }

    @Override
    public void requestDelSubscribe(FollowMediaParams params) {
        request(params, DelFollowMediaLogic.class);
    }

    @Override
    public void mediaAddPraise(AddPraiseParams params) {
        request(params, MediaAddPraiseLogic.class);
    }

    @Override
    public void mediaDelPraise(AddPraiseParams params) {
        request(params, MediaDelPraiseLogic.class);
    }

    @Override
    public void requestMediaAddCollect(MediaAddCollectParams params) {
        request(params, MediaAddCollectLogic.class);
    }

    @Override
    public void requestMediaDelCollect(MediaAddCollectParams params) {
        request(params, MediaDelCollectLogic.class);
    }

    @Override
    public void addPraise(NewsAddPraiseParams params) {
        // Type 501 takes the direct API path below. Its reply never passes through
        // handleSuccessReply or handleError; every other type goes through request() and comes
        // back as a NewsAddPraiseLogic reply.
        if (params.getType() == 501) {
            addPraiseByUser(params);
        }else {
            request(params, NewsAddPraiseLogic.class);
        }
    }

    /**
     * 点赞，结果直接回调给 View（失败时数据为 null）
     */
    private void addPraiseByUser(NewsAddPraiseParams params){
        // The call runs on the io scheduler and is delivered on the main thread. It is bound to
        // the context lifecycle through RxLifecycleUtils, and the Disposable is not kept here.
        RetrofitManager.getInstance().create(NewsApi.class)
                .addPraiseByUser(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.<NewsNRRPraiseData>bindToContext(context))
                .subscribe(new Observer<NewsNRRPraiseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsNRRPraiseData data) {
                        if (mView != null) {
                            // The item id from the request params is passed along with the data so
                            // the view can find the item the reply belongs to.
                            mView.handleAddPraiseByUser(data, params.getId());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // A failure is reported as null data with the same id; the throwable
                            // is dropped and mView.handleError is not called.
                            mView.handleAddPraiseByUser(null, params.getId());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancelPraise(NewsAddPraiseParams params) {
        // Cancelling has no type 501 branch; it always goes through NewsCancelPraiseLogic.
        request(params, NewsCancelPraiseLogic.class);
    }


    @Override
    public void addCollect(AddCollectParams params) {
        request(params, AddCollectLogic.class);
    }

    @Override
    public void cancelCollect(CancelCollectParams params) {
        request(params, CancelCollectLogic.class);
    }
}

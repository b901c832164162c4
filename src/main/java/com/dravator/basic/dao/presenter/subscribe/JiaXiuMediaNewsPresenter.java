/*
 * Talks to the subscription API directly through Retrofit and RxJava to follow and unfollow a
 * media item and to fetch two kinds of news list by code and page. Each call builds a params
 * object, sends its map on an io thread, delivers on the main thread and is composed with
 * RxLifecycleUtils.bindView on the view. Follow and unfollow update the local mediaFollow table
 * only when the server reports success. Both news lists pass the raw reply through
 * NewsContentParser before the view sees it. The inherited handleError hook does nothing, and each
 * stream's onError calls the view directly.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaNewsByCodeParam;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.user.MediaFollowData;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.JiaXiuMediaNewsWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import app.api.SubscribeMediaApi;

import app.helper.NewsContentParser;
import app.helper.RxLifecycleUtils;

public class JiaXiuMediaNewsPresenter extends BasePresenter<JiaXiuMediaNewsWrapper.View> implements JiaXiuMediaNewsWrapper.Presenter {

    public JiaXiuMediaNewsPresenter(Context context, JiaXiuMediaNewsWrapper.View view) {
        super(context, view);
    }


    @Override
    public void requestAddSubscribe(final String mediaId) {
        // The params object is final because the success callback reads the media id back from it
        // for the statistics event.
        final FollowMediaParams params = new FollowMediaParams();
        params.setMediaId(mediaId);
        RetrofitManager.getInstance().create(SubscribeMediaApi.class).followMedia(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<CommonResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonResponse commonResponse) {
                        // Only on success, the follow is stored locally first, then the view is
                        // told and a mediaFollow statistics event is sent. A null or failed
                        // response leaves the view uninformed; a network error goes to handleError.
                        if (commonResponse != null && commonResponse.isSuccess()) {
                            AppDataBase.getInstance(context).mediaFollowDao().insert(new MediaFollowData(mediaId));
                            mView.handleAddSubscribe(mediaId);
                            HashMap<String, String> eventMap = new HashMap<>();
                            eventMap.put("id", params.getMediaId());
                            AppStatisticUtils.getInstance().mediaFollow(eventMap);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure carries no tag, code 0 and an empty message, so the view
                        // learns only that the follow request failed.
                        mView.handleError(false, "", 0, "");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestAttentionNewsList(String code, int pageNum) {
        MediaNewsByCodeParam params = new MediaNewsByCodeParam();
        params.setCode(code);
        params.pageNum = pageNum;
        RetrofitManager.getInstance().create(SubscribeMediaApi.class).getAttentionNewsList(params.getMap())
                .subscribeOn(Schedulers.io())
                .map(NewsContentParser::parse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NewsContentResult news) {
                        // A null or unsuccessful result is passed on as a null list, so the view
                        // gets a callback for every page either way and must accept null.
                        if (news != null && news.isSuccess()) {
                            mView.handleNewsList(news.getList());
                        } else {
                            mView.handleNewsList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing errors reach the view with an empty tag and message
                        // and code 0.
                        mView.handleError(false, "", 0, "");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestDelSubscribe(final String mediaId) {
        // Unlike follow, no statistics event is sent, so the callback never reads these params.
        FollowMediaParams params = new FollowMediaParams();
        params.setMediaId(mediaId);
        RetrofitManager.getInstance().create(SubscribeMediaApi.class).delFollowMedia(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<CommonResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        // Only on success, the local follow record is deleted before the view is
                        // told. A failed response is silent; a network error goes to handleError.
                        if (response != null && response.isSuccess()) {
                            AppDataBase.getInstance(context).mediaFollowDao().deleteById(mediaId);
                            mView.handleDelSubscribe(mediaId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.handleError(false, "", 0, "");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Empty, so anything the base class routes here is dropped; the streams in this class report
     * failures by calling mView.handleError from onError instead.
     */
    @Override
    public void handleError(boolean isReLogin, String logic, int code, String msg) {
    }

    @Override
    public void requestMediaNewsByCode(String code, int pageNum) {
        MediaNewsByCodeParam params = new MediaNewsByCodeParam();
        params.setCode(code);
        params.pageNum = pageNum;

        RetrofitManager.getInstance().create(SubscribeMediaApi.class).getMediaNewsByCode(params.getMap())
                .subscribeOn(Schedulers.io())
                .map(NewsContentParser::parse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsContentResult news) {
                        if (news != null && news.isSuccess()) {
                            mView.handleNewsList(news.getList());
                        } else {
                            mView.handleNewsList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.handleError(false, "", 0, "");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

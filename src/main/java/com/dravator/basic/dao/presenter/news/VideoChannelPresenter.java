/*
 * Presenter for a video channel page. Channel info and the channel's content list go through the
 * inherited request path and return via handleSuccessReply, matched by logic class name.
 * Per-content properties are fetched directly with Retrofit and RxJava from a single string of
 * content ids, and the result goes to handleNewsProperties. Errors from the request path are
 * forwarded to the view; errors from the properties call are only printed.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.main.RequestChannelInfoLogic;
import com.dravator.basic.dao.logic.news.RequestChannelListContentLogic;
import com.dravator.basic.dao.model.params.main.ChannelInfoParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.news.NewsPropertiesParams;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.ChannelInfoWrapper;

import app.api.NewsApi;
import app.helper.RxLifecycleUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 视频频道页Presenter
 */
public class VideoChannelPresenter extends BasePresenter<ChannelInfoWrapper.View> implements ChannelInfoWrapper.Presenter {

    public VideoChannelPresenter(Context context, ChannelInfoWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestChannelInfo(ChannelInfoParams params) {
        request(params, RequestChannelInfoLogic.class);
    }

    @Override
    public void requestNewsList(NewsContentListParams params) {
        // The channel list uses RequestChannelListContentLogic, so handleSuccessReply matches its
        // reply under that name.
        request(params, RequestChannelListContentLogic.class);
    }

    /**
     * 获取稿件属性集合
     *
     * @param contentIds 稿件id数组
     */
    @Override
    public void requestNewsProperties(String contentIds) {
        // The ids string is stored on NewsPropertiesParams, whose getMapNotNull map becomes the
        // query for getStatisticsCountBatch. The call runs on the io scheduler, and its result is
        // delivered on the main thread.
        NewsPropertiesParams params = new NewsPropertiesParams();
        params.setContentIds(contentIds);
        RetrofitManager.getInstance().create(NewsApi.class)
                .getStatisticsCountBatch(params.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<NewsPropertiesResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NewsPropertiesResult newsPropertiesResponse) {
                        // A null reply is skipped, so the view is called only with an actual
                        // result.
                        if (null != newsPropertiesResponse) {
                            mView.handleNewsProperties(newsPropertiesResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is printed and not forwarded, so the view receives no error
                        // for the properties call.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void handleError(boolean netError, String logic, int code, String msg) {
        mView.handleError(netError, logic, code, msg);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T baseResponse, P param) {
        // TextUtils.equals accepts a null logic name and returns false for it, so a null logic
        // falls through both branches and no view method is called.
        if (TextUtils.equals(logic, RequestChannelInfoLogic.class.getName())) {
            mView.handleChannelInfo((ChannelInfoResponse) baseResponse);
        } else if (TextUtils.equals(logic, RequestChannelListContentLogic.class.getName())) {
            mView.handleNewsListResponse((NewsContentResult) baseResponse);
        }
    }
}

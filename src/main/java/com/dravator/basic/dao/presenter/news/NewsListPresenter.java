/*
 * Presenter for a news list screen with two ways to load content. requestNewsList goes through the
 * inherited request path and comes back through handleSuccessReply, while requestHotNewsList calls
 * the hot-content endpoint directly and parses the result itself. Both end in the same view
 * callback, handleNewsListResponse, and both report failures under the RequestNewsListLogic name,
 * so the view handles them alike.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;

import java.io.IOException;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.RequestNewsListLogic;
import com.dravator.basic.dao.model.params.BaseListParam;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.NewsListWrapper;

import app.api.NewsApi;
import app.helper.NewsContentParser;
import app.helper.RxLifecycleUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class NewsListPresenter extends BasePresenter<NewsListWrapper.View> implements NewsListWrapper.Presenter {

    public NewsListPresenter(Context context, NewsListWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestNewsList(NewsContentListParams params) {
        request(params, RequestNewsListLogic.class);
    }

    @Override
    public void requestHotNewsList(BaseListParam param) {
        // Parsing happens in map before retryWhen, so a parse failure, not just a network failure,
        // triggers the RetryWithDelay retries. onError is reached only after those retries fail.
        RetrofitManager.getInstance().create(NewsApi.class)
                .getHotContentListWithLabel(param.getMap())
                .subscribeOn(Schedulers.io())
                .map(NewsContentParser::parseNewsContentResult)
                .retryWhen(new RetryWithDelay(2, 1))
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycleUtils.bindToContext(context))
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NewsContentResult reply) {
                        mView.handleNewsListResponse(reply);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error carries RequestNewsListLogic's name and code 0. netError is
                        // true only when the throwable is an IOException, so a parse error or an
                        // HTTP error status arrives as a non-network error.
                        mView.handleError(e instanceof IOException, RequestNewsListLogic.class.getName(), 0, e.getMessage());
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
    public <T extends BaseResponse, P extends Parcelable>  void handleSuccessReply(String logic, T reply, P param) {
        // Only RequestNewsListLogic replies are handled; any other logic name is ignored.
        if (RequestNewsListLogic.class.getName().equals(logic)) {
            mView.handleNewsListResponse((NewsContentResult) reply);
        }
    }
}

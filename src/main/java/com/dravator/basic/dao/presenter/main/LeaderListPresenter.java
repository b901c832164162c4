/*
 * Backs a leader list screen with four kinds of request. It loads a channel list by code through
 * ChannelUtil and turns the first leader channel classification into an integer channel type. It
 * also fetches pages of leaders by type, and loads news through BasePresenter.request. News
 * replies do not come back in a callback here; they arrive later in handleSuccessReply, matched by
 * the RequestNewsListResultLogic class name. The direct Retrofit calls run on the IO scheduler,
 * deliver on the main thread and are bound to the view's lifecycle with RxLifecycleUtils.bindView.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.R;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.model.params.BaseListParam;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.dao.model.response.main.LeaderChannelListResult;
import com.dravator.basic.dao.model.response.main.LeaderListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.LeaderWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import app.api.MainApi;

import app.helper.RxLifecycleUtils;
import app.helper.ChannelUtil;

public class LeaderListPresenter extends BasePresenter<LeaderWrapper.View> implements LeaderWrapper.Presenter {
    public LeaderListPresenter(Context context, LeaderWrapper.View mView) {
        super(context, mView);
    }

    @Override
    public void handleError(boolean flag, String nameClass, int code, String msg) {
        mView.handleError(flag, nameClass, code, msg);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String nameClass, T reply, P parcelableExtra) {
        // Replies are routed by comparing the class name string. Only a reply produced by
        // RequestNewsListResultLogic is cast to NewsContentResult and passed on; replies under any
        // other name are ignored.
        if (RequestNewsListResultLogic.class.getName().equals(nameClass)) {
            mView.handleNewsListResult((NewsContentResult) reply);
        }
    }

    @Override
    public void requestChannelListByCode(ChannelListParams params) {
        // ChannelUtil loads the list asynchronously and calls back with the result. The callback
        // checks mView for null before use, and it is the only callback in this class that does
        // so.
        ChannelUtil.loadChannelListAsync(context, params, (ChannelListResult result) -> {
            if (mView!=null) {
                mView.handleChannelListByCode(result);
            }
        });
    }

    @Override
    public void requestFirstLeaderChannel() {
        RetrofitManager.getInstance().create(MainApi.class).fetchLeaderChannelClassification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<LeaderChannelListResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LeaderChannelListResult result) {
                        List<LeaderChannelBean> list = result.getList();

                        // Only the first channel's id is used. For example, if the list starts
                        // with an id of "3", handleChannelType(3) is called. A null or empty list
                        // is reported as the localized network error.
                        if (list != null && list.size() != 0) {
                            String id = list.get(0).getId();
                            int code = 0;
                            // A null or non-numeric id makes parseInt throw. The stack trace is
                            // printed, code stays 0, and handleChannelType(0) is still called.
                            try {
                                code = Integer.parseInt(id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mView.handleChannelType(code);
                        } else {
                            mView.handleError(false, null, 0, context.getString(R.string.network_request_error));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.handleError(false, null, 0, context.getString(R.string.network_request_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void requestLeaderList(int page, int type) {
        BaseListParam param = new BaseListParam();
        param.setPageNum(page);
        // The page size is 28, unlike the 20 used by the other list requests in this package.
        param.setPageSize(28);
        HashMap<String, String> map = param.getMap();
        // type is not a BaseListParam setter, so it is added to the parameter map as a string; for
        // example, type 2 becomes "2".
        map.put("type", "" + type);

        RetrofitManager.getInstance().create(MainApi.class).fetchLeaderList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<LeaderListResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LeaderListResult result) {
                        // The reply is passed through without checking its status.
                        mView.handleLeaderList(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.handleError(false, null, 0, context.getString(R.string.network_request_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestNewsData(NewsContentListParams params) {
        // The request goes through the shared BasePresenter path keyed by the logic class. Its
        // result returns through handleSuccessReply, which matches this same class name.
        request(params, RequestNewsListResultLogic.class);
    }

}

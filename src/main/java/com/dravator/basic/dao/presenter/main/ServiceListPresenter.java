/*
 * Fetches the app's service list in two ways, plus a list of services without children, and routes
 * each answer to its own view method. requestServiceListResult and requestServiceNoChildResult go
 * through BasePresenter.request with a logic class, and handleSuccessReply matches the reply's
 * netUrl against those class names. requestServiceListResultJson instead sends a raw JSON string
 * straight to UserApiService and reports through handleServiceListResultJson.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.user.RequestAppServiceLogic;
import com.dravator.basic.dao.logic.user.RequestServiceNoChildLogic;
import com.dravator.basic.dao.model.params.main.ServiceNoChildParams;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceNoChildResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.ServiceListWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.api.UserApiService;

public class ServiceListPresenter extends BasePresenter<ServiceListWrapper.View> implements ServiceListWrapper.Presenter {

    public ServiceListPresenter(Context context, ServiceListWrapper.View view) {
        super(context, view);
    }

    @Override
    public void handleError(boolean isShowDialog, String logic, int msgCode, String msg) {
        mView.handleError(isShowDialog, logic, msgCode, msg);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String netUrl, T response, P callbackParams) {
        // Matching here uses case-sensitive equals, unlike the search presenters. Each branch
        // casts to its own result type, and an unknown netUrl is ignored.
        if (RequestAppServiceLogic.class.getName().equals(netUrl)) {
            mView.handleServiceListResult((AppServiceResult) response);
        } else if (RequestServiceNoChildLogic.class.getName().equals(netUrl)) {
            mView.handleServiceNoChildResult((ServiceNoChildResult) response);
        }
    }

    @Override
    public void requestServiceListResult(ServiceParams params) {
        request(params, RequestAppServiceLogic.class);
    }

    @Override
    public void requestServiceListResultJson(String json) {
        // The call runs on the io scheduler and its result is delivered on the main thread. Unlike
        // the other direct calls in this package, no RxLifecycleUtils transformer is composed
        // here.
        RetrofitManager.getInstance().create(UserApiService.class)
                .getAppServiceConfig(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppServiceResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AppServiceResult value) {
                        mView.handleServiceListResultJson(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors report a fixed code 500, an empty logic name and the Throwable's
                        // message, which can be null.
                        mView.handleError(false, "", 500, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestServiceNoChildResult(ServiceNoChildParams params) {
        request(params, RequestServiceNoChildLogic.class);
    }
}

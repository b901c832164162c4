/*
 * Fetches institution label lists and organ label lists for a view, using query params built by
 * the caller. Each request runs on the IO scheduler and calls back on the Android main thread.
 * Unlike the other presenters in this package, these subscriptions are not composed with
 * RxLifecycleUtils.bindView, so their callbacks are not tied to the view's lifecycle. The two
 * methods treat an empty or failed reply differently: institutions give no callback, while organs
 * always call back, with null on failure.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.others.InstitutionBean;
import com.dravator.basic.dao.model.others.OrganBean;
import com.dravator.basic.dao.model.params.main.InstitutionParams;
import com.dravator.basic.dao.model.params.main.OrganParams;
import com.dravator.basic.dao.model.response.search.SearchBaseListResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.InstitutionListWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.api.MainApi;

public class InstitutionListPresenter extends BasePresenter<InstitutionListWrapper.View> implements InstitutionListWrapper.Presenter {
    public InstitutionListPresenter(Context context, InstitutionListWrapper.View mView) {
        super(context, mView);
    }

    @Override
    public void handleError(boolean flag, String nameClass, int code, String msg) {
        mView.handleError(flag, nameClass, code, msg);
    }

    @Override
    public void requestInstitutionListResult(InstitutionParams params) {
        // This is the same queryInstitutionLabels endpoint that CqljPolicyPresenter.requestLabel
        // uses. Here the caller controls page, size and type through params.
        RetrofitManager.getInstance().create(MainApi.class).queryInstitutionLabels(params.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchBaseListResponse<InstitutionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SearchBaseListResponse<InstitutionBean> institutionBeanSearchBaseListResponse) {
                        // A null or unsuccessful response, or missing data, produces no call to
                        // the view. A screen waiting on this result therefore only hears back on
                        // success or on onError.
                        if (institutionBeanSearchBaseListResponse != null && institutionBeanSearchBaseListResponse.isSuccess()) {
                            if (institutionBeanSearchBaseListResponse.getData() != null) {
                                mView.handleInstitutionListResult(institutionBeanSearchBaseListResponse.getData().getList());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure reports code 500 with the throwable's message, which
                        // can be null.
                        mView.handleError(false, "", 500, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestOrganListResult(OrganParams params) {
        // The caller-built OrganParams are sent as a map from getMapNotNull.
        RetrofitManager.getInstance().create(MainApi.class).fetchOrganLabelList(params.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchBaseListResponse<OrganBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SearchBaseListResponse<OrganBean> organParamsSearchBaseListResponse) {

                        // All three checks are combined. A null response, a failed status or
                        // missing data each lead to handleOrganListResult(null), so every onNext
                        // reaches the view and the view must treat null as "no list".
                        if (organParamsSearchBaseListResponse != null && organParamsSearchBaseListResponse.isSuccess()
                                && organParamsSearchBaseListResponse.getData() != null) {
                            mView.handleOrganListResult(organParamsSearchBaseListResponse.getData().getList());
                        }else {
                            mView.handleOrganListResult(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure uses the same code 500 and message convention as the
                        // institution request.
                        mView.handleError(false, "", 500, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

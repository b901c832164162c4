/*
 * Fetches two lists for a view: institution labels, then policy items filtered by a chosen label
 * id. Both requests call MainApi through RetrofitManager, run the network call on the IO scheduler
 * and deliver callbacks on the Android main thread. Each subscription is passed through
 * RxLifecycleUtils.bindView so it is tied to the view's lifecycle. Results and failures go back to
 * the view through handleLabel, handleList or handleError. Neither method reads anything the other
 * sets, but requestList needs a labelId, which the label list can supply.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.R;
import com.dravator.basic.dao.model.others.InstitutionBean;
import com.dravator.basic.dao.model.params.main.InstitutionParams;
import com.dravator.basic.dao.model.params.news.CqljPolicyParams;
import com.dravator.basic.dao.model.response.news.CqljPolicyBean;
import com.dravator.basic.dao.model.response.search.SearchBaseListResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.CqljPolicyWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.api.MainApi;

import app.helper.RxLifecycleUtils;

public class CqljPolicyPresenter extends BasePresenter<CqljPolicyWrapper.View> implements CqljPolicyWrapper.Presenter{
    public CqljPolicyPresenter(Context context, CqljPolicyWrapper.View mView) {
        super(context, mView);
    }

    @Override
    public void handleError(boolean flag, String nameClass, int code, String msg) {
        mView.handleError(flag,nameClass,code,msg);
    }

    @Override
    public void requestLabel() {
        // The query is fixed: page 1, page size 20 and type 4. No parameter allows a later page of
        // labels, so at most one page size's worth is requested.
        InstitutionParams params = new InstitutionParams();
        params.setPageNum(1);
        params.setPageSize(20);
        params.setType(4);
        // The params are sent as a map from getMapNotNull. subscribeOn moves the request off the
        // main thread, and observeOn brings the callbacks back so they can touch the view
        // directly.
        RetrofitManager.getInstance().create(MainApi.class).queryInstitutionLabels(params.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindView(mView)).subscribe(new Observer<SearchBaseListResponse<InstitutionBean> >() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SearchBaseListResponse<InstitutionBean> institutionBeanSearchBaseListResponse) {
                // A null or unsuccessful response, or one without data, is dropped silently and
                // the view gets no callback. requestList reports each of these cases instead.
                if (institutionBeanSearchBaseListResponse != null&&institutionBeanSearchBaseListResponse.isSuccess()) {
                    if (institutionBeanSearchBaseListResponse.getData()!=null) {
                        mView.handleLabel(institutionBeanSearchBaseListResponse.getData().getList());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure reports code 500 with the throwable's own message, which can
                // be null.
                mView.handleError(false, "", 500, e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void requestList(int page, String labelId) {
        // page and labelId are passed through as given. The page size is fixed at 20, the same as
        // for labels.
        CqljPolicyParams params = new CqljPolicyParams();
        params.setLabelId(labelId);
        params.setPageNum(page);
        params.setPageSize(20);
        RetrofitManager.getInstance().create(MainApi.class).searchPolicyLabels(params.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindView(mView)).subscribe(new Observer<SearchBaseListResponse<CqljPolicyBean>>(){

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SearchBaseListResponse<CqljPolicyBean> cqljPolicyBeanSearchBaseListResponse) {
                // There are three outcomes. A null response shows the localized network error, a
                // failed response shows the server's msg, and a success passes the list. That list
                // is null when data is absent, so handleList must accept null.
                if (cqljPolicyBeanSearchBaseListResponse == null) {
                    mView.handleError(false, null, 0, context.getString(R.string.network_request_error));
                } else if (!cqljPolicyBeanSearchBaseListResponse.isSuccess()) {
                    mView.handleError(false, null, 0, cqljPolicyBeanSearchBaseListResponse.msg);
                } else {
                    if (cqljPolicyBeanSearchBaseListResponse.getData() == null) {
                        mView.handleList(null);
                    } else {
                        mView.handleList(cqljPolicyBeanSearchBaseListResponse.getData().getList());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any thrown error shows the same localized message as a null response and
                // discards the exception text. requestLabel's onError passes that text on instead.
                mView.handleError(false, null, 0, context.getString(R.string.network_request_error));
            }

            @Override
            public void onComplete() {

            }
        });

    }
}

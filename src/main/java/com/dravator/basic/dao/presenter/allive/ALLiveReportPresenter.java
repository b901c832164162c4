package com.dravator.basic.dao.presenter.allive;

import android.content.Context;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.allive.ALAddInformParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.allive.ALLiveReportWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.api.NewsApi;
import app.helper.RxLifecycleUtils;

/**
 * Sends a live report: the fields of ALAddInformParams as form parts and each chosen picture as a
 * "files" part, in one multipart request.
 */
public class ALLiveReportPresenter extends BasePresenter<ALLiveReportWrapper.View> implements ALLiveReportWrapper.Presenter {

    public ALLiveReportPresenter(Context context, ALLiveReportWrapper.View mView) {
        super(context, mView);
    }

    @Override
    public void handleError(boolean flag, String nameClass, int code, String msg) {
        mView.handleError(flag, nameClass, code, msg);
    }

    @Override
    public void postReportInfo(ALAddInformParams params) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Map.Entry<String, String> field : params.getMapNotNull().entrySet()) {
            parts.add(MultipartBody.Part.createFormData(field.getKey(), field.getValue()));
        }
        if (params.getFiles() != null) {
            for (String path : params.getFiles()) {
                File file = new File(path);
                parts.add(MultipartBody.Part.createFormData("files", file.getName(),
                        RequestBody.create(file, MediaType.parse("image/*"))));
            }
        }
        RetrofitManager.getInstance().create(NewsApi.class).addLiveInform(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<CommonResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        if (response != null && response.isSuccess()) {
                            mView.handlePostReportInfo(response);
                        } else {
                            mView.handleError(false, ALLiveReportPresenter.class.getName(), -1,
                                    response == null ? null : response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.handleError(true, ALLiveReportPresenter.class.getName(), -1, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

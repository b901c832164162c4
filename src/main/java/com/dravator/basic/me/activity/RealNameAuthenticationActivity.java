/*
 * Collects a name and an ID number, sends them to the real-name authentication endpoint and opens
 * the authentication URL that comes back. The button handler checks both fields before
 * userIdentify builds the request from the BaseParam map. The request subscribes on the io
 * scheduler, delivers on the main thread and is bound to the context's lifecycle. Only a
 * successful reply with a non-empty authUrl leads anywhere; every other outcome, errors included,
 * leaves the screen silently as it is.
 */
package com.dravator.basic.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.user.RealNameAuthenticationBean;
import com.dravator.basic.dao.model.response.user.RealNameAuthenticationResponse;
import com.dravator.basic.me.R;
import com.dravator.basic.me.databinding.ActivityRealNameAuthenticationBinding;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import app.api.UserApiService;

import app.helper.RxLifecycleUtils;

/**
 * 实名认证页面
 */
@Route(path = "/me/RealNameAuthenticationActivity")
public class RealNameAuthenticationActivity extends BaseTitleActivity<ActivityRealNameAuthenticationBinding> {
    /**
     * Sends the field text as typed, as the "name" and "idNo" parameters, alongside the entries
     * BaseParam supplies.
     */
    private void userIdentify(String name, String idNo) {
        HashMap<String, String> param = new BaseParam().getMap();
        param.put("name", name);
        param.put("idNo", idNo);

        RetrofitManager.getInstance().create(UserApiService.class)
                .getRealNameAuth(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToContext(activity))
                .subscribe(new Observer<RealNameAuthenticationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RealNameAuthenticationResponse realNameAuthenticationResponse) {
                        // The URL opens only when the reply is successful and its obj carries a
                        // non-empty authUrl.
                        if (realNameAuthenticationResponse != null && realNameAuthenticationResponse.isSuccess()) {
                            RealNameAuthenticationBean realNameAuthenticationBean = realNameAuthenticationResponse.getObj();
                            if (realNameAuthenticationBean != null && !TextUtils.isEmpty(realNameAuthenticationBean.getAuthUrl())) {
                                NavigationUtils.openUrl(context, realNameAuthenticationBean.getAuthUrl());
                            }
                        }
                    }

                    // Network and parse errors end here with no action, so a failed request shows
                    // the user nothing.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle("实名认证");
        titleBar.setLeftButton(0, R.drawable.ic_left_back_black, view -> finish());
        viewBinding.tvToIdentify.setOnClickListener(v -> {
            String userName = viewBinding.etName.getText().toString();
            String identity = viewBinding.etIdentify.getText().toString();
            // isEmpty checks only for null or zero length, so a name or ID made of spaces passes
            // and is sent.
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.showLong("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(identity)) {
                ToastUtils.showLong("请输入身份证号");
                return;
            }
            // Both checks passed, so the request is sent; taps made while a request is pending
            // each send another.
            userIdentify(userName, identity);
        });
    }
}

/*
 * Fetches and shows the details of one message whose id arrives in the launch bundle. initBundle
 * stores the id, and initData then calls getDetailData, which sends the request on the IO
 * scheduler and handles the reply on the main thread, tied to the activity's lifecycle. A
 * successful reply fills in the content, time and a title chosen by getMsgTitle. When the message
 * carries a URL, a themed link is also revealed that opens it. Failures are ignored, so the layout
 * keeps its initial content.
 */
package com.dravator.basic.me.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.user.TranslatorMsgDetailBean;
import com.dravator.basic.dao.model.response.user.TranslatorMsgDetailResponse;
import com.dravator.basic.me.R;
import com.dravator.basic.me.databinding.ActivityMyCkxxMsgDetailBinding;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import app.api.UserApiService;

import app.helper.RxLifecycleUtils;

@Route(path = "/me/MyCKXXMsgDetailActivity")
public class MyCKXXMsgDetailActivity extends BaseTitleActivity<ActivityMyCkxxMsgDetailBinding> {

    /**
     * Stays null when the bundle is missing or has no "id" key; the request is then sent with a
     * null id.
     */
    private String id;

    /**
     * Kept in a field so the link's click listener reads the URL from the most recent response.
     */
    private TranslatorMsgDetailBean data;


    @Override
    public boolean initBundle(Bundle parms) {
        if (null != parms) {
            id = parms.getString("id");
        }
        return super.initBundle(parms);
    }


    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setLeftButton(0, R.drawable.ic_back_black, v -> finish());
        titleBar.setTitle(R.string.me_my_msg);
        viewDivider.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getDetailData();
    }

    private void getDetailData() {
        // Starts from the map BaseParam provides and adds the message id to it.
        HashMap<String, String> map = new BaseParam().getMap();
        map.put("id", id);
        RetrofitManager.getInstance().create(UserApiService.class).getTranslatorMessageDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindActivity(MyCKXXMsgDetailActivity.this))
                .subscribe(new Observer<TranslatorMsgDetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TranslatorMsgDetailResponse translatorMsgDetailResponse) {
                        // Both the success flag and a non-null body are required. Otherwise
                        // nothing on screen changes and no error is shown.
                        if (translatorMsgDetailResponse.isSuccess() && translatorMsgDetailResponse.getObj() != null) {
                            data = translatorMsgDetailResponse.getObj();
                            viewBinding.tvContent.setText(data.getContent());
                            viewBinding.tvTime.setText(data.getCreateTime());
                            viewBinding.tvTitle.setText(getMsgTitle(data.getSourceType()));
                            // tvCheck is only ever made visible here. Without a URL it keeps
                            // whatever visibility the layout gives it.
                            if (!TextUtils.isEmpty(data.getUrl())) {
                                viewBinding.tvCheck.setVisibility(View.VISIBLE);
                                viewBinding.tvCheck.setTextColor(AppThemeInstance.getInstance().getThemeColor());
                                viewBinding.tvCheck.setOnClickListener(v -> {
                                    NavigationUtils.openUrl(context, data.getUrl());
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Maps the message's sourceType code to a fixed Chinese title; any code without a case returns
     * an empty string. For example, 21 returns "任务分发" and 30 returns "". Case order does not
     * matter, so 25 appearing before 22 changes nothing.
     */
    private String getMsgTitle(int sourceType) {
        String title = "";
        switch (sourceType) {
            case 11:
                title = "注册译员成功";
                break;
            case 12:
                title = "注册译员失败";
                break;
            case 21:
                title = "任务分发";
                break;
            case 25:
                title = "任务回收";
                break;
            case 22:
                title = "任务未通过";
                break;
            case 23:
                title = "任务已通过";
                break;
            case 24:
                title = "任务即将到期提醒";
                break;

        }
        return title;
    }
}

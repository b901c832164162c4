/*
 * Shows the title, time and body of one push message. initData reads the message passed under the
 * "PUSH_DETAIL" extra. When that message already carries content, the screen is filled from it;
 * otherwise getDetail fetches the message by id and fills the views when the reply arrives on the
 * main thread. The time shown is the scheduled time when isTiming is 1 and the creation time in
 * every other case. With no extra, the views keep what the layout defines.
 */
package com.dravator.basic.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.user.PushMessageDetail;
import com.dravator.basic.dao.model.response.user.PushMessageDetailResponse;
import com.dravator.basic.dao.model.response.user.PushMsgChildEntity;
import com.dravator.basic.me.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import app.api.UserApiService;

import app.helper.RxLifecycleUtils;

/**
 * 推送详情
 */

@Route(path = "/me/PushDetailActivity")
public class PushDetailActivity extends BaseActivity {

    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_detail;
    private View mIbBack;

    private void bindView(View rootView) {
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        tv_detail = (TextView) rootView.findViewById(R.id.tv_detail);
        mIbBack = rootView.findViewById(R.id.ib_back);
        mIbBack.setOnClickListener(this::onClick);
    }

    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_push_detail;
    }

    /**
     * Loads the message by id on the io scheduler and delivers the reply on the main thread; the
     * RxLifecycleUtils binding ties the stream to this activity.
     */
    public void getDetail(String id) {
        HashMap<String, String> params = new BaseParam().getMap();
        params.put("id", id);
        RetrofitManager.getInstance().create(UserApiService.class)
                .getPushDetail(params)
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindActivity(this))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PushMessageDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PushMessageDetailResponse pushMessageDetailResponse) {
                // An unsuccessful reply or null data leaves the screen unchanged.
                if (pushMessageDetailResponse.isSuccess()) {
                    PushMessageDetail data = pushMessageDetailResponse.getData();
                    if (data != null) {
                        // Each view is set only when the reply holds a non-null value, so a title
                        // already shown from the intent stays if the reply has none.
                        if (tv_detail != null && data.getContent() != null) {
                            tv_detail.setText(data.getContent());
                        }

                        if (tv_title != null && data.getTitle() != null) {
                            tv_title.setText(data.getTitle());
                        }


                        // Same time rule as initData: any isTiming value other than 1 shows the
                        // creation time.
                        if (tv_time != null) {
                            //1：定时发布，0，不是定时发布
                            if (data.getIsTiming() == 1) {
                                if (data.getTiming() != null) {
                                    tv_time.setText(data.getTiming());
                                }
                            } else {
                                if (data.getCreatetime() != null) {
                                    tv_time.setText(data.getCreatetime());
                                }
                            }
                        }


                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only printed; the user keeps whatever initData already showed.
                e.printStackTrace();

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void initData() {
        // bindView must run first, because every branch below writes to the bound views.
        bindView(rootView);
        Intent intent = getIntent();
        PushMsgChildEntity pushMessageDetail = intent.getParcelableExtra("PUSH_DETAIL");
        if (pushMessageDetail != null) {
            if (pushMessageDetail.getTitle() != null) {
                // The title from the intent is shown at once in both branches, before any fetch.
                tv_title.setText(pushMessageDetail.getTitle());
            }
            // Only a null content triggers the network fetch; an empty but non-null content is
            // shown as it is, with no request.
            if (pushMessageDetail.getContent() == null) {
                getDetail(pushMessageDetail.getId());
            } else {
                //1：定时发布，0，不是定时发布
                if (pushMessageDetail.getIsTiming() == 1) {
                    if (pushMessageDetail.getTiming() != null) {
                        tv_time.setText(pushMessageDetail.getTiming());
                    }
                } else {
                    if (pushMessageDetail.getCreatetime() != null) {
                        tv_time.setText(pushMessageDetail.getCreatetime());
                    }
                }
                tv_detail.setText(pushMessageDetail.getContent());
            }
        }
    }
}

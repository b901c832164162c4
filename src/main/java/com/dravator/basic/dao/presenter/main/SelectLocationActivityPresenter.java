/*
 * Loads a channel list by code through ChannelUtil's asynchronous loader and hands the result to
 * the view, while errors pass unchanged to the view's handleError.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.SelectLocationActivityWrapper;

import app.helper.ChannelUtil;

public class SelectLocationActivityPresenter extends BasePresenter<SelectLocationActivityWrapper.View> implements SelectLocationActivityWrapper.Presenter {

    public SelectLocationActivityPresenter(Context context, SelectLocationActivityWrapper.View view) {
        super(context, view);
    }

    @Override
    public void handleError(boolean isShowDialog, String logic, int msgCode, String msg) {
        mView.handleError(isShowDialog, logic, msgCode, msg);
    }

    @Override
    public void requestChannelListByCode(ChannelListParams param) {
        ChannelUtil.loadChannelListAsync(context, param, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult result) {
                // The result arrives later through the callback; if mView is null by then, this
                // check drops the result instead of throwing.
                if (mView != null) {
                    mView.handleChannelListByCode(result);
                }
            }
        });
    }
}

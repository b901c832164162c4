/*
 * Requests channel contents and passes the NewsContentResult to the view.
 * requestChannelAllContents chooses a logic class from the channel id and the site options, then
 * hands it to BasePresenter.request. The reply returns through handleSuccessReply, which checks
 * netUrl against the logic class names case-insensitively.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.news.ClassifySearchNewsLogic;
import com.dravator.basic.dao.logic.news.GetChannelAllContentsLogic;
import com.dravator.basic.dao.logic.news.GetChannelAllContentsV2Logic;
import com.dravator.basic.dao.logic.news.GetChannelAllContentsV3Logic;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.UrlSearchFragmentWrapper;

import app.helper.SiteConfig;

public class UrlSearchFragmentPresenter extends BasePresenter<UrlSearchFragmentWrapper.View> implements UrlSearchFragmentWrapper.Presenter {

    public UrlSearchFragmentPresenter(Context context, UrlSearchFragmentWrapper.View view) {
        super(context, view);
    }


    @Override
    public void handleError(boolean isShowDialog, String logic, int msgCode, String msg) {
        mView.handleError(isShowDialog, logic, msgCode, msg);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String netUrl, T response, P callbackParams) {
        // All four matched names, ClassifySearchNewsLogic included, lead to the same view call and
        // require a NewsContentResult, or the cast throws. Any other netUrl is ignored.
        if (GetChannelAllContentsLogic.class.getName().equalsIgnoreCase(netUrl)
                || GetChannelAllContentsV2Logic.class.getName().equalsIgnoreCase(netUrl)
                || GetChannelAllContentsV3Logic.class.getName().equalsIgnoreCase(netUrl)) {
            mView.handleChannelAllContentsResult((NewsContentResult) response);
        } else if (ClassifySearchNewsLogic.class.getName().equalsIgnoreCase(netUrl)) {
            mView.handleChannelAllContentsResult((NewsContentResult) response);
        }
    }

    @Override
    public void requestChannelAllContents(GetChannelAllContentsParams params) {
        // Unlike SearchNewsFragmentPresenter, SiteConfig.isSiteOption73() also selects V3. For
        // example, an empty channel id with option 64 false but option 73 true uses
        // GetChannelAllContentsV3Logic; with both false it uses V2. Any non-empty id uses
        // GetChannelAllContentsLogic.
        if (TextUtils.isEmpty(params.getChannelId())) {
            if (SiteConfig.isSiteOption64() || SiteConfig.isSiteOption73()) {
                request(params, GetChannelAllContentsV3Logic.class);
            } else {
                request(params, GetChannelAllContentsV2Logic.class);
            }
        } else {
            request(params, GetChannelAllContentsLogic.class);
        }
    }
}

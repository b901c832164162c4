package com.dravator.basic.dao.presenter.user;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.logic.user.GetDownloadPageLogic;
import com.dravator.basic.dao.logic.user.GetInviteInfoLogic;
import com.dravator.basic.dao.model.params.user.DownloadPageParams;
import com.dravator.basic.dao.model.params.user.GetInviteInfoParams;
import com.dravator.basic.dao.model.response.user.GetDownloadPageResult;
import com.dravator.basic.dao.model.response.user.GetInviteInfoResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.PromotionWrapper;

/**
 * The promotion page: the app's download address (shown as a QR code) and what the user's invitations earned.
 */
public class PromotionPresenter extends BasePresenter<PromotionWrapper.View> implements PromotionWrapper.Presenter {

    public PromotionPresenter(Context context, PromotionWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestAppUrl() {
        request(new DownloadPageParams(), GetDownloadPageLogic.class);
    }

    @Override
    public void requestInviteInfo(GetInviteInfoParams params) {
        request(params, GetInviteInfoLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (mView == null) {
            return;
        }
        if (TextUtils.equals(logic, GetDownloadPageLogic.class.getName())) {
            mView.handleRequestAppUrlResult((GetDownloadPageResult) reply);
        } else if (TextUtils.equals(logic, GetInviteInfoLogic.class.getName())) {
            mView.handleInviteInfo((GetInviteInfoResponse) reply);
        }
    }
}

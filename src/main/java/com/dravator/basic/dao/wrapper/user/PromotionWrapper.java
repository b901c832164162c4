package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.params.user.GetInviteInfoParams;
import com.dravator.basic.dao.model.response.user.GetDownloadPageResult;
import com.dravator.basic.dao.model.response.user.GetInviteInfoResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The promotion page: the app's download address (shown as a QR code) and what the user's invitations earned.
 */
public interface PromotionWrapper {

    interface View extends IBaseView<Presenter> {

        void handleInviteInfo(GetInviteInfoResponse response);

        void handleRequestAppUrlResult(GetDownloadPageResult response);
    }

    interface Presenter extends IBasePresenter {

        void requestAppUrl();

        void requestInviteInfo(GetInviteInfoParams params);
    }
}

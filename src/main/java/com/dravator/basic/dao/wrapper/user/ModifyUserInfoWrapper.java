package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.user.ModifyUserInfoParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.model.params.user.UploadHeadImgParams;
import com.dravator.basic.dao.model.response.user.UploadHeadImgResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The profile, account-and-security and settings pages: changing the nickname and avatar, SMS
 * codes, logging out and turning off the reporter's location.
 */
public interface ModifyUserInfoWrapper {

    interface View extends IBaseView<Presenter> {

        void handleModifyUserInfoResult(CommonResponse response, ModifyUserInfoParams params);

        void handleUploadHeadImgResult(UploadHeadImgResult result);

        void handleSendCodeResult(CommonResponse response);

        void handleLoginOutResult(CommonResponse response);
    }

    interface Presenter extends IBasePresenter {

        void modifyUserInfo(ModifyUserInfoParams params);

        void uploadHeadImg(UploadHeadImgParams params);

        void sendCode(SendCodeParams params);

        void requestLoginOut();

        void cancelReporterLocation(String lat, String lng, String addr);

        void showLoadDialog();

        void dismissDialog();
    }
}

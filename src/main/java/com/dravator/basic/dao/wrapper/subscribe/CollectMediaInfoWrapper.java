package com.dravator.basic.dao.wrapper.subscribe;

import android.app.Activity;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.subscribe.MediaCheckRegisterParams;
import com.dravator.basic.dao.model.params.subscribe.MediaSendAuthCodeParams;
import com.dravator.basic.dao.model.params.subscribe.UploadMissiveParams;
import com.dravator.basic.dao.model.response.subscribe.AreaListBean;
import com.dravator.basic.dao.model.response.subscribe.CheckRegisterResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The media certification forms (personal, company, government): the area tree for the location
 * picker, the pictures picked and the avatar uploaded, the SMS code, and whether the phone may apply.
 */
public interface CollectMediaInfoWrapper {

    interface View extends IBaseView<Presenter> {

        void handleUploadMediaIcon(String url);

        void handleSendAuthCode(CommonResponse response);

        void handleGetArea(AreaListBean areaListBean);

        void handleCheckRegister(CheckRegisterResponse response);
    }

    interface Presenter extends IBasePresenter {

        void getArea();

        void openPictureSelector(Activity activity, int requestCode);

        void requestSendAuthCode(MediaSendAuthCodeParams params);

        void requestUploadMediaIcon(UploadMissiveParams params);

        void checkHasRegister(MediaCheckRegisterParams params);
    }
}

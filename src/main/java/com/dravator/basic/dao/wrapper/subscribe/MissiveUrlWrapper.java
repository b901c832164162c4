package com.dravator.basic.dao.wrapper.subscribe;

import android.app.Activity;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.params.subscribe.UploadMissiveParams;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The official letter of a government certification: the template's link, and the photo of the
 * signed letter, taken and uploaded.
 */
public interface MissiveUrlWrapper {

    interface View extends IBaseView<Presenter> {

        void handleMissiveUrl(String url);

        void handleUpLoadMissive(String fileId);
    }

    interface Presenter extends IBasePresenter {

        void openCamera(Activity activity, int requestCode);

        void requestMissiveUrl(CommonParams params);

        void uploadMissive(UploadMissiveParams params);
    }
}

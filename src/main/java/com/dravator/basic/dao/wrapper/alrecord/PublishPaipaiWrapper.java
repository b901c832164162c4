package com.dravator.basic.dao.wrapper.alrecord;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.base.CommonResponse2;
import com.dravator.basic.dao.model.params.alrecord.PublishPaipaiParams;
import com.dravator.basic.dao.model.response.alrecord.CreatPaipaiResponse;
import com.dravator.basic.dao.model.response.alrecord.InputFileResponse;
import com.dravator.basic.dao.model.response.alrecord.MediaUploadResponse;
import com.dravator.basic.dao.model.response.subscribe.OSSConfigBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Posting a pai-pai: the upload of its files, its creation and its publication.
 */
public interface PublishPaipaiWrapper {

    interface View extends IBaseView<Presenter> {

        void handleMediaUploadFile(InputFileResponse response);

        void handleUploadShot(CommonResponse2 response);

        void handleMediaConfigResult(MediaUploadResponse response);

        void handleCreatALPaipai(CreatPaipaiResponse response);

        void handlePublishPaiPai(CommonResponse response);

        void handleOSSConfigResult(OSSConfigBean response);

        /** The address of an uploaded video; only the screen that uploads one listens to it. */
        default void handleUploadPaiPaiUrl(String url) {
        }
    }

    interface Presenter extends IBasePresenter {

        void publishPaiPai(PublishPaipaiParams params);
    }
}

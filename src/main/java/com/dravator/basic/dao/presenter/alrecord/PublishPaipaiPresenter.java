package com.dravator.basic.dao.presenter.alrecord;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.base.CommonResponse2;
import com.dravator.basic.dao.logic.material.UploadShotToActivityLogic;
import com.dravator.basic.dao.logic.record.CreatALPaipaiLogic;
import com.dravator.basic.dao.logic.record.MediaLoadLogic;
import com.dravator.basic.dao.logic.record.MediaUploadFileLogic;
import com.dravator.basic.dao.logic.record.PublishPaiPaiLogic;
import com.dravator.basic.dao.model.params.alrecord.CreatALPaipaiParams;
import com.dravator.basic.dao.model.params.alrecord.PublishPaipaiParams;
import com.dravator.basic.dao.model.params.alrecord.UploadFileParams;
import com.dravator.basic.dao.model.params.material.UploadMaterialParams;
import com.dravator.basic.dao.model.response.alrecord.CreatPaipaiResponse;
import com.dravator.basic.dao.model.response.alrecord.InputFileResponse;
import com.dravator.basic.dao.model.response.alrecord.MediaUploadResponse;
import com.dravator.basic.dao.model.response.subscribe.OSSConfigBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.OnUploadListener;
import com.dravator.basic.dao.wrapper.alrecord.PublishPaipaiWrapper;

import app.ui.common.ApiResponse;
import app.upload.CosUploader;
import app.upload.OssUploader;
import io.ObjectUploader;

/**
 * Posting a pai-pai: the cover and video uploads, its creation, its publication and its sending to
 * an activity; replies are routed by the logic class name.
 */
public class PublishPaipaiPresenter extends BasePresenter<PublishPaipaiWrapper.View> implements PublishPaipaiWrapper.Presenter {

    public PublishPaipaiPresenter(Context context, PublishPaipaiWrapper.View view) {
        super(context, view);
    }

    @Override
    public void publishPaiPai(PublishPaipaiParams params) {
        request(params, PublishPaiPaiLogic.class);
    }

    /** Uploads the cover picture. */
    public void mediaUploadFile(UploadFileParams params) {
        request(params, MediaUploadFileLogic.class);
    }

    /** Uploads the video. */
    public void mediaUpload(UploadFileParams params) {
        request(params, MediaLoadLogic.class);
    }

    public void creatALPaipai(CreatALPaipaiParams params) {
        request(params, CreatALPaipaiLogic.class);
    }

    public void uploadShotToActivity(UploadMaterialParams params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(UploadShotToActivityLogic.PARAMS, params);
        request(bundle, UploadShotToActivityLogic.class);
    }

    /**
     * Uploads a file to the object storage that the config names: the site's own storage for type 3,
     * Tencent COS for storage type 2, Aliyun OSS otherwise (the choice RftChatFragment makes).
     */
    public void setUpLoadImg(OSSConfigBean config, int id, String objectKey, String filePath,
                             OnUploadListener listener, int storageType) {
        if (storageType == 3) {
            new ObjectUploader().upload(context, config, id, objectKey, filePath, listener);
        } else if (storageType == 2) {
            CosUploader.getInstance().upload2(context, config, objectKey, filePath, listener);
        } else {
            OssUploader.getInstance().setConfig(config).upload(context, id, objectKey, filePath, listener);
        }
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (PublishPaiPaiLogic.class.getName().equals(logic)) {
            mView.handlePublishPaiPai((CommonResponse) reply);
        } else if (MediaUploadFileLogic.class.getName().equals(logic)) {
            mView.handleMediaUploadFile((InputFileResponse) reply);
        } else if (MediaLoadLogic.class.getName().equals(logic)) {
            mView.handleMediaConfigResult((MediaUploadResponse) reply);
        } else if (CreatALPaipaiLogic.class.getName().equals(logic)) {
            mView.handleCreatALPaipai((CreatPaipaiResponse) reply);
        }
    }

    /** The material service answers with code and message (CommonResponse2) rather than status. */
    @Override
    public <T extends ApiResponse, P extends Parcelable> void handleReply(String logic, T reply, P params) {
        if (UploadShotToActivityLogic.class.getName().equals(logic) && reply._success && reply instanceof CommonResponse2) {
            CommonResponse2 response = (CommonResponse2) reply;
            if (response.isSuccess()) {
                mView.handleUploadShot(response);
            } else {
                handleError(true, logic, response.code, response.message);
            }
        } else {
            super.handleReply(logic, reply, params);
        }
    }
}

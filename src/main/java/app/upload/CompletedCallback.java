/*
 * Passes the end of an OSS resumable upload to the OnUploadListener held by the
 * ResumableUploadFunction that started it, reading the id, file path and listener from that
 * function.
 */
package app.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.dravator.basic.dao.wrapper.OnUploadListener;

public class CompletedCallback implements OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {

    public final ResumableUploadFunction function;

    public CompletedCallback(ResumableUploadFunction function) {
        this.function = function;
    }

    @Override
    public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
        // Without a listener the result is dropped; otherwise the listener receives the upload's
        // id, the local path and the object key from the request.
        if (function.listener == null)
            return;
        final String key = request.getObjectKey();
        function.listener.onSuccess(function.id, function.filePath, key);
    }

    @Override
    public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
        // Either exception may be null, so each is printed only if present; the listener then gets
        // just the id.
        if (serviceException != null) {
            serviceException.printStackTrace();
        }
        if (clientExcepion != null) {
            clientExcepion.printStackTrace();
        }
        OnUploadListener listener = function.listener;
        if (listener == null) {
            return;
        }
        listener.onFailure(function.id);

    }


}

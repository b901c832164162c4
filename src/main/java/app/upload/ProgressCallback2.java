/*
 * Forwards OSS upload progress to the listener of the ResumableUploadFunction that created it,
 * tagged with that function's id; with no listener it does nothing.
 */
package app.upload;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.dravator.basic.dao.wrapper.OnUploadListener;

public class ProgressCallback2 implements OSSProgressCallback<ResumableUploadRequest> {

    public final ResumableUploadFunction function;

    public ProgressCallback2(ResumableUploadFunction function) {
        this.function = function;
    }

    @Override
    public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
        OnUploadListener listener = function.listener;
        if (listener == null) {
            return;
        }
        // Both sizes are passed on unchanged.
        listener.onProgress(function.id, currentSize, totalSize);
    }
}

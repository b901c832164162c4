/*
 * Bundles a ToygerActivity, an UploadListener and a string tag into final fields, set once by the
 * constructor, and serves as an OssUploader.UploadCallback.
 */
package face.verify2;

import com.alipay.face.ui.ToygerActivity;

public final class ActivityListener implements OssUploader.UploadCallback {
    public final ToygerActivity activity;
    public final UploadListener callback;
    public final String tag;

    public ActivityListener(ToygerActivity paramActivity, UploadListener paramCallback, String paramString) {
        this.activity = paramActivity;
        this.callback = paramCallback;
        this.tag = paramString;
    }
}

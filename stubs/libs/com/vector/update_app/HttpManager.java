// Stand-in for UpdateAppUtils (com.vector.update_app, not served here): the app's own network access that the update check uses.
package com.vector.update_app;

import java.io.File;

public interface HttpManager {

    /** Fetches the version description at url and reports it as an UpdateAppBean. */
    void async(String url, Callback callBack);

    void download(String url, String path, String fileName, FileCallback callBack);

    interface Callback {
        void onResponse(UpdateAppBean bean);

        void onError(String error);
    }

    interface FileCallback {
        void onProgress(float progress, long total);

        void onResponse(File file);

        void onBefore();

        void onError(String error);
    }
}

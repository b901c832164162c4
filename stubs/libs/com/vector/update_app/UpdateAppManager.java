// Stand-in for UpdateAppUtils (com.vector.update_app, not served here): checks the update URL through the app's HttpManager and offers a
// new version in a dialog.
package com.vector.update_app;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.vector.update_app.listener.IUpdateDialogFragmentListener;

public class UpdateAppManager {

    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final int themeColor;
    private final boolean hideDialogOnDownloading;
    private final IUpdateDialogFragmentListener dialogListener;
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        httpManager = builder.httpManager;
        updateUrl = builder.updateUrl;
        themeColor = builder.themeColor;
        hideDialogOnDownloading = builder.hideDialogOnDownloading;
        dialogListener = builder.dialogListener;
    }

    HttpManager getHttpManager() {
        return httpManager;
    }

    IUpdateDialogFragmentListener getUpdateDialogFragmentListener() {
        return dialogListener;
    }

    public void checkNewApp(final UpdateCallback callback) {
        if (httpManager == null || updateUrl == null) {
            return;
        }
        callback.onBefore();
        httpManager.async(updateUrl, new HttpManager.Callback() {
            @Override
            public void onResponse(UpdateAppBean bean) {
                callback.onAfter();
                updateApp = bean;
                if (bean != null && bean.isUpdate()) {
                    callback.hasNewApp(bean, UpdateAppManager.this);
                } else {
                    callback.noNewApp("no new version");
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp(error);
            }
        });
    }

    public void showDialogFragment() {
        if (updateApp == null || !(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        UpdateDialogFragment.newInstance(updateApp, this)
                .show(((FragmentActivity) activity).getSupportFragmentManager(), "update_app");
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private int themeColor;
        private boolean hideDialogOnDownloading;
        private IUpdateDialogFragmentListener dialogListener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder hideDialogOnDownloading() {
            hideDialogOnDownloading = true;
            return this;
        }

        public Builder setUpdateDialogFragmentListener(IUpdateDialogFragmentListener listener) {
            dialogListener = listener;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}

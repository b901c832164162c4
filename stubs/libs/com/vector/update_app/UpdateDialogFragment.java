// Stand-in for UpdateAppUtils (com.vector.update_app, not served here): the dialog that offers the new version and downloads it.
package com.vector.update_app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.io.File;

public class UpdateDialogFragment extends DialogFragment {

    /** Whether an update dialog is showing. */
    public static boolean isShow;

    private UpdateAppBean updateApp;
    private UpdateAppManager manager;

    static UpdateDialogFragment newInstance(UpdateAppBean updateApp, UpdateAppManager manager) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.updateApp = updateApp;
        fragment.manager = manager;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        isShow = true;
        setCancelable(updateApp == null || !updateApp.isConstraint());
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(updateApp == null ? null : updateApp.getUpdateTitle())
                .setMessage(updateApp == null ? null : updateApp.getUpdateLog())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> download());
        if (updateApp == null || !updateApp.isConstraint()) {
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> cancel());
        }
        return builder.create();
    }

    private void cancel() {
        IUpdateDialogFragmentListener listener = manager == null ? null : manager.getUpdateDialogFragmentListener();
        if (listener != null) {
            listener.onUpdateNotifyDialogCancel(updateApp);
        }
    }

    private void download() {
        if (manager == null || updateApp == null || updateApp.getApkFileUrl() == null) {
            return;
        }
        File dir = requireContext().getExternalCacheDir() != null ? requireContext().getExternalCacheDir() : requireContext().getCacheDir();
        manager.getHttpManager().download(updateApp.getApkFileUrl(), dir.getAbsolutePath(),
                "update_" + updateApp.getNewVersion() + ".apk", new HttpManager.FileCallback() {
                    @Override
                    public void onProgress(float progress, long total) {
                    }

                    @Override
                    public void onResponse(File file) {
                    }

                    @Override
                    public void onBefore() {
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        isShow = false;
        super.onDestroyView();
    }
}

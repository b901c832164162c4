/*
 * Receives the avatar upload response from the platform-specific path in ModifyInfoActivity and
 * checks the returned image URL with ScanWordChecker before changing the profile. Only the
 * onRuleError branch passes the result on to handleUploadHeadImgResult, which sends the head-image
 * edit. Every other outcome, including a network error, dismisses the loading dialog opened by
 * uploadTempHeadImg, on the UI thread.
 */
package com.dravator.basic.me.activity;

import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.params.user.UploadHeadImgParams;
import com.dravator.basic.dao.model.response.user.UploadHeadImgResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import loading.LoadingDialogUtils;

import app.helper.OnRuleChangeListener;
import app.helper.ScanWordChecker;

public class UploadHeadImgObserver implements Observer<UploadHeadImgResult> {
    public final ModifyInfoActivity activity;
    public final UploadHeadImgParams params;

    public UploadHeadImgObserver(ModifyInfoActivity activity, UploadHeadImgParams params) {
        this.activity = activity;
        this.params = params;
    }
    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * The check uses the scan config cached in LocalDataManager, and each callback moves to the
     * activity's UI thread before acting.
     */
    @Override
    public void onNext(UploadHeadImgResult result) {
        LocalDataManager mLocalDataManager = new LocalDataManager(AppContextProvider.getAppContext());
        ScanWordChecker.checkImage(mLocalDataManager.getScanConfig(), result.getUrl(), new OnRuleChangeListener() {
            @Override
            public void onRuleSelected(String anyAscription, String anyNote) {
                activity.runOnUiThread(() -> {
                    showAvatarViolation();
                });
            }

            @Override
            public void onRuleCleared(String kc, String ksd) {
                activity.runOnUiThread(() -> {
                    showAvatarError(kc);
                });
            }

            // This is the only branch that updates the profile, and the loading dialog then stays
            // up until the modify-info result or handleError dismisses it.
            @Override
            public void onRuleError(String message) {
                activity.runOnUiThread(() -> executeAvatarUpdate(result));
            }

            // Only dismisses the loading dialog, so no message is shown.
            private void showAvatarViolation() {
                LoadingDialogUtils.dismiss();
            }

            private void showAvatarError(String message) {
                LoadingDialogUtils.dismiss();
                ToastUtils2.showWarningToast(message);
            }

            private void executeAvatarUpdate(UploadHeadImgResult uploadResult) {
                activity.handleUploadHeadImgResult(uploadResult);
            }
        });
    }

    /**
     * Falls back to toString() when the exception has no message, so the toast never receives
     * null.
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        String message = e.getMessage() != null ? e.getMessage() : e.toString();
        activity.runOnUiThread(() -> {
            LoadingDialogUtils.dismiss();
            ToastUtils2.showWarningToast(message);
        });
    }

    @Override
    public void onComplete() {

    }
}

/*
 * Adapts a share dialog's action callback into a deferred share call, holding the arguments given
 * when the dialog is set up.
 */
package com.dravator.basic.core.utils;

import android.app.Activity;

import com.dravator.basic.dao.model.others.ShareInfo;

import dialog.ShareDialog;

/**
 * Keeps the share arguments so that confirming the dialog later runs
 * ShareUtil.sharePlatformItem with them. Messages and cancellation are ignored.
 */
public class ShareCallback implements ShareDialog.ActionCallback {
    public final Activity activity;
    public final ShareInfo shareInfo;
    public final int type;
    public final ShareUtil shareUtil;
    public final boolean flag;

    public ShareCallback(ShareUtil shareUtil, int type, Activity activity, ShareInfo shareInfo, boolean flag) {
        this.shareUtil = shareUtil;
        this.type = type;
        this.activity = activity;
        this.shareInfo = shareInfo;
        this.flag = flag;
    }

    @Override
    public void onConfirm() {
        // All four arguments are passed through unchanged and in constructor order; type and flag
        // are not interpreted here.
        shareUtil.sharePlatformItem(type, activity, shareInfo, flag);
    }

    @Override
    public void onInput(@androidx.annotation.Nullable String text) {

    }

    @Override
    public void onCancel() {

    }
}

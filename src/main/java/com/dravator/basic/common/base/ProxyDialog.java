/*
 * Dialog that BaseDialog.onCreateDialog creates. It passes each cancel, dismiss and show listener
 * through the matching WeakDialogListeners wrap method before handing it to Dialog. Listeners from
 * callers, from BaseDialog.onCreateView and the ones DialogFragment registers itself all take this
 * path.
 */
package com.dravator.basic.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.common.WeakDialogListeners;

/**
 * desc:  对话框代理类
 */

public class ProxyDialog extends Dialog {

    /**
     * Uses the default dialog theme.
     */
    public ProxyDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * BaseDialog passes the theme chosen through setStyle.
     */
    public ProxyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(WeakDialogListeners.wrapCancelListener(listener));
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(WeakDialogListeners.wrapDismissListener(listener));
    }

    @Override
    public void setOnShowListener(@Nullable DialogInterface.OnShowListener listener) {
        super.setOnShowListener(WeakDialogListeners.wrapShowListener(listener));
    }

}

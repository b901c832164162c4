/*
 * On dismiss, clears the shared DialogHolder.current, then reports the dismissal to the wrapped
 * listener as a negative-button click with a null dialog argument.
 */
package com.lanmelor;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogInterface.OnClickListener cancelListener;

    public DialogDismissListener(DialogButtonListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        DialogHolder.current = null;
        if (cancelListener != null) {
            cancelListener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}

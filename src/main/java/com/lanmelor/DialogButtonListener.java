package com.lanmelor;

import android.content.DialogInterface;

/** A button listener of the SDK's dialogs; {@link DialogDismissListener} reports a dismissal to it as the negative button. */
public interface DialogButtonListener extends DialogInterface.OnClickListener {
}

package com.lanmelor;

import android.app.Dialog;

/** The SDK's dialog that is showing, if any; cleared when it is dismissed. */
public final class DialogHolder {
    public static Dialog current;

    private DialogHolder() {
    }
}

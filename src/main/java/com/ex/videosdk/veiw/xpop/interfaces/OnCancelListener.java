package com.ex.videosdk.veiw.xpop.interfaces;

/** The cancel button of a confirm popup was tapped. */
public interface OnCancelListener {
    void onCancel();
}

package com.dravator.xinhuasdk.widget.emptyLoadEngine.callback;

import com.dravator.xinhuasdk.R;

/**
 * The loading state: a spinner with its text.
 */
public class ProgressCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.empty_load_progress;
    }

    /** A tap on the spinner reloads nothing. */
    @Override
    protected boolean onReloadEvent(android.content.Context context, android.view.View view) {
        return true;
    }
}

package com.dravator.xinhuasdk.widget.emptyLoadEngine.callback;

import com.dravator.xinhuasdk.R;

/**
 * The empty state: a picture and a message, both of which the caller may set.
 */
public class NoDataCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.empty_load_no_data;
    }
}

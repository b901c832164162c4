package com.dravator.xinhuasdk.widget.emptyLoadEngine.callback;

import com.dravator.xinhuasdk.R;

/**
 * The no-network state; a tap reloads.
 */
public class NoNetWorkCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.empty_load_no_network;
    }
}

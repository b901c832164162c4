package com.dravator.basic.subscribe.widget;

import android.os.Bundle;

import com.dravator.basic.common.base.BaseBottomDialog;
import com.dravator.basic.subscribe.R;

/**
 * The bottom sheet that asks where a pai-pai video comes from: the album (position 0) or the
 * camera (position 1); cancel only closes it.
 */
public class SelectPaiVideoDialog extends BaseBottomDialog {

    private OnItemSelectedListener listener;

    public static SelectPaiVideoDialog newInstance() {
        return new SelectPaiVideoDialog();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_select_pai_video;
    }

    @Override
    public int getBackgroundColorRes() {
        return android.R.color.white;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        findViewById(R.id.tv_pai_album).setOnClickListener(v -> select(0));
        findViewById(R.id.tv_pai_camera).setOnClickListener(v -> select(1));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private void select(int position) {
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}

/*
 * Dialog that asks whether audio recording may proceed and reports the answer through
 * DismissListener. The confirm button sets confirmed and the cancel button clears it, and both
 * then call dismiss, which forwards that value. A cancel raised by the dialog itself, such as a
 * back press, reports false through onCancel.
 */
package com.dravator.basic.subscribe.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dravator.basic.subscribe.R;

public class RecordDialogFragment extends DialogFragment {

    /**
     * Set by the confirm button and cleared by the cancel button; dismiss reports whatever value
     * it holds at that moment.
     */
    public boolean confirmed = false;

    public static RecordDialogFragment newInstance() {
        return new RecordDialogFragment();
    }

    /**
     * Optional; when null, neither dismiss nor onCancel reports anything.
     */
    public DismissListener dismissListener;

    public interface DismissListener {
        /**
         * dialog 调用 dismiss 触发
         *
         * @param confirm 是否选择允许录制音频
         */
        void onDismissed(boolean confirm);
    }

    public final void onConfirm(View v) {
        confirmed = true;
        dismiss();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void show(FragmentManager manager) {
        show(manager, "RecordDialogFragment");
    }

    /**
     * Calls the listener after the dialog is dismissed, with the value left by whichever button
     * was pressed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismissed(confirmed);
        }
    }

    /**
     * Reports false without touching confirmed, for cancels that do not come from the two buttons.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_record_dialog, container, false);
        v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
            confirmed = false;
            dismiss();
        });
        v.findViewById(R.id.tv_confirm).setOnClickListener(this::onConfirm);
        return v;
    }
}

package com.dravator.basic.core.widget;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dravator.basic.core.R;

/**
 * A confirm dialog with a message and cancel/confirm buttons; confirm calls the
 * confirm listener.
 */
public class MineCommonDialogFragment extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private DialogBuilder builder;
    private OnConfirmListener onConfirmListener;

    public static MineCommonDialogFragment newInstance(DialogBuilder builder) {
        MineCommonDialogFragment fragment = new MineCommonDialogFragment();
        fragment.builder = builder;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (rotation, restore): the message and the confirm action went
        // with the caller, so the dialog is closed rather than shown empty with a dead confirm.
        if (builder == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void show(FragmentManager manager) {
        show(manager, MineCommonDialogFragment.class.getSimpleName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DialogBuilder b = builder != null ? builder : DialogBuilder.newBuilder();
        return new AlertDialog.Builder(requireContext())
                .setMessage(b.message)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dismiss())
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm();
                    }
                })
                .create();
    }

    public static class DialogBuilder {
        private String message;

        public static DialogBuilder newBuilder() {
            return new DialogBuilder();
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }
    }
}

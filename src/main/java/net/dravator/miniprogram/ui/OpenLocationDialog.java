/*
 * Shows a non-cancelable alert with a title, a message, two buttons and a "no longer prompt"
 * checkbox. The Builder puts the texts into the fragment's arguments Bundle, which survives
 * recreation, and the button callbacks into static fields; initControls reads both when the dialog
 * view is created. Either button runs its callback and then dismisses, and onDismiss clears the
 * static callbacks unless the activity is changing configuration. Ticking the checkbox stores the
 * current time through MPSPUtils under KEY_DISABLE_LOCATION_DATE, and unticking stores 0.
 */
package net.dravator.miniprogram.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import net.dravator.miniprogram.R;
import net.dravator.miniprogram.utils.MPSPUtils;

public class OpenLocationDialog extends DialogFragment {
    /**
     * Static, so every instance shares them: building a second dialog replaces the callbacks of
     * one that is already showing.
     */
    private static View.OnClickListener sPositiveListener;
    private static View.OnClickListener sNegativeListener;
    private String mTitle;
    private String mMessage;
    private String mPositiveText;
    private String mNegativeText;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;

    /**
     * Reads the texts from the arguments each time the view is built, so they reappear after
     * recreation. A missing key yields null, which shows as an empty label.
     */
    private void initControls(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString("title");
            mMessage = bundle.getString("message");
            mPositiveText = bundle.getString("positiveText");
            mNegativeText = bundle.getString("negativeText");
        }

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvPositive = view.findViewById(R.id.tv_positive);
        TextView tvNegative = view.findViewById(R.id.tv_negative);
        CheckBox checkBox = view.findViewById(R.id.cb_no_longer_prompt);

        tvTitle.setText(mTitle);
        tvMessage.setText(mMessage);
        tvPositive.setText(mPositiveText);
        tvNegative.setText(mNegativeText);

        // The callback runs before dismiss, so it fires while the dialog is still attached.
        tvPositive.setOnClickListener(v -> {
            if (sPositiveListener != null) {
                sPositiveListener.onClick(v);
            }
            dismiss();
        });

        tvNegative.setOnClickListener(v -> {
            if (sNegativeListener != null) {
                sNegativeListener.onClick(v);
            }
            dismiss();
        });

        // Each toggle overwrites the same key: ticking stores the current epoch milliseconds, and
        // unticking stores 0.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                MPSPUtils.setSharedLongData(getContext(), "KEY_DISABLE_LOCATION_DATE", System.currentTimeMillis());
            } else {
                MPSPUtils.setSharedLongData(getContext(), "KEY_DISABLE_LOCATION_DATE", 0L);
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View view = requireActivity().getLayoutInflater().inflate(R.layout.mp_dialog_open_location, null);
        initControls(view);
        builder.setView(view);
        Dialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Not cancelable, so back presses and outside touches leave it open, and only the two
        // buttons close it.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared so the static fields don't keep the callbacks, and whatever they reference,
        // after the dialog is gone. Kept across a configuration change so the recreated dialog's
        // buttons still reach them.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            sPositiveListener = null;
            sNegativeListener = null;
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Copies the current static callbacks onto this instance at show time.
        mPositiveListener = sPositiveListener;
        mNegativeListener = sNegativeListener;
        super.show(manager, tag);
    }

    public static class Builder {
        /**
         * Texts go into the Bundle passed to setArguments, which the fragment manager restores
         * after recreation.
         */
        private final Bundle args = new Bundle();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public OpenLocationDialog create() {
            OpenLocationDialog dialog = new OpenLocationDialog();
            dialog.setArguments(args);
            return dialog;
        }

        public Builder setMessage(String message) {
            args.putString("message", message);
            return this;
        }

        /**
         * The text goes into the arguments, but the listener is assigned to the static field at
         * once, before create() or show() is called.
         */
        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            args.putString("negativeText", text);
            sNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            args.putString("positiveText", text);
            sPositiveListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            args.putString("title", title);
            return this;
        }
    }
}

package com.dravator.basic.main.widget;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dravator.basic.main.R;

/**
 * A one-time hint over the home page: the logo, drawn again over a dimmed screen, with a line
 * saying that it opens the mini program. A tap anywhere closes it.
 */
public class GuideCanKaoMiniProgramDialog extends DialogFragment {

    private Bitmap anchorBitmap;

    public void setAnchorBitmap(Bitmap anchorBitmap) {
        this.anchorBitmap = anchorBitmap;
    }

    public void show(FragmentManager manager) {
        show(manager, "GuideCanKaoMiniProgramDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.user_default_dialog);
        View view = View.inflate(requireContext(), R.layout.main_dialog_guide_mini_program, null);
        ImageView anchor = view.findViewById(R.id.iv_anchor);
        if (anchorBitmap != null) {
            anchor.setImageBitmap(anchorBitmap);
        }
        view.setOnClickListener(v -> dismiss());
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}

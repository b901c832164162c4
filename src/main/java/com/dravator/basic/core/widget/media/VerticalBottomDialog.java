/*
 * A bottom-sheet dialog that opens fully expanded and dismisses itself instead of staying
 * collapsed. dialogHeight, peekHeight and dimAmount are public fields read in onCreate, so they
 * must be set before the dialog is first shown; changing them later needs the matching apply
 * method called again. The behavior of the design_bottom_sheet view is looked up on first use and
 * then cached.
 */
package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dravator.basic.common.R;

public class VerticalBottomDialog extends BottomSheetDialog {

    public BottomSheetBehavior bottomSheetBehavior;
    public int dialogHeight;
    public int peekHeight;
    public boolean created;

    public Window window;
    /**
     * Defaults to 0, so the background is not dimmed unless the caller sets a value.
     */
    public float dimAmount;

    public VerticalBottomDialog(@NonNull Context context) {
        super(context, R.style.Theme_Dialog_BottomSheet);
        // The window is taken once here and used by every apply method and by the behavior lookup.
        this.window = getWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // created is set before the apply steps run.
        created = true;
        applyPeekHeight();
        applyWindowLayout();
        applyDimAmount();
        attachBottomSheetCallback();
    }

    public final void applyDimAmount() {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = dimAmount;
        window.setAttributes(layoutParams);
    }

    public final void attachBottomSheetCallback() {
        BottomSheetBehavior bottomSheetBehavior = getBottomSheetBehavior();
        if (null != bottomSheetBehavior) {
            bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
        }
    }

    public final void applyWindowLayout() {
        // Zero or negative keeps the theme's window size and gravity; a positive height fills the
        // width and anchors the window to the bottom.
        if (dialogHeight <= 0) {
            return;
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
        window.setGravity(Gravity.BOTTOM);
    }

    public final void applyPeekHeight() {
        // Zero or negative keeps the behavior's default peek height.
        if (peekHeight <= 0) {
            return;
        }

        BottomSheetBehavior bottomSheetBehavior = getBottomSheetBehavior();
        if (null != bottomSheetBehavior) {
            bottomSheetBehavior.setPeekHeight(peekHeight);
        }
    }

    /**
     * Returns null until the window contains design_bottom_sheet; a null result is not cached, so
     * a later call tries again.
     */
    public final BottomSheetBehavior getBottomSheetBehavior() {
        if (bottomSheetBehavior != null) {
            return bottomSheetBehavior;
        }
        View bottomSheet = window.findViewById(com.dravator.basic.core.R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return null;
        }
        this.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        return bottomSheetBehavior;
    }

    public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Dragging down to collapsed moves the sheet on to hidden, and hidden dismisses the
            // dialog, so the sheet never stays collapsed.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                // do nothing
            } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The sheet is expanded again each time the dialog starts.
        if(null != getBottomSheetBehavior()){
            getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}

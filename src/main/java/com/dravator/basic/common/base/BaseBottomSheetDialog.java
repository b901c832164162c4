/*
 * Base for bottom-sheet fragments that put a subclass layout into a shared rounded container and
 * open fully expanded. onCreateView builds the root once: it inflates getContentLayoutId through
 * the container's ViewStub, then calls initBundle and initWidget. Later calls detach and return
 * that same root. onStart makes the window full width with the configured dim, sets the sheet's
 * height and peek height to getPeekHeight, and expands it. The context saved in onAttach feeds the
 * background drawable. show does nothing once the fragment manager has saved its state.
 */
package com.dravator.basic.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dravator.basic.common.R;
import com.dravator.basic.common.utils.DensityUtils;

public abstract class BaseBottomSheetDialog extends BottomSheetDialogFragment {
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnShowListener showListener;
    /**
     * Set by the stub's inflate listener, so that the stub is inflated only once.
     */
    public boolean contentInflated;

    public Context context;

    /**
     * Kept across view recreations; onCreateView reuses it instead of inflating again.
     */
    public View rootView;

    /**
     * Assigned in onStart, and only when the peek height is non-zero and the sheet view is found;
     * null until then.
     */
    public BottomSheetBehavior<FrameLayout> behavior;

    public float getBackgroundAmount() {
        return 0.4F;
    }

    public int getPeekHeight() {
        // Defaults to the full display height, so the sheet opens as tall as the screen. Returning
        // 0 makes onStart skip the sizing and the expansion.
        return getResources().getDisplayMetrics().heightPixels;
    }

    @ColorRes
    public abstract int getBackgroundColorRes();

    public int getDialogTheme() {
        return R.style.Theme_Dialog_BottomSheet;
    }

    public void initBundle(Bundle arguments) {
    }

    public void initWidget(Bundle savedInstanceState) {
    }

    // 内容控件布局
    @LayoutRes
    public abstract int getContentLayoutId();

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.getAttributes().windowAnimations = R.style.Animation_Dialog_BaseBottom;
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored for getGradientDrawable, which runs from onCreateView after attach.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set in onCreate, before the dialog exists, so the dialog is built with it.
        setStyle(STYLE_NORMAL, getDialogTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_dialog_base_bottom, container, false);
            rootView.setBackground(getGradientDrawable());
            ViewStub stub = rootView.findViewById(R.id.dialog_stub);
            // The listener is registered before inflate, so contentInflated becomes true once the
            // stub has been replaced.
            stub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    contentInflated = true;
                }
            });
            @LayoutRes
            int resId = getContentLayoutId();
            stub.setLayoutResource(resId);
            if (!contentInflated) {
                stub.inflate();
            }
            initBundle(getArguments());
            initWidget(savedInstanceState);
            Dialog dialog = getDialog();
            // showListener is read only here, when the view is first created. A value assigned
            // later is not passed to the dialog by this class.
            if (dialog != null)
                dialog.setOnShowListener(showListener);
        } else {
            // A reused root may still belong to its previous container, so it is detached first; a
            // view cannot be added while it has a parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // The caller's listener runs after the fragment's own dismiss handling.
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // noinspection ConstantConditions
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attrs.dimAmount = getBackgroundAmount();
                window.setAttributes(attrs);
            }

            int peekHeight = getPeekHeight();
            // A peek height of zero leaves the sheet at its default size and state.
            if (peekHeight == 0) return;
            AppCompatDelegate delegate = dialog.getDelegate();
            if (delegate != null) {

                // The sheet container is looked up by the material library's design_bottom_sheet
                // id. If it is missing, nothing is resized.
                FrameLayout bottomSheet = delegate.findViewById(com.google.android.material.R.id.design_bottom_sheet);

                if (bottomSheet == null) return;

                ViewGroup.MarginLayoutParams layoutParams =
                        (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
                // The container height is set to the peek height and the sheet is then expanded,
                // so it shows at exactly that height. Example: with the default on a 2000 px tall
                // display, the sheet is 2000 px high and fully expanded.
                layoutParams.height = peekHeight;
                bottomSheet.setLayoutParams(layoutParams);

                behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setPeekHeight(peekHeight);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);


            }
        }
    }

    public GradientDrawable getGradientDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        float radius = DensityUtils.dpToPx(context, 10.0F);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        drawable.setColor(ContextCompat.getColor(context, getBackgroundColorRes()));
        return drawable;
    }

    /**
     * 设置对话框消失事件
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void show(FragmentManager manager) {
        // Uses the subclass's simple class name as the fragment tag.
        show(manager, getClass().getSimpleName());
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing after state is saved throws an IllegalStateException, so the show request is
        // dropped instead.
        if (manager.isStateSaved()) {
            return;
        }
        super.show(manager, tag);
    }
}

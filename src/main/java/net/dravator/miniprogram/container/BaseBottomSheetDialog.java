/*
 * Base for bottom-sheet dialog fragments: a subclass supplies a content layout and a background
 * colour, and this class builds one shared view and reuses it on later onCreateView calls. The
 * first build sets a background with rounded top corners and inflates the content into a ViewStub.
 * It then passes the arguments to initBundle and calls initWidget. onStart docks the window to the
 * bottom at full width, sizes the sheet to getPeekHeight and expands it. Show and dismiss
 * listeners set by callers are forwarded, and show does nothing once the manager's state is saved.
 */
package net.dravator.miniprogram.container;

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

import net.dravator.miniprogram.R;
import net.dravator.miniprogram.utils.MPUtilsKt;

/**
 * 底部弹窗
 */
public abstract class BaseBottomSheetDialog extends BottomSheetDialogFragment
{

    /**
     * Set by the stub's inflate listener and never reset, so it stays true for the fragment's
     * lifetime.
     */
    private boolean isInflate = false;

    /**
     * Kept after the first onCreateView, so initBundle and initWidget run once per instance while
     * later calls reuse this view.
     */
    protected View rootView;

    public int getDialogTheme()
    {
        return R.style.MP_Theme_Base_Bottom_Sheet;
    }

    /**
     * 获取背景色
     * @return 背景色的id
     */
    @ColorRes
    public abstract int getBackgroundColorRes();

    /**
     * 获取布局文件
     * @return 布局id
     */
    @LayoutRes
    public abstract int getContentLayoutId();

    public void initBundle(Bundle bundle)
    {
        // init data
    }

    public void initWidget(Bundle savedInstanceState)
    {
        // init the view
    }

    /**
     * Set in onAttach; getGradientDrawable reads it, so the view can only be built after attach.
     */
    protected Context context;

    /**
     * Stays null until onStart finds the sheet container with a non-zero peek height.
     */
    protected BottomSheetBehavior<FrameLayout> behavior;

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 设置圆角背景
     */
    public GradientDrawable getGradientDrawable()
    {
        GradientDrawable gradientDrawable = new GradientDrawable();
        float radius = MPUtilsKt.dpToPx(context,10.0f) ;
        // The radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so the
        // trailing four zeros keep the bottom corners square.
        float[] radii = {radius, radius, radius, radius, 0, 0, 0, 0};
        gradientDrawable.setCornerRadii(radii);
        int color = ContextCompat.getColor(context, getBackgroundColorRes());
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, which is why this runs in onCreate.
        setStyle(STYLE_NORMAL, getDialogTheme());
    }

    /**
     * 获取弹窗高度，默认为屏幕高度
     */
    public int getPeekHeight() {
        // Full display height in pixels; an override returning 0 makes onStart skip sizing and
        // expanding the sheet.
        return getResources().getDisplayMetrics().heightPixels;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        if (rootView == null)
        {
            // Shared frame whose dialog_stub ViewStub is replaced by the subclass layout.
            rootView = inflater.inflate(R.layout.mp_layout_dialog_base_bottom, container, false);
            rootView.setBackground(getGradientDrawable());

            ViewStub viewStub = rootView.findViewById(R.id.dialog_stub);
            // viewStub填充回调，防止重复填充viewStub
            viewStub.setOnInflateListener((stub, inflated) -> isInflate = true);
            viewStub.setLayoutResource(getContentLayoutId());
            if (!isInflate)
            {
                // viewStub还没填充进来，执行填充
                viewStub.inflate();
            }
            // init bundle from intent
            initBundle(getArguments());
            // init the view
            initWidget(savedInstanceState);
            // add dialog show listener
            Dialog dialog = getDialog();
            if (dialog != null)
            {
                // Attached only on this first build; the reuse branch below does not attach it
                // again.
                dialog.setOnShowListener(mOnShowListener);
            }
        }
        else
        {
            // A reused view can still sit in the previous container, and a view may have only one
            // parent, so it is removed first.
            if (rootView.getParent() != null)
            {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    public float getBackgroundAmount()
    {
        return 0.4f;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog == null)
        {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null)
        {
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Dims the screen behind by getBackgroundAmount, 0.4 by default, on a scale from 0 (no
            // dim) to 1 (black).
            params.dimAmount = getBackgroundAmount();
            window.setAttributes(params);
        }
        int peekHeight = getPeekHeight();
        if (peekHeight == 0)
        {
            return;
        }

        AppCompatDelegate delegate = dialog.getDelegate();
        if (delegate == null)
        {
            return;
        }
        // Material's container for the sheet content, a FrameLayout inside a CoordinatorLayout,
        // which is why the layout-params cast below works.
        FrameLayout bottomSheet = delegate.findViewById(com.google.android.material.R.id.design_bottom_sheet);

        if (bottomSheet == null)
        {
            return;
        }

        // initialize the container
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
        // Giving the container and the peek height the same value and then requesting
        // STATE_EXPANDED opens the sheet at that full size, by default the whole screen height,
        // with no half-open step.
        layoutParams.height = peekHeight;
        bottomSheet.setLayoutParams(layoutParams);
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(peekHeight);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null)
            {
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                params.windowAnimations = R.style.MP_Animation_Base_Bottom_Sheet;
            }
        }
    }

    public boolean isShowing()
    {
        // False before the dialog exists or after it is gone, since getDialog then returns null.
        return (getDialog() != null && getDialog().isShowing());
    }

    private DialogInterface.OnDismissListener mOnDismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener listener)
    {
        this.mOnDismissListener = listener;
    }

    private DialogInterface.OnShowListener mOnShowListener;

    public void setOnShowListener(DialogInterface.OnShowListener listener)
    {
        this.mOnShowListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        if (mOnDismissListener != null)
        {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public void show(FragmentManager manager)
    {
        // Uses the simple class name as the fragment tag, so all instances of one subclass share a
        // tag.
        show(manager, this.getClass().getSimpleName());
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag)
    {
        // Committing after the state is saved would throw IllegalStateException, so the request is
        // dropped and the dialog is simply not shown.
        if (manager.isStateSaved())
        {
            return;
        }
        super.show(manager, tag);
    }
}

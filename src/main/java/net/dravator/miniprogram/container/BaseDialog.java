/*
 * Base for centred dialog fragments: a subclass gives a content layout and a background colour,
 * and the fragment builds a root view once and reuses it on later onCreateView calls. That view
 * gets a background with all corners rounded, inset by margins a subclass can override. The dialog
 * is a BaseProxyDialog, and each onCreateView passes the current dialog to initDialog and gives it
 * the show listener. onStart clears the window background so only the rounded drawable shows, then
 * onStartWindowConfig sets dim, soft-input mode, wrap-content height and dialogWidth.
 */
package net.dravator.miniprogram.container;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import net.dravator.miniprogram.R;

/**
 * 弹窗
 */
public abstract class BaseDialog extends DialogFragment
{

    private boolean isInflate = false;

    /**
     * Computed at construction from the system density, e.g. 250 * 2.75 + 0.5 = 688.0, cast to 688
     * pixels; subclasses may reassign it before onStart reads it.
     */
    protected int dialogWidth = (int) dpToPx(250);

    protected View rootView;

    /**
     * The added 0.5 makes a later int cast round to nearest, e.g. 3dp at density 1.5 gives 4.5 +
     * 0.5 = 5.0, so 5. Resources.getSystem uses the device density, not any context's. Callers
     * that keep the float, such as the corner radius, also keep the extra half pixel.
     */
    public float dpToPx(float dpValue)
    {
        float scale = Resources.getSystem()
                .getDisplayMetrics().density;
        return (dpValue * scale + 0.5f);
    }

    /**
     * 获取背景色
     *
     * @return 背景色的id
     */
    @ColorRes
    public abstract int getBackgroundColorRes();

    /**
     * 获取布局文件
     *
     * @return 布局id
     */
    @LayoutRes
    public abstract int getContentLayoutId();

    public void initBundle(@Nullable Bundle bundle)
    {
        // init data
    }

    public void initDialog(@NonNull Dialog dialog)
    {
        // init dialog layout
    }

    public void initWidget(Bundle savedInstanceState)
    {
        // init views
    }

    /**
     * Set in onAttach; getGradientDrawable reads it, so the view must be built after attach.
     */
    protected Context context;

    /**
     * 获取 top / start /end / bottom 边距
     */
    public int getContentLeftMargin() {
        // Margins are pixels, passed to the InsetDrawable in onCreateView, so the rounded
        // background is drawn that far in from each edge.
        return 0;
    }

    public int getContentTopMargin() {
        return 0;
    }

    public int getContentRightMargin() {
        return 0;
    }

    public int getContentBottomMargin() {
        return 0;
    }

    /**
     * 圆角背景
     */
    public GradientDrawable getGradientDrawable()
    {
        GradientDrawable gradientDrawable = new GradientDrawable();
        float radius = dpToPx(10.0f) ;
        // All eight values are set, so every corner is rounded.
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        gradientDrawable.setCornerRadii(radii);
        int color = ContextCompat.getColor(context, getBackgroundColorRes()) ;
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    /**
     * 圆角背景当前布局
     * @return 布局id 默认的
     */
    public int getRootLayoutId() {
        return R.layout.mp_layout_dialog_base_center;
    }

    /**
     * 获取 view
     *
     * @param id 控件id
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(@IdRes int id)
    {
        // Searches only inside rootView, so it needs onCreateView to have run. The cast is
        // unchecked, so a wrong T fails with ClassCastException where the result is assigned.
        return (T) rootView.findViewById(id);
    }

    protected boolean isLandscape;

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        this.context = context;

        // judge landscape be or not
        isLandscape = context instanceof Activity
                && ((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        // requireContext throws if the fragment is not attached.
        return new BaseProxyDialog(requireContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        if (rootView == null)
        {
            rootView = inflater.inflate(getRootLayoutId(), container, false);
            InsetDrawable insetDrawable = new InsetDrawable(getGradientDrawable(), getContentLeftMargin(), getContentTopMargin(), getContentRightMargin(), getContentBottomMargin())  ;
            rootView.setBackground(insetDrawable);

            ViewStub viewStub = rootView.findViewById(R.id.dialog_stub);
            // The flag flips on the first inflation and is never reset, so the check below
            // inflates the stub at most once.
            viewStub.setOnInflateListener((stub, inflated) -> isInflate = true);
            viewStub.setLayoutResource(getContentLayoutId());
            if (!isInflate)
            {
                viewStub.inflate();
            }
            // init bundle from intent
            initBundle(getArguments());
            // init the view
            initWidget(savedInstanceState);
        }
        else
        {
            // A reused view may still be in its old container, and a view can have only one
            // parent.
            if (rootView.getParent() != null)
            {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        // add dialog show listener
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            // Each show creates a new dialog, so initDialog and the show listener go to it also
            // when the kept view is shown again.
            initDialog(dialog);
            dialog.setOnShowListener(onShowListener);
        }
        return rootView;
    }


    /**
     * Activity背景透明度
     */
    @FloatRange(from = 0, to = 1)
    public float getBackgroundAmount()
    {
        return 0.4f;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            // get the window
            Window window = dialog.getWindow();
            if (window != null)
            {
                // Removing the window's own background lets only the rounded InsetDrawable show,
                // with the inset margins left see-through.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // Overridable hook, called only when both the dialog and its window exist.
                onStartWindowConfig(window);
            }
        }
    }

    /**
     * 配置Window 的UI
     * @param window 弹窗窗口
     */
    public void onStartWindowConfig(@NonNull Window window) {
        WindowManager.LayoutParams params = window.getAttributes(); //获取对话框当前的参数值
        params.dimAmount = getBackgroundAmount();  //背景黑暗度
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE; // 显示软键盘并平移窗口
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = dialogWidth;
        window.setAttributes(params);
    }

    public boolean isShowing()
    {
        // False before the dialog exists or after it is gone.
        return getDialog() != null && getDialog().isShowing();
    }

    private DialogInterface.OnDismissListener onDismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener)
    {
        this.onDismissListener = onDismissListener;
    }

    private DialogInterface.OnShowListener onShowListener;

    public void setOnShowListener(DialogInterface.OnShowListener onShowListener)
    {
        this.onShowListener = onShowListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog)
    {
        super.onDismiss(dialog);
        if (onDismissListener != null)
        {
            onDismissListener.onDismiss(dialog);
        }
    }

    public void show(FragmentManager manager)
    {
        // The simple class name becomes the tag, so instances of one subclass share it.
        show(manager, this.getClass().getSimpleName());
    }
}

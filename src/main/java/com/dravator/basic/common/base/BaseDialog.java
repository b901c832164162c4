/*
 * Base for dialog fragments centered on screen. Subclasses give a content layout and a background
 * color. The base inflates a root layout, sets a rounded background on it inset by the content
 * margins, inflates the content into the root's ViewStub, and then calls initBundle and initWidget
 * once. The root is kept in rootView and reused each time the view is created again. onCreate sets
 * the no-title style before onCreateDialog builds a ProxyDialog with that theme. onStart sizes the
 * window to dialogWidth by wrap content and dims what is behind it by getBackgroundAmount.
 */
package com.dravator.basic.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.dravator.basic.common.R;

/**
 * 对话框基类
 */

public abstract class BaseDialog extends DialogFragment {

    /**
     * The inflated root is kept for the fragment's whole life. Later onCreateView calls return it
     * again instead of inflating, so the init hooks run only for the first one.
     */
    public View rootView;
    public boolean viewStubInflated;

    /**
     * Saved in onAttach. getGradientDrawable reads the background color through it, so the view
     * can only be built after attach.
     */
    public Context context;

    public DialogInterface.OnShowListener showListener;

    public DialogInterface.OnDismissListener dismissListener;

    /**
     * Window width in pixels, used by onStartWindowConfig. dpToPx reads the system display
     * metrics, so this works at field init before any context exists. At density 2.0, 250dp gives
     * 500.5, which is cast to 500.
     */
    public int dialogWidth = (int) dpToPx(250);

    public boolean landscape;//横竖屏

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // getTheme returns the theme that applyStyle passed to setStyle in onCreate.
        return new ProxyDialog(requireContext(), getTheme());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // True only when the activity asked for SCREEN_ORIENTATION_LANDSCAPE exactly. Sensor or
        // reverse landscape, unspecified orientation, and a context that is not an Activity all
        // leave it false.
        landscape = context instanceof Activity && ((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it runs here rather than
        // in onCreateView.
        applyStyle();
    }

    /**
     * 获取布局id
     *
     * @return 布局layoutId
     */
    @LayoutRes
    public abstract int getContentLayoutId();

    /**
     * 当前layout
     *
     * @return 根布局 layoutId
     */
    public int getRootLayoutId() {
        // Any root layout returned here must contain a ViewStub with id dialog_stub, because
        // onCreateView looks it up and inflates the content into it.
        return R.layout.layout_dialog_base_center;//默认居中
    }

    /**
     * 背景色
     *
     * @return 颜色资源 ID
     */
    @ColorRes
    public abstract int getBackgroundColorRes();

    /**
     * 获得Dialog的背景蒙版透明度
     *
     * @return 0.0~1.0
     */
    @FloatRange(from = 0.0, to = 1.0)
    public float getBackgroundAmount() {
        return 0.4f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getRootLayoutId(), container, false);

            int contentL = getContentLeftMargin();
            int contentT = getContentTopMargin();
            int contentR = getContentRightMargin();
            int contentB = getContentBottomMargin();

            // 设置背景
            InsetDrawable drawable = new InsetDrawable(getGradientDrawable(), contentL, contentT, contentR, contentB);
            // The inset shrinks the colored, rounded area by the four content margins. With a left
            // margin of 20, the color starts 20 px in from the root's left edge.
            rootView.setBackground(drawable);

            ViewStub stub = rootView.findViewById(R.id.dialog_stub);
            stub.setOnInflateListener((vs, view) -> viewStubInflated = true);
            stub.setLayoutResource(getContentLayoutId());
            // A ViewStub can be inflated only once, since it replaces itself in its parent, so the
            // flag set by the listener guards against a second call.
            if (!viewStubInflated) {
                stub.inflate();
            }

            initBundle(getArguments());
            initWidget(savedInstanceState);
        } else {
            // A kept root can still belong to the previous container. It has to be detached first,
            // or adding it to the new parent throws IllegalStateException.
            if (rootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            }
        }

        // getDialog is null when the fragment is not shown as a dialog. initDialog runs on every
        // view creation, unlike initWidget.
        Dialog dialog = getDialog();
        if (dialog != null) {
            initDialog(dialog);
            // showListener is read here, once for each new dialog, also when the kept view is
            // shown again. Setting it after the view is created does not reach that dialog.
            dialog.setOnShowListener(showListener);
        }

        return rootView;
    }

    public void initBundle(@Nullable Bundle arguments) {

    }

    /**
     * Called once, after the content is inflated and after initBundle, so rootView and
     * findViewById are ready here.
     */
    public void initWidget(Bundle savedInstanceState) {

    }

    public void initDialog(@NonNull Dialog dialog) {

    }

    /**
     * Fills the background color and rounds all four corners by 10dp. The array holds an x and a y
     * radius for each corner, which makes eight values.
     */
    public GradientDrawable getGradientDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        float r = dpToPx(10);
        float[] cornerRadii = new float[]{r, r, r, r, r, r, r, r};
        drawable.setCornerRadii(cornerRadii);
        drawable.setColor(ContextCompat.getColor(context, getBackgroundColorRes()));
        return drawable;
    }

    public float dpToPx(float dp) {
        // Adds 0.5 so that the caller's int cast rounds to nearest. It uses the system metrics
        // rather than the context's resources.
        return dp * Resources.getSystem().getDisplayMetrics().density + .5f;
    }

    public void onStartWindowConfig(@NonNull Window window) {
        // The window background is made transparent, so only the root's rounded drawable shows,
        // including through the inset margins.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = this.getBackgroundAmount();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;


        lp.width = dialogWidth;

        window.setAttributes(lp);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Runs on every start, so the window size and dim are applied again each time the dialog
        // comes back into view.
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                onStartWindowConfig(window);
            }
        }
    }

    /**
     * 设置 Dialog 样式
     */
    public void applyStyle() {
        setStyle(STYLE_NO_TITLE, getDialogTheme());
    }

    /**
     * 获取 Dialog 主题
     * 支持重写以自定义主题，主题示例{@link R.style#Theme_Dialog_Base}
     *
     * @return 主题资源 ID
     */
    public int getDialogTheme() {
        return R.style.Theme_Dialog_Base;
    }

    /**
     * 左
     *
     * @return dpToPx
     */
    public int getContentLeftMargin() {
        // The four margins are in pixels. onCreateView reads them only when it first builds the
        // root and uses them as the insets of the background drawable.
        return 0;
    }

    /**
     * 上
     *
     * @return dpToPx
     */
    public int getContentTopMargin() {
        return 0;
    }

    /**
     * 右
     *
     * @return dpToPx
     */
    public int getContentRightMargin() {
        return 0;
    }

    /**
     * 下
     *
     * @return dpToPx
     */
    public int getContentBottomMargin() {
        return 0;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void setOnShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Copied to a local so that the null check and the call use the same listener.
        DialogInterface.OnDismissListener dismissListener = this.dismissListener;
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public void show(FragmentManager fragmentManager) {
        // The fragment tag is the subclass's simple class name.
        this.show(fragmentManager, this.getClass().getSimpleName());
    }

    public final <T extends View> T findViewById(@IdRes int id) {
        // Works only after onCreateView has set rootView. Before that, rootView is null and this
        // throws NullPointerException.
        return rootView.findViewById(id);
    }

}

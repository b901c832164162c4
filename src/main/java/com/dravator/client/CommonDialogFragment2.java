/*
 * Shows a centred dialog of fixed width, with a title, a content line and cancel and confirm
 * buttons, through the platform DialogFragment. The Builder creates the fragment at once and sets
 * its fragment manager, tag and title margins; showDialog then shows it with that manager and tag.
 * onCreateView inflates the layout and applies the styling fields, and onStart sets the window's
 * gravity, width and transparent background. Fields are read only when the view is created, so a
 * later change needs the view to be created again.
 */
package com.dravator.client;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 公共的弹窗---是由DialogFragment弹出来的
 */
public final class CommonDialogFragment2 extends DialogFragment implements View.OnClickListener {


    /**
     * Holds one dialog from construction; each setter changes that instance directly and returns
     * the builder, and callers show the dialog field itself.
     */
    public static final class Builder {

        public final CommonDialogFragment2 dialog = new CommonDialogFragment2();

        public Builder(Activity activity) {
            // The tag is the activity's simple class name, so two dialogs from the same activity
            // share one tag.
            dialog.tag = activity.getClass().getSimpleName();
            dialog.fragmentManager = activity.getFragmentManager();
        }


        /**
         * Values go straight into layout margins, so they are pixels; e.g. setVerticalMargins(20,
         * 10) gives a 20 px top and 10 px bottom margin, and left and right become 0.
         */
        public final Builder setVerticalMargins(int top, int bottom) {
            dialog.titleTopMargin = top;
            dialog.titleLeftMargin = dialog.titleRightMargin = 0;
            dialog.titleBottomMargin = bottom;
            return this;
        }
    }

    public FragmentManager fragmentManager;
    public String tag;
    public String title;
    public final int titleSize = 16;
    public final int titleColor = Color.parseColor("#333333");
    /**
     * The title margins are raw pixels, not dp; the Builder may replace all four.
     */
    public int titleTopMargin = 34;
    public int titleBottomMargin = 20;
    public int titleLeftMargin = 50;
    public int titleRightMargin = 50;

    public final int contentSize = 14;
    public final int contentColor = Color.parseColor("#333333");
    public final int contentBottomMargin = 30;
    public final int contentLeftMargin = 50;
    public final int contentRightMargin = 50;

    public final int cancelSize = 16;
    public final int cancelColor = Color.parseColor("#4766F9");
    public final int confirmSize = 16;
    public final int confirmColor = Color.parseColor("#4766F9");
    public final int gravity = Gravity.CENTER;
    /**
     * Computed once when the instance is built; at density 3.0, 250 dp gives 750 px.
     */
    public final int width = dpToPx(250);

    /**
     * Pixels, passed straight to GradientDrawable.setCornerRadius.
     */
    public final int cornerRadius = 40;
    public final int backgroundColor = Color.WHITE;

    /**
     * Hides only the cancel button and the vertical divider; the confirm button stays.
     */
    public boolean buttonsHidden = false;
    public final boolean cancelable = true;
    public final boolean canceledOnTouchOutside = true;

    public TextView titleView;
    public TextView contentView;
    public TextView cancelView;
    public TextView confirmView;
    public View verticalLine;
    public View container;
    public GradientDrawable containerBackground;


    /**
     * Uses the fragment manager and tag that the Builder took from the activity.
     */
    public void showDialog() {
        show(fragmentManager, tag);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();

        } else if (id == R.id.tv_confirm) {
            dismiss();

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.client_layout_dialog_common, container, false);
        this.container = root.findViewById(R.id.ll_container);
        root.findViewById(R.id.v_line_horizontal);
        this.verticalLine = root.findViewById(R.id.v_line_vertical);
        this.titleView = root.findViewById(R.id.tv_title);
        this.contentView = root.findViewById(R.id.tv_content);
        this.cancelView = root.findViewById(R.id.tv_cancel);
        this.confirmView = root.findViewById(R.id.tv_confirm);
        LinearLayout buttonContainer = root.findViewById(R.id.ll_btn_container);
        // The drawable is created once and reused if the view is created again.
        if (containerBackground == null) {
            containerBackground = createDrawable(cornerRadius, backgroundColor);
        }
        this.container.setBackground(containerBackground);
        // The casts assume the title and content views sit in a LinearLayout in
        // client_layout_dialog_common; any other parent throws ClassCastException.
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.topMargin = titleTopMargin;
        titleParams.leftMargin = titleLeftMargin;
        titleParams.rightMargin = titleRightMargin;
        titleParams.bottomMargin = titleBottomMargin;
        this.titleView.setLayoutParams(titleParams);
        // A null or empty title sets the view to GONE, so its margins take no space.
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(this.title);
            this.titleView.setTextSize(titleSize);
            this.titleView.setTextColor(titleColor);
        } else {
            this.titleView.setVisibility(View.GONE);
        }
        // The content's top margin is forced to zero, so the gap above it comes only from the
        // title's bottom margin.
        LinearLayout.LayoutParams descriptionParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        descriptionParams.topMargin = 0;
        descriptionParams.leftMargin = contentLeftMargin;
        descriptionParams.rightMargin = contentRightMargin;
        descriptionParams.bottomMargin = contentBottomMargin;
        this.contentView.setLayoutParams(descriptionParams);
        if (!TextUtils.isEmpty(null)) {
            this.contentView.setVisibility(View.VISIBLE);
            this.contentView.setText(null);
            this.contentView.setTextSize(contentSize);
            this.contentView.setTextColor(contentColor);
        } else {
            this.contentView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(null)) {
            this.cancelView.setText(null);
        }
        this.cancelView.setTextSize(cancelSize);
        this.cancelView.setTextColor(cancelColor);
        this.cancelView.setOnClickListener(this);
        if (!TextUtils.isEmpty(null)) {
            this.confirmView.setText(null);
        }
        this.confirmView.setTextSize(confirmSize);
        this.confirmView.setTextColor(confirmColor);
        this.confirmView.setOnClickListener(this);
        if (buttonsHidden) {
            this.verticalLine.setVisibility(View.GONE);
            this.cancelView.setVisibility(View.GONE);
        }

        // getDialog is checked because it is null when the fragment is not shown as a dialog; the
        // show and key listeners are cleared here.
        setCancelable(cancelable);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setOnShowListener(null);
            dialog.setOnKeyListener(null);
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The transparent window background lets the rounded container's corners show; the width
        // is fixed in pixels and the height keeps the window's own setting.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            View root = window.getDecorView();
            root.getLayoutParams();
            WindowManager.LayoutParams lps = window.getAttributes();
            if (lps != null) {
                lps.gravity = gravity;
                lps.width = width;
                window.setAttributes(lps);
            }
        }
    }

    /**
     * A zero stroke width draws no border, so only the fill colour and the rounded corners are
     * visible.
     */
    private GradientDrawable createDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        drawable.setStroke(0, Color.WHITE);
        return drawable;
    }

    /**
     * Uses the system display density and adds 0.5 before truncating, which rounds positive values
     * half up; e.g. 250 dp at density 2.75 gives 687.5 + 0.5, which becomes 688.
     */
    public static int dpToPx(float dp) {
        DisplayMetrics display = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * display.density + 0.5F);
    }


}

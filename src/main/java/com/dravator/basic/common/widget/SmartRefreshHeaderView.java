package com.dravator.basic.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.common.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The app's pull-to-refresh header: a background view over the whole header and, under it, a
 * spinner in the theme colour beside the state text (pull, release, refreshing, finished).
 */
public class SmartRefreshHeaderView extends SimpleComponent implements RefreshHeader {

    public static final int DEFAULT_PROGRESS_COLOR = Color.parseColor("#999999");

    /** The spinner colour of headers created from now on; the main screen sets the theme colour. */
    public static int themeColor = DEFAULT_PROGRESS_COLOR;

    public View backView;
    public ProgressBar progressView;
    public TextView statusText;

    public SmartRefreshHeaderView(Context context) {
        this(context, null);
    }

    public SmartRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mSpinnerStyle = SpinnerStyle.Translate;
        initViews(context);
    }

    public void initViews(Context context) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        backView = new View(context);
        backView.setId(View.generateViewId());
        RelativeLayout.LayoutParams lpBack = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        lpBack.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(backView, lpBack);

        LinearLayout centerView = new LinearLayout(context);
        centerView.setId(R.id.srl_classics_center);
        centerView.setGravity(Gravity.CENTER);
        centerView.setPadding(0, padding, 0, padding);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        progressView = new ProgressBar(context);
        progressView.setIndeterminateTintList(ColorStateList.valueOf(themeColor));
        centerView.addView(progressView, new LinearLayout.LayoutParams(size, size));
        statusText = new TextView(context);
        statusText.setTextColor(Color.parseColor("#666666"));
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        statusText.setText(R.string.srl_header_pulling);
        LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpText.leftMargin = padding / 2;
        centerView.addView(statusText, lpText);
        RelativeLayout.LayoutParams lpCenter = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpCenter.addRule(RelativeLayout.BELOW, backView.getId());
        addView(centerView, lpCenter);
    }

    public void setProgressColor(int color) {
        progressView.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public void setStatusTextColor(int color) {
        statusText.setTextColor(color);
    }

    public void setHeaderBgColor(int color) {
        setBackgroundColor(color);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                statusText.setText(R.string.srl_header_pulling);
                break;
            case ReleaseToRefresh:
                statusText.setText(R.string.srl_header_release);
                break;
            case Refreshing:
            case RefreshReleased:
                statusText.setText(R.string.srl_header_loading);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        statusText.setText(success ? R.string.srl_header_finish : R.string.srl_header_failed);
        return 300;
    }
}

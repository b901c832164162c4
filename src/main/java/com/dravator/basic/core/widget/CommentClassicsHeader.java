/*
 * A pull-to-refresh header for the SmartRefresh layout. The constructor inflates the header layout
 * and reads ClassicsHeader attributes for margins, sizes, drawables, colours and the text for each
 * state; missing texts fall back to the static default fields and then to resources.
 * onStateChanged sets the title text and the arrow's rotation and visibility as the refresh state
 * moves. onFinish shows the finish or failed text and, on success, stamps a new last-update time.
 * setLastUpdateTime formats that time and, when prefs is set, stores it under lastUpdateKey, so a
 * later header built in the same activity class reads it back.
 */
package com.dravator.basic.core.widget;

import com.scwang.smart.refresh.classics.ArrowDrawable;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.classics.ClassicsAbstract;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.drawable.ProgressDrawable;
import com.dravator.basic.core.R;

import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommentClassicsHeader extends ClassicsAbstract<CommentClassicsHeader> implements com.scwang.smart.refresh.layout.api.RefreshHeader {

    /**
     * Same id as the view held in lastUpdateText.
     */
    public static final int updateViewId = R.id.srl_classics_update;
    public TextView lastUpdateText;
    /**
     * Filled once in the constructor and read by onStateChanged and onFinish. Reassigning one
     * takes effect only at the next state change that uses it.
     */
    public String pullingText, loadingText, releaseText, finishText, failedText,secondaryText, refreshingText, updateFormat;
    /**
     * timeFormat is built from updateFormat. todayTimeFormat has a fixed pattern and is used when
     * the time falls on today.
     */
    public DateFormat timeFormat, todayTimeFormat;
    public Date lastUpdateTime;
    /**
     * Stays null when the constructor returns early on the fragment path, so setLastUpdateTime
     * then shows times without storing them.
     */
    public SharedPreferences prefs;
    public boolean enableLastUpdate = true;
    /**
     * The constructor appends the context's class name with no separator, so each activity class
     * keeps its own stored time.
     */
    public String lastUpdateKey = "LAST_UPDATE_TIME";
    public CommentClassicsHeader(Context context) {
        this(context, null);
    }

    public CommentClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The layout must be inflated before any of the findViewById lookups below, or they return
        // null.
        inflate(context, R.layout.srl_classics_header_comment, this);
        final ImageView arrowView = (ImageView) findViewById(R.id.srl_classics_arrow);
        final TextView updateText = this.lastUpdateText = (TextView) findViewById(R.id.srl_classics_update);
        final ImageView progressView = (ImageView) findViewById(R.id.srl_classics_progress);
        // These are ClassicsAbstract's own fields, so the base class works on the same arrow,
        // progress and title views.
        this.mArrowView = arrowView;
        this.mProgressView = progressView;
        this.mTitleText = (TextView) findViewById(R.id.srl_classics_title);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsHeader);
        final RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();

        final RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        final ViewGroup.MarginLayoutParams lpUpdate = (ViewGroup.MarginLayoutParams) updateText.getLayoutParams();
        // Without the attribute, the margin from the layout is kept.
        lpUpdate.topMargin = ta.getDimensionPixelSize(R.styleable.ClassicsHeader_srlTextTimeMarginTop, lpUpdate.topMargin);

        // Arrow and progress share one right margin. The default is the value SmartUtil.dp2px returns for
        // 20f.
        lpArrow.rightMargin = lpProgress.rightMargin = ta.getDimensionPixelSize(R.styleable.ClassicsHeader_srlDrawableMarginRight, SmartUtil.dp2px(20f));
        lpArrow.width = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableArrowSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableArrowSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableProgressSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableProgressSize, lpProgress.height);

        // srlDrawableSize is read after the per-drawable sizes, so when it is present it overrides
        // both. For example, an arrow size of 24dp with a drawable size of 30dp leaves both arrow
        // and progress at 30dp.
        lpArrow.width = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, lpProgress.height);

        mFinishDuration = ta.getInt(R.styleable.ClassicsHeader_srlFinishDuration, mFinishDuration);
        enableLastUpdate = ta.getBoolean(R.styleable.ClassicsHeader_srlEnableLastTime, enableLastUpdate);
        // The attribute value indexes the array directly, so an out-of-range value throws
        // ArrayIndexOutOfBoundsException. Without the attribute, mSpinnerStyle keeps its current index.
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(R.styleable.ClassicsHeader_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal)];

        // A drawable from XML wins. Otherwise a grey ArrowDrawable is created only if the layout
        // supplied no image.
        if (ta.hasValue(R.styleable.ClassicsHeader_srlDrawableArrow)) {
            arrowView.setImageDrawable(ta.getDrawable(R.styleable.ClassicsHeader_srlDrawableArrow));
        } else if (mArrowView.getDrawable() == null) {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xFF666666);
            arrowView.setImageDrawable(mArrowDrawable);
        }

        if (ta.hasValue(R.styleable.ClassicsHeader_srlDrawableProgress)) {
            progressView.setImageDrawable(ta.getDrawable(R.styleable.ClassicsHeader_srlDrawableProgress));
        } else if (mProgressView.getDrawable() == null) {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xFF666666);
            progressView.setImageDrawable(mProgressDrawable);
        }

        // The size changes only when the attribute is present. The resource dimension is just
        // getDimensionPixelSize's default.
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextSizeTitle)) {
            this.mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.ClassicsHeader_srlTextSizeTitle, context.getResources().getDimensionPixelSize(R.dimen.text_size_16)));
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextSizeTime)) {
            updateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.ClassicsHeader_srlTextSizeTime, SmartUtil.dp2px(12f)));
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlPrimaryColor)) {
            // The accent colour goes through the overridden setAccentColor so the update text is tinted as
            // well.
            super.setPrimaryColor(ta.getColor(R.styleable.ClassicsHeader_srlPrimaryColor, 0));
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlAccentColor)) {
            // Calls the overridden setAccentColor, which also tints lastUpdateText.
            setAccentColor(ta.getColor(R.styleable.ClassicsHeader_srlAccentColor, 0));
        }

        // Each text is looked up in order: the attribute, then the static default, then a string
        // resource. The refreshing text and the update format fall back to fixed literals instead
        // of resources.
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextPulling)) {
            pullingText = ta.getString(R.styleable.ClassicsHeader_srlTextPulling);
        } else {
            pullingText  = defaultPullingText !=null ? defaultPullingText : context.getString(R.string.srl_header_pulling);
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextLoading)) {
            loadingText = ta.getString(R.styleable.ClassicsHeader_srlTextLoading);
        } else {
            loadingText  = defaultLoadingText !=null ? defaultLoadingText : context.getString(R.string.srl_header_loading);
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextRelease)) {
            releaseText = ta.getString(R.styleable.ClassicsHeader_srlTextRelease);
        } else {
            releaseText  = defaultReleaseText !=null ? defaultReleaseText : context.getString(R.string.srl_header_release);
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextFinish)) {
            finishText = ta.getString(R.styleable.ClassicsHeader_srlTextFinish);
        } else {
            finishText  = defaultFinishText !=null ? defaultFinishText : context.getString(R.string.srl_header_finish);
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextFailed)) {
            failedText = ta.getString(R.styleable.ClassicsHeader_srlTextFailed);
        } else {
            failedText = defaultFailedText !=null ? defaultFailedText : context.getString(R.string.srl_header_failed);
        }

        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextSecondary)) {
            secondaryText = ta.getString(R.styleable.ClassicsHeader_srlTextSecondary);
        } else {
            secondaryText = defaultSecondaryText !=null ? defaultSecondaryText : context.getString(R.string.srl_header_secondary);
        }

        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextRefreshing)) {
            refreshingText = ta.getString(R.styleable.ClassicsHeader_srlTextRefreshing);
        } else {
            refreshingText  = defaultRefreshingText !=null ? defaultRefreshingText : "正在刷新数据中…";
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextUpdate)) {
            updateFormat = ta.getString(R.styleable.ClassicsHeader_srlTextUpdate);
        } else {
            updateFormat  = defaultUpdateFormat !=null ? defaultUpdateFormat : "'最后更新：' M-d HH:mm";
        }
        // SimpleDateFormat rejects a malformed pattern with IllegalArgumentException, so a bad
        // srlTextUpdate or defaultUpdateFormat fails here.
        timeFormat = new SimpleDateFormat(updateFormat, Locale.getDefault());
        todayTimeFormat = new SimpleDateFormat("'最后更新：' 今天 HH:mm", Locale.getDefault());
        // Recycled only after the last attribute read.
        ta.recycle();

        progressView.animate().setInterpolator(null);
        updateText.setVisibility(enableLastUpdate?VISIBLE:GONE);
        // The layout editor preview shows the refreshing text with the progress view. At runtime
        // the header starts with the pulling text and the arrow.
        this.mTitleText.setText(isInEditMode() ? refreshingText : pullingText);

        if (isInEditMode()) {
            arrowView.setVisibility(GONE);
        } else {
            progressView.setVisibility(GONE);
        }

        /*
         * In an activity that already holds fragments, show the current time
         * instead of the stored last update time
         */
        try {
            // If the activity already holds fragments, the current time is shown and the
            // constructor returns before prefs is set, so nothing is read or stored. Any Throwable
            // is printed, and the code falls through to the stored-time path.
            if (context instanceof FragmentActivity) {
                FragmentManager manager = ((FragmentActivity)context).getSupportFragmentManager();
                if (manager != null && manager.getFragments().size() > 0) {
                    setLastUpdateTime(new Date());
                    return;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        lastUpdateKey += context.getClass().getName();
        prefs = context.getSharedPreferences("ClassicsHeader",Context.MODE_PRIVATE);
        // If no time has been stored under the key, the current time is used.
        setLastUpdateTime(new Date(prefs.getLong(lastUpdateKey, System.currentTimeMillis())));
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        final View arrowView = mArrowView;
        final View updateView = lastUpdateText;
        // None has no break and falls into PullDownToRefresh. Returning to idle therefore also
        // resets the title, shows the arrow and rotates it back to 0.
        switch (newState) {
            case None:
                updateView.setVisibility(enableLastUpdate?VISIBLE:GONE);
            case PullDownToRefresh:
                mTitleText.setText(pullingText);
                arrowView.setVisibility(VISIBLE);
                arrowView.animate().rotation(0);
                break;
            // Both states hide the arrow. The progress view is not touched here.
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText(refreshingText);
                arrowView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(releaseText);
                // Rotates the arrow by 180 degrees to signal that releasing will refresh.
                // PullDownToRefresh and ReleaseToTwoLevel turn it back to 0.
                arrowView.animate().rotation(180);
                break;
            case ReleaseToTwoLevel:
                mTitleText.setText(secondaryText);
                arrowView.animate().rotation(0);
                break;
            case Loading:
                arrowView.setVisibility(GONE);
                // INVISIBLE keeps the space of the update line while loading. GONE is used when
                // the feature is off.
                updateView.setVisibility(enableLastUpdate?INVISIBLE:GONE);
                mTitleText.setText(loadingText);
                break;
        }
    }

    /**
     * Shared by every header built after they are assigned. A null value means the attribute,
     * resource or literal fallback is used.
     */
    public static String defaultPullingText=null, defaultRefreshingText=null, defaultLoadingText=null,
            defaultReleaseText=null, defaultFinishText=null, defaultFailedText=null, defaultUpdateFormat=null,defaultSecondaryText=null;

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (success) {
            mTitleText.setText(finishText);
            // Only refreshes a time that is already set. The constructor sets one on both of its
            // paths.
            if (lastUpdateTime != null) {
                setLastUpdateTime(new Date());
            }
        } else {
            mTitleText.setText(failedText);
        }
        // Returns the base class's result, which the layout uses as the finish delay.
        return super.onFinish(layout,success);
    }

    @Override
    public CommentClassicsHeader setAccentColor(@ColorInt int accentColor) {
        // Keeps the accent's RGB and forces the alpha to 0xcc. For example, 0xFF3366FF becomes
        // 0xCC3366FF.
        lastUpdateText.setTextColor(0xcc000000 | (0x00ffffff & accentColor));
        return super.setAccentColor(accentColor);
    }

    public CommentClassicsHeader setLastUpdateTime(Date time) {
        lastUpdateTime = time;
        // DateUtils.isToday compares against the current date in the default time zone.
        if (DateUtils.isToday(time.getTime())) {
            lastUpdateText.setText(todayTimeFormat.format(time));
        } else {
            lastUpdateText.setText(timeFormat.format(time));
        }

        // Nothing is stored in edit mode or when prefs is null on the fragment path.
        if (prefs != null && !isInEditMode()) {
            prefs.edit().putLong(lastUpdateKey, time.getTime()).apply();
        }
        return this;
    }
}

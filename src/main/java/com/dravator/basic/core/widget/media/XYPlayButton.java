/*
 * A custom view that shows one of two background drawables, for a stopped state (0) or a started
 * state (1). The drawables and the first status come from PlayButton attributes. showStartState
 * and showStopState set both the status and the background. setStatus only stores the value, so
 * applyStatus has to follow for the background to change.
 */
package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.DrawableRes;

import com.dravator.basic.core.R;

/**
 * 播放按钮
 */
public final class XYPlayButton extends View {

    public static final DecelerateInterpolator INTERPOLATOR = new DecelerateInterpolator();

    public @DrawableRes
    int startIconRes, stopIconRes;
    public int status; // 0-stop | 1-start

    public XYPlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlayButton, defStyleAttr, 0);

        // A missing attribute gives id 0, and setBackgroundResource(0) removes the background.
        startIconRes = array.getResourceId(R.styleable.PlayButton_start, 0);
        stopIconRes = array.getResourceId(R.styleable.PlayButton_stop, 0);
        status = array.getInt(R.styleable.PlayButton_status, 0);

        array.recycle();
        applyStatus();
    }

    public XYPlayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XYPlayButton(Context context) {
        this(context, null);
    }

    public final void applyStatus() {
        // A status other than 0 or 1 leaves both the field and the background unchanged.
        switch (status) {
            case 0:
                showStopState();
                break;
            case 1:
                showStartState();
                break;
        }
    }

    public final void showStartState() {
        status = 1;
        setBackgroundResource(startIconRes);
    }


    public final void showStopState() {
        status = 0;
        setBackgroundResource(stopIconRes);
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

}

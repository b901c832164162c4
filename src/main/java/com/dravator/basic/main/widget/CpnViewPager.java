/*
 * ViewPager whose touch handling catches IllegalArgumentException from the superclass, prints it
 * and reports the event as unhandled. With setShouldInterceptTouchEvent(true), it also takes any
 * move that drifts farther horizontally than vertically from the last down point.
 */
package com.dravator.basic.main.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CpnViewPager extends ViewPager {

    public float lastDownY;
    public float lastDownX;
    /**
     * Off by default; set through setShouldInterceptTouchEvent.
     */
    public boolean interceptTouchEnabled = false;

    public CpnViewPager(@NonNull Context context) {
        super(context);
    }

    public CpnViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When interception is off, the superclass decides; control falls through to the manual
        // check below only if it throws.
        if (!interceptTouchEnabled) {
            try {
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownX = event.getX();
                lastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = event.getX() - lastDownX;
                float offsetY = event.getY() - lastDownY;
                // Example: a down at (0,0) then a move to (12,5) takes the gesture; a move to
                // (5,12) leaves it to the superclass.
                if (Math.abs(offsetX) > Math.abs(offsetY)) {
                    return true;
                }
                break;
        }

        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return false;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A caught exception drops this event by returning false.
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 是否主动拦截横向滑动
     */
    public void setShouldInterceptTouchEvent(boolean enable) {
        this.interceptTouchEnabled = enable;
    }
}

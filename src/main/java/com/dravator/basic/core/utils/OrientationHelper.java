/*
 * Follows the device's physical orientation through an OrientationEventListener and turns it into
 * setRequestedOrientation calls on a weakly held Activity. It keeps a state of 0 for portrait, 1
 * for landscape or 2 for reverse landscape. The constructor seeds that state from the current
 * display rotation and then starts the listener. resetPortrait forces portrait and raises
 * clickTriggered, which makes the listener hold that state until the sensor itself reports
 * portrait; pendingSwitch and flagPending track this hand-off. The autoRotate, locked and
 * fullScreen fields gate whether and how the sensor callback acts.
 */
package com.dravator.basic.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.utils.OrientationOption;

import java.lang.ref.WeakReference;

/**
 * 重力感应屏幕方向助手
 * 统一管理：方向切换、状态机
 */

public class OrientationHelper {

    public static final String TAG = "p1";
    public OrientationEventListener orientationListener;
    //当前请求方向
    public int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    //重力感应状态：0竖屏，1横屏（正向），2横屏（反向）
    public int orientationState = 0;

    //设备重力感应点击标志
    public boolean clickTriggered = false;
    public boolean flagPending = false;
    public boolean pendingSwitch;

    //重力感应注销标志，true:开启重力感应，false：关闭
    public boolean orientationEnabled = true;

    //重力感应开关
    public boolean autoRotate = true;
    //重力感应锁屏开关
    public boolean locked = false;
    //是否全屏状态
    public boolean fullScreen = false;

    public OrientationOption orientationOption;
    public WeakReference<Activity> activityRef;

    public OrientationHelper(Activity activity) {
        this(activity, null);
    }

    public OrientationHelper(Activity activity, OrientationOption orientationOption) {
        activityRef = new WeakReference<>(activity);
        if (orientationOption == null) {
            this.orientationOption = new OrientationOption();
        } else {
            this.orientationOption = orientationOption;
        }
        initOrientationState(activity);
        startOrientationListener();
    }

    public int getCurrentOrientationState() {
        return orientationState;
    }

    public void startOrientationListener() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        final Context appContext = activity.getApplicationContext();
        // The listener is built on the application context. The Activity is reached only through
        // activityRef when an orientation is requested.
        orientationListener = new OrientationEventListener(appContext) {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onOrientationChanged(int orientation) {
                //系统开关关闭，非全屏，监听无效
                if (Settings.System.getInt(appContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 1 && autoRotate && !(fullScreen && getCurrentOrientationState() != 0)) {
                    // Reached when the system auto-rotate setting is off and autoRotate is true,
                    // unless fullScreen is set and the state is landscape. Setting autoRotate to
                    // false makes the callback ignore the system setting.
                    return;
                }

                if (locked) {
                    return;
                }
                // The portrait band wraps around 0. It covers angles from 0 up to the option's
                // portrait start, and angles from its portrait end upward.
                if ((orientation >= 0 && orientation <= orientationOption.getNormalPortraitAngleStart()) || orientation >= orientationOption.getNormalPortraitAngleEnd()) {
                    // After resetPortrait, a portrait reading while the state is 0 or flagPending
                    // is set completes the hand-off. clickTriggered is cleared so later landscape
                    // readings rotate the screen again, and pendingSwitch is raised.
                    if (clickTriggered) {
                        //竖屏点击后处理标识
                        if (orientationState <= 0 || flagPending) {
                            pendingSwitch = true;
                            clickTriggered = false;
                            orientationState = 0;
                        } else {
                            return;
                        }
                    } else {
                        if (getCurrentOrientationState() <= 0) {
                            return;
                        }
                        // In full screen, a portrait reading neither requests portrait nor changes
                        // the state, so the landscape state is kept.
                        if (!fullScreen) {
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            requestOrientation(requestedOrientation);
                            orientationState = 0;
                        }
                        clickTriggered = false;
                    }
                } else if (orientation >= orientationOption.getNormalLandAngleStart() && orientation <= orientationOption.getNormalLandAngleEnd()) {
                    // While clickTriggered is set, a landscape reading updates the state only when
                    // the state already matches or pendingSwitch is set. Otherwise the reading is
                    // ignored and the forced portrait stays.
                    if (clickTriggered) {
                        //横屏（正向）点击后处理标识
                        if (orientationState == 1 || pendingSwitch) {
                            flagPending = true;
                            clickTriggered = false;
                            orientationState = 1;
                        } else {
                            return;
                        }
                    } else {
                        // Already landscape, so repeated callbacks in the same band do not request
                        // the orientation again.
                        if (getCurrentOrientationState() == 1) {
                            return;
                        }
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        requestOrientation(requestedOrientation);
                        orientationState = 1;
                        clickTriggered = false;
                    }
                } else if (orientation > orientationOption.getReverseLandAngleStart() && orientation < orientationOption.getReverseLandAngleEnd()) {
                    //横屏（反向）点击后处理标识
                    if (clickTriggered) {
                        // Same rules as the forward landscape branch. The bounds of this band are
                        // exclusive, unlike the forward one.
                        if (orientationState == 2 || pendingSwitch) {
                            flagPending = true;
                            clickTriggered = false;
                            orientationState = 2;
                        } else {
                            return;
                        }
                    } else {
                        if (getCurrentOrientationState() == 2) {
                            return;
                        }
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        requestOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        orientationState = 2;
                        clickTriggered = false;
                    }
                }
            }
        };
        orientationListener.enable();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public int resetPortrait() {
        // Acts only from a landscape state, and returning 0 means no change was requested.
        // pendingSwitch is cleared so both landscape branches ignore readings until the sensor
        // passes through portrait.
        if (orientationState > 0) {
            // 标记为点击切换，等待重力感应回到竖屏后再清除
            clickTriggered = true;

            // 切换到竖屏
            requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientationState = 0;
            pendingSwitch = false;
            //返回延迟时间（毫秒）
            return 500;
        }
        return 0;
    }

    public final void initOrientationState(Activity activity) {
        // Runs only while the state is still 0, which holds at construction. ROTATION_0 maps to
        // portrait and ROTATION_270 to reverse landscape. ROTATION_90 and ROTATION_180 both map to
        // state 1.
        if (orientationState == 0) {
            int orientation = activity.getWindowManager().getDefaultDisplay().getRotation();
            if (orientation == Surface.ROTATION_0) {
                orientationState = 0;
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (orientation == Surface.ROTATION_270) {
                orientationState = 2;
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else {
                orientationState = 1;
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
    }

    //设置是否启用方向感应
    public void setOrientationEnabled(boolean enabled) {
        // Toggles the listener that startOrientationListener created. orientationEnabled is only
        // recorded here, and the sensor callback does not read it.
        orientationEnabled = enabled;
        if (orientationEnabled) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    //设置方向状态
    public void setOrientationState(int state) {
        // Changes the state without requesting any orientation. The sensor callback compares
        // readings against this state to decide whether to rotate.
        orientationState = state;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public final void requestOrientation(int orientation) {
        // If the Activity has been collected, the request does nothing.
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        try {
            activity.setRequestedOrientation(orientation);
        } catch (IllegalStateException e) {
            // An IllegalStateException from setRequestedOrientation is swallowed. On API 26 and 27
            // it is logged under TAG; on other levels its stack trace is printed.
            if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.O) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1)) {
                Log.e(TAG, "setRequestedOrientation: " + e);
            } else {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Follows the device's physical tilt and switches an Activity between portrait, landscape and
 * reverse landscape by calling setRequestedOrientation. The constructor reads the display's
 * current rotation into mIsLand and mScreenType. init then registers an OrientationEventListener
 * whose callback sorts each sensor angle into one of three ranges taken from OrientationOption.
 * resolveByClick and backToProtVideo change orientation on demand and raise mClick; while it is
 * set, matching sensor readings only update the click flags and mIsLand instead of rotating again.
 * The Activity is held weakly, so requests are dropped once it has been collected, and
 * releaseListener or setEnable(false) stops the callbacks.
 */
package net.dravator.miniprogram.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;

import java.lang.ref.WeakReference;

/**
 * 重力感应的工具类
 */

public class MPOrientationUtils {
    private static final String TAG = "MPOrientationUtils";

    private WeakReference<Activity> mActivity;

    private OrientationOption mOrientationOption;

    //横竖屏类型，当前是不是横屏
    private int mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Holds one of the LAND_TYPE_* constants. The listener compares it with the range of each new
     * angle and only requests a change when the two differ.
     */
    private int mIsLand = LAND_TYPE_NULL;

    //是否点击进入销毁后会出现重力旋转
    private boolean mClick = false;

    //是否点击横着进入的
    private boolean mClickLand = false;

    //是否点击竖着进入的
    private boolean mClickPort = false;

    //设置是否旋转
    private boolean mEnable = true;

    //系统是否允许自动旋转
    private boolean mRotateWithSystem = true;

    /**
     * Created in init. It stays null if the Activity was already gone at that point, in which case
     * releaseListener does nothing.
     */
    private OrientationEventListener mOrientationEventListener;

    /**
     * When true, the listener returns before looking at the angle, so orientation is frozen and
     * the click flags are left untouched.
     */
    private boolean mIsPause = false;

    /**
     * When true, tilting to portrait while in landscape does not request portrait. The listener
     * also keeps running while in landscape even if system auto-rotate is off.
     */
    private boolean mIsOnlyRotateLand = false;

    //反正横屏
    public static final int LAND_TYPE_REVERSE = 2;

    //正常横屏
    public static final int LAND_TYPE_NORMAL = 1;


    //当前的横竖屏
    public static final int LAND_TYPE_NULL = 0;

    //设置横竖屏切换动画时间
    private static final int ORIENTATION_ANIMATION_TIME = 500;

    /**
     * @param activity 传入的上下文
     */
    public MPOrientationUtils(Activity activity) {
        this(activity, null);
    }


    /**
     * @param activity 传入的上下文
     * @param option   Orientation配置
     */
    public MPOrientationUtils(Activity activity, OrientationOption option) {
        mActivity = new WeakReference<>(activity);
        // A null option makes the instance use the default angle ranges.
        if (option == null) {
            mOrientationOption = new OrientationOption();
        } else {
            mOrientationOption = option;
        }
        // Seeds mIsLand from the real display rotation before the listener starts, so the first
        // reading is compared against the actual screen state.
        initGravity(activity);
        init();
    }

    /**
     * Maps the display rotation to state: ROTATION_0 gives portrait, ROTATION_270 gives reverse
     * landscape, and ROTATION_90 and ROTATION_180 both fall to the else branch as normal
     * landscape. From the constructor the guard always passes, because mIsLand starts at
     * LAND_TYPE_NULL.
     */
    private void initGravity(Activity activity) {
        if (mIsLand == LAND_TYPE_NULL) {
            int rotate = activity.getWindowManager().getDefaultDisplay().getRotation();
            if (rotate == Surface.ROTATION_0) {
                //竖屏
                mIsLand = LAND_TYPE_NULL;
                mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (rotate == Surface.ROTATION_270) {
                //反向横屏
                mIsLand = LAND_TYPE_REVERSE;
                mScreenType = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else {
                //正常横屏
                mIsLand = LAND_TYPE_NORMAL;
                mScreenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
    }

    /**
     * Does nothing once the Activity has been collected. An IllegalStateException is caught and
     * only logged, with Log.e on API levels 26 and 27 and a stack trace elsewhere, so callers
     * still update their state fields after a failed request.
     */
    private void setRequestedOrientation(int requestedOrientation) {
        Activity activity = mActivity.get();
        if (activity == null) return;
        try {
            activity.setRequestedOrientation(requestedOrientation);
        } catch (IllegalStateException e) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                Log.e(TAG, "setRequestedOrientation: " + e);
            } else {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the listener on the application context so the callback does not hold the Activity,
     * and enables it straight away.
     */
    public void init() {
        Activity activity = mActivity.get();
        if (activity == null) return;
        final Context context = activity.getApplicationContext();
        mOrientationEventListener = new OrientationEventListener(context) {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onOrientationChanged(int rotateOrientation) {
                // The callback acts in three cases: system auto-rotate is on
                // (ACCELEROMETER_ROTATION equals 1, read as 0 when missing), mRotateWithSystem is
                // false, or only-landscape mode is set while the screen is in landscape. Otherwise
                // every reading is ignored.
                if ((Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) || !mRotateWithSystem || (mIsOnlyRotateLand && getIsLand() != LAND_TYPE_NULL)) {
                    if (mIsPause) {
                        return;
                    }
                    // With the defaults, portrait covers 0..30 plus 330 and above. A flat device
                    // reports -1, which fails this test and both landscape tests, so it changes
                    // nothing. Angles between the ranges, such as 100 or 320, also leave the state
                    // as it is.
                    if ((rotateOrientation >= 0 && rotateOrientation <= mOrientationOption.getNormalPortraitAngleStart()) || (rotateOrientation >= mOrientationOption.getNormalPortraitAngleEnd())) {
                        // In click mode, a portrait reading is skipped when the screen is
                        // landscape and mClickLand is false, and mClick stays set. Otherwise the
                        // reading marks mClickPort and records portrait without requesting any
                        // rotation.
                        if (mClick) {
                            if (mIsLand > LAND_TYPE_NULL && !mClickLand) {
                                return;
                            }
                            mClickPort = true;
                            mClick = false;
                            mIsLand = LAND_TYPE_NULL;
                            return;
                        }
                        // Outside click mode, leaving landscape requests portrait unless
                        // only-landscape mode is on. mClick is cleared in both cases.
                        if (mIsLand > LAND_TYPE_NULL) {
                            if(!mIsOnlyRotateLand){
                                mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                mIsLand = LAND_TYPE_NULL;
                            }
                            mClick = false;
                            return;
                        }
                    } else if (rotateOrientation >= mOrientationOption.getNormalLandAngleStart()
                        && rotateOrientation <= mOrientationOption.getNormalLandAngleEnd()) {
                        // Normal landscape is 230..310 inclusive by default. In click mode the
                        // reading is consumed without rotating. It is skipped when the state is
                        // not normal landscape and mClickPort is false; otherwise it marks
                        // mClickLand and records normal landscape.
                        if (mClick) {
                            if (mIsLand != LAND_TYPE_NORMAL && !mClickPort) {
                                return;
                            }
                            mClickLand = true;
                            mClick = false;
                            mIsLand = LAND_TYPE_NORMAL;
                            return;
                        }
                        // This branch also switches directly from reverse to normal landscape. For
                        // example, an angle of 270 while mIsLand is 2 requests
                        // SCREEN_ORIENTATION_LANDSCAPE.
                        if (mIsLand != LAND_TYPE_NORMAL) {
                            mScreenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            mIsLand = LAND_TYPE_NORMAL;
                            mClick = false;
                            return;
                        }
                    } else if (rotateOrientation > mOrientationOption.getReverseLandAngleStart()
                        && rotateOrientation < mOrientationOption.getReverseLandAngleEnd()) {
                        // Reverse landscape uses open bounds, 31..94 with the defaults, so exactly
                        // 30 counts only as portrait. Click handling mirrors the normal landscape
                        // branch, with LAND_TYPE_REVERSE as the recorded state.
                        if (mClick) {
                            if (mIsLand != LAND_TYPE_REVERSE && !mClickPort) {

                                return;
                            }
                            mClickLand = true;
                            mClick = false;
                            mIsLand = LAND_TYPE_REVERSE;
                            return;
                        }


                        if (mIsLand != LAND_TYPE_REVERSE) {
                            mScreenType = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            mIsLand = LAND_TYPE_REVERSE;
                            mClick = false;
                        }

                    }

                    return;

                }
            }
        };
        mOrientationEventListener.enable();
    }

    /**
     * 旋转屏幕
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void resolveByClick() {
        // Does nothing while in portrait, so mClick is only ever raised from landscape.
        if (mIsLand == LAND_TYPE_NULL) {
            return;
        }

        mClick = true;
        Activity activity = mActivity.get();
        if (activity == null) return;
        if (mIsLand == LAND_TYPE_NULL) {
            int newOrientation = activity.getRequestedOrientation();
            if (ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE == newOrientation) {
                mScreenType = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else {
                mScreenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            setRequestedOrientation(mScreenType);
            mIsLand = LAND_TYPE_NORMAL;
            mClickLand = false;
        } else {
            // From landscape this requests portrait and clears mClickPort, while mClick stays
            // true. For example, tapping while the device is held at 270 degrees gives portrait;
            // later readings near 270 reach the landscape branch with mIsLand 0 and mClickPort
            // false, so they are skipped rather than rotating back.
            mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mIsLand = LAND_TYPE_NULL;
            mClickPort = false;
        }
    }

    /**
     * 返回竖屏
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public int backToProtVideo() {
        // Returns ORIENTATION_ANIMATION_TIME (500) after requesting portrait from landscape, so
        // the caller can wait for the rotation. Returns 0 when already in portrait and nothing was
        // requested. Unlike resolveByClick, it leaves mScreenType unchanged.
        if (mIsLand > LAND_TYPE_NULL) {
            mClick = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mIsLand = LAND_TYPE_NULL;
            mClickPort = false;
            return ORIENTATION_ANIMATION_TIME;
        } else {
            return 0;
        }

    }

    /**
     * 销毁重力感应
     */
    public void releaseListener() {
        // Only disables the listener; setEnable(true) turns the same listener back on.
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }

    /**
     * 配置参数
     * 单位 度
     */
    public class OrientationOption {

        //横屏范围配置 230~310
        private int mNormalLandAngleStart;
        private int mNormalLandAngleEnd;

        //竖屏范围配置 330~30
        private int mNormalPortraitAngleStart;
        /**
         * The portrait end acts as a lower bound, so any angle at or above it counts as portrait.
         * The portrait start is the upper bound of the range that begins at 0.
         */
        private int mNormalPortraitAngleEnd;

        //反向横屏范围配置 30~95
        private int mReverseLandAngleStart;
        private int mReverseLandAngleEnd;

        /**
         * The defaults in degrees are: normal landscape 230..310, portrait 0..30 plus 330 and
         * above, and reverse landscape strictly between 30 and 95. Because this is an inner class,
         * creating one requires an MPOrientationUtils instance.
         */
        public OrientationOption() {
            mNormalLandAngleStart = 230;
            mNormalLandAngleEnd = 310;
            mNormalPortraitAngleStart = 30;
            mNormalPortraitAngleEnd = 330;
            mReverseLandAngleStart = 30;
            mReverseLandAngleEnd = 95;
        }

        public int getNormalLandAngleStart() {
            return mNormalLandAngleStart;
        }

        public int getNormalLandAngleEnd() {
            return mNormalLandAngleEnd;
        }

        public int getNormalPortraitAngleStart() {
            return mNormalPortraitAngleStart;
        }

        public int getNormalPortraitAngleEnd() {
            return mNormalPortraitAngleEnd;
        }

        public int getReverseLandAngleStart() {
            return mReverseLandAngleStart;
        }

        public int getReverseLandAngleEnd() {
            return mReverseLandAngleEnd;
        }

        public void setNormalLandAngleStart(int normalLandAngleStart) {
            mNormalLandAngleStart = normalLandAngleStart;
        }

        public void setNormalLandAngleEnd(int normalLandAngleEnd) {
            mNormalLandAngleEnd = normalLandAngleEnd;
        }

        public void setNormalPortraitAngleStart(int normalPortraitAngleStart) {
            mNormalPortraitAngleStart = normalPortraitAngleStart;
        }

        public void setNormalPortraitAngleEnd(int normalPortraitAngleEnd) {
            mNormalPortraitAngleEnd = normalPortraitAngleEnd;
        }

        public void setReverseLandAngleStart(int reverseLandAngleStart) {
            mReverseLandAngleStart = reverseLandAngleStart;
        }

        public void setReverseLandAngleEnd(int reverseLandAngleEnd) {
            mReverseLandAngleEnd = reverseLandAngleEnd;
        }
    }

    public OrientationOption getOrientationOption() {
        return mOrientationOption;
    }

    /**
     * The listener reads this option on every callback, so a replacement takes effect with the
     * next reading.
     */
    public void setOrientationOption(OrientationOption orientationOption) {
        mOrientationOption = orientationOption;
    }

    public boolean isEnable() {
        return mEnable;
    }

    /**
     * Calls the listener directly, so this must follow an init that created one.
     */
    public void setEnable(boolean enable) {
        mEnable = enable;
        if (mEnable) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }
    }

    public boolean isRotateWithSystem() {
        return mRotateWithSystem;
    }

    /**
     * When false, the listener runs regardless of the system auto-rotate setting.
     */
    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    public boolean isPause() {
        return mIsPause;
    }

    public void setIsPause(boolean isPause) {
        mIsPause = isPause;
    }

    public boolean isClickLand() {
        return mClickLand;
    }

    public void setClickLand(boolean clickLand) {
        mClickLand = clickLand;
    }

    public boolean isClickPort() {
        return mClickPort;
    }

    public void setClickPort(boolean clickPort) {
        mClickPort = clickPort;
    }

    public int getScreenType() {
        return mScreenType;
    }

    public void setScreenType(int screenType) {
        mScreenType = screenType;
    }

    public boolean isOnlyRotateLand() {
        return mIsOnlyRotateLand;
    }

    public void setOnlyRotateLand(boolean onlyRotateLand) {
        mIsOnlyRotateLand = onlyRotateLand;
    }

    public boolean isClick() {
        return mClick;
    }

    public void setClick(boolean click) {
        mClick = click;
    }

    public int getIsLand() {
        return mIsLand;
    }

    /**
     * Overrides the tracked state without rotating; later angles are compared against this value.
     */
    public void setIsLand(int isLand) {
        mIsLand = isLand;
    }
}

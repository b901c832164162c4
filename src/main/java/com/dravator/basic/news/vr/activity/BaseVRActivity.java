/*
 * Base for full-screen activities that show VR content through MDVRLibrary. onCreate hides the
 * title and action bar, sets the subclass's layout, asks the subclass for the library and only
 * then calls init, so init can use both. Resume, pause, destroy and orientation changes are
 * forwarded to that library. attachBaseContext rescales fonts from the screen's physical density
 * and an optional elder mode before any resources are read. startCameraAnimation and the planet
 * methods animate the library's camera between a top-down view and the default one.
 */
package com.dravator.basic.news.vr.activity;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.asha.vrlib.MDVRLibrary;
import com.dravator.basic.common.utils.SpUtils;

import java.util.LinkedList;
import java.util.List;

import com.asha.vrlib.model.MDPosition;

import app.helper.AppFeatureSwitch;

import com.asha.vrlib.model.MDMutablePosition;
import com.asha.vrlib.MDDirectorCamUpdate;
import com.asha.vrlib.plugins.MDAbsPlugin;

public abstract class BaseVRActivity extends AppCompatActivity {

    private static final String TAG = "BaseVRActivity";
    public static final int MESSAGE_SHOW_PROGRESS = 1;
    public static final int MESSAGE_TOUCH_MENU = 3;
    public static final int MESSAGE_START_COUNTDOWN = 4;
    public static final int MESSAGE_PLAY_NEXT = 5;

    /**
     * Labels for numeric mode values, filled once in the static block below.
     */
    private static final SparseArray<String> sDisplayMode = new SparseArray<>();
    private static final SparseArray<String> sInteractiveMode = new SparseArray<>();
    private static final SparseArray<String> sProjectionMode = new SparseArray<>();
    private static final SparseArray<String> sAntiDistortion = new SparseArray<>();
    private static final SparseArray<String> sPitchFilter = new SparseArray<>();
    private static final SparseArray<String> sFlingEnabled = new SparseArray<>();


    static {

        sDisplayMode.put(101, "NORMAL");
        sDisplayMode.put(102, "GLASS");

        // control mode
        sInteractiveMode.put(1, "MOTION");
        sInteractiveMode.put(2, "TOUCH");
        sInteractiveMode.put(3, "M & T");
        sInteractiveMode.put(4, "CARDBOARD M");
        sInteractiveMode.put(5, "CARDBOARD M&T");

        // projection mode
        sProjectionMode.put(201, "SPHERE");
        sProjectionMode.put(202, "DOME 180");
        sProjectionMode.put(203, "DOME 230");
        sProjectionMode.put(204, "DOME 180 UPPER");
        sProjectionMode.put(205, "DOME 230 UPPER");
        sProjectionMode.put(212, "STEREO H SPHERE");
        sProjectionMode.put(213, "STEREO V SPHERE");

        sProjectionMode.put(207, "PLANE FIT");
        sProjectionMode.put(208, "PLANE CROP");
        sProjectionMode.put(209, "PLANE FULL");

        sProjectionMode.put(210, "MULTI FISH EYE HORIZONTAL");
        sProjectionMode.put(211, "MULTI FISH EYE VERTICAL");
        sProjectionMode.put(9611, "CUSTOM MULTI FISH EYE");

        sAntiDistortion.put(1, "ANTI-ENABLE");
        sAntiDistortion.put(0, "ANTI-DISABLE");

        sPitchFilter.put(1, "FILTER PITCH");
        sPitchFilter.put(0, "FILTER NOP");

        sFlingEnabled.put(1, "FLING ENABLED");
        sFlingEnabled.put(0, "FLING DISABLED");
    }

    public int mCurrentBufferPercentage = 0;
    public MDVRLibrary mVRLibrary;
    public boolean isDragging;

    private ValueAnimator animator;

    /**
     * Starts the given activity class with the uri as intent data, which getUri reads back.
     */
    private static void start(Context context, Uri uri, Class<? extends Activity> clazz) {
        Intent i = new Intent(context, clazz);
        i.setData(uri);
        context.startActivity(i);
    }

    /**
     * Called once from onCreate after the layout is set. Every lifecycle forward uses the result,
     * so it must not be null.
     */
    public abstract MDVRLibrary createVRLibrary();

    /**
     * Created during construction, holding this activity.
     */
    private MDVRLibrary.IImageLoadProvider mAndroidProvider = new AndroidProvider(this);

    private List<MDAbsPlugin> plugins = new LinkedList<>();

    private MDPosition logoPosition = MDMutablePosition.newInstance().setZ(-8).setYaw(-90);

    private MDPosition[] positions = {
            MDPosition.newInstance().setZ(-8).setYaw(-45), //0
            MDPosition.newInstance().setZ(-18).setYaw(15).setPitch(15),
            MDPosition.newInstance().setZ(-10).setYaw(-10).setPitch(-15),
            MDPosition.newInstance().setZ(-10).setYaw(30).setPitch(30),
            MDPosition.newInstance().setZ(-10).setYaw(-30).setPitch(-30),
            MDPosition.newInstance().setZ(-5).setYaw(30).setPitch(60),
            MDPosition.newInstance().setZ(-3).setYaw(15).setPitch(-45),
            MDPosition.newInstance().setZ(-3).setYaw(15).setPitch(-45).setRoll(45),
            MDPosition.newInstance().setZ(-3).setYaw(0).setPitch(90),
    };

    @Override
    public void attachBaseContext(Context newBase) {
        float densityScale;
        float userScale;
        // The physical scale is the mean of xdpi and ydpi over 160, divided by the logical
        // density, clamped to 0.85 to 1.1 and multiplied by 1.08. Example: xdpi and ydpi of 440
        // with density 2.75 give 2.75 / 2.75 = 1.0, so the scale is 1.08. Any failure, or a
        // density of 0 or below, gives 1.0.
        try {
            DisplayMetrics dm = newBase.getResources().getDisplayMetrics();
            // 偏差大手机用屏幕 dpi/density 识别
            float dpi = 160f;
            float xDpi = dm.xdpi;
            float yDpi = dm.ydpi;
            float physicalDpi = (xDpi + yDpi) / 2f;
            float densityScaleRaw = physicalDpi / dpi;
            float logicalDensity = dm.density;
            if (logicalDensity > 0) {
                densityScale = densityScaleRaw / logicalDensity;
                densityScale = Math.max(0.85f, Math.min(1.1f, densityScale));
                densityScale = densityScale * 1.08f;
            } else {
                densityScale = 1.0f;
            }
        } catch (Throwable ignore) {
            densityScale = 1.0f;
        }
        // Elder mode multiplies by 1.15 when the stored KEY_AGING_VERSION flag is set, so the
        // example becomes 1.08 × 1.15 = 1.242. The result replaces the configuration's font scale
        // rather than multiplying it.
        if (AppFeatureSwitch.isNeedElderMode()) {
            boolean isAgingVersion = SpUtils.getBoolean(newBase, "KEY_AGING_VERSION", false);
            userScale = isAgingVersion ? 1.15f : 1.0f;
        } else {
            userScale = 1.0f;
        }
        float finalScale = densityScale * userScale;
        Configuration newConfig = newBase.getResources().getConfiguration();
        newConfig.fontScale = finalScale;
        // The wrapped context carries the new font scale, so resource lookups in this activity use
        // it.
        Context updatedContext = newBase.createConfigurationContext(newConfig);
        super.attachBaseContext(updatedContext);
    }

    /**
     * Subclass setup, run at the end of onCreate.
     */
    public abstract void init();

    /**
     * Layout set as content in onCreate. It must contain the progress view that busy and
     * cancelBusy toggle.
     */
    public abstract int layoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        if (null != getSupportActionBar()) {
            getSupportActionBar().hide();
        }

        // Order matters: the layout exists before the library is created, and both exist before
        // init.
        setContentView(layoutId());
        mVRLibrary = createVRLibrary();

        init();

        List<Bitmap> bitmaps = new LinkedList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVRLibrary.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mVRLibrary.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVRLibrary.onDestroy();
    }

    public MDVRLibrary getVRLibrary() {
        return mVRLibrary;
    }

    /**
     * Holds the activity it was created with.
     */
    public class AndroidProvider implements MDVRLibrary.IImageLoadProvider {

        public Activity activity;

        public AndroidProvider(Activity activity) {
            this.activity = activity;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mVRLibrary.onOrientationChanged(this);
    }

    /**
     * A running camera animation is cancelled first, so two animators never write the camera at
     * once. Each update reads and casts all five named values, so the holders must cover near,
     * eyeZ, pitch, yaw and roll.
     */
    public void startCameraAnimation(final MDDirectorCamUpdate camera, PropertyValuesHolder... values) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofPropertyValuesHolder(values);
        // Each camera animation lasts two seconds.
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float near = (float) animation.getAnimatedValue("near");
                float eyeZ = (float) animation.getAnimatedValue("eyeZ");
                float pitch = (float) animation.getAnimatedValue("pitch");
                float yaw = (float) animation.getAnimatedValue("yaw");
                float roll = (float) animation.getAnimatedValue("roll");
                camera.setEyeZ(eyeZ).setNear(near).setPitch(pitch).setYaw(yaw).setRoll(roll);
            }
        });
        animator.start();
    }

    /**
     * Animates from wherever the camera is now to near -0.5, eyeZ 18, pitch 90, yaw 90 and roll 0.
     * Starting from the current values lets a reversal midway continue without a jump.
     */
    public void addPlanetMoudle() {
        final MDDirectorCamUpdate camera = getVRLibrary().updateCamera();
        startCameraAnimation(camera,
                PropertyValuesHolder.ofFloat("near", camera.getNear(), -.5f),
                PropertyValuesHolder.ofFloat("eyeZ", camera.getEyeZ(), 18f),
                PropertyValuesHolder.ofFloat("pitch", camera.getPitch(), 90f),
                PropertyValuesHolder.ofFloat("yaw", camera.getYaw(), 90f),
                PropertyValuesHolder.ofFloat("roll", camera.getRoll(), 0f));
    }

    /**
     * Animates every camera value back to 0 from its current state, undoing addPlanetMoudle.
     */
    public void delPlanetMoudle() {
        final MDDirectorCamUpdate camera = getVRLibrary().updateCamera();
        startCameraAnimation(camera,
                PropertyValuesHolder.ofFloat("near", camera.getNear(), 0f),
                PropertyValuesHolder.ofFloat("eyeZ", camera.getEyeZ(), 0f),
                PropertyValuesHolder.ofFloat("pitch", camera.getPitch(), 0f),
                PropertyValuesHolder.ofFloat("yaw", camera.getYaw(), 0f),
                PropertyValuesHolder.ofFloat("roll", camera.getRoll(), 0f));
    }

    public void busy() {
        // Requires the layout to contain R.id.progress, since findViewById otherwise returns null.
        findViewById(com.dravator.basic.news.R.id.progress).setVisibility(View.VISIBLE);
    }

    public void cancelBusy() {
        findViewById(com.dravator.basic.news.R.id.progress).setVisibility(View.GONE);
    }

    public Uri getUri() {
        Intent intent = getIntent();
        // Returns null when the activity was started without a uri, for example by an intent not
        // built through start.
        if (null == intent || intent.getData() == null) {
            return null;
        }
        return intent.getData();
    }


}

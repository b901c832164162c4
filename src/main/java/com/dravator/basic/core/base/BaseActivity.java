/*
 * Base for activities backed by a presenter. Fonts are rescaled from the display's real DPI and
 * the elder-mode flag before the activity is built. onCreate then either relaunches the app when
 * the loader reports status -1, or sets up the status bar, night and gray modes, content view,
 * EventBus, a reflectively built presenter and finally initData. A float window is posted 100 ms
 * after resume and torn down on pause and destroy. The static exitPageTime, written by whichever
 * activity is last in the application's list, decides when an app open is recorded.
 */
package com.dravator.basic.core.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import api.ApiUrls;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.AdLoader;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.GrayscaleManager;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.utils.ReflectUtils;

import app.helper.AppFeatureSwitch;

import app.player.VideoManager;

import norlalio.AdvertExposureReporter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<T extends BasePresenter> extends BaseActivityKt implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared by all instances. Zero means unset; it is reset to 0 on every destroy.
     */
    private static long exitPageTime;
    protected View rootView;
    protected T presenter;
    protected Activity activity;
    protected Fragment mFragment;
    protected Context context;
    public long enterTime;
    protected int pageNum = 1;
    protected int pageSize = 10;
    /**
     * Created in onCreate, so it stays null when onCreate returns early for a relaunch.
     */
    private AdvertExposureReporter floatWindowManager;

    /**
     * Holds the activity weakly, so a posted task does not keep a finished activity reachable; run
     * does nothing once it has been collected.
     */
    public static class FloatWindowTask implements Runnable {

        public final WeakReference<BaseActivity<?>> activityRef;

        public FloatWindowTask(BaseActivity<?> activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            BaseActivity<?> activity = activityRef.get();
            if (activity != null) {
                activity.showFloatWindow();
            }

        }
    }

    /**
     * A single instance, so the removeCallbacks call in closeFloatWindow cancels exactly the task
     * posted by showFloatWindowDelay.
     */
    private final Runnable floatWindowRunnable = new FloatWindowTask(this);

    public boolean isSolemn() {
        return GrayscaleManager.getInstance().isPageGrayEnabled();
    }


    /**
     * 是否显示分享按钮
     */
    public void showShareButton(boolean show) {

    }


    public void showCommentView(String state, String newsId, String appName, String tips) {

    }

    @Override
    public void attachBaseContext(Context newBase) {
        float scale = 1.0f;
        // Any failure while reading the metrics leaves scale at 1.0; elder mode can still enlarge
        // it afterwards.
        try {
            DisplayMetrics m = newBase.getResources().getDisplayMetrics();
            float xDpi = m.xdpi;
            float yDpi = m.ydpi;
            float avgDpi = (xDpi + yDpi) / 2f;
            float density = m.density; // 160 为标准
            if (density > 0) {
                // Example: xdpi 420 and ydpi 400 give avg 410. With density 2.625, dpiRatio is
                // 410/160 = 2.5625 and the correction is 2.5625/2.625 ≈ 0.976, so scale ≈ 0.976 ×
                // 1.08 ≈ 1.054.
                float dpiRatio = avgDpi / 160f;
                float dpiCorrection = dpiRatio / density;
                // Clamps the correction to 0.85..1.1, so scale always lies between about 0.918 and
                // 1.188 before elder mode.
                dpiCorrection = Math.max(0.85f, Math.min(1.1f, dpiCorrection));
                scale = dpiCorrection * 1.08f;
            }
        } catch (Throwable ignored) {
        }
        if (AppFeatureSwitch.isNeedElderMode()) {
            boolean isElderModel = SpUtils.getBoolean(newBase, "KEY_AGING_VERSION", false);
            if (isElderModel) { // 适老化模式下放大字体
                // For example, 1.054 becomes about 1.212.
                scale *= 1.15f;
            }
        }

        Configuration configuration = newBase.getResources().getConfiguration();
        // Overwrites the font scale from the current configuration with the computed value. The
        // context built from it becomes the base context, so all resources of this activity use
        // that scale.
        configuration.fontScale = scale;
        Context context = newBase.createConfigurationContext(configuration);
        super.attachBaseContext(context);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        enterTime = System.currentTimeMillis();
        // Hook that runs before super.onCreate and before any content is set.
        setWindowStyle();
        super.onCreate(savedInstanceState);
        // Status -1 relaunches the app's launch intent with CLEAR_TOP and CLEAR_TASK, finishes
        // without animation and returns. context, presenter and floatWindowManager are then never
        // set for this instance.
        if (AdLoader.getInstance().getAppStatus() == -1) {
            Intent intent = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        context = this;
        activity = this;
        // Registered in the application's activity list and removed again in onDestroy. onResume
        // and onStop compare against getActivityLast.
        BaseApplication.instance().addActivity(this);
        if (fullScreen()) {
            StatusBarUtils.setFullScreen(this);
        } else {
            //设置状态栏颜色
            if (TextUtils.isEmpty(getStatusBarColor())) {
                StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.color_bg_ff_1d1d1e));
            } else {
                StatusBarUtils.setColor(this, DrawableUtils.parseColor(getStatusBarColor()));
            }
            if (DrawableUtils.isLightColor(StatusBarUtils.getColor(this))) {
                StatusBarUtils.setLightMode(this);
            } else {
                StatusBarUtils.setDarkMode(this);
            }
        }
        // Applied after the color setup and independent of fullScreen.
        if (NightModeManager.getInstance().isNightMode()) {
            StatusBarUtils.setNightMode(this);
        } else {
            StatusBarUtils.setDayMode(this);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (isSolemn()) {
            setGrayEffect();
        }
        // With view binding, rootView stays null, so the float window is never posted and no
        // callbacks are removed.
        if (!isUseViewBinding()) {
            rootView = LayoutInflater.from(context).inflate(getContentView(), null);
            setContentView(rootView);
        }
        floatWindowManager = new AdvertExposureReporter();
        if (isEventBus()) {
            // The check keeps a second register from throwing. onDestroy unregisters under the
            // same isEventBus condition.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        // The presenter is started before initData so that initData can use it.
        startPresenter();
        initData();
    }

    public void checkPermission(String... permissions) {
        List<String> permissionsList = new ArrayList<>();
        Collections.addAll(permissionsList, permissions);
        checkPermission(permissionsList);
    }

    public void checkPermission(List<String> permissions) {
        // A null or empty list does nothing, so neither onGranted nor a request happens.
        if (permissions == null) {
            return;
        }
        if (permissions.isEmpty()) {
            return;
        }
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.size() > 0) {
            // Only the denied permissions are requested, under request code 1001. When none are
            // denied, onGranted runs at once.
            requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), 1001);
        } else {
            // 拥有全部权限
            onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked, so every permission result is handled here. An empty
        // grantResults array calls neither onGranted nor onDenied.
        if (grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            if (deniedPermissions.isEmpty()) {
                // 已获得全部权限
                onGranted();
            } else {
                // 未获得权限
                onDenied(deniedPermissions);
            }
        }
    }

    public void onGranted() {}

    public void onDenied(List<String> deniedPermissions) {}

    public boolean hasPermission(String... permissions) {
        // A null or empty argument returns false. Otherwise true only if none of the permissions
        // is denied for the application context.
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(AppContextProvider.getContext(), permission) == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public String getStatusBarColor() {
        return null;
    }

    public void updateShareData(ShareInfo shareData) {
    }

    public boolean isEventBus() {
        return true;
    }

    public boolean fullScreen() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Cleanup also clears the shared ApiUrls.currentPageTag and resets exitPageTime to 0.
        // After that the next non-main activity's onResume records nothing, while a main activity
        // records an open.
        super.onDestroy();
        if (isEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
        closeFloatWindow();
        ApiUrls.currentPageTag = "";
        ClickUtils.clear();
        BaseApplication.instance().removeActivity(this);
        exitPageTime = 0;
        // Destroyed and nulled so the presenter does not outlive the activity.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    public void setWindowStyle() {
    }

    public boolean isUseViewBinding() {
        return false;
    }

    /**
     * 隐藏标题布局
     */
    public void hideTitleBar(boolean hide) {

    }

    public abstract int getContentView();

    public abstract void initData();

    @Keep
    @SuppressWarnings("unchecked")
    private void startPresenter() {
        try {
            Constructor constructor = ReflectUtils.reflectConstructor(getClass());
            if (constructor == null) {
                LogUtils2.error("BaseActivity reflect constructor error");
                return;
            }
            presenter = (T) constructor.newInstance(context, this);
            presenter.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGrayEffect() {
        GrayscaleManager.getInstance().applyGrayscale(getWindow());
    }


    public void setGrayEffect(Window window) {
        GrayscaleManager.getInstance().applyGrayscale(window);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes what showFloatWindow set up; onResume posts it again.
        if (isShowFloatWindow()) {
            clearScreenOn();
            closeFloatWindow();
        }
    }

    private void clearScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void closeFloatWindow() {
        if (rootView != null) {
            // Cancels a pending show first so the delayed task cannot reopen the window after it
            // is dismissed.
            rootView.removeCallbacks(floatWindowRunnable);
        }
        if (floatWindowManager != null) {
            floatWindowManager.dismiss();
        }
    }

    public void showFloatWindowDelay() {
        if (rootView != null && isShowFloatWindow()) {
            rootView.postDelayed(floatWindowRunnable, 100);
        }
    }

    public void showFloatWindow() {
        // floatWindowManager must be non-null, which onCreate ensures before any resume.
        floatWindowManager.show(this);
        addFloatWindowClickListener();
    }

    private void addFloatWindowClickListener() {
        // The screen is kept on only when a float view actually exists; onPause clears the flag
        // again.
        if (floatWindowManager.getFloatView() == null) {
            return;
        }
        keepScreenOn();
    }

    private void showAudioPlayer() {
    }

    public boolean isShowFloatWindow() {
        return true;
    }

    public boolean isBackPressed() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // VideoManager gets the first chance; the default back action runs only if it did not
        // handle the press and isBackPressed allows it.
        if (!VideoManager.handleBackPressed(this) && isBackPressed()) {
            super.onBackPressed();
        }
    }

    public boolean isTopActivity() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Reads the top activity of the most recent task and compares class hash codes. The result
        // is false when that class cannot be loaded.
        ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
        String cls = cn.getClassName();
        try {
            Class<?> mCls = Class.forName(cls);
            return mCls.hashCode() == getClass().hashCode();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isMainActivity() {
        return false;
    }

    /**
     * Catch-all subscriber, so EventBus can register every subclass even when it declares no
     * handler of its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        showFloatWindowDelay();
        // Only the last activity in the application's list counts. Main: records when unset or
        // more than 30 s have passed, e.g. stopped at 100 s and resumed at 145 s records and sets
        // 145 s. Other activities: stopped at 100 s and resumed at 120 s is 20 s ≤ 30 s, so
        // nothing is recorded; an unset value also records nothing.
        if (BaseApplication.instance().getActivityLast() == this) {
            if (isMainActivity()) {
                if (exitPageTime == 0 || System.currentTimeMillis() - exitPageTime > 30 * 1000) {
                    exitPageTime = System.currentTimeMillis();
                    AppStatisticUtils.getInstance().appOpenRecord();
                }
            } else {
                if (exitPageTime == 0 || System.currentTimeMillis() - exitPageTime <= 30 * 1000) {//如果程序退到后台后，超过30秒后再打开，计为一次新的启动
                    return;
                }
                exitPageTime = System.currentTimeMillis();
                AppStatisticUtils.getInstance().appOpenRecord();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Stores the time at which the app's last activity stopped, which onResume measures
            // against; any exception is ignored.
            if (BaseApplication.instance().getActivityLast() == this) {
                exitPageTime = System.currentTimeMillis();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void addFragment(int layId, Fragment fragment) {
        try {
            if (null == fragment || isFinishing()) {
                return;
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Hides the current fragment and then shows the target if it is already added, or adds
            // it into layId if not. Example: with A current, adding B hides A and adds B; calling
            // again with A hides B and shows A. commitAllowingStateLoss lets this run after state
            // is saved.
            if (fragment.isAdded()) {
                if (null != mFragment) {
                    ft.hide(mFragment).show(fragment);
                } else {
                    ft.show(fragment);
                }
            } else {
                if (null != mFragment) {
                    ft.hide(mFragment).add(layId, fragment);
                } else {
                    ft.add(layId, fragment);
                }
            }
            mFragment = fragment;
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtils2.error(e);
        }
    }

    /**
     * 停留页时，点击返回键，弹出弹框
     *
     * @param content 内容
     */
    public void showStopBackDialog(String neText, String niText, String content) {

    }


    public void replaceFragment(int layId, Fragment fragment) {
        try {
            if (null == fragment || isFinishing()) {
                return;
            }
            // mFragment changes before the commit; replace removes the container's other fragments
            // instead of hiding them.
            mFragment = fragment;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(layId, fragment);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtils2.error(e);
        }
    }

    public void hideFragment(Fragment fragment) {
        try {
            if (null == fragment || isFinishing()) {
                return;
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Leaves mFragment unchanged, so a later addFragment still hides whatever was current.
            ft.hide(fragment);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtils2.error(e);
        }
    }

    /**
     * With no focused view, show forces a toggle; hide acts only when a view has focus.
     */
    public void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}

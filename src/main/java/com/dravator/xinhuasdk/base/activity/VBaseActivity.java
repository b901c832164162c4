/*
 * Base activity that runs a fixed setup sequence in onCreate: signature check, optional grayscale,
 * swipe-back setup and EventBus registration happen first, then, only if initBundle accepts the
 * intent extras, window setup, ViewBinding inflation by reflection, content view, ButterKnife
 * binding, empty-load builder, initWidget and initData. Subclasses change behavior by overriding
 * these hooks rather than onCreate. The ViewBinding class is found from the subclass's generic
 * type arguments, so each concrete activity must name its binding class in its extends clause.
 * Back presses go to fragments first, then the fragment back stack, then finish.
 */
package com.dravator.xinhuasdk.base.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import butterknife.ButterKnife;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.base.fragment.BackHandlerHelper;
import com.dravator.xinhuasdk.base.swipeback.SwipeBackLayout;
import com.dravator.xinhuasdk.utils.DeviceUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.SignUtils;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;

import component.AppComponent;

import app.config.ConfigHolder;

import emptyload.EmptyLoadBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import lifecycle.ActivityContract;

import org.greenrobot.eventbus.ThreadMode;

import swipeback.SwipeBackHelper;

import toast.ToastUtils;

/**
 * Activity超类，所有Activity都直接或者间接继承该类
 */
public abstract class VBaseActivity<VB extends ViewBinding> extends RxAppCompatActivity implements ActivityContract {
    /**
     * Built in onCreate from getEmptyLoad after the content view is set; null before that.
     */
    public EmptyLoadBuilder emptyLoadService; //加载类
    /**
     * Inflated by getViewBinding; null if no binding class is found in the type hierarchy.
     */
    public VB binding;
    /**
     * Created in onCreate before the try block, so onPostCreate can use it even when later setup
     * failed.
     */
    public SwipeBackHelper swipeBackHelper;

    //设置页面灰色模式
    public boolean applyGrayMode() {
        // Gray mode is applied only when this returns true and the global ConfigHolder switch is
        // also enabled.
        return true;
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    public boolean useEventBus() {
        return true;
    }

    //提供ViewSwipeBack查找
    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        // Falls back to the swipe-back helper's lookup when the activity's own view tree has no
        // view with this id.
        if (view == null && swipeBackHelper != null) {
            return swipeBackHelper.findViewById(id);
        }

        return view;
    }

    /**
     * Valid only after onCreate has run initSwipeBack; before that swipeBackHelper is null.
     */
    public SwipeBackLayout getBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    public void setBackEnable(boolean enabled) {
        getBackLayout().setEnableGesture(enabled);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //检查包名签名
        checkPackageSign();

        // finish() inside checkPackageSign only schedules closing, so the remaining setup below
        // still runs after a mismatch.
        applyGrayEffectIfNeeded();

        //初始化滑动返回控件
        initSwipeBack();

        //注册EventBus
        registerEventBus();

        try {
            // initBundle receives null when the intent has no extras; returning false skips all
            // view setup and finishes.
            if (initBundle(getIntent().getExtras())) {
                initWindow();

                //修改View为ViewBinding的形式
                binding = getViewBinding();

                //设置content
                initContentView();

                //绑定到butterknife
                ButterKnife.bind(this);

                //初始化加载类
                emptyLoadService = getEmptyLoad();
                //初始化控件
                initWidget(savedInstanceState);
                //初始化数据
                initData(savedInstanceState);

            } else {
                //如果initBundle返回false,则不继续加载
                finish();
            }

        } catch (Exception e) {
            // Any setup exception, including reflection failures from getViewBinding, is
            // printed and the activity is finished.
            e.printStackTrace();
            finish();
        }

    }


    /**
     * VBaseBizActivity calls this before onCreate; this class itself never calls it.
     */
    public abstract void setupActivityComponent(AppComponent appComponent);

    /**
     * Shows the error through both toast utilities and closes the activity when the signature does
     * not match.
     */
    public final void checkPackageSign() {
        if (!validateSign()) {
            ToastUtils.show(getString(R.string.package_sign_error));
            HToast.show(getString(R.string.package_sign_error, getString(R.string.app_name)));
            finish();
        }
    }

    public final boolean validateSign() {
        // With no PACKAGE_SIGNATURES meta-data the check passes, so apps that do not set it skip
        // verification.
        String key = DeviceUtils.getMetaData(this, "PACKAGE_SIGNATURES");
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo;
            // Above Android 9 the signing-certificates API is used, older versions read the
            // signatures field; both digest the first signer and compare it with the meta-data
            // value.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                Signature[] signatures = packageInfo.signingInfo.getApkContentsSigners();
                String apkSign = SignUtils.digest(signatures[0].toCharsString());
                return apkSign.equals(key);
            } else {
                packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                Signature[] signatures = packageInfo.signatures;
                String apkSign = SignUtils.digest(signatures[0].toCharsString());
                return apkSign.equals(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup fails, which counts as a mismatch.
        return false;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Forwards to the swipe-back helper after the base class finishes post-create.
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }


    /**
     * 初始化窗口
     */
    public void initWindow() {
    }

    /**
     * 初始化滑动返回
     */
    public final void initSwipeBack() {
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.onActivityCreate();
    }

    public final void applyGrayEffectIfNeeded() {
        if (ConfigHolder.getInstance().isEnabled()) {
            if (applyGrayMode()) {
                setGrayEffect();
            }
        }
    }

    public void setGrayEffect() {
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 turns every color gray; the hardware layer draws the whole decor view
        // through this filter.
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(colorMatrixColorFilter);
        View decorView = getWindow().getDecorView();
        decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }


    /**
     * 初始化Bundle
     */
    public boolean initBundle(Bundle bundle) {
        // Default accepts any bundle, including null.
        return true;
    }

    /**
     * 注册EventBus
     */
    public final void registerEventBus() {
        // EventBus rejects a class with no @Subscribe method; onMessageEvent below supplies one.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化控件
     */
    public void initWidget(Bundle savedInstanceState) {

    }


    /**
     * Requires binding to be non-null; otherwise the exception is caught in onCreate and the
     * activity finishes.
     */
    public void initContentView() {
        setContentView(binding.getRoot());
    }

    /**
     * 初始化数据
     */
    public void initData(Bundle savedInstanceState) {

    }

    public EmptyLoadBuilder getEmptyLoad() {
        return EmptyLoadBuilder
                .newBuilder()
                .target(this)
                .reloadListener(new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        // Reload taps on the empty-load view go to onClickEmptyLayout, which does
                        // nothing unless overridden.
                        onClickEmptyLayout();
                    }
                }).build();
    }

    public void onClickEmptyLayout() {

    }


    /**
     * 直接返回上一个Fragment或Activity
     */
    @Override
    public void onBackPressed() {
        //如果当前是Fragment管理类
        if (BackHandlerHelper.handleBackPress(this)) {
            // A fragment consumed the press, so nothing else happens.
            return;
        }
        // When isBackPressed is false the press is ignored; otherwise the fragment back stack is
        // popped first and the activity closes only if nothing was popped.
        if (isBackPressed() && !getSupportFragmentManager().popBackStackImmediate()) {
            //如果无法回退Fragment，就关闭当前页面
            scrollToFinishActivity();
        }
    }

    /**
     * 是否点击后退
     */
    public boolean isBackPressed() {
        return true;
    }

    /**
     * Hook for how the activity closes; the default finishes immediately.
     */
    public void scrollToFinishActivity() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the registration condition in onCreate, so useEventBus should return the same
        // value for the activity's whole life.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Receives every event posted to the default bus, on the main thread, since every event is an
     * Object; subclasses override to react.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {

    }


    /**
     * 通过反射获得ViewBinding中的inflate方法，反射调用该方法
     */
    public VB getViewBinding() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Starts from the runtime class, so the search begins at the concrete subclass; returns
        // null when no binding class is found.
        Class<?> baseBindingClass = getBindingBaseClass(getClass());
        if (baseBindingClass == null) {
            return null;
        }
        // 获得ViewBinding中的inflate方法
        Method method = baseBindingClass.getDeclaredMethod("inflate", LayoutInflater.class);
        // 反射调用该方法
        return (VB) method.invoke(null, getLayoutInflater());
    }

    /**
     * Example: for MainActivity extends VBaseBizActivity<ActivityMainBinding, MainPresenter>, the
     * first argument ends with Binding and is returned. Type-variable arguments are skipped, and
     * the search climbs superclasses until it passes the top and returns null.
     */
    public final Class<?> getBindingBaseClass(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        // 获得当前类的泛型父类
        Type type = cls.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
            for (Type temp : actualTypeArguments) {
                if (temp instanceof Class) {
                    Class<?> tempClass = (Class<?>) temp;
                    // 如果名字以 Binding 结尾，便是需要的 ViewBinding 类型
                    if (tempClass.getName().endsWith("Binding")) {
                        return tempClass;
                    }
                }
            }
            // No argument matched at this level, so keep searching in the superclass.
            return getBindingBaseClass(cls.getSuperclass());
        }
        // 继续在父类中查找
        return getBindingBaseClass(cls.getSuperclass());
    }
}

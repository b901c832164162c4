/*
 * Application base class that builds an app-lifecycle delegate in attachBaseContext, then in
 * onCreate stores itself as the static instance, lets the delegate create the app component, and
 * runs init. init sets up toasts, Stetho, the X5 web view, empty-load page states, Bugly crash
 * reporting, an optional crash hint, a background-toast listener and a root warning, in that
 * order. Subclasses switch features on or off by overriding the boolean hooks. The static block
 * registers default pull-to-refresh header and footer factories once, when the class loads.
 * getAppComponent forwards to the delegate, so it only works after attachBaseContext.
 */
package com.dravator.xinhuasdk.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import app.AppComponentProvider;
import appcore.CrashHintManager;

import com.facebook.stetho.Stetho;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.WebView;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.base.delegate.AppDelegate;
import com.dravator.xinhuasdk.smartrefresh.footer.XHClassicsFooter;
import com.dravator.xinhuasdk.utils.DeviceUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.ErrorCallback;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.NoDataCallback;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.NoNetWorkCallback;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.ProgressCallback;

import component.AppComponent;

import emptyload.EmptyLoadBuilder;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import lifecycle.AppLifecycleDelegate;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

public class HBaseApplication extends MultiDexApplication implements AppComponentProvider {

    /**
     * Set in onCreate, so it is null for code that runs earlier, such as attachBaseContext or the
     * static block.
     */
    public static HBaseApplication instance;

    /**
     * Created in attachBaseContext; onCreate, onTerminate and getAppComponent all go through it.
     */
    public AppLifecycleDelegate appDelegate;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Called for each SmartRefreshLayout that sets no header itself; it sets that
                // layout's primary colors to the theme color and white before returning the
                // header.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Builds the footer for any SmartRefreshLayout that does not set one itself.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new XHClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }

    public static HBaseApplication getInstance() {
        return instance;
    }

    /**
     * Same as getInstance; both read the field set in onCreate.
     */
    public static HBaseApplication getApp() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The delegate is built from the base context here, before onCreate, so it can already act
        // during attachBaseContext.
        appDelegate = new AppDelegate(base);
        appDelegate.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the delegate and init run, so code they reach, such as the crash callback
        // and background listener, can use getApp().
        instance = this;
        // The component must exist before init, whose background listener reads getAppComponent().
        appDelegate.initAppComponent(this);
        //初始化
        init();
    }

    /**
     * When true, init shows a toast each time the app goes to the background while activities are
     * still open.
     */
    public boolean isOpenActivityHijack() {
        return true;
    }

    /**
     * When true, init also starts CrashHintManager; off by default.
     */
    public boolean isOpenCrashHint() {
        return false;
    }

    /**
     * Registers the loading, empty, error and no-network page states globally, once at startup.
     */
    public void initEmptyLoad() {
        EmptyLoadBuilder.beginBuilder()
                .addLoadingCallback(new ProgressCallback())
                .addEmptyCallback(new NoDataCallback())
                .addErrorCallback(new ErrorCallback())
                .addNoNetworkCallback(new NoNetWorkCallback())
                .setDefaultStatus(4)
                .commit();
    }

    /**
     * Gates initX5WebView; when false, none of the QbSdk calls run.
     */
    public boolean isOpenX5WebView() {
        return true;
    }

    /**
     * Passed to QbSdk as the use_speedy_classloader setting; isUseDexLoaderService below feeds
     * use_dexloader_service.
     */
    public boolean isUseSpeedyClassLoader() {
        return false;
    }

    public boolean isUseDexLoaderService() {
        return false;
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        if (appDelegate != null) {
            appDelegate.releaseResources(this);
        }
    }

    @Override
    public AppComponent getAppComponent() {
        // Works only if the delegate also implements AppComponentProvider; otherwise the cast
        // throws ClassCastException.
        return ((AppComponentProvider) appDelegate).getAppComponent();
    }

    public boolean isOpenBugly() {
        return true;
    }

    /**
     * When true, Bugly gets a new random UUID as device ID on every start, so reports are not
     * linked across launches.
     */
    public boolean isUseRandomDeviceId() {
        return false;
    }

    /**
     * Does nothing unless Bugly is enabled and the BUGLY_APPID meta-data read by DeviceUtils is
     * non-empty.
     */
    public void initBugly() {
        if (!isOpenBugly()) {
            return;
        }
        String bugId = DeviceUtils.getMetaData(this, "BUGLY_APPID");
        if (!TextUtils.isEmpty(bugId)) {
            Context context = getApplicationContext();
            // 获取当前包名
            String packageName = context.getPackageName();
            // 获取当前进程名
            String processName = DeviceUtils.getProcessName(android.os.Process.myPid());
            // The strategy marks this process as the upload process only when its name equals the
            // package name or could not be read, so secondary processes do not upload.
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            CrashReport.CrashHandleCallback callback = new CrashReport.CrashHandleCallback() {

                // Adds the X5 web view's crash extra message under the x5crashInfo key to each
                // crash report.
                @Override
                public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                    LinkedHashMap map = new LinkedHashMap();
                    //这里可以通过WebView接口获取
                    map.put("x5crashInfo", WebView.getCrashExtraMessage(getApp()));
                    return map;
                }

                @Override
                public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                    // Attaches a fixed byte payload; UTF-8 is always supported, so the catch only
                    // satisfies the checked exception.
                    try {    //这里可以自定义上报的内容
                        return "Extra data.".getBytes("UTF-8");
                    } catch (Exception e) {
                        return null;
                    }
                }
            };
            strategy.setCrashHandleCallback(callback);
            if (isUseRandomDeviceId()) {
                String deviceId = UUID.randomUUID().toString();
                strategy.setDeviceID(deviceId);
            }
            // 设置是否为上报进程
            strategy.setUploadProcess(processName == null || processName.equals(packageName));
            CrashReport.initCrashReport(this, bugId, false, strategy);
        }
    }

    public void initX5WebView() {
        if (!isOpenX5WebView()) {
            return;
        }
        // The two loader settings go into a map read by initTbsSettings, which runs before
        // initX5Environment.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", isUseSpeedyClassLoader());
        map.put("use_dexloader_service", isUseDexLoaderService());
        QbSdk.initTbsSettings(map);
        // By default the X5 core download is limited to Wi-Fi; override isDownloadWithoutWifi to
        // allow mobile data.
        QbSdk.setDownloadWithoutWifi(isDownloadWithoutWifi());
        // The listener only logs the download result, install result and download progress codes.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Log.i("initX5WebView", "onDownloadFinished: " + i);
            }

            @Override
            public void onInstallFinish(int i) {
                Log.i("initX5WebView", "onInstallFinished: " + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.i("initX5WebView", "Core Downloading: " + i);
            }
        });
        // onViewInitFinished logs the isX5 flag reported once the view initialization is done.
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            /**
             * 预初始化结束
             */
            @Override
            public void onViewInitFinished(boolean isX5) {
                Log.i("initX5WebView", "onViewInitFinished-isX5: " + isX5);
            }
        });
    }

    public boolean isDownloadWithoutWifi() {
        return false;
    }

    public void init() {
        HToast.init(this);
        Stetho.initializeWithDefaults(this);
        initX5WebView();
        initEmptyLoad();
        initBugly();

        if (isOpenCrashHint()) {
            CrashHintManager.getInstance().init(this);
        }
        if (isOpenActivityHijack()) {
            ForegroundCallbacks.init(this);
            ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
                @Override
                public void onBecameBackground(Activity activity) {
                    // The hint appears only if the app manager still holds at least one activity.
                    if (getAppComponent().appManager().getActivityList().size() > 0) {
                        Toast.makeText(HBaseApplication.getApp(), getString(R.string.background_status_hint, getString(R.string.app_name)), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onBecameForeground(Activity activity) {
                }
            });
        }

        // Warns with a long toast on rooted devices but does not stop startup.
        if (DeviceUtils.isRooted()) {
            Toast.makeText(this, R.string.root_warn, Toast.LENGTH_LONG).show();
        }

    }


}

/*
 * Builds the app-wide AppComponent and passes application lifecycle events on to the ConfigModule
 * implementations found by ManifestParser. The constructor parses the modules and lets each one
 * contribute app and activity lifecycle callbacks, and attachBaseContext forwards to the app
 * callbacks. initAppComponent builds the component from the modules' global config, injects
 * activityLifecycle, registers every activity callback plus a memory-trim ComponentCallbacks2, and
 * then calls each app callback's initAppComponent. releaseResources unregisters those callbacks,
 * forwards the release and nulls the fields, and the nulled lists mean attachBaseContext and
 * initAppComponent cannot run again afterwards.
 */
package com.dravator.xinhuasdk.base.delegate;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.dravator.xinhuasdk.integration.ManifestParser;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.AppComponentProvider;

import lifecycle.AppLifecycleDelegate;

import component.AppComponent;
import component.AppComponentBuilder;

import di.AppModule;
import di.ClientModule;
import di.GlobalConfigModule;

import app.imageloader.ImageLoaderHolder;

import config.ActivityLifecycle;
import config.ConfigModule;

/**
 * Application 生命周期代理: 构建 AppComponent, 并分发 ConfigModule 中声明的生命周期回调
 */
public class AppDelegate implements AppComponentProvider, AppLifecycleDelegate {
    /**
     * Filled by each ConfigModule in the constructor, in manifest order, which is also the order
     * the later lifecycle calls follow.
     */
    public List<AppLifecycleDelegate> appLifecycles = new ArrayList<>();
    /**
     * Stays null until appComponent.inject(this) in initAppComponent, which is why
     * releaseResources checks it before unregistering.
     */
    @Inject
    public ActivityLifecycle activityLifecycle;
    public List<Application.ActivityLifecycleCallbacks> activityLifecycles = new ArrayList<>();
    /**
     * Set only at the end of initAppComponent; it is null before that and after releaseResources.
     */
    public ComponentCallbacks2 componentCallbacks;
    public Application application;
    public AppComponent appComponent;
    /**
     * Read twice in initAppComponent: once to build the global config and once to cache the list
     * in the component's extras.
     */
    public final List<ConfigModule> manifestModules;

    public AppDelegate(Context context) {
        // Modules are collected in the constructor, so their app callbacks already exist when
        // attachBaseContext forwards the base context.
        this.manifestModules = new ManifestParser(context).parseModules();
        for (ConfigModule module : manifestModules) {
            module.addAppLifecycles(context, appLifecycles);
            module.addActivityLifecycles(context, activityLifecycles);
        }
    }

    @Override
    public void releaseResources(Application application) {
        // Unregistration goes through the application stored by initAppComponent, not through the
        // method argument.
        if (activityLifecycle != null)
            this.application.unregisterActivityLifecycleCallbacks(activityLifecycle);
        if (componentCallbacks != null)
            this.application.unregisterComponentCallbacks(componentCallbacks);
        if (activityLifecycles != null && activityLifecycles.size() > 0) {
            for (Application.ActivityLifecycleCallbacks lifecycle : activityLifecycles) {
                this.application.unregisterActivityLifecycleCallbacks(lifecycle);
            }
        }
        if (appLifecycles != null && appLifecycles.size() > 0) {
            for (AppLifecycleDelegate lifecycle : appLifecycles) {
                lifecycle.releaseResources(this.application);
            }
        }
        // The fields are cleared only after everything above is unregistered, which drops the
        // delegate's references to the application and the component.
        this.appComponent = null;
        this.activityLifecycle = null;
        this.activityLifecycles = null;
        this.componentCallbacks = null;
        this.appLifecycles = null;
        this.application = null;
    }

    @Override
    public void attachBaseContext(Context base) {
        for (AppLifecycleDelegate lifecycle : appLifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void initAppComponent(Application application) {
        this.application = application;
        appComponent = AppComponentBuilder
                .builder()
                .appModule(new AppModule(this.application))
                .clientModule(new ClientModule())
                .globalConfigModule(buildGlobalConfig(this.application, manifestModules))
                .build();
        // Injection fills activityLifecycle, so it has to come before that field is registered
        // below.
        appComponent.inject(this);
        appComponent.extras().put(ConfigModule.class.getName(), manifestModules);//将开发者实现的 ConfigModule 实例缓存到 extras 中, 以便在 App 全局范围内使用

        this.application.registerActivityLifecycleCallbacks(this.activityLifecycle);  //注册 Activity 生命周期回调
        for (Application.ActivityLifecycleCallbacks lifecycle : activityLifecycles) {
            this.application.registerActivityLifecycleCallbacks(lifecycle);
        }

        //执行由开发者声明的 ConfigModule 的实现类中的所有 App 生命周期回调 中的 initAppComponent() 方法
        for (AppLifecycleDelegate lifecycle : appLifecycles) {
            lifecycle.initAppComponent(this.application);
        }

        //注册 ComponentCallbacks
        MemoryTrimCallbacks callbacks = new MemoryTrimCallbacks(this.application, this.appComponent);
        // The same instance is kept in a field so releaseResources can unregister it.
        this.componentCallbacks = callbacks;
        this.application.registerComponentCallbacks(callbacks);
    }

    //将 Manifest 中声明的 ConfigModule 的配置参数收集到 GlobalConfigModule.Builder 中, 再构建 GlobalConfigModule 交给 AppComponent
    public final GlobalConfigModule buildGlobalConfig(Context context, List<ConfigModule> modules) {
        // Every module applies its settings to one shared builder, in list order, before a single
        // build.
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : modules) {
            module.applyGlobalConfig(context, builder);
        }
        return builder.build();
    }

    @Override
    public AppComponent getAppComponent() {
        return this.appComponent;
    }

    /**
     * Passes system memory pressure on to the image loader. onLowMemory is mapped to
     * TRIM_MEMORY_COMPLETE, the strongest trim level, while onTrimMemory passes the system's level
     * through unchanged.
     */
    public static class MemoryTrimCallbacks implements ComponentCallbacks2 {

        public AppComponent appComponent;
        public Application application;

        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }

        @Override
        public void onLowMemory() {
            ImageLoaderHolder.trimMemory(this.application, ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        }

        @Override
        public void onTrimMemory(int level) {
            ImageLoaderHolder.trimMemory(this.application,level);
        }

        public MemoryTrimCallbacks(Application application, AppComponent appComponent) {
            this.application = application;
            this.appComponent = appComponent;
        }


    }
}

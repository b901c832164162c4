package config;

import android.app.Application;
import android.content.Context;

import java.util.List;

import di.GlobalConfigModule;
import lifecycle.AppLifecycleDelegate;

/**
 * A module that the manifest declares (meta-data whose value is "ConfigModule", named by the
 * class): it sets global options and adds lifecycles of its own to the application and its
 * activities. ManifestParser creates it.
 */
public interface ConfigModule {

    void applyGlobalConfig(Context context, GlobalConfigModule.Builder builder);

    void addAppLifecycles(Context context, List<AppLifecycleDelegate> lifecycles);

    void addActivityLifecycles(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles);
}

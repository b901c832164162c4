package component;

import com.dravator.xinhuasdk.base.delegate.AppDelegate;
import com.dravator.xinhuasdk.integration.AppManager;

import java.util.HashMap;
import java.util.Map;

import config.ActivityLifecycle;
import di.AppModule;
import di.ClientModule;
import di.GlobalConfigModule;

/**
 * Builds the AppComponent of HBaseApplication's AppDelegate from its modules: one AppManager for
 * the application, the ActivityLifecycle that keeps it, and the extras map. The client and global
 * config modules hold nothing that the component hands out.
 */
public final class AppComponentBuilder {

    private AppModule appModule;

    private AppComponentBuilder() {
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    public AppComponentBuilder appModule(AppModule appModule) {
        this.appModule = appModule;
        return this;
    }

    public AppComponentBuilder clientModule(ClientModule clientModule) {
        return this;
    }

    public AppComponentBuilder globalConfigModule(GlobalConfigModule globalConfigModule) {
        return this;
    }

    public AppComponent build() {
        if (appModule == null) {
            throw new IllegalStateException("AppModule must be set");
        }
        return new BuiltAppComponent();
    }

    private static final class BuiltAppComponent implements AppComponent {

        private final AppManager appManager = new AppManager();
        private final ActivityLifecycle activityLifecycle = new ActivityLifecycle(appManager);
        private final Map<String, Object> extras = new HashMap<>();

        @Override
        public void inject(AppDelegate appDelegate) {
            appDelegate.activityLifecycle = activityLifecycle;
        }

        @Override
        public Map<String, Object> extras() {
            return extras;
        }

        @Override
        public AppManager appManager() {
            return appManager;
        }
    }
}

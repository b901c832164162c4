package lifecycle;

import android.app.Application;
import android.content.Context;

/**
 * The application's lifecycle as HBaseApplication hands it on: to its AppDelegate, and from there
 * to the lifecycles that the ConfigModules declared in the manifest add.
 */
public interface AppLifecycleDelegate {

    void attachBaseContext(Context base);

    void initAppComponent(Application application);

    void releaseResources(Application application);
}

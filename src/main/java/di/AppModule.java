package di;

import android.app.Application;

/**
 * Hands the application to the AppComponent that AppComponentBuilder builds.
 */
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }
}

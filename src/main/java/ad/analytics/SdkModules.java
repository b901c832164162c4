package ad.analytics;

import android.content.Context;

/** The Advista SDK's shared modules; init keeps the application context they work in. */
public final class SdkModules {

    private static final SdkModules INSTANCE = new SdkModules();

    public Context context;

    private SdkModules() {
    }

    public static SdkModules getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}

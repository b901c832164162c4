package util;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.StringRes;

import java.util.Locale;

/**
 * Reads the video SDK's strings in the language set by BCVideoSDK.setLanguage: 0 follows the
 * system, 1 simplified Chinese, 2 traditional Chinese, 3 English. init must run first (SdkInitializer
 * does it); before that the strings cannot be read.
 */
public final class ResourceUtils {
    private static final ResourceUtils INSTANCE = new ResourceUtils();

    private Context appContext;
    private Context localizedContext;
    private int language = 0;

    private ResourceUtils() {
    }

    public static ResourceUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        localizedContext = null;
    }

    public void setLanguage(int language) {
        this.language = language;
        localizedContext = null;
    }

    /** The application context given to init (null before). */
    public Context getContext() {
        return appContext;
    }

    public int getLanguage() {
        return language;
    }

    private Context context() {
        if (appContext == null) {
            throw new IllegalStateException("ResourceUtils.init has not run");
        }
        if (language == 0) {
            return appContext;
        }
        if (localizedContext == null) {
            Locale locale;
            switch (language) {
                case 1:
                    locale = Locale.SIMPLIFIED_CHINESE;
                    break;
                case 2:
                    locale = Locale.TRADITIONAL_CHINESE;
                    break;
                default:
                    locale = Locale.ENGLISH;
                    break;
            }
            Configuration configuration = new Configuration(appContext.getResources().getConfiguration());
            configuration.setLocale(locale);
            localizedContext = appContext.createConfigurationContext(configuration);
        }
        return localizedContext;
    }

    public static String getString(@StringRes int resId) {
        return INSTANCE.context().getString(resId);
    }

    public static String getString(@StringRes int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static String getFormattedString(@StringRes int resId, Object... args) {
        return INSTANCE.context().getString(resId, args);
    }

    public static String formatString(@StringRes int resId, Object... args) {
        return getFormattedString(resId, args);
    }
}

/*
 * Holds one shared loader, created as a GlideImageLoader on first use, and forwards init and
 * trimMemory to it.
 */
package app.imageloader;

import android.content.Context;

import com.dravator.xinhuasdk.imageloader.config.SingleConfig;

public class ImageLoaderHolder {
    /**
     * Public and assignable, so a loader stored here before the first getInstance call replaces
     * the Glide default.
     */
    public static ImageLoader2 instance;

    public static ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new GlideImageLoader();
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance().init(context);
    }

    public static void trimMemory(Context context, int level) {
        getInstance().trimMemory(context, level);
    }


    public static SingleConfig.ConfigBuilder newConfigBuilder(Context context) {
        return new SingleConfig.ConfigBuilder(context);
    }
}

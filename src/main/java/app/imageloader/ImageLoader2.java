/*
 * Loader contract: setup with a context, loading from a SingleConfig, and memory trimming by
 * level.
 */
package app.imageloader;

import android.content.Context;

import com.dravator.xinhuasdk.imageloader.config.SingleConfig;

public interface ImageLoader2 {

    void init(Context context);

    void load2(SingleConfig config);

    void trimMemory(Context context, int level);
}

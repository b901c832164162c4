/*
 * Preloads the resources an ad needs and tells a listener once they are ready. startLoading picks
 * what to fetch from the ad configuration: the first image for non-video ads, a title image
 * outside the feeds scene, and a preview image plus an asynchronously prepared MediaPlayer for
 * video ads. Each image load runs in a BitmapLoadTask whose callback stores the result through
 * putBitmap. That path and onPrepared both end in checkReady, which decides from the url fields,
 * the bitmap map and the prepared flag whether everything required is present. release cancels
 * loads, recycles cached bitmaps and drops the player, context and configuration.
 */
package imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import reporting.AdLogger;

import ad.template.TemplateInfo;
import ad.template.TemplateAdUtils;

import com.sollalin.entity.AdConfig2;

import ui.ErrorFormatter;

import image2.BitmapLoadTask;

/**
 * 广告资源异步缓存，整合所有的图片地址和视频地址。
 */
public class AdImageCache implements MediaPlayer.OnPreparedListener {

    /**
     * Bound to the main looper, so onReady is posted to the main thread whichever thread calls
     * checkReady.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Held weakly so the cache does not keep the context alive; once it is cleared, loadImage
     * skips the load and checkReady returns without firing.
     */
    public WeakReference<Context> contextRef;

    /**
     * 广告配置信息。
     */
    public TemplateInfo adConfig;

    /**
     * 位图缓存。
     */
    public HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    /**
     * 视频处理器。
     */
    public MediaPlayer mediaPlayer;

    /**
     * 视频是否准备就绪。
     */
    public boolean prepared = false;


    /**
     * 是否静音播放。
     */
    public boolean muted;

    /**
     * 第一张图片地址
     */
    public String firstUrl;

    /**
     * 第二张图片地址，标题图片
     */
    public String secondUrl;

    /**
     * 第三张图片地址，视频预览图地址
     */
    public String thirdUrl;

    /**
     * 是否已经触发
     */
    public boolean scheduled = false;

    /**
     * 加载任务集合。
     */
    public ArrayList pendingTasks = new ArrayList();

    /**
     * 数据缓存处理。
     *
     * @param context  the context.
     * @param adConfig 广告配置信息。
     * @param listener 回调。
     */
    public AdImageCache(final Context context, final TemplateInfo adConfig, final Listener listener) {
        this.contextRef = new WeakReference<Context>(context);
        this.adConfig = adConfig;
        this.listener = listener;
    }


    /**
     * 缓存加载完成的位图并检查是否就绪。
     *
     * @param bitmap bitmap
     */
    public static void putBitmap(final AdImageCache cache, String url, Bitmap bitmap) {
        // The whole body is guarded, so a failure while recycling or storing is only logged and
        // does not propagate into the loading callback.
        try {
            if (null != cache.bitmapCache && null != bitmap && !bitmap.isRecycled()) {
                // A bitmap already stored under the same url is recycled before being replaced, so
                // a second load of that url does not leave the earlier bitmap unrecycled.
                Bitmap tmpBmp = cache.bitmapCache.get(url);
                if (null != tmpBmp && !tmpBmp.isRecycled()) {
                    tmpBmp.recycle();
                }
                cache.bitmapCache.put(url, bitmap);
                // Every successful store re-evaluates readiness, because this may have been the
                // last missing image.
                cache.checkReady();
            }
        } catch (Exception e) {
            AdLogger.logError("AdDataCache", e);
        }
    }

    /**
     * 回调处理。
     */
    public Listener listener;

    /**
     * Computes whether all required resources are present and, the first time they are, posts
     * listener.onReady to the main thread; the scheduled flag keeps later calls from firing it
     * again.
     */
    public final void checkReady() {
        try {
            Context context = contextRef.get();
            if (contextRef.get() == null) {
                return;
            }

            if (null == bitmapCache || null == context) {
                return;
            }


            boolean cachePreReady = false;

            // Video ads need the player prepared and, when a preview url was set, its bitmap;
            // image ads need the first image; ads with neither are ready at once.
            boolean hasVideo = adConfig.hasVideo();
            if (hasVideo) {
                boolean thirdCore = true;
                if (!TextUtils.isEmpty(thirdUrl)) {
                    thirdCore = bitmapCache.containsKey(thirdUrl);
                }
                cachePreReady = prepared && thirdCore;
            } else {
                boolean hasImage = adConfig.hasImages();
                if (hasImage) {
                    cachePreReady = bitmapCache.containsKey(firstUrl);
                } else {
                    cachePreReady = true;
                }
            }

            // The title image is an extra requirement on top of the branch above, but only when
            // its url was set and the ad is not in the feeds scene. Example: a non-feeds video ad
            // with preview and title urls becomes ready only when prepared is true and both
            // bitmaps are cached.
            if (!TextUtils.isEmpty(secondUrl) && !adConfig.isFeedsScene()) {
                boolean secondImageReady = bitmapCache.containsKey(secondUrl);
                cachePreReady = cachePreReady && secondImageReady;
            }
            if (cachePreReady) {
                if (scheduled) {
                    return;
                }
                // Set before posting, so a second call arriving before the posted task runs still
                // sees the flag and returns.
                scheduled = true;
                mainHandler.post(() -> listener.onReady());
            }
        } catch (Exception e) {
            // Failures are logged and, if the context is still alive, also reported as a tracked
            // event carrying the formatted exception.
            AdLogger.logError("AdDataCache", e);
            Context context = contextRef.get();
            if (context != null) {
                AdLogger.trackEvent(context, 6, 2, 2, ErrorFormatter.format(e));
            }
        }
    }

    /**
     * 开始加载。
     *
     * @param sizeDp
     * @param url
     */
    public final void loadImage(final int sizeDp, String url) {

        // Without a context nothing can be loaded, so readiness is re-evaluated from what is
        // already cached instead.
        Context context = contextRef.get();
        if (null == context) {
            checkReady();
            return;
        }

        try {
            // The callback carries the target size and the url, which is reused as the cache key
            // when the bitmap arrives.
            BitmapLoadCallback callback = new BitmapLoadCallback(this, sizeDp, url);
            BitmapLoadTask task = new BitmapLoadTask(context, callback);
            // Tasks are recorded so release can cancel any that are still running.
            pendingTasks.add(task);
            task.execute(url);
        } catch (Exception e) {
            // If creating or starting the task throws, readiness is re-evaluated immediately.
            AdLogger.logError("AdDataCache", e);
            checkReady();
        }
    }

    /**
     * Frees everything the cache owns: running loads are cancelled, cached bitmaps recycled and
     * the player released; the fields are then nulled, so the getters return null afterwards.
     */
    public final void release() {

        try {
            if (null != pendingTasks) {
                Iterator iterator = pendingTasks.iterator();
                while (iterator.hasNext()) {
                    BitmapLoadTask task = (BitmapLoadTask) iterator.next();
                    if (null != task) {
                        task.cancel(true);
                    }
                }
                pendingTasks.clear();
                pendingTasks = null;
            }

            if (null != bitmapCache) {
                // Any bitmap previously returned by a getter is the same object, so it is recycled
                // here too and must not be drawn after this call.
                Collection<Bitmap> cbs = bitmapCache.values();
                for (Bitmap bitmap : cbs) {
                    if (null != bitmap && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                bitmapCache.clear();
                bitmapCache = null;
            }

            if (null != mediaPlayer) {
                mediaPlayer.release();
                mediaPlayer = null;
            }

            contextRef.clear();
            contextRef = null;
            adConfig = null;
        } catch (Exception e) {
            AdLogger.logError("AdDataCache", e);
        }
    }

    /**
     * Receives onReady when checkReady finds everything loaded, or when startLoading finds nothing
     * to load.
     */
    public interface Listener {

        /**
         * 准备完成。
         */
        public void onReady();
    }


    /**
     * Returns the image cached under firstUrl, or null when no url was set, the image has not
     * loaded yet, or the cache was released.
     */
    public final Bitmap getFirstBitmap() {
        try {
            if (!TextUtils.isEmpty(firstUrl) && null != bitmapCache) {
                return bitmapCache.get(firstUrl);
            }
        } catch (Exception e) {
            AdLogger.logError("AdDataCache", e);
        }
        return null;
    }

    /**
     * Same lookup as getFirstBitmap, keyed by the title image url.
     */
    public final Bitmap getSecondBitmap() {
        try {
            if (!TextUtils.isEmpty(secondUrl) && null != bitmapCache) {
                return bitmapCache.get(secondUrl);
            }
        } catch (Exception e) {
            AdLogger.logError("AdDataCache", e);
        }
        return null;
    }

    /**
     * Same lookup as getFirstBitmap, keyed by the video preview url.
     */
    public final Bitmap getThirdBitmap() {
        try {
            if (!TextUtils.isEmpty(thirdUrl) && null != bitmapCache) {
                return bitmapCache.get(thirdUrl);
            }
        } catch (Exception e) {
            AdLogger.logError("AdDataCache", e);
        }
        return null;
    }

    /**
     * 初始化视频准备。
     */
    public final void prepareMediaPlayer() {
        // An existing player is kept, so repeated calls start preparation only once; when
        // prepareAsync completes, onPrepared on this object sets prepared and re-checks readiness.
        try {
            if (null != mediaPlayer) {
                return;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            if (muted) {
                mediaPlayer.setVolume(0.0f, 0.0f);
            }
            mediaPlayer.setDataSource(adConfig.getMaterialUrl());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            AdLogger.logError("AdDataCache", e);
        }
    }


    /**
     * 启动缓存处理逻辑。
     */
    public final void startLoading() {
        // cacheCommit records whether something was started whose completion will call checkReady;
        // if nothing was, onReady is posted directly.
        try {
            //视频广告，不需要缓存大图。
            boolean hasVideo = adConfig.hasVideo();
            boolean cacheCommit = false;
            if (!hasVideo) {
                boolean hasImage = adConfig.hasImages();
                if (hasImage) {
                    String imgUrl = adConfig.getFirstImageUrl();
                    if (!bitmapCache.containsKey(imgUrl)) {
                        if (!TextUtils.isEmpty(imgUrl)) {
                            firstUrl = imgUrl;
                            // Size 0 stores the first image as loaded, without scaling.
                            loadImage(0, imgUrl);
                            cacheCommit = true;
                        }
                    }
                }
            }

            // The title image is loaded from the value of getTitle, and only when the template is
            // valid, its first entity declares a title image and the ad is not in the feeds scene.
            AdConfig2 config = adConfig.template;
            if (TemplateAdUtils.isValid(config)) {
                AdConfig2.AdEntityInfo adEntityInfo = config.entities.get(0);
                if (null != adEntityInfo.titleImage && !adConfig.isFeedsScene()) {
                    String title = adConfig.getTitle();
                    if (!bitmapCache.containsKey(title)) {
                        if (!TextUtils.isEmpty(title)) {
                            secondUrl = title;
                            //标题图片按 16dp 缩放
                            loadImage(16, title);
                            cacheCommit = true;
                        }
                    }
                }
            }

            // For video the preview image is optional, but cacheCommit is set regardless because
            // player preparation reaches checkReady through onPrepared.
            if (adConfig.hasVideo()) {
                if (!TextUtils.isEmpty(adConfig.getPreviewImageUrl())) {
                    thirdUrl = adConfig.getPreviewImageUrl();
                    loadImage(0, thirdUrl);
                }
                prepareMediaPlayer();
                cacheCommit = true;
            }

            if (!cacheCommit) {
                // Posted rather than called, so the listener runs on the main thread and, when
                // startLoading itself runs there, only after it returns.
                mainHandler.post(() -> {
                    if (null != listener) {
                        listener.onReady();
                    }
                });
            }
        } catch (Exception e) {
            AdLogger.logError("AdDataCache", e);
        }
    }

    /**
     * Called by the player once prepareAsync completes; marks the video ready and re-checks
     * whether the images are done too.
     */
    @Override
    public final void onPrepared(MediaPlayer mp) {
        prepared = true;
        checkReady();
    }
}

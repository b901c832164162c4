package ui.image;

import android.content.Context;

import com.core.taobao.luaview.view.imageview.BaseImageView;

import java.lang.ref.WeakReference;

import callback.ImageCallback;

/**
 * display takes the view and the callback as weak references, so an implementation must handle
 * either being cleared before the image is ready.
 */
public interface ImageLoader2 {

    /**
     * 下载图片
     *
     * @param context  上下文
     * @param imageUrl 图片地址
     * @param callback 回调
     */
    void prefetch(Context context, String imageUrl, ImageCallback callback);

    /**
     * 设置指定图片在特定View上
     *
     * @param context   上下文
     * @param imageView 特定的View
     * @param imageUrl  图片的链接
     * @param callback  回调
     */
    void display(Context context, WeakReference<BaseImageView> imageView, String imageUrl, WeakReference<ImageCallback> callback);


}

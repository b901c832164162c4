/*
 * Keeps one lazily built HttpProxyCacheServer for the process, caching into the app's external
 * Movies directory and naming cache files with Md5MusicFileNameGenerator.
 */
package com.dravator.basic.dao.utils.videopreload;

import android.content.Context;
import android.os.Environment;

import com.danikula.videocache.HttpProxyCacheServer;
import com.dravator.basic.dao.utils.videopreload.cache.Md5MusicFileNameGenerator;

import java.io.File;

public class HttpProxyCacheUtils {
    private static HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        // The first call's context builds the server; later calls return the same instance and
        // ignore the context they pass.
        return proxy == null ? (proxy = newProxy(context)) : proxy;
    }

    private static HttpProxyCacheServer newProxy(Context context) {
        String videoPath = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath();
        return new HttpProxyCacheServer.Builder(context)
                // 设置本地缓存文件夹
                .cacheDirectory(new File(videoPath)) // Environment.DIRECTORY_MOVIES视频
                // 设置缓存文件名生成器
                .fileNameGenerator(new Md5MusicFileNameGenerator())
                // 调用build构造一个Proxy
                .build();
    }

}

/* Stand-in for an internal of the FL ad SDK (com.fl.saas), which is not rebuilt: only the members the vendored com.fl.saas files call. */
package com.fl.saas;

import android.content.Context;

import com.yd.saas.config.utils.LogcatUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import bean.CachedAd;

/** The ad cache in files: one file a key (its MD5) in the app's cache folder, holding the ad's JSON. */
public class FileAdCache implements AdCache {
    private final File dir;

    public FileAdCache(Context context) {
        this.dir = new File(context.getCacheDir(), "fl_ad_cache");
    }

    private File fileOf(String key) {
        return new File(dir, Md5Util.md5(key));
    }

    @Override
    public synchronized CachedAd get(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return CachedAd.fromJson(new String(bytes, 0, read, StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogcatUtil.debug(e);
            return null;
        }
    }

    @Override
    public synchronized void put(String key, CachedAd ad) {
        if (key == null) {
            return;
        }
        File file = fileOf(key);
        if (ad == null || ad.data == null) {
            file.delete();
            return;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ad.data.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogcatUtil.debug(e);
        }
    }
}

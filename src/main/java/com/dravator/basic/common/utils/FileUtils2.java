/*
 * Static helpers for Android storage and files: deleting a tree, choosing app directories on
 * external or internal storage, reading a video's duration from its media metadata, and sorting
 * file names by extension. getAppExternalDir relies on isExternalStorageAvailable and createDir,
 * so asking for that path also creates the directory. The other methods stand alone and share no
 * state.
 */
package com.dravator.basic.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class FileUtils2 {

    /**
     * Deletes children depth-first before the directory itself, because File.delete fails on a
     * non-empty directory. The non-short-circuit & keeps trying every entry after a failure, so
     * the result is true only if every delete succeeded. When listFiles returns null, the children
     * are skipped and the final delete of the directory decides the outcome.
     */
    public static final boolean deleteRecursively(File f) {
        boolean ok = true;
        if (f.isDirectory()) {
            final File[] files = f.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    ok = ok & deleteRecursively(files[i]);
                }
            }
        }
        ok = ok & f.delete();
        return ok;
    }


    /**
     * 获取Android 设备数据存储根路径
     *
     * @return /mnt/sdcard/packageName, or null if external storage is unavailable
     */
    public static String getAppExternalDir(Context context) {
        if (isExternalStorageAvailable() && context != null) {
            // The path is the storage root plus "/" plus the package name. It goes through
            // createDir, so the same string is returned whether or not mkdirs succeeded.
            return createDir(Environment.getExternalStorageDirectory().getPath() + "/" + context.getPackageName());
        } else {
            return null;
        }
    }

    /**
     * 异常日志等缓存存放路径
     *
     * @return /Android/data/packageName/cache or /data/data/packageName/cache
     */
    public static String getCacheDirPath(Context context) {
        String cachePath;
        // External cache is used when storage is mounted, or when it is built in (not removable),
        // and the external cache dir exists; otherwise the internal cache is used.
        File externalCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            externalCacheDir = context.getExternalCacheDir();
        }
        if (externalCacheDir != null) {
            cachePath = externalCacheDir.getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }


    /**
     * 广告缓存存放路径
     *
     * @return /Android/data/packageName/files/file/AD
     */
    public static String getAdDirPath() {

        // The "AD" subfolder is only named here and not created, unlike the path from
        // getAppExternalDir. It needs AppContextProvider to already hold a context.
        return AppContextProvider.getContext().getExternalFilesDir("file").getPath() + File.separator + "AD";

    }

    /**
     * Returns the duration metadata parsed as a long, or 0 on any failure. With a null path no
     * data source is set, so extraction either fails or yields null. Long.parseLong(null) throws,
     * and both cases end in the catch with duration still 0.
     */
    public static long getVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long duration = 0L;
        try {
            if (videoPath != null) {
                retriever.setDataSource(videoPath);
            }
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // release runs in finally so the retriever is freed on every path. Its IOException
                // is only logged, and whatever duration was already parsed is still returned.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        return duration;
    }


    /**
     * The result of mkdirs is ignored, and the input string is returned unchanged so callers can
     * use the call inside a path expression.
     */
    public static String createDir(String dir) {

        File file = new File(dir);

        if (!file.exists()) {
            file.mkdirs();
        }

        return dir;

    }

    /**
     * Takes the text after the last dot anywhere in the string, not just in the last path segment.
     * For example, "a/b.tar.gz" gives "gz", "a." gives "", "name" gives "", and "dir.v1/file"
     * gives "v1/file". Null or empty input gives "". Each branch logs under the tag "print".
     */
    public static String getFileExtension(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            Log.d("print", "paramString---->null");
            return "";
        }
        Log.d("print", "paramString:" + paramString);
        int i = paramString.lastIndexOf('.');
        if (i > -1) {
            String str = paramString.substring(i + 1);
            Log.d("print", "paramString.substring(i + 1)------>" + str);
            return str;
        }
        Log.d("print", "i <= -1");
        return "";
    }

    /**
     * 是否是文档文件
     */
    public static boolean isDocumentFile(String key) {
        // When the key has no dot, lastIndexOf gives -1, so substring starts at 0 and the whole
        // lower-cased key is compared; for example, a key of just "PDF" counts as a document.
        // Matching ignores case because of toLowerCase. A null key throws.
        String suffix = key.substring(key.lastIndexOf(".") + 1, key.length()).toLowerCase();
        if (suffix.equals("ppt") || suffix.equals("pptx")) {
            return true;
        }
        if (suffix.equals("pdf")) {
            return true;
        }
        if (suffix.equals("doc")
                || suffix.equals("docx")
                || suffix.equals("xls")
                || suffix.equals("xlsx")
                || suffix.equals("xltx")
                || suffix.equals("xlsm")
                || suffix.equals("xlsb")
                || suffix.equals("txt")
                || suffix.equals("rtf")
                || suffix.equals("dot")
                || suffix.equals("xml")
                || suffix.equals("csv")
                || suffix.equals("xps")
                || suffix.equals("zip")
                || suffix.equals("rar")) {
            return true;
        }
        if (suffix.equals("zpk")) {
            return true;
        }
        return false;
    }

    /**
     * 判断SDCard是否可用
     */
    @SuppressLint("NewApi")
    public static boolean isExternalStorageAvailable() {
        // When storage is mounted, the root must be both readable and writable. When it is not
        // mounted, storage is not available.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // We can read and write the media
            File root = Environment.getExternalStorageDirectory();
            // Being mounted is not enough: the root must also be non-null, readable and writable,
            // or the result is false.
            if (root != null && root.canRead() && root.canWrite()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


}

/*
 * Builds and checks file paths for cached downloads under the app's cache directory. getCacheRoot
 * gives the base folder. getMediaPath adds a resource folder and a folder for the media type,
 * while getFilePath uses the base folder directly. Both name the file with buildFileName, which
 * takes the name from an MD5 hash of the URL. getValidFile checks an existing file against an
 * expected MD5 and deletes it on a mismatch, so callers get either a usable path or an empty
 * string.
 */
package app.device;

import android.text.TextUtils;

import ad.core2.AdSdk2;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class CachePaths {
    /**
     * These folder names are public and can be changed, which affects only paths built after the
     * change.
     */
    public static String rootDirName = "MgcAdPkg";
    public static String resourceDirName = "resource";
    public static String videoDirName = "Magic_Video";
    public static String imageDirName = "Magic_Image";

    /**
     * 删除缓存文件
     *
     * @param path 文件路径
     */
    public static void deleteFileIfExists(String path) {
        if (!TextUtils.isEmpty(path) && FileUtils2.fileExists(path)) {
            FileUtils2.deleteFile(path);
        }
    }

    /**
     * 获取缓存根目录
     */
    public static String getCacheRoot() {
        // Recomputed on every call from the application context's cache directory, giving
        // <cacheDir>/MgcAdPkg with the default name.
        String packageRoot = AdSdk2.getInstance().getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        return packageRoot + File.separator + rootDirName;
    }

    /**
     * 获取文件路径
     *
     * @param path 文件路径
     * @param md5  期望的文件md5
     */

    public static String getValidFile(String path, String md5) {
        // An empty or missing path returns an empty string. An existing file is returned when no
        // MD5 is expected, or when its MD5 matches the expected one ignoring case.
        if (!TextUtils.isEmpty(path) && FileUtils2.fileExists(path)) {
            if (TextUtils.isEmpty(md5)) {
                return path;
            }
            // getFileMd5 returns an empty string for a non-file or a read error, which fails the
            // check below and leads to deletion.
            String cacheFileMd5 = HashUtils.getFileMd5(new File(path));
            if (!TextUtils.isEmpty(cacheFileMd5) && cacheFileMd5.toLowerCase().equals(md5.toLowerCase())) {
                return path;
            }
            // A file that exists but does not match is removed, so the next download for this path
            // starts from nothing.
            FileUtils2.deleteFile(path);
        }
        return "";
    }

    /**
     * Directories are created level by level. For a URL path ending /a/b.mp4 and type video, the
     * result is <root>/resource/Magic_Video/<url md5> with no extension, because a non-empty type
     * drops it. Any other type stays at the resource level.
     */
    public static String getMediaPath(String url, String mediaType) {
        String dir = getCacheRoot();
        String fileName = buildFileName(url, mediaType);
        if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(fileName)) {
            if (FileUtils2.createDirectory(dir)) {
                dir += File.separator + resourceDirName;
                if (FileUtils2.createDirectory(dir) && !TextUtils.isEmpty(mediaType)) {
                    if (mediaType.equals("video")) {
                        dir += File.separator + videoDirName;
                    } else if (mediaType.equals("image")) {
                        dir += File.separator + imageDirName;
                    }
                }
                if (FileUtils2.createDirectory(dir)) {
                    fileName = dir + File.separator + fileName;
                    return fileName;
                }
            }
        }
        return "";
    }

    /**
     * An empty media type keeps the extension, and the file goes straight into the root. A URL
     * path ending /x/clip.MP4 gives <root>/<url md5>.mp4.
     */
    public static String getFilePath(String url) {
        String dir = getCacheRoot();
        String fileName = buildFileName(url, "");
        if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(fileName)) {
            if (FileUtils2.createDirectory(dir)) {
                fileName = dir + File.separator + fileName;
                return fileName;
            }
        }
        return "";
    }

    /**
     * 构建文件名
     *
     * @param url       文件地址
     * @param mediaType 文件类型
     */
    public static String buildFileName(String url, String mediaType) {
        // Returns null for an empty or malformed URL. Callers test the result with
        // TextUtils.isEmpty, which also treats null as empty.
        if (TextUtils.isEmpty(url)) return null;
        try {
            URL u = new URL(url);
            String fileName = u.getPath();
            int sLIndex = fileName.lastIndexOf('/');
            // The pre-increment steps past the slash. When the path ends in a slash, nothing
            // follows it, so the whole path is kept as the name.
            if (sLIndex != -1 && ++sLIndex < fileName.length()) {
                fileName = fileName.substring(sLIndex);
            }
            String prefix = HashUtils.getHashString(url);
            // Without a dot, lastIndexOf gives -1 and the +1 makes it 0, so the suffix becomes the
            // whole lowercased segment.
            String suffix = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            return TextUtils.isEmpty(mediaType) ? prefix + "." + suffix : prefix;
        } catch (MalformedURLException mue) {
            return null;
        }
    }

    /**
     * 获取文件大小
     *
     * @param path 文件路径
     */
    public static long getFileLength(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // An absent file and an empty path both report 0, just like an empty file.
            return file.exists() ? file.length() : 0;
        }
        return 0;
    }

}

/*
 * Serves versioned style and script files for a web view from local disk. The constructor scans
 * the cache directory into cachePaths. shouldInterceptRequest takes requests on the fixed resource
 * host whose query begins with "vcache" and matches them against those paths. When the request's
 * version is not newer than the cached one, it answers from the cached file; otherwise it lets the
 * network answer while fetchResource downloads the file in the background. Downloads land in a
 * temporary directory, are copied into the cache directory under "name@version", and the temporary
 * copy is then deleted. Only files present at construction are matched, since nothing here adds
 * downloads to cachePaths.
 */
package com.dravator.basic.core.base;

import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dravator.basic.core.utils.WebStylePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class WebCacheViewClient extends WebViewClient {

    /**
     * Absolute paths of every file under the cache directory at scan time, including files in
     * subdirectories; requests are matched against them by substring.
     */
    public List<String> cachePaths = new ArrayList<>();


    public WebCacheViewClient() {
        super();
        // Any file already under this directory can be offered as a cache hit for a matching path.
        String cachePath = WebStylePaths.getWebStyleCacheDir();
        scanCacheFiles(cachePath);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String s_url) {
        if (TextUtils.isEmpty(s_url)) {
            return super.shouldInterceptRequest(webView, s_url);
        }
        if (s_url.contains("?") && s_url.startsWith("https://res.webcache.example/")) {
            // "?" 之后为版本号，仅处理以 vcache 开头的版本
            String _version = s_url.substring(s_url.lastIndexOf("?") + 1);
            // _version is everything after the last "?", so ".../css/a.css?vcache3" gives
            // "vcache3".
            if (!TextUtils.isEmpty(_version) && _version.startsWith("vcache")) {
                // Strips the scheme, leaving "host/css/a.css?vcache3".
                String requestPath = s_url.contains("http://") || s_url.contains("https://")
                        ? s_url.replace("http://", "").replace("https://", "") : s_url;
                if (requestPath.contains("/")) {
                    // Takes the text from the first "/" (the end of the host) to the last "?", so
                    // "host/css/a.css?vcache3" gives "/css/a.css".
                    String relativePath = requestPath.substring(requestPath.indexOf("/"), requestPath.lastIndexOf("?"));
                    // Every branch inside a match returns, so only the first path containing
                    // relativePath is ever examined.
                    for (int i = 0; i < cachePaths.size(); i++) {
                        String cachePath = cachePaths.get(i);
                        if (cachePath.contains(relativePath)) {
                            // 缓存文件名中 "@" 之后为缓存时的版本号
                            if (cachePath.contains("@")) {
                                // For a cached ".../css/a.css@vcache3" this yields "vcache3".
                                String cacheVersion = cachePath.substring(cachePath.lastIndexOf("@") + 1);
                                if (!TextUtils.isEmpty(cacheVersion) && !TextUtils.isEmpty(_version)) {
                                    // A longer version number is the newer one ("vcache10" after "vcache9").
                                    int compareResult = _version.length() != cacheVersion.length()
                                            ? _version.length() - cacheVersion.length() : _version.compareTo(cacheVersion);
                                    // With equal lengths the strings compare lexically. "vcache3"
                                    // against a cached "vcache3" gives 0, so the cached file is
                                    // served; "vcache4" gives 1, so the file is refreshed.
                                    if (compareResult > 0) {
                                        File file = new File(cachePath);
                                        if (file.exists()) {
                                            // The stale copy is removed before the new download
                                            // starts; this request is answered from the network.
                                            file.delete();
                                        }
                                        fetchResource(s_url, relativePath, requestPath);
                                        return super.shouldInterceptRequest(webView, s_url);
                                    } else {
                                        try {
                                            // Only a name ending in "js" is served as JavaScript;
                                            // any other name is labelled text/css.
                                            String mimeType = relativePath.endsWith("js") ? "application/x-javascript" : "text/css";
                                            File file = new File(cachePath);
                                            if (file.exists()) {
                                                FileInputStream inputStream = new FileInputStream(file);
                                                // The open stream is handed to the web view, which
                                                // reads the response from it.
                                                return new WebResourceResponse(mimeType, "UTF-8", inputStream);
                                            }
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return super.shouldInterceptRequest(webView, s_url);
                                    }
                                }else {
                                    return super.shouldInterceptRequest(webView, s_url);
                                }
                            }
                            // A matched cache file without "@" has no recorded version, so it is
                            // neither served nor refreshed.
                            return super.shouldInterceptRequest(webView, s_url);
                        } else {
                            continue;
                        }
                    }
                    // No cached path matched, so the file is downloaded for later requests and
                    // this one goes to the network.
                    fetchResource(s_url, relativePath, requestPath);
                    return super.shouldInterceptRequest(webView, s_url);
                } else {
                    return super.shouldInterceptRequest(webView, s_url);
                }
            }
        }
        return super.shouldInterceptRequest(webView, s_url);
    }

    /**
     * Works out the temp and cache locations for a request and starts the download only when both
     * resolve inside their base directories. For relativePath "/css/a.css" and requestPath
     * "host/css/a.css?vcache3" this gives relativeDir "/css" and fileName "a.css@vcache3", so the
     * temp file is tempDir/css/a.css@vcache3.
     */
    public final void fetchResource(String url, String relativePath, String requestPath) {
        String relativeDir = "";
        String tempPath = WebStylePaths.getWebStyleTemporaryDir();
        if (!TextUtils.isEmpty(relativePath)) {
            if (relativePath.contains("/")) {
                // Keeps everything before the last "/", which is the directory part; a path with
                // no "/" is used whole as the directory.
                relativeDir = relativePath.substring(0, relativePath.lastIndexOf("/"));
            }else {
                relativeDir = relativePath;
            }
        }
        String dirPath = tempPath + relativeDir;
        String fileName = requestPath.substring(requestPath.lastIndexOf("/") + 1);
        if(!TextUtils.isEmpty(fileName) && fileName.contains("?")) {
            // Turns the version query into the "@version" suffix that shouldInterceptRequest reads
            // back from cached names.
            fileName = fileName.replace("?","@");
        }
        String cacheDir = WebStylePaths.getWebStyleCacheDir();
        File tempFile = new File(dirPath + File.separator + fileName);
        File cacheFile = new File(cacheDir + File.separator + relativeDir + File.separator + fileName);
        // Path segments such as ".." could resolve outside the base directories. Canonical paths
        // are compared instead, and such requests are dropped without downloading anything.
        if (!isWithinDir(tempPath, tempFile) || !isWithinDir(cacheDir, cacheFile)) {
            return;
        }
        downloadResource(url, fileName, dirPath, relativeDir);
    }

    /**
     * Returns true when the file's canonical path equals baseDir or lies beneath it. The separator
     * is appended before the prefix test so that "/cache" does not accept "/cache2/x". Any
     * IOException counts as outside.
     */
    private static boolean isWithinDir(String baseDir, File file) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }


    public final void downloadResource(String url, final String fileName, final String dirPath, final String relativeDir) {
        if (TextUtils.isEmpty(url))
            return;
        Request request = new Request.Builder().url(url)
                .build();
        // A new OkHttpClient is created for each download.
        OkHttpClient client = new OkHttpClient();
        // enqueue runs the call on OkHttp's worker threads, so the callbacks below do not run on
        // the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Removes any partial temp file left by the failed call.
                File file = new File(dirPath + File.separator + fileName);
                if (file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink sink = null;
                try {
                    if (!response.isSuccessful()) {
                        response.close();
                        // Responses outside 200 to 299 leave both the temp and the cache directory
                        // untouched.
                        return;
                    }
                    File file = new File(dirPath + File.separator + fileName);
                    if (!file.exists()) {
                        File fileParentDir = file.getParentFile();
                        if (!fileParentDir.exists()) {
                            fileParentDir.mkdirs();
                        }
                        file.createNewFile();
                    } else {
                        // A temp file left by an earlier attempt is replaced rather than appended
                        // to.
                        file.delete();
                        File fileParentDir = file.getParentFile();
                        if (!fileParentDir.exists()) {
                            fileParentDir.mkdirs();
                        }
                        file.createNewFile();
                    }
                    sink = Okio.buffer(Okio.sink(file));
                    // Streams the response body straight into the temp file.
                    sink.writeAll(response.body().source());
                    sink.close();
                    // 下载完成后从临时目录复制到缓存目录
                    if (file.exists()) {
                        FileInputStream inputStream = new FileInputStream(file);
                        // This is the same cache location that fetchResource checked:
                        // cacheDir/relativeDir/name@version.
                        File targetFile = new File(WebStylePaths.getWebStyleCacheDir() + File.separator + relativeDir + File.separator + file.getName());
                        // If the cache file already exists, the FileOutputStream below truncates
                        // and overwrites it.
                        if (!targetFile.exists()) {
                            File targetFileParentDir = targetFile.getParentFile();
                            if (!targetFileParentDir.exists()) {
                                targetFileParentDir.mkdirs();
                            }
                            targetFile.createNewFile();
                        }
                        FileOutputStream fos = new FileOutputStream(targetFile);
                        int len = -1;
                        byte[] buf = new byte[1024];
                        while ((len = inputStream.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.close();
                        inputStream.close();
                        // The temp copy is deleted only after the cache copy has been written.
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    File file = new File(dirPath + File.separator + fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                } finally {
                    if (sink != null) {
                        // Closes the sink when an exception skipped the close above; closing an
                        // Okio sink that is already closed has no effect.
                        sink.close();
                    }
                }
            }
        });
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }


    /**
     * Recursively collects the absolute paths of regular files under cachePath into cachePaths,
     * creating the directory if it does not exist. A path naming a plain file is added itself, and
     * calling this again on the same list appends duplicates.
     */
    public void scanCacheFiles(String cachePath) {
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        } else {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if(files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        File _file = files[i];
                        if (_file.isDirectory()) {
                            scanCacheFiles(_file.getPath());
                        } else {
                            String absolutePath = _file.getAbsolutePath();
                            cachePaths.add(absolutePath);
                        }
                    }
                }
            } else {
                String absolutePath = file.getAbsolutePath();
                cachePaths.add(absolutePath);
            }
        }
    }
}

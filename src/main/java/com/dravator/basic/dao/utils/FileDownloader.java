/*
 * Downloads a URL into a local file and derives file names from URLs. extractFileName takes the
 * last path segment of a URL and URL-decodes it. downloadFile streams the body of a GET request
 * into a directory, and reuses any file already there under that name. downloadFile does its
 * network I/O on the calling thread, so on Android it has to be called off the main thread.
 */
package com.dravator.basic.dao.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Date;

public class FileDownloader {

    public final Context context;

    /**
     * Handler bound to the main Looper, so work posted to it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public FileDownloader(Context context) {
        this.context = context;
    }

    /**
     * 从 URL 中提取文件名，并处理中文编码问题。
     *
     * @param downloadUrl 下载的URL
     * @return 提取到的文件名，如果 URL 无效或文件名无法提取，则返回 null
     */
    public static String extractFileName(String downloadUrl) {
        // Null or empty input returns null before the URL parser is reached.
        if (downloadUrl == null || downloadUrl.isEmpty()) {
            Log.w("FileDownloader", "URL is null or empty.");
            return null;
        }

        try {
            URL url = new URL(downloadUrl);
            String path = url.getPath();

            if (path != null && !path.isEmpty()) {
                // 获取最后一个 '/' 之后的部分作为文件名
                String fileName = path.substring(path.lastIndexOf('/') + 1);

                if (!fileName.isEmpty() && !fileName.equals("/")) {
                    // Decoding turns "%20" and "+" into spaces, so "a%20b+c.pdf" becomes "a b
                    // c.pdf"; a malformed escape throws IllegalArgumentException, which skips the
                    // raw-name fallback and ends in the outer catch with null.
                    try {
                        // 尝试解码，以处理包含中文字符等编码的情况
                        // UTF-8 是最常用的编码，但有时服务器可能使用其他编码，这里我们假设是UTF-8
                        return URLDecoder.decode(fileName, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        Log.e("FileDownloader", "Error decoding URL: " + e.getMessage());
                        return fileName; // 解码失败，返回原始文件名
                    }
                } else {
                    Log.w("FileDownloader", "URL ends with '/', using default file name.");
                    return "default_file_" + new Date().getTime();
                }

            } else {
                Log.w("FileDownloader", "URL path is null or empty.");
                return null;
            }
        } catch (Exception e) {
            // Any parse failure, including MalformedURLException from new URL, yields null.
            Log.e("FileDownloader", "Error parsing URL: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the downloaded file, or null on a non-200 status or any I/O error. A directory that
     * could not be created shows up as an IOException when the output file is opened, which also
     * ends in null.
     */
    public File downloadFile(String downloadUrl, String destinationDirectory, String fileName) {
        File destinationFile;
        try {
            File destDir = new File(destinationDirectory);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            destinationFile = new File(destDir, fileName);

            // 检查文件是否已存在，如果存在则跳过下载
            if (destinationFile.exists()) {
                // An existing file with this name is returned as it is, with no network request
                // and no check that it came from this URL.
                return destinationFile;
            }

            URL url = new URL(downloadUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Only connecting is limited to 15 s; reads from the stream wait under the
            // connection's default read timeout.
            connection.setConnectTimeout(15000); // 设置超时时间
            connection.connect();

            // 获取HTTP响应码
            int responseCode = connection.getResponseCode();
            // Any code other than 200 is logged and ends in null, and no file is created in that
            // case.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // A download cut short is deleted, so that no later call takes it for a whole one.
                try (InputStream input = connection.getInputStream();
                     FileOutputStream output = new FileOutputStream(destinationFile)) {
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = input.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }
                } catch (IOException e) {
                    destinationFile.delete();
                    // The rethrow reaches the outer catch, so a failed transfer also returns null;
                    // the finally block disconnects before that happens.
                    throw e;
                } finally {
                    connection.disconnect();
                }

                Log.e("FileDownloader", "Download succeed: " + downloadUrl);
                return destinationFile;
            } else {
                Log.e("FileDownloader", "HTTP 错误: " + responseCode);
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e("FileDownloader", "Download error: ", e);
        }
        return null;
    }
}

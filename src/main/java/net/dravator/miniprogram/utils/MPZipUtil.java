/*
 * Extracts the entries of a ZIP file into a destination directory and returns the files it
 * created, optionally keeping only entries whose names contain a keyword. Entry names are read as
 * GBK and backslashes become slashes. Each target path is resolved canonically and skipped unless
 * it lies inside the destination. Directories are created as needed, and file contents are copied
 * through buffered streams in 8192-byte chunks.
 */
package net.dravator.miniprogram.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MPZipUtil {
    private static final int BUFFER_LEN = 8192;


    /**
     * Returns true for null, empty or whitespace-only strings; used to decide whether the keyword
     * filter applies.
     */
    public static boolean isSpace(String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unzip the file.
     *
     * @param zipFile The ZIP file.
     * @param destDir The destination directory.
     * @return the unzipped files
     * @throws IOException if unable to complete the decompression
     */
    public static List<File> unzipFile(final File zipFile, final File destDir) throws IOException {
        return unzipFileByKeyword(zipFile, destDir, null);
    }

    /**
     * Unzip the file.
     *
     * @param zipFile       The ZIP file.
     * @param destDir       The destination directory.
     * @param keywords      The keywords about files.
     * @return the unzipped files
     * @throws IOException if unable to complete the decompression
     */
    public static List<File> unzipFileByKeyword(final File zipFile,
                                                final File destDir,
                                                final String keywords) throws IOException {
        // Null arguments give null rather than an empty list.
        if (zipFile == null || destDir == null) return null;
        List<File> files = new ArrayList<>();
        try(ZipFile zip =  new ZipFile(zipFile, Charset.forName("GBK"))) {
            Enumeration<?> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName().replace("\\", "/");
                // A blank keyword disables filtering; otherwise matching is a plain substring test
                // on the normalized name.
                if (!isSpace(keywords)) {
                    if (!entryName.contains(keywords)) {
                        continue;
                    }
                }
                File file = new File(destDir, entryName);
                // 规范化路径并检查是否在目标目录下
                String destDirPath = destDir.getCanonicalPath();
                String filePath = file.getCanonicalPath();
                // The trailing separator stops a sibling such as dest2 from passing as dest, and
                // also rejects an entry that resolves to the directory itself. For example, "../x"
                // is logged and skipped.
                if (!filePath.startsWith(destDirPath + File.separator)) {
                    Log.e("ZipUtils", "Entry is outside of the target dir: " + entryName);
                    continue;
                }
                // The file is added before its directory is created, so if that creation fails the
                // file is still in the returned list, and extraction stops there.
                files.add(file);
                if (entry.isDirectory()) {
                    if (!FileUtilsKt.createOrExistsDir(file)) {
                        Log.e("ZipUtils", "Failed to create directory: " + file.getAbsolutePath());
                        return files;
                    }
                } else {
                    // 创建上级目录
                    File parentFile = file.getParentFile();
                    if (parentFile != null && !FileUtilsKt.createOrExistsDir(parentFile)) {
                        Log.e("ZipUtils", "Failed to create parent dir: " + parentFile.getAbsolutePath());
                        return files;
                    }
                    // An IOException while reading or writing propagates out, after both streams
                    // and the archive have been closed.
                    try(InputStream in = new BufferedInputStream(zip.getInputStream(entry));
                        OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                        byte[] buffer = new byte[BUFFER_LEN];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                }

            }
        }
        return files;
    }

}

/*
 * Names cache files for proxied URLs after Md5Utils2.computeMd5 of the whole URL, adding the URL's
 * extension when it is short enough, so "a/song.mp3" maps to the hash plus ".mp3".
 */
package com.dravator.basic.dao.utils.videopreload.cache;

import android.text.TextUtils;

import com.dravator.basic.common.utils.Md5Utils2;

import com.danikula.videocache.file.FileNameGenerator;

public class Md5MusicFileNameGenerator implements FileNameGenerator {
    private static final int MAX_EXTENSION_LENGTH = 4;

    private String getExtension(String url) {
        String extension;
        try {
            int dotIndex = url.lastIndexOf('.');
            int slashIndex = url.lastIndexOf('/');
            // Keeps the text after the last dot only if that dot comes after the last slash and at
            // most 4 characters follow it: "a/song.mp3" gives "mp3", "a/v.mpeg4" gives "", and
            // "a/s.mp3?x=1" gives "" because the query makes the tail too long.
            extension = (dotIndex != -1) && (dotIndex > slashIndex) && (dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length()) ?
                    url.substring(dotIndex + 1, url.length()) : "";
        } catch (Exception e) {
            extension = "mp3";
            e.printStackTrace();
        }
        return extension;
    }

    @Override
    public String generate(String url) {
        if (TextUtils.isEmpty(url)) {
            // Null or empty input is returned unchanged rather than hashed.
            return url;
        }
        String ext = getExtension(url);
        String suffix = Md5Utils2.computeMd5(url);
        if (!TextUtils.isEmpty(ext)) {
            suffix += "." + ext;
        }
        return suffix;
    }
}

/*
 * Names a file with the MD5 hex of its URL, adding the URL's extension when it is short.
 */
package com.fl.saas;

import android.text.TextUtils;

public class FileNameGenerator implements NameGenerator {
    private String getExtension(String url) {
        int dot = url.lastIndexOf('.');
        int slash = url.lastIndexOf('/');
        // The dot must come after the last slash, and fewer than five characters may follow it:
        // "/v.mp4" gives "mp4".
        return dot != -1 && dot > slash && dot + 6 > url.length()
                ? url.substring(dot + 1, url.length())
                : "";
    }

    @Override
    public String generateFileName(String url) {
        String extension = this.getExtension(url);
        String name = Md5Util.md5(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }
}

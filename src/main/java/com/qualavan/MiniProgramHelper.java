package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

/**
 * Opens an ad's WeChat mini program. The unit carries no mini program to open and the WeChat SDK is
 * not part of this app, so it never opens one and the caller falls back to the landing page.
 */
public final class MiniProgramHelper {
    private MiniProgramHelper() {
    }

    public static boolean tryOpenWxMiniProgram(AdgainAdUnit unit) {
        return false;
    }
}

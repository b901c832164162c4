package com.dravator.basic.common.utils;

import androidx.annotation.Nullable;

/**
 * The third-party platform keys stand encoded in the manifest. Their encoding is not rebuilt here:
 * no key is read back, so every encoded key reads as null and the platforms (all stand-ins) run
 * without one.
 */
public class AppKeyUtils {

    @Nullable
    public static String decode(@Nullable String encoded) {
        return null;
    }
}

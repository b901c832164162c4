/* Stand-in for an internal of the FL ad SDK (com.fl.saas), which is not rebuilt: only the members the vendored com.fl.saas files call. */
package com.fl.saas;

/** Where a floating ad stands; the code is the position's index. */
public enum AdPosition {
    FLOAT_TOP_RIGHT;

    /** The position of a code, or null for an unknown code. */
    public static AdPosition fromCode(int code) {
        AdPosition[] all = values();
        return code >= 0 && code < all.length ? all[code] : null;
    }
}

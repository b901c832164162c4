/* Stand-in for an internal of the FL ad SDK (com.fl.saas), which is not rebuilt: only the members the vendored com.fl.saas files call. */
package com.fl.saas;

/** How an ad is displayed, by its configured code. */
public final class DisplayMode {
    public final int code;

    private DisplayMode(int code) {
        this.code = code;
    }

    public static DisplayMode fromCode(int code) {
        return new DisplayMode(code);
    }
}

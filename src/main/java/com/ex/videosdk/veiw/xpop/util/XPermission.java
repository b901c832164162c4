package com.ex.videosdk.veiw.xpop.util;

/**
 * Permission requests of the popups: bcaaa is told whether the user granted (bcaaa) or denied
 * (bcaab) the permission.
 */
public final class XPermission {
    private XPermission() {
    }

    public interface bcaaa {
        void bcaaa();

        void bcaab();
    }
}

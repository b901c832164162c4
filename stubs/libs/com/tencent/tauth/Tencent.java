// Stand-in for the QQ open SDK (com.tencent.tauth, not served here): the app tells it whether the
// user has accepted the privacy terms.
package com.tencent.tauth;

public class Tencent {

    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}

// Stand-in for Apache Cordova (org.apache.cordova, not served here), the web host that the JS SDK
// pages run in. It is a plain host: it shows the page in a system WebView and gives plugins their
// activity, preferences and permission checks; no JavaScript bridge is rebuilt.
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface CordovaInterface {
    Activity getActivity();

    Context getContext();

    void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);

    void requestPermission(CordovaPlugin plugin, int requestCode, String permission);

    void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions);

    boolean hasPermission(String permission);
}

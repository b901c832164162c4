// Stand-in for Apache Cordova (org.apache.cordova, not served here), the web host that the JS SDK
// pages run in. It is a plain host: it shows the page in a system WebView and gives plugins their
// activity, preferences and permission checks; no JavaScript bridge is rebuilt.
package org.apache.cordova;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.apache.cordova.engine.SystemWebViewEngine;

public class CordovaActivity extends Activity {

    protected CordovaWebView appView;
    protected CordovaPreferences preferences;
    protected String launchUrl;
    protected final CordovaInterface cordovaInterface = new CordovaInterface() {
        @Override
        public Activity getActivity() {
            return CordovaActivity.this;
        }

        @Override
        public Context getContext() {
            return CordovaActivity.this;
        }

        @Override
        public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
            CordovaActivity.this.startActivityForResult(intent, requestCode);
        }

        @Override
        public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {
            requestPermissions(plugin, requestCode, new String[]{permission});
        }

        @Override
        public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
            CordovaActivity.this.requestPermissions(permissions, requestCode);
        }

        @Override
        public boolean hasPermission(String permission) {
            return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new CordovaPreferences();
    }

    protected void init() {
        appView = makeWebView();
        createViews();
    }

    protected CordovaWebView makeWebView() {
        return new CordovaWebViewImpl(makeWebViewEngine());
    }

    protected CordovaWebViewEngine makeWebViewEngine() {
        return new SystemWebViewEngine(this, preferences);
    }

    protected void createViews() {
        setContentView(appView.getView());
    }

    public void loadUrl(String url) {
        if (appView == null) {
            init();
        }
        launchUrl = url;
        appView.loadUrl(url);
    }

    public void displayError(final String title, final String message, final String button, final boolean exit) {
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, (dialog, which) -> {
                    dialog.dismiss();
                    if (exit) {
                        finish();
                    }
                })
                .show());
    }
}

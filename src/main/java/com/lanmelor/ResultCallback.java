package com.lanmelor;

import android.webkit.ValueCallback;

import com.lanmelor.ads.AdLog;

/** Receives the value of a script run in the ad template's web view, and logs it. */
public final class ResultCallback implements ValueCallback<String> {
    @Override
    public void onReceiveValue(String value) {
        AdLog.debug("js result: " + value);
    }
}

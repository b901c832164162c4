/*
 * Receives one outcome as a success flag plus a message string.
 */
package com.eldero.android.jssdklib.service;

public abstract class ResultCallback {
    public abstract void onSuccess(boolean result, String msg);

}

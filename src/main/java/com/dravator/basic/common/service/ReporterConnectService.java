package com.dravator.basic.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ReporterConnectService extends IProvider {

    /**
     * Passes the socket URL, the user's number, name and token, and a debug flag.
     */
    void connectReporter(Context context, String wsUrl, String userNo, String username, String userToken, boolean isDebug);
}

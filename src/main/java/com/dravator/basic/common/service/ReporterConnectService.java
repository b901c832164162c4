package com.dravator.basic.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ReporterConnectService extends IProvider {

    /**
     * Passes the socket URL, the user's number, name and token, and a debug flag.
     */
    void connectReporter(Context context, String wsUrl, String userNo, String username, String userToken, boolean isDebug);

    /**
     * Opens the connection a push asked for: its id, connection id, the caller's phone and the push title.
     */
    void startConnection(Context context, String id, String connectionId, String phone, String title, boolean isDebug);
}

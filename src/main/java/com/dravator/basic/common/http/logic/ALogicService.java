package com.dravator.basic.common.http.logic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The background service of the request logic; the main screen stops it when it closes.
 */
public class ALogicService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

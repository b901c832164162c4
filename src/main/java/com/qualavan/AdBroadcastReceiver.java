package com.qualavan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the broadcasts that AdReceiverManager registers it for. */
public class AdBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info("ad broadcast " + intent.getAction() + " " + intent.getDataString());
    }
}

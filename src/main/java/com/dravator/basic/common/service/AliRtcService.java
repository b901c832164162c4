/*
 * ARouter provider contract for joining a room described by JSON and opening a push message.
 */
package com.dravator.basic.common.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AliRtcService extends IProvider {

    void joinRoom(Activity activity, String json);

    void openRtcPush(Activity activity, String pushMessage);
}

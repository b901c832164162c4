/*
 * ARouter provider contract that opens a customer chat service screen and clears its stored
 * session.
 */
package com.dravator.basic.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface QIYUKFService extends IProvider {

    void openChatService(Context context);

    /**
     * 清除七鱼缓存
     */
    void clearSession();
}

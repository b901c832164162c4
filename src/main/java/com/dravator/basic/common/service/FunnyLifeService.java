/*
 * ARouter provider contract that initialises an SDK from an application, key and URL, and opens
 * pages chosen by type and name.
 */
package com.dravator.basic.common.service;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FunnyLifeService extends IProvider {

    void initSdk(Application context, String miniFanKey, String initUrl);

    void openPage(String type, String name);
}

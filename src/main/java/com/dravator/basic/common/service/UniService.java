/*
 * ARouter provider contract for mini apps identified by cpId. It initialises with an app key, a
 * redirect and a Kotlin callback taking an Integer and an Object. It also checks installation,
 * opens apps with extra data, queries info as JSON and releases resources.
 */
package com.dravator.basic.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public interface UniService extends IProvider {

    void initWithCallback(Context context, String appKey, String redirect,
                          Function2<? super Integer, Object, Unit> function2);

    boolean isInstalled(String cpId);

    void openMiniApp(Context context, String cpId, String extraData);

    void release();

    JSONObject queryInfo(String cpId);
}

/*
 * ARouter provider contract for one-tap login that reports the outcome through three Kotlin
 * no-argument callbacks: success, error and the user quitting.
 */
package com.dravator.basic.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Description: 阿里云一键登录 Service
 */
public interface OneLoginAliService extends IProvider {
    void loginWithAli(Context context, Function0<Unit> successFun, Function0<Unit> errorFun, Function0<Unit> quitFun);
}

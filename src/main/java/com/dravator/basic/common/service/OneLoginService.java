/*
 * ARouter provider contract for one-tap login with two overloads: one taking success, error and
 * quit callbacks, and one taking only a success callback.
 */
package com.dravator.basic.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Description: 一键登录 Service
 */
public interface OneLoginService extends IProvider {
    void skipLogin(Context context, Function0<Unit> successFun, Function0<Unit> errorFun, Function0<Unit> quitFun);

    void skipLogin(Context context, Function0<Unit> successFun);
}

/*
 * ARouter provider contract offering a readiness check and a call that opens a mini program from a
 * context.
 */
package com.dravator.basic.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MkService extends IProvider {

    boolean isReady();

    void openMiniProgram(Context context);
}

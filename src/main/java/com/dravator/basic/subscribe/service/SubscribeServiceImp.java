package com.dravator.basic.subscribe.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider of the subscribe module at /subscribe/mediaService; the module needs no set-up
 * when it is first fetched.
 */
@Route(path = "/subscribe/mediaService")
public class SubscribeServiceImp implements IProvider {
    @Override
    public void init(Context context) {
    }
}

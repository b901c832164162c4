/*
 * ARouter provider contract that pays an order described by a text payload and queries a payment
 * result from such text.
 */
package com.dravator.basic.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface NXPayService extends IProvider {

    void payOrder(Context context, String payText);

    void queryPayResult(String payText);
}

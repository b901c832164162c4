/*
 * ARouter provider contract that opens home and news pages, dispatches arbitrary event objects,
 * clears a cache and shares a title, summary and link.
 */
package com.dravator.basic.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface XuanChengService extends IProvider {
    void openHome(Context context);

    void openNews(Context context);

    void dispatchEvent(Context context, Object eventData);

    void clearCache();

    void shareContent(Context context, String title, String summary, String href);
}

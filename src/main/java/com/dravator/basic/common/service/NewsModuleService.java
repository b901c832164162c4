package com.dravator.basic.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

/**
 * ARouter provider of the news module: opens the comments of an article and replies to a comment.
 */
public interface NewsModuleService extends IProvider {

    void openComment(Context context, JSONObject json);

    void commentReply(Context context, String commentId, String floor, String chineseNumber);
}

/*
 * ARouter provider contract for chat: opening a chat or chat room with an auth token, setting the
 * unread count, switching pages, handling pushes and joining meetings by id.
 */
package com.dravator.basic.common.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CollaborativeService extends IProvider {
    //打开聊天
    void openChat(Context context, String appAuthToken);

    void openChatRoom(Context context, String appAuthToken);

    /**
     * 设置未读消息总数
     */
    void setUnreadCount(int count);

    void openPage(int page);

    void handlePushMessage(Activity activity, String pushMessage);

    void joinMeeting(Context context, String meetingId);
}

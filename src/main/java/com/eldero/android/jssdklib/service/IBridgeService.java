/*
 * The host app implements this and registers it with Bridge. Login, logout, token retrieval, face
 * comparison and location each report through a ResultCallback; user type and login state are
 * answered synchronously.
 */
package com.eldero.android.jssdklib.service;

import android.content.Context;

public interface IBridgeService {

    /**
     * 登录
     */
    void loginApp(Context context, ResultCallback callback);

    /**
     * 退出登录
     */
    void logoutApp(ResultCallback callback);

    /**
     * 获取token
     */
    void getToken(ResultCallback callback);

    /**
     * 根据token进行人像比对
     */
    void faceByToken(String token, ResultCallback callback);

    /**
     * 人像比对
     */
    void face(ResultCallback callback);

    /**
     * 获取定位
     */
    void location(ResultCallback callback);

    /**
     * 是否为个人用户
     */
    Boolean isPersonUserType();

    /**
     * 是否已登录
     * @return 是否已登录
     */
    Boolean isLogin();
}

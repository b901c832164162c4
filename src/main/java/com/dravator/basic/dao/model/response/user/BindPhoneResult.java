package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The answer to binding a phone: the user (now with the phone) and the user's token.
 */
public class BindPhoneResult extends BaseResponse {

    private UserInfoBean userInfo;
    private String us;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public String getUs() {
        return us;
    }

}

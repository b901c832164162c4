package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The answer to a login: the user's id and token ("us"), whether this was the first login (and
 * the new user's lottery page then), and needCheck 1 when the user must confirm the last four
 * digits of the ID card before going on.
 */
public class LoginResult extends BaseResponse {

    private String id;
    private String us;
    private int needCheck;
    private boolean isFirstLogin;
    private String lotteryUrl;

    public LoginResult() {
    }

    public String getId() {
        return id;
    }

    public String getUs() {
        return us;
    }

    public int getNeedCheck() {
        return needCheck;
    }

    public boolean getIsFirstLogin() {
        return isFirstLogin;
    }

    public String getLotteryUrl() {
        return lotteryUrl;
    }
}

package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The answer to a login through a third party (WeChat, QQ, Weibo, Alipay): the user, the user's
 * token ("us"), whether this was the first login, and the new user's lottery page.
 */
public class ThirdLoginResult extends BaseResponse {

    private UserInfoBean user;
    private String us;
    private boolean isFirstLogin;
    private String lotteryUrl;

    public ThirdLoginResult() {
    }

    public UserInfoBean getUser() {
        return user;
    }

    public String getUs() {
        return us;
    }

    public boolean getIsFirstLogin() {
        return isFirstLogin;
    }

    public String getLotteryUrl() {
        return lotteryUrl;
    }
}

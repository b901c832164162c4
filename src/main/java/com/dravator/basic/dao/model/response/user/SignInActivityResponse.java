package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The user's state in a sign-in activity.
 */
public class SignInActivityResponse extends BaseResponse {

    private ActivityDetail obj;

    public ActivityDetail getObj() {
        return obj;
    }
}

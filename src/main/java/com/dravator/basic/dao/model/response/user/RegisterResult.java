package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API to a registration, also posted as the event of a finished registration: the
 * new user's id, name, phone number and sex.
 */
public class RegisterResult extends BaseResponse {

    private String id;
    private String username;
    private String phone;
    private String sex;

    public RegisterResult() {
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }
}

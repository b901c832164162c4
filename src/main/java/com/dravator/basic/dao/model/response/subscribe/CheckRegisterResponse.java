package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Whether a phone can apply for a media certification: phoneStatus "0" an application with it
 * is under review, "1" it has a media account already, "2" and "3" it may apply.
 */
public class CheckRegisterResponse extends BaseResponse {

    private String phoneStatus;

    public String getPhoneStatus() {
        return phoneStatus;
    }

}

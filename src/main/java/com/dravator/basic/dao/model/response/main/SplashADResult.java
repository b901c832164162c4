package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

import java.io.Serializable;

/**
 * The splash advert of the site's advert JSON.
 */
public class SplashADResult extends BaseResponse implements Serializable {

    public SplashADResult() {
    }
}

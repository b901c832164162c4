package com.dravator.basic.dao.model.response.main;

import java.io.Serializable;

/**
 * The splash advert of the site's advert JSON.
 */
public class SplashADResult implements Serializable {

    public SplashADResult() {
    }
}

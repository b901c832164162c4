package com.qualavan.base.models.point;

import java.io.Serializable;

/**
 * One tracking point of an ad: the event it reports and the extra JSON sent with it.
 */
public class PointAd implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String event;
    public String ext_string;
    public String final_url;

    public PointAd(String event) {
        this.event = event;
    }

    public void setFinal_url(String final_url) {
        this.final_url = final_url;
    }

    public void setExt_string(String ext_string) {
        this.ext_string = ext_string;
    }
}

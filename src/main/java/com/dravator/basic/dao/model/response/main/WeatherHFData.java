package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class WeatherHFData extends BaseResponse {

    private NowBean now;
    private String fxLink;

    public WeatherHFData() {
    }

    /** The page of the full forecast. */
    public String getFxLink() {
        return fxLink;
    }

    /**
     * The weather now; null when the reply has none.
     */
    public NowBean getNow() {
        return now;
    }

    public static class NowBean {
        private String temp;
        private String icon;
        private String text;

        public String getTemp() {
            return temp;
        }

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }
    }
}

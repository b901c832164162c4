/* Stand-in for an internal of the FL ad SDK (com.fl.saas), which is not rebuilt: only the members the vendored com.fl.saas files call. */
package com.fl.saas;

import com.google.gson.Gson;
import com.yd.saas.config.utils.LogcatUtil;

import org.json.JSONObject;

/** Builds an ad from its JSON (the fields are named as the ad's) and adds the response it came in. */
public class AdFactory {
    private static final AdFactory INSTANCE = new AdFactory();

    private final Gson gson = new Gson();

    public static AdFactory getInstance() {
        return INSTANCE;
    }

    /** The ad of the JSON, requested at reqTime; null when the JSON does not hold one. */
    public AdSource2 createAdData(JSONObject adJson, long reqTime) {
        if (adJson == null) {
            return null;
        }
        try {
            AdSource2 ad = gson.fromJson(adJson.toString(), AdSource2.class);
            if (ad != null) {
                ad.requestStartTime = reqTime;
            }
            return ad;
        } catch (Exception e) {
            LogcatUtil.debug(e);
            return null;
        }
    }

    /** Keeps the response the ad came in as the ad's result data. */
    public void fillResponse(AdSource2 ad, JSONObject resp) {
        if (ad != null && resp != null) {
            ad.resultData = resp.toString();
        }
    }
}

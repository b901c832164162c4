/* Stand-in for an internal of the FL ad SDK (com.fl.saas), which is not rebuilt: only the members the vendored com.fl.saas files call. */
package com.fl.saas;

import android.content.Context;

import com.fl.saas.base.report.Reporter;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import org.json.JSONObject;

/** Reports an ad's event (by its code) through the SDK's Reporter, with the ad's ids and price. */
public class AdReporter {
    private static final AdReporter INSTANCE = new AdReporter();

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    public void reportEvent(AdSource2 ad, int event) {
        Context context = DeviceUtil.getContext();
        if (ad == null || context == null) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("place_id", ad.placeId);
            properties.put("req_id", ad.reqId);
            properties.put("adv_id", ad.adId);
            properties.put("track_id", ad.trackIdText);
            properties.put("price", ad.getPrice());
            Reporter.getInstance(context).reportEvent("ad", String.valueOf(event), properties, false);
        } catch (Exception e) {
            LogcatUtil.debug(e);
        }
    }
}

package bean;

import org.json.JSONException;
import org.json.JSONObject;

/** A cached ad: the ad data (JSON) that was stored for a placement. */
public class CachedAd {
    public final JSONObject data;

    public CachedAd(JSONObject data) {
        this.data = data;
    }

    /** @return the ad, or null when the text is not a JSON object */
    public static CachedAd fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new CachedAd(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }
}

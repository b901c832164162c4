/*
 * Reads integer values out of ExtField maps without throwing, and builds the tracking parameter
 * map for an ad unit. putTrackingParams fills the map itself and then hands the same map to the
 * tracking, extra, per-setting and config helpers, so their entries are added after these.
 */
package com.qualavan;

import android.text.TextUtils;

import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.models.rtb.ExtField;

import java.util.HashMap;
import java.util.Map;

public class AdExtraUtils {
    /**
     * Returns 0 when the map is null, the key is absent or has a null int_val
     * (NullPointerException), or the value does not fit in an int (Math.toIntExact throws
     * ArithmeticException).
     */
    public static int getExtraInt(Map<String, ExtField> map, String key){
        if (map == null) {
            return 0;
        }
        try {
            return Math.toIntExact(map.get(key).int_val);
        }catch (Exception e){

        }
        return 0;
    }

    /**
     * On a null map this returns 0, not defaultValue; defaultValue is used only when the lookup or
     * int conversion fails.
     */
    public static int getExtraIntOrDefault(Map<String, ExtField> map, String key, int defaultValue){
        if (map == null) {
            return 0;
        }
        try {
            return Math.toIntExact(map.get(key).int_val);
        }catch (Exception e){

        }
        return defaultValue;
    }

    public static void putTrackingParams(AdgainAdUnit unit, HashMap<String, Object> params) {
        if (params == null || unit == null) {
            return;
        }
        // Joins two values with an underscore: the isCache setting, defaulting to 0, and the
        // unit's isCache extra as a long, defaulting to 0; a setting of 1 with no extra gives
        // "1_0".
        params.put("isCache", getExtraIntOrDefault(unit.getSettingMap(), "isCache", 0) + "_" + (unit.getExtra("isCache") != null ? unit.getExtra("isCache").int_val.longValue() : 0L));
        if (unit.mcr > 0) {
            params.put("", unit.mcr);
        }
        if (!TextUtils.isEmpty(unit.originJson)) {
            params.put("origin", unit.originJson);
        }
        if (unit.subPrice > 0) {
            params.put("s2_price", unit.subPrice);
        }
        UnitTrackingHelper.putParams(unit, params);
        ExtraTrackingHelper.putExtras(unit, params);
        PerSettingHelper.putPerSetting(unit, params);
        AdConfigUtil.putConfig(unit, params);
        //是否禁止视频摇一摇
        if (unit.getAdRequest() != null && unit.getAdRequest().disableShake) {
            params.put("disableShake", 1);
        }

    }
}

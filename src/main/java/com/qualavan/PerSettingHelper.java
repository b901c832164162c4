/*
 * Reads the "s_per" integer from an ad unit's setting map, defaulting to 3. It copies the value
 * into a request parameter map as a string, but only when that key is present.
 */
package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.models.rtb.DataType;
import com.qualavan.base.models.rtb.ExtField;

import java.util.HashMap;

public class PerSettingHelper {
    public static int getPerSetting(AdgainAdUnit unit) {
        try {
            HashMap<String, ExtField> map = unit.getSettingMap();
            ExtField extField = map.get("s_per");
            if (extField != null) {
                // Only a positive value of int type is used. A null unit, a null map, a null boxed
                // value, zero, a negative number or another type all end at the default 3.
                if (extField.data_type == DataType.TYPE_INT && extField.int_val > 0) {
                    return extField.int_val.intValue();
                }
            }
        } catch (Exception e) {
            //ignore
        }
        return 3;
    }

    public static HashMap<String, Object> putPerSetting(final AdgainAdUnit unit, HashMap<String, Object> param) {
        if (hasPerSetting(unit)) {
            // A key that is present but invalid still writes the default. For example, an int
            // value of 0 puts "3".
            param.put("s_per", "" + getPerSetting(unit));
        }
        return param;
    }

    public static boolean hasPerSetting(AdgainAdUnit unit) {
        // This checks only that the key exists, not its type or value.
        if (unit == null) return false;
        try {
            HashMap<String, ExtField> map = unit.getSettingMap();
            if (map.get("s_per") != null) {
                return true;
            }
        } catch (Exception e) {
            //ignore
        }
        return false;
    }
}

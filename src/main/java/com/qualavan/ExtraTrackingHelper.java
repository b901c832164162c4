package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.models.rtb.DataType;
import com.qualavan.base.models.rtb.ExtField;

import java.util.HashMap;
import java.util.Map;

/** Puts the extra fields of the unit's bid into an event's parameters, each under its own key. */
public final class ExtraTrackingHelper {
    private ExtraTrackingHelper() {
    }

    public static void putExtras(AdgainAdUnit unit, HashMap<String, Object> params) {
        if (unit.getAd() == null) {
            return;
        }
        for (Map.Entry<String, ExtField> entry : unit.getAd().extra.entrySet()) {
            ExtField field = entry.getValue();
            if (field.data_type == DataType.TYPE_INT) {
                params.put(entry.getKey(), field.int_val);
            } else if (field.data_type == DataType.TYPE_DOUBLE) {
                params.put(entry.getKey(), field.double_val);
            } else if (field.data_type == DataType.TYPE_STRING) {
                params.put(entry.getKey(), field.string_val);
            }
        }
    }
}

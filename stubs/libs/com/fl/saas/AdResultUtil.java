/* Stand-in for an internal of the FL ad SDK (com.fl.saas), which is not rebuilt: only the members the vendored com.fl.saas files call. */
package com.fl.saas;

import android.text.TextUtils;

import org.json.JSONObject;

/** Reads an ad's result JSON: its code and detail. Empty or unreadable data gives code 1. */
public abstract class AdResultUtil {

    public static AdResult parse(String resultData) {
        if (TextUtils.isEmpty(resultData)) {
            return new AdResult(1, "");
        }
        try {
            JSONObject json = new JSONObject(resultData);
            return new AdResult(json.optInt("code", 1), json.optString("detail"));
        } catch (Exception e) {
            return new AdResult(1, "");
        }
    }

    public static class AdResult {
        private final int code;
        private final String detail;

        public AdResult(int code, String detail) {
            this.code = code;
            this.detail = detail;
        }

        public int getCode() {
            return code;
        }

        public String getDetail() {
            return detail;
        }
    }
}

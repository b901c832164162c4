/*
 * Collects string parameters about an ad request and turns them into JSON log payloads built on
 * top of device info. fillRequestParams copies fields from a TemplateInfo into params through
 * putParam, which drops empty values. buildLogJson then emits only five fixed keys, while
 * buildFullLogJson emits every stored key. Both builders add dtime, the milliseconds elapsed since
 * startTime, so startTime needs to be set before building. An error while adding fields is logged,
 * and the JSON built so far is returned.
 */
package com.sollalin.mob.ad;

import android.content.Context;
import android.text.TextUtils;

import com.sollalin.entity.AdConfig2;
import com.sollalin.util.DeviceUtils;

import java.util.HashMap;
import java.util.Set;

import ad.template.TemplateAdUtils;
import ad.template.TemplateInfo;
import reporting.AdLogger;
import settings.SdkSettings;

import org.json.JSONObject;

public class LogDataProxy {
    public long startTime;
    /**
     * Maps parameter names to String values. Within this class only putParam writes it, and a
     * later put for the same key replaces the earlier value.
     */
    public final HashMap params = new HashMap();
    public final Context context;

    public LogDataProxy(Context context2) {
        this.context = context2;
    }

    public final JSONObject buildLogJson() {
        JSONObject jSONObject;
        Context context2 = this.context;
        try {
            // If device info cannot be gathered, the payload starts from an empty object instead.
            jSONObject = DeviceUtils.getDeviceInfo(context2, 0);
        } catch (Exception unused) {
            jSONObject = new JSONObject();
        }
        try {
            // Keys that are absent from params are skipped, and so are keys with empty values.
            for (String str2 : new String[]{"spos_type", "spos_id", "aecpm", "c_request_id", "click_scene"}) {
                if (!TextUtils.isEmpty((CharSequence) this.params.get(str2))) {
                    jSONObject.put(str2, this.params.get(str2));
                }
            }
            // Example: a startTime of 1000 and a current time of 1750 give dtime "750", sent as a
            // string.
            jSONObject.put("dtime", "" + (System.currentTimeMillis() - this.startTime));
        } catch (Exception e) {
            AdLogger.logError("LogDataProxy", e);
        }
        return jSONObject;
    }

    public final void putParam(String key, String value) {
        // Null or empty values are skipped, so an existing entry for that key keeps its old value.
        if (!TextUtils.isEmpty(value)) {
            this.params.put(key, value);
        }
    }

    public final void fillRequestParams(TemplateInfo templateInfo) {
        putParam("spos_id", templateInfo.getSposId());
        // The same material type is stored under spos_type, load_type and request_type.
        putParam("spos_type", TemplateAdUtils.getMaterialType(templateInfo.template) + "");
        StringBuilder sb = new StringBuilder();
        // This is the price of the first ad, or 0 when the template is invalid or has no ads.
        sb.append(TemplateAdUtils.isValid(templateInfo.template) ? templateInfo.template.entities.isEmpty() ? 0 : templateInfo.template.entities.get(0).price : 0);
        sb.append("");
        putParam("spos_price", sb.toString());
        StringBuilder sb2 = new StringBuilder();
        // With no ads or an invalid template this is "0"; otherwise it is the number of ads.
        sb2.append(TemplateAdUtils.isValid(templateInfo.template) ? templateInfo.template.entities.isEmpty() ? 0 : templateInfo.template.entities.size() : 0);
        sb2.append("");
        putParam("count", sb2.toString());
        putParam("load_type", TemplateAdUtils.getMaterialType(templateInfo.template) + "");
        putParam("c_request_id", templateInfo.getRequestId());
        putParam("request_type", TemplateAdUtils.getMaterialType(templateInfo.template) + "");
        putParam("aecpm", templateInfo.getEcpm() + "");
        // Detailed material fields are reported only when enabled in the settings
        if (TemplateAdUtils.isValid(templateInfo.template) && SdkSettings.reportDetail) {
            putParam("murl", templateInfo.getMaterialUrl());
            AdConfig2.AdEntityInfo.DescriptionInfo firstMaterial = TemplateAdUtils.getFirstMaterial(templateInfo.template);
            // A missing material or action yields an empty string, which putParam drops rather
            // than storing.
            putParam("desc", firstMaterial != null ? firstMaterial.desc : "");
            AdConfig2.AdEntityInfo firstTemplateItem = TemplateAdUtils.getFirstTemplateItem(templateInfo.template);
            AdConfig2.AdEntityInfo.ActionInfo actionInfo = null;
            AdConfig2.AdEntityInfo.ActionInfo deeplinkAction = firstTemplateItem != null ? firstTemplateItem.action : null;
            putParam("deeplink", deeplinkAction != null ? deeplinkAction.deepLink : "");
            AdConfig2.AdEntityInfo firstTemplateItem2 = TemplateAdUtils.getFirstTemplateItem(templateInfo.template);
            AdConfig2.AdEntityInfo.ActionInfo landingAction = firstTemplateItem2 != null ? firstTemplateItem2.action : null;
            putParam("ldp", landingAction != null ? landingAction.landingUrl : "");
            StringBuilder sb3 = new StringBuilder();
            AdConfig2.AdEntityInfo firstTemplateItem3 = TemplateAdUtils.getFirstTemplateItem(templateInfo.template);
            if (firstTemplateItem3 != null) {
                actionInfo = firstTemplateItem3.action;
            }
            // Falls back to 0 when there is no first item or no action, giving ldptype "0".
            sb3.append(actionInfo != null ? actionInfo.landingType : 0);
            sb3.append("");
            putParam("ldptype", sb3.toString());
            AdConfig2.AdConfigEntry templateMaterial = TemplateAdUtils.getTemplateMaterial(templateInfo.template);
            // Stored as "1" or "0", and "0" when there is no template material.
            putParam("isDestroy", (templateMaterial != null ? templateMaterial.isDestroy : false) ? "1" : "0");
            StringBuilder sb4 = new StringBuilder();
            AdConfig2.AdConfigEntry templateMaterial2 = TemplateAdUtils.getTemplateMaterial(templateInfo.template);
            sb4.append(templateMaterial2 != null ? templateMaterial2.clickArea : 0);
            sb4.append("");
            putParam("clickArea", sb4.toString());
            putParam("tempid", "1100001");
            StringBuilder sb5 = new StringBuilder();
            AdConfig2.AdConfigEntry templateMaterial3 = TemplateAdUtils.getTemplateMaterial(templateInfo.template);
            sb5.append(templateMaterial3 != null ? templateMaterial3.groupFilterId : 0);
            sb5.append("");
            putParam("group_filter_id", sb5.toString());
            // Package, version and app name come from DeviceUtils properties and are skipped when
            // empty.
            putParam("tagCode", DeviceUtils.getProperty("app_package"));
            putParam("tagVer", DeviceUtils.getProperty("ver"));
            putParam("tagName", DeviceUtils.getProperty("app_name"));
        }
    }

    public final JSONObject buildFullLogJson() {
        JSONObject jSONObject;
        Context context2 = this.context;
        try {
            jSONObject = DeviceUtils.getDeviceInfo(context2, 0);
        } catch (Exception unused) {
            jSONObject = new JSONObject();
        }
        try {
            // Unlike buildLogJson, every stored key is emitted, including the detail fields.
            for (String str2 : (Set<String>) this.params.keySet()) {
                if (!TextUtils.isEmpty((CharSequence) this.params.get(str2))) {
                    jSONObject.put(str2, this.params.get(str2));
                }
            }
            jSONObject.put("dtime", "" + (System.currentTimeMillis() - this.startTime));
        } catch (Exception e) {
            AdLogger.logError("LogDataProxy", e);
        }
        return jSONObject;
    }
}

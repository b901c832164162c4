package ad.template;

import com.sollalin.entity.InitResponse;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the Advista init server's answer; each field is named as its JSON key. */
public final class InitResponseParser {

    private InitResponseParser() {
    }

    public static InitResponse parse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        InitResponse result = new InitResponse();
        result.code = json.optInt("code", -1);
        result.ip = json.optString("ip");
        result.logHost = json.optString("logHost");
        result.decodeTypes = json.optString("decodeTypes");

        JSONObject app = json.optJSONObject("appInfo");
        InitResponse.AppInfo appInfo = new InitResponse.AppInfo();
        if (app != null) {
            appInfo.appId = app.optString("appId");
            appInfo.appName = app.optString("appName");
            appInfo.appPackage = app.optString("appPackage");
            appInfo.version = app.optString("version");
            appInfo.localAppName = app.optString("localAppName");
            appInfo.localAppPackage = app.optString("localAppPackage");
            appInfo.canGetAppList = app.optBoolean("canGetAppList");
            appInfo.funnelClick = app.optBoolean("funnelClick");
            appInfo.preloadTimeout = app.optLong("preloadTimeout");
            appInfo.preloadWaitTime = app.optLong("preloadWaitTime");
            appInfo.logRules = app.optString("logRules");
            appInfo.reportRules = app.optString("reportRules");
        }
        result.appInfo = appInfo;

        JSONObject sdk = json.optJSONObject("sdkConfig");
        InitResponse.SdkConfig sdkConfig = new InitResponse.SdkConfig();
        if (sdk != null) {
            sdkConfig.adLogEnabled = sdk.optBoolean("adLogEnabled");
            sdkConfig.biEnabled = sdk.optBoolean("biEnabled");
            sdkConfig.sdkLogEnabled = sdk.optBoolean("sdkLogEnabled");
            sdkConfig.biUrl = sdk.optString("biUrl");
            sdkConfig.biErrorEnabled = sdk.optBoolean("biErrorEnabled");
            sdkConfig.biEventEnabled = sdk.optBoolean("biEventEnabled");
            sdkConfig.biEventList = sdk.optString("biEventList");
            sdkConfig.cdnLogEnabled = sdk.optBoolean("cdnLogEnabled");
            sdkConfig.vistaLogEnabled = sdk.optBoolean("vistaLogEnabled");
            sdkConfig.catEyeSetting = sdk.optString("catEyeSetting");
            sdkConfig.recordResponseTime = sdk.optBoolean("recordResponseTime");
        }
        result.sdkConfig = sdkConfig;
        return result;
    }
}

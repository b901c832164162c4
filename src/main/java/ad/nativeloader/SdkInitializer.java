package ad.nativeloader;

import android.content.Context;
import android.text.TextUtils;

import com.elrinor.core.utils.Config;
import com.lanmelor.ads.ApiHost;

import org.json.JSONObject;
import org.telrarix.ad.sdk.config.CloudConfig;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.net.LogBuffer;
import report.LogUploader;

/**
 * Starts the ad packages once the user has agreed to the privacy terms: keeps the app's ad app id
 * and points the ad servers (the bidding platform, the MobiSDK SSP, the ADX route, the ad log) at the app's server setting
 * (baseUrl in the asset apptpl.json).
 */
public final class SdkInitializer {

    private static final String TAG = "SdkInitializer";
    private static final SdkInitializer INSTANCE = new SdkInitializer();

    private volatile String appId = "";

    private SdkInitializer() {
    }

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public void init2(Context context, String appId) {
        this.appId = appId == null ? "" : appId;
        String server = readServerUrl(context);
        Config.BASE_URL = server;
        CloudConfig.baseUrl = server;
        ApiHost.baseUrl = server;
        LogUploader.serverUrl = server.isEmpty() ? "" : server + "/magic/log";
        LogBuffer.logDebug(TAG, "ad server: " + Config.BASE_URL);
    }

    /** The app id of the ad slots; "" before init2. */
    public String getAppId() {
        return appId;
    }

    private static String readServerUrl(Context context) {
        try (InputStream in = context.getAssets().open("apptpl.json")) {
            byte[] bytes = new byte[in.available()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String url = new JSONObject(new String(bytes, 0, read, StandardCharsets.UTF_8)).optString("baseUrl");
            while (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            return url;
        } catch (Exception e) {
            LogBuffer.logError(TAG, "no server setting: " + e);
            return "";
        }
    }
}

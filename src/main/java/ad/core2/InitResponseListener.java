package ad.core2;

import android.content.Context;

import ad.net.HttpClient;

/** Hands the init server's answer to AdSdk2.handleInitResponse. */
public class InitResponseListener implements HttpClient.SuccessCallback {

    public final AdSdk2 adSdk;
    public final Context context;
    public final InitOptions options;
    public final InitCallback callback;

    public InitResponseListener(AdSdk2 adSdk, Context context, InitOptions options, InitCallback callback) {
        this.adSdk = adSdk;
        this.context = context;
        this.options = options;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        adSdk.handleInitResponse(context, options, callback, response);
    }
}

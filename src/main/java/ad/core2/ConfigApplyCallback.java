/*
 * Resumes startup once an OAID fetch ends: success and failure both apply the same stored server
 * config through AdSdk2.applyInitConfig, so a failed fetch does not keep the config from being
 * applied.
 */
package ad.core2;

import android.content.Context;

import com.sollalin.entity.InitResponse;

import ad.util.OaidProvider;

/**
 * 配置应用回调
 */
public class ConfigApplyCallback implements OaidProvider.OaidFallbackCallback {
    public final AdSdk2 adSdk;
    public final Context context;
    public final InitResponse config;

    public ConfigApplyCallback(AdSdk2 adSdk, Context context, InitOptions options, InitResponse config) {
        this.adSdk = adSdk;
        this.context = context;
        this.config = config;
    }

    @Override
    public final void onSuccess() {
        adSdk.applyInitConfig(context, config);
    }

    @Override
    public final void onFailure() {
        adSdk.applyInitConfig(context, config);
    }
}

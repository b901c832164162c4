package org.telrarix.ad.sdk.core;

import android.content.Context;

import org.telrarix.ad.sdk.MobiConfig;
import org.telrarix.ad.sdk.config.CloudConfig;
import org.telrarix.ad.sdk.config.DeviceConfig;
import org.telrarix.ad.sdk.config.SecurityConfig;

/** The SDK's settings, handed to the code that builds requests. */
public class AdCore {

    public interface Execution {
        void run(MobiConfig mobiConfig, SecurityConfig securityConfig, CloudConfig cloudConfig, DeviceConfig deviceConfig);
    }

    private final MobiConfig mobiConfig;
    private final SecurityConfig securityConfig;
    private final CloudConfig cloudConfig = new CloudConfig();
    private final DeviceConfig deviceConfig;

    public AdCore(Context context, MobiConfig mobiConfig) {
        this.mobiConfig = mobiConfig;
        this.securityConfig = new SecurityConfig(mobiConfig.appId);
        this.deviceConfig = new DeviceConfig(context.getApplicationContext());
    }

    public void proxyExecution(Execution execution) {
        execution.run(mobiConfig, securityConfig, cloudConfig, deviceConfig);
    }
}

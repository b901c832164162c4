package sdk;

import android.content.Context;

import com.geetest.onelogin.OneLoginHelper;
import com.dravator.basic.common.utils.ManifestMetaUtils;

/**
 * Sets up the carrier one-tap login SDK once at start with the app id of the manifest's
 * "ONE_LOGIN_APPID" meta-data, so that the first login prompt finds it ready.
 */
public final class OneLoginInitializer {

    private static final int REGISTER_TIMEOUT_MS = 5000;

    private OneLoginInitializer() {
    }

    public static void init(Context context) {
        OneLoginHelper.with()
                .init(context.getApplicationContext(), ManifestMetaUtils.getMetaData("ONE_LOGIN_APPID"))
                .register("", REGISTER_TIMEOUT_MS);
    }
}

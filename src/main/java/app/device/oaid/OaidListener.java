/*
 * Stores a non-empty OAID in OaidLoader.oaid; an empty one is routed to onError, and every error
 * falls back to loadAndroidId with the Application given at construction.
 */
package app.device.oaid;

import android.app.Application;
import android.text.TextUtils;

import com.sollalin.oaid.OAIDException;

/**
 * 取oaid listener
 */
public class OaidListener implements OaidCallback {

    public final Application application;

    public OaidListener(Application application) {
        this.application = application;
    }

    @Override
    public final void onSuccess(String oaid) {
        if (TextUtils.isEmpty(oaid)) {
            this.onError(new OAIDException("OAID is empty"));
        } else {
            OaidLoader.oaid = oaid;
        }
    }

    @Override
    public final void onError(Exception e) {

        DeviceIds.loadAndroidId(application);
    }
}

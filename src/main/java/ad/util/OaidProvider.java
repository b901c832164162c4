package ad.util;

import android.content.Context;
import android.text.TextUtils;

import com.sollalin.oaid.impl.OaidProviderFactory;

/**
 * The Advista SDK's OAID: fetched once from the device's OAID provider, then kept. Each callback
 * hears success when an OAID is known and failure otherwise.
 */
public final class OaidProvider {

    public static volatile String oaid;
    private static Context appContext;

    private OaidProvider() {
    }

    /** Fetches the OAID with the given context (and keeps the context for later fetches). */
    public static void initOaid(Context context, OaidCallback callback) {
        appContext = context.getApplicationContext();
        fetch(appContext, new Result() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    /** Fetches the OAID with the context of the last initOaid; without one it fails. */
    public static void fetchOaid(OaidFallbackCallback callback) {
        Context context = appContext;
        if (!TextUtils.isEmpty(oaid)) {
            callback.onSuccess();
        } else if (context == null) {
            callback.onFailure();
        } else {
            fetch(context, new Result() {
                @Override
                public void onSuccess() {
                    callback.onSuccess();
                }

                @Override
                public void onFailure() {
                    callback.onFailure();
                }
            });
        }
    }

    private static void fetch(Context context, Result result) {
        OaidProviderFactory.create(context).fetchOaid(new app.device.oaid.OaidCallback() {
            @Override
            public void onSuccess(String value) {
                if (TextUtils.isEmpty(value)) {
                    result.onFailure();
                } else {
                    oaid = value;
                    result.onSuccess();
                }
            }

            @Override
            public void onError(Exception e) {
                result.onFailure();
            }
        });
    }

    private interface Result {
        void onSuccess();

        void onFailure();
    }

    /** Told when the OAID fetch at init ends. */
    public interface OaidCallback {
        void onSuccess();

        void onFailure();
    }

    /** Told when the OAID fetch that stands in for a missing IP ends. */
    public interface OaidFallbackCallback {
        void onSuccess();

        void onFailure();
    }
}

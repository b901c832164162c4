/*
 * Holds the PayExecutor factory set at runtime and hands out an executor for an Activity. It
 * returns the no-op executor when no activity is given or no provider has been set yet.
 */
package net.dravator.pay.ali;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import kotlin.jvm.functions.Function1;

import net.dravator.pay.ali.core.NoopPayExecutor;
import net.dravator.pay.ali.core.PayExecutor;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AliPayRegistry {
    public static Function1<Activity, Object> activityFactory;
    public static Function1<Activity, PayExecutor> payProvider;

    @NonNull
    public static PayExecutor getPay(@Nullable Activity activity) {
        // The static field is read once, so a provider cleared between the null check and invoke
        // cannot cause a null call.
        final Function1<Activity, PayExecutor> local = payProvider;
        if (activity == null || local == null) {
            return NoopPayExecutor.INSTANCE;
        }
        return local.invoke(activity);
    }

    public static boolean isReady() {
        return payProvider != null;
    }

    public static void setPayProvider(@NonNull Function1<Activity, PayExecutor> provider) {
        payProvider = provider;
    }
}

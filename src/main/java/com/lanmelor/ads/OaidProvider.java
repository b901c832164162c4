package com.lanmelor.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanmelor.AdxController;

import java.util.ArrayList;

/**
 * OAID 自采：init 时在后台依次试各取号通道（厂商服务、反射、私有 Intent），得到的 OAID 记入
 * PreRequestChecker 并存盘，下次启动先作后备。宿主的 controller 不许采集时不取。
 */
public final class OaidProvider implements OaidListener {
    public static volatile boolean prepared;
    private static final OaidProvider INSTANCE = new OaidProvider();
    private static final String PREFS = "lanmelor_oaid";
    public volatile String oaid;
    public volatile Context context;

    public static OaidProvider getInstance() {
        return INSTANCE;
    }

    public static void prepare(Context ctx) {
        final Context app = ctx.getApplicationContext();
        INSTANCE.context = app;
        AdxController controller = PreRequestChecker.getController();
        if (controller != null && !controller.isCanUseOaid()) return;
        String stored = prefs(app).getString("oaid", null);
        if (PreRequestChecker.isValid(stored)) PreRequestChecker.fallbackOaid = stored;
        final ArrayList<IdProvider> providers = new ArrayList<>();
        providers.add(new ServiceIdProvider(app));
        ReflectIdProvider reflect = new ReflectIdProvider(app);
        providers.add(reflect);
        providers.add(new IntentIdProvider(app, ConfigStrings.decode(""), ConfigStrings.decode(""),
                ConfigStrings.decode(""), "intent"));
        PreRequestChecker.sdkReady = reflect.isSupported();
        for (IdProvider provider : providers) {
            if (provider != reflect && provider.isSupported()) PreRequestChecker.serviceReady = true;
        }
        new Thread(() -> OaidRetryHelper.retry(providers, 0, INSTANCE), "lanmelor-oaid-chain").start();
    }

    @Override
    public void onOaid(String value) {
        if (!PreRequestChecker.isValid(value)) {
            AdLog.info("[OAID] 无可用通道");
            return;
        }
        oaid = value;
        PreRequestChecker.cachedOaid = value;
        Context app = context;
        if (app != null) prefs(app).edit().putString("oaid", value).apply();
    }

    /** 隐私撤回：清内存与存盘的 OAID。 */
    public static void clear() {
        INSTANCE.oaid = null;
        PreRequestChecker.cachedOaid = null;
        PreRequestChecker.fallbackOaid = null;
        Context app = INSTANCE.context;
        if (app != null) prefs(app).edit().clear().apply();
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

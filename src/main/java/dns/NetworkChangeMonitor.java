/*
 * Watches Android connectivity broadcasts for one shared monitor and decides when the active
 * network has really changed. register stores the context, restores the saved change start time
 * and change count from preferences, and registers a receiver. Each connectivity broadcast is
 * moved onto TransportExecutor, which calls checkNetworkChange, then onNetworkChange, then
 * updateNetworkInfo. updateNetworkInfo compares the active network with the connected flag, type
 * and subtype kept in fields, and reports a new connected state only when they differ. The first
 * such change reaches applyNetworkChange after a 10 second delay; later ones reach it at once.
 */
package dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alipay.mobile.common.transport.utils.TransportExecutor;
import com.alipay.mobile.common.transport.utils.NetworkInfoHelper;
import com.alipay.mobile.common.transport.utils.TransportPreferences;
import com.alipay.mobile.common.transport.utils.TransportLogger;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.concurrent.TimeUnit;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-transport", ExportJarName = "unknown", Level = "base-component", Product = ":android-phone-mobilesdk-transport")
public class NetworkChangeMonitor {


    /**
     * Returns the one instance held by SingletonHolder, so every caller shares its fields.
     */
    public static NetworkChangeMonitor getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 上次网络状态变化
     */
    public long netChangeBegin = -1;
    /**
     * 网络变化次数
     */
    public int netChangeCount = -1;
    public Context context = null;
    public BroadcastReceiver receiver = null;
    /**
     * Boxed so that null can mean no state recorded yet; isNewConnectivity treats null as a new
     * connectivity.
     */
    public Boolean connected = null;
    /**
     * Cleared by the first change that onNetworkChange acts on, so the delayed path is taken only
     * once.
     */
    public boolean firstReceive = true;
    /**
     * -1 means no network type recorded yet; lastSubtype uses the same marker.
     */
    public int lastType = -1;
    public int lastSubtype = -1;
    public byte lastState = -1;
    public String name = "";
    public String description = "";

    /**
     * Loads the saved start time and count into fields. A value of -1 read back counts as unset: a
     * fresh start time (now) or a count of 0 is written and then read again. Needs context set
     * first, because the preference helpers read that field.
     */
    public final void restoreNetChangeState() {
        netChangeBegin = getNetChangeBegin();
        if (netChangeBegin == -1) {
            markNetChangeBegin();
            netChangeBegin = getNetChangeBegin();
        }

        netChangeCount = getNetChangeCount();
        if (netChangeCount == -1) {
            resetNetChangeCount();
            netChangeCount = getNetChangeCount();
        }

    }


    @MpaasClassInfo(BundleName = "android-phone-mobilesdk-transport", ExportJarName = "unknown", Level = "base-component", Product = ":android-phone-mobilesdk-transport")
    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is initialized, which the first getInstance call triggers.
         */
        public static NetworkChangeMonitor instance = new NetworkChangeMonitor();
    }

    public static void applyNetworkChange(NetworkChangeMonitor that, Context context, boolean isWifi) {
    }

    /**
     * Returns true only for the first new connected state, after scheduling applyNetworkChange
     * with isWifi true 10 seconds later. A later new connected state runs it at once on the
     * executor and returns false. Any update result other than 1 also returns false.
     */
    public final boolean onNetworkChange(Context context) {
        if (updateNetworkInfo(context) != 1) {
            return false;
        }
        NewsNavigator.getInstance().getHandler().onNetworkChanged();
        TransportLogger.debug("HTTP_DNS_NetManager", "NetworkManager#onReceive network changes");
        if (firstReceive) {
            TransportLogger.debug("HTTP_DNS_NetManager", "NetworkManager#onReceive first receive,ignore");
            firstReceive = false;
            TransportExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    applyNetworkChange(NetworkChangeMonitor.this, context, true);
                }
            }, 10L, TimeUnit.SECONDS);
            return true;
        }
        TransportExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // firstReceive is already false here, because the first pass cleared it before
                // returning.
                applyNetworkChange(NetworkChangeMonitor.this, context, firstReceive);
            }
        });

        return false;
    }

    public static boolean checkNetworkChange(NetworkChangeMonitor that, Context context) {
        return that.onNetworkChange(context);

    }

    /**
     * Unset markers (-1 type or subtype, null connected) count as new and are logged as new.
     * Otherwise only an exact match of connected, type and subtype counts as old. Example: last
     * (true, 1, 0) and now (true, 1, 3) returns true without logging.
     */
    public final boolean isNewConnectivity(boolean connected, int type, int subType) {
        if (lastType == -1 || lastSubtype == -1 || this.connected == null) {
        } else if (this.connected == connected && lastType == type
                && lastSubtype == subType) {
            TransportLogger.info("HTTP_DNS_NetManager", " Old contivity broadcast！");
            return false;
        } else {
            return true;
        }
        TransportLogger.info("HTTP_DNS_NetManager", " New contivity broadcast！");
        return true;
    }

    /**
     * Returns 0 when not connected, 1 when a new connected state was recorded,
     * 2 when the connectivity did not change.
     */
    public final int updateNetworkInfo(Context context) {
        int connState = 0;
        NetworkInfo info = NetworkInfoHelper.getActiveNetworkInfo(context);
        if (info == null) {
            TransportLogger.info("HTTP_DNS_NetManager", "currently no network available!");
            // Only connected is cleared; lastType and lastSubtype keep their values. A later
            // return to the same network with connected true therefore still differs on connected
            // and counts as new.
            connected = Boolean.FALSE;
            return connState;
        }
        boolean isAvailable = info.isAvailable();
        boolean isConnected = info.isConnected();
        int type = info.getType();
        int subtype = info.getSubtype();

        if (!isNewConnectivity(isConnected, type, subtype)) {
            /**
             * 没有网络切换
             */
            return 2;
        }

        // Records the new state before logging, so the next broadcast is compared against it.
        this.connected = isConnected;
        this.lastType = type;
        this.lastSubtype = subtype;
        NetworkInfo.DetailedState detailedState = info.getDetailedState();
        TransportLogger.info("HTTP_DNS_NetManager", " type=[" + type + "] subType=[" + subtype + "]  available=["
                + isAvailable + "]" + " connected=[" + isConnected + "] detailedState=[" + detailedState + "]");
        TransportLogger.info("HTTP_DNS_NetManager",
                " activeNetworkInfo hashcode=" + info.hashCode() + "  activeNetworkInfo = [" + info.toString()
                        + "]\n");
        // A new but disconnected state is stored, yet it still returns 0.
        if (this.connected) {
            connState = 1;
        }

        return connState;
    }


    public final void markNetChangeBegin() {
        // Stores wall-clock milliseconds using the context field, so it relies on register having
        // set that field.
        TransportPreferences.putLong(context, "dns_netchange_begin", System.currentTimeMillis());
    }

    /**
     * Being synchronized, together with canRegister's check on context, stops two callers from
     * both registering.
     */
    public synchronized void register(final Context context) {

        if (!canRegister(context)) {
            return;
        }
        // Set before restoreNetChangeState, whose preference reads and writes use this field.
        this.context = context;

        restoreNetChangeState();

        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent == null) {
                    return;
                }
                // Drops any broadcast other than a connectivity change, even though the filter
                // adds only that action.
                if (!TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                    return;
                }

                TransportLogger.info("HTTP_DNS_NetManager", "onReceive at: " + this.getClass().getName() + ", Intent: "
                        + intent);
                try {
                    // The check runs on the executor rather than inside onReceive; a failure to
                    // hand it over is logged and dropped.
                    TransportExecutor.execute(new Runnable() {
                        @Override
                        public void run() {

                            checkNetworkChange(NetworkChangeMonitor.this, context);
                        }
                    });
                } catch (Throwable e) {
                    TransportLogger.error("HTTP_DNS_NetManager", "setNetworkContext exception= " + e.toString());
                }
            }

        };
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * True only for a non-null context, when no context has been stored yet, and when AdLoader
     * reports state 0.
     */
    public final boolean canRegister(Context context) {
        if (context == null) {
            return false;
        } else if (this.context != null) {
            return false;
        } else if (AdLoader.getInstance().getState() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Read and written under the same key as resetNetChangeCount; see restoreNetChangeState for
     * how -1 is handled.
     */
    public final int getNetChangeCount() {
        return TransportPreferences.getInt(context, "http_dns_netchangecount");
    }

    public final void resetNetChangeCount() {
        TransportPreferences.putInt(context, "http_dns_netchangecount", 0);
    }

    public final long getNetChangeBegin() {
        return TransportPreferences.getLong(context, "dns_netchange_begin");
    }
}

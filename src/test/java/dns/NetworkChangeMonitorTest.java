package dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeMonitorTest {

    private static NetworkInfo network(boolean connected, int type) {
        return ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void registersOnceAndReportsOnlyNewConnectedStates() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkChangeMonitor monitor = new NetworkChangeMonitor();

        monitor.register(context);
        assertNotEquals(-1L, monitor.getNetChangeBegin());
        assertEquals(0, monitor.getNetChangeCount());
        assertFalse(monitor.canRegister(context));

        shadowOf(manager).setActiveNetworkInfo(network(true, ConnectivityManager.TYPE_WIFI));
        assertEquals(1, monitor.updateNetworkInfo(context));
        assertEquals(2, monitor.updateNetworkInfo(context));

        shadowOf(manager).setActiveNetworkInfo(network(true, ConnectivityManager.TYPE_MOBILE));
        assertTrue(monitor.onNetworkChange(context));
        assertFalse(monitor.firstReceive);

        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(0, monitor.updateNetworkInfo(context));
        shadowOf(manager).setActiveNetworkInfo(network(true, ConnectivityManager.TYPE_MOBILE));
        assertFalse(monitor.onNetworkChange(context));
    }
}

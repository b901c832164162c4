/*
 * Tracks whether the device is online by turning ConnectivityManager network callbacks into
 * NetState values posted to the shared SdkHolder state. Each state-changing handler first reads
 * the current value and posts only when no value exists yet or the connected flag would change, so
 * listeners see transitions rather than repeats. onCapabilitiesChanged only logs which kind of
 * validated network is up, and the remaining overrides just call the superclass.
 */
package network2

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import app.instance.SdkHolder
import network.NetState as NetworkState
import util.LogUtil2

/**
 * Maps connectivity callbacks onto SdkHolder.instance.state. Only onAvailable, onLosing and onLost change
 * that state; the other overrides leave it as is.
 */
class NetworkStateCallback : ConnectivityManager.NetworkCallback() {

    @JvmField
    val TAG = "NetworkStateCallBack"

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // The read value may not yet show an earlier post that is still pending, because postValue
        // delivers its value later, not at once.
        val value = SdkHolder.instance.state.value

        value?.let {
            if (!it.isConnected) {
                SdkHolder.instance.state.postValue(NetworkState(true))
            }
        } ?: kotlin.run {
            SdkHolder.instance.state.postValue(NetworkState(true))
            // Logged only when there was no state before, not when the state flips from
            // disconnected.
            LogUtil2.log(TAG, "网络已链接")
        }
    }

    override fun onUnavailable() {
        super.onUnavailable()
    }

    /**
     * The state turns false here, when the network starts to go. A later onLost posts false only
     * if the state still reads as connected.
     */
    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
        val value = SdkHolder.instance.state.value
        value?.let {
            if (it.isConnected) {
                SdkHolder.instance.state.postValue(NetworkState(false))
            }
        } ?: kotlin.run {
            SdkHolder.instance.state.postValue(NetworkState(false))
            LogUtil2.log(TAG, "网络已断开")
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        val value = SdkHolder.instance.state.value
        if (value == null || value.isConnected) {
            SdkHolder.instance.state.postValue(NetworkState(false))
        }
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        // Unvalidated networks are not logged, and the order of the checks means a network with
        // both Wi-Fi and cellular transports is logged as Wi-Fi.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                LogUtil2.log(TAG, "wifi已经连接")
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                LogUtil2.log(TAG, "数据流量已经连接")
            } else {
                LogUtil2.log(TAG, "其他网络")
            }
        }
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties)
    }

    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        super.onBlockedStatusChanged(network, blocked)
    }
}

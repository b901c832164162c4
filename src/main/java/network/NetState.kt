package network

/** Whether the device has a usable network, as the connectivity callbacks last reported. */
data class NetState(val isConnected: Boolean)

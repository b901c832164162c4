package net.dravator.miniprogram.beans

/**
 * Reply of auxiliaryapi/api/deviceNo/getDeviceUserNo: the number the server gave this device.
 */
class MPAuxiliaryData {
    var id: String? = null
}

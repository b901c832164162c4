package config

/**
 * The video SDK's version and environment (0 production, any other value test), set through
 * BCVideoSDK, and the address of its server (a setting: the host points it at its server).
 */
object SdkConfig {
    @JvmStatic
    var version: String = ""

    @JvmStatic
    var envType: Int = 0

    @JvmStatic
    var baseUrl: String = ""
}

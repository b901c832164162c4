/*
 * Builds deep-link URIs that ask the Gaode (Amap), Baidu or Tencent map app to plan a route to a
 * given destination, and starts that app with an ACTION_VIEW intent. Each public route method
 * builds its own URI and hands it to a matching private starter. The starter first checks with
 * isAppInstalled that the app is present and enabled, and only then starts the activity. A route
 * method returns false when the app is missing or no activity accepts the intent. Separately,
 * bd09_To_Gcj02 converts Baidu coordinates to GCJ-02, and getInstallMapApp lists the display names
 * of the three installed apps.
 */
package net.dravator.miniprogram.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object MapUtil {
    /**
     * 调起高德地图路线规划，未安装高德地图时返回 false
     *
     * @param lat     终点纬度
     * @param lon     终点经度
     * @param address 终点名称
     */
    fun amapRoute(
        context: Context,
        lat: Double,
        lon: Double,
        address: String,
    ): Boolean {
        // Start fields are left empty, and the coordinates go in through Double.toString, for
        // example dlat=39.9&dlon=116.4. The address is URL-encoded before it is inserted.
        return startAmap(
            context,
            "amapuri://route/plan/?sid=&slat=&slon=&sname=&did=&dlat=$lat&dlon=$lon&dname=${Uri.encode(address)}&dev=0&t=0"
        )
    }

    /**
     * 调起百度地图路线规划，未安装百度地图时返回 false
     *
     * @param title 终点名称
     * @param addr  终点地址
     * @param lat   终点纬度
     * @param lon   终点经度
     */
    fun baiduRoute(
        context: Context,
        title: String,
        addr: String,
        lat: Double,
        lon: Double,
    ): Boolean {
        // Picks the destination form by case. With both coordinates at 0.0, only the encoded
        // addr+title is sent. With real coordinates but empty text, "lat,lon" is sent. Otherwise
        // both are combined, e.g. addr "A", title "B", 30.5, 120.1 gives
        // name:AB|latlng:30.5,120.1.
        val endName = StringBuilder()
        // Only an exact (0.0, 0.0) pair counts as having no coordinates; a point with one zero
        // axis still takes the coordinate branches.
        if (lat == 0.0 && lon == 0.0) {
            endName.append(Uri.encode(addr + title))
        } else {
            // The concatenation is empty only when both addr and title are empty.
            if (TextUtils.isEmpty(addr + title)) {
                endName.append(lat.toString()).append(",").append(lon.toString())
            } else {
                endName.append("name:").append(Uri.encode(addr + title)).append("|latlng:")
                    .append(lat).append(",").append(lon)
            }
        }
        // The URI declares coord_type=gcj02 and leaves region and origin blank. The src parameter
        // carries this app's package name.
        return startBaidu(
            context,
            "baidumap://map/direction?region=&origin=&destination=$endName&coord_type=gcj02&mode=driving&src=${context.packageName}"
        )
    }

    /**
     * 调起腾讯地图路线规划，未安装腾讯地图时返回 false
     *
     * @param address 终点名称
     * @param lat     终点纬度
     * @param lon     终点经度
     */
    fun tencentRoute(context: Context, address: String, lat: Double, lon: Double): Boolean {
        // The start is fixed to CurrentLocation. The destination name is URL-encoded, but tocoord
        // is written as raw "lat,lon" and the referer as the constant below.
        return startTencent(
            context,
            "qqmap://map/routeplan?type=drive&from=&fromcoord=CurrentLocation&to=${Uri.encode(address)}&tocoord=$lat,$lon&referer=$TENCENT_VERIFY_KEY"
        )
    }

    /**
     * These display names are the strings getInstallMapApp returns.
     */
    const val NAME_GOOGLE = "谷歌地图"
    const val NAME_GAODE = "高德地图"
    const val NAME_BAIDU = "百度地图"
    const val NAME_TENCENT = "腾讯地图"
    /**
     * These are the package names passed to isAppInstalled.
     */
    const val PACKAGE_NAME_GG = "com.google.android.apps.maps"
    const val PACKAGE_NAME_GD = "com.autonavi.minimap"
    const val PACKAGE_NAME_BD = "com.baidu.BaiduMap"
    const val PACKAGE_NAME_TX = "com.tencent.map"

    //调起腾讯地图时作为 referer 传入
    private const val TENCENT_VERIFY_KEY = "android referer"

    /**
     * 启动高德App进行路线导航
     */
    private fun startAmap(context: Context, uriStr: String): Boolean {
        // A missing or disabled app returns false before any intent is built.
        if (!isAppInstalled(context, PACKAGE_NAME_GD)) {
            return false
        }
        try {
            // This intent is bound to the Gaode package, so only that app can resolve it.
            val intent = Intent("android.intent.action.VIEW", Uri.parse(uriStr)).apply {
                `package` = PACKAGE_NAME_GD
                addCategory("android.intent.category.DEFAULT")
            }
            context.startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 启动百度App进行路线导航
     */
    private fun startBaidu(context: Context, uriStr: String): Boolean {
        if (!isAppInstalled(context, PACKAGE_NAME_BD)) {
            return false
        }
        try {
            // No package is set here, so the system resolves the intent by the baidumap scheme
            // alone.
            val intent = Intent("android.intent.action.VIEW").apply {
                addCategory("android.intent.category.DEFAULT")
                data = Uri.parse(uriStr)
            }

            context.startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 启动腾讯App进行路线导航
     */
    private fun startTencent(context: Context, uriStr: String): Boolean {
        if (!isAppInstalled(context, PACKAGE_NAME_TX)) {
            return false
        }
        try {
            // Like the Baidu starter, this one resolves by the URI scheme only, with no package
            // set.
            val intent = Intent("android.intent.action.VIEW").apply {
                addCategory("android.intent.category.DEFAULT")
                data = Uri.parse(uriStr)
            }
            context.startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 判断app是否存在
     *
     * @param pkgName 包名
     * @return boolean：true表示该app已安装且可用，false表示不存在或不可用
     */
    fun isAppInstalled(context: Context, pkgName: String): Boolean {
        // An empty package name returns false without querying the PackageManager.
        if (TextUtils.isEmpty(pkgName)) {
            return false
        }
        val packageManager = context.packageManager
        var enabled = false
        try {
            // The result is the application's enabled flag, so an installed but disabled app also
            // yields false.
            enabled = packageManager.getApplicationInfo(pkgName, 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            // 未安装时返回 false
        }
        return enabled
    }

    /**
     * 经纬度坐标
     */
    class LatLng(val latitude: Double, val longitude: Double)

    /**
     * 百度坐标系 (BD-09) 转 国测局坐标系 (GCJ-02)
     */
    fun bd09_To_Gcj02(bd_lat: Double, bd_lon: Double): LatLng {
        /**
         * The input's fixed offsets are removed first. Then the radius z and angle theta are each
         * corrected by a small sine/cosine term, and the polar form is turned back into longitude
         * (cos) and latitude (sin).
         */
        val x = bd_lon - 0.0065
        val y = bd_lat - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * PI * 3000.0 / 180.0)
        val theta = atan2(y, x) - 0.000003 * cos(x * PI * 3000.0 / 180.0)
        val targetLng = z * cos(theta)
        val targetLat = z * sin(theta)
        /**
         * LatLng takes latitude first, matching the parameter order (bd_lat, bd_lon).
         */
        return LatLng(targetLat, targetLng)
    }

    /**
     * Returns the names in a fixed order: Gaode, Baidu, Tencent. The list is empty when none of
     * the three is usable.
     */
    fun getInstallMapApp(context: Context): List<String> {
        val list = mutableListOf<String>()
        if (isAppInstalled(context, PACKAGE_NAME_GD)) list.add(NAME_GAODE)
        if (isAppInstalled(context, PACKAGE_NAME_BD)) list.add(NAME_BAIDU)
        if (isAppInstalled(context, PACKAGE_NAME_TX)) list.add(NAME_TENCENT)
        return list
    }
}

/*
 * Gathers device and app details into one shared DeviceInfoData held in static state. init must
 * run first: it stores the context and privacy config and fills in values that need no gated
 * identifiers. collectDeviceInfo then reads that stored state and, once per process, fills
 * identifiers allowed by the config flags. Along the way, non-empty config values override
 * collected ones, and missing ones become empty strings. Advertising IDs come both directly and
 * through callbacks, and saveAdId keeps the first non-empty value for each type unless idsBlocked
 * is set. Installed app IDs are cached in PrefStore for seven days.
 */
package app.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import ad.core.AppUidRegistry;
import com.prirara.ad.sdk.internal.util.PermissionUtils;
import com.prirara.ad.sdk.internal.util.ScreenUtils;
import com.prirara.ad.sdk.log.Logger2;
import com.prirara.ad.sdk.mgc.manage.MagicDeviceHelper;
import com.prirara.ad.sdk.mgc.manage.MagicPrivateConfig;
import com.prirara.ad.sdk.util.BootUtils;

import prefs.PrefStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class DeviceInfoHelper {
    /**
     * Created lazily by getDeviceInfo. Every setter in this class writes into this single
     * instance.
     */
    public static DeviceInfoData info;
    /**
     * Set by collectDeviceInfo only once config and context are present, so calls made before init
     * can still run later.
     */
    public static boolean initialized = false;
    public static Context context;

    public static MagicPrivateConfig config;
    /**
     * Checked in collectDeviceInfo and saveAdId; while true, no advertising ID is stored. Being
     * volatile, a write on one thread is visible to ID callbacks reading on another.
     */
    public static volatile boolean idsBlocked = false;

    /**
     * On first use, fills brand, model and OS release from Build. Later calls return the same
     * object without refreshing it.
     */
    public static DeviceInfoData getDeviceInfo() {
        if (info == null) {
            info = new DeviceInfoData();
            info.setBrand(getBrand());
            info.setModel(getModel());
            info.setOsVersion(getOsVersion());
        }
        return info;
    }

    /**
     * 获取当前应用的名称
     *
     * @param context 上下文对象
     * @return 返回应用的名称
     */
    public static String getAppName(Context context) {
        // Falls back to the literal Unknown when the package manager cannot find this app.
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "Unknown";
        }
    }

    public static String getAndroidId(Context context) {
        // Any exception from the lookup yields an empty string.
        try {
            return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Returns null for an empty package name, a null context or manager, or a package that is not
     * installed. Failures are logged instead of thrown.
     */
    public static PackageInfo getPackageInfo2(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        PackageInfo pkgInfo = null;
        try {
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("DeviceUtils", "getPackageInfo NameNotFoundException");
        } catch (Exception e) {
            Log.w("DeviceUtils", "getPackageInfo Exception");
        }
        return pkgInfo;
    }

    public static void init(Context context, MagicPrivateConfig config) {
        // A null context makes init return silently. config must not be null, because its MSA
        // value is read unconditionally below.
        if (context == null) {
            return;

        }
        DeviceInfoHelper.config = config;
        DeviceInfoHelper.context = context;
        DeviceInfoData data = getDeviceInfo();
        // info and data refer to the same instance here, since getDeviceInfo has just created or
        // returned it.
        info.setUserAgent(getUserAgent(context));
        data.setAppName(getAppName(context));
        data.setScreenSize(ScreenUtils.getScreenWidth(context) + "x" + ScreenUtils.getScreenHeight(context));
        data.setAppVersion(getAppVersion(context));
        data.setPackageName(getPackageName(context));

        // IDs supplied through the config are stored with their MD5. saveAdId only fills an empty
        // slot, so these take precedence over IDs fetched later.
        if (config.getMSA() != null) {
            if (!TextUtils.isEmpty(config.getMSA().getOaid())) {
                data.setOaid(config.getMSA().getOaid());
                data.setOaidMd5(HashUtils.getHashString(config.getMSA().getOaid()));
            }
            if (!TextUtils.isEmpty(config.getMSA().getVaid())) {
                data.setVaid(config.getMSA().getVaid());
                data.setVaidMd5(HashUtils.getHashString(config.getMSA().getVaid()));
            }
            if (!TextUtils.isEmpty(config.getMSA().getAaid())) {
                data.setAaid(config.getMSA().getAaid());
                data.setAaidMd5(HashUtils.getHashString(config.getMSA().getAaid()));
            }
        }

        // 在这里初始化更多的设备信息
        data.setScreenWidth(getScreenWidth(context));
        data.setScreenHeight(getScreenHeight(context));
        data.setDensityDpi(getDensityDpi(context));
        if (isLargeScreen(context)) {
            data.setLargeScreen(true);
        } else {
            data.setLargeScreen(false);
        }

        String country = getCountry2();
        String language = getLanguage2();
        data.setCountry(country);
        // For example, language zh and country CN give zh_CN, while an empty country gives zh_.
        data.setLanguage(language + "_" + country);

        // mark starts empty so it still has a value if getBootMark throws. If only getUpdateMark
        // throws, the mark already read is kept.
        String mark = "";
        String updateMark;
        try {
            mark = BootUtils.getBootMark();
            updateMark = BootUtils.getUpdateMark();
        } catch (Exception ex) {
            updateMark = "";
        }
        // A null result is replaced with an empty string here, so stored values are never null.
        if (TextUtils.isEmpty(mark)) {
            mark = "";
        }
        if (TextUtils.isEmpty(updateMark)) {
            updateMark = "";
        }

        Log.d("deviceinfo", "mark=" + mark + ":" + updateMark);
        data.setBootMark(mark);
        data.setUpdateMark(updateMark);

        // Version codes of two specific packages. Each is stored as an empty string when its
        // package is absent.
        String hwidVersion = getHuaweiIdVersion(context);
        String hwAppMarketVersion = getHuaweiAppMarketVersion(context);

        if (TextUtils.isEmpty(hwidVersion)) {
            data.setHwidVersion("");
        } else {
            data.setHwidVersion(hwidVersion);
        }
        if (TextUtils.isEmpty(hwAppMarketVersion)) {
            data.setHuaweiAppMarketVersion("");
        } else {
            data.setHuaweiAppMarketVersion(hwAppMarketVersion);
        }
    }

    /**
     * 获取当前系统的语言代码
     *
     * @return 返回当前系统的语言代码
     */
    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取当前系统的国家地区代码
     *
     * @return 返回当前系统的国家地区代码
     */
    public static String getCountry2() {
        return Locale.getDefault().getCountry();
    }

    public static void collectDeviceInfo() {
        // If init has not stored config and context yet, this returns without setting initialized,
        // so a later call still runs.
        if (initialized) return;
        if (config == null) {

            return;
        }
        if (context == null) {
            return;
        }
        initialized = true;
        DeviceInfoData data = getDeviceInfo();
        MagicDeviceHelper.setDisableAutoFetchMsa(!config.isCanUseMSA());
        if (config.isCanUseMSA() && !idsBlocked) {
            // Values available right away are stored first. The generate callbacks may arrive
            // later, and saveAdId ignores them once a slot is filled. Failures leave the fields
            // unchanged.
            saveAdId("oaid", MagicDeviceHelper.getOaid(context));
            saveAdId("vaid", MagicDeviceHelper.getVaid(context));
            saveAdId("aaid", MagicDeviceHelper.getAaid(context));
            MagicDeviceHelper.generateOaid(context, new MagicDeviceHelper.Callback() {
                @Override
                public void onSuccess(String oaid) {
                    setAdId("oaid", oaid);
                }

                @Override
                public void onFailure(String error) {

                }
            });
            MagicDeviceHelper.generateVaid(context, new MagicDeviceHelper.Callback() {
                @Override
                public void onSuccess(String vaid) {
                    setAdId("vaid", vaid);
                }

                @Override
                public void onFailure(String error) {

                }
            });
            MagicDeviceHelper.generateAaid(context, new MagicDeviceHelper.Callback() {
                @Override
                public void onSuccess(String aaid) {
                    setAdId("aaid", aaid);
                }

                @Override
                public void onFailure(String error) {

                }
            });
        }
        // Each identifier below follows the same order. It is collected if the config permits,
        // then a non-empty config value overrides it, then a still-empty value is set to an empty
        // string.
        if (config.isCanUseAndroidId()) {
            String androidId = getAndroidId(context);
            data.setAndroidId(androidId);
            data.setAndroidIdMd5(HashUtils.getHashString(data.getAndroidId()));
        }
        if (!TextUtils.isEmpty(config.getAndroidId())) {
            data.setAndroidId(config.getAndroidId());
            data.setAndroidIdMd5(HashUtils.getHashString(config.getAndroidId()));
        }
        // Also covers the case where neither the device nor the config supplied an ID.
        if (TextUtils.isEmpty(data.getAndroidId())) {
            data.setAndroidId("");
            data.setAndroidIdMd5("");
        }
        // Coordinates from the config are set first. The location callback only fills a coordinate
        // that is still exactly 0, so config values take precedence.
        if (config.getLocation() != null) {
            data.setLongitude(config.getLocation().getLon());
            data.setLatitude(config.getLocation().getLat());
        }


        if (config.isCanUseLocation()) {
            LocationHelper.requestLocation(context, new LocationHelper.LocationCallback() {
                @Override
                public void onLocation(Location location) {
                    // The callback can run after collectDeviceInfo returns, so it reads the shared
                    // instance again instead of the local variable.
                    if (getDeviceInfo().getLatitude() == 0) {
                        getDeviceInfo().setLatitude(location.getLatitude());
                    }
                    if (getDeviceInfo().getLongitude() == 0) {
                        getDeviceInfo().setLongitude(location.getLongitude());
                    }
                    // Listening stops after the first fix or error, so no further updates arrive.
                    LocationHelper.stopLocationUpdates();
                }

                @Override
                public void onError(String message) {
                    LocationHelper.stopLocationUpdates();
                }
            });
        }
        if (config.isCanUsePhoneState()) {
            // getCarrierName returns the literal unknown when it cannot classify the SIM, so this
            // field is rarely empty when the permission flag is set.
            String carrier = getCarrierName(context);
            data.setCarrier(carrier);
        }
        if (!TextUtils.isEmpty(config.getCarrier())) {
            data.setCarrier(config.getCarrier());
        }
        if (TextUtils.isEmpty(data.getCarrier())) {
            data.setCarrier("");
        }
        if (config.isCanUsePhoneState()) {
            String imei = getImei(context);
            data.setImei(imei);
            data.setImeiMd5(HashUtils.getHashString(imei));
        }
        if (!TextUtils.isEmpty(config.getIMEI())) {
            data.setImei(config.getIMEI());
            data.setImeiMd5(HashUtils.getHashString(config.getIMEI()));
        }
        if (TextUtils.isEmpty(data.getImei())) {
            data.setImei("");
            data.setImeiMd5("");
        }
        // 安装包名
        if (config.isCanUseInstalledPackages()) {
            data.setInstalledAppIds(getInstalledAppIds(context));
        }
        // A non-empty package list in the config replaces any scanned IDs.
        if (config.getInstalledPackages() != null && config.getInstalledPackages().size() > 0) {
            data.setInstalledAppIds(mapPackagesToIds(config.getInstalledPackages()));

        }
    }

    public static void clearInstalledAppsCache(PrefStore prefStore) {
        // Zeroing the timestamp makes loadCachedInstalledApps treat the cache as absent.
        prefStore.putString("mgc_install_apps", "");
        prefStore.putLong("mgc_install_apps_time", 0L);
    }

    /**
     * Returns null when nothing is cached, when the entry is older than seven days (604,800,000
     * ms, after which it is cleared), or when the stored text yields no IDs.
     */
    public static List<Integer> loadCachedInstalledApps() {
        PrefStore prefStore = PrefStore.getInstance();
        long ts = prefStore.getLong("mgc_install_apps_time", 0L);
        if (ts <= 0) {
            return null;
        }
        if ((System.currentTimeMillis() - ts) > 7 * 24 * 60 * 60 * 1000L) {
            clearInstalledAppsCache(prefStore);
            return null;
        }
        String str = prefStore.getString("mgc_install_apps", "");
        List<Integer> ids = parseIdList(str);
        if (ids.size() > 0) {
            return ids;
        }
        return null;
    }

    /**
     * Tokens that are not integers are skipped, so 3,x,7 gives [3, 7]. StringTokenizer drops empty
     * tokens, so ,, gives an empty list.
     */
    public static List<Integer> parseIdList(String v) {
        List<Integer> result = new ArrayList<>();
        if (TextUtils.isEmpty(v)) {
            return result;
        }
        StringTokenizer tokenizer = new StringTokenizer(v, ",");
        while (tokenizer.hasMoreTokens()) {
            try {
                int id = Integer.parseInt(tokenizer.nextToken());
                result.add(id);
            } catch (Exception ex) {

            }
        }
        return result;
    }

    /**
     * The inverse of parseIdList: [3, 7] becomes 3,7. The list must not be null.
     */
    public static String joinIds(List<Integer> ids) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(ids.get(i));
        }
        return builder.toString();
    }

    public static void cacheInstalledApps(List<Integer> ids) {
        // A null or empty list is not cached, so an empty scan is retried on the next call rather
        // than remembered.
        if (ids != null && ids.size() > 0) {
            PrefStore prefStore = PrefStore.getInstance();
            prefStore.putString("mgc_install_apps", joinIds(ids));
            prefStore.putLong("mgc_install_apps_time", System.currentTimeMillis());
        }
    }

    /**
     * Treats a difference between the longer side of the real display and the longer side of the
     * usable area as a navigation bar.
     */
    public static boolean hasNavigationBar(WindowManager windowManager) {
        // 有些设备最大尺寸为0，所以需先判断是否为0再进行比较
        if (getMaxDisplayDimension(windowManager) == 0) {
            return false;
        } else {

            // 当手机实际尺寸与最大可用尺寸不等时， 表示有导航栏
            return getRealDisplayDimension(windowManager)
                    != getMaxDisplayDimension(windowManager);

        }
    }

    @SuppressLint("NewApi")
    public static int getMaxDisplayDimension(WindowManager windowManager) {
        // getMetrics reports the area available to the app. Taking the longer side makes the
        // result independent of orientation.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        return height > width ? height : width;

    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("NewApi")
    public static int getRealDisplayDimension(WindowManager windowManager) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics includes system decorations, so in portrait this can exceed the value
        // from getMaxDisplayDimension by the height of the bar.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        return height > width ? height : width;

    }

    public static int getFullScreenHeight(Context context, WindowManager windowManager) {
        // Adds the bar height to the resource height, e.g. 2256 plus 144 gives 2400.
        int screenHeight = getScreenHeight(context);
        int nbHeight = getNavigationBarHeight(windowManager);
        screenHeight += nbHeight;
        return screenHeight;
    }

    public static int getNavigationBarHeight(WindowManager windowManager) {
        // Real longest side 2400 minus usable 2256 gives 144. Equal sizes, or a usable size of 0,
        // give 0.
        Logger2.error("******", "getNavigationBarHeight 111: ");
        if (hasNavigationBar(windowManager)) {
            Logger2.error("******", "getNavigationBarHeight 222: ");
            return getRealDisplayDimension(windowManager) - getMaxDisplayDimension(windowManager);
        }
        return 0;
    }

    public static void setAdId(String type, String value) {
        // Used by the advertising ID callbacks and behaves exactly like saveAdId.
        saveAdId(type, value);
    }

    public static void saveAdId(String type, String value) {
        // Stores an ID and its MD5 only while that slot is still empty, so the first non-empty
        // value for each type wins. Empty values, unknown types and a set idsBlocked are ignored.
        if (!TextUtils.isEmpty(value) && !idsBlocked) {

            DeviceInfoData info = getDeviceInfo();
            if ("oaid".equals(type) && TextUtils.isEmpty(info.getOaid())) {
                info.setOaid(value);
                info.setOaidMd5(HashUtils.getHashString(value));
            } else if ("vaid".equals(type) && TextUtils.isEmpty(info.getVaid())) {
                info.setVaid(value);
                info.setVaidMd5(HashUtils.getHashString(value));
            } else if ("aaid".equals(type) && TextUtils.isEmpty(info.getAaid())) {
                info.setAaid(value);
                info.setAaidMd5(HashUtils.getHashString(value));
            }
        }

    }

    public static void setIdsBlocked(boolean blocked) {
        // Affects only later stores. IDs already in the shared data are kept.
        DeviceInfoHelper.idsBlocked = blocked;
    }

    public static float pxToDp(Context context, float px) {
        // For example, 300 px at density 2.0 gives 150 dp.
        float density = getDensity(context);
        return px / density;
    }

    public static int dpToPx(Context context, float dp) {
        float density = getDensity(context);
        // Adding 0.5 before truncation rounds to the nearest pixel: 15.25 dp at density 2.0 is
        // 30.5, which becomes 31.
        return (int) (dp * density + 0.5);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static List<Integer> getInstalledAppIds(Context context) {
        // A fresh cached list is returned without scanning the package manager.
        List<Integer> ids = loadCachedInstalledApps();
        if (ids != null && ids.size() > 0) {
            return ids;
        }
        ids = new ArrayList<>();
        String packageName;
        try {
            PackageManager pm = context.getPackageManager();
            // Only packages for which AppUidRegistry returns an ID other than -1 are kept. If an
            // exception occurs partway, the IDs gathered so far are returned without being cached.
            List<ApplicationInfo> infoList = pm.getInstalledApplications(0);
            for (ApplicationInfo info : infoList) {
                packageName = info.packageName;
                Integer id = AppUidRegistry.getUidForPackage(packageName);
                if (id != -1) {
                    ids.add(id);
                }
            }
            cacheInstalledApps(ids);
        } catch (Exception ex) {

        }
        return ids;
    }

    public static List<Integer> mapPackagesToIds(List<String> packages) {
        List<Integer> ids = new ArrayList<>();
        // A null or empty input gives an empty list.
        if (packages != null && packages.size() > 0) {
            for (String packName : packages) {
                Integer id = AppUidRegistry.getUidForPackage(packName);
                if (id != -1) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    public static String getPackageName(Context context) {

        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        // Returns an empty string when versionName is null or empty, or when the lookup fails.
        String version = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
            if (version != null && version.length() > 0) {
                return version;
            }
            return "";
        } catch (Exception ex) {

        }
        return version;
    }

    public static String getCarrierName(Context context) {
        // Stays unknown without phone permission, without a SIM operator code, on an exception, or
        // when no listed prefix matches.
        String carrier = "unknown";
        try {
            if (PermissionUtils.hasPhonePermission(context)) {

                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String operator = telephonyManager != null ? telephonyManager.getSimOperator() : "";
                if (TextUtils.isEmpty(operator)) {
                    return carrier;
                }

                // Matched with startsWith, so any operator code beginning with a listed prefix
                // gets that label.
                if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46004") || operator.startsWith("46007")) {
                    carrier = "mobile";
                } else if (operator.startsWith("46001") || operator.startsWith("46006") || operator.startsWith("46009")) {
                    carrier = "unicom";
                } else if (operator.startsWith("46003") || operator.startsWith("46005") || operator.startsWith("46011")) {
                    carrier = "telecom";
                }
            }
        } catch (Exception ex) {

        }

        return carrier;
    }

    public static float getDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return metrics.density;
    }

    public static int getDensityDpi(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return metrics.densityDpi;
    }

    public static boolean isLargeScreen(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Masks out the size bits of screenLayout, so both the large and extra-large size classes
        // count.
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static String getImei(Context context) {
        // Empty without READ_PHONE_STATE or after an exception. getDeviceId may also return null,
        // which collectDeviceInfo turns into an empty string.
        String imei = "";
        if (hasPhoneStatePermission(context)) {
            try {
                TelephonyManager tm = (TelephonyManager)
                        context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm != null ? tm.getDeviceId() : "";
            } catch (Exception ex) {

            }
        }
        return imei;
    }

    public static String getUserAgent(Context context) {
        // A null context or any failure from WebSettings yields an empty string.
        if (context == null) {
            return "";
        }
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception ex) {
        }
        return "";
    }

    public static String getHuaweiIdVersion(Context context) {
        // The version code as text, or an empty string when the package is not installed.
        String hwVersion = getVersionCode(context, "com.huawei.hwid");
        if (hwVersion == null) {
            return "";
        }
        return hwVersion;
    }

    public static String getHuaweiAppMarketVersion(Context context) {
        String hwVersion = getVersionCode(context, "com.huawei.appmarket");
        if (hwVersion == null) {
            return "";
        }
        return hwVersion;
    }

    public static String getVersionCode(Context context, String packageName) {
        try {
            // Reads the integer versionCode field. Returns null when the package is missing or the
            // lookup fails, and both callers turn that into an empty string.
            PackageInfo pkgInfo = getPackageInfo2(context, packageName);
            if (pkgInfo != null) {
                return String.valueOf(pkgInfo.versionCode);
            }
        } catch (AndroidRuntimeException ex) {
            Log.w("DeviceUtils", "getVersionCode fail");
        } catch (Exception ex) {
            Log.w("DeviceUtils", "getVersionCode fail");
        }
        return null;
    }
}

package app.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.elrinor.dynamic.sdk.R;
import com.prirara.ad.sdk.lua.core.ActionResult;
import com.prirara.ad.sdk.lua.core.ConfigTable;
import com.prirara.ad.sdk.core.net.NetworkUtils2;
import com.prirara.ad.sdk.mgc.ad.base.MagicWebDialog;
import com.prirara.ad.sdk.mgc.ad.web.MagicWebActivity;
import com.prirara.ad.sdk.util.BootUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 摘要: 应用工具类。
 */
public class AppUtils {

    /**
     * 摘要: 路由深层链接。
     * @param clazz 上下文
     * @param pkg 包名
     * @param deeplink 深层链接
     * @return 返回请求结果
     */
    public static int routeDeepLink(Context clazz, String pkg, String deeplink) {
        // The method returns 1 only when the provider reports code 0. Every other outcome returns
        // 0.
        if (clazz == null) {
            Log.e("Utils", "ctx clazz is null");
            return 0;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("pkgName", pkg);
            data.put("deepLink", deeplink);
        } catch (Exception e) {
            return 0;
        }
        String deepLinkStartStr = data.toString();
        ContentResolver cr = clazz.getContentResolver();
        if (cr == null) {
            Log.e("Utils", "cr is null");
            return 0;
        }
        Uri uri = Uri.parse("content://com.hihonor.id.router.routercontentprovider/deeplinkStart?routeAuthority=com.hihonor.mms.ads.remote");
        Cursor cs = null;
        try {
            // The JSON text travels as the selection argument. The reply comes back through the
            // cursor extras, not through rows.
            cs = cr.query(uri, null, deepLinkStartStr, null, null, null);
            if (cs == null) {
                Log.e("Utils", "cs is null");
                return 0;
            }
            BaseBundle extras = cs.getExtras();
            if (extras == null) {
                Log.e("Utils", "extras is null");
                return 0;
            }
            // A missing "code" defaults to -1 and counts as failure.
            int code = extras.getInt("code", -1);
            if (code == 0) {
                return 1;
            }
            Log.i("Utils", "code=" + code + ",msg=" + extras.getString("msg"));
            return 0;
        } catch (Exception e) {
            Log.e("Utils", "Exception during query", e);
            return 0;
        } finally {
            // The cursor is closed on every path, including the early returns inside the try.
            if (cs != null) {
                cs.close();
            }
        }
    }

    /**
     * 摘要: 将 ConfigTable 转换为列表。
     * @param cm 配置表
     * @return 返回包含配置表数据的列表
     */
    public static List<Object> toList(ConfigTable cm) {
        List<Object> ret = new ArrayList<>();
        int size = cm.length();
        // ConfigTable elements are read 1-based, from 1 through length() inclusive.
        for (int i = 1; i <= size; i++) {
            ActionResult cv = cm.elementAt(i);
            // A sub-table with a positive length becomes a List. Any other sub-table becomes a
            // Map.
            if (cv.isTable()) {
                if (hasItems(cv.optTable(null))) {
                    ret.add(toList(cv.optTable(null)));
                } else {
                    ret.add(toMap(cv.optTable(null)));
                }
            } else {
                // Non-table values are stored as strings.
                ret.add(cv.optString(""));
            }
        }
        return ret;
    }

    /**
     * 摘要: 准备启动，应用 OPPO 标志。
     * @param context 上下文
     */
    public static void prepareLaunch(Context context) {
        applyOplusFlags(context);
    }

    /**
     * 摘要: 打开 URL。
     * @param context 上下文
     * @param url URL
     * @param type 类型
     */
    public static void openUrl(Context context, String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Type 1 opens an external viewer and type 2 an in-app dialog. Any other value opens
        // MagicWebActivity.
        if (type == 1) { // 浏览器
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (type == 2) { // 内置弹窗
            // The dialog needs a window-capable context, normally an Activity.
            Dialog dialog = new MagicWebDialog(context, url);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(R.style.MagicDialogFadeAnimation);
            }
            dialog.show();
        } else { // 内置网页页面
            // No NEW_TASK flag is set here, so callers need an Activity context.
            Intent intent = new Intent(context, MagicWebActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * 摘要: 检查当前设备是否为 Honor 设备。
     * @return 返回是否为 Honor 设备
     */
    public static boolean isHonorDevice() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        manufacturer = manufacturer.toUpperCase();
        // Any manufacturer string containing "HONOR" matches.
        return manufacturer.equals("HONOR") || manufacturer.contains("HONOR");
    }

    /**
     * 摘要: 检查应用是否已安装。
     * @param context 上下文
     * @param packageName 包名
     * @return 返回应用是否已安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 only asks whether the package exists. An absent package yields false.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 摘要: 打开链接。
     * @param context 上下文
     * @param url URL
     * @param checkClass 是否先检查有可处理的 Activity
     * @param pkgName 包名
     * @param type 类型
     */
    public static boolean openLink(Context context, String url, boolean checkClass, String pkgName, int type) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }

        if (type == 1) { // 通过 ACTION_VIEW 打开
            // On Honor devices with a target package, the router provider is tried first. Only a
            // confirmed success returns early, and anything else falls through to the intent path.
            if (isHonorDevice() && !TextUtils.isEmpty(pkgName)) {
                if(routeDeepLink(context, pkgName, url) == 1){
                    return true;
                }
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if (!TextUtils.isEmpty(pkgName)) {
                    PackageManager pm = context.getPackageManager();
                    // Only handlers belonging to pkgName are considered. A match gets an explicit,
                    // package-bound intent.
                    List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    if (resolveInfos != null && resolveInfos.size() > 0) {
                        for (ResolveInfo resolveInfo : resolveInfos) {
                            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                                if (pkgName.equals(resolveInfo.activityInfo.packageName)) {
                                    try {
                                        Intent specifiedIntent = new Intent(intent);
                                        specifiedIntent.setPackage(pkgName);
                                        prepareLaunch(context);
                                        // The chooser wraps the package-bound intent with an empty
                                        // title. It needs its own NEW_TASK flag.
                                        Intent chooser = Intent.createChooser(specifiedIntent, "");
                                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(chooser);
                                        return true;
                                    } catch (Exception e) {
                                        // A failed targeted launch drops to the generic path below
                                        // instead of returning false.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // With checkClass set, nothing starts unless some activity resolves the intent.
                // Without it, a missing handler surfaces as an exception and yields false.
                if (checkClass) {
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        prepareLaunch(context);
                        context.startActivity(intent);
                        return true;
                    }
                    return false;
                } else {
                    prepareLaunch(context);
                    context.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                // 无法启动可处理此链接的 Activity 时进入此 catch
                return false;
            }
        } else {
            try {
                // Every type other than 1 is delegated to BootUtils. Its exceptions become false.
                return BootUtils.open(context, url, pkgName);
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * 摘要: 应用 OPPO 标志。
     * @param context 上下文
     */
    public static void applyOplusFlags(Context context) {
        if (context == null) {
            return;
        }
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return;
        }
        manufacturer = manufacturer.toUpperCase();
        // The contains checks already cover the equals checks. Any manufacturer naming one of
        // these brands proceeds.
        if (!manufacturer.equals("OPPO") &&
                !manufacturer.equals("ONEPLUS") &&
                !manufacturer.equals("REALME") &&
                !manufacturer.equals("OPLUS") &&
                !manufacturer.contains("OPPO") &&
                !manufacturer.contains("ONEPLUS") &&
                !manufacturer.contains("REALME") &&
                !manufacturer.contains("OPLUS")) {
            return;
        }
        // The flag can only be applied to an Activity. Application or service contexts do nothing.
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }

        // 通过反射调用 activity.addOplusFlags(0x00020000)
        try {
            Class<?> activityClass = activity.getClass();
            // getMethod sees only public methods. On devices without this method the lookup
            // throws, and the exception is ignored.
            Method addOplusFlags = activityClass.getMethod("addOplusFlags", int.class);
            addOplusFlags.invoke(activity, 0x00020000);
        } catch (Exception e) {
        }
    }

    /**
     * 摘要: 使用 ACTION_VIEW 打开链接。
     * @param context 上下文
     * @param url URL
     */
    public static boolean openInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The method returns false without starting anything when no activity can handle the URL.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * 摘要: 判断配置表是否有项。
     * @param cs 配置表
     * @return 返回是否有项
     */
    public static boolean hasItems(ConfigTable cs) {
        // This is true only when length() is positive.
        return cs.length() > 0;
    }

    /**
     * 摘要: 获取媒体文件的尺寸。
     * @param filePath 文件路径
     * @return 返回包含尺寸和时长信息的数组
     */
    public static float[] getMediaSize(String filePath) {
        // Empty or unknown paths give two zeros. A video can give a three-element array, so
        // callers must check the length.
        if (TextUtils.isEmpty(filePath)) {
            return new float[]{0, 0};
        }
        // Video is checked first, so a path matching both directory rules counts as video.
        if (isVideoFile(filePath)) {
            return getVideoSize(filePath);
        } else if (isImageFile(filePath)) {
            return getImageSize(filePath);
        }
        return new float[]{0, 0};
    }

    /**
     * 摘要: 查找活动。
     * @param context 上下文
     * @return 返回找到的活动
     */
    public static Activity findActivity(Context context) {
        Context current = context;
        // The loop walks the ContextWrapper chain down to an Activity. It stops when a wrapper
        // returns itself, which prevents an endless loop.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                break;
            }
            current = base;
        }
        if (current instanceof Activity) {
            return (Activity) current;
        }
        return null;
    }

    /**
     * 摘要: 将 ConfigTable 转换为映射。
     * @param table 配置表
     * @return 返回包含配置表数据的映射
     */
    public static Map<String, Object> toMap(ConfigTable table) {
        Map<String, Object> map = new HashMap<>();
        // Nested tables are stored as raw ConfigTable objects, not converted. Null sub-tables are
        // dropped.
        ActionResult[] keys = table.keys();
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i].optString("");
            if (!table.get(keys[i]).isTable()) {
                map.put(key, table.get(keys[i]).optString(""));
            } else {
                ConfigTable value = table.get(keys[i]).optTable(null);
                if (value != null) {
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    /**
     * 摘要: 安装 APK。
     * @param context 上下文
     * @param packagePath APK 文件路径
     * @return 返回是否成功启动安装
     */
    public static boolean installApk(Context context, String packagePath) {
        if (context == null || TextUtils.isEmpty(packagePath)) {
            return false;
        }
        File apkFile = new File(packagePath);
        if (!apkFile.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // On Android 8.0 and above without install permission, the settings page opens and
            // false is returned. The caller must retry after the user grants it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !canInstallPackages(context)) {
                openInstallSettings(context);
                return false;
            }
            // The authority must equal a provider declared in the manifest as package name +
            // ".magicAdSDK.fileprovider". A mismatch throws and returns false.
            Uri apkUri = FileProvider.getUriForFile(context, DeviceInfoHelper.getPackageName(context) + ".magicAdSDK.fileprovider", apkFile);
            // The read grant lets the package installer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 摘要: 获取图片文件的尺寸。
     * @param picturePath 图片文件路径
     * @return 返回包含图片宽高的数组
     */
    public static float[] getImageSize(String picturePath) {
        if (TextUtils.isEmpty(picturePath)) {
            return new float[]{0, 0};
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is allocated.
        options.inJustDecodeBounds = true; // 只解码边界信息
        BitmapFactory.decodeFile(picturePath, options);
        // When decoding fails, BitmapFactory leaves outWidth and outHeight at -1, so the result is
        // {-1, -1} rather than zeros.
        float width = options.outWidth;
        float height = options.outHeight;
        return new float[]{width, height};
    }

    /**
     * 摘要: 获取网络代码。
     * @param ctx 上下文
     * @return 返回网络代码
     */
    public static final int getNetworkCode(Context ctx) {
        // Codes are Wi-Fi 2, 5G 7, 4G 6, 3G 5, 2G 4, unknown mobile 3, and everything else 0.
        NetworkUtils2.NetworkType networkType = NetworkUtils2.getNetworkType(ctx);
        if (networkType == NetworkUtils2.NetworkType.NETWORK_WIFI) {
            return 2;
        } else if (networkType == NetworkUtils2.NetworkType.NETWORK_5G) {
            return 7;
        } else if (networkType == NetworkUtils2.NetworkType.NETWORK_4G) {
            return 6;
        } else if (networkType == NetworkUtils2.NetworkType.NETWORK_3G) {
            return 5;
        } else if (networkType == NetworkUtils2.NetworkType.NETWORK_2G) {
            return 4;
        } else if (networkType == NetworkUtils2.NetworkType.NETWORK_UNKNOWN_MOBILE) {
            return 3;
        }

        return 0;
    }

    /**
     * 摘要: 将 ConfigTable 转换为嵌套映射。
     * @param cm 配置表
     * @return 返回包含嵌套配置表数据的映射
     */
    public static Map<String, Object> toNestedMap(ConfigTable cm) {
        Map<String, Object> ret = new HashMap<>();
        // A null table gives an empty map.
        if (cm == null) {
            return ret;
        }
        ActionResult[] keys = cm.keys();
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i].optString("");
            ActionResult value = cm.get(keys[i]);
            if (!value.isTable()) {
                ret.put(key, value.optString(""));
            } else {
                ConfigTable configTable = value.optTable(null);
                if (configTable != null) {
                    // A non-empty table becomes a List and any other becomes a Map, matching
                    // toList.
                    if (hasItems(configTable)) {
                        ret.put(key, toList(configTable));
                    } else {
                        ret.put(key, toMap(configTable));
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 摘要: 启动指定包名的应用。
     * @param context 上下文
     * @param packageName 包名
     */
    public static void launchApp(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                // The result is null when the package is absent or has no launcher activity, and
                // then nothing happens.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent == null) {
                    return;
                }
                // setFlags replaces any flags already on the launch intent.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            } catch (Exception ee) {

            }
        }
    }

    /**
     * 摘要: 获取视频文件的尺寸。
     * @param videoPath 视频文件路径
     * @return 返回包含视频宽高和时长的数组
     */
    public static float[] getVideoSize(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return new float[]{0, 0};
        }
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            // 设置视频文件路径
            mediaExtractor.setDataSource(videoPath);
            // 获取视频轨道
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                MediaFormat format = mediaExtractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Only the first video track is used.
                if (mime != null && mime.startsWith("video/")) {
                    // 获取视频的宽度和高度
                    int width = format.getInteger(MediaFormat.KEY_WIDTH);
                    int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                    // Duration is in microseconds. Example: 15,000,000 gives 15.0 seconds.
                    float duration = format.containsKey(MediaFormat.KEY_DURATION)
                            ? format.getLong(MediaFormat.KEY_DURATION) * 1f / 1000000 : 0;   // 时长单位为微秒，除以 10^6 转换成秒

                    return new float[]{width, height, duration};
                }
            }
        } catch (IOException e) {

        } finally {
            // 释放提取器
            mediaExtractor.release();
        }
        // With no video track or an IOException, the result is two zeros. The extractor is
        // released in every case.
        return new float[]{0, 0};
    }

    /**
     * 摘要: 获取当前前台应用包名（排除自身）。
     * @param context 上下文
     * @return 前台应用包名，获取失败返回空字符串
     */
    public static String getForegroundPackage(Context context) {
        if (context == null) {
            return "";
        }
        String selfPkg = context.getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }
        try {
            // Only the top task is asked for. Since Android 5.0 this list is limited to the
            // caller's own tasks, hence the fallback below.
            List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
            if (taskInfos != null && taskInfos.size() > 0) {
                ComponentName component = taskInfos.get(0).topActivity;
                if (component != null) {
                    String pkg = component.getPackageName();
                    if (!TextUtils.equals(pkg, selfPkg)) {
                        return pkg;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        try {
            // The fallback is the first foreground process not owned by this app. Only pkgList[0]
            // is compared.
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null) {
                return "";
            }
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process == null) {
                    continue;
                }
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    String[] pkgList = process.pkgList;
                    if (pkgList != null && pkgList.length > 0) {
                        if (!TextUtils.equals(pkgList[0], selfPkg)) {
                            return pkgList[0];
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // An empty string means nothing other than this app was found.
        return "";
    }

    /**
     * 摘要: 根据自身进程的重要性判断应用状态。
     * @param context 上下文
     * @return 自身进程的重要性既不是前台也不是可见时返回 true，否则返回 false
     */
    public static boolean isAppInForeground(Context context) {
        if (context == null) {
            return false;
        }
        String selfPkg = context.getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || TextUtils.isEmpty(selfPkg)) {
            return false;
        }
        try {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process == null) {
                    continue;
                }
                String[] pkgList = process.pkgList;
                if (pkgList == null) {
                    continue;
                }
                for (String pkg : pkgList) {
                    if (selfPkg.equals(pkg)) {
                        // This returns true only when this app's process is found and is neither
                        // foreground nor visible. A missing process gives false.
                        return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                && process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * 摘要: 判断是否为图片文件。
     * @param path 文件路径
     * @return true 是 false 否
     */
    public static boolean isImageFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // A path inside the image cache directory counts as an image whatever its extension.
        // Otherwise the extension decides.
        String dirMatch = File.separator + CachePaths.imageDirName + File.separator;
        if (path.contains(dirMatch)) {
            return true;
        }
        String mime = URLConnection.guessContentTypeFromName(path);
        return mime != null && mime.startsWith("image/");
    }

    /**
     * 摘要: 判断是否为视频文件。
     * @param path 文件路径
     * @return true 是 false 否
     */
    public static boolean isVideoFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // A path inside the video cache directory counts as a video whatever its extension.
        String dirMatch = File.separator + CachePaths.videoDirName + File.separator;
        if (path.contains(dirMatch)) {
            return true;
        }
        String mime = URLConnection.guessContentTypeFromName(path);
        return mime != null && mime.startsWith("video/");
    }

    /**
     * 摘要: 判断当前应用是否具备安装权限。
     * @param context 上下文
     * @return true 已授权 false 未授权
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static boolean canInstallPackages(Context context) {
        if (context == null) {
            return false;
        }

        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * 摘要: 打开系统未知来源应用安装设置页。
     * @param context 上下文
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void openInstallSettings(Context context) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The "package:" URI opens the settings page for this app only.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

}

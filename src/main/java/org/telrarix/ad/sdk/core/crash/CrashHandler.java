/*
 * Installs a process-wide uncaught-exception handler. On a crash it builds a report from the
 * throwable, device build fields, package info and local network addresses, serialises the report
 * with Gson and posts it to a statistics URL. It then passes the crash to the handler that was
 * installed before it, or kills the process if there was none. The single shared instance holds
 * the context, config and previous handler, and only the first init call sets them. Before init,
 * the package and version fields are left out and the app name uses a fallback.
 */
package org.telrarix.ad.sdk.core.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.telrarix.ad.sdk.MobiConfig;
import org.telrarix.ad.sdk.config.CloudConfig;
import org.telrarix.ad.sdk.utils.HttpUtil;
import org.telrarix.ad.sdk.utils.JsonUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.utils.PhoneInfoExUtils;
import org.telrarix.ad.sdk.vo.mgo.CrashInfoDTO;

/**
 * 全局崩溃捕获处理器。
 * 
 * <p>在应用启动时初始化，监听 {@link Thread#setDefaultUncaughtExceptionHandler}，
 * 捕获所有未处理异常，将崩溃栈信息通过 HTTPS 上报。
 * 
 * <p>上报地址为 {@link CloudConfig#getHttpsWebStatistic()}。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    /**
     * Created eagerly; the private constructor makes this the only instance.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * Captured in init; stays null when no default handler existed, which sends crashes to the
     * kill path.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;
    private MobiConfig mMobiConfig;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化崩溃捕获。
     * 
     * @param context 应用 Context（使用 ApplicationContext，不持有 Activity 引用）
     * @param mobiConfig 初始化配置，用于获取 appId、appVersion 等信息
     */
    public void init(Context context, MobiConfig mobiConfig) {
        // mContext doubles as the initialised flag, so a later call with a different config is
        // ignored.
        if (mContext != null) {
            LogUtils.d(TAG, "CrashHandler already initialized, skip.");
            return;
        }
        mContext = context.getApplicationContext();
        mMobiConfig = mobiConfig;
        // The previous default handler is kept so every crash is passed on to it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // From here on, a crash on any thread without its own handler arrives in
        // uncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(this);
        LogUtils.d(TAG, "CrashHandler initialized.");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // 先尝试上报崩溃
        boolean reported = handleException(thread, throwable);
        // After a successful report, wait 1 second to give the network request time.
        if (reported) {
            try {
                // The report is sent through a callback-based post; this one-second pause is the time
                // it gets before the crash is passed on.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                LogUtils.e(TAG, "Sleep interrupted: " + e.getMessage());
            }
        }
        // The previous handler always receives the crash when one exists.
        if (mDefaultHandler != null) {
            // Returning here keeps the process-kill lines below from running after delegation.
            mDefaultHandler.uncaughtException(thread, throwable);
            return;
        }
        // 无默认处理器时，直接退出进程
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Returns true once the post has been issued, not when the server answers. It returns false
     * for a null throwable or for any Exception while building, serialising or posting, and in
     * that case the caller skips the one-second wait.
     */
    private boolean handleException(Thread thread, Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        try {
            CrashInfoDTO crashInfo = buildCrashReport(thread, throwable);
            String json = JsonUtils.gson.toJson(crashInfo);
            LogUtils.d(TAG, "Crash report: " + json);

            // A new CloudConfig is created for each crash to read the report URL.
            String reportUrl = new CloudConfig().getHttpsWebStatistic();
            // The callback only logs the response; the result does not change the return value.
            HttpUtil.post(reportUrl, json, response -> {
                LogUtils.d(TAG, "Crash reported: " + response);
            });
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, "Failed to handle crash: " + e.getMessage());
            return false;
        }
    }

    /**
     * 构建崩溃上报 DTO。
     * 
     * <p>包含 cls、level、错误栈、日志时间、应用标识、包名、版本、
     * 手机型号、网络类型及 IP、日志内容（含栈列表）等字段。
     */
    private CrashInfoDTO buildCrashReport(Thread thread, Throwable throwable) {
        CrashInfoDTO dto = new CrashInfoDTO();
        Map<String, Object> data = dto.getData();

        // One timestamp feeds both dateTime and crashTime so the two fields agree.
        long timeMs = System.currentTimeMillis();

        // ===== 1. 构造「日志」内容 =====
        data.put("level", "ERROR");
        data.put("cls", "cls-android-error");
        data.put("appName", buildAppName());
        data.put("dateTime", formatDateTime(timeMs));
        data.put("hostAddress", buildHostAddress());
        // A null message still keeps the separator, e.g. an IllegalStateException without a
        // message gives "java.lang.IllegalStateException: ".
        data.put("message", throwable.getClass().getName() + ": "
                + (throwable.getMessage() != null ? throwable.getMessage() : ""));
        data.put("callerData", buildCallerData(throwable));
        data.put("stack", buildStackJsonArray(throwable));

        // ===== 2. 扩展字段 =====
        if (mContext != null) {
            data.put("packageName", mContext.getPackageName());
            try {
                PackageInfo pi = mContext.getPackageManager()
                        .getPackageInfo(mContext.getPackageName(), 0);
                data.put("appVersionName", pi.versionName != null ? pi.versionName : "");
                data.put("appVersionCode", pi.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.e(TAG, "Failed to get package info: " + e.getMessage());
                // The fallbacks keep both version keys present with "" and 0 when the package
                // lookup fails.
                data.put("appVersionName", "");
                data.put("appVersionCode", 0);
            }
        }

        if (mMobiConfig != null) {
            data.put("sdkVersion", mMobiConfig.appVersion);
        }

        data.put("brand", Build.BRAND);
        data.put("model", Build.MODEL);
        data.put("osVersion", Build.VERSION.RELEASE);
        data.put("sdkInt", Build.VERSION.SDK_INT);
        data.put("crashTime", timeMs);
        // A null thread gives an empty threadName instead of failing the report.
        data.put("threadName", thread != null ? thread.getName() : "");
        data.put("exceptionClass", throwable.getClass().getName());
        data.put("exceptionMessage", throwable.getMessage() != null
                ? throwable.getMessage() : "");

        // 完整堆栈字符串
        data.put("stackTrace", getFullStackTrace(throwable));

        // Caused by 链（如果有）
        String causeTrace = getCauseTraceString(throwable);
        data.put("causeTrace", causeTrace);

        return dto;
    }

    /**
     * 构建 appName。
     * <p>优先用 mobiConfig.appId，其次包名。
     */
    private String buildAppName() {
        // The appId wins over the package name; e.g. appId "abc" gives "abc-getCrashHandler".
        if (mMobiConfig != null && mMobiConfig.appId != null) {
            return mMobiConfig.appId + "-getCrashHandler";
        }
        if (mContext != null) {
            return mContext.getPackageName() + "-getCrashHandler";
        }
        return "unknown-getCrashHandler";
    }

    /**
     * 构建 hostAddress：格式 {ipv6}|{ipv4}|-{netType}
     */
    private String buildHostAddress() {
        String ipv6 = "";
        String ipv4 = "";
        String netType = "";
        if (mContext != null) {
            try {
                ipv6 = PhoneInfoExUtils.getLocalIPv6Address();
            } catch (Exception e) {
                LogUtils.e(TAG, "Get IPv6 failed: " + e.getMessage());
            }
            try {
                ipv4 = PhoneInfoExUtils.getLocalIpAddress(mContext);
            } catch (Exception e) {
                LogUtils.e(TAG, "Get IPv4 failed: " + e.getMessage());
            }
            try {
                netType = PhoneInfoExUtils.getProvidersName(mContext);
            } catch (Exception e) {
                LogUtils.e(TAG, "Get netType failed: " + e.getMessage());
            }
        }
        return (ipv6 != null ? ipv6 : "") + "|"
                + (ipv4 != null ? ipv4 : "") + "|-"
                + (netType != null ? netType : "");
    }

    /**
     * 格式化日志时间：
     * yyyy-MM-dd'T'HH:mm:ssXXX + 设备默认时区。
     */
    private String formatDateTime(long timeMs) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. The fixed
        // locale keeps the digits ASCII, and XXX writes the offset as, e.g., "+08:00".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date(timeMs));
    }

    /**
     * 构建 callerData：栈帧列表拼接字符串（以 ", " 分隔，[...]包围）。
     */
    private String buildCallerData(Throwable throwable) {
        StackTraceElement[] frames = throwable.getStackTrace();
        // No frames gives "" rather than "[]".
        if (frames == null || frames.length == 0) {
            return "";
        }
        // Frames are joined in stack order, e.g. "[a.B.c(B.java:10), a.D.e(D.java:3)]".
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < frames.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(frames[i].toString());
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * 构建 stack：完整堆栈的 JSON 字符串数组形式。
     */
    private String buildStackJsonArray(Throwable throwable) {
        String full = getFullStackTrace(throwable);
        // printStackTrace ends with a line break; split drops the resulting trailing empty string,
        // so no empty entry is added.
        String[] lines = full.split("\n");
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            // 去除行首空白，并转义反斜杠和双引号
            String escaped = lines[i].replaceAll("^\\s+", "")
                    .replace("\\", "\\\\").replace("\"", "\\\"");
            sb.append("\"").append(escaped).append("\"");
        }
        sb.append("]");
        return sb.toString();
    }

    private String getFullStackTrace(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The printed trace includes the "Caused by" sections, so causeTrace repeats only their
        // headline lines.
        throwable.printStackTrace(pw);
        // Closing flushes the PrintWriter so the StringWriter holds the whole trace.
        pw.close();
        return sw.toString();
    }

    private String getCauseTraceString(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        Throwable cause = throwable.getCause();
        // Walks the whole cause chain; A caused by B caused by C yields two lines, for B and C,
        // and no cause yields "".
        while (cause != null) {
            sb.append("Caused by: ").append(cause.getClass().getName())
              .append(": ").append(cause.getMessage() != null ? cause.getMessage() : "")
              .append("\n");
            cause = cause.getCause();
        }
        return sb.toString();
    }
}

/*
 * Runs dynamic device-risk checks through a native engine and sends their output to a server over
 * RPC. A config string goes to runCheck. After a delay on the ModuleWorker it is parsed into a
 * DynamicModel, gated by OS and by the switch bits, run through the online native check, and
 * posted by doReport through DeviceRiskRpc. A non-null server reply is fed back in as the next
 * config, so checks can chain. detectLocal is a second native path that returns data plus config
 * in a map; both native paths report their timing and an error code through ModuleReporter.
 * getInstance creates the one instance, registers it in ModuleRegistry and sets up NativeEngine.
 */
package com.alipay.alipaysecuritysdk.modules.x;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceRpcRequest;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceRpcResponse;
import com.alipay.alipaysecuritysdk.common.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.common.model.DynamicModel;
import com.alipay.alipaysecuritysdk.common.model.DynamicProcessListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements DynamicCheckModule; the private constructor leaves getInstance as the only way to
 * create the object.
 */
public class DynamicDetector implements DynamicCheckModule {

    /**
     * Volatile so the unlocked first read in getInstance sees a reference written inside the lock
     * by another thread.
     */
    private static volatile DynamicDetector instance;

    private DynamicDetector() {
    }

    /**
     * Unlike the private six-argument report, this entry point does not catch anything:
     * interruption of the interval wait and RPC failures reach the caller.
     */
    public static String report(Context context, String appName, DynamicModel dynamicModel, String dynamicData) throws Exception {
        return doReport(context, appName, dynamicModel, dynamicData);
    }

    public static Map detectLocal(DynamicModel dynamicModel) {
        return doDetectLocal(dynamicModel);
    }

    // 本地动态检测，返回检测数据与配置
    private static Map<String, String> doDetectLocal(DynamicModel dynamicModel) {
        // A model with the check switched off yields null, not an empty map, so callers can tell
        // "not run" from "ran but produced nothing".
        if (!dynamicModel.isDynamicCheck()) {
            return null;
        }
        String modelJson = JSON.toJSONString(dynamicModel);
        if (TextHelper.isEmpty(modelJson)) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        try {
            // Millisecond times held as doubles, so the reported cost reads like "12.0" rather
            // than "12".
            double startTime = System.currentTimeMillis();
            // Error code convention used in the report: -1 means no native result or an empty JSON
            // reply, a non-zero native code is passed through, and -2 means err was 0 but data was
            // missing.
            int errorCode = -1;
            NativeResult nativeResult = NativeDetection.run("3ffc6479504fce3c", modelJson, -1);
            double endTime = System.currentTimeMillis();
            if (nativeResult != null) {
                int code = nativeResult.code;
                if (code != 0) {
                    errorCode = code;
                } else if (!TextHelper.isEmpty(nativeResult.json)) {
                    // JSON.parse returns Object; a reply whose top level is not a JSON object
                    // makes this cast throw ClassCastException, which the catch below logs and
                    // reports.
                    JSONObject jsonObject = (JSONObject) JSON.parse(nativeResult.json);
                    if (jsonObject != null) {
                        String ret = jsonObject.getString("ret");
                        if (ret != null) {
                            result.put("dynamicData", ret);
                        }
                        String ext = jsonObject.getString("ext");
                        if (ext != null) {
                            result.put("dynamicConfig", ext);
                        }
                        int err = jsonObject.getIntValue("err");
                        // && binds before ||, so this reads (ret and ext both non-empty) or err !=
                        // 0. For example, ret "a", ext "", err 0 gives -2; ret "", ext "", err 5
                        // gives 5; ret "a", ext "b", err 0 gives 0.
                        errorCode = !TextHelper.isEmpty(ret) && !TextHelper.isEmpty(ext) || err != 0 ? err : -2;
                    }
                }
            }
            String dynamicCmd = TextHelper.orEmpty(dynamicModel.dynamicCmd);
            String dynamicTrace = TextHelper.orEmpty(dynamicModel.dynamicTrace);
            String cost = String.valueOf(endTime - startTime);
            String error = String.valueOf(errorCode);
            Map reportParams = new HashMap<>();
            reportParams.put("cost", cost);
            reportParams.put("error", error);
            // The timing report is sent even when nativeResult was null. Only an exception skips
            // it, and then an error report is sent instead.
            ModuleReporter.reportDynamicCheck("Local", dynamicCmd, dynamicTrace, reportParams);
        } catch (Exception e) {
            ErrorLog.log("SEC_SDK-dynamic", e);
            ModuleReporter.reportError(ErrorKind.UC_DYNAMIC_ERROR, "native", e.getMessage());
        }
        // On an exception the map may already hold dynamicData without dynamicConfig, because
        // entries are added one by one before the failure point.
        return result;
    }

    // 在线动态检测，返回检测数据
    private static String doDetectOnline(DynamicModel dynamicModel) {
        // Stays null unless the native reply parses; it may also come back as an empty string,
        // which callers treat as no result.
        String ret = null;
        if (!dynamicModel.isDynamicCheck()) {
            return null;
        }
        String modelJson = JSON.toJSONString(dynamicModel);
        if (TextHelper.isEmpty(modelJson)) {
            return null;
        }
        try {
            double startTime = System.currentTimeMillis();
            int errorCode = -1;
            NativeResult nativeResult = NativeDetection.run("dc126087feb91952", modelJson, -1);
            double endTime = System.currentTimeMillis();
            if (nativeResult != null) {
                int code = nativeResult.code;
                if (code != 0) {
                    errorCode = code;
                } else if (!TextHelper.isEmpty(nativeResult.json)) {
                    JSONObject jsonObject = (JSONObject) JSON.parse(nativeResult.json);
                    if (jsonObject != null) {
                        ret = jsonObject.getString("ret");
                        errorCode = jsonObject.getIntValue("err");
                        // err 0 with an empty ret becomes -2, as in doDetectLocal.
                        if (TextHelper.isEmpty(ret) && errorCode == 0) {
                            errorCode = -2;
                        }
                    }
                }
            }
            String dynamicCmd = TextHelper.orEmpty(dynamicModel.dynamicCmd);
            String dynamicTrace = TextHelper.orEmpty(dynamicModel.dynamicTrace);
            String cost = String.valueOf(endTime - startTime);
            String error = String.valueOf(errorCode);
            Map reportParams = new HashMap<>();
            reportParams.put("cost", cost);
            reportParams.put("error", error);
            ModuleReporter.reportDynamicCheck("Online", dynamicCmd, dynamicTrace, reportParams);
        } catch (Exception e) {
            ErrorLog.log("SEC_SDK-dynamic", e);
            ModuleReporter.reportError(ErrorKind.UC_DYNAMIC_ERROR, "native", e.getMessage());
        }
        return ret;
    }

    /**
     * Public static entry used by runCheck and checkAtStart; it returns the raw "ret" string or
     * null.
     */
    public static String detectOnline(DynamicModel dynamicModel) {
        return doDetectOnline(dynamicModel);
    }

    /**
     * Registration in ModuleRegistry and the NativeEngine call happen inside the lock, only when the
     * instance is first created.
     */
    public static DynamicDetector getInstance() {
        // Double-checked locking: the outer test avoids taking the lock once the instance exists,
        // and the inner test stops two racing threads from both creating one.
        if (instance == null) {
            synchronized (DynamicDetector.class) {
                if (instance == null) {
                    instance = new DynamicDetector();
                    ModuleRegistry.getInstance().dynamicCheckModule = instance;
                    NativeEngine.getInstance().setUp();
                }
            }
        }
        return instance;
    }

    public static boolean isSwitchSet(int flag) {
        // A missing or unparsable switch becomes 0, which disables every flag.
        int switchValue = TextHelper.parseInt(GlobalConfig.getGlobalSwitch("TDynamicDetectSwitch"), 0);
        // All bits of flag must be set. With switch 6 (binary 110), flag 2 gives true and flag 1
        // gives false; a zero switch always gives false.
        return switchValue != 0 && (switchValue & flag) == flag;
    }

    /**
     * Static forwarders to the private instance runCheck; the four-argument form passes a null
     * listener, as chained checks do.
     */
    public static void runCheck(DynamicDetector instance, Context context, String appName, String config, DynamicProcessListener listener) {
        instance.runCheck(context, appName, config, listener);
    }

    public static void runCheck(DynamicDetector instance, Context context, String appName, String config) {
        instance.runCheck(context, appName, config, null);
    }

    /**
     * String.valueOf on a null String gives the text "null", so null cmd and num become "null",
     * while a null trace stays null. Any exception is printed and turned into a null return.
     */
    private static String report(Context context, String appName, String dynamicData, String dynamicTrace, String dynamicNum, String dynamicCmd) {
        try {
            DynamicModel dynamicModel = new DynamicModel();
            dynamicModel.dynamicCmd = String.valueOf(dynamicCmd);
            dynamicModel.dynamicNum = String.valueOf(dynamicNum);
            dynamicModel.dynamicTrace = dynamicTrace;
            return doReport(context, appName, dynamicModel, dynamicData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 上报动态检测数据，返回服务端下发的结果
    private static String doReport(Context context, String appName, DynamicModel dynamicModel, String dynamicData) throws Exception {
        // Nothing is sent for null or empty data, and null then also stops runCheck from chaining.
        if (TextHelper.isEmpty(dynamicData)) {
            return null;
        }
        dynamicModel.getSwitch();
        // Waits in 50 ms steps until the interval is used up, so it rounds up to a multiple of 50.
        // An interval of 120 sleeps three times (about 150 ms); zero or a negative value does not
        // wait.
        for (int interval = dynamicModel.getInterval(); interval > 0; interval -= 50) {
            Thread.sleep(50);
        }
        // The model keeps the full data, while only the copy placed in the RPC payload is cut to
        // its first 1000 characters.
        dynamicModel.dynamicData = dynamicData;
        if (dynamicData.length() > 1000) {
            dynamicData = dynamicData.substring(0, 1000);
        }
        Map params = new HashMap<>();
        params.put("appName", appName);
        params.put("dynamicTrace", dynamicModel.dynamicTrace);
        params.put("dynamicNum", dynamicModel.dynamicNum);
        params.put("dynamicData", dynamicData);
        DeviceRpcRequest deviceRpcRequest = new DeviceRpcRequest();
        deviceRpcRequest.setOs("android");
        // The token is looked up by appName, which is "" when the call comes through the instance
        // report method.
        deviceRpcRequest.setToken(ModuleRegistry.getInstance().tokenModule.getLocalToken((String) params.get("appName")));
        Map bizMap = new HashMap<>(2);
        bizMap.put("dynamicTrace", params.get("dynamicTrace"));
        bizMap.put("dynamicNum", params.get("dynamicNum"));
        deviceRpcRequest.setBizMap(bizMap);
        Map dataMap = new HashMap<>();
        dataMap.put("dynamicData", params.get("dynamicData"));
        deviceRpcRequest.setDataMap(dataMap);
        DeviceRiskRpc.logRequest(deviceRpcRequest);
        DeviceRpcResponse response = DeviceRiskRpc.call(context, deviceRpcRequest);
        // The colour label is updated with the response's JSON before the null check below.
        ModuleRegistry.getInstance().colorLabelModule.updateColorLabel("dynamic", response.getResultDataToJson());
        if (response.getResultData() != null) {
            return response.getResultDataToJson();
        }
        return null;
    }

    /**
     * Worker body that does the real check on a ModuleWorker thread. The listener hears FALSE with
     * a message for an empty config, another OS or an exception, FALSE with null when the switch
     * bit is set, and otherwise the online result.
     */
    private void runCheck(final Context context, final String appName, final String config, final DynamicProcessListener listener) {
        ModuleWorker.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                // 处理前先等待 3 秒
                int i = 3000;
                try {
                    while (i > 0) {
                        Thread.sleep(50);
                        i -= 50;
                    }
                    if (TextHelper.isEmpty(config)) {
                        if (listener != null) {
                            listener.onResult(Boolean.FALSE, "config is null process end");
                        }
                        return;
                    }
                    DynamicModel dynamicModel = JSON.parseObject(config, DynamicModel.class);
                    // If getOs() returns null, the resulting NullPointerException is caught below
                    // and the listener gets "exception happened".
                    if ("android".equals(dynamicModel.getOs().toLowerCase())) {
                        JSON.toJSONString(dynamicModel);
                        // 1 << cmd picks the switch bit for this command, so cmd 2 tests bit value
                        // 4. A set bit skips the online check; Java uses only the low five bits of
                        // cmd for an int shift, so cmd 33 tests the same bit as cmd 1.
                        if (!DynamicDetector.isSwitchSet(1 << dynamicModel.getCmd())) {
                            String dynamicResult = DynamicDetector.detectOnline(dynamicModel);
                            if (dynamicResult != null) {
                                // This RPC runs on the worker thread before the listener is
                                // called; a non-null reply is the next config and is only queued,
                                // so the chain does not grow the stack.
                                String nextConfig = DynamicDetector.report(context, appName, dynamicModel, dynamicResult);
                                if (nextConfig != null) {
                                    DynamicDetector.runCheck(DynamicDetector.this, context, appName, nextConfig);
                                }
                            }
                            if (listener != null) {
                                // Success means a non-null, non-empty result; the result string is
                                // passed on even when empty.
                                listener.onResult(dynamicResult != null && !dynamicResult.isEmpty(), dynamicResult);
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.onResult(Boolean.FALSE, (String) null);
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onResult(Boolean.FALSE, "os is not current system");
                    }
                } catch (Exception e) {
                    ErrorLog.log("SEC_SDK-dynamic", e);
                    if (listener != null) {
                        listener.onResult(Boolean.FALSE, "exception happened");
                    }
                }
            }
        });
    }

    @Override
    public final String report(Context context, String dynamicData, String dynamicTrace, String dynamicNum, String dynamicCmd) {
        // The app name is fixed to "", so the token lookup in doReport uses an empty name.
        return report(context, "", dynamicData, dynamicTrace, dynamicNum, dynamicCmd);
    }

    @Override
    public final void runCheck(String appName, String config) {
        runCheck(appName, config, null);
    }

    /**
     * The outer 3 s wait plus the inner one means processing starts about 6 s after this call. The
     * context comes from ModuleRegistry.getInstance().context.
     */
    public final void runCheck(final String appName, final String config, final DynamicProcessListener listener) {
        ModuleWorker.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                // 处理前先等待 3 秒
                int i = 3000;
                try {
                    while (i > 0) {
                        Thread.sleep(50);
                        i -= 50;
                    }
                    // The context is read from ModuleRegistry when the wait ends, not when this
                    // method is called.
                    DynamicDetector.runCheck(DynamicDetector.this, ModuleRegistry.getInstance().context, appName, config, listener);
                } catch (Throwable throwable) {
                    // Only the wait and the handoff can fail here; failures in the check itself
                    // are handled inside the inner task.
                    ErrorLog.log("SEC_SDK-apdid", throwable);
                }
            }
        });
    }

    @Override
    public final void checkAtStart() {
        // Bit value 4 of the V3 switch turns on a startup online check. Switch 5 (binary 101)
        // enables it; switch 3 does not.
        if ((TextHelper.parseInt(GlobalConfig.getGlobalSwitch("TDynamicDetectSwitchV3"), 0) & 4) == 4) {
            ModuleWorker.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    // Called first so the module is registered and NativeEngine is set up before
                    // the native check runs with a default model.
                    DynamicDetector.getInstance();
                    DynamicDetector.detectOnline(new DynamicModel());
                }
            });
        }
    }
}

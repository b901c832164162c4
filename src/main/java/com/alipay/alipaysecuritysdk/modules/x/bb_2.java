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

public class bb_2 implements al {

    private static volatile bb_2 a;

    private bb_2() {
    }

    public static String a(Context context, String appName, DynamicModel dynamicModel, String dynamicData) throws Exception {
        return b(context, appName, dynamicModel, dynamicData);
    }

    public static Map b(DynamicModel dynamicModel) {
        return c(dynamicModel);
    }

    // 本地动态检测，返回检测数据与配置
    private static Map<String, String> c(DynamicModel dynamicModel) {
        if (!dynamicModel.isDynamicCheck()) {
            return null;
        }
        String modelJson = JSON.toJSONString(dynamicModel);
        if (az.b(modelJson)) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        try {
            // cost is the millisecond difference printed as a double, for example "12.0" for a 12
            // ms call.
            double startTime = System.currentTimeMillis();
            // errorCode stays -1 when the native call returns nothing, and a non-zero result code
            // is reported unchanged.
            int errorCode = -1;
            be_2 nativeResult = bd_2.a("3ffc6479504fce3c", modelJson, -1);
            double endTime = System.currentTimeMillis();
            if (nativeResult != null) {
                int code = nativeResult.a;
                if (code != 0) {
                    errorCode = code;
                } else if (!az.b(nativeResult.b)) {
                    JSONObject jsonObject = (JSONObject) JSON.parse(nativeResult.b);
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
                        // err is kept when both ret and ext are present or err is non-zero.
                        // Otherwise -2 marks a zero-err reply missing ret or ext, so err 0 with
                        // ext absent gives -2.
                        errorCode = !az.b(ret) && !az.b(ext) || err != 0 ? err : -2;
                    }
                }
            }
            String dynamicCmd = az.d(dynamicModel.dynamicCmd);
            String dynamicTrace = az.d(dynamicModel.dynamicTrace);
            String cost = String.valueOf(endTime - startTime);
            String error = String.valueOf(errorCode);
            Map reportParams = new HashMap<>();
            reportParams.put("cost", cost);
            reportParams.put("error", error);
            // The report is sent whether or not detection produced data. An exception skips it and
            // takes the error report instead.
            ag_2.a("Local", dynamicCmd, dynamicTrace, reportParams);
        } catch (Exception e) {
            af_2.a("SEC_SDK-dynamic", e);
            ag_2.b(ad_2.UC_DYNAMIC_ERROR, "native", e.getMessage());
        }
        return result;
    }

    // 在线动态检测，返回检测数据
    private static String d(DynamicModel dynamicModel) {
        String ret = null;
        if (!dynamicModel.isDynamicCheck()) {
            return null;
        }
        String modelJson = JSON.toJSONString(dynamicModel);
        if (az.b(modelJson)) {
            return null;
        }
        try {
            double startTime = System.currentTimeMillis();
            int errorCode = -1;
            be_2 nativeResult = bd_2.a("dc126087feb91952", modelJson, -1);
            double endTime = System.currentTimeMillis();
            if (nativeResult != null) {
                int code = nativeResult.a;
                if (code != 0) {
                    errorCode = code;
                } else if (!az.b(nativeResult.b)) {
                    JSONObject jsonObject = (JSONObject) JSON.parse(nativeResult.b);
                    if (jsonObject != null) {
                        ret = jsonObject.getString("ret");
                        errorCode = jsonObject.getIntValue("err");
                        // err 0 with an empty ret becomes -2, as in c.
                        if (az.b(ret) && errorCode == 0) {
                            errorCode = -2;
                        }
                    }
                }
            }
            String dynamicCmd = az.d(dynamicModel.dynamicCmd);
            String dynamicTrace = az.d(dynamicModel.dynamicTrace);
            String cost = String.valueOf(endTime - startTime);
            String error = String.valueOf(errorCode);
            Map reportParams = new HashMap<>();
            reportParams.put("cost", cost);
            reportParams.put("error", error);
            ag_2.a("Online", dynamicCmd, dynamicTrace, reportParams);
        } catch (Exception e) {
            af_2.a("SEC_SDK-dynamic", e);
            ag_2.b(ad_2.UC_DYNAMIC_ERROR, "native", e.getMessage());
        }
        return ret;
    }

    public static String a(DynamicModel dynamicModel) {
        return d(dynamicModel);
    }

    /**
     * Registration in ai_2 and the bf_2 call happen inside the lock, only when the instance is
     * first created.
     */
    public static bb_2 b() {
        if (a == null) {
            synchronized (bb_2.class) {
                if (a == null) {
                    a = new bb_2();
                    ai_2.a().d = a;
                    bf_2.a().b();
                }
            }
        }
        return a;
    }

    /**
     * True only when every bit of flag is set in the switch value, and a value of 0 matches
     * nothing. For example, switch 6 with flag 4 gives true, and with flag 1 gives false.
     */
    public static boolean a(int flag) {
        int switchValue = az.a(GlobalConfig.getGlobalSwitch("TDynamicDetectSwitch"), 0);
        return switchValue != 0 && (switchValue & flag) == flag;
    }

    public static void a(bb_2 instance, Context context, String appName, String config, DynamicProcessListener listener) {
        instance.a(context, appName, config, listener);
    }

    public static void a(bb_2 instance, Context context, String appName, String config) {
        instance.a(context, appName, config, null);
    }

    /**
     * Exceptions are printed and turned into null.
     */
    private static String a(Context context, String appName, String dynamicData, String dynamicTrace, String dynamicNum, String dynamicCmd) {
        try {
            DynamicModel dynamicModel = new DynamicModel();
            dynamicModel.dynamicCmd = String.valueOf(dynamicCmd);
            dynamicModel.dynamicNum = String.valueOf(dynamicNum);
            dynamicModel.dynamicTrace = dynamicTrace;
            return b(context, appName, dynamicModel, dynamicData);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 上报动态检测数据，返回服务端下发的结果
    private static String b(Context context, String appName, DynamicModel dynamicModel, String dynamicData) throws Exception {
        // Empty data skips both the wait and the request.
        if (az.b(dynamicData)) {
            return null;
        }
        dynamicModel.getSwitch();
        // Waits getInterval() ms in 50 ms steps, so 120 takes three sleeps (150 ms). An interval
        // of 0 or less means no wait.
        for (int interval = dynamicModel.getInterval(); interval > 0; interval -= 50) {
            Thread.sleep(50);
        }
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
        // The token is looked up by appName, and the five-argument overload passes "".
        deviceRpcRequest.setToken(ai_2.a().c.getLocalToken((String) params.get("appName")));
        Map bizMap = new HashMap<>(2);
        bizMap.put("dynamicTrace", params.get("dynamicTrace"));
        bizMap.put("dynamicNum", params.get("dynamicNum"));
        deviceRpcRequest.setBizMap(bizMap);
        Map dataMap = new HashMap<>();
        dataMap.put("dynamicData", params.get("dynamicData"));
        deviceRpcRequest.setDataMap(dataMap);
        ah_2.a(deviceRpcRequest);
        DeviceRpcResponse response = ah_2.a(context, deviceRpcRequest);
        ai_2.a().e.updateColorLabel("dynamic", response.getResultDataToJson());
        if (response.getResultData() != null) {
            return response.getResultDataToJson();
        }
        return null;
    }

    private void a(final Context context, final String appName, final String config, final DynamicProcessListener listener) {
        ba_2.a().a(new Runnable() {
            @Override
            public final void run() {
                // 处理前先等待 3 秒
                int i = 3000;
                try {
                    while (i > 0) {
                        Thread.sleep(50);
                        i -= 50;
                    }
                    // A non-null listener gets one onResult per run. Empty config, a non-android
                    // os, a skipped cmd and exceptions all report false.
                    if (az.b(config)) {
                        if (listener != null) {
                            listener.onResult(Boolean.FALSE, "config is null process end");
                        }
                        return;
                    }
                    DynamicModel dynamicModel = JSON.parseObject(config, DynamicModel.class);
                    // A null os throws here and is reported to the listener as "exception
                    // happened".
                    if ("android".equals(dynamicModel.getOs().toLowerCase())) {
                        JSON.toJSONString(dynamicModel);
                        // A set bit for this cmd in TDynamicDetectSwitch skips detection. For
                        // example, cmd 2 tests bit 4. Java shift counts wrap modulo 32.
                        if (!bb_2.a(1 << dynamicModel.getCmd())) {
                            String dynamicResult = bb_2.a(dynamicModel);
                            if (dynamicResult != null) {
                                // A non-null server reply becomes the next config, so checks chain
                                // until the reply is null. Each hop waits another 3 s and has no
                                // listener.
                                String nextConfig = bb_2.a(context, appName, dynamicModel, dynamicResult);
                                if (nextConfig != null) {
                                    bb_2.a(bb_2.this, context, appName, nextConfig);
                                }
                            }
                            if (listener != null) {
                                // Success means a non-null, non-empty result.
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
                    af_2.a("SEC_SDK-dynamic", e);
                    if (listener != null) {
                        listener.onResult(Boolean.FALSE, "exception happened");
                    }
                }
            }
        });
    }

    @Override
    public final String a(Context context, String dynamicData, String dynamicTrace, String dynamicNum, String dynamicCmd) {
        return a(context, "", dynamicData, dynamicTrace, dynamicNum, dynamicCmd);
    }

    @Override
    public final void a(String appName, String config) {
        a(appName, config, null);
    }

    /**
     * The outer 3 s wait plus the inner one means processing starts about 6 s after this call. The
     * context comes from ai_2.a().a.
     */
    public final void a(final String appName, final String config, final DynamicProcessListener listener) {
        ba_2.a().a(new Runnable() {
            @Override
            public final void run() {
                // 处理前先等待 3 秒
                int i = 3000;
                try {
                    while (i > 0) {
                        Thread.sleep(50);
                        i -= 50;
                    }
                    bb_2.a(bb_2.this, ai_2.a().a, appName, config, listener);
                } catch (Throwable throwable) {
                    af_2.a("SEC_SDK-apdid", throwable);
                }
            }
        });
    }

    @Override
    public final void a() {
        // Bit 4 of TDynamicDetectSwitchV3 enables this startup check, so 5 (binary 101) enables it
        // and 3 does not.
        if ((az.a(GlobalConfig.getGlobalSwitch("TDynamicDetectSwitchV3"), 0) & 4) == 4) {
            ba_2.a().a(new Runnable() {
                @Override
                public final void run() {
                    bb_2.b();
                    bb_2.a(new DynamicModel());
                }
            });
        }
    }
}

package com.lanmelor.ads;

/** 回调式取号服务的接口描述符与结果键，运行时由 ConfigStrings 取值。 */
public final class OaidBinderConstants {
    public static final String descriptor = ConfigStrings.decode("");
    public static final String resultKey = ConfigStrings.decode("");

    private OaidBinderConstants() {
    }
}

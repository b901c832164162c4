package com.lanmelor;

/**
 * 隐私受控接口：宿主覆写以决定 SDK 能否采集 OAID，或直接提供宿主自取的 OAID。默认允许采集、不提供。
 */
public abstract class AdxController {

    public boolean isCanUseOaid() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }
}

package com.lanmelor;

/** 竞价失败原因，随失败通知上报（code 填入通知地址）。 */
public enum LossReason {
    LOW_PRICE(1);

    public final int code;

    LossReason(int code) {
        this.code = code;
    }
}

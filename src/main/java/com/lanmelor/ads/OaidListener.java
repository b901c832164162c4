package com.lanmelor.ads;

/** 取号链的最终结果：得到的 OAID，全部通道失败时为 null。 */
public interface OaidListener {
    void onOaid(String oaid);
}

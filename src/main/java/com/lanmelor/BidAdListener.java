/*
 * Declares the callbacks an ad delivers: a successful load with its ecpmFen value, a failed load
 * with code and message, and show, click, close and reward events.
 */
package com.lanmelor;

/** 广告事件回调。 */
public interface BidAdListener {
    void onLoaded(int ecpmFen);
    void onLoadFailed(int code, String message);
    void onShow();
    void onClick();
    void onClose();
    void onReward();               // 激励广告奖励发放

    /** Simple：全部回调给空默认实现，宿主仅覆写关心的方法（Java 8 接口 default 的等价） */
    abstract class Simple implements BidAdListener {
        @Override public void onLoaded(int ecpmFen) {}
        @Override public void onLoadFailed(int code, String message) {}
        @Override public void onShow() {}
        @Override public void onClick() {}
        @Override public void onClose() {}
        @Override public void onReward() {}
    }
}

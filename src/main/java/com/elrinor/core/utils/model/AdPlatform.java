/*
 * Holds the per-platform ad settings plus shared flags: feedback on/off, feedback ratio, debug
 * logging, timeout and a CPM filter threshold. getConfig maps each AdChannel constant to the
 * AdConfig field of the same name. The getters expose the shared flags, and toString prints all
 * fields.
 */
package com.elrinor.core.utils.model;

import com.elrinor.core.utils.AdChannel;

/**
 * 平台实体类
 */
public class AdPlatform {

    private int isFeedback;          // 是否回传媒体大厂
    /**
     * 1 means 100% per the note; a value of 0.5 would mean half.
     */
    private double feedbackRatio = 1; // 回传百分比(默认期望值100%)
    private int isDebug;             // 开启平台打印日志
    /**
     * The unit is not fixed here; it defaults to 0 like the other ints.
     */
    private int timeOut;             // 超时时间
    private AdConfig mg;
    private AdConfig ms;
    private AdConfig fw;
    private AdConfig szyd;
    private AdConfig wm;
    private AdConfig yt;
    private AdConfig jt;
    private AdConfig ky;
    private AdConfig uu;
    private AdConfig mgx;
    private AdConfig magic;
    private int  mineCPM;           // 广告过滤CPM门槛

    /**
     * Returns null for a null channel, for any constant without a case, or when that platform's
     * field was never set; for example, getConfig(AdChannel.magic) returns the magic field.
     */
    public AdConfig getConfig(AdChannel adChannel) {
        if (adChannel == null) return null;
        switch (adChannel) {
            case mg:
                return mg;
            case ms:
                return ms;
            case fw:
                return fw;
            case szyd:
                return szyd;
            case wm:
                return wm;
            case yt:
                return yt;
            case jt:
                return jt;
            case ky:
                return ky;
            case uu:
                return uu;
            case mgx:
                return mgx;
            case magic:
                return magic;
            default:
                return null;
        }
    }

    public double getFeedbackRatio() {
        return feedbackRatio;
    }

    public int getIsDebug() {
        return isDebug;
    }

    public int getIsFeedback() {
        return isFeedback;
    }

    public int getTimeOut() {
        return timeOut;
    }

    @Override
    public String toString() {
        return "AdPlatform{" +
                "isFeedback=" + isFeedback +
                ", feedbackRatio=" + feedbackRatio +
                ", isDebug=" + isDebug +
                ", timeOut=" + timeOut +
                ", mg=" + mg +
                ", ms=" + ms +
                ", fw=" + fw +
                ", szyd=" + szyd +
                ", wm=" + wm +
                ", yt=" + yt +
                ", jt=" + jt +
                ", ky=" + ky +
                ", uu=" + uu +
                ", mgx=" + mgx +
                ", magic=" + magic +
                ", mineCPM=" + mineCPM +
                '}';
    }
}

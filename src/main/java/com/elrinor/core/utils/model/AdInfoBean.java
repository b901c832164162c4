/*
 * Holds one ad event for reporting: ad position, channel, app and device ids, revenue value,
 * feedback flag and timestamp. It also carries a fixed appId and three constant bid-tag fields.
 * The constructor fills the identity fields, and the setters fill the per-event fields. The copy
 * constructor duplicates a base record so each event can then get its own action, value, feedback
 * flag and time.
 */
package com.elrinor.core.utils.model;

import com.elrinor.core.utils.ActionEnum;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.Config;

/**
 * 广告信息实体类
 * 主要用于上报时包装广告事件
 */
public class AdInfoBean {
    // ====================== 业务参数 ======================
    private ActionEnum action;            // 事件类型
    /**
     * Set only through the six-argument constructor; the default constructor leaves it and the
     * other identity fields null.
     */
    private String adPosId;               // 广告tag
    private AdChannel adChannel;          // 广告平台
    private String appUseId;              // 应用唯一标识
    private String appVersion;            // 应用版本号
    private String oid;                   // 移动安全联盟标识
    /**
     * An int, so fractional revenue cannot be stored; it defaults to 0 until setValue.
     */
    private int value;                    // 收益
    /**
     * Per the note, 0 means no and 1 means yes; it stays 0 unless set.
     */
    private int isFeedback;               // 是否回传媒体大厂 0：否，1：是
    private String androidId;             // 安卓唯一标识
    private long currentTime;             // 事件发生时间戳
    /**
     * This initializer runs for every constructor, the copy constructor included, which is why
     * appId needs no copying; no method here changes it.
     */
    private String appId = Config.APP_ID; // 接入SDK应用标识

    // ====================== BidTag字段 ======================
    private final String bidTag = "BidTag";
    private final String bidVersion = "1.2.4";
    /**
     * Matches bidVersion with the dots removed: "1.2.4" becomes 124.
     */
    private final int bidVersionCode = 124;

    // --- 默认构造 ---
    public AdInfoBean() {}

    // --- 带参构造 ---
    public AdInfoBean(String adPosId, AdChannel adChannel, String appUseId, String appVersion, String oid, String androidId) {
        this.adPosId = adPosId;
        this.adChannel = adChannel;
        this.appUseId = appUseId;
        this.appVersion = appVersion;
        this.oid = oid;
        this.androidId = androidId;
    }

    // --- 拷贝构造（appId 不拷贝，使用默认值） ---
    public AdInfoBean(AdInfoBean src) {
        // Shallow copy: enum and String references are shared, which is harmless since both are
        // immutable; a null src throws NullPointerException.
        this.action = src.action;
        this.adPosId = src.adPosId;
        this.adChannel = src.adChannel;
        this.appUseId = src.appUseId;
        this.appVersion = src.appVersion;
        this.oid = src.oid;
        this.value = src.value;
        this.isFeedback = src.isFeedback;
        this.androidId = src.androidId;
        this.currentTime = src.currentTime;
    }


    public void setAction(ActionEnum action) {
        this.action = action;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setIsFeedback(int isFeedback) {
        this.isFeedback = isFeedback;
    }

    public void setValue(int value){
        this.value = value;
    }

    @Override
    public String toString() {
        return "AdInfoBean{" +
                "action=" + action +
                ", adPosId='" + adPosId + '\'' +
                ", adChannel=" + adChannel +
                ", appUseId='" + appUseId + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", oid='" + oid + '\'' +
                ", value=" + value +
                ", isFeedback=" + isFeedback +
                ", androidId='" + androidId + '\'' +
                ", currentTime=" + currentTime +
                ", appId='" + appId + '\'' +
                ", bidTag='" + bidTag + '\'' +
                ", bidVersion='" + bidVersion + '\'' +
                ", bidVersionCode=" + bidVersionCode +
                '}';
    }
}

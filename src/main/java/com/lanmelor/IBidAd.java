package com.lanmelor;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

/**
 * 聚合 SDK 对外广告接口，调用方仅依赖本接口，不感知渠道差异。
 */
public interface IBidAd {

    /** 加载材料。*/
    boolean load(BidAdListener listener);

    /** 是否已加载且可展示。 */
    boolean isReady();

    /** 材料类型，用于分发到对应容器。 */
    int getMaterialType();

    /**
     * 展示到指定窗口；返回是否展示成功。
     */
    boolean show(Activity activity);

    /**
     * 嵌入到指定容器展示；返回是否展示成功。
     */
    boolean show(Context context, ViewGroup container);

    /** 出价。 */
    int getEcpm();

    /** 素材快照。 */
    Map<String, String> getMaterialSnapshot();

    /** 释放资源。 */
    void destroy();

    /** 交互类型。 */
    int getInteractionType();

    /** 竞价胜出通知。 */
    void sendWin(long winPrice);

    /** 竞价失败通知。 */
    void sendLoss(long lossPrice, String lossCode);

    /** 竞价失败通知（带失败原因）。 */
    void sendLoss(long lossPrice, LossReason reason, String message);

    /** 上报外部转化/行为事件。 */
    void reportConversion(int behaviorType);

    /** 设置视频可选参数。 */
    void setVideoOption(VideoOption option);

    /** 设置广告尺寸。 */
    void setAdSize(int width, int height);

    /** 设置横幅刷新周期（秒）。 */
    void setRefreshInterval(int seconds);

    /** 沉浸流标识。 */
    void setImmersive(boolean on);

    /** 布局版型暗示。 */
    void setLayoutHint(AdLayout layout);
}

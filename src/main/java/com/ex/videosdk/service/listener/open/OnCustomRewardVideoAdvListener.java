package com.ex.videosdk.service.listener.open;

import java.util.Map;

/** Events of a reward video from the host's own ad SDK (price scaled by one million). */
public interface OnCustomRewardVideoAdvListener {
    void onLoaded(Integer price);

    void onShow();

    void onClick();

    void onReward(Map map);

    void onClose();

    void onError(int code, String message);
}

package com.lanmelor;

import com.lanmelor.ads.AdLog;

/** 预加载的回调：填充进入广告池，这里只记录结果。 */
final class PreloadListener extends BidAdListener.Simple {

    @Override
    public void onLoaded(int ecpmFen) {
        AdLog.info("preload filled ecpm=" + ecpmFen);
    }

    @Override
    public void onLoadFailed(int code, String message) {
        AdLog.info("preload failed code=" + code + " " + message);
    }
}

package com.yd.saas.base.adapter;

import com.yd.saas.common.pojo.YdNativePojo;

import java.util.List;

/**
 * Native adapter of the older kind: it hands over the network's ads as YdNativePojo items, and
 * reports the shows and clicks of each item by its position.
 */
public abstract class AdViewNativeAdapter extends AdViewAdapter {

    private int adCount = 1;
    private boolean showLogo = true;
    private List<YdNativePojo> nativeList;

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    protected void onLoadedEvent(List<YdNativePojo> list) {
        this.nativeList = list;
        onLoadedEvent();
    }

    public List<YdNativePojo> getNativeList() {
        return nativeList;
    }

    protected void onShowEvent(int position) {
        onShowEvent();
    }

    protected void onClickedEvent(int position) {
        onClickedEvent();
    }

    @Override
    public void destroy() {
        nativeList = null;
        super.destroy();
    }
}

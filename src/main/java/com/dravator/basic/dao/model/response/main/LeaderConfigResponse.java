package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API: whether the leaders' card is shown on the home list, with a "more" link,
 * and in which style.
 */
public class LeaderConfigResponse extends BaseResponse {

    private boolean showEnable;
    private boolean showMore;
    private int showStyle;

    public LeaderConfigResponse() {
    }

    public boolean isShowEnable() {
        return showEnable;
    }

    public void setShowEnable(boolean showEnable) {
        this.showEnable = showEnable;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }
}

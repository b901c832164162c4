package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * A news item was read (its read count changes).
 */
public class ReadCountEvent {

    private NewsItemBean itemBean;

    public NewsItemBean getItemBean() {
        return itemBean;
    }

    public void setItemBean(NewsItemBean itemBean) {
        this.itemBean = itemBean;
    }

    public ReadCountEvent(NewsItemBean itemBean) {
        this.itemBean = itemBean;
    }
    
}

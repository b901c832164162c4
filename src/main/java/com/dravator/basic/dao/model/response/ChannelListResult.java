package com.dravator.basic.dao.model.response;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * A channel and its child channels ("list"), as the channel list APIs and the site's channel JSON return them.
 */
public class ChannelListResult extends BaseResponse {

    private String id;
    private String alias;
    private String jsonPath;
    private String thumb;
    private int channelType;
    private int isShowSub;
    private List<ChannelBean> list;
    private int pageNum;
    private int pages;
    private int isshow;
    private int isFixed;
    private String description;
    private String linkUrl;

    public ChannelListResult() {
    }

    /** The channel's introduction text. */
    public String getDescription() {
        return description;
    }

    /** The page its "more" opens. */
    public String getLinkUrl() {
        return linkUrl;
    }

    /** 1 when the channel list is shown. */
    public int getIsshow() {
        return isshow;
    }

    /** 1 when the list is shown as it is, without asking the server. */
    public int getIsFixed() {
        return isFixed;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getIsShowSub() {
        return isShowSub;
    }

    public void setIsShowSub(int isShowSub) {
        this.isShowSub = isShowSub;
    }

    public List<ChannelBean> getList() {
        return list;
    }

    public void setList(List<ChannelBean> list) {
        this.list = list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public boolean noMoreData() {
        return pageNum >= pages;
    }
    
}

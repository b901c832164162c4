package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * A page of news items ("list") with its paging (pageNum, pageSize, pages, total), as the content list APIs and the channels' static JSON return it; saveTime and version mark a cached copy.
 */
public class NewsContentResult extends BaseResponse {

    private String id;
    private String jsonPath;
    private String thumb;
    private List<NewsItemBean> list;
    private int pageNum;
    private int pageSize;
    private int pages;
    private int total;
    private int position;
    private long version;
    private long saveTime;

    public NewsContentResult() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public List<NewsItemBean> getList() {
        return list;
    }

    public void setList(List<NewsItemBean> list) {
        this.list = list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    /**
     * True when this page is the last one (or there is no paging).
     */
    public boolean noMoreData() {
        return pageNum >= pages;
    }
    
    /**
     * A shallow copy: the same list and items, the same paging.
     */
    @Override
    public Object clone() {
            NewsContentResult copy = new NewsContentResult();
        copy._success = _success;
        copy._response = _response;
        copy._responseCode = _responseCode;
        copy.status = status;
        copy.msg = msg;
        copy.id = id;
        copy.jsonPath = jsonPath;
        copy.thumb = thumb;
        copy.list = list;
        copy.pageNum = pageNum;
        copy.pageSize = pageSize;
        copy.pages = pages;
        copy.total = total;
        copy.position = position;
        copy.version = version;
        copy.saveTime = saveTime;
            return copy;
    }
    
}

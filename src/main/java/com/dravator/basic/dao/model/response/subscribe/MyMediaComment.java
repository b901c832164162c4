package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * One page of the comments the user wrote on media-account posts.
 */
public class MyMediaComment extends BaseResponse {

    private int pageNum;
    private int pages;
    private List<MediaComment> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public List<MediaComment> getList() {
        return list;
    }

    /**
     * One comment: its text and time, and the post it was written on.
     */
    public static class MediaComment implements java.io.Serializable {

        private String id;
        private String content;
        private String createTime;
        private String contentId;
        private String contentTitle;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContentId() {
            return contentId;
        }

        public String getContentTitle() {
            return contentTitle;
        }

    }
}

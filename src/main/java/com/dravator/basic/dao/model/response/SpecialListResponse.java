package com.dravator.basic.dao.model.response;

import com.dravator.basic.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A special (topic) as one list: its channels and, at the same index, each channel's contents.
 */
public class SpecialListResponse extends BaseResponse {

    private List<ChannelsBean> channels = new ArrayList<>();
    private List<DatalistBean> datalist = new ArrayList<>();

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    /** One channel of the special, by its name. */
    public static class ChannelsBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    /** The contents of one channel. */
    public static class DatalistBean {
        private List<ContentListBean> contentList = new ArrayList<>();

        public List<ContentListBean> getContentList() {
            return contentList;
        }

        /** One row of the list: a content, or a channel's title row (contentType 99). */
        public static class ContentListBean {
            private int contentType;
            private String title;

            public void setContentType(int contentType) {
                this.contentType = contentType;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}

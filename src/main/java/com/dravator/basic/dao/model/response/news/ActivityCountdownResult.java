package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A reply of the API: the activities whose countdown the channel header shows.
 */
public class ActivityCountdownResult extends BaseResponse {

    private List<ActivityBean> list;

    public ActivityCountdownResult() {
    }

    public List<ActivityBean> getList() {
        return list;
    }

    /** One activity: its picture, its end time, the words shown once it has begun, and its link. */
    public static class ActivityBean {
        private String url;
        private String time;
        private String hddjsend;
        private String link;

        public String getUrl() {
            return url;
        }

        public String getTime() {
            return time;
        }

        public String getHddjsend() {
            return hddjsend;
        }

        public String getLink() {
            return link;
        }
    }
}

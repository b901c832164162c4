package com.dravator.basic.dao.model.others;

/**
 * A message of a live room's chat as the room's message channel delivers it: its type (0 chat,
 * 100 gift, 101 activity), its text, and the sender and gift or activity in detail.extend.
 */
public class XYMsgBean {

    private int msgType;
    private String msg;
    private DetailBean detail;

    public int getMsgType() {
        return msgType;
    }

    public String getMsg() {
        return msg;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {

        private ExtendBean extend;

        public ExtendBean getExtend() {
            return extend;
        }

        public static class ExtendBean {

            private String userId;
            private String userName;
            private String headImg;
            private String userhead;
            private String presentId;
            private String presentName;
            private int presentNum;
            private String iconUrl;
            private String id;
            private String actName;
            private String actText;
            private int activityType;
            private int contentType;
            private String source;
            private String createtime;
            private String coverImg;
            private String title;
            private String url;
            private String application;

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getUserhead() {
                return userhead;
            }

            public String getPresentId() {
                return presentId;
            }

            public String getPresentName() {
                return presentName;
            }

            public int getPresentNum() {
                return presentNum;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getId() {
                return id;
            }

            public String getActName() {
                return actName;
            }

            public String getActText() {
                return actText;
            }

            public int getActivityType() {
                return activityType;
            }

            public int getContentType() {
                return contentType;
            }

            public String getSource() {
                return source;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getApplication() {
                return application;
            }
        }
    }
}

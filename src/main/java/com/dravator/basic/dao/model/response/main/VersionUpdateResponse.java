package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API: the version file (data.android), read by the update check.
 */
public class VersionUpdateResponse extends BaseResponse {

    private VersionData data;

    public VersionUpdateResponse() {
    }

    public VersionData getData() {
        return data;
    }

    public static class VersionData {
        private AndroidVersion android;

        public AndroidVersion getAndroid() {
            return android;
        }
    }

    public static class AndroidVersion {
        private String version;
        /** 3 forces the update; above 1 offers it. */
        private int isUpdate;
        private String title;
        private String content;
        private String downUrl;

        public String getVersion() {
            return version;
        }

        public int getIsUpdate() {
            return isUpdate;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDownUrl() {
            return downUrl;
        }
    }
}

package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Whether the user is an admin of an O2O community.
 */
public class O2OIsAdminResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The admin flag and the community.
     */
    public static class Data implements java.io.Serializable {

        private boolean isAdmin;
        private long communityId;

        public boolean isAdmin() {
            return isAdmin;
        }

        public long getCommunityId() {
            return communityId;
        }

    }
}

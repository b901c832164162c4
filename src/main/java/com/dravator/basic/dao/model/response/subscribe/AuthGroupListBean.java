package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The groups a media account can join when it is certified, by category: each category has a
 * name and its groups (app.media.select.GroupedSelectAdapter shows them as an expandable list).
 */
public class AuthGroupListBean extends BaseResponse implements Serializable {

    private List<AuthGroupBean> list;

    public List<AuthGroupBean> getList() {
        return list;
    }

    /** One category and its groups. */
    public static class AuthGroupBean implements Serializable {
        private String name;
        private List<MediaInfoGroupsBean> groups;

        public String getName() {
            return name;
        }

        public List<MediaInfoGroupsBean> getGroups() {
            return groups;
        }
    }
}

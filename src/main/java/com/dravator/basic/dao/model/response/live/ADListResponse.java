package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply to a live room's advert list (its advert JSON file).
 */
public class ADListResponse extends BaseResponse {

    private List<ADItem> adList = new ArrayList<>();

    public ADListResponse() {
    }

    public List<ADItem> getAdList() {
        return adList;
    }

    /** One advert of the room: its title and the JSON file of its detail. */
    public static class ADItem {
        private String title;
        private String jsonUrl;

        public String getTitle() {
            return title;
        }

        public String getJsonUrl() {
            return jsonUrl;
        }
    }
}

package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A reply of the API: the activities of a live room.
 */
public class LiveActivityBaseResult extends BaseResponse {

    private List<LiveActivityListResult> activityList = new ArrayList<>();

    public LiveActivityBaseResult() {
    }

    public List<LiveActivityListResult> getActivityList() {
        return activityList;
    }
}

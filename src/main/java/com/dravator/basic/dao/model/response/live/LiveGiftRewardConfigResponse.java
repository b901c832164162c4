package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class LiveGiftRewardConfigResponse extends BaseResponse {

    /** Whether gifts can be given in the live room. */
    private boolean canReward;

    public LiveGiftRewardConfigResponse() {
    }

    public boolean canReward() {
        return canReward;
    }

    public void setCanReward(boolean canReward) {
        this.canReward = canReward;
    }
}

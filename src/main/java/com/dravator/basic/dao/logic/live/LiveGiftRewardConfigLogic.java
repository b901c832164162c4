package com.dravator.basic.dao.logic.live;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.live.LiveIdParam;

/**
 * Whether gifts can be given in a live room.
 */
public class LiveGiftRewardConfigLogic extends BaseLogic {

    public LiveGiftRewardConfigLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchLiveGiftRewardConfig((LiveIdParam) params);
    }
}

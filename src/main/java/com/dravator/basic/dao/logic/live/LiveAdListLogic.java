package com.dravator.basic.dao.logic.live;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.live.LiveAdListParams;

/**
 * The adverts of a live room (its advert JSON file).
 */
public class LiveAdListLogic extends BaseLogic {

    public LiveAdListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchAdList((LiveAdListParams) params);
    }
}

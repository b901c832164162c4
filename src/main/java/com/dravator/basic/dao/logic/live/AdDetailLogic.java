package com.dravator.basic.dao.logic.live;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.live.LiveAdListParams;

/**
 * One advert of a live room (its advert JSON file).
 */
public class AdDetailLogic extends BaseLogic {

    public AdDetailLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchAdDetail((LiveAdListParams) params);
    }
}

package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.news.LiveUserSignParams;

/**
 * The signature of the user for a live room's chat.
 */
public class GetLiveImUserSignLogic extends BaseLogic {

    public GetLiveImUserSignLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchLiveUserSign((LiveUserSignParams) params);
    }
}

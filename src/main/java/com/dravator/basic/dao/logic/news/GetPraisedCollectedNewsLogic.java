package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;

/**
 * The ids of the contents the user praised and collected.
 */
public class GetPraisedCollectedNewsLogic extends BaseLogic {

    public GetPraisedCollectedNewsLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchPraisedCollected((CommonParams) params);
    }
}

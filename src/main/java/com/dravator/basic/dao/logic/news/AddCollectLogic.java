package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.news.AddCollectParams;

/**
 * Collects a news item.
 */
public class AddCollectLogic extends BaseLogic {

    public AddCollectLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).addCollect((AddCollectParams) params);
    }
}

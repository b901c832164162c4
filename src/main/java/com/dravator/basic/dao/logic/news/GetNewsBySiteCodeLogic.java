package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams;

/**
 * A page of the contents of another site's channel, by its code.
 */
public class GetNewsBySiteCodeLogic extends BaseLogic {

    public GetNewsBySiteCodeLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchSiteContent((GetNewsBySiteCodeParams) params);
    }
}

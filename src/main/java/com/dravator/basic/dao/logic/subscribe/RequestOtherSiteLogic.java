package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.news.OtherSiteParams;

import app.ui.common.ApiResponse;

/**
 * The site info of a content from another site.
 */
public class RequestOtherSiteLogic extends BaseLogic {

    public RequestOtherSiteLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchOtherSite((OtherSiteParams) params);
    }
}

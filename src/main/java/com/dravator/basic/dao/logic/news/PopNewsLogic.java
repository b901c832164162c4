package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.main.PopNewsParams;

/**
 * The site's pop-up notices (its pop-up JSON file).
 */
public class PopNewsLogic extends BaseLogic {

    public PopNewsLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchPopNews((PopNewsParams) params);
    }
}

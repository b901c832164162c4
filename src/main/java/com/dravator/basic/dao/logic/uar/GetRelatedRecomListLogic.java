package com.dravator.basic.dao.logic.uar;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.module_uar.bean.param.GetRelatedRecomListParams;

/**
 * The items recommended next to a news item.
 */
public class GetRelatedRecomListLogic extends BaseLogic {

    public GetRelatedRecomListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchRelatedRecommend((GetRelatedRecomListParams) params);
    }
}

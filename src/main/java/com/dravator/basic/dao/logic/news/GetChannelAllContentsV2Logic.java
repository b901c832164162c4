package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;

/**
 * A page of a content search (second version of the search API).
 */
public class GetChannelAllContentsV2Logic extends BaseLogic {

    public GetChannelAllContentsV2Logic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchChannelItems((GetChannelAllContentsParams) params);
    }
}

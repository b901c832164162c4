package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;

/**
 * A page of all the contents of a channel (search within the channel).
 */
public class GetChannelAllContentsLogic extends BaseLogic {

    public GetChannelAllContentsLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchChannelContents((GetChannelAllContentsParams) params);
    }
}

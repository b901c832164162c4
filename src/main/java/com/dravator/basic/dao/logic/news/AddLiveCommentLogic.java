package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.live.AddLiveCommentParams;

/**
 * Posts a comment in a live room.
 */
public class AddLiveCommentLogic extends BaseLogic {

    public AddLiveCommentLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).addLiveComment((AddLiveCommentParams) params);
    }
}

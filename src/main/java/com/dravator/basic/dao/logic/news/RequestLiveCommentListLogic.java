package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.live.LiveCommentListParams;

import app.ui.common.ApiResponse;

/**
 * A page of a live room's chat, from the room's chat file when one is named, else from the API.
 */
public class RequestLiveCommentListLogic extends BaseLogic {

    public RequestLiveCommentListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchLiveComments((LiveCommentListParams) params);
    }
}

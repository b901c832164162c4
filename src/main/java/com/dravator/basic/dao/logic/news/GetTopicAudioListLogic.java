package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.subscribe.GetTopicAudioAroundParams;

/**
 * The audio items of a topic, around the one playing.
 */
public class GetTopicAudioListLogic extends BaseLogic {

    public GetTopicAudioListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchTopicAudioAround((GetTopicAudioAroundParams) params);
    }
}

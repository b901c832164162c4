package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams;

import app.ui.common.ApiResponse;

/**
 * The program now on air of each given radio/TV channel.
 */
public class NewsLiveProgramLogic extends BaseLogic {

    public NewsLiveProgramLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).fetchLiveProgram((NewsLiveProgramParams) params);
    }
}

package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.news.LiveAddPraiseParams;

/**
 * Praises a live room.
 */
public class LiveAddPraiseLogic extends BaseLogic {

    public LiveAddPraiseLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).addLivePraise((LiveAddPraiseParams) params);
    }
}

package com.dravator.basic.dao.logic.allive;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.allive.GetGiftListParams;

/**
 * Lists the gifts that can be given in a live room.
 */
public class LiveGiftListLogic extends BaseLogic {

    public LiveGiftListLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).getLiveGiftList((GetGiftListParams) params);
    }
}

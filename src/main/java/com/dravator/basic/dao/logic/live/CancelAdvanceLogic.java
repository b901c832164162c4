package com.dravator.basic.dao.logic.live;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.live.DoAdvanceParams;

/**
 * Cancels the booking of a live broadcast.
 */
public class CancelAdvanceLogic extends BaseLogic {

    public CancelAdvanceLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).doAdvance((DoAdvanceParams) params);
    }
}

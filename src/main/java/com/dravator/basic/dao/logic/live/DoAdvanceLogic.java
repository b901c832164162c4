package com.dravator.basic.dao.logic.live;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.live.DoAdvanceParams;

/**
 * Books a live broadcast before it starts.
 */
public class DoAdvanceLogic extends BaseLogic {

    public DoAdvanceLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).submitAdvance((DoAdvanceParams) params);
    }
}

package com.dravator.basic.dao.logic.live;

import android.content.Context;
import android.os.Parcelable;
import app.ui.common.ApiResponse;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.manager.NewsDataManager;
import com.dravator.basic.dao.model.params.allive.NewsLiveSendGiftParams;

/**
 * Gives a gift in a live room.
 */
public class NewsSendGiftLogic extends BaseLogic {

    public NewsSendGiftLogic(Context context, Parcelable params) {
        super(context, params);
    }

    @Override
    public ApiResponse execute() {
        return new NewsDataManager(context).sendLiveGift((NewsLiveSendGiftParams) params);
    }
}

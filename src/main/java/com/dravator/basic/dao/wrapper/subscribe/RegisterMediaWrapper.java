package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.subscribe.ApplyMediaParams;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Submitting a media certification application, new or changed.
 */
public interface RegisterMediaWrapper {

    interface View extends IBaseView<Presenter> {

        void handleApplyMedia(CommonResponse response);

        void handleChangeMedia(CommonResponse response);
    }

    interface Presenter extends IBasePresenter {

        void requestApplyMedia(ApplyMediaParams params);

        void requestChangeMedia(ApplyMediaParams params);
    }
}

package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.dao.model.params.subscribe.MediaMessageDetailParams;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionDetailResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface MediaPLettersWrapper {

    interface View extends IBaseView<Presenter> {

        void handleQueryMessageDetail(QueryQuestionDetailResponse detailResponse);
    }

    interface Presenter extends IBasePresenter {

        void queryMessageDetail(MediaMessageDetailParams params);
    }
}

package com.dravator.basic.dao.wrapper.shot;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.news.AddReadCountParams;
import com.dravator.basic.dao.model.params.shot.AddShotCommentParams;
import com.dravator.basic.dao.model.params.shot.ShotCommentListParams;
import com.dravator.basic.dao.model.params.shot.ShotDetailsParams;
import com.dravator.basic.dao.model.response.shot.CommentResponse;
import com.dravator.basic.dao.model.response.shot.ShotBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * A shot's page: the shot, its comments, commenting, and counting the reading.
 */
public interface ShotDetailWrapper {

    interface View extends IBaseView<Presenter> {

        void handleShotDetail(ShotBean shotBean);

        void handleShotCommentList(CommentResponse response);

        void handleAddCommentSuccess(CommonResponse response);

        void handleReadSuccess(CommonResponse response);
    }

    interface Presenter extends IBasePresenter {

        void requestShotDetail(ShotDetailsParams params);

        void requestShotCommentList(ShotCommentListParams params);

        void addShotComment(AddShotCommentParams params);

        void addShotReadCount(AddReadCountParams params);
    }
}

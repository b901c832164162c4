package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.params.user.MyCommentsParams;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.strait.CommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaCommentListResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The lists of the comments the signed-in user received: on news, on media-account posts and in
 * the strait circle.
 */
public interface ReceivedCommentWrapper {

    interface View extends IBaseView<Presenter> {

        void handleReceivedCommentList(CommentListResult result);

        void handleMediaReceivedCommentList(MediaCommentListResponse response);

        void handleStraitCircleCommentListResult(CommentListResponse response);
    }

    interface Presenter extends IBasePresenter {

        void requestReceivedCommentList(MyCommentsParams params);

        void requestMediaReceivedCommentList(MyCommentsParams params);

        void requestStraitCircleReceivedCommentList(MyCommentsParams params);
    }
}

package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.params.news.CommentListParams;
import com.dravator.basic.dao.model.params.user.MyCommentsParams;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.strait.CommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MyMediaComment;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * The lists of the comments the signed-in user wrote: on news, on media-account posts and in the
 * strait circle.
 */
public interface CommentListWrapper {

    interface View extends IBaseView<Presenter> {

        void handleCommentListResult(CommentListResult response);

        void handleMediaCommentListResult(MyMediaComment response);

        default void handleStraitCircleCommentListResult(CommentListResponse response) {
        }
    }

    interface Presenter extends IBasePresenter {

        void requestCommentList(MyCommentsParams params);

        void requestMediaCommentList(CommentListParams params);

        void requestStraitCircleCommentList(MyCommentsParams params);
    }
}

package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.news.AddCommentParams;
import com.dravator.basic.dao.model.params.news.GetChildCommentListParams;
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams;
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.MAddChildCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MAddFirstCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MCommentPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.MQueryChildCommentsParams;
import com.dravator.basic.dao.model.params.subscribe.MQueryCommentsParams;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.subscribe.CommentPraiseBean;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Comments of news (normal) and of media contents (M): lists, replies, posting, praise, deletion.
 */
public interface CommentWrapper {

    interface View extends IBaseView<Presenter> {

        void handleAddMChildComment(MNewsCommentResponse comment, MAddChildCommentParams params);

        void handleAddMComment(MNewsCommentResponse comment, MAddFirstCommentParams params);

        void handleAddMCommentPraise(CommentPraiseBean praiseBean, int level, String id);

        void handleDelMCommentPraise(CommentPraiseBean praiseBean, int level, String id);

        void handleDelMediaComment(String id, int level);

        void handleDelNormalComment(String commentId, boolean isChild);

        void handleMChildComments(MNewsCommentListResponse result, String parentId);

        void handleMComments(MNewsCommentListResponse result);

        void handleNormalAddComment(CommentBean comment, AddCommentParams params);

        void handleNormalChildComments(CommentListResult result);

        void handleNormalComments(CommentListResult result);

        void handleNormalDelPraise(CommentPraiseBean praiseBean, String commentId);

        void handleNormalPraise(CommentPraiseBean praiseBean, String commentId);
    }

    interface Presenter extends IBasePresenter {

        void addMChildComment(MAddChildCommentParams params);

        void addMComment(MAddFirstCommentParams params);

        void addMCommentPraise(MCommentPraiseParams params);

        void addNormalComment(AddCommentParams params);

        void addNormalPraise(NormalCommentPraiseParams params);

        void delMCommentPraise(MCommentPraiseParams params);

        void delMediaComment(String id, int level);

        void delNormalComment(String commentId, boolean isChild);

        void delNormalPraise(NormalCommentPraiseParams params);

        void requestMChildComments(MQueryChildCommentsParams params);

        void requestMComments(MQueryCommentsParams params);

        void requestNormalChildComments(GetChildCommentListParams params);

        void requestNormalComments(GetFirstCommentListParams params);
    }
}

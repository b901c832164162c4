package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.subscribe.CommentPraiseBean;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;
import com.dravator.basic.dao.model.params.news.AddCommentParams;
import com.dravator.basic.dao.model.params.news.GetChildCommentListParams;
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams;
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.MAddChildCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MAddFirstCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MCommentPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.MQueryChildCommentsParams;
import com.dravator.basic.dao.model.params.subscribe.MQueryCommentsParams;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface CommentWrapper {

    interface View extends IBaseView<Presenter> {
        void handleAddMChildComment(Object arg0, MAddChildCommentParams arg1);
        void handleAddMComment(Object arg0, MAddFirstCommentParams arg1);
        void handleAddMCommentPraise(CommentPraiseBean arg0, Object arg1, Object arg2);
        void handleDelMCommentPraise(CommentPraiseBean arg0, Object arg1, Object arg2);
        void handleDelMediaComment(String arg0, int arg1);
        void handleDelNormalComment(String arg0, boolean arg1);
        void handleMChildComments(MNewsCommentListResponse arg0, Object arg1);
        void handleMComments(MNewsCommentListResponse result);
        void handleNormalAddComment(Object arg0, MQueryCommentsParams arg1);
        void handleNormalChildComments(CommentListResult result);
        void handleNormalComments(CommentListResult result);
        void handleNormalDelPraise(CommentPraiseBean arg0, Object arg1);
        void handleNormalPraise(CommentPraiseBean arg0, Object arg1);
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

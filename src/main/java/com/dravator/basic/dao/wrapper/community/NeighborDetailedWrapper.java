package com.dravator.basic.dao.wrapper.community;

import com.dravator.basic.dao.model.params.news.AddShareCountParams;
import com.dravator.basic.dao.model.response.community.CommunityDetailResponse;
import com.dravator.basic.dao.model.response.community.NeighborDetailedBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.List;

/**
 * The page of one community post: the post, its comments, their praises, and the read and share
 * counts.
 */
public interface NeighborDetailedWrapper {

    interface View extends IBaseView<Presenter> {

        void setNeighborDetailedInfo(CommunityDetailResponse response);

        void setNeighborDetailedFailure(String message);

        void setNeighborDetailedCommentData(boolean isDown, List<NeighborDetailedBean> list);
    }

    interface Presenter extends IBasePresenter {

        void setNeighborDetailedInfo(String contentId);

        void setAddReadCount(String contentId);

        void setAddCommentPraise(String contentId);

        void setDelCommentPraise(String contentId);

        void setNeighborDetailedComment(boolean isDown, String contentId);

        void addShareCount(AddShareCountParams param);
    }
}

/*
 * Loads a neighbourhood post's detail and pages through its comments. It also sends read-count,
 * share-count and comment like/unlike requests. Every call goes through request() with a logic
 * class, and handleSuccessReply picks the reply by matching that class name. Only detail and
 * comment replies reach the view; replies to the other requests are not forwarded. Comment paging
 * state (pageNum, isDown, totalSize) is shared between setNeighborDetailedComment and the comment
 * reply handler. A refresh restarts at page 1, and pageNum advances only after a successful page
 * has been delivered.
 */
package com.dravator.basic.dao.presenter.community;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.community.NeighborAddCommentPraiseLogic;
import com.dravator.basic.dao.logic.community.NeighborDelCommentPraiseLogic;
import com.dravator.basic.dao.logic.community.NeighborDetailedCommentLogic;
import com.dravator.basic.dao.logic.community.NeighborDetailedLogic;
import com.dravator.basic.dao.logic.news.AddReadCountLogic;
import com.dravator.basic.dao.logic.news.AddShareCountLogic;
import com.dravator.basic.dao.model.params.community.CommentPraiseParams;
import com.dravator.basic.dao.model.params.community.NeighborDetailedCommentParams;
import com.dravator.basic.dao.model.params.community.NeighborDetailedParams;
import com.dravator.basic.dao.model.params.news.AddReadCountParams;
import com.dravator.basic.dao.model.params.news.AddShareCountParams;
import com.dravator.basic.dao.model.response.community.CommunityDetailResponse;
import com.dravator.basic.dao.model.response.community.NeighborDetailedBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.community.NeighborDetailedWrapper;

import java.util.List;

public class NeighborDetailedPersenter extends BasePresenter<NeighborDetailedWrapper.View> implements NeighborDetailedWrapper.Presenter {

    /**
     * The 1-based number of the next comment page to request.
     */
    private int pageNum = 1;
    /**
     * A fixed page size, sent as a string with every comment request.
     */
    private int pageSize = 10;
    /**
     * The total from the latest comment reply; it stays 0 until one arrives and is read through
     * getTotalSize.
     */
    private long totalSize = 0;
    /**
     * Records whether the comment request in flight is a refresh. It is handed back with the page
     * so the view can tell a refresh from a load-more.
     */
    private boolean isDown;

    public NeighborDetailedPersenter(Context context, NeighborDetailedWrapper.View mView) {
        super(context, mView);
    }

    @Override
    public void setNeighborDetailedInfo(String contentId) {
        NeighborDetailedParams params = new NeighborDetailedParams();
        // The current user id comes from the UserManager2 singleton, here and in every
        // comment-related request below.
        params.setUserId(UserManager2.getInstance().getUserId());
        params.setContentId(contentId);
        request(params, NeighborDetailedLogic.class);
    }

    @Override
    public void handleError(boolean showToast, String requestName, int code, String errorMessage) {
        // A detail failure goes to a dedicated view method that gets only the message, so the
        // toast flag and code are dropped. Every other failure takes the generic path.
        if (TextUtils.equals(requestName, NeighborDetailedLogic.class.getName())) {
            mView.setNeighborDetailedFailure(errorMessage);
        } else {
            mView.handleError(showToast, requestName, code, errorMessage);
        }
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestName, T result, P params) {
        if (TextUtils.equals(requestName, NeighborDetailedLogic.class.getName())) {
            CommunityDetailResponse response = (CommunityDetailResponse) result;
            // A null detail reply is silently ignored. A reply with _success false is reported as
            // a failure carrying the server message.
            if (response != null) {
                if (response._success) {
                    if (mView != null) {
                        mView.setNeighborDetailedInfo(response);
                    }
                } else {
                    if (mView != null) {
                        mView.setNeighborDetailedFailure(response.msg);
                    }
                }
            }
        } else if (TextUtils.equals(requestName, NeighborDetailedCommentLogic.class.getName())) {
            NeighborDetailedBean response = (NeighborDetailedBean) result;
            if (response != null) {
                // totalSize is updated before the success check, so even an unsuccessful reply
                // overwrites it.
                totalSize = response.getTotal();
                if (response._success) {
                    List<NeighborDetailedBean> detailedBeanList = response.getList();
                    if (mView != null) {
                        mView.setNeighborDetailedCommentData(isDown, detailedBeanList);
                        // Advances only when a page was actually delivered to a live view. For
                        // example, a refresh sets pageNum to 1 and requests page 1; on success
                        // pageNum becomes 2, so the next load-more asks for page 2.
                        pageNum++;
                    }
                }
            }

        }
    }

    @Override
    public void setAddReadCount(String contentId) {
        AddReadCountParams params = new AddReadCountParams();
        params.setId(contentId);
        params.setType(41 + "");
        request(params, AddReadCountLogic.class);
    }

    @Override
    public void setAddCommentPraise(String contentId) {
        // Like and unlike build identical parameters; only the logic class differs, and neither
        // reply is passed to the view.
        CommentPraiseParams params=new CommentPraiseParams();
        params.setCommentId(contentId);
        params.setUserId(UserManager2.getInstance().getUserId());
        request(params, NeighborAddCommentPraiseLogic.class);
    }

    @Override
    public void setDelCommentPraise(String contentId) {
        CommentPraiseParams params=new CommentPraiseParams();
        params.setCommentId(contentId);
        params.setUserId(UserManager2.getInstance().getUserId());
        request(params, NeighborDelCommentPraiseLogic.class);
    }

    @Override
    public void setNeighborDetailedComment(boolean isDown, String contentId) {
        // The reset happens before pageNum is copied into the params, so a refresh always requests
        // page 1.
        if (isDown) {
            pageNum = 1;
        }
        this.isDown = isDown;
        NeighborDetailedCommentParams params = new NeighborDetailedCommentParams();
        params.setUserId(UserManager2.getInstance().getUserId());
        params.setContentId(contentId);
        params.setPageNum(pageNum + "");
        params.setPageSize(pageSize + "");
        request(params, NeighborDetailedCommentLogic.class);
    }

    @Override
    public void addShareCount(AddShareCountParams param) {
        // The caller builds the parameters; the reply is not routed anywhere.
        request(param, AddShareCountLogic.class);
    }

    public long getTotalSize() {
        return totalSize;
    }
}

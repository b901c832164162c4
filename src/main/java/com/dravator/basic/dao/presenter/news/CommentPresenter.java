/*
 * Runs comment features for two content kinds, news and media: loading top-level and child lists,
 * posting comments and replies, praising and unpraising, and deleting. Most actions go through the
 * base request with a logic class and come back in handleSuccessReply or handleError, keyed by
 * that class name. Posting a news comment goes through CommentSubmitter instead, and deletion
 * calls the Retrofit APIs directly and shows its own toasts. Praise state is also kept on the
 * device in LocalDataManager under prefixed ids: a praise adds the key, an unpraise removes it,
 * and each list reply sets every comment's isPraise from it before the view sees the list. Built
 * with only a context, the presenter uses ListenerView as its view and passes replies on to
 * whichever listeners the screen has set.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.dao.logic.news.AddCommentLogic;
import com.dravator.basic.dao.logic.news.GetFirstCommentListLogic;
import com.dravator.basic.dao.logic.news.NormalCommentChildLogic;
import com.dravator.basic.dao.logic.news.NormalCommentDelPraiseLogic;
import com.dravator.basic.dao.logic.news.NormalCommentPraiseLogic;
import com.dravator.basic.dao.logic.subscribe.MAddChildCommentLogic;
import com.dravator.basic.dao.logic.subscribe.MAddCommentPraiseLogic;
import com.dravator.basic.dao.logic.subscribe.MAddFirstCommentLogic;
import com.dravator.basic.dao.logic.subscribe.MDelCommentPraiseLogic;
import com.dravator.basic.dao.logic.subscribe.MQueryChildCommentsLogic;
import com.dravator.basic.dao.logic.subscribe.MQueryCommentsLogic;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.news.AddCommentParams;
import com.dravator.basic.dao.model.params.news.GetChildCommentListParams;
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams;
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.MAddChildCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MAddFirstCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MCommentPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.MQueryChildCommentsParams;
import com.dravator.basic.dao.model.params.subscribe.MQueryCommentsParams;
import com.dravator.basic.dao.model.response.news.AddCommentResponse;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.subscribe.AddMCommentResponse;
import com.dravator.basic.dao.model.response.subscribe.CommentPraiseBean;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;
import com.dravator.basic.dao.R;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.CommentWrapper;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.api.NewsApi;

import app.api.SubscribeMediaApi;

import app.helper.CommentSubmitter;
import app.model.TextCount;
import app.model.TextFlag;

/**
 * <pre>
 *     desc   ： 评论相关
 * </pre>
 */
public class CommentPresenter extends BasePresenter<CommentWrapper.View> implements CommentWrapper.Presenter {

    /**
     * Key prefixes keep news and media praise apart in the one local store. The same id gives two
     * keys: id "42" becomes "news_comment42" or "media_comment42".
     */
    private final String NEWS = "news_comment", MEDIA = "media_comment";

    private String meidiaKey(String id)
    {
        return MEDIA+id;
    }


    private String newsKey(String id)
    {
        return NEWS+id;
    }


    /**
     * The local praise record is read by every list reply and written by every successful praise
     * or unpraise. One is created per presenter from its context.
     */
    private LocalDataManager localDataManager;




    public CommentPresenter(Context context, CommentWrapper.View view) {
        super(context, view);
        localDataManager = new LocalDataManager(context);
    }

    /**
     * The comment screens' form: the presenter is its own view and hands each reply to the
     * listeners the screen sets (setPresenterView, setCommentAddView, setCommentCallback,
     * setAddCommentListener, setCommentActionListener).
     */
    public CommentPresenter(Context context) {
        // The base constructor gets a null view. ListenerView is created after it, since as an
        // inner class it needs this instance, and it then replaces mView.
        this(context, null);
        mView = new ListenerView();
    }

    /**
     * Media comment lists.
     */
    public interface CommentPresenterView {

        /**
         * Receives top-level media comments, with isPraise already set from the local record.
         */
        void handleMComments(MNewsCommentListResponse result);

        /**
         * parentId is the id taken from the child-comment query params.
         */
        void handleMChildComments(MNewsCommentListResponse result, String parentId);

        /**
         * The arguments come as message first, then code, the reverse of
         * AddCommentListener.handleErrorMsg.
         */
        void handleRequestError(String msg, int code);
    }

    /**
     * News comment lists.
     */
    public interface CommentAddView {

        void handleNormalComments(CommentListResult result);

        void handleNormalChildComments(CommentListResult result);

        void handleRequestError(String msg, int code);
    }

    /**
     * Praise of news and media comments.
     */
    public interface AddCommentListener {

        /**
         * level is the media comment's level from the praise params; news praise always reports
         * level 0 here.
         */
        void praiseSuccess(int praiseNum, int level, String id);

        void delPraiseSuccess(int praiseNum, int level, String id);

        void handleErrorMsg(int code, String msg);
    }

    /**
     * A posted media comment or reply.
     */
    public interface CommentActionListener {

        void addMCommentSuccess(String msg);

        /**
         * Called for a posted top-level media comment, together with the comment the server
         * returned.
         */
        void addMCommentSuccess(String msg, MNewsCommentResponse comment);

        /**
         * firstCommentId is taken from the posting params, so the screen can place the reply under
         * its parent.
         */
        void addMChildCommentSuccess(String msg, String firstCommentId, MNewsCommentResponse comment);

        void addMCommentFailure(int code, String msg);
    }

    /**
     * A posted news comment or reply: with its reply id when it shows at once (state 1), with its
     * params when it waits for review.
     */
    public interface CommentCallback {

        void addCommentSuccess(String msg, CommentBean comment, String replyId);

        void addCommentSuccess(String msg, CommentBean comment, AddCommentParams params);

        void addCommentFailure(int code, String msg);
    }

    /**
     * Any listener may stay null. ListenerView checks each one and drops the reply when its
     * listener is unset.
     */
    private CommentPresenterView presenterView;
    private CommentAddView commentAddView;
    private AddCommentListener addCommentListener;
    private CommentActionListener commentActionListener;
    private CommentCallback commentCallback;

    public void setPresenterView(CommentPresenterView presenterView) {
        this.presenterView = presenterView;
    }

    public void setCommentAddView(CommentAddView commentAddView) {
        this.commentAddView = commentAddView;
    }

    public void setAddCommentListener(AddCommentListener addCommentListener) {
        this.addCommentListener = addCommentListener;
    }

    public void setCommentActionListener(CommentActionListener commentActionListener) {
        this.commentActionListener = commentActionListener;
    }

    public void setCommentCallback(CommentCallback commentCallback) {
        this.commentCallback = commentCallback;
    }

    /**
     * The public methods from here on are entry points for screens, each forwarding to the
     * matching CommentWrapper.Presenter method.
     */
    public void queryComments(MQueryCommentsParams params) {
        requestMComments(params);
    }

    public void queryChildComments(MQueryChildCommentsParams params) {
        requestMChildComments(params);
    }

    public void addFirstComment(MAddFirstCommentParams params) {
        addMComment(params);
    }

    public void addChildComment(MAddChildCommentParams params) {
        addMChildComment(params);
    }

    /**
     * true runs the add-praise logic and false the delete-praise logic; both replies are handled
     * in handleSuccessReply.
     */
    public void praiseComment(boolean praise, MCommentPraiseParams params) {
        if (praise) {
            addMCommentPraise(params);
        } else {
            delMCommentPraise(params);
        }
    }

    /**
     * Overloaded with deleteComment(String, boolean): an int level picks media deletion and a
     * boolean isChild picks news deletion.
     */
    public void deleteComment(String id, int level) {
        delMediaComment(id, level);
    }

    public void loadFirstCommentList(GetFirstCommentListParams params) {
        requestNormalComments(params);
    }

    public void requestChildComments(GetChildCommentListParams params) {
        requestNormalChildComments(params);
    }

    public void addComment(AddCommentParams params) {
        addNormalComment(params);
    }

    /**
     * The news counterpart of the media praiseComment, chosen by the params type.
     */
    public void praiseComment(boolean praise, NormalCommentPraiseParams params) {
        if (praise) {
            addNormalPraise(params);
        } else {
            delNormalPraise(params);
        }
    }

    public void deleteComment(String commentId, boolean isChild) {
        delNormalComment(commentId, isChild);
    }

    /**
     * The four list-loading logics. Their errors go to the list views instead of to a posting or
     * praise listener.
     */
    private boolean isListLogic(String logic) {
        return TextUtils.equals(logic, MQueryCommentsLogic.class.getName())
                || TextUtils.equals(logic, MQueryChildCommentsLogic.class.getName())
                || TextUtils.equals(logic, GetFirstCommentListLogic.class.getName())
                || TextUtils.equals(logic, NormalCommentChildLogic.class.getName());
    }

    /**
     * Hands each reply of the one-argument form to the listener that the screen set for it; a
     * deleted comment is announced on the EventBus (TextCount for media, TextFlag for news).
     */
    private class ListenerView implements CommentWrapper.View {

        /**
         * Success text from resources, passed to every posting listener.
         */
        private String added() {
            return context.getString(R.string.comment_add_success);
        }

        @Override
        public void setPresenter(CommentWrapper.Presenter presenter) {
        }

        /**
         * Routes by logic name only, and showToast has no effect here. A list error goes to both
         * list views when both are set. An error from any logic not matched above, praise
         * included, goes to addCommentListener.
         */
        @Override
        public void handleError(boolean showToast, String logic, int code, String msg) {
            if (isListLogic(logic)) {
                if (presenterView != null) {
                    presenterView.handleRequestError(msg, code);
                }
                if (commentAddView != null) {
                    // The same message and code are sent to the news list view as to the media
                    // one.
                    commentAddView.handleRequestError(msg, code);
                }
            } else if (TextUtils.equals(logic, AddCommentLogic.class.getName())) {
                if (commentCallback != null) {
                    commentCallback.addCommentFailure(code, msg);
                }
            } else if (TextUtils.equals(logic, MAddFirstCommentLogic.class.getName())
                    || TextUtils.equals(logic, MAddChildCommentLogic.class.getName())) {
                if (commentActionListener != null) {
                    commentActionListener.addMCommentFailure(code, msg);
                }
            } else if (addCommentListener != null) {
                addCommentListener.handleErrorMsg(code, msg);
            }
        }

        @Override
        public void handleAddMChildComment(MNewsCommentResponse comment, MAddChildCommentParams params) {
            if (commentActionListener != null) {
                // The parent id comes from the posting params, not from the returned comment.
                commentActionListener.addMChildCommentSuccess(added(), params.getFirstCommentId(), comment);
            }
        }

        @Override
        public void handleAddMComment(MNewsCommentResponse comment, MAddFirstCommentParams params) {
            if (commentActionListener != null) {
                commentActionListener.addMCommentSuccess(added(), comment);
            }
        }

        @Override
        public void handleAddMCommentPraise(CommentPraiseBean praiseBean, int level, String id) {
            if (addCommentListener != null) {
                // The count was already raised to at least 1 in handleSuccessReply.
                addCommentListener.praiseSuccess(praiseBean.getPraiseNum(), level, id);
            }
        }

        @Override
        public void handleDelMCommentPraise(CommentPraiseBean praiseBean, int level, String id) {
            if (addCommentListener != null) {
                addCommentListener.delPraiseSuccess(praiseBean.getPraiseNum(), level, id);
            }
        }

        @Override
        public void handleDelMediaComment(String id, int level) {
            // Media deletion reaches other screens through a TextCount event that carries the id
            // and level, not through a listener.
            EventBus.getDefault().post(new TextCount(id, level));
        }

        @Override
        public void handleDelNormalComment(String commentId, boolean isChild) {
            // News deletion posts a TextFlag event with the comment id and the isChild flag.
            EventBus.getDefault().post(new TextFlag(commentId, isChild));
        }

        @Override
        public void handleMChildComments(MNewsCommentListResponse result, String parentId) {
            if (presenterView != null) {
                presenterView.handleMChildComments(result, parentId);
            }
        }

        @Override
        public void handleMComments(MNewsCommentListResponse result) {
            if (presenterView != null) {
                presenterView.handleMComments(result);
            }
        }

        @Override
        public void handleNormalAddComment(CommentBean comment, AddCommentParams params) {
            if (commentCallback == null) {
                return;
            }
            // A comment in state 1 goes out with the reply id it answered. Any other state, for
            // example 0, takes the form that carries the full params.
            if (comment.getState() == 1) {
                commentCallback.addCommentSuccess(added(), comment, params.getReplyId());
            } else {
                commentCallback.addCommentSuccess(added(), comment, params);
            }
        }

        @Override
        public void handleNormalChildComments(CommentListResult result) {
            if (commentAddView != null) {
                commentAddView.handleNormalChildComments(result);
            }
        }

        @Override
        public void handleNormalComments(CommentListResult result) {
            if (commentAddView != null) {
                commentAddView.handleNormalComments(result);
            }
        }

        @Override
        public void handleNormalDelPraise(CommentPraiseBean praiseBean, String commentId) {
            if (addCommentListener != null) {
                // News comments carry no level, so 0 is passed.
                addCommentListener.delPraiseSuccess(praiseBean.getPraiseNum(), 0, commentId);
            }
        }

        @Override
        public void handleNormalPraise(CommentPraiseBean praiseBean, String commentId) {
            if (addCommentListener != null) {
                addCommentListener.praiseSuccess(praiseBean.getPraiseNum(), 0, commentId);
            }
        }
    }

    @Override
    public void requestMComments(MQueryCommentsParams params) {
        // The reply arrives in the MQueryCommentsLogic branch of handleSuccessReply, which sets
        // each comment's praise flag from the local record.
        request(params, MQueryCommentsLogic.class);
    }

    @Override
    public void addMComment(MAddFirstCommentParams params) {
        // A reply that carries no comment is turned into an error in handleSuccessReply.
        request(params, MAddFirstCommentLogic.class);
    }

    @Override
    public void addMChildComment(MAddChildCommentParams params) {
        request(params, MAddChildCommentLogic.class);
    }

    @Override
    public void requestMChildComments(MQueryChildCommentsParams params) {
        request(params, MQueryChildCommentsLogic.class);
    }

    @Override
    public void addMCommentPraise(MCommentPraiseParams params) {
        // On success the media key is recorded and the count is raised to at least 1.
        request(params, MAddCommentPraiseLogic.class);
    }

    @Override
    public void delMCommentPraise(MCommentPraiseParams params) {
        request(params,MDelCommentPraiseLogic.class);
    }

    @Override
    public void requestNormalComments(GetFirstCommentListParams params) {
        // The reply's comments are marked with the news praise keys before the view sees them.
        request(params, GetFirstCommentListLogic.class);
    }

    @Override
    public void requestNormalChildComments(GetChildCommentListParams params) {
        request(params, NormalCommentChildLogic.class);
    }

    @Override
    public void addNormalComment(final AddCommentParams params) {
        // News comments do not go through request. CommentSubmitter posts them and calls back with
        // the response, and this callback does its own routing.
        CommentSubmitter.INSTANCE.submitComment(context, params, new Function1<AddCommentResponse, Unit>() {
            @Override
            public Unit invoke(AddCommentResponse response) {
                // mView is null when the two-argument constructor was given no view; the reply is
                // then dropped.
                if (null != mView) {
                    if (null != response.getComment()) {
                        mView.handleNormalAddComment(response.getComment(), params);
                    } else {
                        // A response without a comment counts as a failure. It is reported under
                        // AddCommentLogic's name, so ListenerView sends it to commentCallback. The
                        // message is the server msg, or _response when msg is empty.
                        mView.handleError(true, AddCommentLogic.class.getName(), response._responseCode, TextUtils.isEmpty(response.msg) ? response._response : response.msg);
                    }
                }
                return null;
            }
        });
    }

    @Override
    public void addNormalPraise(NormalCommentPraiseParams params) {
       // On success the news key is recorded and the count is raised to at least 1.
       request(params, NormalCommentPraiseLogic.class);
    }

    @Override
    public void delNormalPraise(NormalCommentPraiseParams params) {
        request(params, NormalCommentDelPraiseLogic.class);
    }

    @Override
    public void handleError(boolean showToast, String logicName, int errorType, String msg) {
        // Guarded because the two-argument constructor may have been given a null view.
        if(null!=mView){
            mView.handleError(showToast, logicName, errorType, msg);
        }
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logicName, T response, P params) {
        if(TextUtils.equals(logicName,MAddCommentPraiseLogic.class.getName())){
            CommentPraiseBean praiseBean = (CommentPraiseBean) response;
            MCommentPraiseParams paramsData = (MCommentPraiseParams) params;
            // The local record is written before the view is told, so any list loaded later shows
            // this comment as praised.
            localDataManager.addPraise(meidiaKey(paramsData.getId()));
            // The count is clamped to at least 1 because the comment was just praised: a reply
            // count of 0 becomes 1, and a count of 7 stays 7.
            praiseBean.setPraiseNum(praiseBean.getPraiseNum() > 0 ? praiseBean.getPraiseNum() : 1);
            mView.handleAddMCommentPraise(praiseBean, paramsData.getLevel(), paramsData.getId());
        }else if(TextUtils.equals(logicName,MDelCommentPraiseLogic.class.getName())){
            MCommentPraiseParams paramsData = (MCommentPraiseParams) params;
            // The key is removed, but the count is passed on exactly as the server returned it,
            // with no clamping.
            localDataManager.removePraise(meidiaKey(paramsData.getId()));
            mView.handleDelMCommentPraise((CommentPraiseBean) response, paramsData.getLevel(), paramsData.getId());
        }else if (TextUtils.equals(logicName,NormalCommentPraiseLogic.class.getName())){
            CommentPraiseBean praiseBean = (CommentPraiseBean) response;
            NormalCommentPraiseParams paramsData = (NormalCommentPraiseParams) params;
            // Same as the media branch, but under the news prefix and keyed by the comment id.
            localDataManager.addPraise(newsKey(paramsData.getCommentId()));
            praiseBean.setPraiseNum(praiseBean.getPraiseNum() > 0 ? praiseBean.getPraiseNum() : 1);
            mView.handleNormalPraise(praiseBean, paramsData.getCommentId());
        }else if (TextUtils.equals(logicName,NormalCommentDelPraiseLogic.class.getName())){
            NormalCommentPraiseParams paramsData = (NormalCommentPraiseParams) params;
            localDataManager.removePraise(newsKey(paramsData.getCommentId()));
            mView.handleNormalDelPraise((CommentPraiseBean) response,  paramsData.getCommentId());
        }else if (TextUtils.equals(logicName,MAddFirstCommentLogic.class.getName())){
            AddMCommentResponse addCommentResponse = (AddMCommentResponse) response;
            if (null != mView) {
                if (null != addCommentResponse.getComment()) {
                    mView.handleAddMComment(addCommentResponse.getComment(), (MAddFirstCommentParams) params);
                } else {
                    // A successful call that returns no comment body is still reported as an
                    // error, with a toast requested.
                    mView.handleError(true, logicName, addCommentResponse._responseCode, TextUtils.isEmpty(addCommentResponse.msg) ? addCommentResponse._response : addCommentResponse.msg);
                }
            }
        }else if (TextUtils.equals(logicName,MAddChildCommentLogic.class.getName())) {
            AddMCommentResponse addCommentResponse = (AddMCommentResponse) response;
            if (null != mView) {
                if (null != addCommentResponse.getComment()) {
                    mView.handleAddMChildComment(addCommentResponse.getComment(), (MAddChildCommentParams) params);
                } else {
                    mView.handleError(true, logicName, addCommentResponse._responseCode, TextUtils.isEmpty(addCommentResponse.msg) ? addCommentResponse._response : addCommentResponse.msg);
                }
            }
        }else if (TextUtils.equals(logicName,MQueryChildCommentsLogic.class.getName())){
            MNewsCommentListResponse commentListResponse = (MNewsCommentListResponse) response;
            // Each child comment is marked from the media keys, and the parent id handed to the
            // view is the query params' id.
            MQueryChildCommentsParams paramsData = (MQueryChildCommentsParams) params;
            List<MNewsCommentResponse> data = commentListResponse.getList();
            // A null or empty list skips the marking but still reaches the view.
            if (null != data && !data.isEmpty()) {
                for (int index = 0; index < data.size(); index++) {
                    MNewsCommentResponse bean = data.get(index);
                    bean.setIsPraise(localDataManager.isPraised(meidiaKey(bean.getId())));
                }
            }
            mView.handleMChildComments(commentListResponse, paramsData.getId());
        }else if(TextUtils.equals(logicName,NormalCommentChildLogic.class.getName())){
            CommentListResult commentListResult = (CommentListResult) response;
            List<CommentBean> data = commentListResult.getList();
            if (null != data && !data.isEmpty()) {
                for (int index = 0; index < data.size(); index++) {
                    CommentBean bean = data.get(index);
                    // Child news comments are looked up under the news prefix, like top-level
                    // ones.
                    bean.setIsPraise(localDataManager.isPraised(newsKey(bean.getId())));
                }
            }
            mView.handleNormalChildComments(commentListResult);
        }else if (TextUtils.equals(logicName,GetFirstCommentListLogic.class.getName())){
            CommentListResult commentListResult = (CommentListResult) response;
            List<CommentBean> data = commentListResult.getList();
            if (null != data && !data.isEmpty()) {
                for (int index = 0; index < data.size(); index++) {
                    CommentBean bean = data.get(index);
                    // Top-level news comments are marked the same way before the view gets the
                    // whole result.
                    bean.setIsPraise(localDataManager.isPraised(newsKey(bean.getId())));
                }
            }
            mView.handleNormalComments(commentListResult);
        }else if (TextUtils.equals(logicName,MQueryCommentsLogic.class.getName())){
            MNewsCommentListResponse listResponse = (MNewsCommentListResponse) response;
            List<MNewsCommentResponse> data = listResponse.getList();
            if (null != data && !data.isEmpty()) {
                for (int index = 0; index < data.size(); index++) {
                    MNewsCommentResponse bean = data.get(index);
                    // Top-level media comments use the media prefix, matching what a media praise
                    // writes.
                    bean.setIsPraise(localDataManager.isPraised(meidiaKey(bean.getId())));
                }
            }
            mView.handleMComments(listResponse);
        }
    }

    @Override
    public void delMediaComment(String id, int level) {
        // An empty or null id returns at once: no request, no toast and no event.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        BaseParam params = new BaseParam();
        // level is sent as text, so level 2 goes out as "2".
        HashMap<String, String> map = params.getMapNotNull();
        map.put("id", id);
        map.put("level", String.valueOf(level));
        RetrofitManager.getInstance().create(SubscribeMediaApi.class)
                .deleteMediaComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // A null body is ignored, with no toast.
                        if (null != baseResponse) {
                            if (baseResponse.isSuccess()) {
                                if (mView != null) {
                                    // The view is told before the success toast. With
                                    // ListenerView, this posts a TextCount event.
                                    mView.handleDelMediaComment(id, level);
                                }
                                ToastUtils2.show("删除成功！");
                            } else {
                                // The server's own message is shown when it reports failure.
                                ToastUtils2.show(baseResponse.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are printed, and the user is told with a toast.
                        e.printStackTrace();
                        ToastUtils2.show("删除失败！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void delNormalComment(String commentId, boolean isChild) {
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        BaseParam params = new BaseParam();
        HashMap<String, String> map = params.getMapNotNull();
        // Only commentId is sent. isChild stays on the device and is handed back to the view after
        // success.
        map.put("commentId", commentId);
        RetrofitManager.getInstance().create(NewsApi.class)
                .deleteMyComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (null != baseResponse) {
                            if (baseResponse.isSuccess()) {
                                if (mView != null) {
                                    // With ListenerView this posts a TextFlag event before the
                                    // success toast.
                                    mView.handleDelNormalComment(commentId, isChild);
                                }
                                ToastUtils2.show("删除成功！");
                            } else {
                                // A server-side failure shows the server's message instead of the
                                // fixed failure text.
                                ToastUtils2.show(baseResponse.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As with media deletion, a network error prints the stack trace and shows a toast.
                        e.printStackTrace();
                        ToastUtils2.show("删除失败！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}

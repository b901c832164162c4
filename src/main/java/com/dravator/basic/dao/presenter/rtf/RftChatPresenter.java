/*
 * Connects an RftChatListWrapper view to comment and message-list requests. Adding a comment and
 * loading the history or new messages go through the inherited request call with a logic class,
 * and their replies are routed by class name in handleSuccessReply. Deleting a comment instead
 * calls RtfApi directly through RxJava and reports the outcome itself, so its result never reaches
 * handleSuccessReply.
 */
package com.dravator.basic.dao.presenter.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.dao.logic.rtf.AddRTFCommentLogic;
import com.dravator.basic.dao.logic.rtf.RequestNewMessageListLogic;
import com.dravator.basic.dao.logic.rtf.RequestProgramHistoryLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.rft.AddRTFCommandParams;
import com.dravator.basic.dao.model.params.rft.MessageListParams;
import com.dravator.basic.dao.model.params.rft.NewMessageListParams;
import com.dravator.basic.dao.model.response.rtf.MessageListResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.rtf.RftChatListWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import app.api.RtfApi;

import app.helper.RxLifecycleUtils;

public class RftChatPresenter extends BasePresenter<RftChatListWrapper.View> implements RftChatListWrapper.Presenter {
    public RftChatPresenter(Context context, RftChatListWrapper.View mView) {
        super(context, mView);
    }

    @Override
    public void addRTFComment(AddRTFCommandParams params) {
        request(params, AddRTFCommentLogic.class);
    }

    @Override
    public void delRFTComment(String id, int position) {
        // A fresh BaseParam supplies the request map; only the comment id is added to it.
        BaseParam baseParam = new BaseParam();

        HashMap<String, String> parma = baseParam.getMap();
        parma.put("id", id);

        // The request runs on the IO scheduler and its callbacks on the Android main thread, so
        // the view and the toasts are touched only from the main thread.
        RetrofitManager.getInstance().create(RtfApi.class)
                .deleteMyProgramComment(parma)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse value) {
                        // A null response is ignored, with no toast. On success the view receives
                        // the position it was given, not the id, so that position must still match
                        // its list when the reply arrives. A failed response shows the server's
                        // msg as a toast.
                        if (value != null) {
                            if (value.isSuccess()) {
                                mView.handleDelRTFComment(position);
                                ToastUtils2.show("删除成功！");
                            } else {
                                ToastUtils2.show(value.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are printed and shown as a toast. The view gets no callback.
                        e.printStackTrace();
                        ToastUtils2.show("删除失败！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void handleError(boolean isRefresh, String classname, int errCode, String msg) {
        mView.handleError(isRefresh, classname, errCode, msg);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String classname, T result, P data) {
        // Both message-list logics reply with MessageListResult but go to different view
        // callbacks: RequestNewMessageListLogic to handleNewMessageList, and
        // RequestProgramHistoryLogic to handleMessageList. Unknown names are ignored.
        if (RequestNewMessageListLogic.class.getName().equals(classname)) {
            mView.handleNewMessageList((MessageListResult) result);
        } else if (RequestProgramHistoryLogic.class.getName().equals(classname)) {
            mView.handleMessageList((MessageListResult) result);
        } else if (AddRTFCommentLogic.class.getName().equals(classname)) {
            mView.handleAddRTFComment((CommonResponse) result);
        }
    }

    @Override
    public void requestMessageList(MessageListParams params) {
        // The full message list is fetched with RequestProgramHistoryLogic, whose reply arrives in
        // handleMessageList.
        request(params, RequestProgramHistoryLogic.class);
    }

    @Override
    public void requestNewMessageList(NewMessageListParams params) {
        request(params, RequestNewMessageListLogic.class);
    }

}

/*
 * Connects an RftProgramVodListWrapper view to VOD program data. The two program-list requests go
 * through the inherited request call and come back by logic class name in handleSuccessReply. The
 * comment add, delete and list requests and the detail request call RtfApi directly with RxJava.
 * Each runs on the IO scheduler, delivers on the main thread and reports to the view from its own
 * observer. Each direct call signals failure in its own way: a toast, a null result or
 * handleError, as noted on each method.
 */
package com.dravator.basic.dao.presenter.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.dao.logic.rtf.RequestVodProgramListLogic;
import com.dravator.basic.dao.logic.rtf.RequestVodProgramSnippetListLogic;
import com.dravator.basic.dao.model.params.BaseListParam;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.rft.RftProgramAddCommentParams;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.model.params.rft.VodProgramListParams;
import com.dravator.basic.dao.model.params.rft.VodSnippetListParams;
import com.dravator.basic.dao.model.response.rtf.RftProgramCommentResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.rtf.RftProgramVodListWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import app.api.RtfApi;

import app.helper.RxLifecycleUtils;

public class RftProgramVodListPresenter extends BasePresenter<RftProgramVodListWrapper.View> implements RftProgramVodListWrapper.Presenter {
    public RftProgramVodListPresenter(Context context, RftProgramVodListWrapper.View mView) {
        super(context, mView);
    }

    @Override
    public void deleteVodProgramComment(String id, int position) {
        // A new BaseParam's map carries only the id of the comment to delete.
        BaseParam baseParam = new BaseParam();

        HashMap<String, String> parma = baseParam.getMap();
        parma.put("id", id);

        RetrofitManager.getInstance().create(RtfApi.class)
                .deleteMyVodComment(parma)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse value) {
                        // A null response does nothing. A successful one passes the position back
                        // for the view to update its list, and a failed one shows the server's msg
                        // as a toast.
                        if (value != null) {
                            if (value.isSuccess()) {
                                mView.handleDelVodProgramComment(position);
                                ToastUtils2.show("删除成功！");
                            } else {
                                ToastUtils2.show(value.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are printed and shown as a toast. The view gets no callback.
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

    @Override
    @SuppressWarnings("unchecked")
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String classname, T result, P data) {
        // Both list logics reply with VodProgramListResult and differ only in which view callback
        // receives it. Other class names are ignored, and replies of the direct Rx calls never
        // pass through here.
        if (RequestVodProgramListLogic.class.getName().equals(classname)) {
            mView.handleVodProgramList((VodProgramListResult) result);
        } else if (RequestVodProgramSnippetListLogic.class.getName().equals(classname)) {
            mView.handleVodProgramSnippetList((VodProgramListResult) result);
        }
    }

    @Override
    public void requestAddProgramComment(RftProgramAddCommentParams params) {
        RetrofitManager.getInstance().create(RtfApi.class)
                .addVodComment(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse value) {
                        // Any non-null response is forwarded whether or not it reports success, so
                        // the view must check isSuccess itself. Only a network or parse error
                        // produces the failure toast.
                        if (value != null) {
                            mView.handleAddProgramComment(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils2.show("评论失败！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestVodAndSnippetDetail(VodIdParams params) {
        RetrofitManager.getInstance().create(RtfApi.class)
                .getVodInfo(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new Observer<VodProgramBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VodProgramBean value) {
                        mView.handleVodSnippetData(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is signalled by passing null, so handleVodSnippetData must
                        // treat null as failure. The throwable is discarded, not printed.
                        mView.handleVodSnippetData(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestVodProgramCommentList(BaseListParam param) {
        // Unlike the add-comment request, which sends getMap, this one sends the map from
        // getMapNotNull.
        RetrofitManager.getInstance().create(RtfApi.class)
                .getVodCommentListRx(param.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mView))
                .subscribe(new Observer<RftProgramCommentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RftProgramCommentResult value) {
                        mView.handleVodProgramCommentList(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Failure goes through the same handleError the logic requests use, but
                        // with isRefresh false, an empty class name and code 0. The message is
                        // String.valueOf(e), which is the exception's class name followed by its
                        // message, e.g. "java.net.SocketTimeoutException: timeout". A view that
                        // branches on class name sees no logic class here.
                        mView.handleError(false, "", 0, String.valueOf(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestVodProgramList(VodProgramListParams params) {
        // The reply arrives in handleVodProgramList through handleSuccessReply. The snippet list
        // below uses a separate logic and callback.
        request(params, RequestVodProgramListLogic.class);
    }

    @Override
    public void requestVodProgramSnippetList(VodSnippetListParams params) {
        request(params, RequestVodProgramSnippetListLogic.class);
    }
}

package com.dravator.basic.dao.presenter.shot;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.shot.RequestAddShotCommentLogic;
import com.dravator.basic.dao.logic.shot.RequestShotCommentListLogic;
import com.dravator.basic.dao.logic.shot.RequestShotDetailsLogic;
import com.dravator.basic.dao.model.params.news.AddReadCountParams;
import com.dravator.basic.dao.model.params.shot.AddShotCommentParams;
import com.dravator.basic.dao.model.params.shot.ShotCommentListParams;
import com.dravator.basic.dao.model.params.shot.ShotDetailsParams;
import com.dravator.basic.dao.model.response.shot.CommentResponse;
import com.dravator.basic.dao.model.response.shot.ShotBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.shot.ShotDetailWrapper;

import app.api.NewsApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A shot's page: the shot and its comments through their logic classes; the reading is counted
 * with one call whose reply carries no body, and is reported done when the server took it.
 */
public class ShotDetailPresenter extends BasePresenter<ShotDetailWrapper.View> implements ShotDetailWrapper.Presenter {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public ShotDetailPresenter(Context context, ShotDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void destroy() {
        super.destroy();
        disposables.clear();
    }

    @Override
    public void requestShotDetail(ShotDetailsParams params) {
        request(params, RequestShotDetailsLogic.class);
    }

    @Override
    public void requestShotCommentList(ShotCommentListParams params) {
        request(params, RequestShotCommentListLogic.class);
    }

    @Override
    public void addShotComment(AddShotCommentParams params) {
        request(params, RequestAddShotCommentLogic.class);
    }

    @Override
    public void addShotReadCount(AddReadCountParams params) {
        NewsApi api = RetrofitManager.getInstance().create(NewsApi.class);
        disposables.add(Observable.fromCallable(() -> api.recordReadCount(params.getMap()).execute().isSuccessful())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(counted -> {
                    if (counted && mView != null) {
                        CommonResponse done = new CommonResponse();
                        done.statusOK();
                        mView.handleReadSuccess(done);
                    }
                }, error -> {
                }));
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
        if (mView == null) {
            return;
        }
        if (TextUtils.equals(logic, RequestShotDetailsLogic.class.getName())) {
            mView.handleShotDetail((ShotBean) reply);
        } else if (TextUtils.equals(logic, RequestShotCommentListLogic.class.getName())) {
            mView.handleShotCommentList((CommentResponse) reply);
        } else if (TextUtils.equals(logic, RequestAddShotCommentLogic.class.getName())) {
            mView.handleAddCommentSuccess((CommonResponse) reply);
        }
    }
}

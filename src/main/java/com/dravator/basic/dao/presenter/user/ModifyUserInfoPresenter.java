/*
 * Handles profile actions for the signed-in user. Modifying profile fields, uploading an avatar,
 * sending a code and logging out all go through the inherited request call. handleSuccessReply
 * routes each reply to the matching view handler by comparing the tag with the logic class names.
 * cancelReporterLocation works apart from that path: it builds ReporterUploadParams from the push
 * client id, the coordinates and the token, and calls UserApiService directly when either of two
 * site options is on. The presenter also owns one loading dialog, shown and dismissed through
 * showLoadDialog and dismissDialog.
 */
package com.dravator.basic.dao.presenter.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;

import com.igexin.sdk.PushManager;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.user.LoginOutLogic;
import com.dravator.basic.dao.logic.user.ModifyUserInfoLogic;
import com.dravator.basic.dao.logic.user.SendCodeLogic;
import com.dravator.basic.dao.logic.user.UploadHeadImgLogic;
import com.dravator.basic.dao.model.params.user.LoginOutParams;
import com.dravator.basic.dao.model.params.user.ModifyUserInfoParams;
import com.dravator.basic.dao.model.params.user.ReporterUploadParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.model.params.user.UploadHeadImgParams;
import com.dravator.basic.dao.model.response.user.TokenInfoBean;
import com.dravator.basic.dao.model.response.user.UploadHeadImgResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.ModifyUserInfoWrapper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import loading.LoadingDialogUtils;

import app.api.UserApiService;

import app.helper.SiteConfig;

public class ModifyUserInfoPresenter extends BasePresenter<ModifyUserInfoWrapper.View> implements ModifyUserInfoWrapper.Presenter {

    /**
     * Holds the loading dialog currently shown. It is replaced on each new show and stays non-null
     * after it is dismissed.
     */
    private Dialog mDialog;

    public ModifyUserInfoPresenter(Context mContext, ModifyUserInfoWrapper.View mView) {
        super(mContext, mView);
    }

    @Override
    public void modifyUserInfo(ModifyUserInfoParams params) {
        request(params, ModifyUserInfoLogic.class);
    }

    @Override
    public void uploadHeadImg(UploadHeadImgParams params) {
        request(params, UploadHeadImgLogic.class);
    }

    @Override
    public void sendCode(SendCodeParams params) {
        request(params, SendCodeLogic.class);
    }

    @Override
    public void requestLoginOut() {
        // Logout needs only an empty LoginOutParams, and its reply goes to handleLoginOutResult.
        request(new LoginOutParams(), LoginOutLogic.class);
    }

    @Override
    public void cancelReporterLocation(String lat, String lng, String addr) {
        ReporterUploadParams params = new ReporterUploadParams();
        // The device token is the PushManager client id for this context.
        params.setDeviceToken(PushManager.getInstance().getClientid(context));
        params.setLatitude(lat);
        params.setLongitude(lng);
        TokenInfoBean tokenInfo = UserManager2.getInstance().getUserInfo().getTokenInfo();
        // The token is set only when the user info carries token info; otherwise the params go out
        // without one.
        if (tokenInfo != null) {
            params.setToken(tokenInfo.getToken());
        }
        // When neither site option is set, the params are built but no call is made.
        if (SiteConfig.isSiteOption64() || SiteConfig.isSiteOption72()) {
            //关闭定位
            Observable<CommonResponse> dataObservable = RetrofitManager.getInstance().create(UserApiService.class)
                    .cancelLocation(params.getMap());
            // Option 72 replaces the cancelLocation observable with cancelMeetLocation, after
            // setting the address and lessee id. Only the observable that is subscribed sends a
            // request, so with option 64 alone the call goes without address or lessee id.
            if (SiteConfig.isSiteOption72()) {
                params.setAddress(addr);
                params.setLesseeId(AppThemeInstance.getInstance().getLesseeId());
                dataObservable = RetrofitManager.getInstance().create(UserApiService.class)
                        .cancelMeetLocation(params.getMap());
            }
            // The response body is not read, and errors are only printed, so the view is not told
            // the outcome of the call.
            dataObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
            }).subscribe(new Observer<CommonResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonResponse commonResponse) {


                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {
                }
            });

        }
    }

    @Override
    public void handleError(boolean isShowLoading, String tag, int errorCode, String errorMessage) {
        mView.handleError(isShowLoading, tag, errorCode, errorMessage);
    }

    public void showLoadDialog() {
        // Creates a new dialog only when none exists or the current one is hidden, so repeated
        // calls while one is visible don't stack dialogs. The context is cast to Activity, so it
        // must be one.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = LoadingDialogUtils.showLoadingDialog((Activity) context, "检查中...", false, dialog -> {
                //todo 请求取消
            });
        }

    }

    public void dismissDialog() {
        // Does nothing when no dialog was created or it is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String tag, T t, P params) {
        if (ModifyUserInfoLogic.class.getName().equals(tag)) {
            // Only the profile change passes its params to the view as well, so the view can see
            // which values were sent.
            mView.handleModifyUserInfoResult((CommonResponse) t, ((ModifyUserInfoParams) params));
        } else if (UploadHeadImgLogic.class.getName().equals(tag)) {
            mView.handleUploadHeadImgResult((UploadHeadImgResult) t);
        } else if (SendCodeLogic.class.getName().equals(tag)) {
            mView.handleSendCodeResult((CommonResponse) t);
        } else if (LoginOutLogic.class.getName().equals(tag)) {
            mView.handleLoginOutResult((CommonResponse) t);
        }
    }
}

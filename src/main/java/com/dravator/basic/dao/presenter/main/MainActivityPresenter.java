/*
 * Presenter for the main screen that starts the app's startup requests and turns their replies
 * into view calls, cache flags, database rows and file downloads. Most requests go through the
 * inherited request call with a logic class, and handleSuccessReply and handleError branch on that
 * class's name to decide what to do with the reply. Pop-up notices are instead fetched directly
 * with Retrofit and RxJava, and both paths share the same time-window filter. Cached flags in
 * LocalDataManager decide whether the follow list and praised news are fetched again, and destroy
 * drops a pending batch icon download before the base teardown.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.service.InteractiveTopicsService;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.FileDownloader;
import com.dravator.basic.common.utils.FileUtils2;
import com.dravator.basic.common.utils.ManifestMetaUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.logic.main.BatchDownloadLogic;
import com.dravator.basic.dao.logic.main.OpenAppLogic;
import com.dravator.basic.dao.logic.main.RequestAppConfigLogic;
import com.dravator.basic.dao.logic.main.RequestSplashADLogic;
import com.dravator.basic.dao.logic.news.GetPraisedCollectedNewsLogic;
import com.dravator.basic.dao.logic.news.PopNewsLogic;
import com.dravator.basic.dao.logic.subscribe.UserFollowListLogic;
import com.dravator.basic.dao.logic.user.UserInfoLogic;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.params.main.OpenAppParams;
import com.dravator.basic.dao.model.params.main.PopNewsParams;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.config.AppConfigBean;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.main.SplashADBean;
import com.dravator.basic.dao.model.response.main.SplashADResult;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.news.PopNewsBean;
import com.dravator.basic.dao.model.response.subscribe.UserFollowListResponse;
import com.dravator.basic.dao.model.response.user.MediaFollowData;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.MainActivityWrapper;

import network.AppKeys;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.api.NewsApi;

import app.helper.AppFeatureSwitch;
import app.helper.NewsContentParser;
import app.helper.RxLifecycleUtils;
import app.helper.SiteInfoApplier;

@SuppressWarnings("unchecked")
public class MainActivityPresenter extends BasePresenter<MainActivityWrapper.View> implements MainActivityWrapper.Presenter {

    /**
     * Built once from the constructor context; it holds the cached flags and the saved splash ad
     * results used by the reply handlers.
     */
    private LocalDataManager localDataManager;

    public MainActivityPresenter(Context context, MainActivityWrapper.View view) {
        super(context, view);
        localDataManager = new LocalDataManager(context);
    }

    @Override
    public void setOpenApp() {
        // The open-app report carries the app version name, the channel read from manifest
        // meta-data, and the device brand.
        OpenAppParams params = new OpenAppParams();
        params.setVersion(AppContextProvider.getVersionName(context));
        params.setMarket(ManifestMetaUtils.getMetaData("UMENG_CHANNEL"));
        params.setBrand(Build.BRAND);
        request(params, OpenAppLogic.class);
    }

    @Override
    public void requestSiteInfo() {
    }

    @Override
    public void requestAppConfig() {
        request(RequestAppConfigLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logicClazz, T t, P params) {
        // Each branch matches the reply against the name of the logic class that produced it, so a
        // logic class with no branch here is silently ignored.
        if (RequestAppConfigLogic.class.getName().equals(logicClazz)) {
            downLoadNavIcon((AppConfigBean) t);
        } else if (PopNewsLogic.class.getName().equals(logicClazz)) {
            PopNewsBean popNewsBean = (PopNewsBean) t;
            // A reply with data but no notice inside its time window still ends in handleError,
            // the same as an empty reply.
            if (popNewsBean.getData() != null && popNewsBean.getData().size() > 0) {
                List<PopDataBean> list = getPopNewsBean(popNewsBean);
                if (!list.isEmpty()) {
                    mView.handlePopNews(list);
                    return;
                }
            }
            mView.handleError(true, logicClazz, t._responseCode, t._response);
        } else if (TextUtils.equals(UserInfoLogic.class.getName(), logicClazz)) {
            mView.handleUserInfo((UserInfoBean) t);
        } else if (RequestSplashADLogic.class.getName().equals(logicClazz)) {
            SplashADResult adResult = (SplashADResult) t;
            // The result is stored under the current site id before any download starts, so it is
            // kept even if a download fails.
            localDataManager.saveSplashAdResult(AppThemeInstance.getInstance().getSiteId(), adResult);
            if (!TextUtils.isEmpty(adResult.getActiveIcon())) {
                BaseApplication.instance().setIconName(((SplashADResult) t).getActiveIcon());
            }
            List<SplashADBean> video = adResult.getVideoList();
            List<SplashADBean> pic = adResult.getPicList();
            // A video list takes precedence: only its first entry is fetched, and pictures are
            // fetched only when there is no video. For example, one video and three pictures give
            // a single download.
            if (video != null && !video.isEmpty()) {
                String url = video.get(0).getPath();
                if (!FileDownloader.isDownloaded(url, FileUtils2.getAdDirPath())) {
                    FileDownloader.getInstance().download(url, FileUtils2.getAdDirPath(), null);
                }
            } else if (pic != null && !pic.isEmpty()) {
                // Every picture not already in the ad directory is downloaded, with no callback.
                for (int i = 0; i < pic.size(); i++) {
                    if (!FileDownloader.isDownloaded(pic.get(i).getPath(), FileUtils2.getAdDirPath())) {
                        FileDownloader.getInstance().download(pic.get(i).getPath(), FileUtils2.getAdDirPath(), null);
                    }
                }
            }
        } else if (TextUtils.equals(logicClazz, UserFollowListLogic.class.getName())) {
            // The flag is set before the reply is checked, so a non-success or empty reply still
            // counts as cached and userLocalData will not ask again.
            localDataManager.markCached(AppKeys.USER_FOLLOW_KEY);
            if (t instanceof UserFollowListResponse) {
                List<String> idList = ((UserFollowListResponse) t).getList();
                if (idList != null && !idList.isEmpty()) {
                    List<MediaFollowData> dataList = new ArrayList<>();
                    for (String mediaId : idList) {
                        // One follow row is built per media id; duplicate ids in the reply give
                        // duplicate rows passed to insertAll.
                        dataList.add(new MediaFollowData(mediaId));
                    }
                    AppDataBase.getInstance(context).mediaFollowDao().insertAll(dataList);
                }
            }
            if (t.isSuccess()) {
                mView.handleUserFollowList();
            }
        }
    }

    @Override
    public void handleError(boolean isShowDialog, String logicClazz, int code, String message) {
        // App config failures are only logged and never reach the view; isShowDialog only chooses
        // the log text.
        if (RequestAppConfigLogic.class.getName().equals(logicClazz)) {
            if (isShowDialog) {
                LogUtils2.log("", "AppTheme result is not  _success");
            } else {
                LogUtils2.log("", "AppTheme result is null");
            }
        } else {
            mView.handleError(isShowDialog, logicClazz, code, message);
        }
    }

    /**
     * Runs on every config reply and does nothing unless the stored theme version is lower than
     * the received one.
     */
    private void downLoadNavIcon(AppConfigBean appConfigBean) {

        // The versions are compared part by part as numbers, so a theme at 1.9 is replaced by 1.10.
        AppTheme appTheme = appConfigBean.getJson();
        // 比较版本号，是否需要更新
        if (SiteInfoApplier.compareVersions(AppThemeInstance.getInstance().getAppTheme().getVersion(), appTheme.getVersion()) < 0) {
            Bundle bundle = new Bundle();
            // Icons go into a directory for the new version, and the bundle key request_logic
            // tells requestData which logic class runs the batch download.
            bundle.putString("download_file_path", AppThemeInstance.getInstance().getNavIconDirForVersion(appTheme.getVersion()));
            ArrayList<String> urls = new ArrayList<>();
            urls.addAll(appConfigBean.getJson().getAttrList());
            bundle.putStringArrayList("download_url", urls);
            bundle.putString("request_logic", BatchDownloadLogic.class.getName());
            requestData(bundle);
            // The new theme is saved as JSON right after the download is requested, without
            // waiting for the download to finish.
            SpUtils.putString(AppContextProvider.getAppContext(), "APP_THEME", new Gson().toJson(appTheme));
        }
    }

    //这里是为了过滤已经过期的点击按钮公告
    private List<PopDataBean> getPopNewsBean(PopNewsBean popNewsBean) {
        // Null input or empty data gives a new empty list, never null.
        if (popNewsBean != null && popNewsBean.getData() != null && !popNewsBean.getData().isEmpty()) {
            List<PopDataBean> targetList = new ArrayList<>();
            long current = System.currentTimeMillis();
            for (int i = 0; i < popNewsBean.getData().size(); i++) {
                // Both bounds are strict: with start 1000, end 2000 and the current time 1500 the
                // notice is kept, but at exactly 2000 it is dropped.
                if (popNewsBean.getData().get(i).getStartTime() < current && popNewsBean.getData().get(i).getEndTime() > current) {
                    targetList.add(popNewsBean.getData().get(i));
                }
            }
            return targetList;
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public void requestPopupsNews(PopNewsParams params, final boolean isBindPhone) {
        NewsApi service = RetrofitManager.getInstance().create(NewsApi.class);
        // The raw response at the params URL is parsed into a PopNewsBean on the io thread, and
        // the results are handled on the main thread while the view is bound.
        service.fetchBaseUrlRawResponseRx(params.getJsonUrl())
                .map(NewsContentParser::parsePopNews)
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PopNewsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PopNewsBean popNewsBean) {
                        // Mirrors the PopNewsLogic branch of handleSuccessReply, but the view is
                        // checked for null because this callback can arrive late.
                        if (popNewsBean.getData() != null && popNewsBean.getData().size() > 0) {
                            List<PopDataBean> list = getPopNewsBean(popNewsBean);
                            if (!list.isEmpty()) {
                                if (mView != null) {
                                    mView.handlePopNews(list);
                                }
                                return;
                            }
                        }
                        if (mView != null) {
                            // The code argument carries the isBindPhone flag as 1 or 0 instead of
                            // a server code, and the message is always empty.
                            mView.handleError(true, PopNewsLogic.class.getName(), isBindPhone ? 1 : 0, "");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mView != null) {
                            // Network and parse errors are reported the same way as an empty or
                            // expired result, so the view cannot tell them apart.
                            mView.handleError(true, PopNewsLogic.class.getName(), isBindPhone ? 1 : 0, "");
                        }
                    }
                });
    }

    @Override
    public void userInfo(UserInfoParams params) {
        request(params, UserInfoLogic.class);
    }

    @Override
    public void destroy() {
        // Only the first bundle whose request_logic is BatchDownloadLogic is removed; the loop
        // stops right after the removal, so no later index is read from the shifted list.
        if (requestingList != null && !requestingList.isEmpty()) {
            for (int i = 0; i < requestingList.size(); i++) {
                Bundle bundle = requestingList.get(i);
                if (BatchDownloadLogic.class.getName().equals(bundle.getString("request_logic"))) {
                    requestingList.remove(bundle);
                    break;
                }
            }
        }
        // Base teardown runs last, after the pending batch download has been taken out of
        // requestingList.
        super.destroy();
    }

    @Override
    public void userLocalData(boolean isLogin) {
        // A fresh manager on the application context reads the same cached flags as the field
        // does.
        LocalDataManager manager = new LocalDataManager(AppContextProvider.getAppContext());
        // Login state here comes from the stored user id, not from isLogin, so the follow-list
        // step and the praised-news step can disagree.
        if (UserManager2.getInstance().hasUserId()) {
            if (!manager.isCached(AppKeys.USER_FOLLOW_KEY)) {
                CommonParams params = new CommonParams();
                request(params, UserFollowListLogic.class);
            }
        } else {
            // With no user, the follow flag and every follow row are cleared and the view is told
            // at once, with no request.
            manager.clearCached(AppKeys.USER_FOLLOW_KEY);
            AppDataBase.getInstance(context).mediaFollowDao().deleteAll();
            if (mView != null)
                mView.handleUserFollowList();
        }


        //本地没数据的话再去请求，否则不去请求
        if (isLogin) {
            getPraisedCollectedNews(new CommonParams());
        } else if (!manager.isCached(AppKeys.PRAISED_NEWS_KEY)) {
            getPraisedCollectedNews(new CommonParams());
        }

        if (AppFeatureSwitch.shouldRequestBbsPraiseAndAttention()) {
            // The forum service is looked up through ARouter and may be null, in which case the
            // login change is not passed on.
            InteractiveTopicsService bbsService = ARouter.getInstance().navigation(InteractiveTopicsService.class);
            if (bbsService != null) {
                bbsService.onLoginStateChanged(isLogin);
            }
        }
    }

    private void getPraisedCollectedNews(CommonParams commonParams) {
        request(commonParams, GetPraisedCollectedNewsLogic.class);
    }


}

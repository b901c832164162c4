/*
 * Launches the app's screens through ARouter. It turns content items, channels, services, mini
 * programs, push messages and deep-link beans into route postcards with the extras each target
 * reads. Most public methods are thin overloads that fill in defaults and funnel into a few
 * workers: openNewsDetail dispatches content items by contentType, openChannel dispatches channels
 * by alias and source type, openWebPageFull handles URLs, and launchMiniProgram and openService
 * handle service entries. Login gating reads UserManager2 at call time: hasUserId decides whether
 * the login flow opens, and isLoggedIn decides whether the bind-phone route opens. Lists for
 * detail pages go through NewsItemCache.setPendingNews, called just before navigating, instead of
 * the intent; statistics and read history are recorded along the way.
 */
package com.dravator.basic.core.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import apisign.ApiSignHelper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.service.EldeRoService;
import com.dravator.basic.common.service.OneLoginAliService;
import com.dravator.basic.common.service.OneLoginService;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.MiniProgramUtils;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.core.arouter.FinishCallback;
import com.dravator.basic.core.base.BaseActivityKt;
import com.dravator.basic.core.widget.FlashBottomNewsDialog;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.db.entities.RecentlyUsedServiceData;
import com.dravator.basic.dao.db.entities.XaRecentlyUsedServiceData;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.subscribe.RequestMediaContentDetailLogic;
import com.dravator.basic.dao.model.others.NotifyMessage;
import com.dravator.basic.dao.model.others.OpenAppBean;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.live.LiveReportBean;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.news.TelevisionRadioProgramBean;
import com.dravator.basic.dao.model.response.paper.LastPeriodBean;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;
import com.dravator.basic.dao.model.response.user.PushMsgChildEntity;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.client.ClientUtils;
import com.dravator.module_uar.bean.param.PageInfoBean;

import dao.XaRecentlyUsedServiceDao;

import dialog.ShareDialog;

import floatwindow.FloatWindowManager;

import app.helper.AdvertManager;
import app.helper.AppFeatureSwitch;
import app.helper.ChannelUtil;
import app.helper.DateUtils2;
import app.helper.ReadHistory;
import app.helper.SiteConfig;
import app.helper.StatisticParamsUtils;

import app.o2o.O2ONavigator;

import app.player.VideoManager;

import app.launcher.RequestCodeGenerator;

import app.route.UrlRouter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds no fields, so every method reads its switches (SiteConfig, AppFeatureSwitch,
 * AppThemeInstance, UserManager2) at call time. Two calls made in different app states can
 * therefore route the same input to different screens.
 */
public class NavigationUtils {

    /**
     * Returns a postcard whose route meta is already resolved, so callers can read getDestination
     * and getExtras without navigating. greenChannel makes a later navigation skip ARouter
     * interceptors. Only a null path returns null. If completion throws, the exception is only
     * printed and the postcard comes back without a resolved destination.
     */
    public static Postcard buildPostcard(String path, Bundle bundle) {
        if (path == null) {
            return null;
        }
        Postcard postcard = ARouter.getInstance().build(path).with(bundle).greenChannel();
        try {
            LogisticsCenter.completion(postcard);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postcard;
    }

    public static void navigateTo(String path) {
        navigateWithBundle(path, null);
    }

    public static void navigateWithBundle(String path, Bundle bundle) {

        navigateAndFinish(path, bundle, null);
    }

    /**
     * With a null activity, ARouter navigates from its own context and nothing is finished. With
     * an activity, the caller is finished in onArrival, which ARouter calls only after the target
     * was found and started, so an unknown route leaves the caller open.
     */
    public static void navigateAndFinish(String path, Bundle bundle, Activity activity) {
        Postcard postcard = ARouter.getInstance().build(path).with(bundle);
        if (activity == null) {
            postcard.navigation();
        } else {
            postcard.navigation(activity, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    activity.finish();
                }
            });
        }
    }

    /**
     * Gated on hasUserId alone; a user id without a bound phone still passes. An empty path
     * returns before the login check, so no login page appears for it.
     */
    public static void navigateWithActivity(String path, Activity activity, Bundle bundle) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (UserManager2.getInstance().hasUserId()) {
            ARouter.getInstance().build(path).with(bundle).navigation(activity);
        } else {
            openLogin(activity);
        }
    }

    /**
     * Same gate as navigateWithActivity, but the login flow is started from the application
     * context returned by AppContextProvider rather than from a caller's activity.
     */
    public static void navigateIfLoggedIn(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (UserManager2.getInstance().hasUserId()) {
            navigateTo(path);
        } else {
            NavigationUtils.openLogin(AppContextProvider.getContext());
        }
    }

    public static void openServeTab(Context context) {
        openToolTab(context, AppTheme.ToolType.serve);
    }

    /**
     * Wraps the single type in a one-element list so openToolTabs serves both the single and the
     * multi-type entry points.
     */
    public static void openToolTab(Context context, AppTheme.ToolType toolType) {
        ArrayList<AppTheme.ToolType> toolTypes = new ArrayList<>();
        toolTypes.add(toolType);
        openToolTabs(context, toolTypes);
    }

    /**
     * 打开底部导航中第一个匹配的标签；服务标签不在底部导航时打开服务页
     */
    public static void openToolTabs(Context context, ArrayList<AppTheme.ToolType> toolTypes) {
        // Example: toolTypes [serve] with the serve tab at foot-list position 2 opens /main/main
        // with first_navigation_position 2 and sets serveTabOpened to 1, so the fallback below is
        // skipped.
        List<FootListBean> footList = AppThemeInstance.getInstance().getAppTheme().getFootList();
        int serveTabOpened = 0;
        if (footList != null && !footList.isEmpty()) {
            for (int position = 0; position < footList.size(); position++) {
                FootListBean footListBean = footList.get(position);
                // The first foot-list entry whose type is in toolTypes wins, because of the break;
                // the order of toolTypes does not matter. With toolTypes [A, B] and a foot list
                // [B, C, A], position 0 (B) opens.
                if (toolTypes.contains(AppTheme.ToolType.valueOf(footListBean.getToolType()))) {
                    // Set only when a tab was matched, and only to 1 if that tab is the serve
                    // type. A match on another type leaves 0, so a serve request can still open
                    // the standalone service page below.
                    serveTabOpened = AppTheme.ToolType.valueOf(footListBean.getToolType()) == AppTheme.ToolType.serve ? 1 : 0;
                    Bundle bundle = new Bundle();
                    bundle.putInt("first_navigation_position", position);
                    ARouter.getInstance().build("/main/main")
                            .with(bundle).withTransition(0, R.anim.fade_out).navigation(context);
                    break;
                }
            }
        }
        // Reached when serve was requested and no serve tab was opened, either because the foot
        // list is null or empty, or because it lacks that type. The standalone service page then
        // slides in instead.
        if (toolTypes.contains(AppTheme.ToolType.serve) && serveTabOpened == 0) {
            ARouter.getInstance().build("/main/activity/ServiceActivity").withBoolean("isAnimation", true)
                    .withTransition(R.anim.activity_open, R.anim.activity_un_anim).navigation(context);
        }
    }

    /**
     * The main screen reads its selected tabs from the bundle keys first_navigation_position and
     * second_navigation. The fade_out exit animation applies to the current screen.
     */
    public static void openMainTabWithSecond(Context context, int firstPosition, int secondPosition) {
        Bundle bundle = new Bundle();
        bundle.putInt("first_navigation_position", firstPosition);
        bundle.putInt("second_navigation", secondPosition);
        ARouter.getInstance().build("/main/main")
                .with(bundle).withTransition(0, R.anim.fade_out).navigation(context);
    }

    /**
     * Builds an explicit Intent from the resolved route instead of letting ARouter navigate, so
     * the result arrives in this activity's onActivityResult under requestCode. The green channel
     * set in buildPostcard means interceptors are bypassed.
     */
    public static void startActivityForResultByPath(Activity activity, String path, Bundle bundle, int requestCode) {
        if (path == null) return;
        Postcard postcard = NavigationUtils.buildPostcard(path, bundle);
        Intent intent = new Intent(activity, postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openMainTab(Context context, int position) {
        openMainTabWithSecond(context, position, 0);
    }

    public static void openMainTabWithThird(Context context, int firstPosition, int secondPosition, int thirdPosition) {
        Bundle bundle = new Bundle();
        bundle.putInt("first_navigation_position", firstPosition);
        bundle.putInt("second_navigation", secondPosition);
        bundle.putInt("third_navigation", thirdPosition);
        ARouter.getInstance().build("/main/main")
                .with(bundle).withTransition(0, R.anim.fade_out).navigation(context);
    }

    /**
     * Same as startActivityForResultByPath, but started from the fragment, so the result comes
     * back to the fragment's onActivityResult rather than to its host activity.
     */
    public static void startFragmentForResultByPath(Fragment fragment, String path, Bundle bundle, int requestCode) {
        if (path == null) return;
        Postcard postcard = NavigationUtils.buildPostcard(path, bundle);
        Intent intent = new Intent(fragment.getActivity(), postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * For a fragment route, ARouter's navigation returns a new fragment instance built with the
     * postcard's extras. Each call returns a fresh instance.
     */
    public static Fragment getFragment(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return (Fragment) ARouter.getInstance().build(path).navigation();
    }

    /**
     * Unlike getFragment there is no empty-path check, and the bundle becomes the fragment's
     * arguments through the postcard.
     */
    public static Fragment getFragmentByPath(String path, Bundle bundle) {
        return (Fragment) ARouter.getInstance().build(path).with(bundle).navigation();
    }

    public static void openMediaBean(MediaBean mediaBean) {
        if (mediaBean != null) {
            // The bean's media id, source type and site id are passed on as they are; a null bean
            // opens nothing.
            openMediaDetailPage(mediaBean.getMediaId(), mediaBean.getSourceType(), mediaBean.getSiteId());
        }
    }

    public static void openChannelById(Context context, String channelId) {
        openVirtualChannel(context, channelId, null, null);
    }

    public static void openChannelByIdAndName(Context context, String id, String name) {
        openVirtualChannel(context, id, name, null);
    }

    /**
     * Builds a ChannelBean marked virtual that carries only id, name and alias. openChannel then
     * checks the alias; with no matching alias and no source type, it falls to the default branch
     * and opens /main/NewsActivity.
     */
    public static void openVirtualChannel(Context context, String id, String name, String alias) {
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId(id);
        channelBean.setName(name);
        channelBean.setAlias(alias);
        channelBean.setVirtual(true);
        openChannel(context, channelBean);
    }

    /**
     * 跳转频道
     */

    public static void openChannel(Context context, ChannelBean channelBean) {
        if (channelBean == null) return;

        // The entry tracking and both statistics calls run before any alias check, so they are
        // recorded even when a special alias returns early below.
        ConfigStore.getInstance().trackEntry(channelBean.getName(), false);
        AppStatisticUtils.getInstance().thirdService(StatisticParamsUtils.fromChannel(channelBean));
        AppStatisticUtils.getInstance().pageMainColumn(channelBean.getName(), channelBean.getChannelType() + channelBean.getId());
        // A null alias becomes "", so the equals and contains checks below can be applied without
        // null checks.
        String alias = TextUtils.isEmpty(channelBean.getAlias()) ? "" : channelBean.getAlias();
        // The exact-match aliases are tested first and the substring ones after. A contains check
        // catches any alias holding that text, so "gy_mywz_2" also opens the politics page.
        if (alias.equals("flycard")) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("channel", channelBean);
            NavigationUtils.navigateWithBundle("/main/FlyCardActivity", bundle);
            return;
        }
        if (alias.equals("self_define_scan")) {
            // The context is cast to BaseActivityKt, so this alias works only when openChannel is
            // called with that activity type.
            QrScanHandler.Companion.startScan((BaseActivityKt) context);
            return;
        }
        if (alias.equals("lj_policy")) {
            NavigationUtils.navigateTo("/news/activity/CqljPolicyActivity");
            return;
        }
        if (alias.equals("lj_leader")) {
            NavigationUtils.navigateTo("/main/LeaderListActivity");
            return;
        }
        if (alias.equals("lj_institution")) {
            NavigationUtils.navigateTo("/main/activity/InstitutionsActivity");
            return;
        }
        if (alias.contains("qmpmy") || alias.contains("gy_mywz")) {
            // openRestrictedPath opens the page only with a user id and a bound phone; otherwise
            // it opens login or phone binding.
            openRestrictedPath("/gyqmp/activity/GyQmpMyPoliticsActivity");
            return;
        }
        if (alias.contains("qmppublish")) {
            openRestrictedPath("/gyqmp/activity/GyQmpQuestionSubmitActivity");
            return;
        }
        if (alias.contains("aq_older_project")) {
            ARouter.getInstance().build("/main/ElderEditionMainActivity")
                    .withTransition(0, R.anim.fade_out)
                    .navigation(context, new FinishCallback(context));
            return;
        }
        // Worked values: csj_jhy gives CHANNEL_TYPE 1 and DRAW_TYPE 1, csj_hpy gives 2 and 2, and
        // csj_hhl gives 1 and 2.
        if (alias.equals("csj_jhy") || alias.equals("csj_hpy") || alias.equals("csj_hhl")) {
            Bundle bundle = new Bundle();
            bundle.putInt("CHANNEL_TYPE", alias.equals("csj_hpy") ? 2 : 1);
            bundle.putInt("DRAW_TYPE", alias.equals("csj_jhy") ? 1 : 2);
            NavigationUtils.navigateWithBundle("/pangle/activity/DramaActivity", bundle);
            return;
        }
        // A missing source type becomes "inner". No case below matches it, so such channels open
        // the native news list in the default branch.
        String sourceType = channelBean.getSourceType();
        if (TextUtils.isEmpty(sourceType)) {
            sourceType = "inner";
        }
        switch (sourceType) {
            case "livehood":
                // The same two fixed uni-app ids open for the livehood and wish codes in
                // openService and for platform types 2 and 3 in launchMiniProgram.
                UniAppManager.INSTANCE.openUniAppDefault(context, "__UNI__0164575");
                break;
            case "wish":
                UniAppManager.INSTANCE.openUniAppDefault(context, "__UNI__1AB2D1F");
                break;
            case "link":
                // The page info carries the channel id and name, with the name used as title, and
                // the link URL. openUrlWithPage lets UrlRouter claim the URL before falling back
                // to the in-app web page.
                PageInfoBean fromType = new PageInfoBean();
                fromType.setChannelId(channelBean.getId());
                fromType.setChannelName(channelBean.getName());
                fromType.setTitle(channelBean.getName());
                fromType.setUrl(channelBean.getLinkUrl());
                openUrlWithPage(context, channelBean.getLinkUrl(), fromType);
                break;
            default:
                // The alias is passed as channelCode. A virtual channel opened only by alias still
                // reaches this page with a null id.
                ARouter.getInstance().build("/main/NewsActivity")
                        .withParcelable("channel", channelBean)
                        .withString("channelId", channelBean.getId())
                        .withString("channelName", channelBean.getName())
                        .withString("channelCode", channelBean.getAlias())
                        .navigation();
                break;
        }
    }

    public static void openChannelByAlias(Context context, String channelAlias) {
        if (!TextUtils.isEmpty(channelAlias)) {
            // The channel lookup runs on the IO scheduler and its callbacks on the main thread.
            // Every outcome opens something: a link channel that UrlRouter handles, or otherwise a
            // virtual channel built from the alias alone.
            ChannelUtil.requestChannelInfo(channelAlias)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ChannelBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ChannelBean channelBean) {
                            boolean openNative = true;
                            // Only link channels try their URL first. The fetched bean's id and
                            // name are not reused in the fallback; only the alias is passed on.
                            if (channelBean != null && TextUtils.equals("link", channelBean.getSourceType())) {
                                PageInfoBean pageInfoBean = new PageInfoBean(channelBean.getName());
                                if (UrlRouter.Companion.handleUrl(context, channelBean.getLinkUrl(), pageInfoBean)) {
                                    openNative = false;
                                }
                            }
                            if (openNative) {
                                openVirtualChannel(context, null, null, channelAlias);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // A failed lookup still opens the virtual channel, so the user lands
                            // on the alias-based page rather than seeing nothing.
                            openVirtualChannel(context, null, null, channelAlias);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            // An empty alias skips the lookup but still opens a virtual channel with that empty
            // alias, which ends on the default news-list branch.
            openVirtualChannel(context, null, null, channelAlias);
        }
    }

    public static void openSubscribeBean(SubscribeBean subscribeBean) {
        if (subscribeBean != null) {
            openMediaDetailPage(subscribeBean.getId(), subscribeBean.getSourceType(), subscribeBean.getSiteId());
        }
    }

    /**
     * Opens only for a user with a user id and a bound phone. Each missing step starts its own
     * flow and, on return, this method calls itself again, so a user may pass through login and
     * then phone binding before the channel opens.
     */
    public static void openLingfuliChannel(Context context) {
        if (UserManager2.getInstance().hasUserId()) {
            if (UserManager2.getInstance().isLoggedIn()) {
                openChannelByAlias(context, "lingfuli");
            } else {
                // The bind-phone activity is started for a result through RequestCodeGenerator.
                // The callback ignores the result code and re-checks isLoggedIn, so backing out of
                // binding simply opens nothing.
                RouteMeta routeMeta = completePostcard("/me/bindPhone", null);
                BaseActivityKt baseActivityKt = (BaseActivityKt) context;
                Intent intent = new Intent(baseActivityKt, routeMeta.getDestination());
                RequestCodeGenerator.INSTANCE.startActivityForResult(baseActivityKt, intent, null, new Function2<Integer, Intent, Unit>() {
                    @Override
                    public Unit invoke(Integer integer, Intent intent) {
                        if (UserManager2.getInstance().isLoggedIn()) {
                            openLingfuliChannel(context);
                        }
                        return null;
                    }
                });
            }
        } else {
            // After a successful login the method runs again from the top, which can lead next to
            // phone binding if the new account has none.
            skipLoginWithCallback(context, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    openLingfuliChannel(context);
                    return null;
                }
            });
        }
    }

    public static void openMediaDetail(String mediaId) {
        openMediaWithSite(mediaId, null);
    }

    public static void openMediaWithSite(String mediaId, String sourceType) {
        openMediaDetailPage(mediaId, sourceType, null);
    }

    public static void openMediaDetailPage(String mediaId, String sourceType, String otherSite) {
        // In basic-function mode no media page opens at all.
        if (AppFeatureSwitch.isFirstBasicFunction(AppContextProvider.getContext())) {
            return;
        }
        if (TextUtils.isEmpty(sourceType)) {
            // Example: a null or empty source type becomes "0" and is parsed to 0. A value such as
            // "abc" throws NumberFormatException, which is caught and printed, so nothing opens.
            sourceType = "0";
        }
        try {
            ARouter.getInstance()
                    .build(NavigationUtils.getMediaDetailPath())
                    .withString("mediaId", mediaId)
                    .withInt("sourceType", Integer.parseInt(sourceType))
                    .withString("otherSite", otherSite)
                    .navigation();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static void openNotifyMessage(Context context, NotifyMessage message) {
        // Dispatch: 10000 opens the push detail page, 2001 opens the configured push-message URL,
        // 21, 24 and 25 open nothing, and every other type becomes a NewsItemBean opened through
        // openNewsItem.
        int contentType = message.getContentType();
        if (contentType == 10000) {
            PushMsgChildEntity entity = new PushMsgChildEntity();
            entity.setTitle(message.getTitle());
            entity.setCreatetime(message.getCreatetime());
            entity.setId(message.getPushId());
            ARouter.getInstance().build("/me/PushDetailActivity").withParcelable("PUSH_DETAIL", entity).navigation();
        } else if (contentType == 2001) {
            openUrl(context, AppFeatureSwitch.getPushMessageUrl());
        } else if (contentType != 21 && contentType != 24 && contentType != 25) {
            NewsItemBean newsItemBean = new NewsItemBean(message.getId(), contentType);
            newsItemBean.setTitle(message.getTitle());
            // Content type 1 items get no pub URL from the message; all other types carry it.
            if (message.getContentType() != 1) {
                newsItemBean.setUrl(message.getPubUrl());
            }
            newsItemBean.setListpattern(message.getListpattern());
            newsItemBean.setIsChild(message.getIsChild());
            // Live and topic detail pages load from the detail JSON path, so it is copied onto the
            // sub-bean the item builds for those types.
            if (newsItemBean.isLive()) {
                newsItemBean.getLiveBean().setDetailJsonPath(message.getDetailJsonPath());
            }
            if (newsItemBean.isTopic()) {
                newsItemBean.getTopicBean().setDetailJsonPath(message.getDetailJsonPath());
            }
            AudioBean audioBean = new AudioBean();
            // fromType 1 tells openNewsDetail not to record the item in read history.
            audioBean.setFromType(1);
            openNewsItem(context, newsItemBean, audioBean);
        }
    }

    /**
     * All four comment pages start for a result under the same request code 10001, so a caller's
     * onActivityResult cannot tell them apart by code. The fast-click guard drops rapid repeat
     * taps.
     */
    public static void openMyComments(CommentActionBean commentActionBean, Activity activity, PageInfoBean pageInfoBean) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        ARouter.getInstance().build("/subscribe/MCommentsActivity")
                .withParcelable("comment_article", commentActionBean)
                .withParcelable("comment_pageinfo", pageInfoBean)
                .navigation(activity, 10001);
    }

    public static void openCommentDetail(CommentActionBean commentActionBean, Activity activity, PageInfoBean pageInfoBean) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        ARouter.getInstance().build("/subscribe/MCommentsDetailActivity")
                .withParcelable("comment_article", commentActionBean)
                .withParcelable("comment_pageinfo", pageInfoBean)
                .navigation(activity, 10001);
    }

    public static void openNewsComments(CommentActionBean commentActionBean, Activity activity, PageInfoBean pageInfoBean) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        AppStatisticUtils.getInstance().pageNewsComments();
        ARouter.getInstance().build("/news/NewsCommentsActivity")
                .withParcelable("comment_article", commentActionBean)
                .withParcelable("comment_pageinfo", pageInfoBean)
                .navigation(activity, 10001);
    }

    public static void openNewsCommentDetail(CommentActionBean commentActionBean, Activity activity, PageInfoBean pageInfoBean) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        ARouter.getInstance().build("/news/NewsCommentDetailActivity")
                .withParcelable("comment_article", commentActionBean)
                .withParcelable("comment_pageinfo", pageInfoBean)
                .navigation(activity, 10001);
    }

    /**
     * Passing a view turns on openNewsDetail's fast-click guard and lets a type 1 article use a
     * shared-element transition; releasePlayer is true.
     */
    public static void openNewsFromView(View view, Context context, NewsItemBean newsItemBean, AudioBean audioBean, ChannelBean channelBean) {
        openNewsListItem(view, context, null, newsItemBean, audioBean, channelBean, true);
    }

    public static void openNews(Context context, NewsItemBean newsItemBean) {
        openNewsItem(context, newsItemBean, null);
    }

    public static void playAudioList(List<NewsItemBean> list, int position, boolean isPlaying) {
        playAudioInChannel(list, position, isPlaying, null);
    }

    public static void openNewsItem(Context context, NewsItemBean newsItemBean, AudioBean audioBean) {
        openNewsWithChannelNames(context, newsItemBean, audioBean, null, null);
    }

    public static void openPaper() {
        openPaperWithList(false);
    }

    public static void openPaperWithList(boolean openList) {
        // When the e-paper opens directly, openList is not passed on; it reaches only the paper
        // selection page.
        if (SiteConfig.isEpaperDirect()) {
            ARouter.getInstance().build("/main/epaperActivity").navigation();
        } else {
            ARouter.getInstance().build("/main/SelectedNewsPaperActivity").withBoolean("openList", openList).navigation();
        }
    }

    /**
     * Source type 1 opens the attached news item, 2 opens a virtual channel from the card's id,
     * title and channel code, and 3 opens the card URL. Other values, or missing data for the
     * chosen type, open nothing.
     */
    public static void openPhotoCarouselCard(Context context, PhotoCarouselCardBean cardBean) {
        if (cardBean != null) {
            int sourceType = cardBean.getSourceType();
            if (sourceType == 1) {
                NewsItemBean newsItemBean = cardBean.getNewsItemBean();
                if (newsItemBean != null) {
                    openNews(context, newsItemBean);
                }
            } else if (sourceType == 2) {
                if (!TextUtils.isEmpty(cardBean.getChannelId())) {
                    openVirtualChannel(context, cardBean.getChannelId(), cardBean.getTitle(), cardBean.getChannelCode());
                }
            } else if (sourceType == 3 && !TextUtils.isEmpty(cardBean.getUrl())) {
                openUrl(context, cardBean.getUrl());
            }
        }
    }

    public static void playShortVideo(ArrayList<NewsItemBean> list, int position, String channelId, String channelName) {
        playShortVideoAuto(list, position, channelId, channelName, false);
    }

    public static void openSearch(FootListBean footListBean, int type, boolean is_home_news) {
        openSearchWithKey(footListBean, type, is_home_news, "");
    }

    public static void openSearchWithKey(FootListBean footListBean, int type, boolean is_home_news, String keyword) {
        // Search types 0 and 1 share one page. Type 2 ignores footListBean and sends the page type
        // under pageType; types 3 and 4 pass the same extras as 0 and 1 to their own pages. Any
        // other value opens nothing. Every branch except 2 reads footListBean, so it must not be
        // null there.
        switch (AppFeatureSwitch.getNewsSearchType()) {
            case 0:
            case 1:
                ARouter.getInstance().build("/main/searchActivity")
                        .withString("toolType", footListBean.getToolType())
                        .withString("channelId", footListBean.getChannelId())
                        .withString("search_key", keyword)
                        .withInt("type", type)
                        .withBoolean("is_home_news", is_home_news)
                        .navigation();
                break;
            case 2:
                ARouter.getInstance().build("/main/SearchHuiZhouActivity")
                        .withString("toolType", "hui_zhou")
                        .withString("search_key", keyword)
                        .withInt("pageType", type)
                        .navigation();
                break;
            case 3:
                ARouter.getInstance().build("/main/EerDuoSiSearchActivity")
                        .withString("toolType", footListBean.getToolType())
                        .withString("channelId", footListBean.getChannelId())
                        .withString("search_key", keyword)
                        .withInt("type", type)
                        .withBoolean("is_home_news", is_home_news)
                        .navigation();
                break;
            case 4:
                ARouter.getInstance().build("/main/SearchAnQingActivity")
                        .withString("toolType", footListBean.getToolType())
                        .withString("channelId", footListBean.getChannelId())
                        .withString("search_key", keyword)
                        .withBoolean("is_home_news", is_home_news)
                        .withInt("type", type)
                        .navigation();
                break;
        }
    }

    public static void openToolTabOf(Context context, AppTheme.ToolType... toolType) {
        openToolTabs(context, new ArrayList<>(Arrays.asList(toolType)));
    }

    /**
     * The pop click is recorded before routing. A source type other than 1 opens the pop's outer
     * URL, while type 1 builds a news item from the pop's content fields.
     */
    public static void openPopData(Context context, PopDataBean popDataBean) {
        if (popDataBean == null) return;
        AdvertManager.getInstance().clickPop(popDataBean);
        if (popDataBean.getSourceType() != 1) {
            openUrlWithPage(context, popDataBean.getOutUrl(), PageInfoUtils.fromPopData(popDataBean));
            return;
        }
        NewsItemBean newsItem = new NewsItemBean(popDataBean.getContentId(), popDataBean.getContentType());
        newsItem.setTitle(popDataBean.getTitle());
        newsItem.setListpattern(popDataBean.getListpattern());
        newsItem.setIsChild(popDataBean.getIsChild());
        // Content type 7 needs the live bean's detail path and type 6 the topic bean's, matching
        // what openNewsDetail reads for those types.
        if (popDataBean.getContentType() == 7) {
            newsItem.getLiveBean().setDetailJsonPath(popDataBean.getDetailJsonPath());
        }
        if (popDataBean.getContentType() == 6) {
            newsItem.getTopicBean().setDetailJsonPath(popDataBean.getDetailJsonPath());
        }
        // The article bean carries linkType and the other URL, so for content type 1
        // openNewsDetail can hand that URL to UrlRouter when linkType is 1.
        NewsArticleBean newsArticleBean = new NewsArticleBean();
        newsArticleBean.setLinkType(popDataBean.getLinkType());
        newsArticleBean.setUrl(popDataBean.getOtherUrl());
        newsItem.setArticleBean(newsArticleBean);

        AudioBean audioBean = new AudioBean();
        audioBean.setFromType(1);
        openNewsItem(context, newsItem, audioBean);
    }

    public static void openNewsListFromView(View view, Context context, List<NewsItemBean> newsItemBeans, NewsItemBean newsItemBean, AudioBean audioBean, ChannelBean channelBean) {
        openNewsListItem(view, context, newsItemBeans, newsItemBean, audioBean, channelBean, true);
    }

    public static void openNewsListWithChannel(View view, Context context, List<NewsItemBean> newsItemBeans, NewsItemBean newsItemBean, AudioBean audioBean, String channelId, String channelName) {
        openNewsDetail(view, context, newsItemBeans, newsItemBean, audioBean, channelId, channelName, true);
    }

    public static void openNewsById(Context context, String id, int contentType, int listPattern, String title) {
        NewsItemBean newsItemBean = new NewsItemBean(id, contentType);
        newsItemBean.setTitle(title);
        newsItemBean.setListpattern(listPattern);
        AudioBean audioBean = new AudioBean();
        audioBean.setFromType(1);
        openNewsItem(context, newsItemBean, audioBean);
    }

    /**
     * position must be a valid index of list. The list is cached for the audio page, which is told
     * not to load from the network because the cached items already carry the data.
     */
    public static void playAudioInChannel(List<NewsItemBean> list, int position, boolean isPlaying, ChannelBean channel) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        ReadHistory.getInstance().addRecord(list.get(position));
        NewsItemCache.INSTANCE.setPendingNews(list);
        ARouter.getInstance().build("/news/AudioDetail")
                .withInt("position", position)
                .withBoolean("needLoadNet", false)
                .withBoolean("isPlaying", isPlaying)
                .withString("channelId", channel == null ? null : channel.getId())
                .withString("channelName", channel == null ? null : channel.getName())
                .navigation();
    }

    public static void openNewsInChannel(Context context, NewsItemBean newsItemBean, AudioBean audioBean, ChannelBean channelBean) {
        openNewsWithChannelNames(context, newsItemBean, audioBean, channelBean == null ? null : channelBean.getId(), channelBean == null ? null : channelBean.getName());
    }

    public static void openNewsWithChannelNames(Context context, NewsItemBean newsItemBean, AudioBean audioBean, String channelId, String channelName) {
        openNewsFromViewWithChannel(null, context, newsItemBean, audioBean, channelId, channelName);
    }

    public static void openProgram(Context context, ProgramBean programBean) {
        int type = programBean.getType();
        // A living program is turned into a live bean with a non-empty URL, so openRftLive takes
        // its live-detail branch unless the broadcast or radio-channel rules divert it first.
        if (1 == programBean.getIsLiving()) {
            RTFLiveBean rtfLiveBean = new RTFLiveBean();
            rtfLiveBean.setType(type);
            rtfLiveBean.setUrl("x");
            rtfLiveBean.setId(programBean.getChannelId());
            rtfLiveBean.setChannelName(AppFeatureSwitch.getRadioDetailPageTitle());
            openRftLive(context, rtfLiveBean);
        } else {
            // A program that is not living opens the vod detail route SiteConfig picks for its
            // type, with chat room settings copied onto the bundle.
            Bundle bundle = new Bundle();
            bundle.putString("channelId", programBean.getChannelId());
            bundle.putString("programId", programBean.getId());
            bundle.putString("programCover", programBean.getCover());
            bundle.putInt("RTFType", type);
            bundle.putString("programName", programBean.getProgramName());
            bundle.putString("share_url", programBean.getShareUrl());
            bundle.putString("roomId", programBean.getRoomId());
            bundle.putInt("chatRoomType", programBean.getChatRoomType());
            bundle.putInt("chatType", programBean.getChatType());
            NavigationUtils.navigateWithBundle(SiteConfig.getVodDetailPath(type), bundle);
        }
    }

    public static void openNewsDetail(View view, Context context, List<NewsItemBean> contentList, NewsItemBean curNewsItem,
                                      AudioBean audioBean, String extraChannelId, String extraChannelName,
                                      boolean releasePlayer) {
        // The fast-click guard applies only when a view is given, so calls from pushes, pop data
        // or deep links, which pass none, are never dropped.
        if (view != null && ClickUtils.isFastClick()) {
            return;
        }
        // For advert items (40000) the click is recorded even when there is no advert URL to open.
        if (curNewsItem.getContentType() == 40000) {
            AdvertBean advertBean = curNewsItem.getAdvertBean();
            AdvertManager.getInstance().clickAdvert(advertBean);
            if (advertBean != null && !TextUtils.isEmpty(advertBean.getAdvertUrl())) {
                NavigationUtils.openUrl(context, advertBean.getAdvertUrl());
            }
            return;
        }
        // Explicit channel values override the item's own; an empty string counts as absent.
        String channelId = TextUtils.isEmpty(extraChannelId) ? curNewsItem.getChannelId() : extraChannelId;
        String channelName = TextUtils.isEmpty(extraChannelName) ? curNewsItem.getChannelName() : extraChannelName;
        if (audioBean != null && !TextUtils.isEmpty(channelId)) {
            audioBean.setChannelId(channelId);
        }
        // Paid content from a different original site opens the other-site pay page with that site
        // id instead of any detail page.
        if (curNewsItem.getPayAmount() > 0 && !curNewsItem.fromSameOriginalSite()) {
            Bundle bundle = new Bundle();
            bundle.putString("otherSite", curNewsItem.getDetailSiteId());
            NavigationUtils.navigateWithBundle("/news/OherSitePayActivity", bundle);
            return;
        }
        int contentType = curNewsItem.getContentType();
        // Service (21) and mini program (55) items skip this list-click statistic; openServiceBean
        // and launchMiniProgram record their own.
        if (contentType != 21 && contentType != 55) {
            AppStatisticUtils.getInstance().clickListNews(StatisticParamsUtils.fromNews(channelId, channelName, curNewsItem));
        }
        String articleId = curNewsItem.getId();

        // While the floating window shows, it is closed only for playback content types (see
        // stopPlayerForType), so opening an article keeps a floating player running. Otherwise
        // every player is released and the app's pending message is removed.
        if (releasePlayer) {
            if (FloatWindowManager.isShowing()) {
                stopPlayerForType(contentType);
            } else {
                VideoManager.releaseAllPlayers();
                CoreApplication.instance().removeMsg();
            }
        }
        // Style cards (20), type 102 and services (21) are not recorded, nor is any item opened
        // with fromType 1. A push message opened through openNotifyMessage is therefore left out
        // of read history.
        if (contentType != 20 && contentType != 102 && contentType != 21
                && (audioBean == null || audioBean.getFromType() != 1)) {
            ReadHistory.getInstance().addRecord(curNewsItem);
        }
        // In basic-function mode every non-advert item, whatever its type, opens its URL as web
        // page type 18, with the router check turned off.
        if (AppFeatureSwitch.isFirstBasicFunction(context)) {
            openWebPageFull(context, 18, curNewsItem.getUrl(), null, true, false);
            return;
        }
        switch (contentType) {
            case 1: {
                NewsArticleBean articleBean = curNewsItem.getArticleBean();
                // An external-link article (linkType 1) that UrlRouter consumes ends here; an
                // unhandled link falls through to the web detail page.
                if (articleBean != null && articleBean.getLinkType() == 1 && UrlRouter.Companion.handleUrl(context, articleBean.getUrl(), PageInfoUtils.fromNewsArticle(channelId, channelName, articleBean))) {
                    return;
                }
                ActivityOptionsCompat optionsCompat = null;
                // The shared-element transition named skipDetail is used only when
                // isDisabledFeature is set, the context is an Activity and a view was passed.
                if (AppFeatureSwitch.isDisabledFeature() && context instanceof Activity && view != null) {
                    optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, view, "skipDetail");
                }
                // The optional list is cached right before navigation so the web detail page can
                // page through sibling items; a null list is cached as well.
                NewsItemCache.INSTANCE.setPendingNews(contentList);
                ARouter.getInstance().build("/news/webDetail")
                        .withParcelable("newsItemBean", curNewsItem).withString("channelId", channelId)
                        .withString("channelName", channelName).withOptionsCompat(optionsCompat).navigation(context);
                break;
            }
            case 2:
                ARouter.getInstance().build("/news/photoDetail").withString("mArticleId", articleId).withInt("mPhotoType", 1)
                        .withString("channelId", channelId).withString("channelName", channelName).navigation();
                break;
            case 17:
                // Builds a MediaBean from the item id when none is present; this mutates the
                // caller's item, so later reads of the same item see the new bean.
                if (curNewsItem.getMediaBean() == null) {
                    MediaBean mediaBean = new MediaBean();
                    mediaBean.setId(curNewsItem.getId());
                    curNewsItem.setMediaBean(mediaBean);
                }
                ARouter.getInstance().build("/me/ReporterLiveDetailActivity").withParcelable("live_media_bean", curNewsItem.getMediaBean()).navigation();
                break;
            case 30:
            case 999:
            case 1005:
            case 1102:
            case 30000:
                // These content types are plain URL items, opened with page info built from the
                // item's channel and article bean.
                openUrlWithPage(context, curNewsItem.getUrl(), PageInfoUtils.fromNewsArticle(channelId, channelName, curNewsItem.getArticleBean()));
                break;
            case 46:
                openMediaDetailPage(curNewsItem.getMediaId(), null, curNewsItem.getSiteId());
                break;
            case 53:
                openLiveNewsDetail(context, curNewsItem.getNewLiveBean());
                break;
            case 55:
                // Goes through the access gate: depending on accessRestrict, login, phone binding
                // or real-name verification may come first.
                openMiniProgramGated(context, curNewsItem.getMiniProgramBean());
                break;
            case 100:
                ARouter.getInstance().build("/politics/politicDetailActivity").withString("contentId", curNewsItem.getId()).navigation();
                break;
            case 4: {
                NewsArticleBean newsArticleBean;
                // With the short-video blacklist off and video recommendation off, list patterns
                // 13 and 8 open the short-video page as type 2, a VR tally opens the VR player,
                // and anything else opens video detail. Otherwise the short-video page opens as
                // type 3.
                if (!AppFeatureSwitch.isNeedShowShortVideoBlackList() && !AppThemeInstance.getInstance().isOpenVideoRecommend()) {
                    if (13 == curNewsItem.getMListpattern() || 8 == curNewsItem.getMListpattern()) {
                        ArrayList<NewsItemBean> videoList = new ArrayList<>();
                        videoList.add(curNewsItem);
                        playShortVideoWithDetail(context, videoList, channelId, channelName, 2);
                    } else if (curNewsItem.getArticleBean() != null && !TextUtils.isEmpty((newsArticleBean = curNewsItem.getArticleBean()).getTally()) && newsArticleBean.getTally().contains("VR")) {
                        newsArticleBean.setPraiseCount(curNewsItem.getPraiseCount());
                        ARouter.getInstance().build("/news/VRVideoActivity").withParcelable("data", newsArticleBean).navigation();
                    } else {
                        if (!FloatWindowManager.isShowing()) {
                            ARouter.getInstance().build("/news/videoDetail").withParcelable("newsItemBean", curNewsItem)
                                    .withString("channelId", channelId).withString("channelName", channelName).navigation();
                        } else {
                            // While the floating player shows, the detail page is started with
                            // NEW_TASK and SINGLE_TOP, so an existing top instance is reused
                            // instead of stacked.
                            ARouter.getInstance().build("/news/videoDetail").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .withParcelable("newsItemBean", curNewsItem)
                                    .withString("channelId", channelId).withString("channelName", channelName).navigation();
                        }
                    }
                } else {
                    ArrayList<NewsItemBean> videoList = new ArrayList<>();
                    videoList.add(curNewsItem);
                    playShortVideoWithDetail(context, videoList, channelId, channelName, 3);
                }
                break;
            }
            case 5:
                // A sign type of 1 switches the audio bean's fromType to 0, which also changes the
                // read-history check made earlier in this method.
                if (audioBean != null && curNewsItem.getSignType() == 1) {
                    audioBean.setFromType(0);
                }
                ARouter.getInstance().build("/news/AudioDetail").withParcelable("newsItemBean", curNewsItem).withParcelable("audio_connect_type", audioBean)
                        .withString("channelId", channelId).withString("channelName", channelName)
                        .withBoolean("needLoadNet", true).navigation();
                break;
            case 6: {
                NewsTopicBean topicBean = curNewsItem.getTopicBean();
                if (topicBean != null) {
                    // A linked topic opens its other URL as web page type 4 without fetching the
                    // HTML title; a null topic bean opens nothing.
                    if (topicBean.getLinkType() == 1) {
                        String en_topicUrl = topicBean.getOtherUrl();
                        PageInfoBean pageInfo = PageInfoUtils.fromTopic(channelId, channelName, curNewsItem.getTopicBean());
                        openWebPage(context, 4, en_topicUrl, pageInfo, false);
                        return;
                    }
                    // Under the platform flag, a topic with a related channel opens that channel
                    // instead of the topic page.
                    if (AppFeatureSwitch.isAqPlatformFlag() && !TextUtils.isEmpty(topicBean.getRelChannelId())) {
                        openChannelById(context, topicBean.getRelChannelId());
                        return;
                    }
                    ARouter.getInstance()
                            .build("/news/TopicDetailActivity")
                            .withString("contentId", curNewsItem.getId())
                            .withString("topicContentId", curNewsItem.getContentId())
                            .withString("title", curNewsItem.getTitle())
                            .withString("longTitle", NumberFormatUtils.formatText(curNewsItem.getLongTitle()))
                            .withString("url", curNewsItem.getUrl())
                            .withString("detailJsonPath", topicBean.getDetailJsonPath())
                            .withString("channelId", channelId)
                            .withString("channelName", channelName)
                            .withInt("isChild", topicBean.getIschild())
                            .withInt("eedsBox", curNewsItem.getEedsBox())
                            .navigation();
                }
                break;
            }
            case 7:
                // The live bean is read without a null check, so type 7 items must carry one.
                ARouter.getInstance().build("/news/liveDetail").withString("contentId", articleId)
                        .withString("detailJsonPath", curNewsItem.getLiveBean().getDetailJsonPath())
                        .withInt("liveState", curNewsItem.getLiveBean().getState())
                        .withString("channelId", channelId).withString("channelName", channelName)
                        .navigation();
                break;
            case 8:
            case 9:
            case 10: {
                // The vote page gets the article URL when an article bean exists, otherwise an
                // empty string.
                String vodeUrl = "";
                if (curNewsItem.getArticleBean() != null) {
                    vodeUrl = curNewsItem.getArticleBean().getUrl();
                }
                ARouter.getInstance().build("/news/voteDetail").withString("contentId", articleId)
                        .withInt("contentType", curNewsItem.getContentType())
                        .withString("webUrl", vodeUrl).navigation();
                break;
            }
            case 11: {
                MediaBean mediaBean = curNewsItem.getMediaBean();
                // Same external-link rule as articles: a linkType 1 media URL that UrlRouter
                // handles ends navigation here.
                if (mediaBean != null && mediaBean.getLinkType() == 1 && UrlRouter.Companion.handleUrl(context, mediaBean.getUrl(), PageInfoUtils.fromMedia(channelId, channelName, mediaBean))) {
                    return;
                }
                ARouter.getInstance().build("/subscribe/contentDetailActivity").withParcelable("newsItemBean", curNewsItem).navigation();
                break;
            }
            case 13: {
                ArrayList<NewsItemBean> videoList = new ArrayList<>();
                videoList.add(curNewsItem);
                playShortVideoWithDetail(context, videoList, channelId, channelName,
                        AppThemeInstance.getInstance().isOpenVideoRecommend() ? 3 : 2);
                break;
            }
            case 14: {
                if (curNewsItem.getMediaBean() == null) {
                    MediaBean liveMeida = new MediaBean();
                    liveMeida.setId(curNewsItem.getId());
                    curNewsItem.setMediaBean(liveMeida);
                }
                // Reuses the short-video blacklist and recommend flags from case 4: with both off
                // the subscribe video page opens, otherwise the short-video page opens directly at
                // position 0, type 3, without fetching detail first.
                if (!AppFeatureSwitch.isNeedShowShortVideoBlackList() && !AppThemeInstance.getInstance().isOpenVideoRecommend()) {
                    ARouter.getInstance().build("/subscribe/videoDetailActivity").withParcelable("live_media_bean", curNewsItem.getMediaBean()).withString("contentId", curNewsItem.getId()).withString("cId", curNewsItem.getContentId()).navigation();
                } else {
                    ArrayList<NewsItemBean> shortVideoList = new ArrayList<>();
                    shortVideoList.add(curNewsItem);
                    NavigationUtils.playShortVideoByType(shortVideoList, 0, channelId, channelName, false, 3);
                }
                break;
            }
            case 15:
                // Unlike case 5, no channel extras are passed and signType is not checked.
                ARouter.getInstance().build("/news/AudioDetail").withParcelable("newsItemBean", curNewsItem).withParcelable("audio_connect_type", audioBean)
                        .withBoolean("needLoadNet", true).navigation();
                break;
            case 20: {
                StyleCardBean styleCardBean = curNewsItem.getStyleCardBean();
                if (styleCardBean == null) return;
                // Card type 5 opens the "more" page. Card type 1 routes by site options, and
                // substation cards open nothing. Any other card type also opens nothing.
                if (styleCardBean.getCardType() == 5) {
                    ARouter.getInstance().build("/main/styleCardMoreActivity").withParcelable("styleCardBean", styleCardBean).navigation();
                    return;
                } else if (styleCardBean.getCardType() == 1) {
                    if (styleCardBean.isSubstation()) {
                        return;
                    }
                    // Example: a card with 8 items shows only the first 5 in the bottom dialog.
                    // The context is cast to AppCompatActivity to reach its fragment manager.
                    if (SiteConfig.isSiteOption64() || SiteConfig.isSiteOption36()) {
                        List<NewsItemBean> newsItemList = styleCardBean.getContentList();
                        if (newsItemList != null && !newsItemList.isEmpty()) {
                            ArrayList<NewsItemBean> tmpList = new ArrayList<>();
                            if (newsItemList.size() > 5) {
                                tmpList.addAll(newsItemList.subList(0, 5));
                            } else {
                                tmpList.addAll(newsItemList);
                            }
                            FlashBottomNewsDialog dialog = new FlashBottomNewsDialog();
                            Bundle param = new Bundle();
                            param.putString("channel_alias", styleCardBean.getChannelCode());
                            param.putParcelableArrayList("contentList", tmpList);
                            dialog.setArguments(param);
                            dialog.show(((AppCompatActivity) context).getSupportFragmentManager());
                        }
                    } else if (SiteConfig.isSiteOption38() && "aq_fast_news".equals(styleCardBean.getChannelCode())) {
                        // The synthetic channel has source type newlive and no id, so openChannel
                        // sends it to the default news-list branch with the card's channel code as
                        // alias.
                        ChannelBean clickChannelBean = new ChannelBean();
                        clickChannelBean.setName(styleCardBean.getTitle());
                        clickChannelBean.setSourceType("newlive");
                        clickChannelBean.setAlias(styleCardBean.getChannelCode());
                        openChannel(context, clickChannelBean);
                    } else {
                        if (styleCardBean.getNewsType() == 2) {
                            ARouter.getInstance().build("/news/JiaXiuGuiYangHotDetailActivity").withParcelable("styleCardBean", styleCardBean).navigation();
                        } else {
                            ARouter.getInstance().build("/news/NewsFlashActivity").withParcelable("styleCardBean", styleCardBean).navigation();
                        }
                    }
                }
                break;
            }
            case 21:
                openServiceBean(context, curNewsItem.getServiceBean());
                break;
            case 22:
            case 23: {
                RadioTelevisionBean radioBean = curNewsItem.getRadioTelevisionBean();
                if (radioBean == null) {
                    return;
                }
                // Maps 22 to type 1 and 23 to type 2 on the item's own bean, so the change is
                // visible to the caller afterwards.
                radioBean.setType(contentType == 22 ? 1 : 2);
                if (SiteConfig.isSiteOption37() && contentType == 23) {
                    RTFLiveBean rtfLiveBean = new RTFLiveBean();
                    rtfLiveBean.setId(curNewsItem.getId());
                    rtfLiveBean.setShareUrl(radioBean.getShareUrl());
                    rtfLiveBean.setChannelName(radioBean.getChannelName());
                    rtfLiveBean.setType(radioBean.getType());
                    rtfLiveBean.setCoverImg(radioBean.getCoverImg());
                    rtfLiveBean.setUrl(radioBean.getUrl());
                    Bundle bundle = new Bundle();
                    bundle.putInt("RTFType", radioBean.getType());
                    bundle.putParcelable("RTFLiveBean", rtfLiveBean);
                    NavigationUtils.navigateWithBundle("/rft/RtfBroadcastDetailActivity", bundle);
                } else if (AppThemeInstance.getInstance().getRadioChannelStyle() == 1 && radioBean.getType() == 2) {
                    ChannelBean channelBean2 = new ChannelBean();
                    channelBean2.setId(curNewsItem.getId());
                    channelBean2.setRftType(4);
                    channelBean2.setChannelType(1);
                    channelBean2.setSourceType("rft");
                    channelBean2.setName(AppFeatureSwitch.getRadioDetailPageTitle());
                    NavigationUtils.openChannel(context, channelBean2);
                } else {
                    RTFLiveBean rtfLiveBean = new RTFLiveBean();
                    rtfLiveBean.setId(curNewsItem.getId());
                    rtfLiveBean.setShareUrl(radioBean.getShareUrl());
                    rtfLiveBean.setChannelName(radioBean.getChannelName());
                    rtfLiveBean.setType(radioBean.getType());
                    rtfLiveBean.setCoverImg(radioBean.getCoverImg());
                    rtfLiveBean.setUrl(radioBean.getUrl());
                    rtfLiveBean.setRecordSwitch(radioBean.getRecordSwitch());
                    Bundle bundle = new Bundle();
                    // Without a stream URL the without-live page opens with program fields; with a
                    // URL the live page opens with the radio bean's channel id.
                    if (TextUtils.isEmpty(radioBean.getUrl())) {
                        bundle.putString("channelId", curNewsItem.getId());
                        bundle.putString("programId", radioBean.getId());
                        bundle.putString("programCover", radioBean.getCoverImg());
                        bundle.putInt("RTFType", radioBean.getType());
                        bundle.putString("programName", radioBean.getChannelName());
                        bundle.putParcelable("rftBean", rtfLiveBean);
                        bundle.putString("roomId", radioBean.getRoomId());
                        bundle.putInt("chatRoomType", radioBean.getChatRoomType());
                        bundle.putInt("chatType", radioBean.getChatType());
                        NavigationUtils.navigateWithBundle("/rft/RftWithOutLiveActivity", bundle);
                    } else {
                        bundle.putInt("RTFType", radioBean.getType());
                        bundle.putString("roomId", radioBean.getRoomId());
                        bundle.putInt("chatRoomType", radioBean.getChatRoomType());
                        bundle.putInt("chatType", radioBean.getChatType());
                        bundle.putString("channelId", radioBean.getChannelId());
                        bundle.putString("channelName", channelName);
                        NavigationUtils.navigateWithBundle("/rft/RftLiveDetailActivity", bundle);
                    }
                }
                break;
            }
            case 24:
            case 25: {
                RTFLiveBean rtfLiveBean = new RTFLiveBean();
                // The program bean is used without a null check; 24 maps to type 1 and 25 to type
                // 2, as in the radio case above.
                TelevisionRadioProgramBean programBean = curNewsItem.getTvRadioProgramBean();
                programBean.setType(contentType == 24 ? 1 : 2);
                rtfLiveBean.setId(programBean.getChannelId());
                rtfLiveBean.setShareUrl(programBean.getShareUrl());
                rtfLiveBean.setChannelName(programBean.getProgramName());
                rtfLiveBean.setType(programBean.getType());
                rtfLiveBean.setCoverImg(programBean.getCover_s());
                rtfLiveBean.setUrl(programBean.getChannelLiveUrl());
                if (TextUtils.isEmpty(programBean.getChannelLiveUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("channelId", programBean.getChannelId());
                    bundle.putString("programId", programBean.getId());
                    bundle.putString("programCover", programBean.getCover_s());
                    bundle.putInt("RTFType", programBean.getType());
                    bundle.putString("programName", programBean.getProgramName());
                    bundle.putParcelable("rftBean", rtfLiveBean);
                    bundle.putString("roomId", programBean.getRoomId());
                    bundle.putInt("chatRoomType", programBean.getChatRoomType());
                    bundle.putInt("chatType", programBean.getChatType());
                    NavigationUtils.navigateWithBundle("/rft/RftWithOutLiveActivity", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("RTFType", programBean.getType());
                    bundle.putParcelable("RTFLiveBean", rtfLiveBean);
                    bundle.putString("roomId", programBean.getRoomId());
                    bundle.putInt("chatRoomType", programBean.getChatRoomType());
                    bundle.putInt("chatType", programBean.getChatType());
                    NavigationUtils.navigateWithBundle("/rft/RftLiveDetailActivity", bundle);
                }
                break;
            }
            case 26:
            case 27: {
                RadioTelevisionBean radioBean = curNewsItem.getRadioTelevisionBean();
                if (radioBean == null) {
                    return;
                }
                // 26 maps to type 1 and 27 to type 2. The vod id stands in for an empty id, and
                // the pending app message is removed before the vod page opens.
                radioBean.setType(contentType == 26 ? 1 : 2);
                CoreApplication.instance().removeMsg();
                VodProgramBean vodProgramBean = new VodProgramBean();
                vodProgramBean.setCoverImg(radioBean.getCoverImg());
                vodProgramBean.setPath(radioBean.getPath());
                vodProgramBean.setTitle(radioBean.getTitle());
                vodProgramBean.setSummary(radioBean.getSummary());
                vodProgramBean.setId(TextUtils.isEmpty(radioBean.getId()) ? radioBean.getVodId() : radioBean.getId());
                vodProgramBean.setShareUrl(radioBean.getShareUrl());
                vodProgramBean.setType(radioBean.getType());
                Bundle bundle = new Bundle();
                bundle.putString("channelId", radioBean.getChannelId());
                bundle.putString("programId", radioBean.getProgramId());
                bundle.putString("PID", radioBean.getId());
                bundle.putString("vodId", radioBean.getVodId());
                bundle.putString("programCover", radioBean.getCoverImg());
                bundle.putInt("RTFType", radioBean.getType());
                bundle.putString("programName", radioBean.getChannelName());
                bundle.putParcelable("RTFFrom", vodProgramBean);
                bundle.putString("roomId", radioBean.getRoomId());
                bundle.putInt("chatRoomType", radioBean.getChatRoomType());
                bundle.putInt("chatType", radioBean.getChatType());
                NavigationUtils.navigateWithBundle(SiteConfig.getVodDetailPath(radioBean.getType()), bundle);
                break;
            }
            case 28:
                // checkLoginOrToast returns true when it had to open login, so the auth info page
                // opens only for a user who already has a user id.
                if (!checkLoginOrToast()) {
                    ARouter.getInstance().build("/mc/activity/AuthInfoActivity").navigation();
                }
                break;
            case 41: {
                // detailType comes from the item URL's query: "3" opens a post and "2" a topic.
                // Any other or missing value opens nothing.
                String detailType = UrlRouter.Companion.parseQueryParams(curNewsItem.getUrl()).get("detailType");
                if (TextUtils.equals(detailType, "3")) {
                    Bundle param = new Bundle();
                    param.putString("KEY_POST_ID", curNewsItem.getId());
                    NavigationUtils.navigateWithBundle(SiteConfig.isSiteOption10() ? "/topics/ScPostDetailActivity" : "/topics/PostDetailActivity", param);
                } else if (TextUtils.equals(detailType, "2")) {
                    Bundle param = new Bundle();
                    param.putString("KEY_ID", curNewsItem.getId());
                    param.putInt("KEY_TYPE", 1);
                    NavigationUtils.navigateWithBundle(SiteConfig.isSiteOption10() ? "/topics/TopicDetailActivity" : "/topics/TopicSecondActivity", param);
                }
                break;
            }
            case 42: {
                Bundle bundle = new Bundle();
                bundle.putString("id", curNewsItem.getId());
                // Without a media id the question page opens with questionFrom 2; with one,
                // questionFrom 111 plus the media id.
                String mediaId2 = UserManager2.getInstance().getMediaId();
                if (TextUtils.isEmpty(mediaId2)) {
                    bundle.putInt("questionFrom", 2);
                    ARouter.getInstance().build("/subscribe/QuestionDetailActivity").with(bundle).navigation();
                } else {
                    bundle.putInt("questionFrom", 111);
                    bundle.putString("mediaId", mediaId2);
                    ARouter.getInstance().build("/subscribe/QuestionDetailActivity").with(bundle).navigation();
                }
                break;
            }
            case 43: {
                Bundle bundle = new Bundle();
                bundle.putString("id", curNewsItem.getId());
                String mediaId = UserManager2.getInstance().getMediaId();
                // The MESSAGE extra is added only when the user has a media id.
                if (TextUtils.isEmpty(mediaId)) {
                    ARouter.getInstance().build("/subscribe/PrivateLettersDetailActivity").with(bundle).navigation();
                } else {
                    bundle.putString("mediaId", mediaId);
                    bundle.putString("MESSAGE", "MESSAGE");
                    ARouter.getInstance().build("/subscribe/PrivateLettersDetailActivity").with(bundle).navigation();
                }
                break;
            }
            case 1000:
                // The item id itself is passed as the video URL for type 1000.
                ARouter.getInstance().build("/news/videoSingleDetail")
                        .withString("videoUrl", articleId)
                        .withBoolean("showSmall", true)
                        .navigation();
                break;
            case 1001: {
                Bundle bundlevideo = new Bundle();
                bundlevideo.putInt("RTFType", 1);
                // Types 1001 to 1003 replay what the app last played, taking the live or vod beans
                // held by CoreApplication instead of anything on the item.
                bundlevideo.putParcelable("RTFLiveBean", CoreApplication.instance().getRtfLiveBean());
                NavigationUtils.navigateWithBundle("/rft/RftLiveDetailActivity", bundlevideo);
                break;
            }
            case 1002: {
                RadioTelevisionBean vodTV = CoreApplication.instance().getRadioTelevisionBean();
                if (vodTV != null) {
                    VodProgramBean vodProgramBeantv = new VodProgramBean();
                    vodProgramBeantv.setCoverImg(vodTV.getCoverImg());
                    vodProgramBeantv.setPath(vodTV.getPath());
                    vodProgramBeantv.setTitle(vodTV.getTitle());
                    vodProgramBeantv.setSummary(vodTV.getSummary());
                    vodProgramBeantv.setId(TextUtils.isEmpty(vodTV.getId()) ? vodTV.getVodId() : vodTV.getId());
                    vodProgramBeantv.setShareUrl(vodTV.getShareUrl());
                    vodProgramBeantv.setType(vodTV.getType());
                    Bundle bundle = new Bundle();
                    bundle.putString("channelId", vodTV.getChannelId());
                    bundle.putString("programId", vodTV.getProgramId());
                    bundle.putString("programCover", vodTV.getCoverImg());
                    bundle.putInt("RTFType", vodTV.getType());
                    bundle.putString("programName", vodTV.getChannelName());
                    bundle.putParcelable("RTFFrom", CoreApplication.instance().getVodProgramBean());
                    bundle.putString("roomId", vodTV.getRoomId());
                    bundle.putInt("chatRoomType", vodTV.getChatRoomType());
                    bundle.putInt("chatType", vodTV.getChatType());
                    NavigationUtils.navigateWithBundle(SiteConfig.getVodDetailPath(vodTV.getType()), bundle);
                }
                break;
            }
            case 1003: {
                RTFLiveBean liveBean = CoreApplication.instance().getRtfLiveBean();
                Bundle bundle = new Bundle();
                bundle.putString("channelId", liveBean.getId());
                bundle.putString("programId", liveBean.getId());
                bundle.putString("programCover", liveBean.getCoverImg_s());
                bundle.putInt("RTFType", liveBean.getType());
                bundle.putString("programName", liveBean.getChannelName());
                bundle.putString("roomId", liveBean.getRoomId());
                bundle.putInt("chatRoomType", liveBean.getChatRoomType());
                bundle.putInt("chatType", liveBean.getChatType());
                bundle.putParcelable("rftBean", liveBean);
                NavigationUtils.navigateWithBundle("/rft/RftWithOutLiveActivity", bundle);
                break;
            }
            default:
                break;
        }
    }

    public static void stopPlayerForType(int contentType) {
        // These are the playback content types. Only they close the floating window; any other
        // type leaves it showing.
        if (contentType == 5 || contentType == 7 || contentType == 13 || contentType == 15 || contentType == 17
                || contentType == 22 || contentType == 23 || contentType == 26 || contentType == 27
                || contentType == 1002 || contentType == 1001 || contentType == 1003 || contentType == 1000) {
            FloatWindowManager.close();
        }
    }

    public static void openRftLive(Context context, RTFLiveBean rtfLiveBean) {
        // Example: a type 2 bean opens the broadcast page under site option 37, otherwise an rft
        // channel when the radio channel style is 1. Anything else opens the without-live page
        // with no URL, or the live page with one.
        if (SiteConfig.isSiteOption37() && rtfLiveBean.getType() == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("RTFType", rtfLiveBean.getType());
            bundle.putParcelable("RTFLiveBean", rtfLiveBean);
            NavigationUtils.navigateWithBundle("/rft/RtfBroadcastDetailActivity", bundle);
        } else if (AppThemeInstance.getInstance().getRadioChannelStyle() == 1 && rtfLiveBean.getType() == 2) {
            ChannelBean channelBean = new ChannelBean();
            channelBean.setId(rtfLiveBean.getId());
            channelBean.setRftType(4);
            channelBean.setChannelType(1);
            channelBean.setSourceType("rft");
            channelBean.setName(AppFeatureSwitch.getRadioDetailPageTitle());
            NavigationUtils.openChannel(context, channelBean);
        } else {
            Bundle bundle = new Bundle();
            if (TextUtils.isEmpty(rtfLiveBean.getUrl())) {
                bundle.putInt("RTFType", rtfLiveBean.getType());
                bundle.putString("channelId", rtfLiveBean.getId());
                bundle.putString("programId", rtfLiveBean.getId());
                bundle.putString("programCover", rtfLiveBean.getCoverImg());
                bundle.putString("programName", rtfLiveBean.getChannelName());
                bundle.putParcelable("rftBean", rtfLiveBean);
                NavigationUtils.navigateWithBundle("/rft/RftWithOutLiveActivity", bundle);
            } else {
                bundle.putInt("RTFType", rtfLiveBean.getType());
                bundle.putString("channelId", rtfLiveBean.getId());
                bundle.putString("channelName", rtfLiveBean.getChannelName());
                NavigationUtils.navigateWithBundle("/rft/RftLiveDetailActivity", bundle);
            }
        }
    }

    public static void openVideoList(List<NewsItemBean> list, int position, int pageNum, ChannelBean channel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel", channel);
        // The list is cached before navigation, and read history is recorded only after
        // navigating; position must be a valid index.
        NewsItemCache.INSTANCE.setPendingNews(list);
        bundle.putInt("position", position);
        bundle.putInt("pageNum", pageNum);
        NavigationUtils.navigateWithBundle("/news/VideoListDark", bundle);
        ReadHistory.getInstance().addRecord(list.get(position));
    }

    public static void openNewsListItem(View view, Context context, List<NewsItemBean> contentList, NewsItemBean newsItem, AudioBean audioBean, ChannelBean channel, boolean releasePlayers) {
        openNewsDetail(view, context, contentList, newsItem, audioBean, channel == null ? null : channel.getId(), channel == null ? null : channel.getName(), releasePlayers);
    }

    public static void openNewsFromViewWithChannel(View view, Context context, NewsItemBean newsItemBean, AudioBean audioBean, String channelId, String channelName) {
        openNewsDetail(view, context, null, newsItemBean, audioBean, channelId, channelName, true);
    }

    public static void playShortVideoAuto(ArrayList<NewsItemBean> list, int position, String channelId, String channelName, boolean showChannelHomeBtn) {
        // Defaults: page size 10, page number 1, short-video type 0.
        playShortVideoPaged(list, position, channelId, channelName, showChannelHomeBtn, 10, 1, 0);
    }

    /**
     * An item opened by its id alone (from Me › Collect, a comment, a push) carries none of what
     * the short-video page binds, its video, cover and title: its media content or news detail is
     * asked for first and set on it as its list's item carries it.
     */
    private static void playShortVideoWithDetail(Context context, ArrayList<NewsItemBean> list, String channelId, String channelName, int shortVideoType) {
        NewsItemBean item = list.get(0);
        // An item already carrying its media bean (subscribe items) or article bean (others) plays
        // at once without a request.
        if ((item.isSubscribe() ? item.getMediaBean() : item.getArticleBean()) != null) {
            playShortVideoByType(list, 0, channelId, channelName, false, shortVideoType);
            return;
        }
        // Both detail requests run synchronously inside fromCallable on the IO scheduler; playback
        // starts on the main thread.
        Observable.fromCallable(() -> {
            if (item.isSubscribe()) {
                MediaContentDetailParams params = new MediaContentDetailParams();
                params.setContentId(item.getId());
                params.setCId(item.getContentId());
                MediaBean media = (MediaBean) new RequestMediaContentDetailLogic(context, params).execute();
                item.setMediaBean(media);
                // Reads from the response without a null check; a failed request reaches the error
                // handler below.
                item.setMoVideoPath(media.getMoVideoPath());
                item.setPlayUrl(media.getPlayUrl());
            } else {
                NewsDetailParams params = new NewsDetailParams();
                params.setId(item.getId());
                params.setContentType(item.getContentType());
                ArticleDetailResult detail = ((NewsDetailResult) new RequestNewsDetailLogic(context, params).execute()).getArticleDetailResult();
                // Only id, titles, source name and cover are copied into a new article bean,
                // enough for the short-video page to bind.
                NewsArticleBean article = new NewsArticleBean();
                article.setId(detail.getId());
                article.setTitle(detail.getTitle());
                article.setLongTitle(detail.getLongTitle());
                article.setSourceName(detail.getSourceName());
                article.setCoverImg_s(detail.getMCoverImg_s());
                item.setArticleBean(article);
                item.setMoVideoPath(detail.getMoVideoPath());
                item.setPlayUrl(detail.getPlayUrl());
            }
            // The same list instance comes back, with its first item now filled in.
            return list;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(filled -> playShortVideoByType(filled, 0, channelId, channelName, false, shortVideoType), e -> {
                    e.printStackTrace();
                    // On any failure, including exceptions thrown inside the callable, the
                    // short-video page does not open and a load-failure toast is shown.
                    ToastUtils2.showToast("加载失败，请稍后重试");
                });
    }

    public static void playShortVideoByType(ArrayList<NewsItemBean> list, int position, String channelId, String channelName, boolean showChannelHomeBtn, int shortVideoType) {
        playShortVideoPaged(list, position, channelId, channelName, showChannelHomeBtn, 10, 1, shortVideoType);
    }

    public static void playShortVideoPaged(ArrayList<NewsItemBean> list, int position, String channelId, String channelName, boolean showChannelHomeBtn, int pageSize, int pageNum, int shortVideoType) {
        playShortVideoFull(list, position, channelId, channelName, showChannelHomeBtn, pageSize, pageNum, shortVideoType, null, null);
    }

    public static void playShortVideoFull(ArrayList<NewsItemBean> list, int position, String channelId, String channelName, boolean showChannelHomeBtn, int pageSize, int pageNum, int shortVideoType, String styleCardId, ChannelBean channelBean) {
        // The floating player is closed first so two players never run at once. position must
        // index list, since it is read for history.
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.close();
        }
        ReadHistory.getInstance().addRecord(list.get(position));

        NewsItemCache.INSTANCE.setPendingNews(list);
        ARouter.getInstance().build("/main/ShortVideoDetailActivity")
                .withInt("mPosition", position)
                .withInt("pageSize", pageSize)
                .withInt("page_num", pageNum)
                .withString("channelId", channelId)
                .withString("channelName", channelName)
                .withString("styleCardId", styleCardId)
                .withBoolean("showChannelHomeBtn", showChannelHomeBtn)
                .withParcelable("channel", channelBean)
                .withInt("shortVideoType", shortVideoType)
                .navigation();
    }

    public static void navigateToBindPhone() {
        Bundle bundle = new Bundle();
        // BIND_PHONE is false for this entry; other callers open the bind-phone route with no
        // bundle at all.
        bundle.putBoolean("BIND_PHONE", false);
        NavigationUtils.navigateWithBundle("/me/bindPhone", bundle);
    }

    public static void openLiveReport(LiveReportBean liveReportBean) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        // Report type 3 collects one, two or four images by imgType values "1", "5" and "6". Types
        // 4 to 6 open the single video player, and type 2 opens the photo page with one image and
        // the video path. Other types open nothing.
        switch (liveReportBean.getReportType()) {
            case 3:
                if ("1".endsWith(liveReportBean.getImgType())) {
                    list.add(liveReportBean.getReportImg1_s());
                } else if ("5".endsWith(liveReportBean.getImgType())) {
                    list.add(liveReportBean.getReportImg1_s());
                    list.add(liveReportBean.getReportImg2_s());
                } else if ("6".endsWith(liveReportBean.getImgType())) {
                    list.add(liveReportBean.getReportImg1_s());
                    list.add(liveReportBean.getReportImg2_s());
                    list.add(liveReportBean.getReportImg3_s());
                    list.add(liveReportBean.getReportImg4_s());
                }
                ARouter.getInstance().build("/news/photoDetail").withString("picString", NavigationUtils.joinWithComma(list)).navigation();
                break;
            case 4:
            case 5:
            case 6:
                ARouter.getInstance().build("/news/videoSingleDetail").withString("videoUrl", liveReportBean.getVideoPath()).withString("videoImg", liveReportBean.getVideoCover_s()).navigation();
                break;
            case 2:
                list.add(liveReportBean.getReportImg1_s());
                ARouter.getInstance().build("/news/photoDetail").withString("videoUrl", liveReportBean.getVideoPath()).withString("picString", NavigationUtils.joinWithComma(list)).navigation();
                break;
        }
    }

    public static void openUserCenter(Context context) {
        // User center style 2 opens a fixed code through openUrl, where UrlRouter may resolve it
        // before any web page would open.
        if (AppFeatureSwitch.getUserCenterStyle() == 2) {
            openUrl(context, "MediaConvergenceXinhua-qmtUserCenter");
        } else {
            ARouter.getInstance().build("/me/meActivity").navigation();
        }
    }

    public static void openLiveNews(Context context, LiveNewBean liveNewBean) {
        if (liveNewBean == null) return;
        // Page info gets content type 53 for live news. Navigation runs before the click
        // statistic, and that order is the same in openLiveNewsDetail.
        PageInfoBean fromType = new PageInfoBean();
        fromType.setId(liveNewBean.getId());
        fromType.setTitle(liveNewBean.getTitle());
        fromType.setUrl(liveNewBean.getShareUrl());
        fromType.setPublishTime(liveNewBean.getPublishTime());
        fromType.setChannelId(liveNewBean.getChannelId());
        fromType.setChannelName(liveNewBean.getChannelName());
        fromType.setContentType(53);
        openUrlWithPage(context, liveNewBean.getShareUrl(), fromType);
        AppStatisticUtils.getInstance().clickListNews(StatisticParamsUtils.fromLiveNews(liveNewBean));
    }

    public static void openLiveNewsDetail(Context context, LiveNewBean liveNewBean) {
        if (liveNewBean == null) return;
        PageInfoBean fromType = new PageInfoBean();
        fromType.setId(liveNewBean.getId());
        fromType.setTitle(liveNewBean.getTitle());
        fromType.setUrl(liveNewBean.getShareUrl());
        fromType.setPublishTime(liveNewBean.getPublishTime());
        fromType.setChannelId(liveNewBean.getChannelId());
        fromType.setChannelName(liveNewBean.getChannelName());
        fromType.setContentType(53);
        openUrlWithPage(context, liveNewBean.getShareUrl(), fromType);
        AppStatisticUtils.getInstance().clickListNews(StatisticParamsUtils.fromLiveNews(liveNewBean));
    }

    public static void openMiniProgramGated(Context context, MiniProgramBean miniProgramBean) {
        // accessRestrict 2 needs a user id, 3 also a bound phone, and 4 additionally real-name
        // verification. Any other value launches directly.
        int accessRestrict = miniProgramBean.getAccessRestrict();
        if (2 == accessRestrict) {
            if (!UserManager2.getInstance().hasUserId()) {
                openLogin(context);
                return;
            }
            launchMiniProgram(context, miniProgramBean);
        } else if (3 == accessRestrict) {
            if (!UserManager2.getInstance().hasUserId()) {
                openLogin(context);
                return;
            } else if (!UserManager2.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/me/bindPhone").navigation();
                return;
            }
            launchMiniProgram(context, miniProgramBean);
        } else if (4 == accessRestrict) {
            if (!UserManager2.getInstance().hasUserId()) {
                openLogin(context);
                return;
            } else if (!UserManager2.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/me/bindPhone").navigation();
                return;
            }
            // Verification is checked asynchronously; when it fails, the real-name flow opens
            // instead of the mini program and nothing relaunches it afterwards.
            UserManager2.getInstance().checkVerified(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean verified) {
                    if (verified) {
                        launchMiniProgram(context, miniProgramBean);
                    } else {
                        startRealNameVerify(context);
                    }
                    return null;
                }
            });
        } else {
            launchMiniProgram(context, miniProgramBean);
        }
    }

    public static void launchMiniProgram(final Context context, final MiniProgramBean miniProgramBean) {

        // The recent-use row is inserted on the calling thread, before any navigation.
        XaRecentlyUsedServiceDao dao = AppDataBase.getInstance(context).xaRecentlyUsedServiceDao();
        XaRecentlyUsedServiceData serviceData = new XaRecentlyUsedServiceData(miniProgramBean.getId());
        serviceData.setMiniProgramBean(miniProgramBean);
        dao.insert(serviceData);

        NewsItemBean newsItemBean = new NewsItemBean();
        newsItemBean.setId(miniProgramBean.getId());
        newsItemBean.setContentType(55);
        newsItemBean.setMiniProgramBean(miniProgramBean);
        // The read-history entry uses content type 55, matching how openNewsDetail routes such
        // items back here.
        ReadHistory.getInstance().addRecord(newsItemBean);
        PageInfoBean fromType = new PageInfoBean();
        fromType.setId(miniProgramBean.getId());
        fromType.setPublishTime(DateUtils2.now());
        fromType.setTitle(miniProgramBean.getName());
        fromType.setUrl(miniProgramBean.getLinkUrl());
        fromType.setContentType(55);
        PageInfoUtils.reportMarked(fromType);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", miniProgramBean.getId());
        AppStatisticUtils.getInstance().openMiniProgram(map);
        // Access modes: 1 opens an in-app mini program (web type 19) from the app code, 2 leaves
        // for an external mini program, 3 opens the link URL, 4 routes by platform type, and 51
        // hands the link to the EldeRo service. Any other mode only records.
        switch (miniProgramBean.getAccessMode()) {
            case 1:
                openWebPage(context, 19, miniProgramBean.getAppCode(), fromType, true);
                break;
            case 2:
                if (AppFeatureSwitch.isOpenOtherAppShowSkipAlert()) {
                    // The dialog builder needs an Activity, so mode 2 with the skip alert on
                    // requires an activity context.
                    ShareDialog.DialogBuilder dialogBuilder = new ShareDialog.DialogBuilder((Activity) context);
                    dialogBuilder.setCancelText(context.getString(R.string.cancel)).setCancelTextSize(16).setCancelTextColor(R.color.black_40)
                            .setConfirmText("允许").setConfirmTextSize(16).setConfirmTextColor(R.color.color_theme_blue)
                            .setMessage(String.format("即将离开%s，打开\"%s\"", context.getString(R.string.app_name),
                                    "微信")).setMessageTextSize(16)
                            .setMessagePadding(SizeUtils.dp2px(10.0F), SizeUtils.dp2px(25.0F), SizeUtils.dp2px(10.0F), SizeUtils.dp2px(25.0F));
                    dialogBuilder.setCallback(new ShareDialog.ActionCallback() {
                        @Override
                        public void onConfirm() {
                            // Tracking and the external open happen only on confirm; cancelling
                            // leaves the app with nothing opened.
                            ConfigStore.getInstance().trackExternalOpen(miniProgramBean.getName(), true);
                            MiniProgramUtils.open(AppContextProvider.getContext(), miniProgramBean.getOriginalId(), miniProgramBean.getOriginalUrl());
                        }

                        @Override
                        public void onInput(String s) {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialogBuilder.build().show();
                } else {
                    ConfigStore.getInstance().trackExternalOpen(miniProgramBean.getName(), true);
                    MiniProgramUtils.open(AppContextProvider.getContext(), miniProgramBean.getOriginalId(), miniProgramBean.getOriginalUrl());

                }
                break;
            case 3:
                openWebPage(context, 4, miniProgramBean.getLinkUrl(), fromType, true);
                break;
            case 4: {
                switch (miniProgramBean.getPlatformType()) {
                    case 1: {
                        // The channel has source type channel_bbs and no alias, so openChannel
                        // takes its default branch and opens the news list.
                        ChannelBean clickChannelBean = new ChannelBean();
                        clickChannelBean.setSourceType("channel_bbs");
                        openChannel(context, clickChannelBean);
                        break;
                    }
                    case 2: {
                        UniAppManager.INSTANCE.openUniAppDefault(context, "__UNI__0164575");
                        break;
                    }
                    case 3: {
                        UniAppManager.INSTANCE.openUniAppDefault(context, "__UNI__1AB2D1F");
                        break;
                    }
                }
            }
            break;
            case 51: {
                // The EldeRo service may be absent. In that case nothing opens.
                EldeRoService eldeRoService = ARouter.getInstance().navigation(EldeRoService.class);
                if (eldeRoService != null) {
                    eldeRoService.openUrl(context, miniProgramBean.getLinkUrl());
                }

            }
            break;
        }
    }

    public static void openUrlWithPage(Context context, String url, PageInfoBean pageInfoBean) {
        // Web type 4 with the HTML title fetched and UrlRouter given the first chance to handle
        // the URL.
        openWebPageFull(context, 4, url, pageInfoBean, true, true);
    }

    public static void openService(Context context, ServiceBean serviceBean) {
        PageInfoBean fromType = new PageInfoBean();
        fromType.setId(serviceBean.getId());
        // The publish time is set twice; the service create time set a few lines below is the
        // value kept.
        fromType.setPublishTime(DateUtils2.now());
        fromType.setTitle(serviceBean.getServicename());
        fromType.setUrl(serviceBean.getUrl());
        fromType.setPublishTime(serviceBean.getCreatetime());
        fromType.setContentType(21);
        PageInfoUtils.reportMarked(fromType);
        // Tracking runs before the type checks, so it is recorded even when the type opens
        // nothing.
        ConfigStore.getInstance().trackEntry(serviceBean.getName(), false);

        // Type 1 opens the service URL as web type 4 with the HTML title off; type 2 only reacts
        // to the native code "more". Types outside 1 to 4 open nothing.
        if (1 == serviceBean.getType()) {
            openWebPage(context, 4, serviceBean.getUrl(), fromType, false);
            return;
        }
        if (2 == serviceBean.getType()) {
            if (TextUtils.equals("more", serviceBean.getNativeCode())) {
                NavigationUtils.openServeTab(context);
            }
            return;
        }
        if (3 == serviceBean.getType()) {
            if (TextUtils.equals("showlive", serviceBean.getBuiltinCode())) {
                // showlive 不做跳转
            } else if (TextUtils.equals("lighthouse", serviceBean.getBuiltinCode())) {
                ARouter.getInstance().build("/me/activity/LightHouseActivity").withString("dateType", "lighthouse").withString("service_name", serviceBean.getServicename()).navigation();
            } else if (TextUtils.equals("politic", serviceBean.getBuiltinCode())) {
                ARouter.getInstance().build("/politics/NewPoliticActivity").withString("service_name", serviceBean.getServicename()).navigation();
            } else if (TextUtils.equals("community", serviceBean.getBuiltinCode())) {
                ARouter.getInstance().build("/me/activity/LightHouseActivity").withString("dateType", "community").withString("service_name", serviceBean.getServicename()).navigation();
            } else if (TextUtils.equals("platform_intern_bbs", serviceBean.getBuiltinCode()) || TextUtils.equals("channel_bbs", serviceBean.getBuiltinCode()) || TextUtils.equals("bbs", serviceBean.getBuiltinCode())) {
                ARouter.getInstance().build("/me/activity/LightHouseActivity").withString("dateType", "platform_intern_bbs").withString("service_name", serviceBean.getServicename()).navigation();
            } else if (TextUtils.equals("paipai", serviceBean.getBuiltinCode())) {
                ARouter.getInstance().build("/me/activity/LightHouseActivity").withString("dateType", "pai").withString("service_name", serviceBean.getServicename()).navigation();
            } else if (TextUtils.equals("livehood", serviceBean.getBuiltinCode())) {
                UniAppManager.INSTANCE.openUniAppDefault(context, "__UNI__0164575");
            } else if (TextUtils.equals("wish", serviceBean.getBuiltinCode())) {
                UniAppManager.INSTANCE.openUniAppDefault(context, "__UNI__1AB2D1F");
            }
            return;
        }
        if (4 == serviceBean.getType()) {
            // Same confirmation flow as launchMiniProgram mode 2, but with the service's mini
            // program id and home page.
            if (AppFeatureSwitch.isOpenOtherAppShowSkipAlert()) {
                ShareDialog.DialogBuilder dialogBuilder = new ShareDialog.DialogBuilder((Activity) context);
                dialogBuilder.setCancelText(context.getString(R.string.cancel)).setCancelTextSize(16).setCancelTextColor(R.color.black_40)
                        .setConfirmText("允许").setConfirmTextSize(16).setConfirmTextColor(R.color.color_theme_blue)
                        .setMessage(String.format("即将离开%s，打开\"%s\"", context.getString(R.string.app_name),
                                "微信")).setMessageTextSize(16)
                        .setMessagePadding(SizeUtils.dp2px(10.0F), SizeUtils.dp2px(25.0F), SizeUtils.dp2px(10.0F), SizeUtils.dp2px(25.0F));
                dialogBuilder.setCallback(new ShareDialog.ActionCallback() {
                    @Override
                    public void onConfirm() {
                        ConfigStore.getInstance().trackExternalOpen(serviceBean.getName(), true);
                        MiniProgramUtils.open(AppContextProvider.getContext(), serviceBean.getMiniProgramId(), serviceBean.getMiniProgramHomePage());
                    }

                    @Override
                    public void onInput(String s) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialogBuilder.build().show();
            } else {

                ConfigStore.getInstance().trackExternalOpen(serviceBean.getName(), true);
                MiniProgramUtils.open(AppContextProvider.getContext(), serviceBean.getMiniProgramId(), serviceBean.getMiniProgramHomePage());

            }
        }
    }

    /** Opens a page of the app's mini program, given as its code and path ("code#path"). */
    public static void openMiniProgram(Context context, String appCodeAndPath) {
        openWebPageByType(context, 19, appCodeAndPath);
    }

    public static void openWebPageByType(Context context, int type, String url) {
        openWebPageFull(context, type, url, null, true, true);
    }

    public static void openWebPage(Context context, int type, String url, PageInfoBean fromType, boolean open_title) {
        openWebPageFull(context, type, url, fromType, open_title, true);
    }

    public static void openWebPageFull(Context context, int type, String url, PageInfoBean fromType, boolean open_title, boolean checkRouter) {
        // An empty URL opens nothing. With checkRouter set, UrlRouter may consume the URL, and
        // then no web page opens.
        if (TextUtils.isEmpty(url)) return;
        if (checkRouter && UrlRouter.Companion.handleUrl(context, url, fromType)) {
            return;
        }
        // Site option 43 turns off HTML-title fetching for every web page.
        if (SiteConfig.isSiteOption43()) {
            open_title = false;
        }
        // The web bean's title comes from the page info, or "" when there is none.
        WebBean webBean = new WebBean(type, fromType == null ? "" : fromType.getTitle(), url);

        Postcard postcard = ARouter.getInstance().build("/main/url").withParcelable("web_bean", webBean)
                .withBoolean("getHtmlTitle", open_title)
                .withParcelable("page_info", fromType);
        // The closeOldPage=1 marker is matched anywhere in the URL text; when present, navigation
        // gets a FinishCallback built with this context.
        if (url.contains("closeOldPage=1")) {
            postcard.navigation(context, new FinishCallback(context));
        } else {
            postcard.navigation();
        }
    }

    public static void openWebUrlWithCallback(Context context, String urlStr, NavCallback callback) {
        // O2ONavigator gets the first chance at the URL; otherwise it opens as web type 4 with the
        // HTML title on, and the callback is passed to ARouter.
        if (!O2ONavigator.handleUrlWithCallback(context, urlStr, callback)) {
            ARouter.getInstance().build("/main/url").withParcelable("web_bean", new WebBean(4, "", urlStr))
                    .withBoolean("getHtmlTitle", true).navigation(context, callback);
        }
    }

    public static void openClientUrl(Context context, String linkurl) {
        // A client URL without a user id goes through the login-URL path instead of openUrl; every
        // other case opens normally.
        if (ClientUtils.isClientUrl(linkurl)) {
            if (!UserManager2.getInstance().hasUserId()) {
                openLoginUrl(context, linkurl);
                return;
            }
        }
        openUrl(context, linkurl);
    }

    public static void openUrl(Context context, String urlStr) {
        openUrlWithPage(context, urlStr, null);
    }

    public static void skipLoginWithCallbacks(Context context, Function0<Unit> onLoginSuccess,
                                              Function0<Unit> onFinish, Function0<Unit> onFail) {
        skipLoginWithCallbacksAndBundle(context, onLoginSuccess, onFinish, onFail, null);
    }

    public static void skipLoginWithCallback(Context context, Function0<Unit> onLoginSuccess) {
        // The finish and fail callbacks are lambdas that do nothing and return null.
        skipLoginWithCallbacks(context, onLoginSuccess, () -> null, () -> null);
    }

    /**
     * Returns Unit as null so it can be used directly from Kotlin function lambdas.
     */
    public static Unit finishActivity(Activity activity) {
        if (activity != null) activity.finish();
        return null;
    }

    /**
     * Needs a user id and a bound phone. A user id without a bound phone opens phone binding, and
     * no user id opens login; an empty path does nothing.
     */
    public static void openRestrictedPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (UserManager2.getInstance().hasUserId()) {
                if (UserManager2.getInstance().isLoggedIn()) {
                    navigateTo(path);
                } else {
                    NavigationUtils.navigateToBindPhone();
                }
            } else {
                NavigationUtils.openLogin(AppContextProvider.getContext());
            }
        }
    }

    public static void openLoginUrl(Context context, String urlStr) {
        openWebUrlWithCallback(context, urlStr, null);
    }

    /**
     * Returns true only for a user with a user id and a bound phone. Otherwise it starts the
     * missing step and returns false, so callers should stop on false.
     */
    public static boolean checkLoginStatus() {
        if (UserManager2.getInstance().hasUserId()) {
            if (UserManager2.getInstance().isLoggedIn()) {
                return true;
            }
            navigateToBindPhone();
            return false;
        } else {
            NavigationUtils.openLogin(AppContextProvider.getContext());
            return false;
        }
    }

    /**
     * Returns true when the user has no user id and login was opened, and false when a user id
     * exists.
     */
    public static boolean checkLoginOrToast() {
        if (!UserManager2.getInstance().hasUserId()) {
            NavigationUtils.openLogin(AppContextProvider.getContext());
            return true;
        }
        return false;
    }

    public static void oneLoginAli(Activity activity) {
        // On success the activity is finished; the other two callbacks return null and do nothing.
        ARouter.getInstance().navigation(OneLoginAliService.class).loginWithAli(activity, () -> NavigationUtils.finishActivity(activity), () -> NavigationUtils.nullFunctionOne(), () -> NavigationUtils.nullFunctionTwo());
    }

    public static Unit nullFunctionOne() {
        return null;
    }

    public static Unit nullFunctionTwo() {
        return null;
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // From Android O the app's notification settings open; earlier versions get the app
        // details screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no activity handles that intent, the general settings screen opens instead; this
            // second start is not guarded.
            intent.setData(null);
            intent.setAction(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }

    public static void openLogin(Context context) {
        openLoginWithBundle(context, null);
    }

    public static void openLoginWithBundle(Context context, Bundle bundle) {
        skipOneLogin(context, bundle, null);
    }

    public static void openServiceBean(Context context, ServiceBean serviceBean) {
        // Recent-use recording happens only under site option 56, and before the login gate, so a
        // service is recorded even when login interrupts it.
        if (SiteConfig.isSiteOption56()) {
            AppDataBase.getInstance(context).recentlyUsedServiceDao().insert(new RecentlyUsedServiceData(serviceBean.getId(), serviceBean));
        }
        AppStatisticUtils.getInstance().thirdService(StatisticParamsUtils.fromService(serviceBean));
        // loginState 1 needs a user id, and 2 also a bound phone. Any other value opens without
        // checks.
        if (1 == serviceBean.getLoginState()) {
            if (!UserManager2.getInstance().hasUserId()) {
                openLogin(context);
                return;
            }
            openService(context, serviceBean);
        } else if (2 == serviceBean.getLoginState()) {
            if (!UserManager2.getInstance().hasUserId()) {
                openLogin(context);
                return;
            } else if (!UserManager2.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/me/bindPhone").navigation();
                return;
            }
            openService(context, serviceBean);
        } else {
            openService(context, serviceBean);
        }
    }

    public static Postcard loginByPhonePostcard() {
        return loginByPhoneWithBundle(null);
    }

    public static Postcard loginByPhoneWithBundle(Bundle bundle) {
        // Resolved through completePostcard, so callers get the route meta without navigating; an
        // unknown route throws instead of being logged.
        return completePostcard("/me/loginByPhone", bundle);
    }

    public static void openInviteFriends(Context context) {
        if (UserManager2.getInstance().hasUserId()) {
            // Opens as web type 18 with a fixed title and the HTML title off; without a user id,
            // login opens instead.
            Postcard postcard = ARouter.getInstance().build("/main/url")
                    .withParcelable("web_bean", new WebBean(18, "邀请好友", "https://integral.example/h5/h5-integral/#/pages/inviteCode/my"))
                    .withBoolean("getHtmlTitle", false);
            postcard.navigation();
        } else {
            NavigationUtils.openLogin(context);
        }
    }

    public static void skipOneLogin(Context context, Bundle bundle, Activity activity) {
        // In basic-function mode no login opens; otherwise the OneLoginService finishes the
        // optional activity through finishActivityNullable.
        if (AppFeatureSwitch.isFirstBasicFunction(context)) {
            return;
        }
        ARouter.getInstance().navigation(OneLoginService.class).skipLogin(context, () -> finishActivityNullable(activity));
    }

    public static Unit finishActivityNullable(Activity activity) {
        if (activity != null) activity.finish();
        return null;
    }

    public static void skipLoginWithCallbacksAndBundle(Context context, Function0<Unit> onLoginSuccess,
                                                       Function0<Unit> onFinish, Function0<Unit> onFail,
                                                       Bundle bundle) {
        // In basic-function mode the login flow is skipped entirely, so none of the callbacks ever
        // runs.
        if (AppFeatureSwitch.isFirstBasicFunction(context)) {
            return;
        }
        ARouter.getInstance().navigation(OneLoginService.class).skipLogin(context, onLoginSuccess, onFinish, onFail);
    }

    public static void startRealNameVerify(Context context) {
        startRealNameVerification(context, null);
    }

    public static void openAppContent(Context context, OpenAppBean openAppBean) {
        if (openAppBean == null) {
            return;
        }
        if (TextUtils.isEmpty(openAppBean.getContentType())) {
            return;
        }
        // A non-empty new content type overrides the original, and its vod id is copied into pid
        // for the vod branch below.
        int contentType = Integer.parseInt(openAppBean.getContentType());
        if (!TextUtils.isEmpty(openAppBean.getNewContentType())) {
            contentType = Integer.parseInt(openAppBean.getNewContentType());
            String newId = openAppBean.getVodId();
            openAppBean.setPid(newId);
        }
        // Dispatch: 1 to 18 are news items, 22 and 23 radio, 26 and 101 vod, 27 radio vod, 41
        // community pages, 46 media, 106 and 107 paper, and 70 training under two site options.
        // Other values open nothing.
        if (contentType > 0 && contentType <= 18) {
            //新闻
            NewsItemBean newsItemBean = new NewsItemBean(openAppBean.getId(), contentType);
            //设置暖新闻标签
            if (openAppBean.isNrr()) {
                newsItemBean.setTally("暖新闻");
            }
            if (!TextUtils.isEmpty(openAppBean.getmListPattern())) {
                newsItemBean.setListpattern(Integer.parseInt(openAppBean.getmListPattern()));
            }
            AudioBean audioBean = new AudioBean();
            audioBean.setFromType(1);
            openNewsItem(context, newsItemBean, audioBean);
        } else if (contentType == 22 || contentType == 23) {
            //广播
            RTFLiveBean rtfLiveBean = new RTFLiveBean();
            rtfLiveBean.setId(openAppBean.getId());
            // Example: 22 % 21 gives type 1 and 23 % 21 gives type 2.
            rtfLiveBean.setType(contentType % 21);//现在传的是22，23
            rtfLiveBean.setUrl(openAppBean.getUrl());
            // Unlike the openNewsDetail radio branch, the channel built here has no name, and site
            // option 37 is not checked.
            if (rtfLiveBean.getType() == 2 && AppThemeInstance.getInstance().getRadioChannelStyle() == 1) {
                ChannelBean channelBean = new ChannelBean();
                channelBean.setId(openAppBean.getId());
                channelBean.setRftType(4);
                channelBean.setChannelType(1);
                channelBean.setSourceType("rft");
                NavigationUtils.openChannel(context, channelBean);
            } else if (TextUtils.isEmpty(openAppBean.getUrl())) {
                Bundle bundle = new Bundle();
                bundle.putString("channelId", openAppBean.getId());
                bundle.putString("programId", openAppBean.getProgramId());
                bundle.putInt("RTFType", rtfLiveBean.getType());
                bundle.putParcelable("rftBean", rtfLiveBean);
                bundle.putString("roomId", openAppBean.getRoomId());
                bundle.putInt("chatRoomType", openAppBean.getChatRoomType());
                bundle.putInt("chatType", openAppBean.getChatType());
                NavigationUtils.navigateWithBundle("/rft/RftWithOutLiveActivity", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("RTFType", rtfLiveBean.getType());
                bundle.putString("channelId", openAppBean.getId());
                bundle.putString("roomId", openAppBean.getRoomId());
                bundle.putInt("chatRoomType", openAppBean.getChatRoomType());
                bundle.putInt("chatType", openAppBean.getChatType());
                NavigationUtils.navigateWithBundle("/rft/RftLiveDetailActivity", bundle);
            }
        } else if (contentType == 26 || contentType == 101) {
            //点播
            Bundle bundle = new Bundle();
            bundle.putString("channelId", openAppBean.getId());
            bundle.putString("programId", openAppBean.getProgramId());
            bundle.putString("PID", openAppBean.getPid());
            bundle.putString("snippetId", openAppBean.getDetailId());
            // type is 1 for 101 and 0 for 26, while RTFType is always 1 and the vod route is
            // picked for type 1.
            bundle.putInt("type", contentType == 101 ? 1 : 0);
            bundle.putInt("RTFType", 1);
            NavigationUtils.navigateWithBundle(SiteConfig.getVodDetailPath(1), bundle);
        } else if (contentType == 27) {
            ProgramBean programBean = new ProgramBean();
            programBean.setId(openAppBean.getProgramId());
            programBean.setChannelId(openAppBean.getId());
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_DATA", programBean);
            bundle.putString("vodId", openAppBean.getVodId());
            NavigationUtils.navigateWithBundle("/rft/RftRadioVodDetailActivity", bundle);
        } else if (contentType == 41) {
            switch (openAppBean.getDetailType()) {
                case 1:
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_USER_ID", openAppBean.getTargetUserId());
                    NavigationUtils.navigateWithBundle("/topics/UserPageActivity", bundle);
                    break;
                case 2:
                    Bundle param = new Bundle();
                    param.putString("KEY_ID", openAppBean.getTopicId());
                    NavigationUtils.navigateWithBundle(SiteConfig.isSiteOption10() ? "/topics/TopicDetailActivity" : "/topics/TopicSecondActivity", param);
                    break;
                case 3:
                    Bundle postBundle = new Bundle();
                    postBundle.putString("KEY_POST_ID", openAppBean.getPosterId());
                    NavigationUtils.navigateWithBundle(SiteConfig.isSiteOption10() ? "/topics/ScPostDetailActivity" : "/topics/PostDetailActivity", postBundle);
                    break;
                case 4:
                    try {
                        // The mini path arrives URL-encoded and is decoded as UTF-8, e.g.
                        // "pages%2Findex" becomes "pages/index".
                        UniAppManager.INSTANCE.openUniAppPage(context, openAppBean.getMiniId(), URLDecoder.decode(openAppBean.getMiniPath(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else if (contentType == 46) {
            openMediaDetail(openAppBean.getMediaId());
        } else if (contentType == 106 || contentType == 107) {
            //查看报纸
            LastPeriodBean bean = new LastPeriodBean();
            bean.setId(openAppBean.getId());
            bean.setUrl(openAppBean.getUrl());
            ARouter.getInstance().build("/main/epaperActivity").withParcelable("lastPeriod", bean).navigation();
        } else if (contentType == 70 && SiteConfig.isSiteOption64() && SiteConfig.isSiteOption73()) {
            //云培训
            String liveId = openAppBean.getId();
            ARouter.getInstance().build("/live_train/activity/LiveTrainCenterActivity")
                    .withBoolean("KEY_IS_H5_OPEN_LIVE_DETAIL", true)
                    .withString("KEY_LIVE_ID", liveId)
                    .withString("keyword", openAppBean.getSignToken())
                    .navigation();
        }
    }

    public static void openIntegralEntry(Context context) {
        openIntegralUrl(context, "MediaConvergenceXinhua-YWJF");
    }

    /**
     * Under site option 51 the native verify page opens and the callback is never invoked.
     * Otherwise the real-name web page (type 20) starts for a result, and the callback receives
     * the returned intent, which may be null.
     */
    public static void startRealNameVerification(Context context, Function1<Intent, Unit> callback) {
        if (SiteConfig.isSiteOption51()) {
            navigateTo("/xuancheng/VerifyActivity");
        } else {
            String webUrl = AppFeatureSwitch.getRealNameAuthUrl();
            Bundle bundle = new Bundle();
            bundle.putParcelable("web_bean", new WebBean(20, "实名认证", webUrl));
            bundle.putBoolean("getHtmlTitle", true);
            RouteMeta routeMeta = completePostcard("/main/url", null);
            Intent intent = new Intent(context, routeMeta.getDestination());
            intent.putExtras(bundle);
            // The context is cast to FragmentActivity so RequestCodeGenerator can deliver the
            // result.
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            RequestCodeGenerator.INSTANCE.startActivityForResult(fragmentActivity, intent, null, new Function2<Integer, Intent, Unit>() {
                @Override
                public Unit invoke(Integer integer, Intent intent) {
                    if (callback != null) {
                        callback.invoke(intent);
                    }
                    return null;
                }
            });
        }
    }

    public static String getLeaderDetailPath() {
        if (SiteConfig.isSiteOption38()) {
            return "/main/AQLeaderDetailActivity";
        }
        return "/main/LeaderDetailActivity";
    }

    public static void openIntegralUrl(Context context, String url) {
        if (UserManager2.getInstance().hasUserId()) {
            AppStatisticUtils.getInstance().pageIntegral();
            // Under any of these five site options the native integral page opens. Otherwise site
            // option 25 opens the signed integral URL with its top view hidden, and every other
            // case opens the given URL, which needs a bound phone first.
            if (SiteConfig.isSiteOption65() || SiteConfig.isSiteOption73() || SiteConfig.isSiteOption64() || SiteConfig.isSiteOption61() || SiteConfig.isSiteOption38()) {
                NavigationUtils.navigateTo("/me/activity/IntegralDetailActivity");
            } else {
                if (SiteConfig.isSiteOption25()) {
                    PageInfoBean fromType = new PageInfoBean("我的积分");
                    openUrlWithPage(context, ApiSignHelper.INSTANCE.getIntegralUrl() + "?hideTopView=1", fromType);
                } else {
                    if (UserManager2.getInstance().isLoggedIn()) {
                        PageInfoBean fromType = new PageInfoBean("我的积分");
                        openUrlWithPage(context, url, fromType);
                    } else {
                        // 需要绑定手机号，绑定成功后重新打开
                        RouteMeta routeMeta = completePostcard("/me/bindPhone", null);
                        BaseActivityKt baseActivityKt = (BaseActivityKt) context;
                        Intent intent = new Intent(baseActivityKt, routeMeta.getDestination());
                        RequestCodeGenerator.INSTANCE.startActivityForResult(baseActivityKt, intent, null, new Function2<Integer, Intent, Unit>() {
                            @Override
                            public Unit invoke(Integer integer, Intent intent) {
                                if (UserManager2.getInstance().isLoggedIn()) {
                                    openIntegralUrl(context, url);
                                }
                                return null;
                            }
                        });
                    }
                }
            }
        } else {
            // After login the method reruns from the top, so the bound-phone check can follow.
            skipLoginWithCallback(context, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    openIntegralUrl(context, url);
                    return null;
                }
            });
        }
    }

    public static Postcard getPostcard(String path) {
        return completePostcard(path, null);
    }

    /**
     * Unlike buildPostcard, there is no green channel and no exception handling, so an unknown
     * path throws from LogisticsCenter.completion.
     */
    public static Postcard completePostcard(String path, Bundle bundle) {
        Postcard postcard = ARouter.getInstance().build(path).with(bundle);
        LogisticsCenter.completion(postcard);
        return postcard;
    }

    /**
     * Returns the routed class without navigating; a null path, or a postcard that could not be
     * built, gives null.
     */
    public static Class<?> getDestinationClass(String path) {
        if (path == null) {
            return null;
        }
        RouteMeta routeMeta = getRoutePostcard(path);
        if (routeMeta != null) {
            return routeMeta.getDestination();
        }
        return null;
    }

    public static Postcard getRoutePostcard(String path) {
        return buildPostcard(path, null);
    }

    public static String getMediaDetailPath() {
        if (SiteConfig.isSiteOption38()) {
            return "/subscribe/AQMediaDetailActivity";
        }
        return "/subscribe/MediaDetailActivity";
    }

    public static void openIdCardVerify(Activity activity, LoginResult loginBean) {
        // The caller is set to RESULT_OK and finished only once the verify page has opened, so the
        // result is reported before verification happens.
        ARouter.getInstance().build("/me/activity/IdCardLastFourVerifyActivity")
                .withString("user_id", loginBean.getId())
                .withString("us", loginBean.getUs())
                .navigation(activity, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        activity.setResult(Activity.RESULT_OK, new Intent());
                        activity.finish();
                    }
                });
    }

    public static String joinWithComma(List<String> list) {
        StringBuilder data = new StringBuilder();
        // Example: ["a", "b"] builds "a,b," and the last comma is cut to give "a,b". An empty list
        // yields "" without any cut.
        for (String contentId : list) {
            data.append(contentId).append(",");
        }
        String dataStr = data.toString();
        if (dataStr.isEmpty()) {
            return dataStr;
        }
        return dataStr.substring(0, dataStr.length() - 1);/* 去掉最后一个 , 号*/
    }
}

/*
 * Builds and shows share bottom sheets and sends content through the Umeng social SDK. One shared
 * instance holds the sheet state: the platforms and shareItems lists made by an item builder, the
 * RecyclerView that shows them, the dialog, the poster pager and adapter, and the ShareInfo last
 * stored. Each show method builds items, inflates a layout, assigns shareRecycler and then
 * installs a click handler that dispatches by item label to copy, report, night mode, poster,
 * save, delete, collect or a platform share. Platform shares report statistics, post an EventBus
 * event and pass a web card, mini program card, image or text to ShareAction, with shareCallback
 * relaying SDK results to the registered shareListener. Poster thumbnails are drawn into hidden
 * template views, captured and cached as files named from a hash of the poster's content fields.
 */
package com.dravator.basic.core.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.BitmapSaveUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.FastClickUtils;
import com.dravator.basic.common.utils.GrayscaleManager;
import com.dravator.basic.common.utils.ManifestMetaUtils;
import com.dravator.basic.common.utils.Md5Utils2;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.common.utils.ScanImageUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.RangeBar;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.AqPosterShareAdapter;
import com.dravator.basic.core.adapter.BjrmPosterShareAdapter;
import com.dravator.basic.core.adapter.BottomShareAdapter;
import com.dravator.basic.core.adapter.CommonPosterShareAdapter;
import com.dravator.basic.core.adapter.DgPosterShareAdapter;
import com.dravator.basic.core.adapter.EedsPosterShareAdapter;
import com.dravator.basic.core.adapter.HzPosterShareAdapter;
import com.dravator.basic.core.adapter.PzhPosterShareAdapter;
import com.dravator.basic.core.adapter.PzhPosterShareSmallImageAdapter;
import com.dravator.basic.core.js.AiYiWuJsProxy;
import com.dravator.basic.core.widget.indicator.CircleNavigator;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.events.ChangeTextSizeEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.SharePosterBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.VerticalDividerItemDecoration;

import dialog.ShareDialog;

import app.helper.AppFeatureSwitch;
import app.helper.DateUtils2;
import app.helper.IconLoader;
import app.helper.SiteConfig;
import app.helper.StatisticParamsUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.model.TextValue;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.nightmode.AppLifecycleTracker;
import app.nightmode.NightModePrefs;

import stat.ContentStatEvent;

import behavior.NewsBehaviorManager;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 分享工具类
 */
public class ShareUtil {

    /**
     * Created lazily by getInstance. It is volatile so that the double-checked locking there never
     * hands another thread a reference to an object that is only partly built. All callers share
     * this one object, so every field below is reused and overwritten by whichever sheet was
     * opened last.
     */
    public static volatile ShareUtil sInstance;
    /**
     * Filled on each copy-link click from the current activity's clipboard service, together with
     * the plain-text clip that holds the share URL.
     */
    public ClipboardManager clipboardManager;
    public ClipData clipData;
    /**
     * Items shown in the current sheet. setupShareItems, buildShareItems and the poster panel
     * methods rebuild it, and the click handlers index into it by adapter position, so it must
     * stay unchanged while a sheet built from it is visible.
     */
    public ArrayList<ShareItem> shareItems;
    /**
     * Set by buildPosterView to the poster adapter chosen for the site. The save-image branch
     * calls savePosterImage only when both this field and posterPager are non-null.
     */
    public BaseMultiItemQuickAdapter posterAdapter;
    /**
     * ViewPager2 of the last poster panel. findCurrentPosterView reads its current page, and a
     * thumbnail click in showPosterShare moves it to the clicked position.
     */
    public ViewPager2 posterPager;
    /**
     * No method here assigns it. When it is non-null under site option 64, it is captured and
     * blurred as the poster bitmap for saving and for sharing.
     */
    public ConstraintLayout posterLayout;
    /**
     * Each show method assigns this just before setupShareAdapter or setupSimpleShareAdapter.
     * Those methods use it without a null check, so that order must be kept.
     */
    public RecyclerView shareRecycler;
    /**
     * Every show method replaces this. dismissSheet and the click handlers act on whichever dialog
     * was created last.
     */
    public BottomSheetDialog bottomSheetDialog;
    /**
     * The single SDK listener passed to every ShareAction here. Each callback reads shareListener
     * at the moment it fires, so a listener set after the share starts still gets the result, and
     * a null listener is skipped.
     */
    public UMShareListener shareCallback = new UMShareListener() {

        // 分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {
            if (shareListener != null)
                shareListener.onStart(platform);
        }

        // 分享成功的回调
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (shareListener != null)
                shareListener.onResult(platform);
        }

        // 分享失败的回调，t:错误原因
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (shareListener != null)
                shareListener.onError(platform, t);
        }

        // 分享取消的回调
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (shareListener != null)
                shareListener.onCancel(platform);
        }
    };
    /**
     * Platform for each item index, parallel to the resource arrays the item builders read. A
     * builder pairs the i-th label with platforms.get(i), so the order of entries must match those
     * arrays.
     */
    public List<SHARE_MEDIA> platforms = new ArrayList<>();
    /**
     * Caller-supplied receiver for the results that shareCallback forwards. The copy-link branch
     * also calls its onResult with SHARE_MEDIA.MORE.
     */
    public UMShareListener shareListener;
    /**
     * Gets collect toggles from the collect item, and gets onSheetClosed when a sheet closes after
     * a platform share.
     */
    public CollectListener collectListener;
    /**
     * sharePlatformItem and shareToPlatform arm this flag when the shared content has an id. Every
     * item click clears it, and so does the dismiss listener after it fires, so onSheetClosed runs
     * at most once per share.
     */
    public boolean collectable = false;
    /**
     * showBottomShare, showPosterShare and showSimpleSheet set this field. isGridLayout,
     * isCollectable and the collect branch read it instead of the ShareInfo passed to the method
     * they run in.
     */
    public ShareInfo shareInfo;

    /**
     * Double-checked locking. The first null test, outside the lock, skips taking the class lock
     * once the instance exists. The second test, inside the lock, stops two threads that both saw
     * null from each creating an instance.
     */
    public static ShareUtil getInstance() {
        //先判断实例是否存在，若不存在再对类对象进行加锁处理
        if (sInstance == null) {
            synchronized (ShareUtil.class) {
                //对类对象进行加锁
                if (sInstance == null) {
                    sInstance = new ShareUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Appends up to three posters in the order type 3, type 2, type 1. The first two each need a
     * non-empty cover image and the last needs a share poster. For example, a cover with no share
     * poster gives [3, 2], a share poster alone gives [1], and neither leaves the list unchanged.
     * Every bean holds the same ShareInfo object.
     */
    public static void addPosterBeans(ShareInfo shareInfo, List<SharePosterBean> posterBeanList) {
        if (!NumberFormatUtils.isEmpty(shareInfo.getCoverImg())) {
            SharePosterBean sharePosterBean = new SharePosterBean();
            sharePosterBean.setShareInfo(shareInfo);
            sharePosterBean.setPosterType(3);
            posterBeanList.add(sharePosterBean);
        }
        if (!NumberFormatUtils.isEmpty(shareInfo.getCoverImg())) {
            SharePosterBean sharePosterBean = new SharePosterBean();
            sharePosterBean.setShareInfo(shareInfo);
            sharePosterBean.setPosterType(2);
            posterBeanList.add(sharePosterBean);
        }
        if (!NumberFormatUtils.isEmpty(shareInfo.getSharePoster())) {
            SharePosterBean sharePosterBean = new SharePosterBean();
            sharePosterBean.setShareInfo(shareInfo);
            sharePosterBean.setPosterType(1);
            posterBeanList.add(sharePosterBean);
        }
    }

    /**
     * Changes shareInfo in place by adding a shareAppId query parameter taken from the theme
     * config. A URL with no '?' gets '?shareAppId=' plus the id, and one that already has a query
     * gets '&shareAppId=' plus the id. This runs on every item click, and the contains check stops
     * repeated clicks from adding it twice. Null info and an empty URL are left alone.
     */
    public final void appendAppId(ShareInfo shareInfo) {
        if (shareInfo != null && !TextUtils.isEmpty(shareInfo.getShareUrl())) {
            String url = shareInfo.getShareUrl();
            if (!url.contains("shareAppId")) {
                String symbol = "&";
                if (!url.contains("?")) {
                    symbol = "?";
                }
                url = String.format("%s%s%s=%s", url, symbol, "shareAppId", AppThemeInstance.getInstance().getShareAppId());
                shareInfo.setShareUrl(url);
            }
        }
    }

    /**
     * Joins the poster type and each ShareInfo field that shapes the rendered poster, with no
     * separators. A change in any of them gives a new key and so a new cached file, and null
     * fields are appended as the text "null". showPosterShare hashes this key for its cache
     * lookup, and captureAndSavePoster hashes it again through posterFileKey when naming the saved
     * file.
     */
    @NonNull
    public static String posterCacheKey(SharePosterBean sharePosterBean) {
        ShareInfo shareInfo = sharePosterBean.getShareInfo();
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(sharePosterBean.getPosterType());
        keyBuilder.append(shareInfo.getId());
        keyBuilder.append(shareInfo.getPubTime());
        keyBuilder.append(shareInfo.getShareUrl());
        keyBuilder.append(shareInfo.getShareTitle());
        keyBuilder.append(shareInfo.getSharePic());
        keyBuilder.append(shareInfo.getShareSummary());
        keyBuilder.append(shareInfo.getSharePoster());
        keyBuilder.append(shareInfo.getmListPattern());
        keyBuilder.append(shareInfo.getCoverImg());
        keyBuilder.append(shareInfo.getCoverImg_s());
        keyBuilder.append(shareInfo.getRemoveDetailParamShareUrl());
        return keyBuilder.toString();
    }

    /**
     * Shows a full-height sheet with the bitmap already held in shareInfo, plus up to four share
     * targets. Labels, icons and platforms are matched by index. Indices 0 and 1 are dropped when
     * there is no WECHAT_APPID meta-data, and index 2 when there is no WEIBO_APPKEY. A skipped
     * index is never reused, so with no WECHAT_APPID only indices 2 and 3 remain. The arrays may
     * have no more entries than the four platforms here, because platforms.get(i) would throw.
     */
    public void showLocalLifeSharePanel(Activity activity, ShareInfo shareInfo) {
        // The weak reference is read at once into a strong local, so the activity stays reachable
        // for the rest of the method.
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        Activity weakActivity = activityWeakReference.get();
        String wxId = ManifestMetaUtils.getMetaData("WECHAT_APPID");
        String weiboKey = ManifestMetaUtils.getMetaData("WEIBO_APPKEY");
        boolean wxIdEmpty = TextUtils.isEmpty(wxId);
        boolean weiboEmpty = TextUtils.isEmpty(weiboKey);
        platforms.clear();
        platforms.add(SHARE_MEDIA.WEIXIN);  //微信
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);   //朋友圈
        platforms.add(SHARE_MEDIA.SINA);    //新浪微博
        platforms.add(SHARE_MEDIA.MORE);
        String[] share_texts = weakActivity.getResources().getStringArray(R.array.share_texts_poster_local_life);
        TypedArray iconTypedArray = weakActivity.getResources().obtainTypedArray(R.array.share_icons_poster_local_life);
        ShareItem shareItem;
        shareItems = new ArrayList<>();
        for (int i = 0; i < share_texts.length; i++) {
            if (i == 0 && wxIdEmpty) {
                continue;
            }
            if (i == 1 && wxIdEmpty) {
                continue;
            }
            if (i == 2 && weiboEmpty) {
                continue;
            }
            shareItem = new ShareItem();
            shareItem.setIconRes(iconTypedArray.getResourceId(i, 0));
            shareItem.setLabel(share_texts[i]);
            shareItem.setPlatform(platforms.get(i));
            shareItems.add(shareItem);
        }
        // The TypedArray is returned to the system here. By this point, each resource id needed
        // has already been copied into a ShareItem.
        iconTypedArray.recycle();
        View dialogView = weakActivity.getLayoutInflater().inflate(R.layout.bottom_poster_share_local_life, null);
        ImageView imgView = dialogView.findViewById(R.id.poster_img);
        imgView.setImageBitmap(shareInfo.getBitmap());
        ImageView posterCloseTv = dialogView.findViewById(R.id.poster_close);
        posterCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
            }
        });
        shareRecycler = dialogView.findViewById(R.id.share_container_recycler);
        // With the poster flag false, the items are laid out as a horizontal list, or as a
        // five-column grid when isGridLayout holds. isGridLayout reads this.shareInfo, which this
        // method does not update, so the layout follows the last sheet that stored one. Copy is
        // not allowed from this sheet.
        setupShareAdapter(weakActivity, shareInfo, false, false, null);
        bottomSheetDialog = new BottomSheetDialog(weakActivity, R.style.Theme_Dialog_BottomSheet);
        GrayscaleManager.getInstance().applyGrayscaleIfPageEnabled(bottomSheetDialog.getWindow());
        bottomSheetDialog.setContentView(dialogView);
        // setContentView wraps the view in the dialog's sheet container, so its parent is the view
        // that BottomSheetBehavior manages. This lookup must come after setContentView.
        View bottomSheet = (View) dialogView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(DensityUtils2.getScreenHeight(weakActivity));
        // Peek height equals the screen height, and any drag snaps back to expanded. Dragging
        // therefore cannot collapse or hide the sheet, and closing it goes through the close
        // button or another dismissal of the dialog.
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Shows the poster pager built by buildPosterView, with a three-column grid of up to three
     * targets. Indices 0 and 1 are skipped when WECHAT_APPID is missing. After the loop, the
     * WEIXIN entries are also removed from platforms, while the items already built keep their own
     * platform. For example, with no WECHAT_APPID only the third label remains, paired with
     * SHARE_MEDIA.MORE.
     */
    public void showPosterSharePanel(Activity activity, ShareInfo shareInfo) {
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        Activity weakActivity = activityWeakReference.get();
        String wxId = ManifestMetaUtils.getMetaData("WECHAT_APPID");
        boolean wxIdEmpty = TextUtils.isEmpty(wxId);
        platforms.clear();
        platforms.add(SHARE_MEDIA.WEIXIN);  //微信
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);   //朋友圈
        platforms.add(SHARE_MEDIA.MORE);
        String[] share_texts = weakActivity.getResources().getStringArray(R.array.share_texts_poster);
        TypedArray iconTypedArray = weakActivity.getResources().obtainTypedArray(R.array.share_icons_poster);
        ShareItem shareItem;
        shareItems = new ArrayList<>();
        for (int i = 0; i < share_texts.length; i++) {
            if (i == 0 && wxIdEmpty) {
                continue;
            }
            if (i == 1 && wxIdEmpty) {
                continue;
            }
            shareItem = new ShareItem();
            shareItem.setIconRes(iconTypedArray.getResourceId(i, 0));
            shareItem.setLabel(share_texts[i]);
            shareItem.setPlatform(platforms.get(i));
            shareItems.add(shareItem);
        }
        iconTypedArray.recycle();
        if (wxIdEmpty) {
            platforms.remove(SHARE_MEDIA.WEIXIN);
            platforms.remove(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        // buildPosterView also sets posterPager and posterAdapter, which the save-image branch and
        // poster sharing in sharePlatformItem read later.
        View dialogView = buildPosterView(weakActivity, shareInfo);
        shareRecycler = dialogView.findViewById(R.id.share_container_recycler);
        // With the poster flag true, the items get a three-column grid and view type 2, or view
        // type 3 if isGridLayout holds. A platform tap then shares a capture of the visible poster
        // page instead of a web link.
        setupShareAdapter(weakActivity, shareInfo, true, false, null);
        bottomSheetDialog = new BottomSheetDialog(weakActivity, R.style.Theme_Dialog_BottomSheet);
        GrayscaleManager.getInstance().applyGrayscaleIfPageEnabled(bottomSheetDialog.getWindow());
        bottomSheetDialog.setContentView(dialogView);
        View bottomSheet = (View) dialogView.getParent();
        // design_bottom_sheet is the id of the Material dialog's sheet container. Clearing its
        // background lets the inflated layout's own background show at the edges.
        bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet)
                .setBackgroundColor(weakActivity.getResources().getColor(R.color.transparent));
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(DensityUtils2.getScreenHeight(weakActivity));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Returns the first non-empty value of the share summary and the feature-switch description,
     * cut to 50 UTF-16 characters. An 80-character summary gives its first 50 characters, and a
     * 30-character one is returned whole. When both are empty, sites other than options 13 and 56
     * get share_intro_template filled with a fixed name, and those two sites get a single space.
     */
    public String getShareDescription(Activity activity, ShareInfo shareInfo) {
        String shareSummary = shareInfo.getShareSummary();
        String shareDescStr = AppFeatureSwitch.getShareDesc(activity);
        if (!TextUtils.isEmpty(shareSummary)) {
            return shareSummary.length() > 50 ? shareSummary.substring(0, 50) : shareSummary;
        }

        if (!TextUtils.isEmpty(shareDescStr)) {
            return shareDescStr.length() > 50 ? shareDescStr.substring(0, 50) : shareDescStr;
        }

        if (!SiteConfig.isSiteOption13() && !SiteConfig.isSiteOption56()) {
            return activity.getString(R.string.share_intro_template, "海川");
        } else {
            return " ";
        }
    }

    /**
     * Replaces the one listener on the shared instance, so a later caller's listener takes the
     * place of an earlier one for every future share.
     */
    public void setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Like shareListener, only one collect listener is held, and it serves whichever sheet is
     * open.
     */
    public void setCollectListener(CollectListener collectListener) {
        this.collectListener = collectListener;
    }

    /**
     * Records the share twice: once as a ContentStatEvent for NewsBehaviorManager, and once as
     * statistics from buildShareParams plus three platform keys. For example, SINA adds
     * share_platform SINA, its localized name, and SHARE_PLATFORM_INT_TYPE 4. A platform outside
     * the switch cases adds OTHER, an empty name and 0. Null info sends nothing.
     */
    public final void reportShare(Context context, ShareInfo shareInfo, SHARE_MEDIA platform) {
        if (shareInfo != null) {
            ContentStatEvent videoContentEvent = new ContentStatEvent();
            videoContentEvent.setContentId(shareInfo.getId());
            videoContentEvent.setTitle(shareInfo.getShareTitle());
            videoContentEvent.setUrl(shareInfo.getShareUrl());
            videoContentEvent.setPubTime(shareInfo.getPubTime());
            videoContentEvent.setChannelId(shareInfo.getChannelId());
            videoContentEvent.setCoverUrl(shareInfo.getSharePic());
            NewsBehaviorManager.getInstance().recordShare(videoContentEvent);
            HashMap<String, String> statisticParams = StatisticParamsUtils.buildShareParams(shareInfo);
            statisticParams.put("share_platform", platformTag(platform));
            statisticParams.put("SHARE_PLATFORM_CN", platformName(context, platform));
            statisticParams.put("SHARE_PLATFORM_INT_TYPE", platformType(platform) + "");
            AppStatisticUtils.getInstance().share(statisticParams);
        }
    }

    /**
     * Sends the copy-link statistic with the same base parameters as a share, but with no platform
     * keys. Null info sends nothing.
     */
    public void reportCopyLink(ShareInfo shareInfo) {
        if (shareInfo != null) {
            AppStatisticUtils.getInstance().copyLink(StatisticParamsUtils.buildShareParams(shareInfo));
        }
    }

    /**
     * Maps WEIXIN to 1, WEIXIN_CIRCLE to 2, QQ to 3 and SINA to 4. Any other platform, including
     * QZONE and MORE, gives 0. A null platform throws, because an enum switch dereferences its
     * argument.
     */
    public static int platformType(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return 1;
            case WEIXIN_CIRCLE:
                return 2;
            case QQ:
                return 3;
            case SINA:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Gives the localized display name. QZONE has its own name here, while platformType and
     * platformTag fold it into their default case. Unlisted platforms give an empty string.
     */
    public static String platformName(Context context, SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return context.getString(R.string.weixin);
            case WEIXIN_CIRCLE:
                return context.getString(R.string.weixin_cricle);
            case QQ:
                return context.getString(R.string.tencent_qq);
            case SINA:
                return context.getString(R.string.sina);
            case QZONE:
                return context.getString(R.string.tencent_qzone);
            default:
                return "";
        }
    }

    /**
     * Gives the fixed tag used as the share_platform statistic. Any platform outside the four
     * named ones, QZONE included, is reported as OTHER.
     */
    public static String platformTag(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "WEIXIN";
            case WEIXIN_CIRCLE:
                return "WEIXIN_CIRCLE";
            case QQ:
                return "QQ";
            case SINA:
                return "SINA";
            default:
                return "OTHER";
        }
    }

    //3:2  2:1  4:1  16:9
    public final int aspectRatioToType(String aspectRatio) {
        // Maps a ratio string to the list pattern code that shareFromParams stores: 3:2 is 1, 2:1
        // is 2, 4:1 is 7, 16:9 is 10, and any other text is 20. The argument must not be null,
        // because a switch on a string throws NullPointerException for null.
        switch (aspectRatio) {
            case "3:2":
                return 1;
            case "2:1":
                return 2;
            case "4:1":
                return 7;
            case "16:9":
                return 10;
            default:
                return 20;
        }
    }

    /**
     * Shows the font-size slider. Through showShareWithSize and showShareAuto, it also passes
     * showDelete as true.
     */
    public void showShare(Activity activity, ShareInfo shareInfo) {
        showShareWithSize(activity, shareInfo, true);
    }

    /**
     * Shows a plain sheet whose items come from caller codes through setupShareItems instead of
     * the resource arrays. The font controls are hidden and allowCopy is false. this.shareInfo is
     * not updated, so isGridLayout in setupShareAdapter uses whatever info was stored earlier.
     */
    public void showCustomShare(Activity activity, ShareInfo shareInfo, List<Integer> shareList) {
        if (shareInfo == null) {
            return;
        }
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        Activity weakActivity = activityWeakReference.get();
        setupShareItems(weakActivity, shareList);
        View dialogView = weakActivity.getLayoutInflater().inflate(R.layout.bottom_share, null);
        dialogView.findViewById(R.id.ll_tv_size).setVisibility(View.GONE);
        dialogView.findViewById(R.id.rangeBar).setVisibility(View.GONE);
        // The divider stays visible only under site option 33.
        if (!SiteConfig.isSiteOption33()) {
            dialogView.findViewById(R.id.divider).setVisibility(View.GONE);
        }
        dialogView.findViewById(R.id.tv_change_font).setVisibility(View.GONE);
        TextView shareCancel = dialogView.findViewById(R.id.share_cancel);
        shareCancel.setOnClickListener(v -> {
            if (bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }
        });
        shareRecycler = dialogView.findViewById(R.id.share_container_recycler);
        setupShareAdapter(weakActivity, shareInfo, false, false, null);
        bottomSheetDialog = new BottomSheetDialog(weakActivity, R.style.Theme_Dialog_BottomSheet);
        GrayscaleManager.getInstance().applyGrayscaleIfPageEnabled(bottomSheetDialog.getWindow());
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet)
                .setBackgroundColor(weakActivity.getResources().getColor(R.color.transparent));
        bottomSheetDialog.show();
    }

    /**
     * Passes showDelete as true, so buildShareItems keeps the favorite entry.
     */
    public void showShareWithSize(Activity activity, ShareInfo shareInfo, boolean showSize) {
        showShareAuto(activity, shareInfo, showSize, true);
    }

    /**
     * 快速点击时忽略；按站点配置选择海报分享面板或普通分享面板。
     */
    public void showShareAuto(Activity activity, ShareInfo shareInfo, boolean showSize, boolean showDelete) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        if (SiteConfig.isSiteOption33()) {
            showPosterShare(activity, shareInfo, showSize, showDelete, null, true, false);
        } else {
            showBottomShare(activity, shareInfo, showSize, showDelete, null, true, false);
        }
    }

    /**
     * Shows the standard sheet with no font controls and no favorite or delete entries, and with
     * copying allowed.
     */
    public void showBottomShareSimple(Activity activity, ShareInfo shareInfo) {
        showBottomShare(activity, shareInfo, false, false, null, true, false);
    }

    /**
     * Shows the standard sheet. The share-poster item appears only when the common feature switch
     * is on and canShowPoster accepts the content. Inside buildShareItems, showDelete controls the
     * favorite entry and need_report controls the delete entry. this.shareInfo is stored before
     * buildShareItems, because its grid and collect checks read that field.
     */
    public void showBottomShare(Activity activity, ShareInfo shareInfo, boolean showSize, boolean showDelete,
                                DeleteCallback deleteCallback, boolean allowCopy, boolean need_report) {
        if (shareInfo == null) {
            return;
        }
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        Activity weakActivity = activityWeakReference.get();

        boolean showPoster = false;

        if (AppFeatureSwitch.isCommonFeatureOn()) {
            showPoster = canShowPoster(shareInfo);
        }
        this.shareInfo = shareInfo;
        buildShareItems(weakActivity, showDelete, showPoster, need_report, shareInfo);
        View dialogView = weakActivity.getLayoutInflater().inflate(R.layout.bottom_share, null);
        bindMiniProgramInfo(dialogView, shareInfo);

        if (!showSize) {
            dialogView.findViewById(R.id.ll_tv_size).setVisibility(View.GONE);
            dialogView.findViewById(R.id.rangeBar).setVisibility(View.GONE);
            if (!SiteConfig.isSiteOption33())
                dialogView.findViewById(R.id.divider).setVisibility(View.GONE);
            dialogView.findViewById(R.id.tv_change_font).setVisibility(View.GONE);
        } else {
            final RangeBar rangeBar = dialogView.findViewById(R.id.rangeBar);
            // The slider index is the stored WORD_SIZE minus one, so the default 2 gives index 1.
            // saveFontSize does the reverse mapping, and ChangeTextSizeEvent tells subscribers to
            // read the size again.
            rangeBar.setThumbIndices(SpUtils.getInt(weakActivity, "WORD_SIZE", 2) - 1);
            rangeBar.setOnRangeBarChangeListener((rangeBar1, leftThumbIndex) -> {
                saveFontSize(weakActivity, leftThumbIndex);
                EventBus.getDefault().post(new ChangeTextSizeEvent());
            });
        }
        TextView shareCancel = dialogView.findViewById(R.id.share_cancel);
        shareCancel.setOnClickListener(v -> {
            if (bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }
        });
        shareRecycler = dialogView.findViewById(R.id.share_container_recycler);
        // The poster flag is false, so a platform tap here shares a link card, mini program card
        // or text, never a captured poster.
        setupShareAdapter(weakActivity, shareInfo, false, allowCopy, deleteCallback);
        bottomSheetDialog = new BottomSheetDialog(weakActivity, R.style.Theme_Dialog_BottomSheet);
        GrayscaleManager.getInstance().applyGrayscaleIfPageEnabled(bottomSheetDialog.getWindow());
        bottomSheetDialog.setContentView(dialogView);
        // Clears the container background, as in showPosterSharePanel, so the rounded layout is
        // not drawn on a solid sheet.
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);
        bottomSheetDialog.show();
        // This listener is registered after show and fires on any dismissal. onSheetClosed is sent
        // only when a platform share armed collectable, and the flag is then cleared so a later
        // dismissal does not repeat it.
        bottomSheetDialog.setOnDismissListener(dl -> {
            if (collectListener != null && this.collectable) {
                collectListener.onSheetClosed();
                this.collectable = false;
            }
        });
    }

    /**
     * Shows the standard sheet with the favorite entry present and the delete entry tied to
     * need_report. deleteCallback receives taps on the delete entry.
     */
    public void showShareWithDelete(Activity activity, ShareInfo shareInfo, DeleteCallback callback, boolean allowCopy,
                                    boolean need_report) {
        showBottomShare(activity, shareInfo, false, true, callback, allowCopy, need_report);
    }

    /**
     * The sheet used under site option 33: the normal share row plus a strip of poster thumbnails.
     * Each thumbnail either reuses a cached PNG in the app's private screenshots directory, or is
     * drawn into one of three hidden template views and captured, after which the thumbnail
     * adapter is refreshed. Tapping a thumbnail replaces this sheet with the full poster panel
     * opened at that position.
     */
    public void showPosterShare(Activity activity, ShareInfo shareInfo, boolean showSize, boolean showDelete,
                                DeleteCallback deleteCallback, boolean allowCopy, boolean need_report) {
        if (shareInfo == null) {
            return;
        }
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        Activity weakActivity = activityWeakReference.get();
        if (AppFeatureSwitch.isCommonFeatureOn()) {
            canShowPoster(shareInfo);
        }
        this.shareInfo = shareInfo;
        // showPoster is passed as false, so no share-poster item is built. Here the thumbnail
        // strip opens the poster panel instead.
        buildShareItems(weakActivity, showDelete, false, need_report, shareInfo);
        View dialogView = weakActivity.getLayoutInflater().inflate(R.layout.pzh_bottom_share, null);
        // Tapping layout_invisible_view dismisses the sheet.
        dialogView.findViewById(R.id.layout_invisible_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });
        bindMiniProgramInfo(dialogView, shareInfo);
        if (!showSize) {
            dialogView.findViewById(R.id.ll_tv_size).setVisibility(View.GONE);
            dialogView.findViewById(R.id.rangeBar).setVisibility(View.GONE);
            dialogView.findViewById(R.id.tv_change_font).setVisibility(View.GONE);
        } else {
            final RangeBar rangeBar = dialogView.findViewById(R.id.rangeBar);
            rangeBar.setThumbIndices(SpUtils.getInt(weakActivity, "WORD_SIZE", 2) - 1);
            rangeBar.setOnRangeBarChangeListener((rangeBar1, leftThumbIndex) -> {
                saveFontSize(weakActivity, leftThumbIndex);
                EventBus.getDefault().post(new ChangeTextSizeEvent());
            });
        }
        TextView shareCancel = dialogView.findViewById(R.id.share_cancel);
        shareCancel.setOnClickListener(v -> {
            if (bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }
        });
        shareRecycler = dialogView.findViewById(R.id.share_container_recycler);
        setupShareAdapter(weakActivity, shareInfo, false, allowCopy, deleteCallback);
        List<SharePosterBean> posterBeans = new ArrayList<>();
        // Thumbnails follow the addPosterBeans order: type 3, then 2, then 1. The strip is shown
        // only when at least one poster exists.
        addPosterBeans(shareInfo, posterBeans);
        boolean visible = false;
        View smallImageView = dialogView.findViewById(R.id.layout_share_poster_small_image);
        if (!posterBeans.isEmpty()) {
            smallImageView.setVisibility(View.VISIBLE);
        } else {
            smallImageView.setVisibility(View.GONE);
        }
        View bigImageView = dialogView.findViewById(R.id.view_small_share_small_big);
        View smallImage = dialogView.findViewById(R.id.view_small_share_small);
        View smallImage3 = dialogView.findViewById(R.id.view_small_share_small_3);
        PzhPosterShareSmallImageAdapter smallImageAdapter = new PzhPosterShareSmallImageAdapter();
        smallImageAdapter.setList(posterBeans);
        // captureAndSavePoster calls this after a poster file is written and its path is set on
        // the bean. Refreshing the whole adapter lets that thumbnail pick up the new path.
        PosterSaveCallback callback = new PosterSaveCallback() {
            @Override
            public void onPosterSaved(SharePosterBean posterBean) {
                smallImageAdapter.notifyDataSetChanged();
            }
        };
        for (int i = 0; i < posterBeans.size(); i++) {
            SharePosterBean sharePosterBean = posterBeans.get(i);
            // The cache file name is the hash of posterCacheKey plus .png. Any change in the
            // poster's content fields therefore misses the cache and draws the poster again.
            String md5Str = Md5Utils2.getMd5(posterCacheKey(sharePosterBean));
            File dirFile = weakActivity.getDir("screenshots", Context.MODE_PRIVATE);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // Old files in the screenshots folder are pruned through FileCleaner before each
            // lookup.
            compressScreenshots(weakActivity, dirFile);
            String fileName = md5Str + ".png";
            File savePath = new File(dirFile, fileName);
            // A cached file only needs its path set, and the adapter is refreshed once after the
            // loop if any were found. Otherwise the poster is drawn into the template that fits
            // it: the big one, the tall one for item type 3, or the small one for any other. The
            // fill method's image callback then saves it in the background.
            if (savePath.exists()) {
                sharePosterBean.setPath(savePath.getAbsolutePath());
                visible = true;
            } else {
                if (sharePosterBean.isBig()) {
                    fillBigPoster(weakActivity, bigImageView, sharePosterBean, callback);
                } else if (sharePosterBean.getItemType() == 3) {
                    fillTallPoster(weakActivity, smallImage3, sharePosterBean, callback);
                } else {
                    fillSmallPoster(weakActivity, smallImage, sharePosterBean, callback);
                }
            }
        }
        if (visible) {
            smallImageAdapter.notifyDataSetChanged();
        }
        RecyclerView pzhShareRv = dialogView.findViewById(R.id.pzh_share_poster_rv);
        // The spacing decoration is added only when none is present, so setting up the same
        // RecyclerView again does not stack the gaps.
        if (pzhShareRv.getItemDecorationCount() == 0) {
            VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(weakActivity)
                    .sizeResId(R.dimen.dimen20).showLastDivider().showFirstDivider().colorResId(R.color.transparent).build();
            pzhShareRv.addItemDecoration(itemDecoration);
        }
        pzhShareRv.setAdapter(smallImageAdapter);
        smallImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The sheet is dismissed before the poster panel opens. showPosterSharePanel sets
                // posterPager synchronously through buildPosterView, so the jump below acts on the
                // new pager. With site option 33 and not option 56, that pager is filled by
                // addPosterBeans in the same order as the thumbnails, so positions line up.
                dismissSheet();
                showPosterSharePanel(weakActivity, shareInfo);
                // The position is checked against the new pager's item count, because
                // buildPosterView chooses its own beans per site and may hold fewer pages than the
                // thumbnail strip.
                if (posterPager != null && position < posterPager.getAdapter().getItemCount()) {
                    posterPager.setCurrentItem(position, false);
                }
            }
        });
        bottomSheetDialog = new BottomSheetDialog(weakActivity, R.style.Theme_Dialog_BottomSheet);
        GrayscaleManager.getInstance().applyGrayscaleIfPageEnabled(bottomSheetDialog.getWindow());
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);
        // skipCollapsed together with the expanded state opens the sheet fully, so a downward drag
        // hides it instead of stopping at a collapsed height.
        BottomSheetBehavior<FrameLayout> behavior = bottomSheetDialog.getBehavior();
        if (behavior != null) {
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        bottomSheetDialog.show();
        bottomSheetDialog.setOnDismissListener(dl -> {
            if (collectListener != null && this.collectable) {
                collectListener.onSheetClosed();
                this.collectable = false;
            }
        });
    }

    /**
     * Reads the stored this.shareInfo, not any parameter. && binds tighter than ||, so the test is
     * (type 4 and pattern 5) or pattern 8 or type 13 or type 18. For example, type 4 with pattern
     * 3 is false, while any type with pattern 8 is true. With no stored info the result is false.
     */
    public final boolean isGridLayout() {
        if (shareInfo == null) {
            return false;
        }
        boolean isGridLayout = shareInfo.getType() == 4 && shareInfo.getmListPattern() == 5 ||
                shareInfo.getmListPattern() == 8 ||
                shareInfo.getType() == 13 || shareInfo.getType() == 18;
        return isGridLayout;
    }

    /**
     * True only under site option 10 when the stored info has type 6. buildShareItems and the
     * collect branch use it to keep and act on the collect entry outside grid layouts.
     */
    public final boolean isCollectable() {
        return SiteConfig.isSiteOption10() && shareInfo != null && shareInfo.getType() == 6;
    }

    /**
     * Builds items from caller codes: 1 WEIXIN, 2 WEIXIN_CIRCLE, 3 QQ, 4 WEIXIN_FAVORITE, 5 QZONE,
     * 6 SINA. Each matched platform is also appended to platforms. For example, [1, 6] gives
     * WEIXIN, SINA, then the report item. A code outside 1 to 6 still adds a ShareItem with no
     * label, icon or platform, and a null label there makes the label comparisons in
     * setupShareAdapter throw on click.
     */
    public final void setupShareItems(Activity activity, List<Integer> shareList) {
        if (platforms.size() > 0) {
            platforms.clear();
        }
        ShareItem wechat = null;
        shareItems = new ArrayList<>();
        for (int i = 0; i < shareList.size(); i++) {
            wechat = new ShareItem();
            if (shareList.get(i) == 1) {
                wechat.setPlatform(SHARE_MEDIA.WEIXIN);
                wechat.setLabel("微信");
                wechat.setIconRes(R.drawable.ic_share_wechat);
                platforms.add(SHARE_MEDIA.WEIXIN);
            } else if (shareList.get(i) == 2) {
                wechat.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                wechat.setLabel("朋友圈");
                wechat.setIconRes(R.drawable.ic_share_wxcircle);
                platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (shareList.get(i) == 3) {
                wechat.setPlatform(SHARE_MEDIA.QQ);
                wechat.setLabel("QQ");
                wechat.setIconRes(R.drawable.ic_share_qq);
                platforms.add(SHARE_MEDIA.QQ);
            } else if (shareList.get(i) == 4) {
                wechat.setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE);
                wechat.setLabel("微信收藏");
                wechat.setIconRes(R.drawable.ic_share_wechat_like);
                platforms.add(SHARE_MEDIA.WEIXIN_FAVORITE);
            } else if (shareList.get(i) == 5) {
                wechat.setPlatform(SHARE_MEDIA.QZONE);
                wechat.setLabel("QQ空间");
                wechat.setIconRes(R.drawable.ic_share_qzone);
                platforms.add(SHARE_MEDIA.QZONE);
            } else if (shareList.get(i) == 6) {
                wechat.setPlatform(SHARE_MEDIA.SINA);
                wechat.setLabel("微博");
                wechat.setIconRes(R.drawable.ic_share_sina);
                platforms.add(SHARE_MEDIA.SINA);
            }
            // The item is added whether or not its code matched one of the branches above.
            shareItems.add(wechat);
        }
        wechat = new ShareItem();
        wechat.setPlatform(SHARE_MEDIA.MORE);
        // The report item is added last with SHARE_MEDIA.MORE and is not added to platforms.
        // setupShareAdapter's click handler compares against this exact label text to open the
        // report screen, so both must stay identical.
        wechat.setLabel("举报");
        wechat.setIconRes(R.drawable.ic_share_report);
        shareItems.add(wechat);
    }

    /**
     * Filters the share_texts resource array by label text and pairs each remaining label with its
     * icon and platform by the original index i. The platforms list below is laid out to match
     * those indices, and it needs at least as many entries as share_texts. An entry is dropped
     * when its platform's manifest key is missing, when showDelete, showPoster or need_report
     * exclude it, when collect does not apply, or when reporting is hidden or the content has no
     * id.
     */
    public final void buildShareItems(Activity activity, boolean showDelete, boolean showPoster, boolean need_report, ShareInfo shareInfo) {
        if (!platforms.isEmpty()) {
            platforms.clear();
        }
        String qqId = ManifestMetaUtils.getMetaData("QQ_APPID");
        String wxId = ManifestMetaUtils.getMetaData("WECHAT_APPID");
        String weiboKey = ManifestMetaUtils.getMetaData("WEIBO_APPKEY");
        boolean qqIdEmpty = TextUtils.isEmpty(qqId);
        boolean wxIdEmpty = TextUtils.isEmpty(wxId);
        boolean weiboEmpty = TextUtils.isEmpty(weiboKey);
        // This index order must match share_texts and share_icons. MORE fills the slots for
        // actions that are dispatched by label instead of being shared to a platform.
        platforms.add(SHARE_MEDIA.WEIXIN);  //微信
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);   //朋友圈
        platforms.add(SHARE_MEDIA.MORE);
        platforms.add(SHARE_MEDIA.MORE);
        platforms.add(SHARE_MEDIA.QQ);  //QQ
        platforms.add(SHARE_MEDIA.QZONE);   //QQ空间
        platforms.add(SHARE_MEDIA.SINA);    //新浪微博
        platforms.add(SHARE_MEDIA.WEIXIN_FAVORITE);  //微信收藏
        platforms.add(SHARE_MEDIA.MORE);
        platforms.add(SHARE_MEDIA.MORE);
        platforms.add(SHARE_MEDIA.MORE);
        platforms.add(SHARE_MEDIA.MORE);
        Resources res = activity.getResources();
        String[] share_texts = res.getStringArray(R.array.share_texts);
        TypedArray iconTypedArray = res.obtainTypedArray(R.array.share_icons);
        ShareItem shareItem;
        shareItems = new ArrayList<>();
        for (int i = 0; i < share_texts.length; i++) {
            // Matching compares against localized strings. Renaming a label in resources means
            // changing both the array entry and the single string resource, or the filter stops
            // matching.
            if (qqIdEmpty && (TextUtils.equals(share_texts[i], res.getString(R.string.qq)) || TextUtils.equals(share_texts[i], res.getString(R.string.qq_zone)))) {
                continue;
            }
            if (wxIdEmpty && (TextUtils.equals(share_texts[i], res.getString(R.string.wx_circle)) || TextUtils.equals(share_texts[i], res.getString(R.string.wechat)) || TextUtils.equals(share_texts[i], res.getString(R.string.wechat_like)))) {
                continue;
            }
            if (weiboEmpty && TextUtils.equals(share_texts[i], res.getString(R.string.sina))) {
                continue;
            }
            // The favorite entry follows showDelete, not a flag of its own.
            if (!showDelete && TextUtils.equals(share_texts[i], res.getString(R.string.wechat_like))) {
                continue;
            }
            if (!showPoster && TextUtils.equals(share_texts[i], res.getString(R.string.share_poster))) {
                continue;
            }
            // The collect entry stays when the stored info uses a grid layout or isCollectable
            // holds.
            if (!isGridLayout() && TextUtils.equals(share_texts[i], res.getString(R.string.collect))
                    && !isCollectable()) {
                continue;
            }

            if (!need_report && TextUtils.equals(share_texts[i], res.getString(R.string.share_del))) {
                continue;
            }

            // Reporting is hidden when the info asks for it or has no id, because the report route
            // needs a content id.
            if ((shareInfo.hideReport || TextUtils.isEmpty(shareInfo.id)) && TextUtils.equals(share_texts[i], res.getString(R.string.share_report))) {
                continue;
            }

            shareItem = new ShareItem();
            shareItem.setIconRes(iconTypedArray.getResourceId(i, 0));
            shareItem.setLabel(share_texts[i]);
            shareItem.setPlatform(platforms.get(i));
            // For the collect entry, isCollect 0 selects ic_share_un_collect and any other value
            // selects ic_share_collect.
            if ((isGridLayout() || isCollectable()) && TextUtils.equals(share_texts[i], res.getString(R.string.collect))) {
                shareItem.setIconRes(shareInfo.isCollect == 0 ? R.drawable.ic_share_un_collect : R.drawable.ic_share_collect);
            }
            if (TextUtils.equals(share_texts[i], res.getString(R.string.share_del))) {
                shareItem.setStyle(2);
            }

            // The night-mode slot swaps its label and icon to offer the mode opposite to the
            // current one. setupShareAdapter toggles the mode on a click on either label.
            if (TextUtils.equals(share_texts[i], res.getString(R.string.string_night_mode))) {
                if (NightModePrefs.isNightMode(activity)) {
                    shareItem.setLabel(activity.getString(R.string.string_day_mode));
                    shareItem.setIconRes(R.drawable.ic_day_mode);
                } else {
                    shareItem.setLabel(activity.getString(R.string.string_night_mode));
                    shareItem.setIconRes(R.drawable.ic_night_mode);
                }
            }
            shareItems.add(shareItem);
        }
        iconTypedArray.recycle();
    }

    /**
     * Lays out shareRecycler, binds shareItems to a new BottomShareAdapter and installs one click
     * handler that dispatches by the label of the clicked item. shareRecycler and shareItems must
     * already be set for the current sheet. Labels that match no action fall through to a platform
     * share, after a confirmation dialog when the feature switch asks for one.
     */
    public final void setupShareAdapter(Activity activity, ShareInfo shareInfo, boolean poster, boolean allowCopy, DeleteCallback deleteCallback) {
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        Activity weakActivity = activityWeakReference.get();
        GridLayoutManager gridLayoutManager;
        // Layout: poster gives a three-column grid, otherwise isGridLayout gives a five-column
        // grid, otherwise the items form a horizontal list.
        if (poster) {
            gridLayoutManager = new GridLayoutManager(weakActivity, 3);
            shareRecycler.setLayoutManager(gridLayoutManager);
        } else if (isGridLayout()) {
            gridLayoutManager = new GridLayoutManager(weakActivity, 5);
            shareRecycler.setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(weakActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            shareRecycler.setLayoutManager(linearLayoutManager);
        }
        BottomShareAdapter adapter = new BottomShareAdapter(weakActivity);
        // View type 3 whenever isGridLayout holds, even for posters. Otherwise it is 2 for posters
        // and 1 for the rest.
        if (isGridLayout()) {
            adapter.setViewType(3);
        } else {
            adapter.setViewType(poster ? 2 : 1);
        }
        adapter.setData(false, shareItems);
        shareRecycler.setAdapter(adapter);
        adapter.setItemClickListener((position, o, v) -> {
            // Cleared on every click, so only a click that reaches a platform share arms it again.
            // appendAppId runs first, so the copied or shared URL carries the app id.
            this.collectable = false;
            appendAppId(shareInfo);
            // When allowed, copy-link puts the URL on the clipboard, reports it and signals
            // success to shareListener as MORE. Either way the sheet closes.
            if (TextUtils.equals(shareItems.get(position).itemLabel, "复制链接")) {
                if (allowCopy) {
                    clipboardManager = (ClipboardManager) weakActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipData = ClipData.newPlainText("text", shareInfo.shareUrl);
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtils2.showToast(weakActivity.getString(R.string.copied));
                    reportCopyLink(shareInfo);
                    if (shareListener != null)
                        shareListener.onResult(SHARE_MEDIA.MORE);
                } else {
                    ToastUtils2.showToast(weakActivity.getString(R.string.copy_not_allow));
                }
                dismissSheet();
            } else if (TextUtils.equals(shareItems.get(position).itemLabel, "举报")) {
                //直播中心举报
                if (UserManager2.getInstance().hasUserId()) {
                    // A user with an id opens the report route with the content's media id, title,
                    // id and type, and the sheet closes. Others are sent to login and the sheet
                    // stays open.
                    ARouter.getInstance()
                            .build("/main/LiveReportActivity")
                            .withString("mediaId", shareInfo.getMediaId())
                            .withString("title", shareInfo.getShareTitle())
                            .withString("contentId", shareInfo.getId())
                            .withInt("contentType", shareInfo.getType()).navigation();
                    dismissSheet();
                } else {
                    NavigationUtils.openLogin(weakActivity);
                }
            } else if (TextUtils.equals(shareItems.get(position).itemLabel, weakActivity.getString(R.string.string_day_mode)) || TextUtils.equals(shareItems.get(position).itemLabel, weakActivity.getString(R.string.string_night_mode))) {
                // Reads the current mode once and writes its opposite both to the running app and
                // to preferences.
                boolean nightMode = NightModePrefs.isNightMode(weakActivity);
                AppLifecycleTracker.applyNightMode(weakActivity, !nightMode);
                NightModePrefs.setNightMode(weakActivity, !nightMode);
                dismissSheet();
            } else if (shareItems.get(position).itemLabel.equalsIgnoreCase("分享海报")) {
                // Type 1004 hands poster creation to the callback held in shareInfo. Other content
                // with a ready bitmap gets the local-life poster sheet, and the rest gets the
                // pager-based poster panel.
                dismissSheet();
                if (shareInfo.getType() == 1004) {
                    if (shareInfo.getLocalLifePostImageCallback() != null) {
                        shareInfo.getLocalLifePostImageCallback().getPostImage();
                    }
                } else {
                    if (shareInfo.getBitmap() != null) {
                        showLocalLifePoster(weakActivity, shareInfo);
                    } else {
                        showPosterSharePanel(weakActivity, shareInfo);
                    }
                }
            } else if (shareItems.get(position).itemLabel.equalsIgnoreCase("保存图片")) {
                // Save-image uses the first source that applies: the info's bitmap for type 1004,
                // then any bitmap on the info, then the current pager page, then, under site
                // option 64, posterLayout captured and blurred with argument 8. Only the pager
                // path also sends a share statistic, labelled as saving an image.
                if (shareInfo.getType() == 1004) {
                    BitmapSaveUtils.saveBitmapToAlbum(weakActivity, shareInfo.getBitmap());
                } else if (shareInfo.bitmap != null) {
                    BitmapSaveUtils.saveBitmapToAlbum(weakActivity, shareInfo.bitmap);
                } else if (posterPager != null && posterAdapter != null) {
                    savePosterImage();
                    HashMap<String, String> statisticParams = StatisticParamsUtils.buildShareParams(shareInfo);
                    statisticParams.put("SHARE_PLATFORM_CN", "保存图片");
                    AppStatisticUtils.getInstance().share(statisticParams);
                } else if (SiteConfig.isSiteOption64()) {
                    if (posterLayout != null)
                        BitmapSaveUtils.saveBitmapToAlbum(weakActivity, BitmapSaveUtils.blurBitmap(BitmapSaveUtils.captureView(posterLayout), 8));
                }
                dismissSheet();
            } else if (weakActivity.getString(R.string.share_del).equalsIgnoreCase(shareItems.get(position).itemLabel)) {
                // Delete only calls the callback, and the sheet stays open.
                if (deleteCallback != null) {
                    deleteCallback.onDelete();
                }
            } else if (shareItems.get(position).itemLabel.equalsIgnoreCase(weakActivity.getResources().getString(R.string.collect))) {
                // The listener is notified only for subscribed media whose mediaCheckState is 3,
                // for article types, or when isCollectable holds. With no listener, a
                // not-supported toast shows instead. The sheet closes in every case.
                if (collectListener != null) {
                    if (NewsItemBean.isSubscribe(this.shareInfo.getType()) && this.shareInfo.getMediaCheckState() == 3
                            || NewsItemBean.isArticle(this.shareInfo.getType()) || isCollectable()) {
                        collectListener.onCollectChanged(shareInfo.getIsCollect());
                    }
                } else {
                    ToastUtils2.showToast(weakActivity.getResources().getString(R.string.not_support_collect));
                }
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
            } else if (AppFeatureSwitch.isOpenOtherAppShowSkipAlert()) {
                // 跳转第三方应用前先弹窗确认
                String appTypeStr = "";
                // Maps the platform to an app name for the confirmation text, and other platforms
                // leave it empty. ShareCallback continues to sharePlatformItem only for the
                // dialog's which == 0 action.
                SHARE_MEDIA platform = shareItems.get(position).getPlatform();
                switch (platform) {
                    case SINA:
                        appTypeStr = "微博";
                        break;
                    case QZONE:
                    case QQ:
                        appTypeStr = "QQ";
                        break;
                    case WEIXIN:
                    case WEIXIN_FAVORITE:
                    case WEIXIN_CIRCLE:
                        appTypeStr = "微信";
                        break;
                    default:
                        break;
                }
                new ShareDialog.DialogBuilder(weakActivity)
                        .setCancelText(weakActivity.getString(R.string.cancel)).setCancelTextSize(16).setCancelTextColor(R.color.black_40)
                        .setConfirmText("允许").setConfirmTextSize(16).setConfirmTextColor(R.color.color_theme_blue)
                        .setContent(String.format("即将离开%s，打开\"%s\"", weakActivity.getString(R.string.app_name), appTypeStr)).setContentTextSize(16)
                        .setContentPadding(SizeUtils.dp2px(10.0F), SizeUtils.dp2px(25.0F), SizeUtils.dp2px(10.0F), SizeUtils.dp2px(25.0F))
                        .setCallback(new ShareCallback(position, weakActivity, shareInfo, poster)).build().showDialog();
            } else
                sharePlatformItem(position, weakActivity, shareInfo, poster);
        });
    }

    /**
     * A simpler handler used by showSimpleSheet. Copy-link copies, reports and closes, with no
     * allowCopy check and no appendAppId. Every other item shares an image whose source is the
     * share URL, with sharePic as its thumbnail, then reports the share and posts the EventBus
     * event. This handler never arms collectable and ignores the confirmation switch.
     */
    public final void setupSimpleShareAdapter(Activity activity, ShareInfo shareInfo) {
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        Activity weakActivity = activityWeakReference.get();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(weakActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shareRecycler.setLayoutManager(linearLayoutManager);
        BottomShareAdapter adapter = new BottomShareAdapter(weakActivity);
        adapter.setViewType(1);
        adapter.setData(false, shareItems);
        shareRecycler.setAdapter(adapter);
        adapter.setItemClickListener((position, o, v) -> {
            this.collectable = false;
            if (shareItems.get(position).itemLabel.equalsIgnoreCase("复制链接")) {
                clipboardManager = (ClipboardManager) weakActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipData = ClipData.newPlainText("text", shareInfo.shareUrl);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils2.showToast(weakActivity.getString(R.string.copied));
                reportCopyLink(shareInfo);
                dismissSheet();
            } else {
                // The platform comes from the clicked item. Items whose platform is MORE are
                // handed to the SDK as they are.
                SHARE_MEDIA platform = shareItems.get(position).getPlatform();
                UMImage image = new UMImage(weakActivity, shareInfo.getShareUrl());
                image.setThumb(new UMImage(weakActivity, shareInfo.getSharePic()));
                new ShareAction(activityWeakReference.get()).withMedia(image).setPlatform(platform)
                        .setCallback(shareCallback).share();
                reportShare(weakActivity, shareInfo, platform);
                notifyShareEvent(weakActivity, shareInfo, platform);
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing())
                    bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Shows a sheet from buildShareItems with every optional flag off, so there are no favorite,
     * poster or delete entries. The font controls are hidden and the simple click handler is used.
     */
    public void showSimpleSheet(Activity activity, ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        Activity weakActivity = activityWeakReference.get();
        this.shareInfo = shareInfo;
        // The stored info is set first, because buildShareItems' collect and grid checks read it.
        buildShareItems(weakActivity, false, false, false, shareInfo);
        View dialogView = weakActivity.getLayoutInflater().inflate(R.layout.bottom_share, null);
        dialogView.findViewById(R.id.ll_tv_size).setVisibility(View.GONE);
        dialogView.findViewById(R.id.rangeBar).setVisibility(View.GONE);
        if (!SiteConfig.isSiteOption33())
            dialogView.findViewById(R.id.divider).setVisibility(View.GONE);
        dialogView.findViewById(R.id.tv_change_font).setVisibility(View.GONE);
        dialogView.findViewById(R.id.share_cancel).setOnClickListener(v -> {
            if (bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }
        });
        shareRecycler = dialogView.findViewById(R.id.share_container_recycler);
        setupSimpleShareAdapter(weakActivity, shareInfo);
        bottomSheetDialog = new BottomSheetDialog(weakActivity, R.style.Theme_Dialog_BottomSheet);
        GrayscaleManager.getInstance().applyGrayscaleIfPageEnabled(bottomSheetDialog.getWindow());
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);
        bottomSheetDialog.show();
        bottomSheetDialog.setOnDismissListener(dl -> {
            if (collectListener != null && this.collectable) {
                collectListener.onSheetClosed();
                this.collectable = false;
            }
        });
    }

    /**
     * Works like showLocalLifeSharePanel, but with the poster arrays and three platforms, without
     * the SINA slot, and with the targets in the poster grid. A platform tap therefore shares
     * shareInfo's bitmap as an image through sharePlatformItem.
     */
    public void showLocalLifePoster(Activity activity, ShareInfo shareInfo) {
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        Activity weakActivity = activityWeakReference.get();
        String wxId = ManifestMetaUtils.getMetaData("WECHAT_APPID");
        boolean wxIdEmpty = TextUtils.isEmpty(wxId);
        // Indices 0 and 1 are skipped when WECHAT_APPID is missing, and the remaining label keeps
        // its own index into platforms.
        platforms.clear();
        platforms.add(SHARE_MEDIA.WEIXIN);  //微信
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);   //朋友圈
        platforms.add(SHARE_MEDIA.MORE);
        String[] share_texts = weakActivity.getResources().getStringArray(R.array.share_texts_poster);
        TypedArray iconTypedArray = weakActivity.getResources().obtainTypedArray(R.array.share_icons_poster);
        ShareItem shareItem;
        shareItems = new ArrayList<>();
        for (int i = 0; i < share_texts.length; i++) {
            if (i == 0 && wxIdEmpty) {
                continue;
            }
            if (i == 1 && wxIdEmpty) {
                continue;
            }
            shareItem = new ShareItem();
            shareItem.setIconRes(iconTypedArray.getResourceId(i, 0));
            shareItem.setLabel(share_texts[i]);
            shareItem.setPlatform(platforms.get(i));
            shareItems.add(shareItem);
        }
        iconTypedArray.recycle();
        View dialogView = weakActivity.getLayoutInflater().inflate(R.layout.bottom_poster_share_local_life, null);
        ImageView imgView = dialogView.findViewById(R.id.poster_img);
        imgView.setImageBitmap(shareInfo.getBitmap());
        ImageView posterCloseTv = dialogView.findViewById(R.id.poster_close);
        posterCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
            }
        });
        shareRecycler = dialogView.findViewById(R.id.share_container_recycler);
        // With the poster flag true, sharePlatformItem takes shareInfo.bitmap first, which is the
        // bitmap shown in this sheet.
        setupShareAdapter(weakActivity, shareInfo, true, false, null);
        bottomSheetDialog = new BottomSheetDialog(weakActivity, R.style.Theme_Dialog_BottomSheet);
        GrayscaleManager.getInstance().applyGrayscaleIfPageEnabled(bottomSheetDialog.getWindow());
        bottomSheetDialog.setContentView(dialogView);
        View bottomSheet = (View) dialogView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(DensityUtils2.getScreenHeight(weakActivity));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Does nothing when no sheet has been created yet.
     */
    public void dismissSheet() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Posts a TextValue with AiYiWuJsProxy's name for the platform on the default EventBus. Null
     * info posts nothing.
     */
    public final void notifyShareEvent(Context context, ShareInfo shareInfo, SHARE_MEDIA platform) {
        if (shareInfo == null) {
            return;
        }
        String shareWeb = AiYiWuJsProxy.instance.getPlatformName(platform);
        EventBus.getDefault().post(new TextValue(shareWeb));
    }

    /**
     * A poster is possible when the info has a cover or a share poster, its type is 1, 2, 4 to 10,
     * 1004 or 53, its list pattern is not 4, pattern 8 is used only under site option 37 or 38,
     * and its type is not 5. A ready bitmap on the info overrides all of this. For example, type 7
     * with pattern 3 and a cover gives true, while type 5 with a cover gives false unless a bitmap
     * is set.
     */
    public boolean canShowPoster(final ShareInfo shareInfo) {
        boolean hasPic, canCreatePoster, shareWithShareLink;
        hasPic = !TextUtils.isEmpty(shareInfo.getCoverImg()) || !TextUtils.isEmpty(shareInfo.getSharePoster());
        canCreatePoster = (shareInfo.getType() == 1 || shareInfo.getType() == 2 ||
                (shareInfo.getType() >= 4 && shareInfo.getType() <= 10) || shareInfo.getType() == 1004 || shareInfo.getType() == 53)
                && (SiteConfig.isSiteOption38() || SiteConfig.isSiteOption37() || shareInfo.getmListPattern() != 8) && shareInfo.getmListPattern() != 4;
        // Type 5 falls inside the 4 to 10 range above, so this separate test is what excludes it.
        shareWithShareLink = shareInfo.getType() != 5;
        return (hasPic && canCreatePoster && shareWithShareLink) || shareInfo.getBitmap() != null;
    }

    /**
     * Inflates the poster panel, picks the poster adapter for the site, fills it with up to three
     * beans and binds it to posterPager. Any child click inside a poster page dismisses the sheet.
     * A dots indicator appears only when there is more than one poster.
     */
    public final View buildPosterView(Activity activity, ShareInfo shareInfo) {
        View dialogView = activity.getLayoutInflater().inflate(R.layout.bottom_poster_share, null);
        posterPager = dialogView.findViewById(R.id.view_page_share);
        // Adapter precedence: option 56 first, then option 64. Options 37 or 38 share one adapter.
        // Otherwise options 33, 8 and 40 are checked in turn, and a common adapter covers the
        // rest.
        if (SiteConfig.isSiteOption56()) {
            posterAdapter = new DgPosterShareAdapter(dialogView.getContext());
        } else if (SiteConfig.isSiteOption64()) {
            posterAdapter = new EedsPosterShareAdapter(dialogView.getContext());
        } else if (!SiteConfig.isSiteOption38() && !SiteConfig.isSiteOption37()) {
            if (SiteConfig.isSiteOption33()) {
                posterAdapter = new PzhPosterShareAdapter(dialogView.getContext());
            } else if (SiteConfig.isSiteOption8()) {
                posterAdapter = new HzPosterShareAdapter(dialogView.getContext());
            } else if (SiteConfig.isSiteOption40()) {
                posterAdapter = new BjrmPosterShareAdapter(dialogView.getContext());
            } else {
                posterAdapter = new CommonPosterShareAdapter(dialogView.getContext());
            }
        } else {
            posterAdapter = new AqPosterShareAdapter(dialogView.getContext());
        }
        posterAdapter.setOnItemChildClickListener((adapter, view, position) -> dismissSheet());
        List<SharePosterBean> posterBeans = new ArrayList<>();
        // Bean order depends on the site. Option 56 gives types 2 then 1. Sites outside options
        // 33, 37 and 38 give 1 then 2. The others use addPosterBeans, which gives 3, 2, 1.
        if (SiteConfig.isSiteOption56()) {
            if (!NumberFormatUtils.isEmpty(shareInfo.getCoverImg())) {
                SharePosterBean sharePosterBean = new SharePosterBean();
                sharePosterBean.setShareInfo(shareInfo);
                sharePosterBean.setPosterType(2);
                posterBeans.add(sharePosterBean);
            }
            if (!NumberFormatUtils.isEmpty(shareInfo.getSharePoster())) {
                SharePosterBean sharePosterBean = new SharePosterBean();
                sharePosterBean.setShareInfo(shareInfo);
                sharePosterBean.setPosterType(1);
                posterBeans.add(sharePosterBean);
            }
        } else if (!SiteConfig.isSiteOption33() && !SiteConfig.isSiteOption38() && !SiteConfig.isSiteOption37()) {
            if (!NumberFormatUtils.isEmpty(shareInfo.getSharePoster())) {
                SharePosterBean sharePosterBean = new SharePosterBean();
                sharePosterBean.setShareInfo(shareInfo);
                sharePosterBean.setPosterType(1);
                posterBeans.add(sharePosterBean);
            }
            if (!NumberFormatUtils.isEmpty(shareInfo.getCoverImg())) {
                SharePosterBean sharePosterBean = new SharePosterBean();
                sharePosterBean.setShareInfo(shareInfo);
                sharePosterBean.setPosterType(2);
                posterBeans.add(sharePosterBean);
            }
        } else {
            addPosterBeans(shareInfo, posterBeans);
        }
        posterAdapter.setList(posterBeans);
        posterPager.setAdapter(posterAdapter);
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child. Padding that
        // view with clipToPadding off shows the edges of the pages on either side, and the 12dp
        // divider spaces them.
        if (posterPager.getChildAt(0) instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) posterPager.getChildAt(0);
            recyclerView.setClipToPadding(false);
            int px = DensityUtils.dpToPx(posterPager.getContext(), 12);
            recyclerView.setPadding(px, 0, px, DensityUtils.dpToPx(posterPager.getContext(), 12));
            VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(posterPager.getContext())
                .sizeResId(R.dimen.dimen12).colorResId(R.color.transparent).build();
            recyclerView.addItemDecoration(itemDecoration);
        }
        MagicIndicator shareMagicIndicator = dialogView.findViewById(R.id.share_magic_indicator);
        posterPager.setVisibility(View.VISIBLE);
        // With a single poster there is nothing to page between, so the indicator stays in its
        // layout state. MagicIndicatorBinder links page changes to the dots.
        if (posterBeans.size() > 1) {
            shareMagicIndicator.setVisibility(View.VISIBLE);
            CircleNavigator circleNavigator = new CircleNavigator(shareMagicIndicator.getContext());
            circleNavigator.setCircleCount(posterBeans.size());
            circleNavigator.setRadius(DensityUtils.dpToPx(shareMagicIndicator.getContext(), 4));
            circleNavigator.setCircleColor(ContextCompat.getColor(shareMagicIndicator.getContext(), R.color.login_register_bg));
            circleNavigator.setUnSelectColor(ContextCompat.getColor(shareMagicIndicator.getContext(), R.color.white_p40));
            shareMagicIndicator.setNavigator(circleNavigator);
            MagicIndicatorBinder.bind(shareMagicIndicator, posterPager);
        }
        return dialogView;
    }

    /**
     * Returns the cl_poster view inside the page the pager shows now. Returns null when no poster
     * panel was built or the current page has not been laid out.
     */
    public final View findCurrentPosterView() {
        if (posterPager == null) {
            return null;
        }
        // Relies on the pager's first child being its internal RecyclerView, as set up in
        // buildPosterView.
        RecyclerView recyclerView = (RecyclerView) posterPager.getChildAt(0);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            View currentView = layoutManager.findViewByPosition(posterPager.getCurrentItem());
            if (currentView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(currentView);
                if (viewHolder != null) {
                    return viewHolder.itemView.findViewById(R.id.cl_poster);
                }
            }
        }
        return null;
    }

    /**
     * Saves the current page's poster to the album as a bitmap. When no cl_poster is found under
     * it, the whole view is saved instead. Does nothing when there is no current page.
     */
    public final void savePosterImage() {
        View currentView = findCurrentPosterView();
        if (currentView != null) {
            View poster = currentView.findViewById(R.id.cl_poster);
            if (poster != null) {
                BitmapSaveUtils.saveBitmapToAlbum(currentView.getContext(), BitmapSaveUtils.viewToBitmap(poster));
            } else {
                BitmapSaveUtils.saveViewToAlbum(currentView);
            }
        }
    }

    /**
     * Called once a captured poster file exists and its path is stored on the bean.
     */
    public interface PosterSaveCallback {
        void onPosterSaved(SharePosterBean sharePosterBean);
    }

    /**
     * Fills the big template: a white rounded bottom panel, the app icon, the title, the share
     * poster image with a blurred copy as background, the publication date split into year, month
     * and day, and er_img. er_img shows the info's bitmap, or else ScanImageUtils.scanBitmap of
     * the share URL without detail parameters at 160dp square. The capture is started from the
     * Glide listener on both success and failure, so a poster file is made even when the image
     * fails to load.
     */
    public final void fillBigPoster(final Activity context, final View smallImageView, final SharePosterBean sharePosterBean, final PosterSaveCallback callback) {
        GradientDrawable layoutBgDrawable = new GradientDrawable();
        layoutBgDrawable.setColor(Color.WHITE);
        layoutBgDrawable.setCornerRadius(DensityUtils.dpToPx(12));
        smallImageView.findViewById(R.id.layout_bottom).setBackground(layoutBgDrawable);
        ShareInfo shareInfo = sharePosterBean.getShareInfo();
        ImageView iconImg = smallImageView.findViewById(R.id.app_img);
        iconImg.setImageResource(R.mipmap.icon);
        ImageView posterImg = smallImageView.findViewById(R.id.poster_img);
        String picUrl = shareInfo.getSharePoster();
        TextView posterTitle = smallImageView.findViewById(R.id.poster_title);
        posterTitle.setText(shareInfo.getShareTitle());
        ImageView blurredBgImg = smallImageView.findViewById(R.id.iv_blurred_background);
        TextView tvPosterTimeYear = smallImageView.findViewById(R.id.tv_poster_time_year);
        TextView tvPosterTimeMonth = smallImageView.findViewById(R.id.tv_poster_time_month);
        TextView tvPosterTimeDay = smallImageView.findViewById(R.id.tv_poster_time_day);
        LogUtils.i("post_image_url:" + picUrl);
        Glide.with(context).asDrawable().load(picUrl)
            .priority(Priority.IMMEDIATE)
            .fitCenter().placeholder(R.drawable.vc_default_image_4_3)
            .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide still put the placeholder or error state into
                // posterImg. captureAndSavePoster posts the capture, so it runs after that.
                capturePoster(smallImageView, context, callback, sharePosterBean);
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                // fastBlur at scale 0.125 works on a copy an eighth the size on each side, with
                // radius 10. The result fills the background behind the sharp image.
                Bitmap srcBitmap = ImageUtils.drawable2Bitmap(resource);
                float fac = 0.125f;
                Bitmap blurBitmap = ImageUtils.fastBlur(srcBitmap, fac, 10);
                blurredBgImg.setImageBitmap(blurBitmap);
                capturePoster(smallImageView, context, callback, sharePosterBean);
                return false;
            }
        }).into(posterImg);
        String shareTime = shareInfo.getPubTime();
        if (!TextUtils.isEmpty(shareTime)) {
            // Only the date part is parsed, using the pattern yyyy-MM-dd. Calendar months start at
            // zero, so one is added, and twoDigits pads month and day to two characters.
            Date date = DateUtils2.parseDate(shareTime, "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR); // 获取年份
            int month = calendar.get(Calendar.MONTH) + 1; // 注意月份从0开始，因此需要加1以获得正确的月份
            int day = calendar.get(Calendar.DAY_OF_MONTH); // 获取日期
            tvPosterTimeYear.setText(String.valueOf(year));
            tvPosterTimeMonth.setText(twoDigits(month));
            tvPosterTimeDay.setText(twoDigits(day));
        }
        // Both the bitmap and the scanBitmap result are set synchronously, before the capture
        // posted from the image callback runs.
        final ImageView erImg = smallImageView.findViewById(R.id.er_img);
        erImg.setImageBitmap(shareInfo.getBitmap() != null ? shareInfo.getBitmap()
                : ScanImageUtils.scanBitmap(context, shareInfo.getRemoveDetailParamShareUrl(), SizeUtils.dp2px(160.0F), SizeUtils.dp2px(160.0F), null, null, true));
    }

    /**
     * Pads values below 10 with a leading zero: 7 becomes 07, while 12 stays 12.
     */
    public final String twoDigits(int n) {
        return n > 9 ? String.valueOf(n) : "0" + n;
    }

    /**
     * Fills the tall template used for item type 3. It uses the small cover, or the full cover
     * when the small one is empty, with a blurred copy as background, the white slogan, the title
     * and er_img. er_img shows the info's bitmap, or else scanBitmap of the share URL without
     * detail parameters with the poster logo bitmap passed in. The time row is hidden with GONE
     * when there is no publish time.
     */
    public final void fillTallPoster(final Activity context, final View smallImageView, final SharePosterBean sharePosterBean, final PosterSaveCallback callback) {
        ShareInfo shareInfo = sharePosterBean.getShareInfo();
        // List pattern 8 adds a 20dp bottom margin under cl_poster.
        if (shareInfo.getmListPattern() == 8) {
            View clPoster = smallImageView.findViewById(R.id.cl_poster);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clPoster.getLayoutParams();
            layoutParams.bottomMargin = SizeUtils.dp2px(20.0F);
            clPoster.setLayoutParams(layoutParams);
        }
        ImageView iconImg = smallImageView.findViewById(R.id.iv_slogan);
        IconLoader.loadIcon(iconImg, "icon_pzh_slogan_white.png");
        ImageView posterImg = smallImageView.findViewById(R.id.poster_img);
        String picUrl = shareInfo.getCoverImg_s();
        if (TextUtils.isEmpty(picUrl)) {
            picUrl = shareInfo.getCoverImg();
        }
        final ImageView vPosterBg = smallImageView.findViewById(R.id.v_poster_bg);
        LogUtils.i("post_image_url:" + picUrl);
        Glide.with(context).asDrawable().load(picUrl)
            .priority(Priority.IMMEDIATE)
            .fitCenter().placeholder(R.drawable.vc_default_image_4_3)
            .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                capturePoster(smallImageView, context, callback, sharePosterBean);
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                Bitmap srcBitmap = ImageUtils.drawable2Bitmap(resource);
                // Scale 0.2 with radius 25 gives a softer background than the big template's 0.125
                // and 10.
                float fac = 0.2f;
                float radiu = 25;
                Bitmap blurBitmap = ImageUtils.fastBlur(srcBitmap, fac, radiu);
                vPosterBg.setImageBitmap(blurBitmap);
                capturePoster(smallImageView, context, callback, sharePosterBean);
                return false;
            }
        }).into(posterImg);
        TextView posterTitle = smallImageView.findViewById(R.id.poster_title);
        posterTitle.setText(shareInfo.getShareTitle());
        final ImageView erImg = smallImageView.findViewById(R.id.er_img);
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableUtils.getPosterBgIcon(context));
        erImg.setImageBitmap(shareInfo.getBitmap() != null ? shareInfo.getBitmap()
                : ScanImageUtils.scanBitmap(context, shareInfo.getRemoveDetailParamShareUrl(), SizeUtils.dp2px(160.0F), SizeUtils.dp2px(160.0F), logoBitmap, null, true));
        LinearLayout llTime = smallImageView.findViewById(R.id.ll_time);
        String shareTime = shareInfo.getPubTime();
        if (!TextUtils.isEmpty(shareTime)) {
            llTime.setVisibility(View.VISIBLE);
            try {
                // Expects a value shaped like YYYY-MM-DD hh:mm:ss. The month view shows
                // year/month, the day view the day, and the time view hour:minute. A value with no
                // space, or with too few parts, throws ArrayIndexOutOfBoundsException inside the
                // try, which is printed and leaves the remaining views unchanged.
                String[] shareTimeArr = shareTime.split(" ");
                String[] dayArr = shareTimeArr[0].split("-");
                String[] timeArr = shareTimeArr[1].split(":");
                TextView tvMonth = smallImageView.findViewById(R.id.tv_month);
                TextView tvDay = smallImageView.findViewById(R.id.tv_day);
                TextView tvTime = smallImageView.findViewById(R.id.tv_time);
                tvMonth.setText(dayArr[0] + "/" + dayArr[1]);
                tvDay.setText(dayArr[2]);
                tvTime.setText(timeArr[0] + ":" + timeArr[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            llTime.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the small template. It picks the cover the same way as fillTallPoster but has no
     * fitCenter and no blurred background, uses the black slogan, and uses a fixed background
     * found by the name icon_aq_poster_bg. The time and er_img handling match fillTallPoster.
     */
    public final void fillSmallPoster(final Activity context, final View smallImageView, final SharePosterBean sharePosterBean, final PosterSaveCallback callback) {
        ShareInfo shareInfo = sharePosterBean.getShareInfo();
        if (shareInfo.getmListPattern() == 8) {
            View clPoster = smallImageView.findViewById(R.id.cl_poster);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clPoster.getLayoutParams();
            layoutParams.bottomMargin = SizeUtils.dp2px(20.0F);
            clPoster.setLayoutParams(layoutParams);
        }
        ImageView iconImg = smallImageView.findViewById(R.id.iv_slogan);
        IconLoader.loadIcon(iconImg, "icon_pzh_slogan_black.png");

        ImageView posterImg = smallImageView.findViewById(R.id.poster_img);
        String picUrl = shareInfo.getCoverImg_s();
        if (TextUtils.isEmpty(picUrl)) {
            picUrl = shareInfo.getCoverImg();
        }
        LogUtils.i("post_image_url:" + picUrl);
        Glide.with(context).asDrawable().load(picUrl)
            .priority(Priority.IMMEDIATE)
            .placeholder(R.drawable.vc_default_image_4_3)
            .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                capturePoster(smallImageView, context, callback, sharePosterBean);
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                // The capture waits only for the image load. Every other view is set synchronously
                // before the posted capture runs.
                capturePoster(smallImageView, context, callback, sharePosterBean);
                return false;
            }
        }).into(posterImg);
        TextView posterTitle = smallImageView.findViewById(R.id.poster_title);
        posterTitle.setText(shareInfo.getShareTitle());
        ImageView bgImg = smallImageView.findViewById(R.id.view_full_screen);
        // The drawable id is looked up by name at run time. getDrawableId is a helper whose lookup
        // is not shown here.
        int bgId = DrawableUtils.getDrawableId(context, "icon_aq_poster_bg");
        bgImg.setImageResource(bgId);
        final ImageView erImg = smallImageView.findViewById(R.id.er_img);
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableUtils.getPosterBgIcon(context));
        erImg.setImageBitmap(shareInfo.getBitmap() != null ? shareInfo.getBitmap()
                : ScanImageUtils.scanBitmap(context, shareInfo.getRemoveDetailParamShareUrl(), SizeUtils.dp2px(160.0F), SizeUtils.dp2px(160.0F), logoBitmap, null, true));
        LinearLayout llTime = smallImageView.findViewById(R.id.ll_time);
        String shareTime = shareInfo.getPubTime();
        if (!TextUtils.isEmpty(shareTime)) {
            llTime.setVisibility(View.VISIBLE);
            try {
                String[] shareTimeArr = shareTime.split(" ");
                String[] dayArr = shareTimeArr[0].split("-");
                String[] timeArr = shareTimeArr[1].split(":");
                TextView tvMonth = smallImageView.findViewById(R.id.tv_month);
                TextView tvDay = smallImageView.findViewById(R.id.tv_day);
                TextView tvTime = smallImageView.findViewById(R.id.tv_time);
                tvMonth.setText(dayArr[0] + "/" + dayArr[1]);
                tvDay.setText(dayArr[2]);
                tvTime.setText(timeArr[0] + ":" + timeArr[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // INVISIBLE keeps the space of the time row in the small layout, unlike GONE in
            // fillTallPoster.
            llTime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Delegates directly to captureAndSavePoster.
     */
    public static void capturePoster(View sourceView, Activity context, PosterSaveCallback callback, SharePosterBean sharePosterBean) {
        captureAndSavePoster(sourceView, context, callback, sharePosterBean);
    }

    /**
     * Posts the capture to the view's message queue, so it runs on the UI thread after the updates
     * already queued. On success the bitmap is saved under the hash of posterFileKey, the path is
     * set on the bean and the callback is called. When saveBitmap returns null, the callback is
     * skipped. A null capture is only logged.
     */
    public static void captureAndSavePoster(View view, Activity context, PosterSaveCallback callback, SharePosterBean sharePosterBean) {
        // 确保在UI线程上执行
        view.post(new Runnable() {
            @Override
            public void run() {
                ScreenshotSaver screenshotSaver = ScreenshotSaver.instance;
                Bitmap bitmap = screenshotSaver.captureView(view);
                if (bitmap != null) {
                    String md5 = posterFileKey(sharePosterBean);
                    String fileName = Md5Utils2.getMd5(md5);
                    String posterPath = screenshotSaver.saveBitmap(context, bitmap, fileName);
                    if (posterPath != null) {
                        sharePosterBean.setPath(posterPath);
                        callback.onPosterSaved(sharePosterBean);
                    }
                    // Recycled once saving has been tried. After this point the bean keeps only
                    // the file path.
                    bitmap.recycle();
                } else {
                    // 处理截屏失败的情况
                    Log.e("ShareUtil", "Screenshot failed due to recycled bitmap or OOM");
                }
            }
        });
    }

    /**
     * Returns the same string as posterCacheKey, which showPosterShare hashes for its cache
     * lookup.
     */
    public static String posterFileKey(SharePosterBean sharePosterBean) {
        return posterCacheKey(sharePosterBean);
    }

    /**
     * Asks FileCleaner to prune the folder, passing the argument 20. Both callbacks are empty, so
     * the outcome is ignored.
     */
    public static void compressScreenshots(Activity context, File screenshotsFolderPath) {
        FileCleaner.cleanOldFiles(context.getApplicationContext(), screenshotsFolderPath, 20, new FileCleaner.CleanupCallback() {
            @Override
            public void onCleanupFinished(File folder, int filesDeleted, int filesKept) {
            }

            @Override
            public void onMessage(File file, String message, Throwable throwable) {}
        });
    }

    /**
     * Shares shareInfo straight to one platform without a sheet. checkAppInstalled only shows a
     * toast, so the share goes ahead either way. A bitmap on the info is written to a file and
     * shared as an image, type 1000 shares the title as plain text, and other content is sent as a
     * web card or, for WEIXIN with a mini program id, as a mini program card. shareInfo must be
     * non-null from the bitmap test onward.
     */
    public void shareToPlatform(Activity context, ShareInfo shareInfo, SHARE_MEDIA platform) {
        checkAppInstalled(context, platform);
        // Only content with an id arms collectable and is reported. The EventBus event below is
        // posted for any non-null info.
        if (shareInfo != null && shareInfo.id != null) {
            this.collectable = true;
            reportShare(context, shareInfo, platform);
        }
        notifyShareEvent(context, shareInfo, platform);
        // The bitmap is written to a file and used as both the image and its own thumbnail.
        if (shareInfo.bitmap != null) {
            File file = BitmapSaveUtils.saveBitmapToFile(shareInfo.bitmap);
            UMImage image = new UMImage(context, file);
            image.setThumb(image);
            new ShareAction(context)
                .withMedia(image)
                .setPlatform(platform).setCallback(shareCallback).share();
        } else {
            // The thumbnail comes from sharePic if set, then the theme logo URL, then the default
            // share icon decoded from resources.
            if (shareInfo.getType() == 1000) {
                new ShareAction(context).setPlatform(platform).withText(shareInfo.getShareTitle()).setCallback(shareCallback).share();
            } else {
                UMImage image;
                if (!TextUtils.isEmpty(shareInfo.sharePic)) {
                    image = new UMImage(context, shareInfo.sharePic);
                } else {
                    Bitmap bitmap;
                    String logoUrl = AppThemeInstance.getInstance().getLogo();
                    if (TextUtils.isEmpty(logoUrl)) {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableUtils.getDefaultShareIcon(context));
                        image = new UMImage(context, bitmap);
                    } else {
                        image = new UMImage(context, logoUrl);
                    }
                    //微信分享，当没有图片时，需要将透明背景转换成白色背景
                    if (platform == SHARE_MEDIA.WEIXIN) {
                        // whitenTransparent returns null for a null or recycled bitmap, and in
                        // that case the image without whitening is kept.
                        Bitmap whitenBitmap = whitenTransparent(image.asBitmap());
                        if (whitenBitmap != null)
                            image = new UMImage(context, whitenBitmap);
                    }
                }
                // A mini program card is sent only to WEIXIN and only when minId is set. All other
                // cases get a web card with the same title, description and thumbnail.
                if (platform == SHARE_MEDIA.WEIXIN && !TextUtils.isEmpty(shareInfo.minId)) {
                    UMMin umMin = new UMMin(shareInfo.shareUrl);
                    umMin.setThumb(image);
                    umMin.setTitle(shareInfo.getShareTitle());
                    umMin.setDescription(getShareDescription(context, shareInfo));
                    umMin.setPath(shareInfo.minPath);
                    // minType "1" calls the SDK config's test setting and "2" its preview setting.
                    // Any other value leaves the config untouched.
                    if (TextUtils.equals("1", shareInfo.minType)) {
                        Config.setMiniTest();
                    } else if (TextUtils.equals("2", shareInfo.minType)) {
                        Config.setMiniPreView();
                    }
                    umMin.setUserName(shareInfo.minId);
                    new ShareAction(context)
                            .withMedia(umMin)
                            .setPlatform(platform)
                            .setCallback(shareCallback).share();
                } else {
                    UMWeb umWeb = new UMWeb(shareInfo.shareUrl);
                    umWeb.setThumb(image);
                    umWeb.setTitle(shareInfo.getShareTitle());
                    umWeb.setDescription(getShareDescription(context, shareInfo));
                    new ShareAction(context)
                            .withMedia(umWeb)
                            .setPlatform(platform)
                            .setCallback(shareCallback).share();
                }

            }
        }
        // Closes any sheet that is still showing once the share has been handed to the SDK.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Unlike checkAppInstalled, a missing WEIXIN app here stops the share after the toast, for
     * both WEIXIN targets. The bitmap serves as both the image and its own thumbnail. Nothing is
     * reported and no event is posted.
     */
    public void shareBitmap(final Activity context, final Bitmap bitmap, SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (!DensityUtils.isAppInstalled(context, "com.tencent.mm")) {
                ToastUtils2.showToast(context.getString(R.string.check_we_chat));
                return;
            }
        }
        WeakReference<Activity> activityWeakReference = new WeakReference<>(context);
        UMImage image = new UMImage(activityWeakReference.get(), bitmap);
        image.setThumb(image);
        new ShareAction(activityWeakReference.get())
            .withMedia(image)
            .setPlatform(platform).setCallback(shareCallback).share();
    }

    /**
     * Always sends a web card, whatever the platform or type. The thumbnail is chosen from
     * sharePic, the theme logo URL or the default share icon resource id. The share is then
     * reported and the event posted. This method neither checks for an installed app nor closes
     * the sheet.
     */
    public void shareWebLink(Activity context, ShareInfo shareInfo, SHARE_MEDIA platform) {
        UMImage image;
        if (!TextUtils.isEmpty(shareInfo.sharePic)) {
            image = new UMImage(context, shareInfo.sharePic);
        } else {
            String logoUrl = AppThemeInstance.getInstance().getLogo();
            if (TextUtils.isEmpty(logoUrl)) {
                image = new UMImage(context, DrawableUtils.getDefaultShareIcon(context));
            } else {
                image = new UMImage(context, logoUrl);
            }
        }
        UMWeb umWeb = new UMWeb(shareInfo.shareUrl);
        umWeb.setThumb(image);
        umWeb.setTitle(shareInfo.getShareTitle());
        umWeb.setDescription(getShareDescription(context, shareInfo));
        new ShareAction(context)
            .withMedia(umWeb)
            .setPlatform(platform)
            .setCallback(shareCallback).share();

        reportShare(context, shareInfo, platform);
        notifyShareEvent(context, shareInfo, platform);
    }

    /**
     * Only warns with a toast: WEIXIN targets check one package and QQ targets check another, and
     * other platforms are not checked. Callers go on sharing afterwards.
     */
    public final void checkAppInstalled(Activity context, SHARE_MEDIA platform) {
        // When shouldSkipCheck is true, no check or toast happens at all.
        if (DensityUtils.shouldSkipCheck()) {
            return;
        }
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (!DensityUtils.isAppInstalled(context, "com.tencent.mm")) {
                ToastUtils2.showToast(context.getString(R.string.check_we_chat));
            }
        } else if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
            if (!DensityUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
                ToastUtils2.showToast(context.getString(R.string.check_qq));
            }
        }
    }

    /**
     * Stores the slider index plus one as WORD_SIZE: indices 0 to 3 give 1 to 4, matching the
     * minus one used when the slider is set up. Other indices store nothing.
     */
    public final void saveFontSize(Activity context, final int leftThumbIndex) {
        switch (leftThumbIndex) {
            case 0:
                SpUtils.putInt(context, "WORD_SIZE", 1);
                break;
            case 1:
                SpUtils.putInt(context, "WORD_SIZE", 2);
                break;
            case 2:
                SpUtils.putInt(context, "WORD_SIZE", 3);
                break;
            case 3:
                SpUtils.putInt(context, "WORD_SIZE", 4);
                break;
        }
    }

    /**
     * Builds a new ShareInfo from separate values and opens the poster panel. Only coverImg is
     * set, so option 56 and the default branch of buildPosterView give one type 2 poster, while
     * addPosterBeans gives types 3 and 2.
     */
    public void shareFromParams(String sharePath, String shareTitle, String publishTime, String coverImg, String screenAspectRatio, Activity activity) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setShareUrl(sharePath);
        shareInfo.setCoverImg(coverImg);
        shareInfo.setShareTitle(shareTitle);
        // An empty publish time is replaced by the current date from DateFormatUtils.formatDay.
        // The aspect ratio becomes the list pattern: for example, 2:1 gives 2 and an unlisted
        // ratio gives 20.
        shareInfo.setPubTime(NumberFormatUtils.isEmpty(publishTime) ? DateFormatUtils.formatDay(new Date()) : publishTime);
        shareInfo.setmListPattern(aspectRatioToType(screenAspectRatio));
        showPosterSharePanel(activity, shareInfo);
    }

    /**
     * 将位图中所有的透明色改为白色，只能把全透明色改为白色
     */
    public static Bitmap whitenTransparent(Bitmap originBitmap) {
        // Null or recycled input gives null. The result is a new ARGB_8888 bitmap, and the input
        // is left unchanged.
        if (originBitmap == null || originBitmap.isRecycled()) {
            return null;
        }
        int width = originBitmap.getWidth();
        int height = originBitmap.getHeight();

        // Holds width times height ints, so a 1000 by 1000 bitmap needs about 4 MB extra while
        // this runs.
        int[] arr = new int[width * height];//保存所有的像素的数组，图片宽×高
        originBitmap.getPixels(arr, 0, width, 0, 0, width, height);//从original中获取所有像素信息colors
        for (int i = 0; i < arr.length; i++) {//对colors的像素进行都扫描一遍，依次获取位置
            // Only alpha exactly 0 is replaced, and the pixel becomes opaque white. A pixel with
            // alpha 128 keeps its colour and alpha.
            if (Color.alpha(arr[i]) == 0) {
                arr[i] = Color.WHITE;
            }
        }
        return Bitmap.createBitmap(arr, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * 分享按钮对应的分享列表类
     */
    public class ShareItem {

        /**
         * An inner class that is not static, so each item holds a reference to the ShareUtil that
         * made it. itemLabel is what the click handlers compare against. itemPlatform is MORE for
         * actions and null for unmatched codes in setupShareItems. itemStyle is 2 for the delete
         * entry and 0 otherwise.
         */
        public int itemIconRes;
        public String itemLabel;
        public SHARE_MEDIA itemPlatform;
        public int itemStyle;

        public int getIconRes() {
            return itemIconRes;
        }

        public void setIconRes(int iconRes) {
            itemIconRes = iconRes;
        }

        public String getItemLabel() {
            return itemLabel;
        }

        public void setLabel(String label) {
            itemLabel = label;
        }

        public SHARE_MEDIA getPlatform() {
            return itemPlatform;
        }

        public void setPlatform(SHARE_MEDIA platform) {
            itemPlatform = platform;
        }

        public void setStyle(int style) {
            itemStyle = style;
        }
    }

    /**
     * onCollectChanged receives shareInfo's isCollect value as it stands at the click.
     * onSheetClosed follows a sheet closing after a platform share that armed collectable.
     */
    public interface CollectListener {
        void onCollectChanged(int isCollect);
        void onSheetClosed();
    }

    /**
     * Called from the delete entry. The sheet stays open afterward, so the implementer closes it
     * if needed.
     */
    public interface DeleteCallback {
        void onDelete();
    }

    /**
     * Keeps the clicked position and share arguments until the confirmation dialog answers.
     * position indexes shareItems as that list stands when the answer comes.
     */
    private class ShareCallback implements ShareDialog.DialogCallback {
        private int position;
        private Activity activity;
        private ShareInfo shareInfo;
        private boolean showPoster;

        public ShareCallback(int position, Activity activity, ShareInfo shareInfo, boolean showPoster) {
            this.position = position;
            this.activity = activity;
            this.shareInfo = shareInfo;
            this.showPoster = showPoster;
        }

        @Override
        public void onAction(View v, int which) {
            // Only which == 0 continues to the share. Any other answer does nothing.
            if (which == 0) {
                sharePlatformItem(position, activity, shareInfo, showPoster);
            }
        }
    }

    /**
     * Shares the item at position. checkAppInstalled only shows a toast, and content with an id
     * arms collectable and is reported. With showPoster, an image is sent: the info's bitmap,
     * posterLayout blurred under site option 64, or a blurred capture of the current pager page.
     * Otherwise the content goes out as text for type 1000, or as a web or mini program card, as
     * in shareToPlatform. The sheet closes at the end.
     */
    public final void sharePlatformItem(int position, Activity activity, ShareInfo shareInfo, boolean showPoster) {
        SHARE_MEDIA platform = shareItems.get(position).getPlatform();
        checkAppInstalled(activity, platform);
        Bitmap bitmap = null;
        if (shareInfo != null && shareInfo.id != null) {
            this.collectable = true;
            reportShare(activity, shareInfo, platform);
        }
        notifyShareEvent(activity, shareInfo, platform);
        // showPoster comes from the poster flag of the adapter that produced the click, so only
        // poster sheets reach this branch.
        if (showPoster) {
            if (shareInfo != null && shareInfo.bitmap != null) {
                bitmap = shareInfo.bitmap;
            } else {
                // Under site option 64, a non-null posterLayout takes precedence over the pager
                // page.
                if (SiteConfig.isSiteOption64() && posterLayout != null) {
                    bitmap = BitmapSaveUtils.captureBlurredView(posterLayout, 8);
                } else {
                    View currentView = findCurrentPosterView();
                    if (currentView != null) {
                        View cl_poster = currentView.findViewById(R.id.cl_poster);
                        if (cl_poster != null) {
                            // Captures the page at cl_poster's width and height and blurs it with
                            // argument 8. Without cl_poster, the whole page is captured. bitmap
                            // stays null when no page view is found.
                            bitmap = BitmapSaveUtils.blurBitmap(BitmapSaveUtils.captureView(currentView, cl_poster.getWidth(), cl_poster.getHeight()), 8);
                        } else {
                            bitmap = BitmapSaveUtils.blurBitmap(BitmapSaveUtils.captureView(currentView), 8);
                        }
                    }
                }
            }
            // The same image is used as its own thumbnail.
            UMImage image = new UMImage(activity, bitmap);
            image.setThumb(image);
            new ShareAction(activity).withMedia(image).setPlatform(platform).setCallback(shareCallback).share();
        } else {
            // Type 1000 sends only the title as text, with no link or image.
            if (shareInfo.getType() == 1000) {
                new ShareAction(activity).setPlatform(platform).withText(shareInfo.getShareTitle()).setCallback(shareCallback).share();
            } else {
                UMImage image;
                if (!TextUtils.isEmpty(shareInfo.sharePic)) {
                    image = new UMImage(activity, shareInfo.sharePic);
                } else {
                    String logoUrl = AppThemeInstance.getInstance().getLogo();
                    if (TextUtils.isEmpty(logoUrl)) {
                        bitmap = BitmapFactory.decodeResource(activity.getResources(), DrawableUtils.getDefaultShareIcon(activity));
                        image = new UMImage(activity, bitmap);
                    } else {
                        image = new UMImage(activity, logoUrl);
                    }
                    // Only WeChat gets transparent pixels turned white, as in shareToPlatform.
                    if (platform == SHARE_MEDIA.WEIXIN) {
                        Bitmap whitenBitmap = whitenTransparent(image.asBitmap());
                        if (whitenBitmap != null)
                            image = new UMImage(activity, whitenBitmap);
                    }
                }
                // PNG keeps the transparent or whitened thumbnail lossless. It is set only on the
                // link and mini program path, not on the poster image.
                image.compressFormat = Bitmap.CompressFormat.PNG;
                if (platform == SHARE_MEDIA.WEIXIN && !TextUtils.isEmpty(shareInfo.minId)) {
                    UMMin umMin = new UMMin(shareInfo.shareUrl);
                    umMin.setThumb(image);
                    umMin.setTitle(shareInfo.getShareTitle());
                    umMin.setDescription(getShareDescription(activity, shareInfo));
                    umMin.setPath(shareInfo.minPath);
                    if (TextUtils.equals("1", shareInfo.minType)) {
                        Config.setMiniTest();
                    } else if (TextUtils.equals("2", shareInfo.minType)) {
                        Config.setMiniPreView();
                    }
                    umMin.setUserName(shareInfo.minId);
                    new ShareAction(activity)
                            .withMedia(umMin)
                            .setPlatform(platform)
                            .setCallback(shareCallback).share();
                } else {
                    UMWeb umWeb = new UMWeb(shareInfo.shareUrl);
                    umWeb.setThumb(image);
                    umWeb.setTitle(shareInfo.getShareTitle());
                    umWeb.setDescription(getShareDescription(activity, shareInfo));
                    new ShareAction(activity)
                            .withMedia(umWeb)
                            .setPlatform(platform)
                            .setCallback(shareCallback).share();
                }

            }
        }
        // The sheet closes after every share attempt, including one that follows the confirmation
        // dialog.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Only type 55 shows the mini program block, filled with the icon, title and introduction.
     * Other types leave the block in its layout state.
     */
    public void bindMiniProgramInfo(View shareView, ShareInfo shareInfo) {
        if (shareInfo.type == 55) {// 类型55为小程序，显示小程序信息
            View miniProgramInfo = shareView.findViewById(R.id.share_miniprogram_info);
            miniProgramInfo.setVisibility(View.VISIBLE);

            ImageView ivLogo = miniProgramInfo.findViewById(R.id.ivLogo);
            Glide.with(ivLogo).load(shareInfo.miniIcon).into(ivLogo);

            TextView tvName = miniProgramInfo.findViewById(R.id.tvName);
            tvName.setText(shareInfo.shareTitle);

            TextView tvInfo = miniProgramInfo.findViewById(R.id.tvInfo);

            TextView tvTag = miniProgramInfo.findViewById(R.id.tvTag);

            // An empty introduction hides both the info view and the tag view. Otherwise tvTag
            // keeps its layout state and only the text is set.
            if (TextUtils.isEmpty(shareInfo.miniIntroduction)) {
                tvInfo.setVisibility(View.GONE);
                tvTag.setVisibility(View.GONE);
            } else {
                tvInfo.setText(shareInfo.miniIntroduction);
            }
        }
    }
}

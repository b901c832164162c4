/*
 * Shows a full-screen audio detail page that plays news or subscription audio items through one
 * ListAudioPlayer view, which VideoManager holds so other screens can share it. Intent extras pick
 * the starting list: a single item either plays at once, loads its detail first, or fetches a play
 * list around it; with no item, the list comes from NewsItemCache. mNewsItemBeans and
 * mCurrentPosition are the shared state. Player callbacks, adapter clicks and presenter results
 * move the selection and copy praise and comment counts into the player's own play list. Detail
 * results are kept per id in audiosMap, which also stops repeat detail requests.
 */
package com.dravator.basic.news.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.utils.QtTrackHelper;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.NewsItemCache;
import com.dravator.basic.core.utils.NewsPropertiesHelper;
import com.dravator.basic.core.utils.PageInfoUtils;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.MediaType;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.news.GetAudioListLogic;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.subscribe.GetSubscribeAudioAroundLogic;
import com.dravator.basic.dao.logic.subscribe.RequestMediaContentDetailLogic;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.news.GetAudioListParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.GetAudiosByAttentionParams;
import com.dravator.basic.dao.model.params.subscribe.GetSubscribeAudioAroundParams;
import com.dravator.basic.dao.model.params.subscribe.GetTopicAudioAroundParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.news.AudioListPresenter;
import com.dravator.basic.dao.wrapper.news.AudioListWrapper;
import com.dravator.basic.news.R;
import com.dravator.basic.news.adapter.AudioListAdapter;
import com.dravator.module_uar.bean.param.PageInfoBean;

import popup.AudioPopupWindow;

import behavior.NewsBehaviorManager;

import stat.ContentStatEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.helper.StatisticParamsUtils;

import app.player.VideoManager;

/**
 * Registered under this ARouter path. The activity is the presenter's view, the player's operation
 * listener and the list adapter's click listener, so every callback lands here and works on the
 * same list and selected index.
 */
@Route(path = "/news/AudioDetail")
public class AudioDetailActivity extends BaseActivity<AudioListPresenter> implements AudioListWrapper.View, ListAudioPlayer.OperateAudioListener, AudioListAdapter.ItemClickListener {

    /**
     * Prefix for audiosMap keys of subscription items, so a media entry and an article entry with
     * the same id stay apart.
     */
    private static final String MEDIA = "media";
    /**
     * The same list object is handed to the adapter in initData, so it is changed in place
     * (cleared and refilled) and never reassigned; otherwise the adapter would keep showing a
     * stale list.
     */
    private List<NewsItemBean> mNewsItemBeans = new ArrayList<>();
    private NewsItemBean mBean;
    private ListAudioPlayer listVideoPlayer;
    private ViewGroup mRootViewGroup;
    private AudioListAdapter mAudioListAdapter;
    /**
     * Index into mNewsItemBeans of the selected item; changeSelectState keeps it matched to the
     * items' select flags.
     */
    private int mCurrentPosition;
    private AudioPopupWindow mAudioPopupWindow;
    private EmptyLayout mEmptyLayout;
    private ImageView ivPraise;
    private TextView tvPraiseCount;
    private RelativeLayout titleLayout;
    /**
     * isPush marks a start with source type 1. isPushReload is set after a detail result is
     * applied with skipType 0, and in onDestroy; once set, playerStartPlayLogic stops calling
     * setUp and startPlayLogic.
     */
    private boolean isPush = false, isPushReload = false;
    /**
     * Not null after obtainIntentBean, which puts in a default AudioBean when the extra is
     * missing, so getFromType calls are safe to make.
     */
    private AudioBean mAudioBean;
    private String channelId, channelName;
    private int screenHeight;
    private AddPraiseParams addPraiseParams;
    private NewsAddPraiseParams praiseParams;
    /**
     * Keys are the item id for articles and MEDIA plus the id for subscription items. A null value
     * means a detail request was sent for that key; a non-null value is the CommentActionBean
     * built from the result.
     */
    private Map<String, CommentActionBean> audiosMap;

    /**
     * Only the empty view is taken from the activity layout; the praise views belong to the player
     * and are looked up in initPlayer.
     */
    private void bindView(View view) {
        mEmptyLayout = view.findViewById(R.id.empty_view);
    }

    /**
     * onNewIntent also runs this, so a new intent rebuilds the map, adapter and popup before
     * getIntentData reads the new extras. getIntentData runs last because its branches use the
     * adapter and presenter set up above.
     */
    @Override
    public void initData() {
        bindView(rootView);
        audiosMap = new HashMap<>();
        // The empty layout starts in state 2; initPlayer and the result handlers later move it to
        // state 4.
        mEmptyLayout.setErrorType(2);
        // Screen height is read once and passed to the popup, which is built around the same
        // adapter as the page list.
        screenHeight = DensityUtils2.getScreenHeight(context);
        mAudioListAdapter = new AudioListAdapter(this, mNewsItemBeans);
        mAudioListAdapter.setOnItemClickListener(this);
        mAudioPopupWindow = new AudioPopupWindow(this, R.layout.popuwindow_audio, screenHeight, mAudioListAdapter);
        getIntentData();
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_audio_detail;
    }

    @Override
    public boolean isShowFloatWindow() {
        return false;
    }

    /**
     * Decides the starting list. If there is an item with source type 1, the item's detail is
     * loaded first. Type 0 plays the single item at once. Any other type requests a play list
     * around the item. With no item, a list prepared by the caller is taken from NewsItemCache and
     * the item at the intent's position is selected.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Must run before mBean is checked, because it fills mBean and mAudioBean from the extras.
        obtainIntentBean();
        channelId = intent.getStringExtra("channelId");
        channelName = intent.getStringExtra("channelName");
        if (mBean != null) {
            mNewsItemBeans.clear();
            mNewsItemBeans.add(mBean);
            // This branch keeps the item unselected; the detail result builds a selected bean and
            // merges it into the list instead.
            if (mAudioBean.getFromType() == 1) {
                isPush = true;
                loadPushDetail();
            } else {
                mBean.setSelect(true);
                mCurrentPosition = 0;
                if (mAudioBean.getFromType() == 0) {
                    // onResume also calls initPlayer, so on a first launch the player is attached
                    // twice: once here and once on resume.
                    initPlayer();
                } else {
                    requestAudioList();
                }
            }
        } else {
            // A null list returns quietly and an empty one shows a data error toast; in both cases
            // the page has no items.
            List<NewsItemBean> list = NewsItemCache.INSTANCE
                    .takePendingNews();
            mCurrentPosition = intent.getIntExtra("position", 0);
            channelId = intent.getStringExtra("channelId");
            if (null == list) {
                return;
            }
            if (list.size() <= 0) {
                ToastUtils2.showToast(getString(R.string.string_data_error));
                return;
            }
            mNewsItemBeans.clear();
            mNewsItemBeans.addAll(list);
            // The intent position is used directly as the index into the cached list. If the extra
            // is missing, it defaults to 0, the first item.
            mBean = mNewsItemBeans.get(mCurrentPosition);
            mBean.setSelect(true);
        }
    }

    /**
     * Reads the source descriptor and the starting item from the intent. Only the descriptor gets
     * a default, so mBean may still be null, and getIntentData then takes the cache path.
     */
    private void obtainIntentBean() {
        Intent intent = getIntent();
        if (intent.hasExtra("audio_connect_type")) {
            mAudioBean = intent.getParcelableExtra("audio_connect_type");
        }
        if (intent.hasExtra("newsItemBean")) {
            mBean = intent.getParcelableExtra("newsItemBean");
        }
        if (null == mAudioBean) {
            mAudioBean = new AudioBean();
        }
    }

    /**
     * Attaches the shared player to root_container. If VideoManager already holds a player, that
     * player is reused and pointed at this activity; otherwise one is created, started and
     * registered with VideoManager. In both cases the player is removed from its old parent before
     * it is added here. The guard keeps mCurrentPosition a valid index.
     */
    private void initPlayer() {
        if (mNewsItemBeans.size() > 0 && mCurrentPosition < mNewsItemBeans.size()) {
            mRootViewGroup = findViewById(R.id.root_container);
            // Reusing the shared player means setting this activity as its listener again and
            // looking up its praise views again, because a screen opened earlier may have held the
            // listener.
            if (VideoManager.getInstance().getAudioPlayer() != null) {
                listVideoPlayer = VideoManager.getInstance().getAudioPlayer();
                listVideoPlayer.setOperateAudioListener(this);
                ivPraise = listVideoPlayer.findViewById(R.id.iv_audio_praise);
                tvPraiseCount = listVideoPlayer.findViewById(R.id.tv_audio_detail_praise);
                if (!isPush) {
                    // If the shared player already holds this id, it is not given a new play list
                    // or moved with playAtPosition.
                    boolean itemChanged = !TextUtils.equals(listVideoPlayer.getCurrentPositionId(), mNewsItemBeans.get(mCurrentPosition).getId());
                    if (itemChanged) {
                        // Items with content type 5, or subscription items, are tagged as audio
                        // with their id before the new play list is set.
                        if (mNewsItemBeans.get(mCurrentPosition).getContentType() == 5 || mNewsItemBeans.get(mCurrentPosition).isSubscribe()) {
                            listVideoPlayer.setMediaTypeAndTag(MediaType.audio, mNewsItemBeans.get(mCurrentPosition).getId());
                        }
                        listVideoPlayer.setPlayList(mNewsItemBeans, mCurrentPosition);
                        listVideoPlayer.playAtPosition(mCurrentPosition);
                    } else {
                        // Same item as the one loaded: the list is not replaced, but setUp and
                        // startPlayLogic still run unless isPushReload is set.
                        playerStartPlayLogic();
                    }
                } else {
                    playerStartPlayLogic();
                }
            } else {
                // The field can be non-null while VideoManager has none, for example on a second
                // call before registration, so the existing instance is kept. It is created with
                // the application context because VideoManager keeps it after this activity.
                if (listVideoPlayer == null) {
                    listVideoPlayer = new ListAudioPlayer(this.getApplicationContext(), false);
                    listVideoPlayer.setOperateAudioListener(this);
                }
                ivPraise = listVideoPlayer.findViewById(R.id.iv_audio_praise);
                tvPraiseCount = listVideoPlayer.findViewById(R.id.tv_audio_detail_praise);
                // Only a newly created player gets the status-bar top margin; a reused one already
                // has it.
                initPlayerTopPadding();
                playerStartPlayLogic();
                // Registered after it starts, so later screens find the same player already
                // playing.
                VideoManager.getInstance().setAudioPlayer(listVideoPlayer);
            }
            // A view can have only one parent, so the player is removed from whatever screen held
            // it before; addView would throw if it still had a parent.
            ViewGroup ViewGroup = (ViewGroup) listVideoPlayer.getParent();
            if (null != ViewGroup) {
                ViewGroup.removeView(listVideoPlayer);
            }
            listVideoPlayer.toggleItemRoot(true);
            listVideoPlayer.startProgressTimer();
            // Once the player is attached, the empty layout is put in state 4.
            mEmptyLayout.setErrorType(4);
            mRootViewGroup.addView(listVideoPlayer);
        }
    }

    /**
     * Gives the player the whole list and the selected index, tags it as audio with the current
     * id, and starts playback. It does nothing after isPushReload is set, so a later initPlayer
     * does not reset the current playback.
     */
    private void playerStartPlayLogic() {
        if (!isPushReload) {
            listVideoPlayer.setUp(mNewsItemBeans, true, mCurrentPosition);
            listVideoPlayer.setMediaTypeAndTag(MediaType.audio, mNewsItemBeans.get(mCurrentPosition).getId());
            listVideoPlayer.startPlayLogic();
        }
    }

    /**
     * Pushes the player's title bar down by the status bar height, because fullScreen returns true
     * for this page. The cast requires titleLayout to sit inside a ConstraintLayout.
     */
    private void initPlayerTopPadding() {
        titleLayout = listVideoPlayer.findViewById(R.id.titleLayout);

        int topPadding = StatusBarUtils.getStatusBarHeight(this);

        // The margin is set on the existing params and set back on the view, so the new layout
        // params take effect.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) titleLayout.getLayoutParams();
        lp.setMargins(0, topPadding, 0, 0);
        titleLayout.setLayoutParams(lp);
    }

    /**
     * The player is attached again on every resume, because another screen may have taken the
     * shared view while this one was paused. After that, the cover and view statistics are
     * refreshed and start events are reported for mBean and the selected item.
     */
    @Override
    public void onResume() {
        super.onResume();
        QtTrackHelper.startPage("article_details_pg");
        initPlayer();
        reloadHeadImg();
        if (mBean != null) {
            NewsBehaviorManager.getInstance().setViewType("NewsView");
            ContentStatEvent statEvent = new ContentStatEvent();
            statEvent.setId(mBean.getId());
            statEvent.setTitle(mBean.getTitle());
            statEvent.setUrl(mBean.getUrl());
            statEvent.setPublishTime(mBean.getPublishTime());
            statEvent.setChannelId(mBean.getChannelId());
            statEvent.setCoverImage(mBean.getMCoverImg_s());
            NewsBehaviorManager.getInstance().onViewStart(statEvent);
            // The index is checked because the list can be empty when the cache gave nothing.
            if (mCurrentPosition < mNewsItemBeans.size()) {
                AppStatisticUtils.getInstance().pageStart(StatisticParamsUtils.buildChannelParams(channelId, channelName, mNewsItemBeans.get(mCurrentPosition)));
            }
        }

    }

    /**
     * Mirrors onResume with end events. enterTime comes from the base class and is moved forward
     * by statistics whenever the played item changes.
     */
    @Override
    public void onPause() {
        super.onPause();
        QtTrackHelper.endPage("article_details_pg");
        if (mBean != null) {
            ContentStatEvent statEvent = new ContentStatEvent();
            statEvent.setId(mBean.getId());
            statEvent.setTitle(mBean.getTitle());
            statEvent.setUrl(mBean.getUrl());
            statEvent.setPublishTime(mBean.getPublishTime());
            statEvent.setChannelId(mBean.getChannelId());
            statEvent.setCoverImage(mBean.getMCoverImg_s());
            NewsBehaviorManager.getInstance().onViewEnd(statEvent);
            if (mCurrentPosition < mNewsItemBeans.size()) {
                AppStatisticUtils.getInstance().pageEnd(enterTime, StatisticParamsUtils.buildChannelParams(channelId, channelName, mNewsItemBeans.get(mCurrentPosition)));
            }
        }
    }

    /**
     * setIntent comes first, because getIntentData reads getIntent(); without it, initData would
     * read the old extras again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);
        initData();
    }

    /**
     * Loads the cover of the selected item, then calls statistics, which reports only when that
     * item differs from the player's statistics tag.
     */
    private void reloadHeadImg() {
        if (listVideoPlayer != null) {
            if (mNewsItemBeans.size() > 0) {
                NewsItemBean newsItemBean = mNewsItemBeans.get(mCurrentPosition);
                listVideoPlayer.loadCoverImage(newsItemBean);
                statistics(newsItemBean);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Set first, so no later callback can restart playback through playerStartPlayLogic while
        // the page is going away.
        isPushReload = true;
        if (mAudioPopupWindow != null) {
            mAudioPopupWindow.dismiss();
        }
        // The player outlives this screen, so it is restored to its detail layout, loses this
        // activity as listener and is removed from the root; the listener is cleared so the player
        // stops calling a destroyed activity. mRootViewGroup is set by initPlayer before
        // listVideoPlayer is, so it is present here.
        if (listVideoPlayer != null) {
            listVideoPlayer.restoreDetailLayout();
            listVideoPlayer.hideLottie();
            listVideoPlayer.setOperateAudioListener(null);
            mRootViewGroup.removeView(listVideoPlayer);
        }
        // Reports how long the selected item was on screen since enterTime and removes it from the
        // visited ids.
        if (mCurrentPosition < mNewsItemBeans.size()) {
            PageInfoBean pageInfoBean = getPageInfoBean(mNewsItemBeans.get(mCurrentPosition));
            PageInfoUtils.reportWithDuration(pageInfoBean, 1.0, enterTime);
            AppStatisticUtils.getInstance().removeVisitNewsId(pageInfoBean.getContentId());
        }
        super.onDestroy();
    }

    /**
     * 当前推送item的playList
     */
    private void requestAudioList() {
        // Picks the play-list request by source type. Type 3 asks for topic audio around the item;
        // 4 asks by attention using the item id; 5 asks for the latest items, with a media id when
        // one is given. Any other type uses the channel list. Each result comes back through
        // handleAudioListResult, or through handleError.
        if (mAudioBean.getFromType() == 3) {
            GetTopicAudioAroundParams params = new GetTopicAudioAroundParams();
            params.setAudioId(mBean.getContentId());
            params.setChannelId(mAudioBean.getTopicId());
            params.setGroupId(mBean.getTopicChildID());
            presenter.requestTopicAudioList(params);
        } else if (mAudioBean.getFromType() == 4) {
            GetAudiosByAttentionParams empty = new GetAudiosByAttentionParams();
            empty.setId(mBean.getId());
            presenter.getAudiosByAttention(empty);
        } else if (mAudioBean.getFromType() == 5) {
            GetSubscribeAudioAroundParams empty = new GetSubscribeAudioAroundParams();
            empty.setId(mBean.getId());
            if (!TextUtils.isEmpty(mAudioBean.getMediaId())) {
                empty.setMediaId(mAudioBean.getMediaId());
            }
            presenter.getAudiosByLatest(empty);
        } else {
            GetAudioListParams params = new GetAudioListParams();
            // A channel code, when present, takes the place of the channel id; the two are not
            // sent together.
            if (TextUtils.isEmpty(mAudioBean.getChannelCode())) {
                params.setChannelId(mAudioBean.getChannelId());
            } else {
                params.setChannelCode(mAudioBean.getChannelCode());
            }

            params.setAudioId(mBean.getContentId());
            presenter.requestAudioList(params);
        }
    }

    /**
     * Tapping the item already selected does nothing. Otherwise the selection moves, the player
     * jumps to it, counts are copied into the player's list and the list is redrawn.
     */
    @Override
    public void onClickListener(View view, int position) {
        if (mCurrentPosition != position) {
            changeSelectState(position);
            // Uses mCurrentPosition as set by changeSelectState, so an out-of-range position
            // leaves the player on the current item.
            listVideoPlayer.playAtPosition(mCurrentPosition);
            setPieces();
            notifyAdapter();
        }
    }

    /**
     * Description :  更新当前选中的item的select状态
     */
    private void changeSelectState(int position) {
        // Ignores positions outside the list; for example, with 3 items, position 3 returns and
        // leaves the selection unchanged.
        if (mNewsItemBeans == null || mNewsItemBeans.isEmpty() || position < 0 || position >= mNewsItemBeans.size()) {
            return;
        }
        // The old item is cleared before the index moves, so only one item is flagged as selected.
        mNewsItemBeans.get(mCurrentPosition).setSelect(false);
        mCurrentPosition = position;
        mNewsItemBeans.get(mCurrentPosition).setSelect(true);
    }

    /**
     * 更新列表
     */
    private void notifyAdapter() {
        if (mAudioListAdapter != null) {
            mAudioListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter(AudioListWrapper.Presenter presenter) {
        this.presenter = (AudioListPresenter) presenter;
    }

    /**
     * An empty or null list keeps the current list; the empty layout goes to state 4 either way.
     */
    @Override
    public void handleAudioListResult(NewsContentResult result) {
        mEmptyLayout.setErrorType(4);
        if (result.getList() != null && result.getList().size() > 0) {
            setNewsItemBeanListData(result.getList());
        }
    }

    /**
     * Turns an article detail into a NewsArticleBean and a selected NewsItemBean, and stores a
     * CommentActionBean under the plain id. The new data is copied into every list entry with that
     * id. skipType 0, from loadDetail, then attaches and refreshes the player; skipType 1, from
     * skipToCommentDetailActivity, opens the comments page.
     */
    @Override
    public void handleNewsDetailResult(NewsDetailResult result, NewsDetailParams params) {
        ArticleDetailResult articleDetail = result.getArticleDetailResult();
        if (articleDetail == null) {
            return;
        }
        mEmptyLayout.setErrorType(4);
        Map<String, Object> commentsDetail = QtTrackHelper.buildArticleLongTitleProperties(articleDetail, channelName, true);
        // Page properties are set only when the builder returned some.
        if (!commentsDetail.isEmpty()) {
            QtTrackHelper.setPageProperties(this, "article_details_pg", commentsDetail);
        }
        NewsArticleBean articleBean = new NewsArticleBean();

        articleBean.setAuthor(articleDetail.getAuthor());
        articleBean.setChannelId(articleDetail.getChannelId());
        articleBean.setContentType(articleDetail.getContentType());
        articleBean.setCreatetime(articleDetail.getCreatetime());
        articleBean.setId(articleDetail.getId());
        articleBean.setUrl(articleDetail.getUrl());
        articleBean.setDescription(articleDetail.getDescription());
        articleBean.setInitvisitCount(articleDetail.getInitvisitCount());
        articleBean.setIsComment(articleDetail.getIsComment());
        articleBean.setIsPush(articleDetail.getIsPush());
        articleBean.setIsShield(articleDetail.getIsShield());
        articleBean.setIscheck(articleDetail.getIscheck());
        articleBean.setCoverImg_s(articleDetail.getMCoverImg_s());
        articleBean.setCoverImg(articleDetail.getMCoverImg());
        articleBean.setMoVideoPath(articleDetail.getMoVideoPath());
        // The list title is taken from the long title, not the short one.
        articleBean.setTitle(articleDetail.getLongTitle());
        articleBean.setIsCollect(articleDetail.getIsCollect());
        articleBean.setCommentCount(articleDetail.getCommentCount());
        articleBean.setIsPraise(articleDetail.getIsPraise());
        articleBean.setPraiseCount(articleDetail.getPraiseCount());
        articleBean.setSharePic(articleDetail.getSharePic());
        articleBean.setSharePic_s(articleDetail.getSharePic_s());
        articleBean.setMSharePic(articleDetail.getMSharePic());
        articleBean.setMSharePic_s(articleDetail.getMSharePic_s());
        articleBean.setMListpattern(articleDetail.getMListpattern());
        articleBean.setUserName(articleDetail.getUserName());
        articleBean.setReporterArr(articleDetail.getReporterArr());
        articleBean.setOpenPraise(articleDetail.getOpenPraise());

        NewsItemBean newsItemBean = new NewsItemBean();
        newsItemBean.setSelect(true);
        newsItemBean.setNewsIsPraise(articleDetail.getIsPraise());
        newsItemBean.setId(articleDetail.getId());
        newsItemBean.setPraiseCount(articleDetail.getPraiseCount());
        newsItemBean.setContentType(articleDetail.getContentType());
        newsItemBean.setArticleBean(articleBean);

        CommentActionBean commentActionBean = new CommentActionBean();
        commentActionBean.setId(articleDetail.getId());
        commentActionBean.setIscheck(articleDetail.getIscheck());
        commentActionBean.setIsComment(articleDetail.getIsComment());
        commentActionBean.setIsShield(articleDetail.getIsShield());
        commentActionBean.setCommentTotal(articleDetail.getCommentCount());
        // Replaces the null placeholder put in by loadDetail, so a later comment tap for this id
        // opens the comments page directly with no new request.
        audiosMap.put(newsItemBean.getId(), commentActionBean);
        if (!mNewsItemBeans.isEmpty()) {
            for (int i = 0; i < mNewsItemBeans.size(); i++) {
                NewsItemBean listBean = mNewsItemBeans.get(i);
                if (TextUtils.equals(mNewsItemBeans.get(i).getId(), newsItemBean.getId())) {
                    // The existing list object is updated rather than swapped for the new bean, so
                    // it keeps its select flag and any fields the detail lacks.
                    listBean.setArticleBean(articleBean);
                    listBean.setPraiseCount(articleBean.getPraiseCount());
                    listBean.setCommentCount(articleBean.getCommentCount());
                    mNewsItemBeans.set(i, listBean);
                    setPieces();
                }
            }
        }
        // The order matters: initPlayer runs while isPushReload is still false, so its start logic
        // runs this once; isPushReload is then set so later initPlayer calls from onResume no
        // longer reset playback.
        if (params.getSkipType() == 0) {
            initPlayer();
            isPushReload = true;
            reloadHeadImg();
            listVideoPlayer.refreshCurrentItem(commentActionBean.getId());
        } else if (params.getSkipType() == 1) {
            NavigationUtils.openNewsComments(commentActionBean, activity, getPageInfoBean(newsItemBean));
        }
        // Fetches the read count for mBean, the item the page opened with, not for the item in
        // this result.
        NewsPropertiesHelper.fetchReadCount(new NewsItemBean(mBean.getId(), mBean.getContentType()));
    }

    /**
     * Requests the detail of an item once. Subscription items use the media request and the MEDIA
     * key; others use the news request and the plain id. The placeholder goes in before the
     * request, so calling again for id "a" sends nothing, whether the first result has arrived or
     * not.
     */
    private void loadDetail(NewsItemBean newsItemBean, int skipType) {
        if (NewsItemBean.isSubscribe(newsItemBean.getContentType())) {
            if (!audiosMap.containsKey(MEDIA + newsItemBean.getId())) {
                audiosMap.put(MEDIA + newsItemBean.getId(), null);
                MediaContentDetailParams mediaContentDetailParams = new MediaContentDetailParams();
                mediaContentDetailParams.setContentId(newsItemBean.getId());
                mediaContentDetailParams.setSkipType(skipType);
                presenter.requestMediaDetail(mediaContentDetailParams);
            }
        } else if (!audiosMap.containsKey(newsItemBean.getId())) {
            audiosMap.put(newsItemBean.getId(), null);
            NewsDetailParams params = new NewsDetailParams();
            params.setId(newsItemBean.getId());
            params.setContentType(newsItemBean.getContentType());
            params.setSkipType(skipType);
            presenter.requestNewsDetailResult(params);
        }
    }


    /**
     * Description :  处理添加赞
     */
    @Override
    public void handleAddPraise(NewsPraiseBean bean, String newsId) {
        // Tracks the result event, selects the praise icon and shows the new count from
        // refreshPraiseCount as a plain number.
        HashMap<String, java.lang.Object> params = QtTrackHelper.buildNewsItemProperties(getCurrentItem(), channelName);
        params.put("button_status", "\u70b9\u8d5e");
        QtTrackHelper.trackEvent(this, "article_details_result", params, "article_details_pg");
        ivPraise.setSelected(true);
        tvPraiseCount.setText(String.valueOf(refreshPraiseCount(true, newsId)));
    }

    @Override
    public void handleCancelPraise(NewsPraiseBean bean, String newsId) {
        HashMap<String, java.lang.Object> params = QtTrackHelper.buildNewsItemProperties(getCurrentItem(), channelName);
        params.put("button_status", "\u53d6\u6d88\u70b9\u8d5e");
        QtTrackHelper.trackEvent(this, "article_details_result", params, "article_details_pg");
        ivPraise.setSelected(false);
        int newPraiseCount = refreshPraiseCount(false, newsId);
        if (0 == newPraiseCount) {
            tvPraiseCount.setText(R.string.string_praise);
        } else {
            tvPraiseCount.setText(NumberFormatUtils.formatCount(newPraiseCount));
        }
    }

    /**
     * Finds the first list item with the given id and changes the praise count on its article or
     * media bean through addPraise. It returns what addPraise returns. If no item matches, or the
     * matching item has no bean of the right kind, it returns 0.
     */
    private int refreshPraiseCount(boolean isAdd, String newsId) {
        for (int i = 0; i < mNewsItemBeans.size(); i++) {
            NewsItemBean listBean = mNewsItemBeans.get(i);
            if (TextUtils.equals(listBean.getId(), newsId)) {
                if (listBean.isArticle()) {
                    if (listBean.getArticleBean() != null) {
                        return listBean.getArticleBean().addPraise(isAdd);
                    }
                } else if (listBean.isSubscribe()) {
                    if (listBean.getMediaBean() != null) {
                        return listBean.getMediaBean().addPraise(isAdd);
                    }
                }
                return 0;
            }
        }
        return 0;
    }

    /**
     * An item with an article bean is shared as an article with channel info; otherwise it is
     * shared through its media bean. An item with neither shows nothing.
     */
    @Override
    public void openShareWindow(NewsItemBean bean) {
        if (bean == null) {
            return;
        }
        HashMap<String, java.lang.Object> params = QtTrackHelper.buildNewsItemProperties(getCurrentItem(), channelName);
        params.put("button_name", "\u8f6c\u53d1");
        QtTrackHelper.trackEvent(this, "article_details_clk", params, "article_details_pg");
        if (bean.getArticleBean() != null) {
            NewsArticleBean articleBean = bean.getArticleBean();
            ShareInfo shareInfo = ShareInfo.getShareInfo(channelId, channelName, articleBean);
            ShareUtil.getInstance().showShareWithSize(this, shareInfo, false);
        } else if (bean.getMediaBean() != null) {
            ShareInfo shareInfo = ShareInfo.getShareInfo(bean.getMediaBean());
            ShareUtil.getInstance().showShareWithSize(this, shareInfo, false);
        }
    }

    /**
     * Marks the entry whose id equals mBean's as selected and moves mCurrentPosition to it; if
     * there is none, mCurrentPosition is left as it was. Entries already in mNewsItemBeans with
     * the same id then take the place of the new ones, so loaded details stay. Those kept objects
     * keep their own select flags. Example: current [A], new [B, A2] with A2 matching A gives [B,
     * A] with mCurrentPosition 1.
     */
    private void setNewsItemBeanListData(List<NewsItemBean> newsItemBeans) {
        for (int i = 0; i < newsItemBeans.size(); i++) {
            if (TextUtils.equals(newsItemBeans.get(i).getId(), mBean.getId())) {
                newsItemBeans.get(i).setSelect(true);
                mCurrentPosition = i;
            } else {
                newsItemBeans.get(i).setSelect(false);
            }
        }
        if (mNewsItemBeans.size() > 0) {
            for (int i = 0; i < newsItemBeans.size(); i++) {
                NewsItemBean listBean = newsItemBeans.get(i);
                for (int j = 0; j < mNewsItemBeans.size(); j++) {
                    NewsItemBean appNewsListBean = mNewsItemBeans.get(j);
                    if (TextUtils.equals(listBean.getId(), appNewsListBean.getId())) {
                        newsItemBeans.set(i, appNewsListBean);
                    }
                }
            }
            // Cleared only after the merge, which reads from it; handleError passes a copy of this
            // list, because clearing it would also empty the argument.
            mNewsItemBeans.clear();
        }
        mNewsItemBeans.addAll(newsItemBeans);

        mAudioListAdapter.notifyDataSetChanged();
        // The player gets the refilled list and index, so its play order matches the adapter's.
        listVideoPlayer.setPlayList(mNewsItemBeans, mCurrentPosition);
    }

    //播放过程中可以更改icon状态
    private void setPieces() {
        if (listVideoPlayer == null) {
            return;
        }
        // The player's play list can hold different objects from mNewsItemBeans, for example after
        // setUp, so counts are copied across by id for every pair that matches.
        for (int i = 0; i < mNewsItemBeans.size(); i++) {
            NewsItemBean listBean = mNewsItemBeans.get(i);
            for (int j = 0; j < listVideoPlayer.getPlayList().size(); j++) {
                NewsItemBean appNewsListBean1 = listVideoPlayer.getPlayList().get(j);
                if (listBean != null && TextUtils.equals(listBean.getId(), appNewsListBean1.getId())) {
                    appNewsListBean1.setPraiseCount(listBean.getPraiseCount());
                    appNewsListBean1.setCommentCount(listBean.getCommentCount());
                }
            }
        }
        // Redraws the player's buttons so the copied praise and comment counts show.
        listVideoPlayer.refreshNavigationButtons();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with this result code updates anything, and then only when the
        // data carries a "comment_article" bean.
        if (10001 == requestCode && 10002 == resultCode) {
            if (listVideoPlayer == null || data == null) {
                return;
            }
            CommentActionBean newCommentActionBean = data.getParcelableExtra("comment_article");
            if (newCommentActionBean == null) {
                return;
            }
            listVideoPlayer.updateCommentCount(newCommentActionBean);
        }
    }

    /**
     * The player has already moved to this position, so only the selection and counts are updated,
     * with no playAtPosition call.
     */
    @Override
    public void positionChanged(int position) {
        changeSelectState(position);
        setPieces();
    }

    /**
     * Tracks the click, then sends an add or cancel request. Subscription items use the media
     * request with the user id; others use the news request. The params objects are made once and
     * reused, with their fields overwritten on each call. Statistics events follow, and the page
     * report carries true for an add.
     */
    @Override
    public void addCancelPraise(NewsItemBean currentItem, boolean isCancel) {
        HashMap<String, java.lang.Object> params = QtTrackHelper.buildNewsItemProperties(getCurrentItem(), channelName);
        params.put("button_name", isCancel ? "\u53d6\u6d88\u70b9\u8d5e" : "\u70b9\u8d5e");
        QtTrackHelper.trackEvent(this, "article_details_clk", params, "article_details_pg");
        if (currentItem.isSubscribe()) {
            if (addPraiseParams == null) {
                addPraiseParams = new AddPraiseParams();
            }
            addPraiseParams.setContentId(currentItem.getId());
            addPraiseParams.setUserId(UserManager2.getInstance().getUserId());
            if (isCancel) {
                presenter.requestCancelMediaPraise(addPraiseParams);
            } else {
                presenter.requestAddMediaPraise(addPraiseParams);
            }
        } else {
            if (praiseParams == null) {
                praiseParams = new NewsAddPraiseParams();
            }
            praiseParams.setId(currentItem.getId());
            if (isCancel) {
                presenter.cancelPraise(praiseParams);
            } else {
                presenter.addPraise(praiseParams);
            }
        }
        if (isCancel) {
            AppStatisticUtils.getInstance().cancelLike(StatisticParamsUtils.buildParams(currentItem));
        } else {
            ContentStatEvent statEvent = new ContentStatEvent();
            statEvent.setId(currentItem.getId());
            statEvent.setTitle(currentItem.getTitle());
            statEvent.setUrl(currentItem.getUrl());
            statEvent.setPublishTime(currentItem.getPublishTime());
            statEvent.setChannelId(currentItem.getChannelId());
            statEvent.setCoverImage(currentItem.getMCoverImg_s());
            NewsBehaviorManager.getInstance().onPraise(statEvent);
            AppStatisticUtils.getInstance().like(StatisticParamsUtils.buildChannelParams(channelId, channelName, currentItem));
        }
        PageInfoUtils.reportWithFlag(!isCancel, getPageInfoBean(currentItem));
    }

    @Override
    public void skipToOriginal(NewsItemBean newsItemBean) {
        if (newsItemBean != null) {
            NavigationUtils.openNewsById(context, newsItemBean.getId(), newsItemBean.getContentType(), newsItemBean.getMListpattern(), newsItemBean.getTitle());
        }
    }

    @Override
    public void loadDetailData(NewsItemBean newsItemBean) {
        // Calls from the player always use skipType 0, so the result attaches and refreshes the
        // player rather than opening comments.
        loadDetail(newsItemBean, 0);
    }

    /**
     * Runs only when the item differs from the player's statistics tag. The item that tag named is
     * looked up in the play list, and its duration since enterTime is reported. After that, the
     * tag and enterTime are reset and the new item is reported, with the previous one as its
     * source. The old duration has to be reported before enterTime is reset.
     */
    @Override
    public void statistics(NewsItemBean newsItemBean) {
        if (listVideoPlayer == null) {
            return;
        }
        if (!TextUtils.equals(newsItemBean.getId(), listVideoPlayer.getStatisticsTag())) {

            PageInfoBean leftPageInfoBean = null;
            for (int i = 0; i < listVideoPlayer.getPlayList().size(); i++) {
                NewsItemBean appNewsListBean1 = listVideoPlayer.getPlayList().get(i);
                if (TextUtils.equals(listVideoPlayer.getStatisticsTag(), appNewsListBean1.getId())) {
                    AppStatisticUtils.getInstance().removeVisitNewsId(appNewsListBean1.getId());
                    leftPageInfoBean = getPageInfoBean(appNewsListBean1);
                    PageInfoUtils.reportWithDuration(leftPageInfoBean, 1.0, enterTime);
                    AppStatisticUtils.getInstance().pageEnd(enterTime, StatisticParamsUtils.buildParams(appNewsListBean1));
                }
            }
            PageInfoBean rightPageInfoBean = getPageInfoBean(newsItemBean);
            listVideoPlayer.setStatisticsTag(newsItemBean.getId());
            enterTime = System.currentTimeMillis();
            PageInfoUtils.report(rightPageInfoBean, leftPageInfoBean);
            AppStatisticUtils.getInstance().addVisitNewsId(newsItemBean.getId());
            AppStatisticUtils.getInstance().readNews(this, this, StatisticParamsUtils.buildParams(newsItemBean));
        }
    }

    @Override
    public void closeView(int direction) {
        // The direction is not used; every close finishes the activity.
        finish();
    }

    /**
     * Subscription items take their content fields from the media bean and articles from the
     * article bean; each kind needs that bean to be present. Other types get only channel and
     * content type.
     */
    private PageInfoBean getPageInfoBean(NewsItemBean newsItemBean) {
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (newsItemBean.isSubscribe()) {
            pageInfoBean.setContentId(newsItemBean.getMediaBean().getId());
            pageInfoBean.setTitle(newsItemBean.getMediaBean().getTitle());
            pageInfoBean.setUrl(newsItemBean.getMediaBean().getUrl());
            pageInfoBean.setPublishTime(newsItemBean.getMediaBean().getPublishTime());
            pageInfoBean.setMediaId(newsItemBean.getMediaBean().getMediaId());
        } else if (newsItemBean.isArticle()) {
            pageInfoBean.setContentId(newsItemBean.getArticleBean().getId());
            pageInfoBean.setTitle(newsItemBean.getArticleBean().getTitle());
            pageInfoBean.setUrl(newsItemBean.getArticleBean().getUrl());
            pageInfoBean.setPublishTime(newsItemBean.getArticleBean().getPublishTime());
        }
        pageInfoBean.setChannelId(channelId);
        pageInfoBean.setChannelName(channelName);
        pageInfoBean.setContentType(newsItemBean.getContentType());

        return pageInfoBean;
    }

    /**
     * Returns null when the index is out of range; the tracking builders are given this value as
     * is.
     */
    private NewsItemBean getCurrentItem() {
        if (mNewsItemBeans == null || mNewsItemBeans.isEmpty() || mCurrentPosition < 0 || mCurrentPosition >= mNewsItemBeans.size()) {
            return null;
        }
        return mNewsItemBeans.get(mCurrentPosition);
    }

    /**
     * Used both at start-up for a pushed item and as the retry action of the error layout.
     */
    private void loadPushDetail() {
        loadDetail(mBean, 0);
    }

    /**
     * If a non-null CommentActionBean is cached for the item, the comments page opens directly.
     * Otherwise a detail request goes out with skipType 1, skipping loadDetail's placeholder
     * check, and the result handler opens the page. Media requests also send the item's content
     * id.
     */
    @Override
    public void skipToCommentDetailActivity(NewsItemBean newsItemBean) {
        if (newsItemBean == null || TextUtils.isEmpty(newsItemBean.getId())) {
            return;
        }
        if (NewsItemBean.isSubscribe(newsItemBean.getContentType())) {
            if (audiosMap.containsKey(MEDIA + newsItemBean.getId()) && audiosMap.get(MEDIA + newsItemBean.getId()) != null) {
                CommentActionBean commentActionBean = audiosMap.get(MEDIA + newsItemBean.getId());
                if (commentActionBean == null) {
                    return;
                }
                NavigationUtils.openMyComments(commentActionBean, activity, getPageInfoBean(newsItemBean));
            } else {
                MediaContentDetailParams mediaContentDetailParams = new MediaContentDetailParams();
                mediaContentDetailParams.setContentId(newsItemBean.getId());
                mediaContentDetailParams.setCId(newsItemBean.getContentId());
                mediaContentDetailParams.setSkipType(1);
                presenter.requestMediaDetail(mediaContentDetailParams);
            }
        } else {
            if (audiosMap.containsKey(newsItemBean.getId()) && audiosMap.get(newsItemBean.getId()) != null) {
                CommentActionBean commentActionBean = audiosMap.get(newsItemBean.getId());
                if (commentActionBean == null) {
                    return;
                }
                NavigationUtils.openNewsComments(commentActionBean, activity, getPageInfoBean(newsItemBean));
            } else {
                NewsDetailParams params = new NewsDetailParams();
                params.setId(newsItemBean.getId());
                params.setSkipType(1);
                params.setContentType(newsItemBean.getContentType());
                presenter.requestNewsDetailResult(params);
            }
        }
    }

    @Override
    public void showPopupWindow() {
        // The adapter is refreshed before the popup shows, so it reflects the latest selection.
        notifyAdapter();
        mAudioPopupWindow.show(mRootViewGroup);
    }

    /**
     * Errors are matched by the class name of the logic that failed. For a detail request, a
     * non-zero code shows a toast; a zero code shows the error layout, and tapping it retries
     * loadPushDetail. A failed play-list request shows a toast and still pushes the current list
     * to the player. Praise failures only show a toast.
     */
    @Override
    public void handleError(boolean isNotNetWork, String apiName, int errorCode, String msg) {

        if (TextUtils.equals(apiName, RequestNewsDetailLogic.class.getName())) {
            if (errorCode != 0) {
                ToastUtils2.showToast(msg);
            } else {
                mEmptyLayout.setErrorType(1);
                mEmptyLayout.setOnLayoutClickListener(v -> {
                    if (mBean != null) {
                        loadPushDetail();
                    }
                });
            }
        } else if (TextUtils.equals(GetAudioListLogic.class.getName(), apiName)) {
            mEmptyLayout.setErrorType(4);
            ToastUtils2.showToast(msg);
            if (mNewsItemBeans != null) {
                // pass a copy: the list is cleared before being refilled
                setNewsItemBeanListData(new ArrayList<>(mNewsItemBeans));
            }
        } else if (TextUtils.equals(NewsAddPraiseLogic.class.getName(), apiName)) {
            ToastUtils2.showToast(msg);
        } else if (TextUtils.equals(NewsCancelPraiseLogic.class.getName(), apiName)) {
            ToastUtils2.showToast(msg);
        } else if (GetSubscribeAudioAroundLogic.class.getName().equals(apiName)) {
            mEmptyLayout.setErrorType(4);
            // The toast text is the message with the error code added at the end.
            ToastUtils2.showToast(msg + errorCode);
            // Unlike the channel-list case, an empty list is not passed on here.
            if (mNewsItemBeans != null && mNewsItemBeans.size() > 0) {
                setNewsItemBeanListData(new ArrayList<>(mNewsItemBeans));
            }
        } else if (TextUtils.equals(RequestMediaContentDetailLogic.class.getName(), apiName)) {
            if (errorCode != 0) {
                ToastUtils2.showToast(msg);
            } else {
                mEmptyLayout.setErrorType(1);
                mEmptyLayout.setOnLayoutClickListener(v -> {
                    if (mBean != null) {
                        loadPushDetail();
                    }
                });
            }
        }
    }

    /**
     * Mirrors handleNewsDetailResult for subscription items. The result is stored under the MEDIA
     * key with the media bean inside, counts are merged into matching list entries, and skipType 1
     * opens openMyComments instead of openNewsComments.
     */
    @Override
    public void handleMediaDetail(MediaBean mediaBean, MediaContentDetailParams params) {
        mEmptyLayout.setErrorType(4);
        NewsItemBean newsItemBean = new NewsItemBean();
        newsItemBean.setSelect(true);
        newsItemBean.setId(mediaBean.getId());
        newsItemBean.setContentType(mediaBean.getContentType());
        newsItemBean.setMediaBean(mediaBean);
        newsItemBean.setUrl(mediaBean.getUrl());

        CommentActionBean commentActionBean = new CommentActionBean();
        commentActionBean.setMediaBean(mediaBean);
        commentActionBean.setCommentTotal(mediaBean.getCommentCount());
        // Replaces the placeholder put in by loadDetail, so skipToCommentDetailActivity can open
        // comments without another request.
        audiosMap.put(MEDIA + newsItemBean.getId(), commentActionBean);
        if (!mNewsItemBeans.isEmpty()) {
            for (int i = 0; i < mNewsItemBeans.size(); i++) {
                NewsItemBean listBean = mNewsItemBeans.get(i);
                if (TextUtils.equals(mNewsItemBeans.get(i).getId(), newsItemBean.getId())) {
                    listBean.setMediaBean(mediaBean);
                    listBean.setPraiseCount(mediaBean.getPraiseCount());
                    listBean.setCommentCount(mediaBean.getCommentCount());
                    mNewsItemBeans.set(i, listBean);
                    setPieces();
                }
            }
        }
        // Same order as the article handler: initPlayer runs before isPushReload is set, so its
        // start logic runs this once and later resumes do not reset playback.
        if (params.getSkipType() == 0) {
            initPlayer();
            isPushReload = true;
            reloadHeadImg();
            listVideoPlayer.refreshCurrentItem(commentActionBean.getId());
        } else if (params.getSkipType() == 1) {
            NavigationUtils.openMyComments(commentActionBean, activity, getPageInfoBean(newsItemBean));
        }
        // The read count is fetched for mBean, the page's starting item, whichever media item
        // arrived.
        NewsPropertiesHelper.fetchReadCount(new NewsItemBean(mBean.getId(), mBean.getContentType()));
    }
}

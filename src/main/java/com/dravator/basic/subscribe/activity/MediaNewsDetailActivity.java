/*
 * Shows the detail page for one subscribed-media content item. It takes a NewsItemBean from the
 * launching intent, asks the detail presenter for the full MediaBean, and hosts a routed
 * MediaNewsDetailFragment in one of two places: the scrolling frame (linkType 0) or the full link
 * frame. A paged comment list and a bottom bar sit below the content. Presenter results return
 * through the View and comment callbacks, which update shared state such as mMediaBean, linkType,
 * commentCount and the comment adapter; the adapter and CommentPresenter exist only after
 * showContent first runs, so earlier comment requests are skipped. Reading aloud uses the shared
 * ListAudioPlayer in VideoManager, and EventBus carries praise, collection, read-count and
 * comment-deletion changes to and from other screens.
 */
package com.dravator.basic.subscribe.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import api.ApiUrls;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.service.TtsService;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.utils.FileUtils2;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.CustomerScrollView;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.common.widget.dialog.DeleteCommentDialog;
import com.dravator.basic.core.adapter.CommentCommonAdapter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.NewsPropertiesHelper;
import com.dravator.basic.core.utils.PageInfoUtils;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.widget.AppreciatesLayout;
import com.dravator.basic.core.widget.BottomBar;
import com.dravator.basic.core.widget.CommentView2;
import com.dravator.basic.core.widget.IntegralRewardCountDownRing;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.MediaType;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.logic.subscribe.RequestMediaContentDetailLogic;
import com.dravator.basic.dao.model.events.AddCollectionEvent;
import com.dravator.basic.dao.model.events.CancelCollectionEvent;
import com.dravator.basic.dao.model.events.MediaFollowEvent;
import com.dravator.basic.dao.model.events.ReadCountEvent;
import com.dravator.basic.dao.model.events.StateEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.news.GetArticlesTxtInfoParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.MAddChildCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MAddFirstCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MCommentPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.MQueryCommentsParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.integral.IntegralTaskData;
import com.dravator.basic.dao.model.response.news.ArticlesTxtInfoBean;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.news.GetArticlesTxtInfoResponse;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.user.MediaFollowData;
import com.dravator.basic.dao.model.response.user.RwdUserBean;
import com.dravator.basic.dao.presenter.subscribe.MediaContentDetailPresenter;
import com.dravator.basic.dao.wrapper.subscribe.MediaContentDetailWrapper;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.fragment.MediaNewsDetailFragment;
import com.dravator.module_uar.bean.param.PageInfoBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import dao.MediaFollowDao;

import app.model.TextCount;
import app.helper.AppFeatureSwitch;
import app.helper.IntegralTasks;
import app.helper.SiteConfig;
import app.helper.StatisticParamsUtils;
import app.player.VideoManager;

import com.dravator.basic.dao.presenter.news.CommentPresenter;
import com.dravator.basic.dao.presenter.news.CommentPresenter.AddCommentListener;
import com.dravator.basic.dao.presenter.news.CommentPresenter.CommentActionListener;
import com.dravator.basic.dao.presenter.news.CommentPresenter.CommentPresenterView;

import dialog.TipDialog.ActionCallback;
import dialog.TipDialog.DialogBuilder;

import stat.ContentStatEvent;
import behavior.NewsBehaviorManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through the router by its path. The launching intent has to carry a NewsItemBean under
 * "newsItemBean", because requestNewsDetail reads its ids without a null check.
 */
@Route(path = "/subscribe/contentDetailActivity")
public class MediaNewsDetailActivity extends BaseActivity<MediaContentDetailPresenter> implements MediaContentDetailWrapper.View, CommentActionListener, AddCommentListener, OnRefreshLoadMoreListener, CommentPresenterView {

    private ImageButton left_btn;
    private ImageButton rightBtn;
    private View mLeftBtn;
    private View mRightBtn;

    private FrameLayout linkFrameLayout;
    private CustomerScrollView scrollView;
    private FrameLayout frameLayout;
    private BottomBar mBottomBar;
    private LottieAnimationView lottieAnimationView;
    private EmptyLayout emptyLayout;
    private RelativeLayout rl_news_container;

    private AppBarLayout appbar_layout;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout rlCommentLayout;
    private TextView tvNoComment;
    private LRecyclerView recyclerViewComment;

    private RelativeLayout rl_reward;
    private TextView tv_reward;
    private ImageButton icAudio;
    private View mIcAudio;
    private View mTvReward;
    private IntegralRewardCountDownRing rewardCountDownRing;

    private LinearLayout base_appreciates_layout;
    private AppreciatesLayout appreciates_layout;
    private TextView appreciates_tv;

    /**
     * Item passed in by the launcher. Its ids drive the detail request, and handleContentDetail
     * fills in its media bean, type and id when the intent lacked them.
     */
    private NewsItemBean mNewsItemBean;
    /**
     * Latest content detail. It starts as the intent item's media bean and is replaced by each
     * non-null detail response; most handlers return early while it is null.
     */
    private MediaBean mMediaBean;
    /**
     * Comment presenter, created together with mAdapter in initializeCommentData. Until then
     * requestComments does nothing but stop the refresh layout.
     */
    private CommentPresenter mFactory;
    private CommentCommonAdapter mAdapter;
    private MediaContentDetailWrapper.Presenter presenter;
    /**
     * Wrapper around mAdapter that the LRecyclerView displays. praiseAction notifies through it
     * after mapping the inner index to the wrapper's position, while other updates notify mAdapter
     * directly.
     */
    private LRecyclerViewAdapter commentAdapter;
    /**
     * 0 renders the content in the scrolling frame_layout with the comment list below. Any other
     * value uses link_frame_layout and hides the scroll view and refresh layout.
     */
    private int linkType;
    /**
     * True once the fragment has been shown from the intent URL, so handleContentDetail skips
     * showContent. A page error or a linkType change resets it.
     */
    private boolean isAddUrl;
    /**
     * Comment switch taken from the media bean. It is passed to the adapter and the bottom bar,
     * and is combined with the shield flag to hide the comment section.
     */
    private int isComment;

    private MediaNewsDetailFragment mediaNewsDetailFragment;
    /**
     * Largest scrollY seen so far in the scroll view; getDetailScrollPercent uses it as the
     * furthest point the reader reached.
     */
    private double scrollDistance;


    /**
     * Marks the headset icon as playing when the routed TTS service reports state 1.
     * updateVoiceUIState still turns that into not playing if the player holds another article;
     * any other state leaves the icon untouched.
     */
    public void setVoiceState() {
        TtsService service = ARouter.getInstance().navigation(TtsService.class);
        if (service != null) {
            if (service.getState() == 1) {
                updateVoiceUIState(true);
            }
        }
    }

    /**
     * Reflects playback in the title-bar icon and in the web page callback. A playing signal only
     * counts when the player's current list entry has this article's id; for example, a start
     * event while another article plays still shows the idle headset.
     */
    private void updateVoiceUIState(boolean isPlaying) {
        if (VideoManager.getInstance().getAudioPlayer() != null) {
            ListAudioPlayer audioPlayer = VideoManager.getInstance().getAudioPlayer();
            if (audioPlayer.getPlayList() != null && audioPlayer.getPlayList().size() > audioPlayer.getPlayPosition()) {
                NewsItemBean newsItemBean = audioPlayer.getPlayList().get(audioPlayer.getPlayPosition());
                if (newsItemBean != null && !TextUtils.equals(newsItemBean.getId(), mNewsItemBean.getId())) {
                    isPlaying = false;
                }
            }
        }
        // The web page receives 0 while playing and 1 otherwise.
        if (jsBridgeReadNewsDetailCallback != null) {
            jsBridgeReadNewsDetailCallback.invoke(!isPlaying ? 1 : 0);
        }
        if (isPlaying) {
            if (icAudio != null) {
                // While playing, night mode gets the dark animated icon; otherwise a site option
                // picks a static image instead of the animation.
                if (NightModeManager.getInstance().isNightMode()) {
                    ImageLoader2.loadGif(8, activity, icAudio, R.drawable.gif_voice_playing_dark);
                } else {
                    if (SiteConfig.isSiteOption54()) {
                        icAudio.setImageResource(R.drawable.photo_voice_playing);
                    } else {
                        ImageLoader2.loadGif(8, activity, icAudio, R.drawable.gif_voice_playing);
                    }
                }
            }
        } else {
            if (icAudio != null) icAudio.setImageResource(R.drawable.vc_headset);
        }
    }

    /**
     * Registered on the shared audio player. Every callback funnels into updateVoiceUIState, so
     * the icon follows playback even when it was started elsewhere.
     */
    ListAudioPlayer.PlayStateListener voidceStateChangeListener = new ListAudioPlayer.PlayStateListener() {
        @Override
        public void onPause() {
            updateVoiceUIState(false);
        }

        @Override
        public void onStart() {
            updateVoiceUIState(true);

        }

        @Override
        public void onCompleted() {
            updateVoiceUIState(false);
            // Drops the web page callback once playback ends, so later sessions started from the
            // icon no longer report to the page.
            jsBridgeReadNewsDetailCallback = null;
        }

        @Override
        public void onBegin() {
            updateVoiceUIState(true);
        }

        @Override
        public void onClose() {
            updateVoiceUIState(false);
            jsBridgeReadNewsDetailCallback = null;
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_media_news_detail;
    }

    @Override
    public void initData() {
        // bindView has to run first: the views used below and in getIntentData are looked up
        // there.
        bindView(rootView);
        ARouter.getInstance().inject(this);
        left_btn.setVisibility(View.VISIBLE);
        left_btn.setImageResource(R.drawable.ic_left_back_black);
        rightBtn = findViewById(R.id.right_btn);
        rightBtn.setImageResource(R.drawable.ic_share_black);

        icAudio.setImageResource(R.drawable.vc_headset);
        // Both gestures start off; handleMComments switches load-more on only after a non-empty
        // page arrives.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        mBottomBar.setBottomClickListener(new BottomBar.OnBottomClickListener() {
            @Override
            public void onCollect(int isCollect) {
                // Collecting does nothing until a media bean is known.
                if (mMediaBean == null) {
                    return;
                }
                MediaAddCollectParams params = new MediaAddCollectParams();
                params.setUserId(UserManager2.getInstance().getUserId());
                params.setContentId(mMediaBean.getId());
                params.setMediaId(mMediaBean.getMediaId());
                // isCollect is the bar's current state: 1 means already collected, so the tap
                // removes it, and any other value adds it. The bar itself changes only when
                // handleAddCollect or handleDelCollect arrives.
                if (isCollect != 1) {
                    presenter.mediaAddCollect(params);
                    PageInfoUtils.reportWithFlag(true, getPageInfo());
                } else {
                    presenter.mediaDelCollect(params);
                }
                if (mMediaBean != null) {
                    if (isCollect == 1) {
                        AppStatisticUtils.getInstance().cancelCollect(StatisticParamsUtils.buildMediaParams(mMediaBean));
                    } else {
                        AppStatisticUtils.getInstance().collect(StatisticParamsUtils.buildMediaParams(mMediaBean));
                    }
                }
            }

            @Override
            public void onCommentClick() {
                if (mMediaBean == null) {
                    return;
                }
                gotoCommentDetail();
            }

            @Override
            public void onPraise(int isPraise) {
                addCancelPraise(isPraise);
            }

            @Override
            public void onCommentBlocked() {
                if (mMediaBean == null) {
                    return;
                }
                gotoCommentDetail();
            }

            // Text typed in the bottom bar becomes a top-level comment, with empty reply and
            // parent ids and isChild false.
            @Override
            public void onCommentSubmit(String comment) {
                if (mMediaBean != null) {
                    addComment("", comment, "", mMediaBean.getId(), false);
                }
            }

            @Override
            public void onShare() {
                handleShare(true);
            }
        });

        // Reads the intent and starts the detail request; it also sets mMediaBean, which the
        // isComment line below reads.
        getIntentData();

        // Tapping the error view retries the same detail request.
        emptyLayout.setOnLayoutClickListener(view -> requestNewsDetail());
        isComment = mMediaBean != null ? mMediaBean.getIsComment() : 0;
    }

    /**
     * Free, non-link content that already has a URL is shown straight away from the intent data.
     * isAddUrl is then set, so the later detail response does not show it again. Every path
     * requests the full detail.
     */
    private void getIntentData() {
        mNewsItemBean = getIntent().getParcelableExtra("newsItemBean");
        if (mNewsItemBean != null) {
            mMediaBean = mNewsItemBean.getMediaBean();
        }

        if (mNewsItemBean != null && mMediaBean != null && !TextUtils.isEmpty(mMediaBean.getUrl()) && mMediaBean.getPrice() <= 0 && mMediaBean.getLinkType() == 0) {
            emptyLayout.setErrorType(4);
            if (!TextUtils.isEmpty(mMediaBean.getUrl())) {
                linkType = mMediaBean.getLinkType();
                showContent();
                isAddUrl = true;
            }
            requestNewsDetail();
        } else {
            requestNewsDetail();
        }
        //加载完页面之后，需要判断是否在朗读，对标题进行处理
        if (VideoManager.getInstance().getAudioPlayer() != null) {
            // Only a player that already exists is hooked here; a player created later gets the
            // listener in startVoice.
            VideoManager.getInstance().getAudioPlayer().setListener(voidceStateChangeListener);
        }
    }

    /**
     * Sends the item's id as contentId and its contentId as cId. The answer arrives in
     * handleContentDetail, or in handleError on failure.
     */
    private void requestNewsDetail() {
        MediaContentDetailParams params = new MediaContentDetailParams();
        params.setContentId(mNewsItemBean.getId());
        params.setCId(mNewsItemBean.getContentId());
        presenter.requestContentDetail(params);
    }

    /**
     * Re-attaches the play-state listener before the base class shows the floating player, so this
     * screen listens to whichever player is current at that moment.
     */
    @Override
    public void showFloatWindowDelay() {
        if (VideoManager.getInstance().getAudioPlayer() != null) {
            VideoManager.getInstance().getAudioPlayer().setListener(voidceStateChangeListener);
        }
        super.showFloatWindowDelay();
    }

    /**
     * Hides the bar when the configured fragment appears anywhere in either the item URL or the
     * media URL. An empty or missing setting never hides it.
     */
    public boolean isHideBottomByUrl() {
        String hideBottomBarUrl = AppFeatureSwitch.getHideBottomBarUrl();
        if (!TextUtils.isEmpty(hideBottomBarUrl)) {
            if (mNewsItemBean != null && mNewsItemBean.getUrl() != null && mNewsItemBean.getUrl().contains(hideBottomBarUrl)) {
                return true;
            } else if (mMediaBean != null && mMediaBean.getUrl() != null && mMediaBean.getUrl().contains(hideBottomBarUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same buttons are also held as plain Views for click wiring; all four route to
     * onViewClicked, which dispatches by view id.
     */
    private void bindView(View view) {
        left_btn = view.findViewById(R.id.left_btn);
        rightBtn = view.findViewById(R.id.right_btn);
        icAudio = view.findViewById(R.id.ic_audio);
        linkFrameLayout = view.findViewById(R.id.link_frame_layout);
        scrollView = view.findViewById(R.id.scrollView);
        frameLayout = view.findViewById(R.id.frame_layout);
        mBottomBar = view.findViewById(R.id.bb_bottom);
        lottieAnimationView = view.findViewById(R.id.lottie_view);
        emptyLayout = view.findViewById(R.id.empty_view);
        rl_news_container = view.findViewById(R.id.rl_news_container);

        appbar_layout = view.findViewById(R.id.appbar_layout);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        rlCommentLayout = view.findViewById(R.id.rl_comment_list);
        tvNoComment = view.findViewById(R.id.tv_no_comment);
        recyclerViewComment = view.findViewById(R.id.recyclerview_comment);

        rl_reward = view.findViewById(R.id.rl_reward);
        tv_reward = view.findViewById(R.id.tv_reward);

        base_appreciates_layout = view.findViewById(R.id.base_appreciates_layout);
        appreciates_layout = view.findViewById(R.id.appreciates_layout);
        appreciates_tv = view.findViewById(R.id.appreciates_tv);

        mLeftBtn = view.findViewById(R.id.left_btn);
        mRightBtn = view.findViewById(R.id.right_btn);
        mIcAudio = view.findViewById(R.id.ic_audio);
        mTvReward = view.findViewById(R.id.tv_reward);

        rewardCountDownRing = view.findViewById(R.id.reward_ring);
        mLeftBtn.setOnClickListener(view1 -> MediaNewsDetailActivity.this.onViewClicked(view1));
        mRightBtn.setOnClickListener(view1 -> MediaNewsDetailActivity.this.onViewClicked(view1));
        mIcAudio.setOnClickListener(view1 -> MediaNewsDetailActivity.this.onViewClicked(view1));
        mTvReward.setOnClickListener(view1 -> MediaNewsDetailActivity.this.onViewClicked(view1));
    }


    /**
     * Besides refreshing the praise, collect and share values, it stores commentCount for later
     * local changes. The bar is hidden only for linkType 1 content that is shielded with comments
     * off and commentState 0, or that isHideBottomByUrl matches; && binds before ||, so the URL
     * match alone is enough. Example: linkType 1, isShield 1, isComment 0, commentState 0 hides
     * it, while the same values with linkType 0 show it.
     */
    private void handleBottomBar(int isShield, int commentState, int isPraise, int praiseCount, int isCollect, int shareCount, int commentCount) {
        mBottomBar.updatePraise(praiseCount, isPraise, commentState);
        mBottomBar.setIsCollect(isCollect);
        mBottomBar.setShareCount(shareCount);
        this.commentCount = commentCount;
        if (linkType == 1 && (isShield == 1 && isComment == 0 && commentState == 0 || isHideBottomByUrl())) {
            mBottomBar.setVisibility(View.GONE);
        } else {
            mBottomBar.setVisibility(View.VISIBLE);
            mBottomBar.setCommentInfo(commentCount, linkType == 1, isShield, isComment);
        }
    }

    private void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.left_btn) {
            onBackPressed();
        } else if (id == R.id.right_btn) {
            // The title-bar share passes false, so handleShare uses linkType == 0 as the last
            // share argument.
            handleShare(false);
        } else if (id == R.id.ic_audio) {
            // Resume the player if it already holds this article, otherwise fetch its text first
            if (VideoManager.getInstance().getAudioPlayer() != null
                    && VideoManager.getInstance().getAudioPlayer().getCurrentPositionId().equals(mNewsItemBean.getId())) {
                startVoice();
            } else {
                GetArticlesTxtInfoParams params = new GetArticlesTxtInfoParams();
                // Joins id and content type with an underscore: id "abc" with type 11 gives
                // "abc_11". The reply lands in handleArticlesTxtInfo, which then calls startVoice.
                params.setIds(String.format("%s_%d", mNewsItemBean.getId(), mNewsItemBean.getContentType()));
                presenter.requestArticlesTxtInfo(params);
            }
        }
    }


    /**
     * Only free, non-link content can be read: type 1 with an article bean, or type 11 with a
     * media bean, each with link type 0 and zero price. Anything else returns without touching the
     * player. The play list always holds just this item.
     */
    public void startVoice() {
        List<NewsItemBean> newsItemBeanList = new ArrayList<>();
        if ((mNewsItemBean.getContentType() == 1 &&
                mNewsItemBean.getArticleBean() != null &&
                mNewsItemBean.getArticleBean().getLinkType() == 0 && mNewsItemBean.getArticleBean().getPayAmount() == 0)
                ||
                (mNewsItemBean.getContentType() == 11 &&
                        mNewsItemBean.getMediaBean() != null &&
                        mNewsItemBean.getMediaBean().getLinkType() == 0 && mNewsItemBean.getMediaBean().getPrice() == 0)) {
            newsItemBeanList.add(mNewsItemBean);

            if (VideoManager.getInstance().getAudioPlayer() != null) {
                ListAudioPlayer audioPlayer = VideoManager.getInstance().getAudioPlayer();
                if (audioPlayer.getPlayList() != null && audioPlayer.getPlayList().size() > audioPlayer.getPlayPosition()) {
                    NewsItemBean newsItemBean = audioPlayer.getPlayList().get(audioPlayer.getPlayPosition());
                    // If the same article is already loaded, the player's own start button is
                    // clicked, so the existing session is driven instead of restarted.
                    if (newsItemBean != null && TextUtils.equals(newsItemBean.getId(), mNewsItemBean.getId())) {
                        VideoManager.getInstance().getAudioPlayer().setListener(voidceStateChangeListener);
                        audioPlayer.getStartButton().performClick();
                        return;
                    }
                }
                // Another article was loaded, so the shared player switches to this one and is
                // tagged with its id, which onViewClicked later compares.
                audioPlayer.playVoiceList(newsItemBeanList, 0);
                audioPlayer.setMediaTypeAndTag(MediaType.voice, mNewsItemBean.getId());
            } else {
                // With no shared player yet, one is created, listened to and stored in
                // VideoManager before the floating window is shown. showFloatWindowDelay reads it
                // back from there.
                ListAudioPlayer listAudioPlayer = new ListAudioPlayer(context);
                listAudioPlayer.setListener(voidceStateChangeListener);
                listAudioPlayer.playVoiceList(newsItemBeanList, 0);
                listAudioPlayer.setMediaTypeAndTag(MediaType.voice, mNewsItemBean.getId());
                VideoManager.getInstance().setAudioPlayer(listAudioPlayer);
                ((BaseActivity) context).showFloatWindowDelay();
            }
        }
    }


    /**
     * Toggles between the article top and the comment list. Comment state 1 goes back to 0 and
     * scrolls to the top; otherwise it scrolls down by the height of the active container,
     * frame_layout for linkType 0 and link_frame_layout otherwise.
     */
    private void changeCommentIcon() {
        if (mBottomBar.getCommentState() == 1) {
            mBottomBar.setCommentState(0, commentCount);
            scrollView.scrollTo(0, 0);
        } else {
            mBottomBar.setCommentState(1, commentCount);
            scrollView.scrollTo(0, linkType == 0 ? frameLayout.getHeight() : linkFrameLayout.getHeight());
        }
    }

    /**
     * Comment total shown in the bottom bar. It is seeded from the detail, then adjusted locally
     * by adds, deletions and returned comment results.
     */
    private int commentCount;

    /**
     * Both paths build ShareInfo from the media bean and differ only in the last argument: the
     * bottom-bar share passes false, and the title-bar share passes true for linkType 0. Nothing
     * happens without a media bean.
     */
    public void handleShare(boolean isPhotoShare) {
        UMShareListener listener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // A completed share bumps the local count by one on the bean and the bar, so 7
                // becomes 8 with no new request.
                if (mMediaBean != null) {
                    int shareCount = mMediaBean.getShareCount();
                    shareCount += 1;
                    mMediaBean.setShareCount(shareCount);
                    mBottomBar.setShareCount(shareCount);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };
        if (isPhotoShare) {
            if (mMediaBean != null) {
                ShareUtil.getInstance().setShareListener(listener);
                ShareInfo shareInfo = ShareInfo.getShareInfo(mMediaBean);
                ShareUtil.getInstance().showShareWithSize(this, shareInfo, false);
            }
        } else {
            if (mMediaBean != null) {
                ShareUtil.getInstance().setShareListener(listener);
                ShareInfo shareInfo = ShareInfo.getShareInfo(mMediaBean);
                ShareUtil.getInstance().showShareWithSize(this, shareInfo, mMediaBean.getLinkType() == 0);
            }
        }
    }

    /**
     * Uses the current pageNum; onRefresh resets it to 1 and handleMComments advances it after
     * each answer. Shielded content, an unknown bean or a missing comment presenter instead end
     * any running refresh and disable load-more.
     */
    private void requestComments() {
        if (mMediaBean != null && mMediaBean.getIsShield() == 0 && mFactory != null) {
            MQueryCommentsParams params = new MQueryCommentsParams();
            params.setId(mMediaBean.getId());
            params.setPageNum(pageNum);
            params.setPageSize(pageSize);
            mFactory.queryComments(params);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void addMCommentSuccess(String tips) {
        ToastUtils2.show(tips);
    }

    /**
     * Updates the total and the parent's preview list of replies, which keeps at most two entries.
     * With childNum 2 and previews [a, b], b is dropped and the new reply goes first, giving [new,
     * a], and childNum becomes 3.
     */
    @Override
    public void addMChildCommentSuccess(String tips, String id, MNewsCommentResponse mNewsCommentResponse) {
        ToastUtils2.show(tips);
        //处理评论数
        commentCount += 1;
        mBottomBar.setCommentNum(commentCount);
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            MNewsCommentResponse response = (MNewsCommentResponse) mAdapter.getData().get(i);
            if (TextUtils.equals(response.getId(), id)) {
                List<MNewsCommentResponse> info = response.getList();
                int childNum = response.getChildNum();
                if (childNum >= 2) {
                    info.remove(1);
                }
                childNum += 1;
                info.add(0, mNewsCommentResponse);
                response.setList(info);
                response.setChildNum(childNum);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void addMCommentFailure(int code, String tips) {
        ToastUtils2.show(tips);
    }

    /**
     * New top-level comments go to the top of the list. For shielded content, or when the adapter
     * was never created, it returns before the count is touched.
     */
    @Override
    public void addMCommentSuccess(String tips, MNewsCommentResponse mNewsCommentResponse) {
        ToastUtils2.show(tips);
        //判断是否评论屏蔽
        if (mMediaBean.getIsShield() == 1) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        // The first comment on an empty list has to swap the placeholder text for the list.
        if (mAdapter.getData().isEmpty()) {
            tvNoComment.setVisibility(View.GONE);
            recyclerViewComment.setVisibility(View.VISIBLE);
        }
        mAdapter.addData(0, mNewsCommentResponse);
        mAdapter.notifyDataSetChanged();
        commentCount += 1;
        mBottomBar.setCommentNum(commentCount);
    }

    /**
     * Builds the list adapter, its dividers and the CommentPresenter in one place. showContent
     * calls it once, guarded by mAdapter being null, and requestComments relies on the mFactory
     * created here.
     */
    private void initializeCommentData() {
        mAdapter = new CommentCommonAdapter(context);
        mAdapter.setViewType(21);
        mAdapter.setCommentEnabled(isComment);
        recyclerViewComment.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewComment.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        // No divider is drawn above the first row.
                        return position == 0;
                    }
                })
                .drawable(R.drawable.shape_divider)
                .sizeResId(R.dimen.dimen12)
                .build());
        commentAdapter = new LRecyclerViewAdapter(mAdapter);
        recyclerViewComment.setAdapter(commentAdapter);
        recyclerViewComment.setPullRefreshEnabled(false);
        recyclerViewComment.setLoadMoreEnabled(false);
        mAdapter.setOnItemViewClickListener((adapter1, view, position) -> {
            MNewsCommentResponse mNewsCommentResponse = (MNewsCommentResponse) mAdapter.getData().get(position);
            // Replying to a top-level comment uses its id both as the reply target and as the
            // first-level comment id.
            if (R.id.iv_comment_action == view.getId()) {
                if (mMediaBean != null) {
                    showCommentView(mNewsCommentResponse.getUserName(), mNewsCommentResponse.getId(), mNewsCommentResponse.getId(), mMediaBean.getId(), true);
                }
            } else if (R.id.rlv_child_comment == view.getId()) {
                CommentActionBean commentActionBean = new CommentActionBean();
                commentActionBean.setPosition(position);
                commentActionBean.setMediaBean(mMediaBean);
                commentActionBean.setCommentTotal(commentCount);
                commentActionBean.setMNewsCommentResponse(mNewsCommentResponse);
                //跳转新的评论详情界面
                NavigationUtils.openCommentDetail(commentActionBean, activity, getPageInfo());
            } else if (R.id.tv_comment_praise == view.getId()) {
                MCommentPraiseParams params = new MCommentPraiseParams();
                params.setId(mNewsCommentResponse.getId());
                params.setLevel(mNewsCommentResponse.getLevel());
                params.setCommentUserId(mNewsCommentResponse.getUserId());
                // The first argument is true when the comment is not yet praised, so the tap adds
                // a praise; otherwise it removes one. Results return in praiseSuccess or
                // delPraiseSuccess.
                mFactory.praiseComment(mNewsCommentResponse.getIsPraise() == 0, params);
            } else if (R.id.iv_more == view.getId()) {
                delMediaComment(mNewsCommentResponse);
            }
        });
        // Registered as the action, add-comment and view listener, so the presenter's results
        // arrive in this activity's callbacks.
        mFactory = new CommentPresenter(this.activity);
        mFactory.setCommentActionListener(this);
        mFactory.setAddCommentListener(this);
        mFactory.setPresenterView(this);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Deletion takes two steps. A sheet first shows the comment text; its action opens a
     * confirmation dialog whose confirm calls deleteComment with the comment's id and level, and
     * cancel does nothing.
     */
    private void delMediaComment(final MNewsCommentResponse mNewsCommentResponse) {
        final String cmt = mNewsCommentResponse.getContent();

        new DeleteCommentDialog(cmt, () -> {
            new DialogBuilder(MediaNewsDetailActivity.this).setTitle(R.string.delete_comment_tips)
                    .setTitleColor(R.color.black)
                    .setPadding(SizeUtils.dp2px(15.0F), SizeUtils.dp2px(25.0F), SizeUtils.dp2px(15.0F), SizeUtils.dp2px(25.0F))
                    .setCancelColor(R.color.color_ios_blue)
                    .setConfirmColor(R.color.color_ios_blue)
                    .setCancelText(R.string.cancel_delete_comment)
                    .setConfirmText(R.string.string_delete)
                    .setCallback(new ActionCallback() {
                        @Override
                        public void onConfirm() {
                            mFactory.deleteComment(mNewsCommentResponse.getId(), mNewsCommentResponse.getLevel());
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onInput(String msg) {
                        }

                    }).build()
                    .show();

        }).show(getSupportFragmentManager());
    }

    /**
     * The checks run in order: no user id opens login, a user id without a logged-in state opens
     * phone binding, and empty text shows a prompt. isChild then picks a reply with reply and
     * first-comment ids, or a top-level comment. The page report and comment statistic are sent
     * right away, before the server answers.
     */
    private void addComment(String replyId, String comment, String firstCommentId, String contentId, boolean isChild) {
        if (UserManager2.getInstance().hasUserId()) {
            if (UserManager2.getInstance().isLoggedIn()) {
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils2.show(getString(R.string.comment_empty_prompt));
                    return;
                }
                if (isChild) {
                    MAddChildCommentParams mAddChildCommentParams = new MAddChildCommentParams();
                    mAddChildCommentParams.setContent(comment);
                    mAddChildCommentParams.setContentId(contentId);
                    mAddChildCommentParams.setReplyId(replyId);
                    mAddChildCommentParams.setFirstCommentId(firstCommentId);
                    mFactory.addChildComment(mAddChildCommentParams);
                } else {
                    MAddFirstCommentParams commentParams = new MAddFirstCommentParams();
                    commentParams.setContent(comment);
                    commentParams.setContentId(contentId);
                    mFactory.addFirstComment(commentParams);
                }

                PageInfoUtils.report(getPageInfo());
                if (mMediaBean != null) {
                    HashMap<String, String> params = StatisticParamsUtils.buildMediaParams(mMediaBean);
                    params.put("comment_reply_id", replyId);
                    params.put("comment_content", comment);
                    AppStatisticUtils.getInstance().comment(this, params);
                }
            } else {
                ARouter.getInstance().build("/me/bindPhone").navigation();
            }
        } else {
            NavigationUtils.openLogin(activity);
        }
    }

    /**
     * The arguments are captured by the reply listener, so the post is built from them once the
     * user submits text.
     */
    public void showCommentView(String userName, String replyId, String firstCommentId, String contentId, boolean isChild) {
        CommentView2 commentView = new CommentView2(context, userName);
        commentView.setReplyListener((view, comment) -> addComment(replyId, comment, firstCommentId, contentId, isChild));
        commentView.show();
    }

    /**
     * A refresh restarts paging at page 1, while load-more keeps the current pageNum.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        requestComments();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestComments();
    }

    /**
     * Runs the whole setup again for the new intent, which re-reads the item and requests its
     * detail.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    /**
     * Records the page exit and ends the statistics page, then pauses a visible reward countdown
     * so it does not run while the page is paused; onResume continues it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mMediaBean != null) {
            ContentStatEvent contentStatEvent = new ContentStatEvent();
            contentStatEvent.setId(mMediaBean.getId());
            contentStatEvent.setTitle(mMediaBean.getTitle());
            contentStatEvent.setUrl(mMediaBean.getUrl());
            contentStatEvent.setPublishTime(mMediaBean.getPublishTime());
            contentStatEvent.setChannelId(mMediaBean.getChannelId());
            contentStatEvent.setCoverImg(mMediaBean.getCoverImg_s());
            NewsBehaviorManager.getInstance().recordPageExit(contentStatEvent);
            AppStatisticUtils.getInstance().pageEnd(enterTime, StatisticParamsUtils.buildMediaParams(mMediaBean));
        }
        if (rewardCountDownRing.getVisibility() == View.VISIBLE) {
            rewardCountDownRing.pause();
        }
    }

    /**
     * Mirrors onPause: records entry and starts statistics for a known media bean, and resumes a
     * visible countdown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMediaBean != null) {
            NewsBehaviorManager.getInstance().enterPage("NewsView");
            ContentStatEvent contentStatEvent = new ContentStatEvent();
            contentStatEvent.setId(mMediaBean.getId());
            contentStatEvent.setTitle(mMediaBean.getTitle());
            contentStatEvent.setUrl(mMediaBean.getUrl());
            contentStatEvent.setPublishTime(mMediaBean.getPublishTime());
            contentStatEvent.setChannelId(mMediaBean.getChannelId());
            contentStatEvent.setCoverImg(mMediaBean.getCoverImg_s());
            NewsBehaviorManager.getInstance().recordPageEnter(contentStatEvent);
            AppStatisticUtils.getInstance().pageStart(StatisticParamsUtils.buildMediaParams(mMediaBean));
        }
        if (rewardCountDownRing.getVisibility() == View.VISIBLE) {
            rewardCountDownRing.resume();
        }
    }

    /**
     * Makes onWebViewPageFinished do its work once; handleContentDetail also reads it, to apply
     * the reward rule when the page finished first.
     */
    private boolean isPageFinished = false;

    /**
     * Called when the hosted page finishes loading. It shows the reward area only when the content
     * allows rewards and the theme's pay ability is non-zero. Without a media bean the flag is
     * still set, and handleContentDetail applies the rule later.
     */
    public void onWebViewPageFinished() {
        if (!isPageFinished) {
            isPageFinished = true;
            if (mMediaBean != null) {
                if (mMediaBean.getIsReward() != 0 && AppThemeInstance.getInstance().getPayAbility() != 0) {
                    rl_reward.setVisibility(View.VISIBLE);
                } else {
                    rl_reward.setVisibility(View.GONE);
                }
            }
        }
    }

    //页面加载错误回调处理
    public void onWebViewPageError() {
        // Resetting isAddUrl lets the next detail response run showContent again, which reloads
        // the URL into the existing fragment.
        emptyLayout.setErrorType(1);
        isAddUrl = false;
    }

    /**
     * Detaches the play-state listener from the shared player so it stops touching this screen's
     * views. Duration and scroll percent are reported before super.onDestroy runs.
     */
    @Override
    public void onDestroy() {
        ListAudioPlayer player = VideoManager.getInstance().getAudioPlayer();
        if (player != null && voidceStateChangeListener != null) {
            player.removeListener(voidceStateChangeListener);
            voidceStateChangeListener = null;
        }
        PageInfoUtils.reportWithDuration(getPageInfo(), getDetailScrollPercent(), enterTime);
        if (mMediaBean != null) {
            AppStatisticUtils.getInstance().removeVisitNewsId(mMediaBean.getId());
            AppStatisticUtils.getInstance().pageEnd(enterTime, StatisticParamsUtils.buildPageEndParams(getDetailScrollPercent(), mMediaBean));
        }
        if (mMediaBean != null && !TextUtils.isEmpty(mMediaBean.getUrl())) {
            FileUtils2.deleteRecursively(new File(mMediaBean.getUrl()));
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (rewardCountDownRing.getVisibility() == View.VISIBLE) {
            rewardCountDownRing.cancel();
        }
    }

    /**
     * Returns 1 by default. For linkType 0 it drops below 1 only when the web view is taller than
     * the visible area, which is the container minus bottom bar and app bar: a 4000 px web view,
     * 1500 px visible and a furthest scroll of 2000 px give 0.5. Other link types take the
     * fragment's own value.
     */
    private double getDetailScrollPercent() {
        double scrollProg = 1f;
        if (mediaNewsDetailFragment != null) {
            int height = rl_news_container.getMeasuredHeight() - mBottomBar.getMeasuredHeight() - appbar_layout.getMeasuredHeight();
            if (linkType == 0) {
                int webViewHeight = 0;
                if (mediaNewsDetailFragment != null) {
                    webViewHeight = mediaNewsDetailFragment.getWebViewHeight();
                }
                if (webViewHeight > height) {
                    scrollProg = Math.min(1d, scrollDistance / mediaNewsDetailFragment.getWebViewHeight());
                }
            } else {
                scrollProg = mediaNewsDetailFragment.getScrollProp();
            }
        }
        return scrollProg;
    }

    /**
     * Every answer stops both spinners and advances pageNum, even an empty one. A non-empty page
     * replaces the list on page 1 and appends otherwise; an empty page disables load-more and
     * shows the placeholder only when nothing is loaded.
     */
    @Override
    public void handleMComments(MNewsCommentListResponse mNewsCommentListResponse) {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        if (mNewsCommentListResponse != null && mNewsCommentListResponse.getList().size() > 0) {
            mRefreshLayout.setEnableLoadMore(true);
            tvNoComment.setVisibility(View.GONE);
            recyclerViewComment.setVisibility(View.VISIBLE);
            mAdapter.updateList(pageNum == 1, mNewsCommentListResponse.getList());
        } else {
            mRefreshLayout.setEnableLoadMore(false);
            if (mAdapter.getData().isEmpty()) {
                tvNoComment.setVisibility(View.VISIBLE);
                recyclerViewComment.setVisibility(View.GONE);
            } else {
                tvNoComment.setVisibility(View.GONE);
                recyclerViewComment.setVisibility(View.VISIBLE);
            }
        }
        pageNum++;
        // Posted so it runs after layout. The section is hidden only when comments are off and the
        // content is shielded.
        rlCommentLayout.post(new Runnable() {
            @Override
            public void run() {
                if (rlCommentLayout != null && mMediaBean != null) {
                    rlCommentLayout.setVisibility(isComment == 0 && mMediaBean.getIsShield() == 1 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void handleMChildComments(MNewsCommentListResponse mNewsCommentListResponse, String id) {
    }

    /**
     * On failure the spinners stop and the list keeps whatever was loaded. pageNum is not
     * advanced, so load-more asks for the same page again.
     */
    @Override
    public void handleRequestError(String error, int code) {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        ToastUtils2.show(error);
        if (mAdapter.getData().isEmpty()) {
            tvNoComment.setVisibility(View.VISIBLE);
            recyclerViewComment.setVisibility(View.GONE);
        } else {
            tvNoComment.setVisibility(View.GONE);
            recyclerViewComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Content praise results update state through postEvent: removal passes 0 with false, and
     * adding passes 1 with true.
     */
    @Override
    public void handleDelPraise(NewsPraiseBean newsCollectBean) {
        postEvent(0, false);
    }

    @Override
    public void handleAddPraise(NewsPraiseBean newsCollectBean) {
        postEvent(1, true);
    }

    @Override
    public void handleDelMedia(CommonResponse baseContentEntity) {
    }

    @Override
    public void handleFollowMedia(CommonResponse commonResponse) {
    }

    /**
     * Only the first entry is used. Its title is stored and also put before the text with two
     * spaces, so reading starts with the title; playback then begins.
     */
    @Override
    public void handleArticlesTxtInfo(GetArticlesTxtInfoResponse response) {
        if (response != null && response.isSuccess()) {
            List txtInfoList = response.getList();
            if (txtInfoList != null && !txtInfoList.isEmpty()) {
                ArticlesTxtInfoBean txtInfo = (ArticlesTxtInfoBean) txtInfoList.get(0);
                mNewsItemBean.setTitle(txtInfo.getTitle());
                mNewsItemBean.setTxt(txtInfo.getTitle() + "  " + txtInfo.getTxt());
                startVoice();
            }
        }
    }

    /**
     * A non-null detail becomes mMediaBean and drives the whole page: the comment switch,
     * title-bar buttons, bottom bar, scroll tracking, content fragment, first comment page, reward
     * area, statistics and voice state. A null answer keeps the bar from the old bean and shows
     * the error view.
     */
    @Override
    public void handleContentDetail(MediaBean mediaBean) {
        if (mediaBean != null) {
            isComment = mediaBean.getIsComment();
            if (mAdapter != null) {
                mAdapter.setCommentEnabled(isComment);
                mAdapter.notifyDataSetChanged();
            }
            // The intent item may lack a media bean. The response then supplies the bean, its type
            // and its id, which startVoice and the voice icon compare against.
            if (mNewsItemBean.getMediaBean() == null) {
                mNewsItemBean.setMediaBean(mediaBean);
                mNewsItemBean.setContentType(mediaBean.getContentType());
                mNewsItemBean.setId(mediaBean.getId());
            }
            emptyLayout.hide();
            rightBtn.setVisibility(View.VISIBLE);
            mMediaBean = mediaBean;
            // A changed link type needs the other container, so the fragment reference is dropped
            // and isAddUrl cleared; showContent below then adds a new fragment.
            if (linkType != mMediaBean.getLinkType()) {
                linkType = mMediaBean.getLinkType();
                mediaNewsDetailFragment = null;
                isAddUrl = false;
            }
            if (!AppFeatureSwitch.isShowNewsDetailTitleBarAudioPlayButton()) {
                icAudio.setVisibility(View.GONE);
            } else {
                // The headset shows only for linkType 0 content of type 1 or 11, matching what
                // startVoice can read.
                icAudio.setVisibility(linkType == 0 && (mMediaBean.getContentType() == 1 || mMediaBean.getContentType() == 11) ? View.VISIBLE : View.GONE);
            }
            scrollView.setVisibility(linkType == 0 ? View.VISIBLE : View.GONE);
            handleBottomBar(mMediaBean.getIsShield(), mMediaBean.getOpenPraise(), mMediaBean.getIsPraise(), mMediaBean.getPraiseCount(), mMediaBean.getIsCollect(), mMediaBean.getShareCount(), mMediaBean.getCommentCount());
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                scrollDistance = Math.max(scrollDistance, scrollY);
                // Switches the bar to comment state 1 once scrollY plus the status bar height
                // reaches the end of the content; for linkType 0 that is frame_layout height plus
                // 120 dp. Example: a 2000 px frame, 360 px for 120 dp and a 60 px status bar
                // switch at scrollY 2300, while 2299 stays 0.
                if (scrollY + DensityUtils.getStatusBarHeight(MediaNewsDetailActivity.this) >= (linkType == 0 ? (frameLayout.getHeight() + DensityUtils2.dpToPx(120.0F)) : linkFrameLayout.getHeight())) {
                    mBottomBar.setCommentState(1, commentCount);
                } else {
                    mBottomBar.setCommentState(0, commentCount);
                }
            });

            // showContent has to run before requestComments, because it creates mAdapter and
            // mFactory on first use.
            if (!isAddUrl) {
                showContent();
            }

            //请求评论数据
            requestComments();
            // Covers the case where the page finished loading before this response arrived.
            if (isPageFinished) {
                if (mMediaBean.getIsReward() != 0 && AppThemeInstance.getInstance().getPayAbility() != 0) {
                    rl_reward.setVisibility(View.VISIBLE);
                } else {
                    rl_reward.setVisibility(View.GONE);
                }
            }
            statistics();
            setVoiceState();

            // Link content fetches its read count separately.
            if (mMediaBean != null && linkType == 1) {
                NewsPropertiesHelper.fetchReadCount(new NewsItemBean(mMediaBean.getId(), mMediaBean.getContentType()));
            }
        } else {
            if (mMediaBean != null) {
                handleBottomBar(mMediaBean.getIsShield(), mMediaBean.getOpenPraise(), mMediaBean.getIsPraise(), mMediaBean.getPraiseCount(), mMediaBean.getIsCollect(), mMediaBean.getShareCount(), mMediaBean.getCommentCount());
            }
            emptyLayout.setErrorType(1);
            rightBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleRelatedContent(NewsContentResult mNewsContentListResponse) {

    }

    /**
     * Only failures of the detail request change the page. If content is already shown from the
     * intent URL, the error view stays hidden and only the share button goes away.
     */
    @Override
    public void handleError(boolean animComplete, String tag, int errCode, String msg) {
        if (TextUtils.equals(tag, RequestMediaContentDetailLogic.class.getName())) {
            if (!isAddUrl) {
                emptyLayout.setErrorType(1);
                emptyLayout.showError();
            }
            rightBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleErrorMsg(int errCode, String msg) {
        ToastUtils2.show(msg);
    }

    /**
     * The first call creates the routed fragment with the item ids and media bean, and adds it to
     * the container chosen by linkType; later calls reuse it and load the current URL. Both paths
     * set container visibility, refresh praise and collect on the bar, and make sure the comment
     * list exists.
     */
    private void showContent() {
        if (mediaNewsDetailFragment == null) {
            mediaNewsDetailFragment = (MediaNewsDetailFragment) ARouter.getInstance().build("/subscribe/fragment/MediaNewsDetailFragment")
                    .withString("contentId", mNewsItemBean.getId())
                    .withString("cId", mNewsItemBean.getContentId())
                    .withParcelable("media_bean", mMediaBean)
                    .navigation();
            // commitAllowingStateLoss lets the add go through even after the activity state has
            // been saved.
            getSupportFragmentManager().beginTransaction().add(linkType == 0 ? R.id.frame_layout : R.id.link_frame_layout, mediaNewsDetailFragment).commitAllowingStateLoss();
        } else {
            mediaNewsDetailFragment.loadUrl(mMediaBean.getUrl());
        }
        mRefreshLayout.setVisibility(linkType == 0 ? View.VISIBLE : View.GONE);
        linkFrameLayout.setVisibility(linkType != 0 ? View.VISIBLE : View.GONE);
        mBottomBar.updatePraise(mMediaBean.getPraiseCount(), mMediaBean.getIsPraise(), mMediaBean.getOpenPraise());
        mBottomBar.setIsCollect(mMediaBean.getIsCollect());
        if (mAdapter == null) {
            initializeCommentData();
        }
    }

    /**
     * Lets the bean adjust its own praise count, stores the new state and refreshes the bar. It
     * then posts a StateEvent with id, count and state, so other screens showing this content can
     * follow.
     */
    private void postEvent(int isPariseOrNo, boolean isOpenPraise) {
        mMediaBean.addPraise(isOpenPraise);
        mMediaBean.setIsPraise(isPariseOrNo);
        mBottomBar.updatePraise(mMediaBean.getPraiseCount(), isPariseOrNo, mMediaBean.getOpenPraise());
        StateEvent praiseEvent = new StateEvent();
        praiseEvent.setPraiseCount(mMediaBean.getPraiseCount());
        praiseEvent.setId(mMediaBean.getId());
        praiseEvent.setPraiseState(isPariseOrNo);
        EventBus.getDefault().post(praiseEvent);
    }

    /**
     * The bar switches before the null check, so it updates even without a media bean; the
     * EventBus broadcast carries the content id.
     */
    @Override
    public void handleAddCollect(NewsCollectBean newsCollectBean) {
        mBottomBar.setIsCollect(1);
        ToastUtils2.show(getString(R.string.coll_success));
        if (mMediaBean != null) {
            EventBus.getDefault().post(new AddCollectionEvent(mMediaBean.getId()));
        }
    }

    @Override
    public void handleDelCollect(NewsCollectBean newsCollectBean) {
        mBottomBar.setIsCollect(0);
        ToastUtils2.show(getString(R.string.coll_cancel));
        if (mMediaBean == null) {
            return;
        }
        EventBus.getDefault().post(new CancelCollectionEvent(mMediaBean.getId()));
    }

    @Override
    public void setPresenter(MediaContentDetailWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void delPraiseSuccess(int praiseCount, int position, String id) {
        praiseAction(praiseCount, id, 0);
    }

    @Override
    public void praiseSuccess(int praiseCount, int position, String id) {
        praiseAction(praiseCount, id, 1);
    }

    /**
     * Finds every comment with that id and updates its praise data in place. Each position is
     * mapped through the wrapping adapter and notified with payload 2, which asks for a partial
     * rebind.
     */
    private void praiseAction(int praiseCount, String id, int isPraise) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            MNewsCommentResponse response = (MNewsCommentResponse) mAdapter.getData().get(i);
            if (TextUtils.equals(response.getId(), id)) {
                response.setPraiseNum(praiseCount);
                response.setIsPraise(isPraise);
                commentAdapter.notifyItemChanged(commentAdapter.getAdapterPosition(false, i), 2);
            }
        }
    }

    /**
     * Opens the comments screen with the bean and the current total.
     */
    private void gotoCommentDetail() {
        CommentActionBean commentActionBean = new CommentActionBean();
        commentActionBean.setMediaBean(mMediaBean);
        commentActionBean.setCommentTotal(commentCount);
        NavigationUtils.openMyComments(commentActionBean, activity, getPageInfo());
    }

    /**
     * Without a media bean, the returned bean has no fields set.
     */
    private PageInfoBean getPageInfo() {
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (mMediaBean != null) {
            pageInfoBean.setContentId(mMediaBean.getId());
            pageInfoBean.setContentType(mMediaBean.getContentType());
            pageInfoBean.setTitle(mMediaBean.getTitle());
            pageInfoBean.setUrl(mMediaBean.getUrl());
            pageInfoBean.setPublishTime(mMediaBean.getPublishTime());
            pageInfoBean.setMediaId(mMediaBean.getMediaId());
            pageInfoBean.setSource(ApiUrls.PAGE_SOURCE);
        }
        return pageInfoBean;
    }

    /**
     * isPraise is the bar's current state: 1 removes the praise, and anything else adds it and
     * plays the like animation. The report flag is true only when adding. The count changes when
     * the presenter answers, through handleAddPraise or handleDelPraise.
     */
    private void addCancelPraise(int isPraise) {
        if (mMediaBean == null) {
            return;
        }
        AddPraiseParams params = new AddPraiseParams();
        params.setContentId(mMediaBean.getId());
        params.setUserId(UserManager2.getInstance().getUserId());
        if (isPraise == 1) {
            presenter.mediaDelPraise(params);
            AppStatisticUtils.getInstance().cancelLike(StatisticParamsUtils.buildMediaParams(mMediaBean));
        } else {
            presenter.mediaAddPraise(params);
            lottieAnimationView.setVisibility(View.VISIBLE);
            lottieAnimationView.playAnimation();
            if (mMediaBean != null) {
                AppStatisticUtils.getInstance().like(StatisticParamsUtils.buildMediaParams(mMediaBean));
            }
        }
        PageInfoUtils.reportWithFlag(isPraise != 1, getPageInfo());
    }

    @Override
    public void onBackPressed() {
        if (mMediaBean != null && !TextUtils.isEmpty(mMediaBean.getUrl())) {
            FileUtils2.deleteRecursively(new File(mMediaBean.getUrl()));
        }
        // Releases the comment presenter before leaving.
        if (mFactory != null) {
            mFactory.destroy();
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only that request and result pair with extras. The returned bean's total
        // replaces the local count; if it also carries a comment, the matching top-level row takes
        // its replies, reply count and praise data.
        if (10001 == requestCode && 10002 == resultCode && data != null) {
            CommentActionBean mNewsCommentEntity = data.getParcelableExtra("comment_article");
            if (mNewsCommentEntity == null) {
                return;
            }
            commentCount = mNewsCommentEntity.getCommentTotal();
            if (mMediaBean != null) {
                mMediaBean.setCommentCount(commentCount);
            }
            if (mBottomBar != null) {
                mBottomBar.setCommentNum(commentCount);
            }
            MNewsCommentResponse newsCommentEntity = mNewsCommentEntity.getMNewsCommentResponse();
            if (newsCommentEntity == null) {
                return;
            }
            if (mAdapter != null && mAdapter.getData().size() > 0) {
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    MNewsCommentResponse responseInfo = (MNewsCommentResponse) mAdapter.getData().get(i);
                    if (TextUtils.equals(responseInfo.getId(), newsCommentEntity.getId())) {
                        responseInfo.setList(newsCommentEntity.getList());
                        responseInfo.setChildNum(newsCommentEntity.getChildNum());
                        responseInfo.setIsPraise(newsCommentEntity.getIsPraise());
                        responseInfo.setPraiseNum(newsCommentEntity.getPraiseNum());
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Reports the page view, adding the item's own page info when present, and marks the content
     * as visited. With the countdown-reward switch on, a read task is queried: a positive limit
     * shows the ring, and the read statistic is sent only when the countdown finishes. Otherwise,
     * or with the switch off, the statistic is sent at once.
     */
    private void statistics() {
        PageInfoUtils.report(getPageInfo(), mNewsItemBean == null ? null : mNewsItemBean.getPageInfoBean());
        if (mMediaBean != null) {
            AppStatisticUtils.getInstance().addVisitNewsId(mMediaBean.getId());
            HashMap<String, String> statMap = StatisticParamsUtils.buildMediaParams(mMediaBean);
            if (AppFeatureSwitch.isCountDownReadReward()) {
                IntegralTasks.runIntegralTask(this,
                        mMediaBean.getId(),
                        "read",
                        new Function1<IntegralTaskData, Void>() {
                            @Override
                            public Void invoke(IntegralTaskData data) {
                                if (data != null && data.getLimitValue() > 0) {
                                    rewardCountDownRing.setVisibility(View.VISIBLE);
                                    // The label shows the task's integral as a number after a
                                    // fixed prefix.
                                    rewardCountDownRing.start(data.getLimitValue(), String.format("奖励+%d", data.getIntegral()), () -> {
                                        reportRead(statMap);
                                    });
                                } else {
                                    AppStatisticUtils.getInstance().readNews(context, MediaNewsDetailActivity.this, statMap);
                                }
                                return null;
                            }

                            private void reportRead(HashMap statMap) {
                                rewardCountDownRing.setVisibility(View.GONE);
                                AppStatisticUtils.getInstance().readNews(context, MediaNewsDetailActivity.this, statMap);
                            }
                        }
                );
            } else {
                AppStatisticUtils.getInstance().readNews(context, MediaNewsDetailActivity.this, statMap);
            }
        }
    }


    /**
     * Shows the supporters' avatars and a count label when the bean has rewarding users. Counts
     * above 10000 are scaled with one decimal, so 12345 becomes "1.2" followed by a unit
     * character; exactly 10000 is printed as is.
     */
    private void setAppreciates() {
        if (mMediaBean != null && mMediaBean.getRwdUserList() != null && mMediaBean.getRwdUserList().size() > 0) {
            base_appreciates_layout.setVisibility(View.VISIBLE);
            List<String> urls = new ArrayList<>();
            for (RwdUserBean rwdUserBean : mMediaBean.getRwdUserList()) {
                urls.add(rwdUserBean.getHeadImg());
            }
            appreciates_layout.setUrls(urls);
            StringBuilder stringBuilder = new StringBuilder();
            int number = mMediaBean.getRewardCount();
            if (number > 10000) {
                stringBuilder.append(format(number / 10000.0));
                stringBuilder.append("万");
            } else {
                stringBuilder.append(number);
            }
            stringBuilder.append("人已支持");
            appreciates_tv.setText(stringBuilder.toString());
        }
    }

    /**
     * Uses the default locale, so the decimal separator can vary.
     */
    public String format(double price) {
        return String.format("%.1f", price);
    }

    /**
     * Handles comment deletions posted over EventBus, with the text field holding the comment id.
     * Count 1 removes that row locally and subtracts it and its replies from the total: 20 with a
     * row holding 3 replies becomes 16. Any other count reloads from page 1 after 500 ms, and
     * nothing happens on an empty list or empty id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDelComment(TextCount textCount) {
        if (textCount == null) {
            return;
        }
        String id = textCount.getText();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (mAdapter.getData() != null && !mAdapter.getData().isEmpty()) {
            if (textCount.getCount() == 1) {
                int position = -1;
                int childNum = 0;
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    MNewsCommentResponse mNewsCommentResponse = (MNewsCommentResponse) mAdapter.getItem(i);
                    if (TextUtils.equals(mNewsCommentResponse.getId(), id)) {
                        position = i;
                        childNum = mNewsCommentResponse.getChildNum();
                        break;
                    }
                }
                if (position >= 0) {
                    mAdapter.removeAt(position);
                    if (mAdapter.getData().isEmpty()) {
                        tvNoComment.setVisibility(View.VISIBLE);
                        recyclerViewComment.setVisibility(View.GONE);
                    }
                    commentCount = commentCount - 1 - childNum;
                    mBottomBar.setCommentNum(commentCount);
                }

            } else {
                mRefreshLayout.postDelayed(() -> MediaNewsDetailActivity.this.onRefresh(mRefreshLayout), 500);
            }
        }

    }


    /**
     * Mirrors the follow state into the local database: 1 inserts the media id and sends a follow
     * statistic, and any other value deletes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediaFollowHandle(MediaFollowEvent event) {
        if (context != null) {
            MediaFollowDao mediaFollowDao = AppDataBase.getInstance(context).mediaFollowDao();
            if (event.getIsSubscribe() == 1) {
                mediaFollowDao.insert(new MediaFollowData(event.getMediaId()));
                HashMap<String, String> params = new HashMap<>();
                params.put("id", event.getMediaId());
                AppStatisticUtils.getInstance().mediaFollow(params);
            } else {
                mediaFollowDao.deleteById(event.getMediaId());
            }
        }
    }


    /**
     * Set by the web page through jsBridgeReadNewsDetailByVoice; cleared when playback completes
     * or the player closes.
     */
    private Function1<Integer, Unit> jsBridgeReadNewsDetailCallback;

    // Reads the article aloud on request from the web page and reports the playing state back
    public void jsBridgeReadNewsDetailByVoice(Function1<Integer, Unit> callback) {
        this.jsBridgeReadNewsDetailCallback = callback;
        // startVoice returns without playing for content it cannot read, and the callback then
        // gets no state until a later play event.
        startVoice();
    }

    /**
     * Forwards a count only for the item shown here, posting a fresh bean that carries just id,
     * type and count as a ReadCountEvent.
     */
    public void jsBridgeUpdateVisitCount(String id, int visitCount) {
        if (mNewsItemBean != null && TextUtils.equals(id, mNewsItemBean.getId())) {
            NewsItemBean newsItemBean = new NewsItemBean(mNewsItemBean.getId(), mNewsItemBean.getContentType());
            newsItemBean.setVisitCount(visitCount);
            EventBus.getDefault().post(new ReadCountEvent(newsItemBean));
        }
    }

}

/*
 * Shows one program's on-demand video clips: an embedded player for the current clip, its title
 * and summary, a horizontal clip-list child fragment and a comment child fragment, plus page and
 * playback statistics. initBundle reads the arguments and creates the presenter, and initWidget
 * binds the views and the back and share handlers. onLazyLoadResume then sets up the player, loads
 * any clip passed in, requests program info and adds the child fragments. Clip switches arrive as
 * ChangeVodProgramEvent on the main thread, and play-state changes go back to the list fragment.
 * videoPlayTag holds the current clip id, so pause, resume and release touch the shared
 * VideoManager only when its playing tag matches this fragment's clip.
 */
package com.dravator.basic.rft.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import api.ApiUrls;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.core.utils.NewsPropertiesHelper;
import com.dravator.basic.core.utils.PageInfoUtils;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.logic.rtf.GetRftImAddrLogic;
import com.dravator.basic.dao.logic.rtf.GetRftImUserSignLogic;
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveInfoLogic;
import com.dravator.basic.dao.model.events.ChangeVodProgramEvent;
import com.dravator.basic.dao.model.events.RftStartTimeEvent;
import com.dravator.basic.dao.model.events.RtfFinishVodNettyEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.rft.RTFProgramInfoParams;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.rtf.ProgramListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.presenter.rtf.ProgramVodDetailPresenter;
import com.dravator.basic.dao.wrapper.rtf.ProgramVodDetailWrapper;
import com.dravator.basic.rft.R;
import com.dravator.module_uar.bean.param.PageInfoBean;

import java.util.ArrayList;
import java.util.HashMap;

import app.helper.AppFeatureSwitch;
import app.helper.StatisticParamsUtils;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import org.greenrobot.eventbus.ThreadMode;

import app.player.VideoManager;

/**
 * Registered under a route path, so it can be created by looking up this path instead of being
 * constructed directly.
 */
@Route(path = "/rft/RftVodDetailHaveCommentFragment")
public class RftVodDetailHaveCommentFragment extends BaseFragment implements ProgramVodDetailWrapper.View {

    private XYVideoPlayer videoPlayer;

    private ImageView back;
    private ImageView ivShare;
    private ImageView ivCancel;
    private TextView vodtitle;
    private TextView summary;
    private EmptyLayout emptyLayout;
    private TextView tv_comment;
    private View line1;
    private RelativeLayout rlCommentList;

    /**
     * The clip currently shown. It can be null until a ChangeVodProgramEvent arrives, and
     * handleRTFLiveInfo creates an empty one to carry the share URL.
     */
    private VodProgramBean vodProgramBean;

    private ProgramVodDetailWrapper.Presenter presenter;
    private int pageType;
    private String channelId;
    private String programId;
    private String pid;
    private String snippetId;
    private String coverImg;
    /**
     * Holds the id of the loaded clip. An empty or null value tells onEvent that no clip has been
     * loaded yet.
     */
    private String videoPlayTag;
    private String programName;
    private String shareUrl;
    /**
     * A snapshot of whether the shared player was playing when the fragment paused; onResume reads
     * it to decide whether to resume.
     */
    private boolean isPlaying = false;
    private int pageNum = 1;

    private RftProgramVodListHorFragment programVodFragment;
    private RftProgramCommentFragment commentFragment;
    private ArrayList<VodProgramBean> snippetList;
    private ChannelBean channelBean;

    private View mTvComment;
    private View mIvCancel;
    /**
     * Set on the first onStartPrepared, so the video-play statistic is sent at most once per
     * fragment instance even when clips change.
     */
    private boolean isStatisticed;
    /**
     * True between onPause and onResume. While it is set, onEvent ignores clip changes that carry
     * a clip.
     */
    private boolean isPause = false;

    private RftStartTimeEvent startTimeEvent;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rft_vod_detail_have_comment;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // The presenter is built here with this fragment as its view, which is why setPresenter
        // ignores the instance passed to it.
        presenter = new ProgramVodDetailPresenter(context, this);
        // getInt returns 0 when "type" is absent. Type 0 enables the program-info request, and
        // type 1 adds a detailId to clip share URLs.
        pageType = bundle.getInt("type");
        channelId = bundle.getString("channelId");
        programId = bundle.getString("programId");
        pid = bundle.getString("PID");
        snippetId = bundle.getString("snippetId");
        coverImg = bundle.getString("programCover");
        programName = bundle.getString("programName");
        // May be null, in which case onLazyLoadResume hides the play button until an event
        // supplies a clip.
        vodProgramBean = bundle.getParcelable("RTFFrom");
        // A non-null channel means the page sits inside a channel screen, so initWidget hides the
        // back buttons instead of wiring back to finish the activity.
        channelBean = bundle.getParcelable("channel");
        shareUrl = bundle.getString("share_url");

        // Defaults to 1 and is only handed on to the clip-list fragment.
        pageNum = bundle.getInt("page_num", 1);

        snippetList = bundle.getParcelableArrayList("KEY_DATA");
    }

    @Override
    public void initWidget(Bundle arg0) {
        super.initWidget(arg0);
        bindView(rootView);
        // Both the player and its cover image are sized to 16:9 before any clip loads, so the
        // layout does not jump when the cover arrives.
        ImageDisplayUtils.getInstance().applyPlayerRatio(context, videoPlayer, 1, "16:9", 0.0F);
        ImageDisplayUtils.getInstance().applyAspectRatio(context, videoPlayer.getmCoverImage(), 1, "16:9", 0);

        // Tapping the empty layout retries the program-info request. Type 2 stays until initVideo
        // or a presenter callback switches it to type 4.
        emptyLayout.setErrorType(2);
        emptyLayout.setOnClickListener(v -> getRTFLiveInfo());
        if (channelBean != null) {
            back.setVisibility(View.GONE);
            videoPlayer.getBackButton().setVisibility(View.GONE);
            videoPlayer.getTitleTextView().setPadding(SizeUtils.dp2px(10.0F), 0, SizeUtils.dp2px(40.0F), 0);
        } else {
            // Standalone mode wires its own back button to close the activity, and the player's
            // title loses its left padding because its back button is invisible but still takes
            // space.
            back.setOnClickListener(v -> activity.finish());
            videoPlayer.getBackButton().setVisibility(View.INVISIBLE);
            videoPlayer.getTitleTextView().setPadding(0, 0, SizeUtils.dp2px(40.0F), 0);
        }
        // Shares the current clip when one is known, with pageType 1 adding a detailId to its URL.
        // Otherwise it falls back to the program name, the share URL from the arguments and the
        // program id.
        ivShare.setOnClickListener((View.OnClickListener) v -> {
            if (vodProgramBean != null) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setShareUrl(getSnippetShareUrl(vodProgramBean.getShareUrl(), vodProgramBean.getId()));
                shareInfo.setShareTitle(vodProgramBean.getTitle());
                shareInfo.setShareSummary(vodProgramBean.getSummary());
                shareInfo.type = 22;
                shareInfo.id = vodProgramBean.getId();
                ShareUtil.getInstance().showShareWithSize(activity, shareInfo, false);
            } else {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setShareTitle(programName);
                shareInfo.setShareUrl(shareUrl);
                shareInfo.setShareTitle(programName);
                shareInfo.type = 22;
                shareInfo.id = programId;
                ShareUtil.getInstance().showShareWithSize(activity, shareInfo, false);
            }
        });
    }

    private void bindView(View view) {
        videoPlayer = view.findViewById(R.id.video_view);
        back = view.findViewById(R.id.iv_back);
        ivShare = view.findViewById(R.id.iv_video_share);
        vodtitle = view.findViewById(R.id.tv_title);
        summary = view.findViewById(R.id.tv_summary);
        emptyLayout = view.findViewById(R.id.empty_view);
        tv_comment = view.findViewById(R.id.tv_comment);
        line1 = view.findViewById(R.id.line1);
        rlCommentList = view.findViewById(R.id.rl_comment_list);
        ivCancel = view.findViewById(R.id.iv_cancel);
        mTvComment = view.findViewById(R.id.tv_comment);
        mIvCancel = view.findViewById(R.id.iv_cancel);
        // Both lookups hit the same ids as tv_comment and ivCancel, so the listeners act on the
        // same views the toggle changes.
        mTvComment.setOnClickListener(this::onViewClick);
        mIvCancel.setOnClickListener(this::onViewClick);
    }

    /**
     * Only one of the two is visible at a time: tapping the prompt opens the comment list, and the
     * cancel icon closes the list and brings the prompt back.
     */
    private void onViewClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_comment) {
            rlCommentList.setVisibility(View.VISIBLE);
            tv_comment.setVisibility(View.GONE);
        } else if (viewId == R.id.iv_cancel) {
            rlCommentList.setVisibility(View.GONE);
            tv_comment.setVisibility(View.VISIBLE);
        }
    }

    private void initFragment() {

        // 开启事务
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        //碎片添加的父布局的ID
        programVodFragment = RftProgramVodListHorFragment.newInstance(programId, pid, snippetId, channelBean != null, pageType, pageNum, vodProgramBean, snippetList);
        // commitAllowingStateLoss lets the add go through even after the state has been saved, at
        // the cost of the transaction not being restored if the activity is recreated.
        transaction.add(R.id.fl_container, programVodFragment);
        // 提交事务
        transaction.commitAllowingStateLoss();

        // setInitVideo may already have created the comment fragment for the first clip. Only when
        // no clip was loaded is an empty-id comment fragment added here, to be given an id later
        // through setVodId.
        if (commentFragment == null) {
            refreshComment("");
        }
    }

    private void initVideo() {
        // 配置播放控件
        videoPlayer.setAudio(false);
        videoPlayer.loadCoverImage(coverImg, R.drawable.vc_default_image_16_9);
        videoPlayer.setShowPlayBtn(true);// 显示开始按钮
        videoPlayer.getStartButton().setVisibility(View.INVISIBLE);//隐藏中间的播放按钮
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);//显示标题
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    videoPlayer.onBackFullscreen();
                }
                VideoManager.releaseAllPlayers();
                changePlayState(false);
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                changePlayState(true);
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                changePlayState(false);
            }

            @Override
            public void onComplete(String url, Object... objects) {
                super.onComplete(url, objects);
                changePlayState(false);
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                // Sends the play statistic with the page info and the actual stream URL, then
                // marks the clip as playing on every prepare, including later clips.
                if (!isStatisticed) {
                    isStatisticed = true;
                    //视频播放统计
                    HashMap<String, String> params = StatisticParamsUtils.toParamMap(getPageInfoBean());
                    params.put("video_url", url);
                    AppStatisticUtils.getInstance().videoPlay(params);
                }
                changePlayState(true);
            }
        });
        // 配置全屏按钮点击事件
        videoPlayer.getFullscreenButton().setOnClickListener(v -> videoPlayer.startWindowFullscreen(context, false, true));
        // 配置播放器属性
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setShowSmall(false);
        videoPlayer.setThumbPlay(true);
        videoPlayer.setPlayButtonPosition(1);
        // Setup is finished at this point, so the empty layout is moved off its initial type 2.
        emptyLayout.setErrorType(4);
        ivShare.setVisibility(View.VISIBLE);
    }

    /**
     * Loads one clip into the player: cover, lazy URL, title, summary and tag. It also increments
     * the clip's play count, points the comment fragment at the clip and, on non-top-nav
     * platforms, starts playback at once.
     */
    private void setInitVideo(VodProgramBean vodProgramBean) {
        videoPlayer.loadCoverImage(vodProgramBean.getCoverImg(), R.drawable.vc_default_image_16_9);
        videoPlayer.setShowPlayBtn(true);// 显示开始按钮
        // setUpLazy defers the player's real setup until playback starts, so loading a clip here
        // does not begin buffering.
        videoPlayer.setUpLazy(vodProgramBean.getPlayUrl(), true, null, null, null);
        videoPlayer.setTitle(vodProgramBean.getTitle());
        summary.setText("简介：" + vodProgramBean.getSummary());
        // The fragment's tag and the player's tag are both the clip id. onEvent compares the
        // player tag with incoming clip ids, and onPause, onResume and onDestroy compare it with
        // the manager's tag.
        setVideoPlayerTag(vodProgramBean.getId());
        videoPlayer.setPlayTag(getVideoPlayerTag());
        // The summary text is always set, but the text and its divider line are hidden when the
        // clip has no summary.
        if (!TextUtils.isEmpty(vodProgramBean.getSummary())) {
            summary.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        } else {
            summary.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }
        // Runs on every load, so re-selecting a different clip through an event counts a new play
        // for that clip.
        addPlayCount(vodProgramBean.getId());
        refreshComment(vodProgramBean.getId());

        if (AppFeatureSwitch.isNonTopNavPlatform()) {
            videoPlayer.getStartButton().performClick();
        }
        ivShare.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleError(boolean isQueryError, String tag, int labelCode, String errorMsg) {
        // Errors are told apart by the name of the logic class in the tag. A program-info failure
        // only ends the loading state, while a failure to get the IM signature or address posts a
        // RftStartTimeEvent(true) to other subscribers.
        if (TextUtils.equals(RequestRTFLiveInfoLogic.class.getName(), tag)) {
            emptyLayout.setErrorType(4);
        } else if (tag.equalsIgnoreCase(GetRftImUserSignLogic.class.getName())) {
            startTimeEvent = new RftStartTimeEvent(true);
            EventBus.getDefault().post(startTimeEvent);
        } else if (tag.equalsIgnoreCase(GetRftImAddrLogic.class.getName())) {
            startTimeEvent = new RftStartTimeEvent(true);
            EventBus.getDefault().post(startTimeEvent);
        }
    }

    @Override
    public void handleActivityResult(RftBaseActivityResult activityResult) {

    }

    @Override
    public void handleGetUserSig(NewsLiveUserSigBean newsLiveUserSigBean) {
    }

    @Override
    public void handleVodProgramList(ProgramListResult result) {
        emptyLayout.setErrorType(4);
    }

    @Override
    public void handleRTFLiveInfo(RTFLiveInfoResult liveInfoResult) {
        // Ends loading, then keeps the returned share URL on the current clip so sharing works
        // before any clip event arrives. When a channel id is known it also asks for the read
        // count with the same content type 26 used in page info.
        emptyLayout.setErrorType(4);
        if (vodProgramBean == null) {
            vodProgramBean = new VodProgramBean();
        }
        if (liveInfoResult != null) {
            vodProgramBean.setShareUrl(liveInfoResult.getShareUrl());
        }

        if (!TextUtils.isEmpty(channelId)) {
            NewsItemBean bean = new NewsItemBean(channelId, 26);
            NewsPropertiesHelper.fetchReadCount(bean);
        }
    }

    @Override
    public void setPresenter(ProgramVodDetailWrapper.Presenter ignored) {
    }

    /**
     * Does nothing until both the list fragment and a clip exist. Otherwise it tells the list
     * which clip id should show as playing or stopped.
     */
    private void changePlayState(boolean isPlaying) {
        if (programVodFragment != null && vodProgramBean != null) {
            programVodFragment.setVideoListStatus(vodProgramBean.getId(), isPlaying);
        }
    }

    /**
     * 视频播放量+1
     */
    private void addPlayCount(String videoId) {
        VodIdParams vodIdParams = new VodIdParams();
        vodIdParams.setVodId(videoId);
        presenter.addPlayCount(vodIdParams);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        isPlaying = VideoManager.getInstance().isPlaying();
        if (isPlaying) {
            if (VideoManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
                VideoManager.pauseVideo();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        if (isPlaying) {
            if (VideoManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
                if (AppFeatureSwitch.isNonTopNavPlatform()) {
                    VideoManager.resumeVideo();
                } else {
                    changePlayState(false);
                }
            }
        }
    }

    /**
     * 视频播放器的唯一标示用
     */
    public String getVideoPlayerTag() {
        return videoPlayTag;
    }

    public void setVideoPlayerTag(String videoPlayTag) {
        this.videoPlayTag = videoPlayTag;
    }


    /**
     * Only pageType 0 asks for program info, so for other types the empty layout's retry tap has
     * no effect.
     */
    private void getRTFLiveInfo() {
        if (pageType == 0) {
            RTFProgramInfoParams programIdParams = new RTFProgramInfoParams();
            programIdParams.setProgramId(programId);
            presenter.requestRTFProgramInfo(programIdParams);
        }
    }

    /**
     * Built fresh on each call from the arguments. Publish time is taken from the current clip, or
     * is an empty string when there is none.
     */
    private PageInfoBean getPageInfoBean() {
        PageInfoBean pageInfoBean = new PageInfoBean();
        pageInfoBean.setContentId(programId);
        pageInfoBean.setShareUrl(shareUrl);
        pageInfoBean.setTitle(programName);
        pageInfoBean.setPublishTime(vodProgramBean != null ? vodProgramBean.getCreatetime() : "");
        pageInfoBean.setContentType(26);
        pageInfoBean.setBaseUrl(ApiUrls.BASE_URL);
        return pageInfoBean;
    }

    @Override
    public boolean onBackPressed() {
        // When the shared player consumes the back press, the fragment reports it as handled and
        // the host does not act on it.
        if (VideoManager.handleBackPressed(context)) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared players are released only when the last-played tag is this fragment's clip.
        // The fragment then posts RtfFinishVodNettyEvent, unregisters from EventBus and reports
        // the page end and duration measured from enterTime.
        if (VideoManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            VideoManager.releaseAllPlayers();
        }
        EventBus.getDefault().post(new RtfFinishVodNettyEvent());

        EventBus.getDefault().unregister(this);

        PageInfoBean pageInfoBean = getPageInfoBean();
        PageInfoUtils.reportWithDuration(pageInfoBean, 1.0, enterTime);
        HashMap<String, String> items = StatisticParamsUtils.toParamMap(pageInfoBean);
        AppStatisticUtils.getInstance().pageEnd(enterTime, items);
        AppStatisticUtils.getInstance().removeVisitNewsId(pageInfoBean.getContentId());

    }

    /**
     * For example, with pageType 1 and id "7", "page" becomes "page?detailId=7" and "page?x=1"
     * becomes "page?x=1&detailId=7". An empty or null URL and any other pageType return the URL
     * unchanged.
     */
    private String getSnippetShareUrl(String url, String id) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (pageType == 1) {
            // 已带查询参数时用 & 追加
            if (url.contains("?")) {
                url += "&detailId=" + id;
            } else {
                url += "?detailId=" + id;
            }
        }
        return url;
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        initVideo();
        if (vodProgramBean != null) {
            setInitVideo(vodProgramBean);
        } else {
            videoPlayer.setShowPlayBtn(false);
        }
        getRTFLiveInfo();
        initFragment();
        PageInfoBean pageInfoBean = getPageInfoBean();
        PageInfoUtils.reportMarked(pageInfoBean);
        AppStatisticUtils.getInstance().addVisitNewsId(pageInfoBean.getContentId());
        HashMap<String, String> items = StatisticParamsUtils.toParamMap(pageInfoBean);
        AppStatisticUtils.getInstance().readNews(context, this, items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeVodProgramEvent event) {
        if (!TextUtils.equals(event.getProgramId(), programId)) {
            return;
        }
        if (event.getVodProgramBean() == null) {
            videoPlayer.getIvPlayThumb().setVisibility(View.GONE);
            setVideoPlayerTag(null);
            return;
        }
        if (isPause) {
            return;
        }
        if (TextUtils.isEmpty(getVideoPlayerTag())) {
            vodProgramBean = event.getVodProgramBean();
            setInitVideo(vodProgramBean);
        } else {
            if (event.isUpdateData()) {
                if (vodProgramBean == null) {
                    vodProgramBean = event.getVodProgramBean();
                } else {
                    vodProgramBean.setShareUrl(event.getVodProgramBean().getShareUrl());
                    vodProgramBean.setTitle(event.getVodProgramBean().getTitle());
                    vodProgramBean.setSummary(event.getVodProgramBean().getSummary());
                }
            } else {
                if (!TextUtils.isEmpty(videoPlayer.getPlayTag()) && videoPlayer.getPlayTag().equals(event.getVodProgramBean().getId())) {
                    if (event.getVodProgramBean().isSelect()) {
                        if (event.isMoreListClickSameProgram()) {
                            videoPlayer.onVideoResume();
                        } else {
                            videoPlayer.onClick((videoPlayer.getIvPlayThumb()));
                        }
                    } else {
                        videoPlayer.onVideoPause();
                    }
                } else {
                    if (!AppFeatureSwitch.isNonTopNavPlatform()) {
                        videoPlayer.onCompletion();
                    }
                    vodProgramBean = event.getVodProgramBean();
                    setInitVideo(vodProgramBean);
                }
            }
        }
    }

    //重建评论列表
    private void refreshComment(String id) {
        // The first call adds the comment fragment under fl_content with the given id. Later calls
        // reuse it and only switch its vod id, so the comments follow the loaded clip without
        // adding another fragment.
        if (commentFragment == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            commentFragment = RftProgramCommentFragment.newInstance(id);
            transaction.add(R.id.fl_content, commentFragment);
            transaction.commitAllowingStateLoss();
        } else {
            commentFragment.setVodId(id);
        }
    }
}

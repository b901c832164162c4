package com.dravator.basic.news.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.events.LiveChatRefreshEvent;
import com.dravator.basic.dao.model.events.LiveSceneEvent;
import com.dravator.basic.dao.model.params.live.AddLiveCommentParams;
import com.dravator.basic.dao.model.params.live.LiveActivityParams;
import com.dravator.basic.dao.model.params.live.LiveAdListParams;
import com.dravator.basic.dao.model.params.live.SlowLiveParam;
import com.dravator.basic.dao.model.params.news.LiveAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.response.allive.GiftListResponse;
import com.dravator.basic.dao.model.response.user.MyAccountResponse;
import com.dravator.basic.dao.model.response.allive.RechargePresetResponse;
import com.dravator.basic.dao.model.response.allive.SendGiftResponse;
import com.dravator.basic.dao.model.response.live.ADDetailResponse;
import com.dravator.basic.dao.model.response.live.ADListResponse;
import com.dravator.basic.dao.model.response.live.DoAdvanceResult;
import com.dravator.basic.dao.model.response.live.LiveActivityBaseResult;
import com.dravator.basic.dao.model.response.live.LiveReportBean;
import com.dravator.basic.dao.model.response.live.LiveReportListResult;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.SlowLiveResponse;
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse;
import com.dravator.basic.dao.presenter.news.LiveActivityPresenter;
import com.dravator.basic.dao.wrapper.news.LiveActivityWrapper;
import com.dravator.basic.news.R;

import java.util.ArrayList;

import video.live.LiveVideoBuilder;

/**
 * The live room (route /news/liveDetail, extras contentId, detailJsonPath, liveState, channelId,
 * channelName): loads the live's detail, from its JSON file when one is given, and shows its
 * reports in a LiveRoomFragment under the live's title, its chat in a LiveChatFragment, and a field
 * to post a comment to the chat. Its player plays a camera live's real-time address, else the
 * selected scene of a live with scenes (ManySceneFragment, switched by LiveSceneEvent). It shows
 * the watch count, praise, the entry to the live's activities (NewsLiveActivityFragment) and the
 * room's adverts, a tap on one opening its detail (/news/AdDetailActivity).
 */
@Route(path = "/news/liveDetail")
public class LiveActivity extends BaseActivity<LiveActivityPresenter> implements LiveActivityWrapper.View {

    public String contentId;
    public String detailJsonPath;
    public int liveState;
    public String channelId;
    public String channelName;

    private TextView titleView;
    private EmptyLayout emptyLayout;
    private EditText commentInput;
    private String liveId;
    private NewsLiveBean liveBean;
    private XYVideoPlayer videoPlayer;
    private TextView watchView;
    private TextView praiseView;
    private TextView activityView;
    private LinearLayout adsLayout;
    private LiveActivityBaseResult activityResult;
    private int praiseCount;
    private boolean praised;

    @Override
    public int getContentView() {
        return R.layout.activity_live_detail;
    }

    @Override
    public void initData() {
        ARouter.getInstance().inject(this);
        titleView = rootView.findViewById(R.id.tv_live_title);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        rootView.findViewById(R.id.left_btn).setOnClickListener(view -> onBackPressed());
        emptyLayout.setOnLayoutClickListener(view -> requestDetail());
        commentInput = rootView.findViewById(R.id.et_live_comment);
        rootView.findViewById(R.id.tv_live_send).setOnClickListener(view -> sendComment());
        videoPlayer = rootView.findViewById(R.id.video_view);
        ImageDisplayUtils.getInstance().applyPlayerRatio(context, videoPlayer, 1, "16:9", 0);
        watchView = rootView.findViewById(R.id.tv_live_watch);
        praiseView = rootView.findViewById(R.id.tv_live_praise);
        praiseView.setOnClickListener(view -> praise());
        activityView = rootView.findViewById(R.id.tv_live_activity);
        activityView.setOnClickListener(view -> showActivities());
        adsLayout = rootView.findViewById(R.id.ll_live_ads);
        requestDetail();
    }

    private void requestDetail() {
        emptyLayout.setErrorType(2);
        NewsDetailParams params = new NewsDetailParams();
        params.setId(contentId);
        params.setContentType(7);
        if (!TextUtils.isEmpty(detailJsonPath)) {
            params.setJsonPath(detailJsonPath);
            params.setRequestJson(true);
        }
        presenter.requestNewsDetailResult(params);
    }

    @Override
    public void handleNewsDetailResult(NewsDetailResult result) {
        NewsLiveBean liveBean = result.getLiveBean();
        if (liveBean == null) {
            emptyLayout.setErrorType(9);
            return;
        }
        emptyLayout.setErrorType(4);
        titleView.setText(liveBean.getTitle());
        this.liveBean = liveBean;
        liveId = liveBean.getId();
        LiveChatFragment chatFragment = new LiveChatFragment();
        Bundle chatArguments = new Bundle();
        chatArguments.putString("liveId", liveId);
        chatFragment.setArguments(chatArguments);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_live_content, LiveRoomFragment.newInstance(liveBean))
                .replace(R.id.fl_live_chat, chatFragment);
        ArrayList<LiveReportBean> scenes = liveBean.getLiveList();
        if (!TextUtils.isEmpty(liveBean.getCameraCode())) {
            SlowLiveParam slowLiveParam = new SlowLiveParam();
            slowLiveParam.setCameraCode(liveBean.getCameraCode());
            presenter.requestSlowLiveRealUrl(slowLiveParam);
        } else if (scenes != null && !scenes.isEmpty()) {
            scenes.get(0).setSelect(true);
            play(scenes.get(0).getVideoPath(), scenes.get(0).getTitle());
        }
        if (scenes != null && !scenes.isEmpty()) {
            transaction.replace(R.id.fl_live_scene, ManySceneFragment.newInstance(scenes));
        }
        transaction.commitAllowingStateLoss();
        praised = new LocalDataManager(context).isPraised(praiseKey()) == 1;
        presenter.requestLiveRead(liveId);
        LiveActivityParams activityParams = new LiveActivityParams();
        activityParams.setLiveId(liveId);
        presenter.requestActivityResult(activityParams);
        if (!TextUtils.isEmpty(liveBean.getAdJsonUrl())) {
            LiveAdListParams adListParams = new LiveAdListParams();
            adListParams.setJsonUrl(liveBean.getAdJsonUrl());
            presenter.requestAdList(adListParams);
        }
    }

    /** Plays the stream in the room's player, under the title given. */
    private void play(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        videoPlayer.setVisibility(View.VISIBLE);
        new LiveVideoBuilder().setUrl(url).setVideoTitle(title).setPlayTag(getClass().getSimpleName()).build(videoPlayer);
        videoPlayer.setTitle(title);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.setLive(true);
        videoPlayer.startPlayLogic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneSelected(LiveSceneEvent event) {
        play(event.getLiveReport().getVideoPath(), event.getLiveReport().getTitle());
    }

    private String praiseKey() {
        return "live_" + liveId;
    }

    private void praise() {
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        LiveAddPraiseParams params = new LiveAddPraiseParams();
        params.setLiveId(liveId);
        if (praised) {
            presenter.cancelPraise(params);
        } else {
            presenter.addPraise(params);
        }
    }

    private void showPraise(boolean praised, int count) {
        this.praised = praised;
        praiseCount = Math.max(count, 0);
        praiseView.setSelected(praised);
        praiseView.setText(getString(R.string.live_praise_count, praiseCount));
    }

    private void showActivities() {
        if (activityResult == null) {
            return;
        }
        NewsLiveActivityFragment fragment = new NewsLiveActivityFragment();
        fragment.updateActivityList(activityResult);
        fragment.show(getSupportFragmentManager(), NewsLiveActivityFragment.class.getName());
    }

    private void requestAdDetail(ADListResponse.ADItem ad) {
        LiveAdListParams params = new LiveAdListParams();
        params.setJsonUrl(ad.getJsonUrl());
        presenter.requestAdDetail(params);
    }

    private void sendComment() {
        String content = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(liveId) || TextUtils.isEmpty(content)) {
            return;
        }
        AddLiveCommentParams params = new AddLiveCommentParams();
        params.setLiveId(liveId);
        params.setContent(content);
        presenter.addLiveComment(params);
    }

    @Override
    public void handleError(boolean netError, String logic, int code, String msg) {
        if (TextUtils.equals(RequestNewsDetailLogic.class.getName(), logic)) {
            emptyLayout.setErrorType(1);
        } else {
            ToastUtils2.show(msg);
        }
    }

    @Override
    public void setPresenter(LiveActivityWrapper.Presenter presenter) {
        this.presenter = (LiveActivityPresenter) presenter;
    }

    @Override
    public void handleLiveComment(CommonResponse result) {
        commentInput.setText("");
        ToastUtils2.show(result.msg);
        EventBus.getDefault().post(new LiveChatRefreshEvent());
    }

    @Override
    public void handleLiveReportList(LiveReportListResult result) {
    }

    @Override
    public void handleAddPraise(NewsPraiseBean result) {
        new LocalDataManager(context).addPraise(praiseKey());
        showPraise(true, praiseCount + 1);
    }

    @Override
    public void handleCancelPraise(NewsPraiseBean result) {
        new LocalDataManager(context).removePraise(praiseKey());
        showPraise(false, praiseCount - 1);
    }

    @Override
    public void handleCancelAdvance(DoAdvanceResult result) {
    }

    @Override
    public void handleDoAdvance(DoAdvanceResult result) {
    }

    @Override
    public void handleActivityResult(LiveActivityBaseResult result) {
        activityResult = result;
        activityView.setVisibility(result.getActivityList().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void handleGetGiftList(GiftListResponse result) {
    }

    @Override
    public void handlePersonalIntegral(PersonalIntegralResponse result) {
    }

    @Override
    public void handleMyAccount(MyAccountResponse result) {
    }

    @Override
    public void handleSendGift(SendGiftResponse result) {
    }

    @Override
    public void handleRechargePreset(RechargePresetResponse result) {
    }

    @Override
    public void handleGetUserSig(NewsLiveUserSigBean result) {
    }

    @Override
    public void handleAdList(ADListResponse result) {
        adsLayout.removeAllViews();
        for (ADListResponse.ADItem ad : result.getAdList()) {
            TextView adView = new TextView(context);
            adView.setPadding(0, 12, 0, 12);
            adView.setTextColor(0xFF1565C0);
            adView.setText(ad.getTitle());
            adView.setOnClickListener(view -> requestAdDetail(ad));
            adsLayout.addView(adView);
        }
        adsLayout.setVisibility(adsLayout.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void handleAdDetail(ADDetailResponse result) {
        ARouter.getInstance().build("/news/AdDetailActivity").withParcelable("ADDetailResponse", result).navigation(this);
    }

    @Override
    public void showGiftReward(boolean canReward) {
    }

    @Override
    public void handleAddCollect(NewsCollectBean result) {
    }

    @Override
    public void handleCancelCollect(NewsCollectBean result) {
    }

    @Override
    public void handleSlowLiveRealUrl(SlowLiveResponse result) {
        // This reply skips the presenter's status check.
        if (result.isSuccess() && !TextUtils.isEmpty(result.getUrl())) {
            play(result.getUrl(), liveBean.getTitle());
        } else {
            ToastUtils2.show(result.msg);
        }
    }

    @Override
    public void handleLiveWatchNum(NewsPropertiesBean result) {
        // This reply skips the presenter's status check.
        if (result.isSuccess()) {
            watchView.setText(getString(R.string.live_watch_count, String.valueOf(result.getReadCount())));
            showPraise(praised, result.getPraiseCount());
        }
    }

    // The player is null when BaseActivity.onCreate restarted the app before initData.
    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    public void onDestroy() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        super.onDestroy();
    }
}

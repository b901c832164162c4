package com.dravator.basic.news.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.model.events.LiveChatRefreshEvent;
import com.dravator.basic.dao.model.params.live.AddLiveCommentParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.response.allive.GiftListResponse;
import com.dravator.basic.dao.model.response.user.MyAccountResponse;
import com.dravator.basic.dao.model.response.allive.RechargePresetResponse;
import com.dravator.basic.dao.model.response.allive.SendGiftResponse;
import com.dravator.basic.dao.model.response.live.ADDetailResponse;
import com.dravator.basic.dao.model.response.live.ADListResponse;
import com.dravator.basic.dao.model.response.live.DoAdvanceResult;
import com.dravator.basic.dao.model.response.live.LiveActivityBaseResult;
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

/**
 * The live room (route /news/liveDetail, extras contentId, detailJsonPath, liveState, channelId,
 * channelName): loads the live's detail, from its JSON file when one is given, and shows its
 * reports in a LiveRoomFragment under the live's title, its chat in a LiveChatFragment, and a field
 * to post a comment to the chat.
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
        liveId = liveBean.getId();
        LiveChatFragment chatFragment = new LiveChatFragment();
        Bundle chatArguments = new Bundle();
        chatArguments.putString("liveId", liveId);
        chatFragment.setArguments(chatArguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_live_content, LiveRoomFragment.newInstance(liveBean))
                .replace(R.id.fl_live_chat, chatFragment)
                .commitAllowingStateLoss();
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
    }

    @Override
    public void handleCancelPraise(NewsPraiseBean result) {
    }

    @Override
    public void handleCancelAdvance(DoAdvanceResult result) {
    }

    @Override
    public void handleDoAdvance(DoAdvanceResult result) {
    }

    @Override
    public void handleActivityResult(LiveActivityBaseResult result) {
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
    }

    @Override
    public void handleAdDetail(ADDetailResponse result) {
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
    }

    @Override
    public void handleLiveWatchNum(NewsPropertiesBean result) {
    }
}

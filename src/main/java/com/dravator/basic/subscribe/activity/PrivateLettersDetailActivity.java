/*
 * Shows one private message and its replies. onResume and pull-to-refresh both call
 * loadDataFromNet, which sends the stored id and the current user id to the presenter. The
 * presenter answers through handleQueryMessageDetail or handleError. The first reply fills the
 * reply header and is kept in detailResponse for editing, and the remaining replies go to
 * mImgAdapter. id and mediaId start from intent extras, then mediaId, requestUserId, isReplay and
 * detailResponse are refreshed by each response and forwarded to SendAndReplyMsgActivity when
 * replying or editing.
 */
package com.dravator.basic.subscribe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.subscribe.MediaMessageDetailParams;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionDetailResponse;
import com.dravator.basic.dao.model.response.user.MediaIdListBean;
import com.dravator.basic.dao.presenter.subscribe.MediaPLettersPresenter;
import com.dravator.basic.dao.wrapper.subscribe.MediaPLettersWrapper;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.adapter.QuestionDetailReplayAdapter;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import app.helper.DateUtils2;

@Route(path = "/subscribe/PrivateLettersDetailActivity")
public class PrivateLettersDetailActivity extends BaseActivity<MediaPLettersPresenter> implements MediaPLettersWrapper.View, OnRefreshListener {
    private ImageButton leftBtn;
    private TextView title;
    private TextView right_tv;
    private ImageView ivQuestImg;
    private TextView tvQuestName;
    private TextView tvQuestSign;
    private TextView tvQuestTime;
    private TextView tvQuestContent;
    private ImageView ivReplyImg;
    private TextView tvReplyName;
    private TextView tvReplyDepartment;
    private TextView tvReplyTime;
    private TextView praiseCount;
    private RecyclerView qaDetailList;
    private EmptyLayout mEmptyLayout;
    private SmartRefreshLayout refreshLayout;
    /**
     * Id of the message being shown, read from the "id" extra; stays null when the intent carries
     * no extras, and is then sent as null in the request.
     */
    private String id;
    private LinearLayout llReplayParent;
    private TextView detailAnswer;
    private LinearLayout llEditContainer;
    private QuestionDetailReplayAdapter mImgAdapter;
    private ImageView ivPraise;
    private TextView tvPraiseTip;
    private View mLeftBtn;
    private View mEmptyView;
    private View mRightTv;
    private View mTvServiceDetailEdit;
    /**
     * Starts as the "mediaId" extra but is overwritten by the mediaId of every successful
     * response.
     */
    private String mediaId;
    /**
     * Set to true only in handleQueryMessageDetail and never set back to false within this
     * activity; forwarded to the reply screen.
     */
    private boolean isReplay;//判断是否是该问政号
    private boolean isEditor;
    /**
     * Holds the first entry of the response's reply list, not the whole response; null until a
     * response with at least one reply arrives, which canUserEdit checks.
     */
    private QueryQuestionDetailResponse detailResponse;//编辑使用
    /**
     * User id of the message author, copied from each response and passed to the reply screen.
     */
    private String requestUserId;

    @Override
    public int getContentView() {
        return R.layout.activity_aq_detail;
    }


    /**
     * Looks up every view in the given root; left_btn, empty_view and right_tv are looked up
     * twice, once as typed fields and once as plain Views for click routing, and all four click
     * listeners go to onClick.
     */
    private void bindView(View view) {
        leftBtn = view.findViewById(R.id.left_btn);
        title = view.findViewById(R.id.title_tv);
        right_tv = view.findViewById(R.id.right_tv);
        ivQuestImg = view.findViewById(R.id.iv_quest_img);
        tvQuestName = view.findViewById(R.id.tv_quest_name);
        tvQuestSign = view.findViewById(R.id.tv_quest_sign);
        tvQuestTime = view.findViewById(R.id.tv_quest_time);
        tvQuestContent = view.findViewById(R.id.tv_question_content);
        ivReplyImg = view.findViewById(R.id.iv_reply_img);
        tvReplyName = view.findViewById(R.id.tv_reply_name);
        tvReplyDepartment = view.findViewById(R.id.tv_reply_department);
        tvReplyTime = view.findViewById(R.id.tv_reply_time);
        qaDetailList = view.findViewById(R.id.qa_detail_list);
        mEmptyLayout = view.findViewById(R.id.empty_view);
        praiseCount = view.findViewById(R.id.praise_count);
        llReplayParent = view.findViewById(R.id.ll_replay_parent);
        llEditContainer = view.findViewById(R.id.ll_edit_container);
        detailAnswer = view.findViewById(R.id.detail_answer);
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        ivPraise = view.findViewById(R.id.iv_praise);
        tvPraiseTip = view.findViewById(R.id.tv_praise_tip);
        mLeftBtn = view.findViewById(R.id.left_btn);
        mEmptyView = view.findViewById(R.id.empty_view);
        mRightTv = view.findViewById(R.id.right_tv);
        mTvServiceDetailEdit = view.findViewById(R.id.tv_service_detail_edit);
        mLeftBtn.setOnClickListener(clickedView -> onClick(clickedView));
        mEmptyView.setOnClickListener(clickedView -> onClick(clickedView));
        mRightTv.setOnClickListener(clickedView -> onClick(clickedView));
        mTvServiceDetailEdit.setOnClickListener(clickedView -> onClick(clickedView));
    }



    @Override
    public void initData() {
        // Must run first, because every view field used below is null until bindView fills it.
        bindView(rootView);
        leftBtn.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.string_detail));
        ivPraise.setVisibility(View.GONE);
        tvPraiseTip.setVisibility(View.GONE);
        praiseCount.setVisibility(View.GONE);
        // Theme index 0 colours the right-hand button blue; any other index uses the theme red.
        if (AppThemeInstance.getInstance().getThemeColorIndex() == 0) {

            right_tv.setTextColor(AppContextProvider.getContext().getResources().getColor(R.color.color_469bf7));
        } else {
            right_tv.setTextColor(AppContextProvider.getContext().getResources().getColor(R.color.color_theme_red));
        }
        mEmptyLayout.setErrorType(2);
        // Extras are read only when the intent has a bundle; otherwise id and mediaId keep their
        // previous values.
        if (getIntent() != null && getIntent().getExtras() != null) {
            id = getIntent().getStringExtra("id");
            mediaId = getIntent().getStringExtra("mediaId");
        }

        refreshLayout.setOnRefreshListener(this);
        mImgAdapter = new QuestionDetailReplayAdapter(this);
        qaDetailList.setLayoutManager(new LinearLayoutManager(this));
        qaDetailList.setAdapter(mImgAdapter);

        mImgAdapter.setDefaultViewType(211);
        // The edit button on a reply row opens the editor for that row's reply, with the editor
        // flag set to true.
        mImgAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (R.id.tv_service_edit == view1.getId()) {
                editMsg(mImgAdapter.getData().get(position), true);
            }
        });
    }

    /**
     * Nothing is requested until setPresenter has stored a presenter; the result arrives later
     * through handleQueryMessageDetail or handleError.
     */
    private void loadDataFromNet() {
        if (this.presenter != null) {
            MediaMessageDetailParams mediaMessageDetailParams = new MediaMessageDetailParams();
            mediaMessageDetailParams.setId(id);
            mediaMessageDetailParams.setUserId(UserManager2.getInstance().getUserId());
            this.presenter.queryMessageDetail(mediaMessageDetailParams);
        }
    }

    /**
     * Tapping the empty view retries the load. right_tv opens the reply screen with the current
     * state; it is only made visible once isReplay is set.
     */
    private void onClick(View view) {
        if (R.id.left_btn == view.getId()) {
            finish();
        } else if (R.id.empty_view == view.getId()) {
            mEmptyLayout.setErrorType(2);
            loadDataFromNet();
        } else if (R.id.right_tv == view.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("mediaId", mediaId);
            bundle.putString("id", id);
            bundle.putString("requestUserId", requestUserId);
            bundle.putBoolean("isReplay", isReplay);
            NavigationUtils.navigateWithBundle("/subscribe/SendAndReplyMsgActivity", bundle);
        } else if (R.id.tv_service_detail_edit == view.getId()) {
            editMsg(detailResponse, true);

        }
    }


    @Override
    public void handleQueryMessageDetail(QueryQuestionDetailResponse detailResponse) {
        // Ends the refresh indicator and hides the empty layout before filling the views; this
        // runs for both pull-to-refresh and onResume loads.
        refreshLayout.finishRefresh();
        mEmptyLayout.hide();
        mediaId = detailResponse.getMediaId();
        // The mediaId from the response replaces the extra and is also stored as the account id in
        // UserManager2.
        UserManager2.getInstance().saveAccountId(mediaId);
        loadImg(ivQuestImg, detailResponse.getUserPortrait());
        tvQuestName.setText(detailResponse.getUserName());
        tvQuestSign.setText((TextUtils.isEmpty(detailResponse.getUserSign())) ? "" : detailResponse.getUserSign());
        tvQuestTime.setText(!TextUtils.isEmpty(detailResponse.getCreateTime()) ? detailResponse.getCreateTime() : "");
        tvQuestContent.setText(detailResponse.getContent());
        requestUserId = detailResponse.getUserId();


        // The parameter shadows the field, so this.detailResponse refers to the field. For
        // example, with three replies the first fills the header and the field, and the other two
        // go to the adapter.
        if (detailResponse.getList().size() > 0) {
            this.detailResponse = detailResponse.getList().get(0);
            loadImg(ivReplyImg, this.detailResponse.getMediaPortrait());
            tvReplyName.setText(this.detailResponse.getMediaName());
            tvReplyDepartment.setText(this.detailResponse.getMediaRank());
            tvReplyTime.setText(DateUtils2.formatDate(this.detailResponse.getCreateTime(), true));
            tvReplyTime.setVisibility(View.VISIBLE);
            detailAnswer.setText(this.detailResponse.getContent());
            llEditContainer.setVisibility(View.VISIBLE);
            // Removes the header reply from the response's own list so it is not shown a second
            // time in the list below.
            detailResponse.getList().remove(0);
            mImgAdapter.setData(true, detailResponse.getList());
            llReplayParent.setVisibility(View.VISIBLE);
            qaDetailList.setVisibility(View.VISIBLE);
            detailAnswer.setVisibility(View.VISIBLE);
        } else {
            //隐藏回复布局
            llReplayParent.setVisibility(View.GONE);
        }
        // The reply button is shown when the user's account holds this mediaId; nothing here hides
        // it again when a later response does not match.
        if (UserManager2.getInstance().containsMediaId(mediaId)) {
            isReplay = true;
            right_tv.setVisibility(View.VISIBLE);
            right_tv.setText(getResources().getString(R.string.string_reply));
        }
        // Must run after this.detailResponse is updated, because it compares the user's media ids
        // against that reply.
        canUserEdit();
        if (!TextUtils.isEmpty(this.id)) {
            // A read is counted only when a message id is present.
            AppStatisticUtils.getInstance().addReadCount(this.id, String.valueOf(42));
        }

    }

    /**
     * Shows the edit container only if one of the user's media ids equals the mediaId of the
     * stored first reply. For example, a media list of [A, B] and a reply from B makes it visible,
     * while an empty list or no stored reply hides it.
     */
    private void canUserEdit() {
        if (UserManager2.getInstance().getUserInfo().getMediaList().isEmpty() || this.detailResponse == null) {
            llEditContainer.setVisibility(View.GONE);
        } else {
            boolean hasValue = false;
            List<MediaIdListBean> mediaList = UserManager2.getInstance().getUserInfo().getMediaList();
            for (int i = 0; i < mediaList.size(); i++) {
                if (TextUtils.equals(mediaList.get(i).getMediaId(), this.detailResponse.getMediaId())) {
                    llEditContainer.setVisibility(View.VISIBLE);
                    hasValue = true;
                    break;
                }
            }
            if (!hasValue) {
                llEditContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleError(boolean isLocal, String method, int retCode, String msg) {
        // Shows the error message in the empty layout and stops the refresh indicator so it does
        // not keep spinning.
        mEmptyLayout.showError(1, msg);
        refreshLayout.finishRefresh();
    }

    @Override
    public void setPresenter(MediaPLettersWrapper.Presenter presenter) {
        // The presenter must be a MediaPLettersPresenter, or this cast throws ClassCastException.
        this.presenter = (MediaPLettersPresenter) presenter;
    }

    /**
     * A non-empty uri is loaded with the circle placeholder used for both loading and error; an
     * empty or null uri shows the placeholder directly.
     */
    private void loadImg(ImageView iv, String uri) {
        int replaceResource = R.drawable.ic_circle_replace;
        if (!TextUtils.isEmpty(uri)) {
            ImageLoader2.loadImage(3, activity, iv, uri, replaceResource, replaceResource);
        } else {
            iv.setImageResource(replaceResource);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadDataFromNet();
    }


    /**
     * Reloads every time the screen returns to the foreground, so changes made in
     * SendAndReplyMsgActivity appear after coming back.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadDataFromNet();
    }

    /**
     * Requires a non-null reply. The mediaId sent comes from UserManager2.getMediaId2 rather than
     * the field, id is the reply's own id, and reply_content carries its current text for editing.
     */
    private void editMsg(QueryQuestionDetailResponse detailResponse, boolean editor) {
        Bundle bundle = new Bundle();
        bundle.putString("mediaId", UserManager2.getInstance().getMediaId2());
        bundle.putString("id", detailResponse.getId());
        bundle.putString("reply_content", detailResponse.getContent());
        bundle.putString("requestUserId", requestUserId);
        bundle.putBoolean("isReplay", isReplay);
        bundle.putBoolean("isEditor", editor);
        NavigationUtils.navigateWithBundle("/subscribe/SendAndReplyMsgActivity", bundle);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one; the onResume that
        // follows a new intent reloads using the new id.
        setIntent(intent);
        if (intent != null && intent.getExtras() != null) {
            id = intent.getStringExtra("id");
            mediaId = intent.getStringExtra("mediaId");
        }
    }
}

/*
 * Shows one question-and-answer thread: initData reads the question id, media id and list position
 * from the launching intent, and loadNet asks the presenter for the detail on every resume, on
 * pull-to-refresh and on retry. handleQueryQuestionDetail fills the asker header, the text or
 * audio question, up to three image layouts and the first reply, and hands the remaining replies
 * to the adapter. It also sets the state that later clicks read: needPay, hasPaid and isMediaSelf
 * decide whether answers or a pay prompt show, and isReplay and replayType decide where the
 * title's right button leads. Praise clicks go through the presenter, and its callbacks update the
 * counter and post a QuestionPraiseEvent. Statistics use a PageInfoBean built on the first
 * successful load and reported again in onDestroy.
 */
package com.dravator.basic.subscribe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import api.ApiUrls;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.NewsPropertiesHelper;
import com.dravator.basic.core.utils.PageInfoUtils;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.widget.media.XYRecordPlayer;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.subscribe.QueryQuestionDetailLogic;
import com.dravator.basic.dao.logic.subscribe.QuestionAddPraiseLogic;
import com.dravator.basic.dao.logic.subscribe.QuestionDelPraiseLogic;
import com.dravator.basic.dao.model.events.QuestionPraiseEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.subscribe.QueryQuestionDetailParams;
import com.dravator.basic.dao.model.params.subscribe.QuestionPraiseParams;
import com.dravator.basic.dao.model.params.user.QuestionWatchPayParams;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionDetailResponse;
import com.dravator.basic.dao.model.response.subscribe.QuestionPraiseResponse;
import com.dravator.basic.dao.presenter.subscribe.QueryQuestionDetailPresenter;
import com.dravator.basic.dao.wrapper.subscribe.QueryQuestionDetailWrapper;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.adapter.QuestionDetailReplayAdapter;
import com.dravator.module_uar.bean.param.PageInfoBean;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import loading.LoadingDialogUtils;

import app.helper.StatisticParamsUtils;
import app.helper.DateUtils2;

import floatwindow.FloatWindowManager;

import app.player.VideoManager;

/**
 * 问答详情页
 */
@Route(path = "/subscribe/QuestionDetailActivity")
public class QuestionDetailActivity extends BaseActivity<QueryQuestionDetailPresenter> implements QueryQuestionDetailWrapper.View, OnRefreshListener {


    /**
     * Latest detail response. It stays null until a load succeeds, and until then the share button
     * does nothing.
     */
    private QueryQuestionDetailResponse questionDetail;
    /**
     * First reply in the response list, shown in the header area; editAnswer always takes user_id
     * from this field.
     */
    private QueryQuestionDetailResponse firstAnswerDetail;
    private RecyclerView mRecyclerView;
    /**
     * Question id from the "id" extra, sent with the detail, praise and pay requests and with the
     * praise event.
     */
    private String id;
    private View mTvFeeStatus;
    private EmptyLayout mEmptyLayout;
    private ConstraintLayout picOne, picTwo, picThree;
    /**
     * 1 means the current user has praised the question; checkPraiseStatus and the praise click
     * branch test for that value.
     */
    private int isPraise;
    private TextView praiseCount;
    /**
     * Price string from the response; needPay becomes true when it is non-empty and not "0".
     */
    private String price;
    /**
     * Comes from the "media_position" extra and is only echoed back in QuestionPraiseEvent.
     * Bundle.getInt gives 0 when the key is absent, so -1 survives only when the intent has no
     * extras at all.
     */
    private int position = -1;
    /**
     * Sent to the next screen by the right button: showAnswerText sets 1 for media replies, and
     * the asker branch sets 2 for a follow-up question.
     */
    private int replayType = 1;
    private TextView questionContent;
    private TextView tvServiceDetailEdit;
    private TextView tvPayPrompt;
    private ImageView listPic1, listPic2, listPic3, listPic4, listPic5, listPic6;
    private int praiseCountNum;
    private TextView detailAnswer;
    private View mQaListPic, mQaListPic2, mQaListPic3, mQaListPic4, mQaListPic5, mQaListPic6;
    private FrameLayout pic_one_layout;
    private View mTvServiceDetailEdit;
    private ImageView ivPraise;
    private View mIvPraise;
    private TextView tvPraiseTip;
    private LinearLayout replayParent;
    private QuestionDetailReplayAdapter mImgAdapter;
    private LottieAnimationView mLottieAnimationView;
    private SmartRefreshLayout refreshLayout;
    /**
     * needPay and hasPaid, together with isMediaSelf and the asker check, decide in
     * handleQueryQuestionDetail whether the answers or the pay prompt are shown.
     */
    private boolean needPay = false;
    private boolean hasPaid = false;
    private String mediaId;
    private LinearLayout llEditContainer;
    /**
     * When true, the right button opens the reply screen; when false, it opens the question input
     * screen.
     */
    private boolean isReplay;
    private TextView rightContent;
    private View mRightTv;
    private String requestUserId;
    private LinearLayout pic_layout;
    private ImageView ivReplyImg, ivQuestImg;
    /**
     * True when the current user's managed media ids include this question's media id.
     */
    private boolean isMediaSelf = false;
    private TextView tvQuestName, tvQuestSign, tvReplyName, tvReplyDepartment, tvReplyTime, tvQuestTime;
    private ConstraintLayout includePersonalBig;
    private XYRecordPlayer rpv_question, rpv_anwser;
    /**
     * Audio URLs for the question and the first reply. The click handlers in initData read them at
     * click time, so they always play the values from the latest load.
     */
    private String questionUrl, answerUrl;
    private int playPosition;
    private boolean playTop;
    private TextView title;
    private ImageView leftBtn, rightImg;
    private View mLeftBtn;
    private View mEmptyView;
    private View mRightBtn;
    /**
     * Built once by statics and reused for every later report, including the ones in onDestroy.
     */
    private PageInfoBean pageInfoBean;
    /**
     * URLs of the question images, cleared and refilled on each load and joined by list2str for
     * the photo viewer.
     */
    private List<String> photos = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_aq_detail;
    }

    /**
     * Looks up every view under the root. Several ids are fetched twice, once typed for content
     * and once as a plain View for click wiring, and all of those clicks funnel into onClick,
     * which dispatches on the view id. loadImg later replaces the listeners on the images it
     * loads, so this wiring only lasts until then for those views.
     */
    private void bindView(View view) {
        rightImg = (ImageView) view.findViewById(R.id.right_btn);
        leftBtn = (ImageView) view.findViewById(R.id.left_btn);
        rightContent = (TextView) view.findViewById(R.id.right_tv);
        title = (TextView) view.findViewById(R.id.title_tv);
        ivQuestImg = (ImageView) view.findViewById(R.id.iv_quest_img);
        ivReplyImg = (ImageView) view.findViewById(R.id.iv_reply_img);
        tvQuestName = (TextView) view.findViewById(R.id.tv_quest_name);
        tvReplyName = (TextView) view.findViewById(R.id.tv_reply_name);
        tvQuestSign = (TextView) view.findViewById(R.id.tv_quest_sign);
        tvReplyDepartment = (TextView) view.findViewById(R.id.tv_reply_department);
        tvQuestTime = (TextView) view.findViewById(R.id.tv_quest_time);
        tvReplyTime = (TextView) view.findViewById(R.id.tv_reply_time);
        includePersonalBig = (ConstraintLayout) view.findViewById(R.id.include_personal_big);
        detailAnswer = (TextView) view.findViewById(R.id.detail_answer);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.qa_detail_list);
        praiseCount = (TextView) view.findViewById(R.id.praise_count);
        questionContent = (TextView) view.findViewById(R.id.tv_question_content);
        tvServiceDetailEdit = (TextView) view.findViewById(R.id.tv_service_detail_edit);
        tvPayPrompt = (TextView) view.findViewById(R.id.tv_fee_status);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_view);
        picOne = (ConstraintLayout) view.findViewById(R.id.qa_detail_head_pic_one);
        picTwo = (ConstraintLayout) view.findViewById(R.id.qa_detail_head_pic_two);
        picThree = (ConstraintLayout) view.findViewById(R.id.qa_detail_head_pic_three);
        listPic1 = (ImageView) view.findViewById(R.id.qa_list_pic);
        listPic2 = (ImageView) view.findViewById(R.id.qa_list_pic_2);
        listPic3 = (ImageView) view.findViewById(R.id.qa_list_pic_3);
        listPic4 = (ImageView) view.findViewById(R.id.qa_list_pic_4);
        listPic5 = (ImageView) view.findViewById(R.id.qa_list_pic_5);
        listPic6 = (ImageView) view.findViewById(R.id.qa_list_pic_6);
        replayParent = (LinearLayout) view.findViewById(R.id.ll_replay_parent);
        mLottieAnimationView = (LottieAnimationView) view.findViewById(R.id.lottie_view);
        llEditContainer = (LinearLayout) view.findViewById(R.id.ll_edit_container);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        rpv_question = (XYRecordPlayer) view.findViewById(R.id.rpv_question);
        rpv_anwser = (XYRecordPlayer) view.findViewById(R.id.rpv_anwser);
        pic_layout = (LinearLayout) view.findViewById(R.id.pic_layout);
        pic_one_layout = (FrameLayout) view.findViewById(R.id.pic_one_layout);
        ivPraise = (ImageView) view.findViewById(R.id.iv_praise);
        tvPraiseTip = (TextView) view.findViewById(R.id.tv_praise_tip);
        mRightTv = view.findViewById(R.id.right_tv);
        mLeftBtn = view.findViewById(R.id.left_btn);
        mEmptyView = view.findViewById(R.id.empty_view);
        mIvPraise = view.findViewById(R.id.iv_praise);
        mTvFeeStatus = view.findViewById(R.id.tv_fee_status);
        mQaListPic = view.findViewById(R.id.qa_list_pic);
        mQaListPic2 = view.findViewById(R.id.qa_list_pic_2);
        mQaListPic3 = view.findViewById(R.id.qa_list_pic_3);
        mQaListPic4 = view.findViewById(R.id.qa_list_pic_4);
        mQaListPic5 = view.findViewById(R.id.qa_list_pic_5);
        mQaListPic6 = view.findViewById(R.id.qa_list_pic_6);
        mTvServiceDetailEdit = view.findViewById(R.id.tv_service_detail_edit);
        mRightBtn = view.findViewById(R.id.right_btn);
        mRightTv.setOnClickListener(v -> {
            onClick(v);
        });
        mLeftBtn.setOnClickListener(v -> onClick(v));
        mEmptyView.setOnClickListener(v -> onClick(v));
        mIvPraise.setOnClickListener(v -> onClick(v));
        mTvFeeStatus.setOnClickListener(v -> onClick(v));
        mQaListPic.setOnClickListener(v -> onClick(v));
        mQaListPic2.setOnClickListener(v -> onClick(v));
        mQaListPic3.setOnClickListener(v -> onClick(v));
        mQaListPic4.setOnClickListener(v -> onClick(v));
        mQaListPic5.setOnClickListener(v -> onClick(v));
        mQaListPic6.setOnClickListener(v -> onClick(v));
        mTvServiceDetailEdit.setOnClickListener(v -> onClick(v));
        mRightBtn.setOnClickListener(v -> onClick(v));
    }

    /**
     * Sets up the title bar and the two audio players. Only when the intent carries extras does it
     * read the arguments, attach the refresh listener, build the reply adapter and arm the retry
     * layout; otherwise it just shows error type 1.
     */
    @Override
    public void initData() {
        bindView(rootView);
        leftBtn.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.string_detail));
        title.setTextColor(ContextCompat.getColor(this.activity, R.color.common_title));
        rightImg.setVisibility(View.VISIBLE);
        rightContent.setTextSize(16);
        tvServiceDetailEdit.setVisibility(View.GONE);
        // setUp is repeated on each tap with the current URL before playback starts, so a
        // refreshed URL is picked up.
        rpv_question.setOnClickListener(v -> {
            rpv_question.setUp(questionUrl, false, "");
            rpv_question.startPlayLogic();
        });
        rpv_anwser.setOnClickListener(v -> {
            rpv_anwser.setUp(answerUrl, false, "");
            rpv_anwser.startPlayLogic();
        });
        if (getIntent() != null && getIntent().getExtras() != null) {
            refreshLayout.setOnRefreshListener(this);
            Bundle bundle = getIntent().getExtras();
            id = bundle.getString("id");
            // Read from the same extras as id; handleQueryQuestionDetail later overwrites it with
            // the media id from the response.
            mediaId = getIntent().getStringExtra("mediaId");
            position = bundle.getInt("media_position");
            // Error type 2 is set here and again before each retry; type 1 is used when extras are
            // missing or the detail request fails.
            mEmptyLayout.setErrorType(2);
            mImgAdapter = new QuestionDetailReplayAdapter(this);
            mImgAdapter.setDefaultViewType(111);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(mImgAdapter);
            // The lambda's position parameter shadows the field and indexes the adapter data. That
            // data starts at the second reply, because the first is removed before setData. The
            // edit button edits that reply; the audio view first closes any floating window and
            // then plays the reply's file.
            mImgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                QueryQuestionDetailResponse da = mImgAdapter.getData().get(position);
                if (view.getId() == R.id.tv_service_edit) {
                    editAnswer(da);
                } else if (view.getId() == R.id.rpv_question) {
                    if (FloatWindowManager.isShowing()) {
                        FloatWindowManager.dismiss();
                    }
                    XYRecordPlayer rpv = (XYRecordPlayer) view;
                    rpv.setUp(da.getFileUrl(), false, "");
                    rpv.startPlayLogic();
                }
            });

            // Tapping the error layout puts it back into state 2 and requests the detail again.
            mEmptyLayout.setOnLayoutClickListener(view -> {
                mEmptyLayout.setErrorType(2);
                loadNet();
            });
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    /**
     * Ends the refresh and hides the error layout before binding. Assigning mediaId must come
     * before statics, because statics copies the field into the PageInfoBean on the first load.
     */
    @Override
    public void handleQueryQuestionDetail(QueryQuestionDetailResponse questionDetailResponse) {
        refreshLayout.finishRefresh();
        mEmptyLayout.hideLayout();
        requestUserId = questionDetailResponse.getUserId();
        mediaId = questionDetailResponse.getMediaId();
        questionDetail = questionDetailResponse;
        statics(questionDetailResponse);
        // These reports run on every successful load, including each onResume reload and each
        // pull-to-refresh.
        PageInfoUtils.reportMarked(pageInfoBean);
        AppStatisticUtils.getInstance().addVisitNewsId(pageInfoBean.getNewsId());
        AppStatisticUtils.getInstance().readNews(this, this, StatisticParamsUtils.buildParams(pageInfoBean));
        AppStatisticUtils.getInstance().mediaQuestionDetail();
        // 42 is the same content type used for the PageInfoBean and the share info.
        NewsPropertiesHelper.fetchReadCount(new NewsItemBean(id, 42));
        // When the viewer manages the question's media, that media id is saved as the current
        // account.
        isMediaSelf = UserManager2.getInstance().containsMediaId(mediaId);
        if (isMediaSelf) {
            UserManager2.getInstance().saveAccountId(mediaId);
        }
        // Example: price "9.9" sets needPay to true, while "0" or an empty price leaves needPay as
        // it was.
        price = questionDetailResponse.getPrice();
        if (!TextUtils.isEmpty(price) && !TextUtils.equals(price, "0")) {
            needPay = true;
        }

        loadCircleImg(questionDetailResponse.getUserPortrait(), ivQuestImg);
        // The question shows either as text or as an audio player with its duration, never both.
        if (TextUtils.isEmpty(questionDetailResponse.getFileUrl())) {
            rpv_question.setVisibility(View.GONE);
            questionContent.setText(questionDetailResponse.getContent());
            questionContent.setVisibility(View.VISIBLE);
        } else {
            rpv_question.setData(questionDetailResponse.getDuration());
            rpv_question.setVisibility(View.VISIBLE);
            questionUrl = questionDetailResponse.getFileUrl();
            questionContent.setVisibility(View.GONE);
        }
        tvQuestName.setText(questionDetailResponse.getUserName());
        tvQuestSign.setText(questionDetailResponse.getUserSign());
        tvQuestTime.setText(DateUtils2.formatTime(questionDetailResponse.getCreateTime(), false));

        // Only isPaid == 1 counts as paid.
        hasPaid = questionDetailResponse.getIsPaid() == 1;
        isPraise = questionDetailResponse.getIsPraise();
        praiseCountNum = questionDetailResponse.getPraiseCount();
        checkPraiseStatus();

        // Cleared so that a refresh does not append the same URLs a second time.
        photos.clear();
        // 图片
        if (questionDetailResponse.getFiles() != null && questionDetailResponse.getFiles().size() > 0) {
            photos.addAll(questionDetailResponse.getFiles());
            int i = questionDetailResponse.getFiles().size();
            // Layout is chosen by file count: 2 uses the two-image row, 3 uses the three-image
            // row, and any other count (1, or 4 and more) shows only the first file in the single
            // large slot, while photos still holds every URL.
            switch (i) {
                case 2:
                    picTwo.setVisibility(View.VISIBLE);
                    // Square sizes depend on pic_layout's width, which is known only after layout.
                    // The pre-draw listener removes itself so it runs once, and returning false
                    // cancels that frame so the next one draws with the new sizes. Example: a
                    // width of 600 makes both images 300 by 300.
                    pic_layout.getViewTreeObserver().addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {
                                public boolean onPreDraw() {
                                    pic_layout.getViewTreeObserver().removeOnPreDrawListener(this);
                                    ViewGroup.LayoutParams layoutParams = listPic2.getLayoutParams();
                                    layoutParams.width = pic_layout.getWidth() / 2;
                                    layoutParams.height = pic_layout.getWidth() / 2;
                                    listPic2.setLayoutParams(layoutParams);

                                    ViewGroup.LayoutParams layoutParams1 = listPic3.getLayoutParams();
                                    layoutParams1.width = pic_layout.getWidth() / 2;
                                    layoutParams1.height = pic_layout.getWidth() / 2;
                                    listPic3.setLayoutParams(layoutParams1);
                                    loadImg(questionDetailResponse.getFiles(), questionDetailResponse.getFiles().get(0), listPic2, 0);
                                    loadImg(questionDetailResponse.getFiles(), questionDetailResponse.getFiles().get(1), listPic3, 1);
                                    return false;
                                }

                            });
                    break;
                case 3:
                    // The three images are loaded at the sizes the layout gives them, with no
                    // resizing.
                    picThree.setVisibility(View.VISIBLE);
                    loadImg(questionDetailResponse.getFiles(), questionDetailResponse.getFiles().get(0), listPic4, 0);
                    loadImg(questionDetailResponse.getFiles(), questionDetailResponse.getFiles().get(1), listPic5, 1);
                    loadImg(questionDetailResponse.getFiles(), questionDetailResponse.getFiles().get(2), listPic6, 2);
                    break;
                default:
                    pic_one_layout.setVisibility(View.VISIBLE);
                    picOne.setVisibility(View.VISIBLE);
                    // Waits for layout so pic_one_layout's width is known, then loads the first
                    // file as a Bitmap so its size can drive the view's size.
                    pic_one_layout.getViewTreeObserver().addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {
                                public boolean onPreDraw() {
                                    pic_one_layout.getViewTreeObserver().removeOnPreDrawListener(this);
                                    ImageLoader2.loadTarget(Bitmap.class, 1, context, questionDetailResponse.getFiles().get(0), new CustomViewTarget<ImageView, Bitmap>(listPic1) {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            // The float cast avoids integer division. Only
                                            // portrait bitmaps are resized: both sides are scaled
                                            // by width/height, the height is capped at the layout
                                            // width, and the width is clamped between a third of
                                            // the layout width and the full layout width. Example:
                                            // a 300×600 bitmap in a 900-wide layout gives ratio
                                            // 0.5, height 300 and width 150, which is raised to
                                            // 300.
                                            int bWidth = resource.getWidth();
                                            int bHeight = resource.getHeight();
                                            float ss = (float) bWidth / bHeight;
                                            if (bHeight > bWidth) {
                                                int setHight = (int) (bHeight * ss);
                                                int setWidth = (int) (bWidth * ss);

                                                if (setHight > pic_one_layout.getWidth()) {
                                                    setHight = pic_one_layout.getWidth();
                                                }
                                                if (setWidth < (pic_one_layout.getWidth() / 3)) {
                                                    setWidth = pic_one_layout.getWidth() / 3;
                                                }
                                                if (setWidth > pic_one_layout.getWidth()) {
                                                    setWidth = pic_one_layout.getWidth();
                                                }
                                                ViewGroup.LayoutParams layoutParams = listPic1.getLayoutParams();
                                                layoutParams.width = setWidth;
                                                layoutParams.height = setHight;
                                                listPic1.setLayoutParams(layoutParams);
                                            }
                                            listPic1.setImageBitmap(resource);
                                        }

                                        // A failed load or a cleared resource leaves listPic1
                                        // showing whatever it had before.
                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {

                                        }

                                        @Override
                                        public void onResourceCleared(@Nullable Drawable placeholder) {

                                        }
                                    });
                                    return false;
                                }

                            });


                    break;
            }
        }

        // The viewer is the asker when the question's userId equals the logged-in user id.
        boolean isSelfQuestion = TextUtils.equals(requestUserId, UserManager2.getInstance().getUserId());
        List<QueryQuestionDetailResponse> list = new ArrayList<>();
        // The response list is copied, its first reply fills the header views, and the rest go to
        // the adapter.
        if (questionDetailResponse.getList() != null && questionDetailResponse.getList().size() > 0) {
            replayParent.setVisibility(View.VISIBLE);
            list.addAll(questionDetailResponse.getList());

            //解析第一条回复展示不同的内容
            firstAnswerDetail = list.get(0);
            loadCircleImg(firstAnswerDetail.getMediaPortrait(), ivReplyImg);
            tvReplyName.setText(firstAnswerDetail.getMediaName());
            tvReplyDepartment.setText(firstAnswerDetail.getMediaRank());
            tvReplyTime.setText(DateUtils2.formatTime(firstAnswerDetail.getCreateTime(), false));
            tvReplyTime.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(firstAnswerDetail.getFileUrl())) {
                detailAnswer.setText(firstAnswerDetail.getContent());
                rpv_anwser.setVisibility(View.GONE);
                detailAnswer.setVisibility(View.VISIBLE);
            } else {
                rpv_anwser.setVisibility(View.VISIBLE);
                detailAnswer.setVisibility(View.GONE);
                rpv_anwser.setData(firstAnswerDetail.getDuration());
                answerUrl = firstAnswerDetail.getFileUrl();
            }
            // Removed only after the header is filled, so adapter index 0 is the second reply.
            list.remove(0);
            mImgAdapter.setData(true, list);
            // Answers are shown if the viewer has paid, manages the media, is the asker, or the
            // question is free. Otherwise, as with price "5" for an unpaid stranger, the pay
            // prompt replaces them.
            if (hasPaid || isMediaSelf || !needPay || isSelfQuestion) {
                ivPraise.setVisibility(View.VISIBLE);
                praiseCount.setVisibility(View.VISIBLE);
                tvPraiseTip.setVisibility(View.VISIBLE);
                // A media manager who is not the asker gets a reply button. The edit button
                // appears only when the question text is non-empty and the first reply's category
                // is 1.
                if (isMediaSelf && !isSelfQuestion) {
                    showAnswerText(R.string.string_reply);
                    if (!TextUtils.isEmpty(questionContent.getText()) && firstAnswerDetail.getCategory() == 1) {
                        tvServiceDetailEdit.setVisibility(View.VISIBLE);
                    } else {
                        tvServiceDetailEdit.setVisibility(View.GONE);
                    }
                } else if (isSelfQuestion) {
                    rightContent.setText(getString(R.string.string_make_question));
                    isReplay = false;
                    replayType = 2;
                    rightContent.setVisibility(View.VISIBLE);
                }
                showAnswerContent(View.VISIBLE);
            } else {
                // In this branch needPay is true and hasPaid is false, so judgeShowBlueBtn always
                // takes its pay-prompt path.
                judgeShowBlueBtn(R.string.string_pay_onlookers);
            }
        } else {
            // With no replies, only a media manager who is not the asker gets the reply button;
            // the reply area's visibility is left unchanged.
            if (isMediaSelf && !isSelfQuestion) {
                showAnswerText(R.string.string_reply);
            }
        }
    }

    /**
     * Fills the page info only while it is null, so later loads keep the first load's values.
     */
    private PageInfoBean statics(QueryQuestionDetailResponse questionDetailResponse) {
        if (pageInfoBean == null) {
            pageInfoBean = new PageInfoBean();
            pageInfoBean.setMediaId(mediaId);
            pageInfoBean.setCreateTime(questionDetailResponse.getCreateTime());
            pageInfoBean.setNewsId(questionDetailResponse.getId());
            pageInfoBean.setContentType(42);
            pageInfoBean.setMediaName(questionDetailResponse.getMediaName());
            pageInfoBean.setSiteId(ApiUrls.SITE_ID);
        }
        return pageInfoBean;
    }

    /**
     * Renders the counter and then picks the red praised style for isPraise == 1; any other value
     * gets the grey unpraised style.
     */
    private void checkPraiseStatus() {
        praiseCount.setText(String.valueOf(praiseCountNum));
        if (isPraise == 1) {
            praiseCount.setTextColor(ContextCompat.getColor(this, R.color.color_theme_red));
            ivPraise.setImageResource(R.mipmap.ic_detail_praised);
        } else {
            praiseCount.setTextColor(ContextCompat.getColor(this, R.color.color_99));
            ivPraise.setImageResource(R.mipmap.ic_detail_praise);
        }
    }

    /**
     * The parameter shadows the field. user_id always comes from the field (the first reply),
     * while the content and id come from the reply passed in, which may be an adapter item.
     */
    private void editAnswer(QueryQuestionDetailResponse firstAnswerDetail) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", this.firstAnswerDetail.getUserId());
        bundle.putString("reply_content", firstAnswerDetail.getContent());
        bundle.putString("id", firstAnswerDetail.getId());
        NavigationUtils.navigateWithActivity("/subscribe/ReplyQuestionActivity", QuestionDetailActivity.this.activity, bundle);
    }

    /**
     * The first condition reduces to !needPay || hasPaid. Otherwise the prompt shows the price
     * followed by the given string, for example "5" plus the pay text, and the answers are hidden.
     */
    private void judgeShowBlueBtn(int stringId) {
        // 需付费且未付费时显示付费旁观提示并隐藏回答内容
        if ((needPay && hasPaid) || !needPay) {
            tvPayPrompt.setVisibility(View.GONE);
            showAnswerContent(View.VISIBLE);
        } else if (needPay) {
            tvPayPrompt.setVisibility(View.VISIBLE);
            tvPayPrompt.setText(price + getString(stringId));
            showAnswerContent(View.GONE);
        }
    }

    /**
     * Routes every click wired in bindView by view id.
     */
    private void onClick(View view) {
        // In reply mode this passes the question id and the asker's id. Otherwise it opens a new
        // question with price "0", the same media, and this question as source_root_id.
        if (view.getId() == R.id.right_tv) {
            if (isReplay) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isReplay", isReplay);
                bundle.putInt("replayType", replayType);
                bundle.putString("id", id);
                bundle.putString("user_id", requestUserId);
                NavigationUtils.navigateWithActivity("/subscribe/ReplyQuestionActivity", QuestionDetailActivity.this.activity, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("questionPrice", "0");
                bundle.putString("mediaId", mediaId);
                bundle.putString("source_root_id", id);
                bundle.putInt("replayType", replayType);
                NavigationUtils.navigateWithActivity("/subscribe/InputQuestionActivity", QuestionDetailActivity.this.activity, bundle);
            }
        } else if (R.id.left_btn == view.getId()) {
            finish();
        } else if (R.id.empty_view == view.getId()) {
            loadNet();
        } else if (R.id.iv_praise == view.getId()) {
            if (UserManager2.getInstance().hasUserId()) {
                if (!TextUtils.isEmpty(id)) {
                    QuestionPraiseParams questionPraiseParams = new QuestionPraiseParams();
                    questionPraiseParams.setId(id);
                    questionPraiseParams.setUserId(UserManager2.getInstance().getUserId());
                    if (isPraise == 0) {
                        presenter.addPraise(questionPraiseParams);
                        mLottieAnimationView.setVisibility(View.VISIBLE);
                        mLottieAnimationView.playAnimation();
                    } else {
                        presenter.delPraise(questionPraiseParams);
                    }
                }
            } else {
                NavigationUtils.openLogin(activity);
            }
        } else if (R.id.tv_fee_status == view.getId()) {
            if (UserManager2.getInstance().hasUserId()) {
                QuestionWatchPayParams questionWatchPayParams = new QuestionWatchPayParams();
                questionWatchPayParams.setUsername(UserManager2.getInstance().getUserInfo().getUsername());
                questionWatchPayParams.setUserId(UserManager2.getInstance().getUserId());
                questionWatchPayParams.setQuestionId(id);
                questionWatchPayParams.setPrice(price);
                presenter.watchPay(questionWatchPayParams);
            } else {
                NavigationUtils.openLogin(activity);
            }
        } else if (R.id.tv_service_detail_edit == view.getId()) {
            editAnswer(firstAnswerDetail);
        } else if (view.getId() == R.id.qa_list_pic || view.getId() == R.id.qa_list_pic_2 || view.getId() == R.id.qa_list_pic_4) {
            // The empty check matters because list2str throws on an empty list.
            if (!photos.isEmpty()) {
                ARouter.getInstance().build("/news/photoDetail")
                        .withString("picString", list2str(photos)).withInt("photo_index", 0)
                        .navigation();
            }
        } else if (view.getId() == R.id.qa_list_pic_3 || view.getId() == R.id.qa_list_pic_5) {
            if (!photos.isEmpty()) {
                ARouter.getInstance().build("/news/photoDetail")
                        .withString("picString", list2str(photos)).withInt("photo_index", 1)
                        .navigation();
            }
        } else if (view.getId() == R.id.qa_list_pic_6) {
            if (!photos.isEmpty()) {
                ARouter.getInstance().build("/news/photoDetail")
                        .withString("picString", list2str(photos)).withInt("photo_index", 2)
                        .navigation();
            }
        } else if (view.getId() == R.id.right_btn) {
            // For an audio question with empty content, the title falls back to the app name and
            // the summary to a fixed string.
            if (questionDetail != null) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setShareUrl(questionDetail.getShareUrl());
                shareInfo.setShareTitle(TextUtils.isEmpty(questionDetail.getContent()) ? AppContextProvider.getAppName(this.activity) : questionDetail.getContent());
                shareInfo.setShareSummary(TextUtils.isEmpty(questionDetail.getContent()) ? getResources().getString(R.string.question_detail) : questionDetail.getContent());
                shareInfo.setMediaId(questionDetail.getMediaId());
                shareInfo.type = 42;
                shareInfo.id = questionDetail.getId();
                ShareUtil.getInstance().showShareWithSize(this.activity, shareInfo, false);
            }
        }
    }

    /**
     * Turns the right button into a reply button in reply mode 1.
     */
    private void showAnswerText(int stringId) {
        rightContent.setText(getString(stringId));
        isReplay = true;
        rightContent.setVisibility(View.VISIBLE);
        replayType = 1;
    }

    /**
     * Shows the reply list only when the adapter holds replies beyond the first. The praise views
     * become visible whatever visibility is passed.
     */
    private void showAnswerContent(int visibility) {
        detailAnswer.setVisibility(visibility);
        if (mImgAdapter.getData().size() > 0) {
            mRecyclerView.setVisibility(visibility);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
        ivPraise.setVisibility(View.VISIBLE);
        praiseCount.setVisibility(View.VISIBLE);
        tvPraiseTip.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the image with a placeholder and replaces the view's click listener, so a tap opens
     * the viewer with all URLs at this index.
     */
    public void loadImg(List<String> photos, String imgUrl, ImageView listPic, int index) {
        ImageLoader2.loadImage(0, this, listPic, imgUrl, R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        listPic.setOnClickListener(v ->
                ARouter.getInstance().build("/news/photoDetail")
                        .withString("picString", list2str(photos))
                        .withInt("photo_index", index)
                        .navigation());
    }

    /**
     * An empty URL sets the circular placeholder directly instead of calling the loader.
     */
    private void loadCircleImg(String imgUrl, ImageView ivView) {
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader2.loadImage(3, this, ivView, imgUrl, R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        } else {
            ivView.setImageResource(R.drawable.ic_circle_replace);
        }
    }

    /**
     * Runs after the add request succeeds: marks the question praised, adds one to the count,
     * redraws and broadcasts.
     */
    @Override
    public void handleAddPraise(QuestionPraiseResponse questionPraiseResponse) {
        isPraise = 1;
        praiseCountNum += 1;
        checkPraiseStatus();
        doPraise(1);

    }

    /**
     * Sends the new count, the list position from the extras, the praise flag and the question id,
     * so listeners can update their copy of this item.
     */
    private void doPraise(int praise) {
        EventBus.getDefault().post(new QuestionPraiseEvent(praiseCountNum, position, praise, id));
    }

    /**
     * The count is clamped so a delete never takes it below zero.
     */
    @Override
    public void handleDelPraise(CommonResponse commonResponse) {
        isPraise = 0;
        if (praiseCountNum > 0) {
            praiseCountNum -= 1;
        }
        checkPraiseStatus();
        doPraise(0);
    }

    @Override
    public void handleEditAnswerQuestion(CommonResponse commonResponse) {

    }

    /**
     * Matches apiName against the logic class names to pick a message. A failed detail request
     * also ends the refresh and shows error type 1, and unmatched APIs toast the server's message.
     */
    @Override
    public void handleError(boolean isNetwork, String apiName, int code, String msg) {
        LoadingDialogUtils.dismiss();
        if (TextUtils.equals(QuestionAddPraiseLogic.class.getName(), apiName)) {
            ToastUtils2.show(getString(R.string.praise_failure));
        } else if (TextUtils.equals(QuestionDelPraiseLogic.class.getName(), apiName)) {
            ToastUtils2.show(getString(R.string.cancel_failure));
        } else if (TextUtils.equals(QueryQuestionDetailLogic.class.getName(), apiName)) {
            refreshLayout.finishRefresh();
            mEmptyLayout.setErrorType(1);
        } else {
            ToastUtils2.show(msg);
        }
    }

    /**
     * Does nothing while presenter is null. The mediaId field, which is the response's value after
     * the first load, is sent only if the user manages that media.
     */
    private void loadNet() {
        if (presenter != null) {
            QueryQuestionDetailParams queryQuestionDetailParams = new QueryQuestionDetailParams();
            queryQuestionDetailParams.userId = UserManager2.getInstance().getUserId();
            if (UserManager2.getInstance().containsMediaId(mediaId)) {
                queryQuestionDetailParams.mediaId = mediaId;
            }
            queryQuestionDetailParams.id = id;
            presenter.queryQuestionDetail(queryQuestionDetailParams);
        }
    }

    /**
     * Joins the URLs with commas and drops the last one, so ["a","b"] becomes "a,b". An empty list
     * makes substring(0, -1) throw.
     */
    public static String list2str(List<String> list) {
        String str = "";
        for (String url : list) {
            str += (url + ",");
        }
        str = str.substring(0, str.length() - 1);
        return str;
    }

    /**
     * Page reports run only if a detail load ever succeeded. The players are released after
     * super.onDestroy, and the null checks cover views that were never bound.
     */
    @Override
    public void onDestroy() {
        if (pageInfoBean != null) {
            PageInfoUtils.reportWithDuration(pageInfoBean, 1.0, enterTime);
            AppStatisticUtils.getInstance().pageEnd(enterTime, StatisticParamsUtils.buildParams(pageInfoBean));
            AppStatisticUtils.getInstance().removeVisitNewsId(pageInfoBean.getNewsId());
        }
        super.onDestroy();
        VideoManager.releaseRecordPlayer();
        if (null != rpv_anwser) {
            rpv_anwser.release();
        }
        if (null != rpv_question) {
            rpv_question.release();
        }
    }

    @Override
    public void setPresenter(QueryQuestionDetailWrapper.Presenter presenter) {
        this.presenter = (QueryQuestionDetailPresenter) presenter;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadNet();
    }

    /**
     * Only swaps the stored intent. The id and mediaId fields are read from extras in initData, so
     * the reload in onResume uses whatever those fields already hold.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Pauses shared playback whenever the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        VideoManager.pauseVideo();
    }

    /**
     * Reloads on every resume, so returning from the reply, input or login screens shows fresh
     * data.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadNet();
    }

}

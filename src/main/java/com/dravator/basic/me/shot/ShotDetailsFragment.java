/*
 * Shows one shot, fetched by the id given to newInstance, with its media, review feedback and a
 * paged comment list inside a ShotDetailsActivity. onCreate reads the id, and onCreateView binds
 * views, registers with EventBus and prepares the comment list. onViewCreated then sends the
 * detail request. handleShotDetail fills the header and, for states 1 to 3, calls showStateInfo,
 * which loads images or video and requests comments. Comments are typed in a CommentView2 whose
 * submit reaches addComment, and replyParentId carries the reply target between those calls.
 */
package com.dravator.basic.me.shot;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.adapter.NewsCommentListAdapter;
import com.dravator.basic.core.adapter.NineGridViewClickAdapter;
import com.dravator.basic.core.base.BaseAbsFragment;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.widget.CommentView2;
import com.dravator.basic.core.widget.NineGridView;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.shot.RequestAddShotCommentLogic;
import com.dravator.basic.dao.logic.shot.RequestShotCommentListLogic;
import com.dravator.basic.dao.logic.shot.RequestShotDetailsLogic;
import com.dravator.basic.dao.model.events.DetailVerticalPlayStateEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.news.AddReadCountParams;
import com.dravator.basic.dao.model.params.shot.AddShotCommentParams;
import com.dravator.basic.dao.model.params.shot.ShotCommentListParams;
import com.dravator.basic.dao.model.params.shot.ShotDetailsParams;
import com.dravator.basic.dao.model.response.shot.CommentBean;
import com.dravator.basic.dao.model.response.shot.CommentResponse;
import com.dravator.basic.dao.model.response.shot.ImageInfo;
import com.dravator.basic.dao.model.response.shot.ShotBean;
import com.dravator.basic.dao.presenter.shot.ShotDetailPresenter;
import com.dravator.basic.dao.wrapper.shot.ShotDetailWrapper;
import com.dravator.basic.me.R;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppFeatureSwitch;
import app.helper.DateUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.player.VideoManager;

/**
 * 灯塔详情
 */
public class ShotDetailsFragment extends BaseAbsFragment implements ShotDetailWrapper.View, OnLoadMoreListener {
    /**
     * This is the argument key for the shot id, and MyShotListFragment routes with the same
     * string.
     */
    public static final String SHOT_ID = "SHOT_ID";

    /**
     * Set by casting the attach context, so the host must be a ShotDetailsActivity or onAttach
     * throws ClassCastException. It is used for the share button, the empty view and the adapters.
     */
    public ShotDetailsActivity activity;
    public ShotDetailWrapper.Presenter presenter;

    public TextView titleView;
    public TextView numberView;
    public TextView dateView;
    public TextView statusView;
    public TextView contentView;
    public TextView browserCountView;
    public NineGridView imageGridView;
    public TextView feedbackContentView;
    public TextView feedbackTimeView;
    public LinearLayout feedbackLayout;
    public LRecyclerView commentRecyclerView;
    public SmartRefreshLayout refreshLayout;
    public View bottomCommentView;
    public NewsCommentListAdapter commentAdapter;
    public LRecyclerViewAdapter lRecyclerAdapter;
    public LinearLayout commentListLayout;
    public TextView noCommentView;
    public View emotionSendView;
    public TextView commentCountView;
    public LinearLayout commentLayout;
    public XYVideoPlayer videoPlayer;

    public ShotBean shotBean;
    public String shotId;
    /**
     * Collects the type-1 files found by loadImages and is the list handed to the nine-grid
     * adapter.
     */
    public List<ImageInfo> imageInfos = new ArrayList<>();
    public NineGridViewClickAdapter imageAdapter;
    /**
     * Parent comment id sent with the next post. It is empty for a top-level comment and holds a
     * comment's id while replying; a successful post clears it again.
     */
    public String replyParentId;

    private void bindView(View view) {
        titleView = view.findViewById(R.id.tv_title);
        numberView = view.findViewById(R.id.tv_shot_number);
        dateView = view.findViewById(R.id.tv_date);
        statusView = view.findViewById(R.id.tv_status);
        contentView = view.findViewById(R.id.tv_content);
        browserCountView = view.findViewById(R.id.tv_browser_count);
        videoPlayer = view.findViewById(R.id.videoplayer);
        imageGridView = view.findViewById(R.id.img_shot);
        feedbackContentView = view.findViewById(R.id.tv_feedback_content);
        feedbackTimeView = view.findViewById(R.id.tv_feedback_time);
        feedbackLayout = view.findViewById(R.id.ll_feedback);
        commentLayout = view.findViewById(R.id.rl_comment);
        // commentCountView and emotionSendView are both bound to emotion_send, so the send view
        // also displays the comment count.
        commentCountView = view.findViewById(R.id.emotion_send);
        commentListLayout = view.findViewById(R.id.rl_comment_list);
        noCommentView = view.findViewById(R.id.tv_no_comment);
        commentRecyclerView = view.findViewById(R.id.recyclerview_comment);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        emotionSendView = view.findViewById(R.id.emotion_send);
        bottomCommentView = view.findViewById(R.id.tv_bottom_comment);
        emotionSendView.setOnClickListener(v -> onViewClicked(v));
        bottomCommentView.setOnClickListener(v -> onViewClicked(v));
    }

    public static ShotDetailsFragment newInstance(String shotId) {
        ShotDetailsFragment fragment = new ShotDetailsFragment();
        Bundle args = new Bundle();
        args.putString(SHOT_ID, shotId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both open an empty input box. replyParentId is reset here, so an earlier reply target
     * does not carry over to a top-level comment.
     */
    private void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_bottom_comment || id == R.id.emotion_send) {
            replyParentId = "";
            String commentCnt = "";
            showCommentView(commentCnt);
        }
    }

    /**
     * The presenter is created here unless setPresenter already supplied one. addComment,
     * addReadCount and getCommentList call presenter directly, so this request has to run before
     * them.
     */
    private void requestData() {
        if (presenter == null) {
            presenter = new ShotDetailPresenter(getContext(), this);
        }
        ShotDetailsParams params = new ShotDetailsParams();
        params.setShootId(shotId);
        presenter.requestShotDetail(params);
    }

    /**
     * 提交评论
     */
    public final void addComment(String content) {
        // With no user id, the login screen opens. With a user id but isLoggedIn false, the
        // bind-phone route opens. Only a logged-in user with non-empty content reaches the
        // presenter.
        if (UserManager2.getInstance().hasUserId()) {
            if (UserManager2.getInstance().isLoggedIn()) {
                if (TextUtils.isEmpty(content)) {
                    // Empty input re-enables the send view and returns after a prompt, so no
                    // request is made.
                    commentCountView.setEnabled(true);
                    ToastUtils2.show(getString(R.string.comment_empty_prompt));
                    return;
                }
                AddShotCommentParams addShotCommentParams = new AddShotCommentParams();
                addShotCommentParams.setShootId(shotId);
                addShotCommentParams.setContent(content);
                // pid carries replyParentId, which replyToComment sets and the bottom bar and send
                // view clear to empty.
                addShotCommentParams.setPid(replyParentId);
                presenter.addShotComment(addShotCommentParams);
            } else {
                NavigationUtils.navigateTo("/me/bindPhone");
            }
        } else {
            NavigationUtils.openLogin(activity);
        }
    }

    public final void addReadCount() {
        AddReadCountParams params = new AddReadCountParams();
        params.setId(shotId);
        // The type is sent as the string "47", the same number setShare uses as its share type.
        params.setType(String.valueOf(47));
        presenter.addShotReadCount(params);
    }

    /**
     * 评论列表，评论数量
     */
    public final void updateCommentCount(List<CommentBean> list) {
        // Shows the size of the given list, for example "10" for ten comments, or the publish text
        // when the list is null or empty. The icon is reset in both cases.
        if (list != null && list.size() > 0) {
            commentCountView.setText(String.valueOf(list.size()));
        } else {
            commentCountView.setText(getResources().getString(R.string.publish));
        }
        Drawable drawable = getResources().getDrawable(R.drawable.vc_comment_unselect_light);
        commentCountView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public final void getCommentList() {
        ShotCommentListParams params = new ShotCommentListParams();
        params.setPageSize(pageSize);
        // Requests the current pageNo. onLoadMore raises it before calling here, and
        // handleShotCommentList then overwrites it with the response's page.
        params.setPageNum(pageNo);
        params.setShootId(shotId);
        presenter.requestShotCommentList(params);
    }

    public final void initCommentList() {
        // Pull-to-refresh is off on both widgets, so load-more, routed to this fragment's
        // onLoadMore, is the only paging trigger.
        refreshLayout.setEnableRefresh(false);
        commentRecyclerView.setPullRefreshEnabled(false);
        refreshLayout.setOnLoadMoreListener(this);
        commentAdapter = new NewsCommentListAdapter(activity);
        commentAdapter.setShowType(2);
        lRecyclerAdapter = new LRecyclerViewAdapter(commentAdapter);
        commentRecyclerView.setAdapter(lRecyclerAdapter);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A reply tap in a comment row opens the input with that comment as parent, via
        // replyToComment.
        commentAdapter.setOnReplyListener((parentId, content) -> replyToComment(parentId, content));
    }

    @Override
    public void handleAddCommentSuccess(CommonResponse commonResponse) {
        replyParentId = "";
        ToastUtils2.show(commonResponse.msg);
    }

    @Override
    public void handleError(boolean mineErrorMsg, String name, int errorCode, String msg) {
        ToastUtils2.show(msg);
        // The failing request is identified by comparing name with each logic class's name,
        // ignoring case.
        if (RequestShotDetailsLogic.class.getName().equalsIgnoreCase(name)) {
            activity.showEmptyView(3);
        } else if (RequestShotCommentListLogic.class.getName().equalsIgnoreCase(name)) {
            refreshLayout.finishLoadMore(false);
            // Undoes the increment from onLoadMore so a retry asks for the same page. A failed
            // page 2 returns pageNo to 1, while page 1 stays 1.
            if (pageNo > 1) {
                pageNo = pageNo - 1;
            }
        } else if (RequestAddShotCommentLogic.class.getName().equalsIgnoreCase(name)) {
        }
    }

    @Override
    public void handleReadSuccess(CommonResponse readCountResponse) {
    }

    @Override
    public void handleShotCommentList(CommentResponse commentResponse) {
        refreshLayout.finishLoadMore();
        pageNo = commentResponse.getPageNum();
        // true is passed only for page 1.
        commentAdapter.setItems(pageNo == 1, commentResponse.getList());
        noCommentView.setVisibility(View.GONE);
        // An empty adapter shows the no-comment text and turns load-more off.
        if (commentAdapter.getItemCount() == 0) {
            noCommentView.setVisibility(View.VISIBLE);
            refreshLayout.finishLoadMoreWithNoMoreData();
            refreshLayout.setEnableLoadMore(false);
        }
        // Reaching the last page also stops paging: with 3 pages, a response for page 3 disables
        // load-more.
        if (pageNo == commentResponse.getPages()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            refreshLayout.setEnableLoadMore(false);
        }
        updateCommentCount(commentResponse.getList());
    }

    @Override
    public void handleShotDetail(ShotBean shotBean) {
        this.shotBean = shotBean;
        // Only status 200 fills the views. Any other status toasts the bean's msg and leaves the
        // screen as it was.
        if (shotBean.status == 200) {
            // The read count is sent only after a successful detail load.
            addReadCount();
            titleView.setText(shotBean.getTitle());
            numberView.setText("编号" + shotBean.getNumber());
            dateView.setText(DateUtils2.formatDate(shotBean.getCreatetime()));
            //状态  1待审核  2已通过  3未通过（审核结果）
            contentView.setText(shotBean.getContent());
            // The visit text is set only for counts above zero; states 1, 3 and any other value
            // hide it below.
            if (shotBean.getVisitCount() > 0) {
                browserCountView.setText("浏览：" + shotBean.getVisitCount());
            }
            // State decides visibility. Feedback is hidden only for state 1, while the comment
            // bar, comment list and load-more are on only for state 2. showStateInfo may still
            // hide feedback when the opinion is empty.
            feedbackLayout.setVisibility(shotBean.getState() == 1 ? View.GONE : View.VISIBLE);
            commentLayout.setVisibility(shotBean.getState() == 2 ? View.VISIBLE : View.GONE);
            commentListLayout.setVisibility(shotBean.getState() == 2 ? View.VISIBLE : View.GONE);
            refreshLayout.setEnableLoadMore(shotBean.getState() == 2);

            switch (shotBean.getState()) {
                case 1:
                    statusView.setText("待处理");
                    statusView.setTextColor(getContext().getResources().getColor(R.color.color_e34d4d));
                    activity.showShareBtn(false);
                    showStateInfo(shotBean, false);
                    browserCountView.setVisibility(View.GONE);
                    break;
                case 2:
                    statusView.setText("已通过");
                    statusView.setTextColor(getContext().getResources().getColor(R.color.color_52b83a));
                    showStateInfo(shotBean, true);
                    break;
                case 3:
                    statusView.setText("未通过");
                    statusView.setTextColor(getContext().getResources().getColor(R.color.color_99));
                    showStateInfo(shotBean, false);
                    browserCountView.setVisibility(View.GONE);
                    break;
                // Any other state hides the status text and skips showStateInfo, so no images,
                // video or comments are loaded.
                default:
                    statusView.setVisibility(View.INVISIBLE);
                    browserCountView.setVisibility(View.GONE);
                    break;
            }
            // Runs for every state once status is 200, including the default case.
            activity.showEmptyView(4);
        } else {
            ToastUtils2.show(shotBean.msg);
        }
    }

    public final void replyToComment(String parentId, String content) {
        // The parent is stored before the input opens, so a submit from this dialog posts as a
        // reply to parentId.
        replyParentId = parentId;
        showCommentView(content);
        showKeyboard(true);
    }

    public final void onCommentInput(View view, String content) {
        addComment(content);
    }

    public final void onFullscreenClick(View v) {
        videoPlayer.startWindowFullscreen(getContext(), false, true);
    }

    public final void showStateInfo(ShotBean shotBean, boolean isShare) {
        // The share button shows only when isShare is true, which only case 2 passes.
        activity.showShareBtn(isShare);
        // The feedback block shows the opinion and its formatted deal time, or is hidden when the
        // opinion is empty.
        if (TextUtils.isEmpty(shotBean.getOpinion())) {
            feedbackLayout.setVisibility(View.GONE);
        } else {
            feedbackLayout.setVisibility(View.VISIBLE);
            feedbackContentView.setText(shotBean.getOpinion());
            feedbackTimeView.setText(DateUtils2.formatDate(shotBean.getDealtime()));
        }
        loadImages(shotBean);
        getCommentList();
    }

    public final void loadImages(ShotBean shotBean) {
        if (shotBean.getFileList() == null || shotBean.getFileList().isEmpty()) {
            return;
        }
        // Null entries are skipped and type-1 files are collected. The first type-2 file is set up
        // as video and the loop stops, so files after it are never examined. Other types are
        // ignored.
        for (final ImageInfo imageInfo : shotBean.getFileList()) {
            if (imageInfo == null) {
                continue;
            }

            if (imageInfo.getFileType() == 1) {
                imageInfos.add(imageInfo);
            } else if (imageInfo.getFileType() == 2) {
                setupVideo(imageInfo);
                break;
            }
        }

        // The grid is set up only when at least one image was collected.
        if (imageInfos != null && !imageInfos.isEmpty()) {
            setupImageGrid();
        }
    }

    public final void setupImageGrid() {
        // The adapter is created once and reused on later calls.
        if (imageAdapter == null) {
            imageAdapter = new NineGridViewClickAdapter(getContext(), imageInfos, true);
        }
        imageGridView.setAdapter(imageAdapter);
        if (imageInfos.size() == 1) {//单张图片时。设置view的宽高，根据实际宽高设置图片的大小
            ImageInfo imageInfo = imageInfos.get(0);
            int imgH = imageInfo.getImgH();
            int imgW = imageInfo.getImgW();
            // For a single image the grid uses width divided by height, so 1200x800 gives 1.5. A
            // zero or negative size falls back to 1.
            if (imgW > 0 && imgH > 0) {
                imageGridView.setSingleImageRatio((imgW * 1.0f) / imgH);
            } else {
                imageGridView.setSingleImageRatio(1);
            }
        }
        imageGridView.setDetailed(true);
    }

    public final void setupVideo(ImageInfo imageInfo) {
        videoPlayer.setVisibility(View.VISIBLE);
        // Width at least height, square included, counts as landscape and gets 16:9 sizing. A
        // taller video, such as 1080x1920, switches to vertical play and cover sizing.
        if (imageInfo.getImgW() >= imageInfo.getImgH()) {
            ImageDisplayUtils.getInstance().applyVideoPlayer16x9(getContext(), videoPlayer, 20);
        } else if (imageInfo.getImgW() < imageInfo.getImgH()) {
            videoPlayer.setDetailVerticalVideoPlay(true);
            ImageDisplayUtils.getInstance().applyCoverSize(getContext(), videoPlayer, 0);
        }
        videoPlayer.loadCoverImage(imageInfo.getPath(), R.drawable.vc_default_image_16_9);
        videoPlayer.setUpLazy(imageInfo.getPath(), true, null, null, "");
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // The player's fullscreen button is routed to onFullscreenClick, which opens the player's
        // fullscreen window.
        videoPlayer.getFullscreenButton().setOnClickListener(v -> onFullscreenClick(v));
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(false);
        videoPlayer.setShowFullAnimation(false);
        // 隐藏滑动调整
        videoPlayer.setIsTouchWiget(false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (ShotDetailsActivity) context;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, shotId stays null.
            shotId = getArguments().getString(SHOT_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragment_shot_detail = inflater.inflate(R.layout.fragment_shot_detail, container, false);
        bindView(fragment_shot_detail);
        // The guard avoids registering twice when the view is recreated. onDestroyView
        // unregisters, so events only arrive while the view exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initCommentList();

        // This is the same view as bottomCommentView; its hint text comes from AppFeatureSwitch.
        TextView tvBottomComment = (TextView) fragment_shot_detail.findViewById(R.id.tv_bottom_comment);
        if (tvBottomComment != null) {
            tvBottomComment.setText(AppFeatureSwitch.getCommentHint(getContext()));
        }

        return fragment_shot_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is incremented before the request. handleError rolls it back on failure, and
        // handleShotCommentList replaces it with the response's page.
        pageNo = pageNo + 1;
        getCommentList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaying(DetailVerticalPlayStateEvent verticalPlayStateEvent) {
        if (verticalPlayStateEvent != null) {
            // An event of type 2 pauses playback through VideoManager; other types are ignored.
            // Delivery is on the main thread.
            if (verticalPlayStateEvent.getType() == 2) {
                VideoManager.pauseVideo();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The detail request is sent only once the view exists, since handleShotDetail writes to
        // the bound views.
        requestData();
    }

    public void setShare() {
        // Does nothing until a detail response has set shotBean.
        if (shotBean != null) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setShareUrl(shotBean.getUrl());
            shareInfo.setShareTitle(shotBean.getTitle());
            shareInfo.setShareSummary(shotBean.getContent());
            shareInfo.setPubTime(DateUtils2.format(shotBean.getCreatetime(), DateUtils2.PATTERN_DATE_TIME));
            shareInfo.setType(47);
            shareInfo.id = shotBean.getId();
            ShareUtil.getInstance().showShareWithSize(activity, shareInfo, false);
        }
    }

    public void showCommentView(String commentCnt) {
        // Each call builds a new dialog prefilled with commentCnt. Its submit goes through
        // onCommentInput to addComment, which uses replyParentId as it is at that moment.
        CommentView2 commentView = new CommentView2(getContext(), commentCnt);
        commentView.setReplyListener((view, content) -> onCommentInput(view, content));
        commentView.show();
    }

    @Override
    public void setPresenter(ShotDetailWrapper.Presenter presenter) {
        this.presenter = presenter;
    }
}

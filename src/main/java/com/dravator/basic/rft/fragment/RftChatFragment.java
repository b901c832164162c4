/*
 * Runs a chat-style comment list for one channel and an optional program. History is paged in
 * through the presenter, newer messages are polled on a timer, and users can post text, picture or
 * audio comments and delete their own. The arguments read in loadData set contentId, programId and
 * type, and firstHistoryTime fixes the timestamp every history page is requested with. History
 * pages are inserted above the shown rows and polled messages are appended below, with mPage
 * rolled back to realPageNo when a page comes back empty or fails. Media comments take two steps:
 * upload the file, then post its returned path; EventBus events start or stop polling, reload the
 * list and move the bottom bar.
 */
package com.dravator.basic.rft.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RequestBodyBuilder;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.FileUtils2;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.dialog.DeleteCommentDialog;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.PageInfoUtils;
import com.dravator.basic.core.widget.CommentView2;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.rtf.RequestProgramHistoryLogic;
import com.dravator.basic.dao.model.events.RftChatRefreshEvent;
import com.dravator.basic.dao.model.events.RftStartTimeEvent;
import com.dravator.basic.dao.model.events.RftUpdateCommentHeightEvent;
import com.dravator.basic.dao.model.events.RtfUpdateActivityEvent;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.rft.AddRTFCommandParams;
import com.dravator.basic.dao.model.params.rft.MessageListParams;
import com.dravator.basic.dao.model.params.rft.NewMessageListParams;
import com.dravator.basic.dao.model.params.subscribe.OSSConfigParams;
import com.dravator.basic.dao.model.response.rtf.MessageBean;
import com.dravator.basic.dao.model.response.rtf.MessageListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.subscribe.OSSConfigBean;
import com.dravator.basic.dao.model.response.subscribe.WzAudioBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.rtf.RftChatPresenter;
import com.dravator.basic.dao.wrapper.OnUploadListener;
import com.dravator.basic.dao.wrapper.rtf.RftChatListWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.adapter.RftChatAdapter;
import com.dravator.basic.rft.widget.SendVoiceBoard;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;
import com.dravator.luck.picture.lib.tools.PictureFileUtils;
import com.dravator.module_uar.bean.param.PageInfoBean;
import com.dravator.xinhuasdk.base.fragment.HBaseRecyclerViewFragment;

import app.api.RtfApi;
import app.helper.DateUtils2;
import app.helper.StatisticParamsUtils;
import app.player.VideoManager;
import lifecycle.ActivityLifecycleManager;
import app.upload.CosUploader;
import app.upload.OssUploader;

import dialog.ShareDialog;

import io.ObjectUploader;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import component.AppComponent;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;

import account.CommentOwnerChecker;

/**
 * Acts as the view for RftChatListWrapper: the presenter calls back into the handle methods with
 * list results, post and delete outcomes and errors, while the adapter listeners route taps and
 * long presses on rows.
 */
@Route(path = "/rft/RftChatFragment")
public class RftChatFragment extends HBaseRecyclerViewFragment
        implements RftChatListWrapper.View, OnItemLongClickListener, OnItemChildClickListener, OnItemChildLongClickListener {
    /**
     * Resource-type codes sent as resourceType in uploads and comments; addComment sends width and
     * height for PICTURE and a duration for AUDIO.
     */
    public static final int PICTURE = 1;
    public static final int AUDIO = 2;

    private TextView tv_comment;

    private ImageView ivSendVoice;
    private ImageView ivSendPic;
    private ImageView iv_vote;
    private RelativeLayout iv_vote_close;
    private RelativeLayout rl_vote;

    private SendVoiceBoard sendVoiceBoard;

    private RftChatListWrapper.Presenter presenter;

    private String contentId;

    private String programId;

    private RTFLiveBean rtfLiveBean;
    private long firstHistoryTime;
    /**
     * True while this fragment has no poll timer running; onStartTimeEvent checks it so repeated
     * start events create only one Timer.
     */
    private boolean tagStart = true;
    private Timer mTimer;
    /**
     * RTF type from the RTFType argument, 1 when absent; it is sent as the comment's type and read
     * by getPageInfo, and is distinct from the resource type passed to the media addComment.
     */
    private int type;

    /**
     * Decides where the next history response goes: while true the rows are appended and the list
     * jumps to the bottom, afterwards they are inserted at the top.
     */
    private boolean firstTime = true;

    /**
     * Lets each response post at most one RtfUpdateActivityEvent however many vote messages it
     * holds; each handler sets it back to true at its end.
     */
    private boolean voteIconShow = true;
    /**
     * Reused for every history request, so only the page number and filters change between pages.
     */
    private MessageListParams params;
    private static final Long DELAY_TIME = 15 * 1000L;
    private LinearLayout commentView;
    private NestedScrollView nestedScrollView;
    /**
     * Page number saved before a pull-to-refresh; mPage falls back to it when a page returns no
     * rows or the history request fails.
     */
    private int realPageNo = 1;
    /**
     * The task body hops to the main thread because java.util.Timer runs tasks on its own
     * background thread, while getNewMessage reads the adapter.
     */
    private TimerTask mTask = new TimerTask() {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() { // UI thread
                @Override
                public void run() {
                    getNewMessage();
                }
            });
        }
    };

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.rft_fragment_chat;
    }

    @Override
    public void setPresenter(RftChatListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setData(Object data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadData();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        bindView(mRoot);

        // The empty layout shows the no-comment text and drawable, with nestedScrollView visible,
        // until a list response hides them.
        mEmptyLayout.setErrorType(2);
        mEmptyLayout.setNoDataContent(getString(R.string.string_no_comment));
        mEmptyLayout.setDrawableNoData(R.drawable.ic_no_chat);
        nestedScrollView.setVisibility(View.VISIBLE);

        // 针对MainActivity用户定制功能
        if (requireActivity().getClass().getName().contains("MainActivity")) {
            // Only when the host activity's class name contains MainActivity and the theme's
            // footAcr equals 1 does the bottom bar get 20dp of extra bottom padding.
            if (AppThemeInstance.getInstance().getAppTheme().getFootAcr() == 1) {
                commentView.setPadding(0, 0, 0, SizeUtils.dp2px(20));
            }
        }

        // Row long presses delete the user's own comments, child taps open images, and child long
        // presses delete the user's own image comments.
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return null;
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new RftChatAdapter(mContext);
    }

    public void loadData() {
        // Load-more at the bottom is off; older history is fetched by pull-to-refresh, whose
        // onRefresh goes through onLoadMore.
        mRefreshLayout.setEnableLoadMore(false);
        rl_vote.setVisibility(View.GONE);

        // A presenter injected through setPresenter is kept; otherwise a RftChatPresenter bound to
        // this view is built.
        if (presenter == null) {
            presenter = new RftChatPresenter(getContext(), this);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            contentId = bundle.getString("channelId");
            programId = bundle.getString("programId");
            rtfLiveBean = bundle.getParcelable("rtfLiveBean");
            type = bundle.getInt("RTFType", 1);

            // Taken once before the first request; every history page is sent this same timestamp,
            // and getNewMessage falls back to it while the list is empty.
            firstHistoryTime = System.currentTimeMillis();
            getMessageList();
            // With IS_POLLING set, a start event is posted; onStartTimeEvent reacts to it by
            // starting the poll timer when this fragment's activity is on top.
            if (bundle.getBoolean("IS_POLLING")) {
                RftStartTimeEvent rftStartTimeEvent = new RftStartTimeEvent(true);//表示需要启动定时器
                EventBus.getDefault().post(rftStartTimeEvent);
            }
        }
    }

    private void bindView(View rootView) {
        tv_comment = rootView.findViewById(R.id.tv_comment);
        ivSendVoice = rootView.findViewById(R.id.iv_send_voice);
        ivSendPic = rootView.findViewById(R.id.iv_send_pic);
        iv_vote = rootView.findViewById(R.id.icon_vote);
        iv_vote_close = rootView.findViewById(R.id.iv_vote_close);
        rl_vote = rootView.findViewById(R.id.rl_vote);
        commentView = rootView.findViewById(R.id.ll_live_detail_bottom_bar);
        nestedScrollView = rootView.findViewById(R.id.nestedScrollView);

        // These View-typed references point at the same three widgets bound above and carry the
        // click listeners, all of which funnel into onClick.
        mTvComment = rootView.findViewById(R.id.tv_comment);
        mIvSendPic = rootView.findViewById(R.id.iv_send_pic);
        mIvSendVoice = rootView.findViewById(R.id.iv_send_voice);

        mTvComment.setOnClickListener(v -> onClick(v));
        mIvSendPic.setOnClickListener(v -> onClick(v));
        mIvSendVoice.setOnClickListener(v -> onClick(v));
    }

    private void getMessageList() {

        if (params == null) {
            params = new MessageListParams();
        }
        // Page size is fixed at 10; programId is sent only when non-empty, while channelId is
        // always set from contentId.
        params.setPageSize(10);
        params.setPageNum(mPage);
        if (!TextUtils.isEmpty(programId)) {
            params.setProgramId(programId);
        }
        params.setChannelId(contentId);
        params.setCurrentTimeMillis(firstHistoryTime);

        presenter.requestMessageList(params);
    }

    /**
     * Polls for messages newer than the bottom row: the last adapter item's audit time is parsed
     * to milliseconds and sent as the anchor, or firstHistoryTime when nothing is shown yet.
     * Results come back through handleNewMessageList, and no request is made once onDestroy has
     * cleared the presenter.
     */
    private void getNewMessage() {

        long now = System.currentTimeMillis();
        long lastMessageTime;
        if (mAdapter.getItemCount() > 0) {
            MessageBean lastMessage = (MessageBean) mAdapter.getItem(mAdapter.getItemCount() - 1);
            lastMessageTime = DateUtils2.parseTimeMillis(lastMessage.getAuditTime());
        } else {
            lastMessageTime = firstHistoryTime;
        }

        NewMessageListParams params = new NewMessageListParams();
        params.setChannelId(contentId);
        if (!TextUtils.isEmpty(programId)) {
            params.setProgramId(programId);
        }
        params.setCurrentTimeMillis(lastMessageTime);
        if (presenter != null)
            presenter.requestNewMessageList(params);

    }

    /**
     * Builds a new Timer and TimerTask each time because a cancelled Timer cannot take new tasks
     * and a TimerTask can be scheduled only once. The first poll runs after DELAY_TIME and then
     * every DELAY_TIME, 15 000 ms.
     */
    private void initTimer() {
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(() -> getNewMessage());
            }
        };

        mTimer.schedule(mTask, DELAY_TIME, DELAY_TIME);
    }

    /**
     * Handles a history page. An empty or missing list restores mPage to realPageNo. On the first
     * response the rows are reversed, appended and scrolled to the last one; on later ones they
     * are reversed and inserted at index 0, so the older page sits above what is shown. A null
     * result hides the empty layout and leaves voteIconShow unchanged.
     */
    @Override
    public void handleMessageList(MessageListResult messageResult) {
        mRefreshLayout.finishRefresh();
        mEmptyLayout.setErrorType(4);
        nestedScrollView.setVisibility(View.GONE);
        if (messageResult != null) {
            List<MessageBean> list = messageResult.getList();
            if (list == null || list.isEmpty()) {
                mPage = realPageNo;
            }
            if (firstTime) {
                if (list != null && list.size() > 0) {

                    for (int i = 0; i < list.size(); i++) {

                        if (list.get(i).getCommentType() == 3) {//投票
                            if (voteIconShow) {
                                MessageBean messageBean = list.get(i);
                                EventBus.getDefault().post(new RtfUpdateActivityEvent());
                                voteIconShow = false;
                            }
                        }
                    }
                    Collections.reverse(list);
                    mAdapter.addData(list);
                    if (list.size() > 0) {
                        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                }
                firstTime = false;
            } else {
                if (list != null && list.size() > 0) {
                    for (MessageBean bean : list) {
                        if (bean.getCommentType() == 3) {//投票
                            if (voteIconShow) {
                                EventBus.getDefault().post(new RtfUpdateActivityEvent());
                                voteIconShow = false;
                            }
                        }
                    }
                    Collections.reverse(list);
                    mAdapter.addData(0, list);
                    // Scroll target just past the inserted block: 10 rows inserted over 5 gives 15
                    // items, and since 11 < 15 the list scrolls to position 11; 10 rows over 1
                    // gives 11 items, 11 is not below 11, so position 10.
                    if (messageResult.getList().size() + 1 < mAdapter.getItemCount()) {
                        mRecyclerView.scrollToPosition(list.size() + 1);
                    } else {
                        mRecyclerView.scrollToPosition(list.size());
                    }
                }
            }
            // The empty state returns only when nothing at all is displayed, so an empty later
            // page keeps the existing rows visible.
            if (mAdapter.getItemCount() == 0) {
                mEmptyLayout.setErrorType(5);
                nestedScrollView.setVisibility(View.VISIBLE);
            }
            voteIconShow = true;
        }

    }

    /**
     * Polled rows are reversed, appended below the current ones, and the list scrolls to the new
     * bottom; paging state is not touched.
     */
    @Override
    public void handleNewMessageList(MessageListResult messageResult) {
        mRefreshLayout.finishRefresh();
        mEmptyLayout.setErrorType(4);
        nestedScrollView.setVisibility(View.GONE);
        List<MessageBean> list = messageResult.getList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCommentType() == 3) {//投票
                    if (voteIconShow) {
                        EventBus.getDefault().post(new RtfUpdateActivityEvent());
                        voteIconShow = false;
                    }
                }
            }
            Collections.reverse(list);
            mAdapter.addData(list);
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
        if (mAdapter.getItemCount() == 0) {
            mEmptyLayout.setErrorType(5);
            nestedScrollView.setVisibility(View.VISIBLE);
        }
        voteIconShow = true;
    }

    /**
     * The posted comment is not added to the adapter here; the toast says it awaits review, so it
     * only appears once a later fetch returns it. The empty layout is set from the current row
     * count.
     */
    @Override
    public void handleAddRTFComment(CommonResponse response) {
        ToastUtils2.show("评论成功，等待审核");
        DensityUtils.hideKeyboard(getActivity(), null);
        if (mAdapter.getItemCount() == 0) {
            mEmptyLayout.setErrorType(5);
            nestedScrollView.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setErrorType(4);
            nestedScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleDelRTFComment(int position) {
        mAdapter.removeAt(position);
    }

    @Override
    public void handleError(boolean isLoadMore, String className, int iError, String errMsg) {
        // Only failures reported for RequestProgramHistoryLogic are handled; other class names are
        // ignored. The page number rolls back so the same page is asked for next time.
        if (className.equalsIgnoreCase(RequestProgramHistoryLogic.class.getName())) {
            mRefreshLayout.finishRefresh();
            mPage = realPageNo;
            if (mAdapter.getItemCount() == 0) {
                mEmptyLayout.setErrorType(5);
                nestedScrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 188 is the request code given to forResult in onClick for the picture selector.
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    if (!images.isEmpty()) {
                        LocalMedia localMedia = images.get(0);
                        // Only the first selected image is used; a content URI is first resolved
                        // to a file path, because the upload needs a File.
                        String path = localMedia.getUsefulPath();
                        String resultPath;
                        if (PictureMimeType.isContent(path)) {
                            resultPath = PictureFileUtils.getPath(mContext, Uri.parse(path));
                        } else {
                            resultPath = path;
                        }
                        requestUploadFile(new File(resultPath), PICTURE, localMedia.getWidth(), localMedia.getHeight());
                    }
                    break;
            }
        }

    }

    /**
     * Overload that passes 0 for width and height.
     */
    private void requestOSSConfig(int type, String filePath, String path) {
        requestOSSConfig(type, filePath, path, 0, 0);
    }

    /**
     * Asks the server for object-storage upload info for one file, sending the configured storage
     * type as both channel type and storage type. On a successful reply the file at path is
     * uploaded with that config; an unsuccessful reply or an error ends the flow with nothing
     * shown.
     */
    private void requestOSSConfig(int type, String filePath, String path, int width, int height) {
        OSSConfigParams configParams = new OSSConfigParams();
        configParams.setFileNames(filePath);
        configParams.setChannelType(String.valueOf(AppThemeInstance.getInstance().getObjectStorageType()));
        configParams.setOssType(String.valueOf(AppThemeInstance.getInstance().getObjectStorageType()));
        configParams.setResourceType(type);
        RetrofitManager.getInstance().create(RtfApi.class).getOssUploadInfo(configParams.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OSSConfigBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OSSConfigBean config) {
                        if (config.isSuccess()) {
                            uploadFile(config, type, path, width, height);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Chooses the uploader by the configured storage type: 3 uses ObjectUploader, 2 uses
     * CosUploader, any other value OssUploader, each uploading to the config's first object name.
     * On success addComment gets the config, so the comment's resource path comes from the
     * config's first file URL, not from the uploader's returned path.
     */
    private void uploadFile(OSSConfigBean config, int type, String path, int width, int height) {
        OnUploadListener onUploadListener = new OnUploadListener() {
            @Override
            public void onSuccess(int position, String imagePath, String fileName) {
                addComment(imagePath, type, width, height, config, path);
            }

            @Override
            public void onFailure(int position) {

            }

            @Override
            public void onProgress(int position, long currentSize, long totalSize) {

            }

            @Override
            public void onConfigFailure() {

            }
        };
        int ossPlatform = AppThemeInstance.getInstance().getObjectStorageType();
        if (ossPlatform == 3) {
            new ObjectUploader().upload(mContext, config, 0, config.getObjectName().get(0), path, onUploadListener);
        } else if (ossPlatform == 2) {
            CosUploader.getInstance().upload2(requireContext(), config, config.getObjectName().get(0), path,
                    onUploadListener);
        } else {
            OssUploader.getInstance().setConfig(config).upload(mContext, 0,
                    config.getObjectName().get(0), path, onUploadListener);
        }
    }

    /**
     * Posts a media comment. The type parameter is the resource type, PICTURE or AUDIO, while
     * this.type is the RTF type. Picture comments carry width and height; audio comments carry a
     * duration read from the local file at filePath. With a config the resource path is its first
     * file URL, left unset if that list is empty; without one the path argument is used.
     */
    private void addComment(String path, int type, int width, int height, OSSConfigBean configBean, String filePath) {
        AddRTFCommandParams commandParams = new AddRTFCommandParams();
        commandParams.setResourceType(type);
        if (type == PICTURE) {
            commandParams.setResourceWidth(width);
            commandParams.setResourceHeight(height);
        } else if (type == AUDIO) {
            commandParams.setResourceLength(FileUtils2.getVideoDuration(filePath));
        }
        if (configBean != null) {
            if (!configBean.getFileUrl().isEmpty()) {
                commandParams.setResourcePath(configBean.getFileUrl().get(0));
            }
        } else {
            commandParams.setResourcePath(path);
        }

        // Comment type is always "0" for media and text comments alike; programId is optional and
        // channelId is always sent.
        commandParams.setPhone(UserManager2.getInstance().getUserInfo().getPhone());
        commandParams.setCommentType("0");
        if (!TextUtils.isEmpty(programId)) {
            commandParams.setProgramId(programId);
        }
        commandParams.setChannelId(contentId);
        commandParams.setType(this.type);
        if (presenter != null) {
            presenter.addRTFComment(commandParams);
        }
    }


    /**
     * 刷新，即是重新加载
     */
    private void reFresh(String contentId, String programId, int type) {
        if (presenter == null) {
            presenter = new RftChatPresenter(mContext, this);
        }
        this.contentId = contentId;
        this.programId = programId;
        this.type = type;
        mPage = 1;
        // A reload starts as the first load does: the rows shown go, and page 1 takes their place.
        firstTime = true;
        mAdapter.setList(null);
        // A new anchor timestamp is taken so the reloaded pages are requested relative to the
        // moment of the refresh.
        firstHistoryTime = System.currentTimeMillis();
        getMessageList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatRefreshEvent(RftChatRefreshEvent event) {
        // Reloads only when both ids match this fragment's own; TextUtils.equals treats two nulls
        // as equal, so a fragment with no programId reloads for events that also carry none. The
        // current type is kept.
        if (TextUtils.equals(this.contentId, event.getChannelId()) && TextUtils.equals(this.programId,
                event.getmProgramId())) {
            reFresh(event.getChannelId(), event.getmProgramId(), this.type);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released and cleared; getNewMessage and the media addComment check it
        // for null before using it.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (mTimer != null) {
            //当前fragment 销毁的时候 暂停定时获取最新消息
            mTimer.cancel();
            mTask.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartTimeEvent(RftStartTimeEvent event) {
        // Start and stop are both ignored unless this fragment's activity is the top,
        // non-finishing activity tracked by the application's lifecycle manager, so a screen that
        // is not on top neither starts nor stops its polling.
        BaseApplication baseApplication = BaseApplication.instance();
        if (baseApplication == null) {
            return;
        }

        ActivityLifecycleManager activityLifecycleManager = baseApplication.getActivityLifecycleManager();
        if (activityLifecycleManager == null) {
            return;
        }

        Activity topActivity = activityLifecycleManager.getTopActivity();

        if (topActivity != null && !topActivity.isFinishing()) {
            if (Objects.equals(getActivity(), topActivity)) {
                if (event.isStartTime()) {
                    // A second start event while a timer is running does nothing.
                    if (tagStart) {
                        initTimer();
                        tagStart = false;
                    }
                } else {
                    // Stopping re-arms tagStart so a later start event creates a fresh timer.
                    tagStart = true;
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTask.cancel();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCommentHeightEvent(RftUpdateCommentHeightEvent event) {
        // Moves the bottom comment bar: a positive offset keeps the bottom margin at the toolbar
        // height, otherwise the offset is added to it. For example, a toolbar height of 120 with
        // offset -40 gives 80, and with offset 30 the margin stays 120.
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) commentView.getLayoutParams();
        int pb;
        if (event.getOffset() > 0) {
            pb = event.getToolbarHeight();
        } else {
            pb = event.getToolbarHeight() + event.getOffset();
        }

        layout.setMargins(0, 0, 0, pb);
        commentView.setLayoutParams(layout);
    }


    private View mTvComment;
    private View mIvSendPic;
    private View mIvSendVoice;

    /**
     * Two dialogs guard a delete: DeleteCommentDialog previews the comment, and its action opens a
     * confirmation dialog whose confirm alone calls delRFTComment with the comment id and adapter
     * position. Resource types 1 and 2 show a fixed notice that picture or audio content cannot be
     * previewed instead of the text.
     */
    private void deleteComment(MessageBean messageBean, int position) {

        int resourceType = messageBean.getResourceType();

        String comentContent = "";

        if (resourceType == 1) {
            comentContent = "图片内容不支持预览";
        } else if (resourceType == 2) {
            comentContent = "音频内容不支持预览";
        } else {
            comentContent = messageBean.getTxt();
        }

        new DeleteCommentDialog(comentContent, () ->
                new ShareDialog.DialogBuilder(requireActivity())
                        .setTitle(com.dravator.basic.core.R.string.delete_comment_tips)
                        .setTitleColor(com.dravator.basic.core.R.color.black)
                        .setPadding(SizeUtils.dp2px(15), SizeUtils.dp2px(25), SizeUtils.dp2px(15), SizeUtils.dp2px(25))
                        .setConfirmColor(com.dravator.basic.core.R.color.color_ios_blue)
                        .setCancelColor(com.dravator.basic.core.R.color.color_ios_blue)
                        .setCancelText(com.dravator.basic.core.R.string.cancel_delete_comment)
                        .setConfirmText(com.dravator.basic.core.R.string.string_delete)
                        .setActionCallback(new ShareDialog.ActionCallback() {
                            @Override
                            public void onConfirm() {
                                presenter.delRFTComment(messageBean.getId(), position);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onInput(String content) {

                            }
                        })
                        .build()
                        .show())
                .show(requireActivity().getSupportFragmentManager());
    }

    /**
     * Pull-to-refresh loads the next older history page; the current page number is saved to
     * realPageNo before onLoadMore, so an empty or failed page can be undone.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        realPageNo = mPage;
        onLoadMore(refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // With no rows shown, paging restarts at page 1 whatever the old count was.
        if (mAdapter.getItemCount() == 0) {
            realPageNo = 1;
            mPage = 1;
        }
        getMessageList();

    }

    private void onClick(View view) {
        // The comment box opens without a login check; the text addComment checks login when the
        // text is submitted.
        if (view.getId() == R.id.tv_comment) {

            showCommentView("", "");
        } else if (view.getId() == R.id.iv_send_pic) {//图片
            // Sending media needs a user id and a logged-in state: without a user id the login
            // page opens, and with a user id but not logged in the app routes to /me/bindPhone.
            if (UserManager2.getInstance().hasUserId()) {
                if (UserManager2.getInstance().isLoggedIn()) {
                    // Single-image picker with camera and compression; the result comes back to
                    // onActivityResult under request code 188.
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .minSelectNum(1)
                            .maxSelectNum(1)
                            .selectionMode(2)
                            .previewImage(true)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .sizeMultiplier(0.5f)
                            .compress(true)
                            .forResult(188);

                } else {
                    ARouter.getInstance().build("/me/bindPhone").navigation();
                }
            } else {
                NavigationUtils.openLogin(mContext);
            }

        } else if (view.getId() == R.id.iv_send_voice) {//音频
            if (UserManager2.getInstance().hasUserId()) {
                if (UserManager2.getInstance().isLoggedIn()) {
                    // The board is created once and reused; its callback uploads each recorded
                    // file as AUDIO with zero width and height.
                    if (sendVoiceBoard == null) {
                        sendVoiceBoard = new SendVoiceBoard(mContext);
                        sendVoiceBoard.setOnVoiceSendListener(outputFile -> requestUploadFile(outputFile, AUDIO, 0, 0));
                    }

                    // Both video players are paused, if playing, before the voice board shows.
                    if (VideoManager.getInstance().isPlaying()) {
                        VideoManager.pauseVideo();
                    }
                    if (com.shuyu.gsyvideoplayer.GSYVideoManager.instance().isPlaying()) {
                        com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
                    }
                    sendVoiceBoard.show();
                } else {
                    ARouter.getInstance().build("/me/bindPhone").navigation();
                }
            } else {
                NavigationUtils.openLogin(mContext);
            }
        }
    }

    /**
     * Uploads a local file directly as a multipart body carrying resourceType and the file. A
     * successful reply with a non-null full path posts the comment without a config, so that path
     * becomes the resource path and file.getPath() is used for the audio duration.
     */
    private void requestUploadFile(File file, int type, int width, int height) {
        BaseParam baseParam = new BaseParam();
        HashMap<String, String> stringMap = baseParam.getMap();
        stringMap.put("resourceType", String.valueOf(type));

        HashMap<String, Object> objectMap = new HashMap<>();
        objectMap.put("file", file);

        RequestBody requestBody = RequestBodyBuilder.build(stringMap, objectMap);
        RetrofitManager.getInstance().create(RtfApi.class).uploadFile(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WzAudioBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WzAudioBean wzAudioBean) {
                        if (wzAudioBean.isSuccess()) {
                            if (wzAudioBean.getAllPath() != null) {
                                addComment(wzAudioBean.getAllPath(), type, width, height, null, file.getPath());

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Skips any upload and posts a comment straight from an existing object name.
     */
    private void uploadFile(int type, String objectName, String path, int width, int height) {
        addComment(objectName, type, width, height, null, path);
    }

    /**
     * Opens the vote message's activity URL.
     */
    private void gotoVote(MessageBean messageBean) {
        String url = messageBean.getActivityUrl();
        NavigationUtils.openUrl(mContext, url);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        final MessageBean messageBean = (MessageBean) mAdapter.getItem(position);
        // Only taps on the left or right image view open the photo viewer, showing that message's
        // resource path at index 0.
        if (view.getId() == R.id.iv_right_comment || view.getId() == R.id.iv_left_comment) {
            ARouter.getInstance().build("/news/photoDetail")
                    .withString("picString", messageBean.getResourcePath())
                    .withInt("photo_index", 0).navigation();
        }
    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

        MessageBean messageBean = (MessageBean) mAdapter.getItem(position);

        // Only the comment's owner gets the delete flow; returning false for everyone else leaves
        // the long press unconsumed.
        if (messageBean != null) {
            if (CommentOwnerChecker.isOwner(messageBean.getUserId())) {
                //删除评论
                deleteComment(messageBean, position);
                return true;

            } else {
                return false;
            }
        } else {
            return false;
        }


    }

    @Override
    public boolean onItemChildLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        MessageBean messageBean = (MessageBean) mAdapter.getItem(position);

        // A long press on a comment image offers the same owner-only delete as a long press on the
        // row.
        if ((view.getId() == R.id.iv_right_comment || view.getId() == R.id.iv_left_comment)) {

            if (CommentOwnerChecker.isOwner(messageBean.getUserId())) {
                //删除评论
                deleteComment(messageBean, position);
                return true;

            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        super.onItemClick(adapter, view, position);

        MessageBean messageBean = (MessageBean) adapter.getItem(position);

        // Tapping a vote message opens its activity page; other rows do nothing further here.
        if (messageBean.getCommentType() == 3) {//投票
            gotoVote(messageBean);
        }

    }

    private void showCommentView(String defaultText, String channelId) {
        CommentView2 commentView2 = new CommentView2(mContext, defaultText);
        // On submit the text goes to the text addComment, with channelId passed as its first
        // argument.
        commentView2.setReplyListener((appCompatTextView, s) -> addComment(channelId, s));
        commentView2.show();
    }

    /**
     * Posts a text comment after the same login checks as media sending; empty text only shows a
     * prompt. The page report and third-party statistics calls run only when rtfLiveBean is
     * present, since getPageInfo reads its fields.
     */
    private void addComment(String commentName, String txt) {
        if (UserManager2.getInstance().hasUserId()) {
            if (UserManager2.getInstance().isLoggedIn()) {
                if (TextUtils.isEmpty(txt)) {
                    ToastUtils2.show(getString(R.string.comment_empty_prompt));
                } else {
                    UserInfoBean userInfoBean = UserManager2.getInstance().getUserInfo();
                    AddRTFCommandParams commandParams = new AddRTFCommandParams();
                    commandParams.setTxt(txt);
                    commandParams.setPhone(userInfoBean.getPhone());
                    commandParams.setCommentType("0");
                    if (!TextUtils.isEmpty(programId)) {
                        commandParams.setProgramId(programId);
                    }
                    commandParams.setChannelId(contentId);
                    commandParams.setType(type);
                    presenter.addRTFComment(commandParams);
                    if (rtfLiveBean != null) {
                        PageInfoUtils.report(getPageInfo());
                        // 发表评论
                        //第三方统计接口
                        AppStatisticUtils.getInstance().comment(getContext(),StatisticParamsUtils.buildCommentParams(txt,rtfLiveBean));
                    }
                }
            } else {
                ARouter.getInstance().build("/me/bindPhone").navigation();
            }
        } else {
            NavigationUtils.openLogin(mContext);
        }
    }

    /**
     * Builds the page report from the live bean; the content type is 23 when type is 2 and 22
     * otherwise.
     */
    private PageInfoBean getPageInfo() {
        PageInfoBean pageInfoBean = new PageInfoBean();
        pageInfoBean.setChannelId(contentId);
        pageInfoBean.setContentId(rtfLiveBean.getId());
        pageInfoBean.setTitle(rtfLiveBean.getChannelName());
        pageInfoBean.setUrl(rtfLiveBean.getUrl());
        pageInfoBean.setCreateTime(rtfLiveBean.getCreatetime());
        pageInfoBean.setContentType(type == 2 ? 23 : 22);
        return pageInfoBean;
    }
}

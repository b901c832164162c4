/*
 * Vertical short-video player built on the GSY video player. It fills an overlay with article or
 * media data: title, author, description, credit labels, like, comment and share counts, and a
 * bound link. Taps on the overlay go to a ViewActionListener, and a double tap on the video plays
 * a heart animation and can like the item. During playback it watches progress for a 10 percent
 * paywall and adds a full-screen button for landscape video. A touch strip lets the user drag to
 * seek. Pay state is copied onto the fullscreen copy on entry and back onto the inline player on
 * return.
 */
package com.dravator.basic.core.widget.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.CircleFollowButton;
import com.dravator.basic.common.widget.zoom_praise.LikeButton;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.NetworkMonitor;
import com.dravator.basic.core.widget.FolderTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsLabelBean;
import com.dravator.basic.dao.model.response.news.NewsLabelNewBean;
import com.dravator.basic.dao.model.response.news.ReporterArrBean;
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import app.helper.AppFeatureSwitch;
import app.helper.SiteConfig;

import listener.PlayerControlListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import kotlin.Unit;

import moe.codeest.enviews.ENPlayView;

public class XYVerticalPlayer extends XYVideoPlayer implements PlayerControlListener, MyAudioFocusManager.AudioFocusListener {

    /**
     * Kept together with thumbUrl by loadThumbImage so that startWindowFullscreen can load the
     * same cover and error placeholder onto the fullscreen copy.
     */
    public int placeholderRes;
    /**
     * Time window in milliseconds, shared by every instance because it is static. onTouch uses it
     * to tell a second tap from a new one. It is also the delay before clickHandler acts on a tap,
     * so a single tap is reported about 300 ms after the finger lifts.
     */
    public static int doubleClickInterval = 300;
    public ConstraintLayout bottomContent;
    public ImageView thumbImage;
    /**
     * Holds the isOpenPraise value last passed to setPraiseInfo. onTouch fires the like button on
     * a double tap only while this is 0, which is when setPraiseInfo left the button not liked, so
     * a double tap never removes an existing like.
     */
    public int castState;
    /**
     * 1 enables praising. Like and unlike callbacks and the double-tap heart reach the listener
     * only when it is 1, and setPraiseInfo hides the like button when it is 0. setMediaDetail and
     * setArticleDetail set it before calling setPraiseInfo.
     */
    public int openPraise;
    public TextView totalFullTime;
    /**
     * Linear mapping used as the rotation animator's interpolator: the input fraction comes back
     * unchanged, so 0.25 of the elapsed time gives 0.25 of the rotation.
     */
    public static float identity(float a) {
        return a;
    }
    /**
     * The second long argument is applied as the start delay. When values holds one number, the
     * animator runs from the view's current rotation to that number. showPraiseAnimation passes 0
     * for both duration and delay, so the tilt is applied at once.
     */
    public static ObjectAnimator createRotationAnimator(View view, long duration, long repeatCount, float... values) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", values);
        rotation.setDuration(duration);
        rotation.setStartDelay(repeatCount);
        rotation.setInterpolator(value -> XYVerticalPlayer.identity(value));
        return rotation;
    }

    /**
     * General linear float animator for any named property. The start delay lets several of these
     * share one AnimatorSet and still run one after another, as showPraiseAnimation does with
     * repeated scaleX and scaleY animators.
     */
    public static ObjectAnimator createPropertyAnimator(View view, String objectP, float from, float to,
                                                  long duration, long startDelay) {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, objectP, from, to);
        translationX.setInterpolator(new LinearInterpolator());
        translationX.setStartDelay(startDelay);
        translationX.setDuration(duration);
        return translationX;
    }
    /**
     * Linear vertical move from one translationY to another after startDelay. showPraiseAnimation
     * uses it to lift the heart 600 px over 800 ms.
     */
    public static ObjectAnimator createTranslationYAnimator(View view, float from, float y, long duration,
                                                      long startDelay) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", from, y);
        translationY.setInterpolator(new LinearInterpolator());
        translationY.setStartDelay(startDelay);
        translationY.setDuration(duration);
        return translationY;
    }
    /**
     * Linear fade between two alpha values after startDelay. showPraiseAnimation uses it twice: a
     * fade-in at the start and a fade-out once the heart starts rising.
     */
    public static ObjectAnimator createAlphaAnimator(View view, float from, float alpha, long duration,
                                               long startDelay) {
        ObjectAnimator translationAlpha = ObjectAnimator.ofFloat(view, "alpha", from, alpha);
        translationAlpha.setInterpolator(new LinearInterpolator());
        translationAlpha.setStartDelay(startDelay);
        translationAlpha.setDuration(duration);
        return translationAlpha;
    }
    public TextView currentFullTime;
    public FrameLayout payLayout;
    public TextView payButton;
    /**
     * Paywall state. When isPaid is true and isPreview is false, onPlayProgress stops playback at
     * 10 percent of the duration. These flags are copied between the inline and fullscreen
     * players, together with payType, payId, payPrice and payPending.
     */
    public boolean isPaid;
    public boolean isPreview;
    public int payType;
    public String payId;
    public String payPrice;
    /**
     * Set to true by onPlayProgress once the pay layout has been shown and playback paused. It is
     * copied onto the other player on each fullscreen switch.
     */
    public boolean payPending;

    /**
     * Comment mode stored by setCommentInfo from its third argument. 0 makes the comment view show
     * a formatted count; any other value shows the plain comment label, and setCommentNum then
     * leaves the text alone.
     */
    public int interactionType;

    public ImageView mediaHeadImage;
    public LikeButton likeButton;

    public LinearLayout beforeRightContent;
    /**
     * True while the landscape full-screen button container is attached to the base layout.
     * addFullScreenButton, removeFullView, updateFullButton and setBottomProgressVisible check it
     * before they look the container up.
     */
    public boolean isFullAdded;
    public Group seekGroup;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String itemId;
    public int commentCount;
    public String authorText;
    public MediaBean mediaBean;
    public int getCommentNum() {
        return commentCount;
    }

    public TextView getTotal() {
        return mTotalTimeTextView;
    }

    public TextView getCurrent() {
        return mCurrentTimeTextView;
    }

    public View getProgress() {
        return mProgressBar;
    }

    /**
     * The count is always stored, but it is written to the view only when interactionType is 0, so
     * the plain comment label set by setCommentInfo is not overwritten.
     */
    public void setCommentNum(int commentNum) {
        commentCount = commentNum;
        if (interactionType == 0) {
            commentNumView.setText(NumberFormatUtils.formatCount(commentNum, mContext.getString(R.string.string_comment)));
        }
    }

    public ConstraintLayout getClBottomContent() {
        return bottomContent;
    }

    public String contentDesc;
    public String publishTime;
    public String thumbUrl;
    public LinearLayout rightContent;
    public ScrollView scrollView;
    public TextView timeView;
    public TextView nameView;
    public LinearLayout topLayout;
    public TextView contentView;

    public ImageView bindImage;

    public TextView bindLinkName;
    public TextView expandCollapseView;
    public TextView titleView;
    /**
     * Receiver of user actions. Every click path checks it for null, so actions are dropped while
     * no listener is set.
     */
    public ViewActionListener viewActionListener;

    public ImageView startVerticalButton;
    public View bindDataLayout;

    public View bottomBgView;
    public TextView commentNumView;
    public FolderTextView foldTitleView;

    public FrameLayout mediaLayout;
    public ImageView shareButton;
    public TextView shareNumView;
    public CircleFollowButton followButton;

    public LinearLayout bottomProgressLayout;
    public SeekBar fullSeekBar;
    public LinearLayout channelHomeLayout;
    public ImageView alreadyPraiseButton;
    public String getItemId() {
        return itemId;
    }

    public ViewActionListener getViewClickActionInterface() {
        return viewActionListener;
    }

    /**
     * Link data shown in bindDataLayout. The layout's click handler reads it to open the link, and
     * resetBindData sets it back to null.
     */
    public ShortVideoBindDataResult shortVideoBindData;

    public Group getGroupSeekProgress() {
        return seekGroup;
    }

    public LinearLayout getTopLayout() {
        return topLayout;
    }

    public TextView getTvExpandCollapse() {
        return expandCollapseView;
    }

    /**
     * Finds the overlay views, applies the site-38 styling and then attaches listeners.
     * bindListeners must run last because it uses the views found here; init calls this after its
     * own lookups. Under site 38 the fold title replaces the title and expand toggle, and the
     * progress bar is collapsed through zero height and zero alpha rather than hidden.
     */
    public final void initViews() {
        topLayout = findViewById(R.id.layout_top);
        mBottomProgressBar.setVisibility(VISIBLE);
        followButton = findViewById(R.id.iv_follow_add);
        mediaLayout = findViewById(R.id.fl_media);
        commentNumView = findViewById(R.id.tv_comment_num);
        shareNumView = findViewById(R.id.tv_share_num);
        nameView = findViewById(R.id.tv_name);
        titleView = findViewById(R.id.tv_title);
        bindDataLayout = findViewById(R.id.layout_short_video_bind_data);
        bindImage = findViewById(R.id.iv_bind_image);
        bindLinkName = findViewById(R.id.tv_bind_link_name);
        contentView = findViewById(R.id.content_tv);
        expandCollapseView = findViewById(R.id.tv_expand_collapse);
        foldTitleView = findViewById(R.id.tv_fold_title);
        timeView = findViewById(R.id.tv_time);
        shareButton = findViewById(R.id.share);
        mediaHeadImage = findViewById(R.id.iv_media_head);
        likeButton = findViewById(R.id.likeBtn);
        bottomBgView = findViewById(R.id.view_bottom_bg);
        if (SiteConfig.isSiteOption38()) {
            timeView.getPaint().setFakeBoldText(true);
            timeView.setTextColor(ContextCompat.getColor(getContext(), R.color.white_p60));

            timeView.setVisibility(VISIBLE);
            timeView.setPadding(0, DensityUtils.dpToPx(6), 0, DensityUtils.dpToPx(12));
            expandCollapseView.setVisibility(GONE);
            titleView.setVisibility(GONE);
            foldTitleView.setVisibility(VISIBLE);
            // The casts rely on the bottom container sitting in a RelativeLayout and the progress
            // bar in a ConstraintLayout in the chosen layout file.
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) mBottomContainer.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dpToPx(10);
            mBottomContainer.setLayoutParams(layoutParams);
            mBottomContainer.setBackgroundColor(Color.TRANSPARENT);
            ConstraintLayout.LayoutParams progressLp = (ConstraintLayout.LayoutParams) mProgressBar.getLayoutParams();
            progressLp.height = 0;
            mProgressBar.setLayoutParams(progressLp);
            mProgressBar.setMinimumHeight(0);
            mProgressBar.setAlpha(0f);
        }
        expandCollapseView.setOnClickListener(this::onExpandClick);
        channelHomeLayout = findViewById(R.id.videoChannelHomeLayout);
        // Visibility follows showChannelHome and showAlreadyPraise, which may already have been
        // changed by their setters. Those setters also look the views up themselves in case they
        // run before this method.
        channelHomeLayout.setVisibility(showChannelHome?View.VISIBLE:View.GONE);
        channelHomeLayout.setOnClickListener(this::onChannelHomeClick);
        alreadyPraiseButton = findViewById(R.id.iv_already_praise);
        alreadyPraiseButton.setVisibility(showAlreadyPraise?View.VISIBLE:View.GONE);
        alreadyPraiseButton.setOnClickListener(this::onAlreadyPraiseClick);
        if (SiteConfig.isSiteOption38() || SiteConfig.isSiteOption29()) {
            ImageView publishButton = findViewById(R.id.iv_publish);
            publishButton.setVisibility(AppThemeInstance.getInstance().isOpenPaiPai()? View.VISIBLE : View.GONE);
            publishButton.setOnClickListener(this::onPublishClick);
        }
        bindListeners();
    }
    /**
     * Toggles by reading the label: if it currently shows the expand string the text is expanded,
     * otherwise it is collapsed. updateFullButton runs afterwards because the full-screen button
     * is visible only while contentView is GONE.
     */
    public final void onExpandClick(View view) {
        if (TextUtils.equals(expandCollapseView.getText().toString(),
                getContext().getString(R.string.string_expand))) {
            expandText();
        } else {
            collapseText();
        }
        updateFullButton();
    }
    public final void onChannelHomeClick(View view) {
        if (viewActionListener != null) {
            viewActionListener.videoChannelHomeClick(view);
        }
    }
    public final void onAlreadyPraiseClick(View view) {
        if (viewActionListener != null) {
            viewActionListener.videoAlreadyPraiseClick(view);
        }
    }
    /**
     * There are three paths. With a user id and a logged-in state it opens the list with search
     * hidden. With a user id but no login it goes to phone binding. Without a user id it opens
     * login and passes openMyPaiList as the callback, which repeats the same check afterwards.
     */
    public final void onPublishClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (UserManager2.getInstance().hasUserId()) {
            if (UserManager2.getInstance().isLoggedIn()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("hideSearch", true);
                NavigationUtils.navigateWithBundle("/subscribe/MyPaiListActivity", bundle);
            } else {
                NavigationUtils.navigateToBindPhone();
            }
        } else {
            NavigationUtils.skipLoginWithCallback(getContext(), XYVerticalPlayer::openMyPaiList);
        }
    }
    /**
     * Callback run after login from onPublishClick. It repeats the logged-in check and returns a
     * Unit-typed value to match the Kotlin function type that skipLoginWithCallback expects.
     */
    public static Unit openMyPaiList() {
        if (UserManager2.getInstance().isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("hideSearch", true);
            NavigationUtils.navigateWithBundle("/subscribe/MyPaiListActivity", bundle);
        } else {
            NavigationUtils.navigateToBindPhone();
        }
        return null;
    }

    private void bindListeners() {
        // Follow, share, comment, share-count, back and media-head clicks go to the named
        // handlers, which forward to viewActionListener. Most of them are guarded against fast
        // repeat clicks.
        followButton.setOnClickListener(this::onFollowClick);


        // Both like and unlike forward to praiseClick, so the listener decides whether praise is
        // added or removed. Nothing is sent unless a listener is set and openPraise is 1.
        likeButton.setOnLikeListener(new LikeButton.LikeListener() {
            @Override
            public void onLike(LikeButton likeButton) {
                if (viewActionListener != null) {
                    if (openPraise == 1) {
                        viewActionListener.praiseClick(likeButton);
                    }
                }
            }

            @Override
            public void onUnLike(LikeButton likeButton) {
                // For content type 13 not in state 3, unliking stops with a toast when
                // UserManager2 reports holding this media id. The listener is then not told.
                if (mediaBean != null && mediaBean.getContentType() == 13 && mediaBean.getState() != 3) {
                    if (UserManager2.getInstance().containsMediaId(mediaBean.getMediaId())) {
                        ToastUtils2.showToast(mContext.getResources().getString(R.string.not_support_praise));
                        return;
                    }
                }
                if (viewActionListener != null) {
                    if (openPraise == 1) {
                        viewActionListener.praiseClick(likeButton);
                    }
                }
            }
        });
        shareButton.setOnClickListener(this::onShareClick);
        commentNumView.setOnClickListener(this::onCommentClick);
        // Navigates only when bind data exists and its link is non-empty, so an empty or cleared
        // binding makes the layout inert.
        bindDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 打开绑定的链接
                if (shortVideoBindData != null && !TextUtils.isEmpty(shortVideoBindData.getLink())) {
                    NavigationUtils.openUrl(mContext, shortVideoBindData.getLink());
                }
            }
        });
        shareNumView.setOnClickListener(this::onShareNumClick);
        getBackButton().setOnClickListener(this::onBackClick);
        mediaHeadImage.setOnClickListener(this::onMediaClick);
    }

    /**
     * Puts the text back into its collapsed state and refreshes the full-screen button.
     * setItemData calls it before binding a new item so the previous item's expanded state does
     * not carry over.
     */
    public void resetUi() {
        collapseAndRefresh();
    }

    /**
     * Hides like and comment entirely and replaces the share count with the plain share label.
     */
    public void hideBottomButtons() {
        likeButton.setVisibility(View.GONE);
        commentNumView.setVisibility(View.GONE);
        shareNumView.setText(mContext.getString(R.string.audio_detail_share));
    }

    public void collapseAndRefresh() {
        collapseText();
        updateFullButton();
    }

    /**
     * Double-tap bookkeeping shared by onTouch and clickHandler. clickCount counts second taps in
     * the current sequence, and lastClickTime is the wall-clock time of the last ACTION_DOWN in
     * milliseconds.
     */
    public int clickCount = 0;
    public long lastClickTime;

    /**
     * When false, onSurfaceUpdated skips the landscape check, so no full-screen button is added
     * from there. onPrepared still runs the check.
     */
    public boolean showFullPlayButton = true;

    public XYVerticalPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XYVerticalPlayer(Context context) {
        super(context);
    }

    /**
     * Every id looked up in init and initViews is searched in whichever of the two layouts is
     * returned here.
     */
    @Override
    public int getLayoutId() {
        if (AppFeatureSwitch.isVideoVerticalWxStyle()) {
            return R.layout.layout_vertical_video_wx;
        }
        return R.layout.layout_vertical_video;
    }

    public RelativeLayout netErrorLayout;

    /**
     * super.init runs first so that base views such as mStartButton and mThumbImageViewLayout
     * exist. Then the extra views are found, the full seek bar and float strip are routed to this
     * class's seek and touch handlers, the progress listener is registered and the network
     * notifier is subscribed.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        thumbImage = findViewById(R.id.thumbImage);
        payLayout = findViewById(R.id.pay_layout);
        payButton = findViewById(R.id.video_pay_btn);
        netErrorLayout = findViewById(R.id.rl_net_error);
        rightContent = findViewById(R.id.ll_right_content);
        beforeRightContent = findViewById(R.id.ll_before_right_content);
        bottomContent = findViewById(R.id.cl_bottom_content);
        seekGroup = findViewById(R.id.group_seek_progress);
        currentFullTime = findViewById(R.id.current_full);
        totalFullTime = findViewById(R.id.total_full);
        scrollView = findViewById(R.id.scroll_view);
        fullSeekBar = findViewById(R.id.progress_full);
        fullSeekBar.setOnSeekBarChangeListener(this);
        startVerticalButton = findViewById(R.id.start_vertical);
        startVerticalButton.setOnClickListener(this::onStartClick);
        bottomProgressLayout = findViewById(R.id.layout_bottom_progress);
        // Touches on this strip go to onTouch, which turns a horizontal drag into a seek.
        findViewById(R.id.group_view_float).setOnTouchListener(this);

        initViews();

        setViewShowState(mTopContainer, INVISIBLE);
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            imageView.setImageResource(R.drawable.video_play_normal);
        }
        // The thumbnail is shown in state -1 and in the normal and error states. It is set
        // directly because the overridden setViewShowState only lets the thumbnail layout be
        // shown, never hidden.
        if (mThumbImageViewLayout != null && (mCurrentState == -1
                || mCurrentState == CURRENT_STATE_NORMAL  || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        registerProgressListener();

        // Subscribes to network changes. onDetachedFromWindow releases the monitor.
        NetworkMonitor.getInstance(mContext).getNotifier().register(this);

        // A click listener makes the error overlay clickable, so it consumes taps instead of
        // letting them reach the player beneath.
        netErrorLayout.setOnClickListener(v -> {});
        // The scroll view asks its parent not to intercept while the finger is down or moving and
        // allows interception again on ACTION_UP. This lets a long description scroll without an
        // enclosing scrolling parent taking the gesture. Returning false leaves normal scroll
        // handling to the ScrollView.
        scrollView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE){
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }

            if (event.getAction() == MotionEvent.ACTION_UP){
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });

    }

    public interface TouchCallback{

    }

    public void setTouchCallBack(TouchCallback touchCallback) {
    }

    /**
     * Fast repeat clicks are ignored. Without a user id the login screen opens instead of the
     * listener being called.
     */
    public final void onFollowClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (UserManager2.getInstance().hasUserId()) {
            if (viewActionListener != null) {
                viewActionListener.followClick(followButton);
            }
        } else {
            NavigationUtils.openLogin(getContext());
        }
    }
    public final void onShareClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (viewActionListener != null) {
            viewActionListener.shareClick(shareButton);
        }
    }

    /**
     * Finishes a tap sequence started in onTouch. Message 0 is a single tap: it calls oneClick and
     * resets the counter. Message 1 ends a double-tap sequence and only resets. Example: a tap
     * sends 0 with a 300 ms delay. A second ACTION_DOWN within 300 ms removes that message, counts
     * a praise tap and, on lift, sends 1 instead, so oneClick never fires for a double tap.
     */
    public Handler clickHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (viewActionListener != null) {
                        viewActionListener.oneClick();
                        // For content type 18 with cast state 0 or 3, a single tap also hides both
                        // progress bars, matching startAfterPrepared, which hides the bottom bar
                        // in the same case.
                        if (mediaBean != null) {
                            if (mediaBean.getContentType() == 18
                                    && (mediaBean.getCastState() == 0 || mediaBean.getCastState() == 3)) {
                                mBottomProgressBar.setVisibility(GONE);
                                mProgressBar.setVisibility(GONE);
                            }
                        }
                    }
                    clickCount = 0;
                    break;
                case 1:
                    clickCount = 0;
                    // Drops any message still queued after this one, so a delayed single-tap
                    // message cannot fire once the double-tap sequence has ended.
                    clickHandler.removeCallbacksAndMessages(null);
                    break;
            }
        }
    };

    public final void onCommentClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (viewActionListener != null) {
            viewActionListener.commentClick(commentNumView);
        }
    }



    public final void onShareNumClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (viewActionListener != null) {
            viewActionListener.shareClick(shareNumView);
        }
    }

    public final void onBackClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (viewActionListener != null) {
            viewActionListener.backClick(getBackButton());
        }
    }

    public final void onMediaClick(View view) {
        if (viewActionListener != null) {
            viewActionListener.mediaClick(mediaHeadImage);
        }
    }

    /**
     * Draws a 300 by 300 px heart at the touch point and animates it. From 0 to 100 ms it scales
     * from 2 to 0.9 and fades in; at a random tilt; from 150 to 200 ms it scales up to 1. From 400
     * ms it rises 600 px over 800 ms, fades out over 300 ms and grows to 3 times its size over 700
     * ms.
     */
    public final void showPraiseAnimation(MotionEvent event) {
        ImageView imageView = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(300, 300);
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Centres the heart horizontally on the touch and places it a little above the finger. A
        // touch at (500, 800) gives a left margin of 350 and a top margin of 570.
        layoutParams.leftMargin = x - 150;
        layoutParams.topMargin = y - 230;
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_praise_red_30));
        imageView.setLayoutParams(layoutParams);
        addView(imageView);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(
                createPropertyAnimator(imageView, "scaleX", 2, 0.9f, 100, 0)).with(
                createPropertyAnimator(imageView, "scaleY", 2, 0.9f, 100, 0)).with(
                createRotationAnimator(imageView, 0, 0, rotationAngles[new Random().nextInt(4)])).with(
                createAlphaAnimator(imageView, 0, 1, 100, 0)).with(
                createPropertyAnimator(imageView, "scaleX", 0.9f, 1, 50, 150)).with(
                createPropertyAnimator(imageView, "scaleY", 0.9f, 1, 50, 150)).with(
                createTranslationYAnimator(imageView, 0, -600, 800, 400)).with(
                createAlphaAnimator(imageView, 1, 0, 300, 400)).with(
                createPropertyAnimator(imageView, "scaleX", 1, 3, 700, 400)).with(
                createPropertyAnimator(imageView, "scaleY", 1, 3, 700, 400));
        animatorSet.start();

        // The listener is added after start but still receives the end event, which comes about
        // 1200 ms later. The heart view is then removed so repeated double taps do not leave views
        // behind.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeViewInLayout(imageView);
            }
        });
    }

    public void setViewClickActionInterface(ViewActionListener iVideoViewClickAction) {
        viewActionListener = iVideoViewClickAction;
    }

    /**
     * Formats one label as "key:value " and removes the key from the map, even when the value is
     * empty, so the generic loop in bindLabels never prints it a second time. Example: {"监制":"A"}
     * with key "监制" returns "监制:A " and leaves the map empty. A missing key returns "".
     */
    public final String extractLabel(Map<String, String> labels, String key) {
        String result = "";
        if (labels.containsKey(key)) {
            String value = labels.get(key);
            if (!TextUtils.isEmpty(value)) {
                result = key + ":" + value + " ";
            }
            labels.remove(key);
        }
        return result;
    }

    /**
     * Builds the credit text under the description in one of three site-specific formats and sets
     * it on contentView. The first two branches join reporters, messenger, author or editor and
     * labels picked from EXTENDED_ATTRIBUTES into one space-separated line. The last branch lists
     * LablesNew entries one per line.
     */
    public final void bindLabels(ArticleDetailResult articleDetailResult) {
        String info = articleDetailResult.getDescription();
        StringBuilder reporters;
        StringBuilder labelBuilder;
        if (SiteConfig.isSiteOption37Enabled()) {
            reporters = new StringBuilder();
            List<ReporterArrBean> reporterArr = articleDetailResult.getReporterArr();
            if (reporterArr != null && !reporterArr.isEmpty()) {
                for (ReporterArrBean reporter : reporterArr) {
                    if (!TextUtils.isEmpty(reporter.getReporterName())) {
                        // Names are joined with "、". Example: reporters A and B give "A、B、". The
                        // prefix is then inserted and the trailing separator replaced by a space,
                        // giving "记者:A、B ". Reporters without a name are skipped.
                        reporters.append(reporter.getReporterName()).append("、");
                    }
                }
            }
            if (!TextUtils.isEmpty(reporters)) {
                reporters.insert(0, "记者:");
                reporters = new StringBuilder(reporters.substring(0, reporters.length() - 1) + " ");
            }

            String reportUser = "";
            if (!TextUtils.isEmpty(articleDetailResult.getMessenger())) {
                reportUser = "通讯员:" + articleDetailResult.getMessenger() + " ";
            }

            String authorUser = "";
            if (!TextUtils.isEmpty(articleDetailResult.getAuthor())) {
                authorUser = "作者:" + articleDetailResult.getAuthor() + " ";
            }

            String editor = "";
            if (!TextUtils.isEmpty(articleDetailResult.getUserName())) {
                editor = "编辑:" + articleDetailResult.getUserName() + " ";
            }

            // 初始化标签字符串
            String supervise = "";
            String audit = "";
            labelBuilder = new StringBuilder();
            // 处理扩展属性
            NewsLabelBean lablesBeans = articleDetailResult.getLables();
            if (lablesBeans != null) {
                Map<String, String> extendedAttributes = lablesBeans.getEXTENDED_ATTRIBUTES();
                if (extendedAttributes != null && !extendedAttributes.isEmpty()) {
                    // The copy in a TreeMap orders the keys by natural String order and lets
                    // extractLabel remove keys without changing the bean's own map.
                    TreeMap<String, String> sortedMap = new TreeMap<>(extendedAttributes);
                    // 提取"责编"值
                    supervise = extractLabel(sortedMap, "责编");
                    // 取审编值
                    audit = extractLabel(sortedMap, "审编");

                    if (!sortedMap.isEmpty()) {
                        for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
                            if (!TextUtils.isEmpty(entry.getValue())) {
                                labelBuilder.append(entry.getKey()).append(":").append(entry.getValue()).append(" ");
                            }
                        }
                        // Removes the trailing space left by the last appended "key:value " pair.
                        if (!TextUtils.isEmpty(labelBuilder)) {
                            labelBuilder = new StringBuilder(labelBuilder.substring(0, labelBuilder.length() - 1));
                        }
                    }
                }
            }
            // The parts are joined in a fixed order and trimmed, so the trailing spaces from each
            // part disappear. The description, when present, comes first, followed by a newline.
            String labelInfo = (reporters + reportUser + authorUser + editor + supervise + audit + labelBuilder).trim();
            if (!TextUtils.isEmpty(info)) {
                info = info + "\n" + labelInfo;
            } else {
                info = labelInfo;
            }
        } else if(SiteConfig.isSiteOption22() || SiteConfig.isSiteOption73() || SiteConfig.isSiteOption45()) {
            reporters = new StringBuilder();
            List<ReporterArrBean> reporterArr = articleDetailResult.getReporterArr();
            if (reporterArr != null && !reporterArr.isEmpty()) {
                for (ReporterArrBean reporter : reporterArr) {
                    if (!TextUtils.isEmpty(reporter.getReporterName())) {
                        reporters.append(reporter.getReporterName()).append("、");
                    }
                }
            }
            if (!TextUtils.isEmpty(reporters)) {
                reporters.insert(0, "记者:");
                reporters = new StringBuilder(reporters.substring(0, reporters.length() - 1) + " ");
            }

            String reportUser = "";
            if (!TextUtils.isEmpty(articleDetailResult.getMessenger())) {
                reportUser = "通讯员:" + articleDetailResult.getMessenger() + " ";
            }

            String editor = "";
            // Site 22 never shows the editor, even when a user name is present.
            if (!TextUtils.isEmpty(articleDetailResult.getUserName()) && !SiteConfig.isSiteOption22()) {
                editor = "编辑:" + articleDetailResult.getUserName() + " ";
            }

            // 初始化标签字符串
            String produce = "";
            String source = "";
            String supervise = "";
            String audit = "";
            StringBuilder finalLabelBuilder = new StringBuilder();
            // 处理扩展属性
            NewsLabelBean lablesBeans = articleDetailResult.getLables();
            if (lablesBeans != null) {
                Map<String, String> extendedAttributes = lablesBeans.getEXTENDED_ATTRIBUTES();
                if (extendedAttributes != null && !extendedAttributes.isEmpty()) {
                    TreeMap<String, String> sortedMap = new TreeMap<>(extendedAttributes);

                    // 提取"制图"值
                    produce = extractLabel(sortedMap, "制图");

                    // 提取"素材来源"值
                    source = extractLabel(sortedMap, "素材来源");
                    // 取监制值
                    supervise = extractLabel(sortedMap, "监制");
                    audit = extractLabel(sortedMap, "审核");

                    if (!sortedMap.isEmpty()) {
                        for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
                            if (!TextUtils.isEmpty(entry.getValue())) {
                                finalLabelBuilder.append(entry.getKey()).append(":").append(entry.getValue()).append(" ");
                            }
                        }
                        if (!TextUtils.isEmpty(finalLabelBuilder)) {
                            finalLabelBuilder = new StringBuilder(finalLabelBuilder.substring(0, finalLabelBuilder.length() - 1));
                        }
                    }
                }
            }
            // This branch puts drawing and source credits first and review before supervision,
            // which is a different order from the first branch.
            String labelInfo = (produce + source + reporters + reportUser + editor + audit + supervise + finalLabelBuilder).trim();
            if (!TextUtils.isEmpty(info)) {
                info = info + "\n" + labelInfo;
            } else {
                info = labelInfo;
            }
        } else {
            // Uses the newer label bean. Entries are sorted by map key, and each one with both a
            // name and code info becomes a "name:codeInfo" line.
            labelBuilder = new StringBuilder();
            // 处理新标签并按键排序
            NewsLabelNewBean labelNewBean = articleDetailResult.getLablesNew();
            if (labelNewBean != null) {
                Map<String, NewsLabelNewBean.LabelExtendedBean> extendedAttributes = labelNewBean.getEXTENDED_ATTRIBUTES();
                if (extendedAttributes != null && !extendedAttributes.isEmpty()) {
                    List<Map.Entry<String, NewsLabelNewBean.LabelExtendedBean>> entryList = new ArrayList<>(extendedAttributes.entrySet());
                    entryList.sort(Map.Entry.comparingByKey());

                    int size = entryList.size();
                    for (int i = 0; i < size; i++) {
                        Map.Entry<String, NewsLabelNewBean.LabelExtendedBean> entry = entryList.get(i);
                        String name = entry.getValue().getLabelExtendedName();
                        String codeInfo = entry.getValue().getLabelExtendedCodeInfo();

                        if (!TextUtils.isEmpty(codeInfo) && !TextUtils.isEmpty(name)) {
                            labelBuilder.append(name).append(":").append(codeInfo);
                            // A newline separates entries, except after the last one in the list.
                            if (i != size - 1) {
                                labelBuilder.append("\n");
                            }
                        }
                    }
                }
            }
            // The description is replaced only when at least one label was written, so a missing
            // or empty label map leaves info as the description alone.
            if (labelBuilder.length() > 0) {
                if (TextUtils.isEmpty(info)) {
                    info = String.valueOf(labelBuilder);
                } else {
                    info = info + "\n" + labelBuilder;
                }
            }
        }
        contentView.setText(info);
    }


    /**
     * Called through the progress listener, which setProgressAndTime only triggers while playing.
     * Example: with a duration of 60000 ms on a paid, non-preview item, the first tick at or past
     * 6000 ms shows the pay layout, marks payPending and pauses. Errors from the pause are only
     * printed.
     */
    public final void onPlayProgress(long progress, long secProgress, long currentPosition, long duration) {
        if (isPaid && !isPreview) {
            if (currentPosition >= duration * 0.1) {
                payLayout.setVisibility(VISIBLE);
                payPending = true;
                // 暂停播放
                try {
                    onVideoPause();
                    hideAllWidget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the URL and placeholder for later fullscreen copies. Loading stays in the cache
     * whenever ImageLoader2.onlyFromCache says so, and the placeholder is shown on failure. Under
     * site 51 a portrait image fills the view with CENTER_CROP; anything else fits inside it.
     */
    public void loadThumbImage(String thumbUrl, int placeholderRes) {
        this.thumbUrl = thumbUrl;
        this.placeholderRes = placeholderRes;
        Glide.with(mContext).asBitmap().load(this.thumbUrl).apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader2.onlyFromCache(mContext))).error(this.placeholderRes).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if(resource.getWidth() < resource.getHeight() && SiteConfig.isSiteOption51()){
                    thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    thumbImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                thumbImage.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                thumbImage.setImageDrawable(errorDrawable);
            }
        });
    }

    /**
     * Two lines matches the threshold in updateExpandVisibility, so the expand label appears
     * exactly when the collapsed title cannot show all of its text. Content and time are hidden
     * while collapsed.
     */
    public final void collapseText() {
        expandCollapseView.setText(getContext().getString(R.string.string_expand));
        titleView.setMaxLines(2);
        if (SiteConfig.isSiteOption38()) {
            titleView.getPaint().setFakeBoldText(true);
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            titleView.getPaint().setFakeBoldText(true);
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.white_p80));
        }
        contentView.setVisibility(GONE);
        timeView.setVisibility(GONE);
    }

    /**
     * The content and time views are shown only when they hold text, so an item without a
     * description does not open an empty gap. updateFullButton reads contentView's visibility
     * afterwards.
     */
    public final void expandText() {
        expandCollapseView.setText(getContext().getString(R.string.string_pack_up));
        titleView.setMaxLines(Integer.MAX_VALUE);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        if (!TextUtils.isEmpty(contentView.getText().toString())) {
            contentView.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(timeView.getText().toString())) {
            timeView.setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing unless addFullScreenButton attached the container. Resetting the flag lets a
     * later landscape check add the button again.
     */
    public void removeFullView() {
        if (isFullAdded) {
            FrameLayout flContainer = findViewById(R.id.fl_vertical_video_full_container);
            RelativeLayout mainLayout = findViewById(R.id.base_video_layout);
            mainLayout.removeView(flContainer);
            isFullAdded = false;
        }
    }

    public boolean showAlreadyPraise = true;

    // 清除绑定数据
    public void resetBindData() {
        shortVideoBindData = null;
        bindDataLayout.setVisibility(GONE);
        bindLinkName.setText("");
        // Resource 0 clears the image so the previous item's icon is not shown again.
        bindImage.setImageResource(0);
    }

    /**
     * setProgressAndTime forwards ticks only while the state is PLAYING, so the paywall check runs
     * only during playback. The fullscreen copy and the player returning from fullscreen register
     * again.
     */
    public final void registerProgressListener() {
        setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
            onPlayProgress(progress, secProgress, currentPosition, duration);
        });
    }

    /**
     * The price label is updated only for paid items and only when the pay button exists in the
     * layout. The other values are stored as given.
     */
    public void setPayInfo(boolean isPaid, boolean isPreview, String payPrice, int payType, String payId) {
        this.isPaid = isPaid;
        this.isPreview = isPreview;
        this.payPrice = payPrice;
        this.payType = payType;
        this.payId = payId;
        if (isPaid) {
            if(payButton!=null)
                payButton.setText("¥ " + payPrice);
        }
    }

    /**
     * Shows or hides the side action column, its optional companion column and the bottom info
     * block together.
     */
    public void setRightVisibility(int visibility) {
        rightContent.setVisibility(visibility);
        if (beforeRightContent != null) {
            beforeRightContent.setVisibility(visibility);
        }
        bottomContent.setVisibility(visibility);
    }

    /**
     * Like setRightVisibility, but the side columns and the bottom block each take their own
     * visibility.
     */
    public void setRightVisibilityPair(int rightVisibility, int bottomVisibility) {
        rightContent.setVisibility(rightVisibility);
        if (beforeRightContent != null) {
            beforeRightContent.setVisibility(rightVisibility);
        }
        bottomContent.setVisibility(bottomVisibility);
    }

    /**
     * Runs only once per attach; later calls return at once until removeFullView clears the flag.
     * The button is placed in a post() so that its measured height is known when
     * positionFullButton runs. updateFullButton then hides it if the description is expanded.
     */
    public final void addFullScreenButton(final int width, final int height) {
        if (isFullAdded) return;
        isFullAdded = true;

        RelativeLayout mainLayout = findViewById(R.id.base_video_layout);

        ViewGroup buttonContainer = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.layout_vertical_video_full_button, null);
        TextView fullScreenButton = buttonContainer.findViewById(R.id.tv_vertical_video_full_screen);
        fullScreenButton.setOnClickListener(this::onFullButtonClick);
        fullScreenButton.post(() -> positionFullButton(height, width, fullScreenButton));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mainLayout.addView(buttonContainer, layoutParams);

        updateFullButton();
    }

    /**
     * Opens the GSY fullscreen window without action bar and with status bar. The
     * startWindowFullscreen override then sets up the copy.
     */
    public final void onFullButtonClick(View view) {
        startWindowFullscreen(mContext, false, true);
    }

    public final void positionFullButton(int height, int width, TextView fullScreenButton) {
        // 计算播放器高度
        int playerHeight = DensityUtils2.getScreenWidth(mContext) * height / width;

        // 设置顶部边距
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenButton.getLayoutParams();
        // The button sits below where the video is drawn at screen width, plus its own height and
        // 24 dp. Example: a screen 1080 px wide and a 1920 by 1080 video give a player height of
        // 1080 * 1080 / 1920 = 607 px, so the top margin is 607 plus the button height plus 24 dp.
        lp.topMargin = playerHeight + fullScreenButton.getMeasuredHeight() + DensityUtils2.dpToPx(24);
        fullScreenButton.setLayoutParams(lp);

        // 显示全屏按钮
        fullScreenButton.setVisibility(VISIBLE);
    }

    /**
     * The container is visible only while the description is collapsed, so the button never
     * overlaps the expanded text. If the container is not found, nothing changes.
     */
    public final void updateFullButton() {
        if (isFullAdded) {
            RelativeLayout mainLayout = findViewById(R.id.base_video_layout);
            FrameLayout buttonContainer = mainLayout.findViewById(R.id.fl_vertical_video_full_container);
            if (buttonContainer != null) {
                if (contentView.getVisibility() == GONE) {
                    buttonContainer.setVisibility(VISIBLE);
                } else {
                    buttonContainer.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Returns true when the button is already attached or has just been added. Rotation by 90 or
     * 270 swaps width and height. Otherwise the width is scaled by the sample aspect ratio when
     * both parts are positive, for example 720 * 16 / 15 = 768.
     */
    public final boolean autoFullScreenIfLandscape() {
        if (isFullAdded) {
            return true;
        }

        // 获取视频原始尺寸
        int videoW = getCurrentVideoWidth();
        int videoH = getCurrentVideoHeight();

        // 根据旋转方向调整宽高
        if (mRotate == 90 || mRotate == 270) {
            videoW = getCurrentVideoHeight();
            videoH = getCurrentVideoWidth();
        } else {
            int sarNum = getVideoSarNum();
            int sarDen = getVideoSarDen();
            if (sarDen > 0 && sarNum > 0) {
                videoW = videoW * sarNum / sarDen;
            }
        }

        // 横屏且高宽比不超过0.8时添加全屏按钮
        if (videoW != 0 && videoH != 0 && videoW > videoH && (float) videoH / videoW <= 0.8) {
            // The video counts as landscape when it is wider than it is tall and its height is at
            // most 0.8 of its width. 1920 by 1080 gives 0.5625 and adds the button; 1280 by 1080
            // gives about 0.84 and does not. A width or height of 0 never qualifies.
            addFullScreenButton(videoW, videoH);
            return true;
        }

        return false;
    }


    /**
     * Runs when leaving fullscreen. gsyVideoPlayer is the fullscreen copy, so its pay state and
     * pay layout visibility are copied back here and the progress listener is registered again.
     * The copy's expand toggle is made visible again.
     */
    @Override
    public void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        XYVerticalPlayer player = (XYVerticalPlayer) gsyVideoPlayer;

        // 如果播放器不为null，则处理播放器
        if (player != null) {
            isPaid = player.isPaid;
            isPreview = player.isPreview;
            payPrice = player.payPrice;
            payPending = player.payPending;
            payType = player.payType;
            payId = player.payId;
            payLayout.setVisibility(player.payLayout.getVisibility());
            player.expandCollapseView.setVisibility(VISIBLE);
            setPayInfo(isPaid, isPreview, payPrice, payType, payId);
            // 确保添加监听器
            registerProgressListener();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Releases the network monitor that init registered with.
        NetworkMonitor.getInstance(mContext).release();
        super.onDetachedFromWindow();
    }


    @Override
    public void onCompletion() {
        super.onCompletion();
        // Playback end also removes the full-screen button; the next landscape check can add it
        // again.
        removeFullView();
    }

    /**
     * Follows the base prepared flow and also chooses the render type. If the landscape check does
     * not find the button and site 51 is active, show type 4 is used; otherwise the default type.
     * The check may add the button as a side effect.
     */
    @Override
    public void onPrepared() {
        mHadPrepared = true;
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            Debuger.printfLog("onPrepared");
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }

        if (!autoFullScreenIfLandscape() && SiteConfig.isSiteOption51()) {
            GSYVideoType.setShowType(4);
        } else {
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        }

        // When playback should not start right away, the player stays paused after preparing and
        // the progress timer is not started.
        if (!mStartAfterPrepared) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            onVideoPause();
            return;
        }
        startAfterPrepared();
        // The timer and the full-size check run only while the state is still PREPAREING after
        // startAfterPrepared.
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        startProgressTimer();

        checkAutoFullSizeWhenFull();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {}

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onClickUiToggle(MotionEvent event) {
        // In locked fullscreen a tap only shows the lock icon, without toggling the other
        // controls.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        super.onClickUiToggle(event);
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // The thumbnail is hidden here directly, because the overridden setViewShowState refuses
        // to hide it.
        if (mThumbImageViewLayout != null && (mThumbImageViewLayout.getVisibility() == VISIBLE)) {
            Debuger.printfLog("Sample onSurfaceUpdated");
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }

        // Adds the full-screen button once a surface exists, in case the video size was not known
        // when onPrepared ran.
        if (!mIfCurrentIsFullscreen && showFullPlayButton) {
            autoFullScreenIfLandscape();
        }
    }

    @Override
    public void updateStartImage() {
        // An ENPlayView animates to its play shape over 500 ms while playing and to its pause
        // shape otherwise. An ImageView shows the stop icon while playing and the start icon in
        // every other state.
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            enPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.play();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.pause();
            } else {
                enPlayView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.video_play_stop);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_play_start);
            } else {
                imageView.setImageResource(R.drawable.video_play_start);
            }
        }
    }

    @Override
    public void clickShare() {
        // Same guard and target as onShareClick, for callers that use the control-listener
        // interface.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (viewActionListener != null) {
            viewActionListener.shareClick(shareButton);
        }
    }

    @Override
    public void clickBack() {
        // Goes through the back button so that its fast-click guard and the listener's backClick
        // run as for a real tap.
        getBackButton().performClick();
    }

    @Override
    public void pauseIfPlaying() {
        // Only a playing player is paused; other states are left alone.
        int i = getCurrentState();
        if (i == CURRENT_STATE_PLAYING) {
            onVideoPause();
        }
    }

    @Override
    public void resumePlay() {
        onVideoResume();
    }

    /**
     * A subscribed user gets the followed look; otherwise the button is only made visible, without
     * resetting its state.
     */
    public void setFollowButtonVisible(boolean isSubscribe) {
        if (isSubscribe) {
            followButton.showFollowed();
        } else {
            followButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Site 38 puts title and content together into the fold title, with a blank line between them
     * when content exists. Other sites set the title and check for the expand toggle after layout,
     * because getLayout is null before the text view has been laid out.
     */
    public void setTextInfo(String mediaName, String title, String content) {
        if (SiteConfig.isSiteOption38()) {
            String description = !TextUtils.isEmpty(content) ? title + "\n\n" + content : title;
            foldTitleView.setText(NumberFormatUtils.format(description));
        } else {
            titleView.setText(NumberFormatUtils.format(title));
            titleView.post(this::updateExpandVisibility);
        }
        contentView.setText(content);
        timeView.setText(publishTime);
        // Name visibility depends on the site: hidden on the media platform group, shown only when
        // non-empty under site 38, and always shown otherwise.
        if (AppFeatureSwitch.isMediaPlatformGroup()) {
            nameView.setVisibility(GONE);
        } else if (SiteConfig.isSiteOption38()) {
            if (!TextUtils.isEmpty(mediaName)) {
                nameView.setVisibility(VISIBLE);
                nameView.setText(mediaName);
            } else {
                nameView.setVisibility(GONE);
            }
        } else {
            nameView.setVisibility(VISIBLE);
            nameView.setText(mediaName);
            if (mediaBean != null && mediaBean.getIsVipAuthentication() == 1) {
                // Explicit bounds are needed because setCompoundDrawables draws nothing for a
                // drawable without bounds. The no-VIP branch clears the drawable so a reused view
                // loses the badge.
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_v);
                if(drawable!=null){
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                nameView.setCompoundDrawablePadding(5);
                nameView.setCompoundDrawables(null, null, drawable, null);
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * The toggle is shown when the title is laid out on more than two lines or when its last
     * visible line is cut short with an ellipsis. Nothing changes while the views or the layout
     * are missing.
     */
    public final void updateExpandVisibility() {
        if (titleView == null || expandCollapseView == null) {
            return;
        }
        Layout layout = titleView.getLayout();
        if (layout == null) {
            return;
        }
        boolean needExpand = false;
        int lineCount = layout.getLineCount();
        if (lineCount > 2) {
            needExpand = true;
        } else if (lineCount > 0) {
            int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
            if (ellipsisCount > 0) {
                needExpand = true;
            }
        }
        expandCollapseView.setVisibility(needExpand ? VISIBLE : GONE);
    }

    /**
     * While the user drags, both time labels preview the target. Example: progress 30 with a
     * duration of 200000 ms shows the time for 60000 ms.
     */
    @Override
    public void showDragProgressTextOnSeekBar(boolean fromUser, int progress) {
        if (fromUser && isShowDragProgressTextOnSeekBar) {
            long duration = getDuration();
            if (mCurrentTimeTextView != null) {
                mCurrentTimeTextView.setText(CommonUtil.stringForTime((int) (progress * duration / 100)));
            }
            if (currentFullTime != null) {
                currentFullTime.setText(CommonUtil.stringForTime((int) (progress * duration / 100)));
            }
        }
    }

    /**
     * Stores the flag for initViews and applies it now. The view is looked up here if initViews
     * has not yet run.
     */
    public void setShowAlreadyPraiseBtn(boolean show){
        showAlreadyPraise = show;
        if(alreadyPraiseButton == null){
            alreadyPraiseButton = findViewById(R.id.iv_already_praise);
        }
        alreadyPraiseButton.setVisibility(showAlreadyPraise?View.VISIBLE:View.GONE);
    }
    public boolean showChannelHome = true;
    /**
     * Same pattern as setShowAlreadyPraiseBtn, for the channel home entry.
     */
    public void setShowChannelHomeBtn(boolean show){
        showChannelHome = show;
        if(channelHomeLayout == null){
            channelHomeLayout = findViewById(R.id.videoChannelHomeLayout);
        }
        channelHomeLayout.setVisibility(showChannelHome?View.VISIBLE:View.GONE);
    }

    /**
     * Callbacks from the overlay to its host screen. The two channel and praise entries have empty
     * defaults. afterReleaseStopTracking gets the release position in milliseconds when the player
     * is not playing after a seek.
     */
    public interface ViewActionListener {
        void backClick(View v);

        void commentClick(View v);

        void praiseClick(View v);

        void shareClick(View v);

        void followClick(View v);

        void oneClick();
        void startTracking();
        void stopTracking();

        default void videoChannelHomeClick(View v){

        }

        default void videoAlreadyPraiseClick(View v){

        }

        public void mediaClick(View v);

        public void afterReleaseStopTracking(long durationMs);
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        // The vertical start button is visible only in the pause state and hidden in the normal
        // and playing states.
        if (startVerticalButton != null) {
            startVerticalButton.setVisibility(GONE);
        }
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
    }

    @Override
    public void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        if (startVerticalButton != null) {
            startVerticalButton.setVisibility(GONE);
        }
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        if (startVerticalButton != null) {
            startVerticalButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The side and bottom content is hidden and the float progress shown before the base class
        // starts tracking, so the drag runs on a clear screen.
        setBottomProgressVisible(View.GONE, View.VISIBLE);
        super.onStartTrackingTouch(seekBar);
        if (viewActionListener != null) {
            viewActionListener.startTracking();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The current-time label uses the duration cached by getDuration rather than asking the
        // player again.
        super.onProgressChanged(seekBar, progress, fromUser);
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime((int) (progress * videoDuration / 100)));
        }
    }

    /**
     * Restores the side content and then runs the base seek flow itself instead of calling super.
     * It notifies the GSY callback, seeks, and clears mHadSeekTouch. If the player is not playing
     * afterwards, the start-icon callback fires and the listener gets the release position.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        setBottomProgressVisible(View.VISIBLE, View.GONE);
        mProgressBar.setVisibility(View.GONE);
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (isIfCurrentIsFullscreen()) {
                Debuger.printfLog("onClickSeekbarFullscreen");
                mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
            } else {
                Debuger.printfLog("onClickSeekbar");
                mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
            }
        }
        if (getGSYVideoManager() != null) {
            if (mHadPlay) {
                try {
                    int time = seekBar.getProgress();
                    long duration = this.getDuration();
                    // Progress is a percentage of the duration. Example: progress 25 with a
                    // duration of 200000 ms seeks to 50000 ms. A failing seek is only logged.
                    long seekTime = time * duration / 100;
                    getGSYVideoManager().seekTo(seekTime);
                } catch (Exception e) {
                    Debuger.printfWarning(e.toString());
                }
            }
        }
        mHadSeekTouch = false;
        if (!getGSYVideoManager().isPlaying()) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
            }
            if (viewActionListener != null) {
                viewActionListener.afterReleaseStopTracking(videoDuration * seekBar.getProgress() / 100);
            }
        }
        if (viewActionListener != null) {
            viewActionListener.stopTracking();
        }
    }

    /**
     * On completion the full seek bar is set to 100 and the full current time is copied from the
     * total time, because the last tick may have stopped short of the end.
     */
    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (state == CURRENT_STATE_AUTO_COMPLETE) {
            if (fullSeekBar != null) {
                fullSeekBar.setProgress(100);
            }
            if (currentFullTime != null && totalFullTime != null) {
                currentFullTime.setText(totalFullTime.getText());
            }
        }
    }

    /**
     * Under site 38 or in fullscreen nothing changes. Otherwise the first argument goes to the
     * side and bottom content and the full-screen button container, and the second to the float
     * progress views.
     */
    public final void setBottomProgressVisible(int visibility, int floatVisibility) {
        if (SiteConfig.isSiteOption38()) {
            return;
        }
        if (isIfCurrentIsFullscreen()) {
            return;
        }
        mProgressBar.setVisibility(floatVisibility);
        bottomProgressLayout.setVisibility(floatVisibility);
        setRightVisibility(visibility);
        if (isFullAdded) {
            RelativeLayout mainLayout = findViewById(R.id.base_video_layout);
            FrameLayout buttonContainer = mainLayout.findViewById(R.id.fl_vertical_video_full_container);
            buttonContainer.setVisibility(visibility);
        }
    }

    /**
     * Also resets the full-size seek bar and its current-time label to zero when the video loops.
     */
    @Override
    public void loopSetProgressAndTime() {
        super.loopSetProgressAndTime();
        if (fullSeekBar != null) {
            fullSeekBar.setProgress(0);
            fullSeekBar.setSecondaryProgress(0);
        }
        if (currentFullTime != null) {
            currentFullTime.setText(CommonUtil.stringForTime(0));
        }
    }

    /**
     * Also resets the full-size bar and both of its time labels, so no old values remain when the
     * player is reset.
     */
    @Override
    public void resetProgressAndTime() {
        super.resetProgressAndTime();
        if (fullSeekBar != null) {
            fullSeekBar.setProgress(0);
            fullSeekBar.setSecondaryProgress(0);
        }
        if (currentFullTime != null) {
            currentFullTime.setText(CommonUtil.stringForTime(0));
        }
        if (totalFullTime != null) {
            totalFullTime.setText(CommonUtil.stringForTime(0));
        }
    }

    /**
     * First positive duration in milliseconds, filled in by getDuration. -1 means unknown, and
     * onTouch ignores the float strip until it becomes positive.
     */
    public long videoDuration = -1;

    /**
     * Returns 0 when the manager throws. The first positive value is cached in videoDuration and
     * never replaced afterwards.
     */
    @Override
    public long getDuration() {
        long duration = 0;
        try {
            duration = (int) getGSYVideoManager().getDuration();
            if (videoDuration <= 0) {
                videoDuration = duration;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    @Override
    public void startProgressTimer() {
        super.startProgressTimer();
    }

    @Override
    public void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange);

        // Ticks reach the progress listener, and with it the paywall check, only while playing.
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentTime, totalTime);
        }

        if (mProgressBar == null || mTotalTimeTextView == null || mCurrentTimeTextView == null) {
            return;
        }
        // While a seek drag is in progress nothing below is updated, so ticks do not overwrite
        // what the user is dragging.
        if (mHadSeekTouch) {
            return;
        }
        if (!mTouchingProgressBar) {
            if (progress != 0 || forceChange) mProgressBar.setProgress((int) progress);
            if (fullSeekBar != null){
                fullSeekBar.setProgress((int) progress);
            }
        }

        // A positive buffered percentage from the manager replaces the passed value. Anything
        // above 94, for example 95, is shown as 100, so the buffer bar fills to the end.
        if (getGSYVideoManager().getBufferedPercentage() > 0) {
            secProgress = getGSYVideoManager().getBufferedPercentage();
        }
        if (secProgress > 94) secProgress = 100;
        setSecondaryProgress(secProgress);
        totalFullTime.setText(CommonUtil.stringForTime(totalTime));
        mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
        // A current time of 0 leaves the labels unchanged, so the time shown before a tick is not
        // reset to zero.
        if (currentTime > 0) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime)) ;
            if (currentFullTime != null) {
                currentFullTime.setText(CommonUtil.stringForTime(currentTime)) ;

            }
        }
        if (mBottomProgressBar != null) {
            if (progress != 0 || forceChange) {
                // The bottom bar moves only while playing.
                if (getCurrentState() == CURRENT_STATE_PLAYING) {
                    mBottomProgressBar.setProgress((int) progress);
                }
            }
            setSecondaryProgress(secProgress);
        }
    }

    @Override
    public void setSecondaryProgress(long secProgress) {
        super.setSecondaryProgress(secProgress);
        // The full seek bar takes buffer progress only when the value is non-zero and the source
        // is not a cached file.
        if (fullSeekBar != null && secProgress != 0) {
            if (!getGSYVideoManager().isCacheFile()) {
                fullSeekBar.setSecondaryProgress((int) secProgress);
            }
        }
    }

    public void setShowFullPlayButton(boolean showFullPlayButton) {
        this.showFullPlayButton = showFullPlayButton;
    }

    @Override
    public void setViewShowState(View view, int visibility) {

        // The thumbnail can only be shown through this method; loading spinners are never shown.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        if (view == mLoadingProgressBar && visibility == VISIBLE) {
            return;
        }
        // Site 38 outside fullscreen forces the start button and both progress bars to GONE and
        // the bottom container to VISIBLE. Other sites outside fullscreen ignore requests to show
        // the bottom container and any change to the bottom progress bar.
        if (SiteConfig.isSiteOption38()) {
            if (!mIfCurrentIsFullscreen) {
                if (view == mStartButton || view == mBottomProgressBar || view == mProgressBar) {
                    visibility = GONE;
                }
                if (view == mBottomContainer) {
                    visibility = VISIBLE;
                }
            }
        } else {
            if (view == mBottomContainer && visibility == View.VISIBLE
                    && !mIfCurrentIsFullscreen) {
                return;
            }
            if (view == mBottomProgressBar && !mIfCurrentIsFullscreen) {
                return;
            }
        }

        // The top container changes only in fullscreen.
        if (view == mTopContainer && !mIfCurrentIsFullscreen) {
            return;
        }

        super.setViewShowState(view, visibility);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // Drags on the float strip seek by screen position once a duration is known. DOWN starts
        // tracking, MOVE previews the time and updates both bars, and UP or CANCEL commits the
        // seek through onStopTrackingTouch. The event is always consumed.
        if (id == R.id.group_view_float && videoDuration > 0) {
            int duration = (int) getGSYVideoManager().getDuration();
            int progress;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onStartTrackingTouch(mProgressBar);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw X as a percentage of screen width: x = 540 on a 1080 px screen gives 50,
                    // and with a duration of 120000 ms the label shows the time for 60000 ms.
                    progress = (int) (event.getRawX() * 100 / DensityUtils.getScreenWidth(mContext));
                    mCurrentTimeTextView.setText(CommonUtil.stringForTime(duration * progress / 100));
                    mProgressBar.setProgress(progress);
                    onProgressChanged(mProgressBar, progress, true);
                    mBottomProgressBar.setProgress(progress);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    progress = (int) (event.getRawX() * 100 / DensityUtils.getScreenWidth(mContext));
                    mProgressBar.setProgress(progress);
                    onStopTrackingTouch(mProgressBar);
                    break;
            }
            return true;
        } else if (id == R.id.surface_container) {
            if (mIfCurrentIsFullscreen) {
                return super.onTouch(v, event);
            }
            // Each ACTION_DOWN cancels the pending single-tap message. A down less than
            // doubleClickInterval after the previous one counts a praise tap when praise is open:
            // it shows the heart and clicks the like button only if it was not yet liked.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clickHandler.removeCallbacksAndMessages(null);
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < doubleClickInterval) {
                    if (openPraise == 1) {
                        clickCount++;
                        showPraiseAnimation(event);
                        if (castState == 0) {
                            likeButton.performClick();
                        }
                    }
                }
                lastClickTime = currentTime;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // A lift with no praise tap schedules the single-tap message. Otherwise the
                // end-of-sequence message is scheduled to reset the counter.
                if (clickCount == 0) {
                    clickHandler.sendEmptyMessageDelayed(0, doubleClickInterval);
                } else {
                    clickHandler.sendEmptyMessageDelayed(1, doubleClickInterval);
                }
            }
            return true;
        }
        return super.onTouch(v, event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Sets up the fullscreen copy: cover, pay state, pay layout visibility and progress listener
     * are copied over. The inline progress views, side columns, float strip, share button, bottom
     * background and expand toggle are hidden, and the title and top bar are shown. Any exception
     * returns null to the caller.
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        try {
            XYVerticalPlayer xyPlayerVideo = (XYVerticalPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
            xyPlayerVideo.loadThumbImage(this.thumbUrl, this.placeholderRes);
            xyPlayerVideo.isPaid = isPaid;
            xyPlayerVideo.isPreview = isPreview;
            xyPlayerVideo.payPending = payPending;
            xyPlayerVideo.payType = payType;
            xyPlayerVideo.payId = payId;
            xyPlayerVideo.payPrice = payPrice;
            xyPlayerVideo.payLayout.setVisibility(payLayout.getVisibility());
            xyPlayerVideo.setPayInfo(isPaid, isPreview, payPrice, payType, payId);
            xyPlayerVideo.registerProgressListener();
            xyPlayerVideo.getProgress().setVisibility(GONE);
            xyPlayerVideo.getCurrent().setVisibility(GONE);
            xyPlayerVideo.getTotal().setVisibility(GONE);
            // The flag is copied so that removeFullView on the copy detaches the button container
            // if it is attached there, and resets the copy's flag.
            xyPlayerVideo.isFullAdded = isFullAdded;
            xyPlayerVideo.removeFullView();

            xyPlayerVideo.rightContent.setVisibility(GONE);
            if (xyPlayerVideo.beforeRightContent != null) {
                xyPlayerVideo.beforeRightContent.setVisibility(GONE);
            }
            xyPlayerVideo.findViewById(R.id.group_view_float).setVisibility(GONE);
            xyPlayerVideo.shareButton.setVisibility(GONE);
            xyPlayerVideo.getTitleTextView().setText(getTitleTextView().getText());
            xyPlayerVideo.getTitleTextView().setVisibility(VISIBLE);
            xyPlayerVideo.topLayout.setVisibility(VISIBLE);
            xyPlayerVideo.findViewById(R.id.v_vertical_video_bottom_bg).setVisibility(GONE);

            xyPlayerVideo.mBottomContainer.setVisibility(VISIBLE);
            xyPlayerVideo.expandCollapseView.setVisibility(GONE);

            return xyPlayerVideo;
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        // Content type 18 with cast state 0 or 3 keeps the bottom progress bar hidden; every other
        // item shows it after preparing.
        if (mediaBean != null && mediaBean.getContentType() == 18) {
            if (mediaBean.getCastState() == 0 || mediaBean.getCastState() == 3) {
                setViewShowState(mBottomProgressBar, GONE);
            } else {
                setViewShowState(mBottomProgressBar, VISIBLE);
            }
        } else {
            setViewShowState(mBottomProgressBar, VISIBLE);
        }
    }

    /**
     * Tilts in degrees from which showPraiseAnimation picks the heart's rotation at random.
     */
    public float[] rotationAngles = {-30, -20, 0, 20, 30};

    /**
     * The vertical start button acts as the standard start button, so both share one play and
     * pause path.
     */
    public final void onStartClick(View view) {
        mStartButton.performClick();
    }

    public void setTitle(String title) {
        // Non-empty titles are parsed as HTML before display; an empty or null title is set as is.
        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(Html.fromHtml(title));
        } else {
            mTitleTextView.setText(title);
        }
    }

    /**
     * A null bean is ignored. Paid articles hide both share views. The author text comes from the
     * source name or the user name depending on feature switches, is empty when site 64 is active
     * or the name is missing, and is prefixed with "@" when that switch is on. The publish time
     * falls back to the creation time.
     */
    public void setArticleData(NewsArticleBean articleBean) {
        if (articleBean == null) {
            return;
        }

        this.setTitle(articleBean.getTitle());
        if (articleBean.getPayAmount() > 0) {
            shareNumView.setVisibility(GONE);
            shareButton.setVisibility(GONE);
        } else {
            shareNumView.setVisibility(VISIBLE);
            shareButton.setVisibility(VISIBLE);
        }
        mediaLayout.setVisibility(GONE);
        if (AppFeatureSwitch.isNewsListSourceNameHidden()) {
            String sourceName = articleBean.getSourceName();
            if (!TextUtils.isEmpty(sourceName)) {
                if (AppFeatureSwitch.isNickUseAt()) {
                    sourceName = String.format("%s%s", "@", sourceName);
                }
            } else {
                sourceName = "";
            }
            authorText = sourceName;
        } else {
            String mediaName = articleBean.getUserName();
            if (SiteConfig.isSiteOption64() || TextUtils.isEmpty(mediaName)) {
                mediaName = "";
            } else if (AppFeatureSwitch.isNickUseAt()) {
                mediaName = String.format("%s%s", "@", mediaName);
            }
            authorText = mediaName;
        }

        // Stored for callers that read contentDesc; the view text itself comes from setTextInfo.
        contentDesc = articleBean.getLongTitle() + "\n" + articleBean.getDescription();
        publishTime = TextUtils.isEmpty(articleBean.getPublishTime()) ?
                articleBean.getCreatetime() : articleBean.getPublishTime();
        setTextInfo(authorText, articleBean.getLongTitle(), articleBean.getDescription());
        setContentId(articleBean.getId());
        setContentTitle(articleBean.getTitle());
    }

    /**
     * Resets the expanded state first. Subscription content types bind the media bean directly.
     * Other items bind the article and, when a media bean exists, show its head image and follow
     * state.
     */
    public void setItemData(NewsItemBean newsItemBean) {
        resetUi();
        if (NewsItemBean.isSubscribe(newsItemBean.getContentType())) {
            setMediaData(newsItemBean.getMediaBean());
        } else {
            NewsArticleBean articleBean = newsItemBean.getArticleBean();
            setArticleData(articleBean);
            mediaBean = newsItemBean.getMediaBean();
            if (mediaBean != null) {
                mediaLayout.setVisibility(VISIBLE);
                setMediaHead(mediaBean.getMediaHeadImg(), mediaBean.getIsSubScribe() == 1);
            }
        }
    }

    /**
     * openPraise is set first because setPraiseInfo reads it to decide whether the like button is
     * shown.
     */
    public void setMediaDetail(MediaBean mediaBean) {
        openPraise = mediaBean.getOpenPraise();
        setPraiseInfo(mediaBean.getPraiseCount(), mediaBean.getIsPraise());
        setCommentInfo(mediaBean.getCommentCount(), mediaBean.getIsComment(), mediaBean.getIsShield());
        setShareCount(mediaBean.getShareCount());
    }

    /**
     * Same order as setMediaDetail, and the credit labels are built from the same result
     * afterwards. A null result changes nothing.
     */
    public void setArticleDetail(ArticleDetailResult articleDetailResult) {
        if (articleDetailResult == null) {
            return;
        }
        openPraise = articleDetailResult.getOpenPraise();
        setPraiseInfo(articleDetailResult.getPraiseCount(), articleDetailResult.getIsPraise());
        setCommentInfo(articleDetailResult.getCommentCount(), articleDetailResult.getIsComment(), articleDetailResult.getIsShield());
        setShareCount(articleDetailResult.getShareCount());
        bindLabels(articleDetailResult);
    }

    public void setShareCount(int shareCount) {
        // 更新分享数量
        shareNumView.setText(NumberFormatUtils.formatCount(shareCount, mContext.getString(R.string.audio_detail_share)));
    }

    public void setCommentInfo(int commentNum, int isOpenComment, int interactionType) {
        if (AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled()) {
            isOpenComment = 0;
            interactionType = 1;
        }
        // With system security protection on, comments are forced closed and into label mode,
        // which hides the comment view. The view is hidden only when comments are closed and
        // interactionType is 1.
        this.interactionType = interactionType;
        // 根据评论的开启状态更新评论标签的可见性
        if (isOpenComment == 0 && interactionType == 1) {
            // 如果评论未开启且未设置评论开关，则隐藏评论标签
            commentNumView.setVisibility(GONE);
        } else {
            // 如果评论已开启或已设置评论开关，则显示评论标签
            commentNumView.setVisibility(VISIBLE);
        }
        if (interactionType == 0) {
            setCommentNum(commentNum);
        } else {
            commentNumView.setText(mContext.getResources().getString(R.string.audio_detail_comment));
        }
    }

    public void setPraiseInfo(int praiseNum, int isOpenPraise) {
        // Content type 18 never shows the like button. Otherwise the liked state follows
        // isOpenPraise and the drawable for that state is set; openPraise 0 hides the button, and
        // any other value stores the state in castState and shows the formatted praise count.
        if (mediaBean != null && mediaBean.getContentType() == 18) {
            likeButton.setVisibility(View.GONE);
            return;
        } else {
            likeButton.setLiked(isOpenPraise == 1);
            int likeDrawable = AppFeatureSwitch.isVideoVerticalWxStyle() ? R.drawable.ic_praise_red : R.drawable.ic_praise_red_30;
            int unLikeDrawable = AppFeatureSwitch.isVideoVerticalWxStyle() ? R.drawable.ic_unpraise_line : R.drawable.ic_unpraise_white_30;
            if (isOpenPraise == 1) {
                likeButton.setLikeDrawableRes(likeDrawable);
            } else {
                likeButton.setUnlikeDrawableRes(unLikeDrawable);
            }
            if (openPraise == 0) {
                likeButton.setVisibility(View.GONE);
            } else {
                castState = isOpenPraise;
                likeButton.setText(NumberFormatUtils.formatCount(praiseNum, mContext.getResources().getString(R.string.praise)));
                likeButton.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Binds a media bean as the current item. Priced media hide both share views. The seek group
     * is hidden only for content type 18 in cast state 0 or 3. Author text and publish time follow
     * the same rules as in setArticleData. Type 18 also hides comments, and type 13 in state 5
     * hides the side columns.
     */
    public void setMediaData(MediaBean media) {
        this.mediaBean = media;
        setTitle(media.getTitle());
        mediaLayout.setVisibility(VISIBLE);
        if (media.getPrice() > 0) {
            shareNumView.setVisibility(GONE);
            shareButton.setVisibility(GONE);
        } else {
            shareNumView.setVisibility(VISIBLE);
            shareButton.setVisibility(VISIBLE);
        }
        if (media.getCastState() == 0 || media.getCastState() == 3) {
            if (mediaBean.getContentType() == 18) {
                seekGroup.setVisibility(GONE);
            } else {
                seekGroup.setVisibility(VISIBLE);
            }
        } else {
            seekGroup.setVisibility(VISIBLE);
        }
        setMediaHead(media.getMediaHeadImg(), media.getIsSubScribe() == 1);
        if (AppFeatureSwitch.isNewsListSourceNameHidden()) {
            String sourceName = media.getSourceName();
            if (!TextUtils.isEmpty(sourceName)) {
                if (AppFeatureSwitch.isNickUseAt()) {
                    sourceName = String.format("%s%s", "@", sourceName);
                }
            } else {
                sourceName = "";
            }
            authorText = sourceName;
        } else {
            String mediaName = media.getMediaName();
            if (SiteConfig.isSiteOption64() || TextUtils.isEmpty(mediaName)) {
                mediaName = "";
            } else if (AppFeatureSwitch.isNickUseAt()) {
                mediaName = String.format("%s%s", "@", mediaName);
            }
            authorText = mediaName;
        }
        contentDesc = media.getLongTitle() + "\n" + media.getDescription();
        publishTime = TextUtils.isEmpty(media.getPublishTime()) ? media.getCreatetime() : media.getPublishTime();
        setTextInfo(authorText, media.getLongTitle(), media.getDescription());
        if (mediaBean.getContentType() == 18) {
            commentNumView.setVisibility(View.GONE);
        }
        if (mediaBean.getState() == 5 && mediaBean.getContentType() == 13) {
            rightContent.setVisibility(GONE);
            if (beforeRightContent != null) {
                beforeRightContent.setVisibility(GONE);
            }
        }
        setContentId(media.getId());
        setContentTitle(media.getTitle());
    }

    public void setMediaHead(final String mediaHeadImg, boolean isSubscribe) {
        if (TextUtils.isEmpty(mediaHeadImg)) {
            mediaHeadImage.setImageResource(R.drawable.ic_circle_replace);
        } else {
            ImageLoader2.loadImage(6, mContext, mediaHeadImage, mediaHeadImg);
        }
        // Evaluated as (bean present and media id held by UserManager2) or subscribed; either case
        // hides the follow button. Otherwise the button's state is reset before it is shown, so a
        // reused view does not keep the previous item's state.
        if (mediaBean != null && UserManager2.getInstance().containsMediaId(mediaBean.getMediaId()) || isSubscribe) {
            followButton.setVisibility(GONE);
        } else {
            followButton.resetState();
            followButton.setVisibility(View.VISIBLE);
        }
    }

    public void setShortVideoBindData(ShortVideoBindDataResult bindData) {
        shortVideoBindData = bindData;
        // The layout is shown only for a non-null binding with a non-empty link; the icon view is
        // hidden when there is no icon. Anything else goes through resetBindData, so the previous
        // item's link is cleared.
        if (bindData != null && !TextUtils.isEmpty(shortVideoBindData.getLink())) {
            bindLinkName.setText(shortVideoBindData.getLinkName());
            if (TextUtils.isEmpty(shortVideoBindData.getIcon())) {
                bindImage.setVisibility(GONE);
            } else {
                bindImage.setVisibility(VISIBLE);
                ImageLoader2.loadImage(0, getContext(), bindImage, shortVideoBindData.getIcon());
            }
            bindDataLayout.setVisibility(VISIBLE);
        } else {
            resetBindData();
        }

    }
}

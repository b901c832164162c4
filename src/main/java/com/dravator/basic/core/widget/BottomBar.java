/*
 * Builds the action bar shown under content. It inflates layout_bottom_container into itself,
 * looks up the comment, voice, praise, collect and share views once, and registers itself as their
 * click handler. Callers push state in through the setters: comment count and visibility, praise,
 * collect, share count, the login requirement and the reply name. onClick routes each tap by view
 * id, either to the registered OnBottomClickListener or, for the comment text and voice icon, to a
 * CommentView2 dialog. Text submitted in that dialog reaches onCommentSubmit through notifyReply.
 * The state ints kept here are handed back to the listener rather than toggled locally, so the
 * caller must call the setters again after handling a tap.
 */
package com.dravator.basic.core.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.service.SttService;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.core.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.helper.SiteConfig;
import app.helper.AppFeatureSwitch;

public class BottomBar extends LinearLayout implements View.OnClickListener {
    /**
     * Last value given to setIsCollect. It is passed unchanged to onCollect, and only the value 1
     * marks the button as selected.
     */
    public int              collectState;
    public ImageView      commentIcon;
    public LinearLayout   commentLayout;
    public TextView       commentNumText;
    public TextView       commentText;
    public boolean        commentNeedLogin;     //判定是否需要登录才可以评论
    public boolean        commentOpen;        //是否开启评论功能
    /**
     * Stored by setCommentState and read back only through getCommentState; nothing in this class
     * acts on it.
     */
    public int              commentState;
    public Context        context;
    public int            praiseState;        //点赞状态
    public ImageView      praiseIcon;
    public TextView         praiseNumText;
    public TextView       shareNumText;
    public ImageView      shareIcon;
    public ImageView       voiceInputIcon;
    public String           replyName;
    public ImageButton      collectButton;
    public LinearLayout     bottomLayout;
    public ConstraintLayout commentContainer, shareContainer, praiseContainer;
    public int              themeColor;//主题色
    public OnBottomClickListener clickListener;
    public View                  rootView;

    public BottomBar(Context context) {
        super(context);
        initView(context);
    }

    public BottomBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Records the praise state and picks the icon. Exactly 1 shows the selected drawable; every
     * other value, including 0 or a negative number, shows the unselected one.
     */
    private void setPraiseState(int praiseState) {
        this.praiseState = praiseState;
        if (praiseState == 1) {
            praiseIcon.setImageResource(R.drawable.ic_news_praise_selected_s);
        } else {
            praiseIcon.setImageResource(R.drawable.ic_news_praise_s);
        }
    }

    /**
     * Shared by all three constructors. View.inflate with this as root attaches the layout's
     * children to the bar, so findViewById on this and on rootView search the same tree. Each id
     * is assumed to exist in layout_bottom_container, because the following calls dereference the
     * result.
     */
    public final void initView(Context context) {
        this.context = context;
        rootView = View.inflate(context, R.layout.layout_bottom_container, this);
        commentLayout = rootView.findViewById(R.id.ll_comment);
        commentText = findViewById(R.id.tv_bottom_comment);
        commentText.setOnClickListener(this);
        commentIcon = findViewById(R.id.iv_bottom_comment);
        commentNumText = findViewById(R.id.tv_bottom_comment_num);
        commentNumText.setOnClickListener(this);
        commentContainer = rootView.findViewById(R.id.cl_bottom_comment);
        commentContainer.setOnClickListener(this);
        voiceInputIcon = rootView.findViewById(R.id.iv_voice_input);
        voiceInputIcon.setOnClickListener(this);
        praiseIcon = findViewById(R.id.iv_bottom_praise);
        praiseNumText = findViewById(R.id.tv_bottom_praise_num);
        praiseNumText.setOnClickListener(this);
        praiseContainer = rootView.findViewById(R.id.cl_bottom_praise);
        praiseContainer.setOnClickListener(this);
        collectButton = findViewById(R.id.iv_bottom_collection);
        collectButton.setOnClickListener(this);
        shareIcon = findViewById(R.id.iv_bottom_share);
        shareNumText = findViewById(R.id.tv_bottom_share_num);
        shareNumText.setOnClickListener(this);
        shareContainer = rootView.findViewById(R.id.cl_bottom_share);
        shareContainer.setOnClickListener(this);
        bottomLayout = findViewById(R.id.ll_bottom);
        themeColor = AppThemeInstance.getInstance().getThemeColor();

        String commentHintStr = AppFeatureSwitch.getCommentHint(getContext());
        commentText.setText(commentHintStr);
        if (SiteConfig.hideCommentInputIcon()) {
            // Clearing all four compound drawables removes any edit icon the layout gave the hint
            // text. applyDarkTheme checks the same switch before it puts one back.
            commentText.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * commentOpen is set first so that the next tap on the comment container goes to
     * onCommentClick when it is true and to onCommentBlocked when it is false. The count and
     * visibility are then refreshed.
     */
    public void setCommentInfo(int num, boolean openComment, int commentRelevant, int commentInput) {
        this.commentOpen = openComment;
        setCommentNum(num);
        updateCommentVisibility(commentRelevant, commentInput);
    }

    public final void updateCommentVisibility(int commentRelevant, int commentInput) {
        AppThemeInstance appTheme = AppThemeInstance.getInstance();
        //有安全配置 优先
        if (appTheme.isSystemSecurityProtectionEnabled()) {
            // Security protection overrides whatever the caller passed: the input box is hidden
            // and the comment container is removed.
            commentRelevant = 1;
            commentInput = 0;
        }

        //控制输入框相关
        if (commentInput == 1) {
            // Only the exact value 1 shows the input; any other value takes the hiding branch.
            commentLayout.setVisibility(VISIBLE);
            commentText.setVisibility(VISIBLE);
            commentText.setClickable(true);
            // The voice icon is only ever made visible here and is never hidden by this method, so
            // it keeps its previous visibility when the input is hidden.
            if (AppFeatureSwitch.isCanVoiceComment()) {
                voiceInputIcon.setVisibility(VISIBLE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the input's space in the row. Turning clickability
            // off stops the hidden text from opening the dialog.
            commentLayout.setVisibility(INVISIBLE);
            commentText.setVisibility(INVISIBLE);
            commentText.setClickable(false);
        }
        //控制评论相关
        if (commentRelevant == 1) {
            // commentRelevant 1 removes the comment container with GONE, so the row closes up
            // around it.
            commentContainer.setVisibility(GONE);
        } else {
            commentContainer.setVisibility(VISIBLE);
        }
    }

    public void setCommentState(int commentState, int commentNum) {
        this.commentState = commentState;
        setCommentNum(commentNum);
    }

    /**
     * 设置黑色主题
     */
    public void applyDarkTheme() {
        // Only colours and drawables are swapped; nothing in this class restores the light
        // resources after this call.
        bottomLayout.setBackgroundResource(R.color.black);
        commentLayout.setBackgroundResource(R.drawable.shape_comment_edit_dark_bg);
        commentText.setTextColor(ContextCompat.getColor(context, R.color.color_33ffffff));
        Drawable editDrawable = ContextCompat.getDrawable(context, R.drawable.icon_input_edit);
        // This sets the edit icon again at its intrinsic size, unless the site config hides it.
        if (!SiteConfig.hideCommentInputIcon()) {
            commentText.setCompoundDrawablesWithIntrinsicBounds(editDrawable, null, null, null);
        }

        commentIcon.setImageResource(R.drawable.icon_comment_dark);
        commentNumText.setTextColor(ContextCompat.getColor(context, R.color.white));

        collectButton.setImageResource(R.drawable.selector_collect_dark);
        shareIcon.setImageResource(R.drawable.icon_share_dark);
        // The white SRC_ATOP filter tints the voice icon's opaque pixels white while keeping its
        // transparency.
        voiceInputIcon.setColorFilter(ContextCompat.getColor(context, R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);
    }

    public void updatePraise(int praiseCount, int praiseStatus, int likeVisibility) {
        // likeVisibility 0 removes the whole praise block and leaves its count and icon untouched;
        // any other value shows the block.
        if (likeVisibility == 0) {
            praiseContainer.setVisibility(GONE);
        } else {
            praiseContainer.setVisibility(ConstraintLayout.VISIBLE);
            // Counts of zero or below hide and blank the number. For example, updatePraise(0, 1,
            // 1) shows only the selected icon.
            if (praiseCount > 0) {
                praiseNumText.setVisibility(View.VISIBLE);
                praiseNumText.setText(NumberFormatUtils.formatCount(praiseCount));
            } else {
                praiseNumText.setVisibility(View.GONE);
                praiseNumText.setText("");
            }
            setPraiseState(praiseStatus);
        }
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public void showCommentDialog(String commentText) {
        // Only when login is required and UserManager2 reports no user id does the method open the
        // login screen and stop.
        if (commentNeedLogin && !UserManager2.getInstance().hasUserId()) {
            NavigationUtils.openLogin(context);
            return;
        }
        // A new dialog is built on every call. A null or empty replyName becomes an empty string,
        // and commentText is used as the initial content.
        final CommentView2 commentView = new CommentView2(context, TextUtils.isEmpty(replyName) ? "" : replyName, commentText);
        // Submitted text travels through notifyReply to the listener's onCommentSubmit.
        commentView.setReplyListener((view1, content) -> notifyReply(view1, content));
        commentView.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cl_bottom_praise) {
            // Praise taps report the current state, not a toggled one, and are dropped while no
            // listener is set.
            if (clickListener != null) {
                clickListener.onPraise(praiseState);
            }
        } else if (id == R.id.cl_bottom_comment) {
            if (clickListener != null) {
                if (commentOpen) {
                    clickListener.onCommentClick();
                } else {
                    clickListener.onCommentBlocked();
                }

            }
        } else if (id == R.id.iv_bottom_collection) {
            // Collection taps are forwarded only while ClickUtils.isFastClick() returns false.
            if (clickListener != null && !ClickUtils.isFastClick()) {
                clickListener.onCollect(collectState);
            }
        } else if (id == R.id.iv_voice_input) {
            // The speech service is looked up through ARouter on every tap. If ARouter returns
            // null, the tap does nothing.
            SttService sttService = ARouter.getInstance().navigation(SttService.class);
            if (sttService != null) {
                sttService.showTtsDialog(context, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        // Only non-empty recognised text opens the comment dialog prefilled with
                        // it, and the login check in showCommentDialog still applies. Returning
                        // null satisfies the Kotlin Unit return type from Java.
                        if (!TextUtils.isEmpty(s))BottomBar.this.showCommentDialog(s);
                        return null;
                    }
                });
            }
        } else if (id == R.id.tv_bottom_comment) {
            // The hint text opens the dialog directly, without consulting clickListener or
            // commentOpen.
            showCommentDialog("");
        } else if (id == R.id.cl_bottom_share) {
            if (clickListener != null) {
                clickListener.onShare();
            }
        }
    }

    public void setBottomClickListener(OnBottomClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //回复成功代理
    public final void notifyReply(View view, String content) {
        // The view argument is ignored; content is forwarded only when a listener is set.
        if (clickListener != null) {
            clickListener.onCommentSubmit(content);
        }
    }

    public void setIsCollect(int isCollect) {
        this.collectState = isCollect;
        // Only 1 selects the button, while the raw value is kept for onCollect.
        collectButton.setSelected(isCollect == 1);
    }

    public void setCollectVisible(boolean visible) {
        collectButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setShareVisible(boolean visible) {
        shareContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCommentNum(int num) {
        // Zero or negative counts hide and blank the number. This method is called by both
        // setCommentInfo and setCommentState.
        if (num > 0) {
            commentNumText.setVisibility(View.VISIBLE);
            commentNumText.setText(NumberFormatUtils.formatCount(num));
        } else {
            commentNumText.setVisibility(View.GONE);
            commentNumText.setText("");
        }
    }

    public void setCommentNeedLogin(boolean commentNeedLogin) {
        this.commentNeedLogin = commentNeedLogin;
    }

    public void setShareCount(int count) {
        // When the switch is off, the share count text is left exactly as it was.
        if (AppFeatureSwitch.isShowNewsDetailBottomBarShareCount()) {
            if (count > 0) {
                shareNumText.setVisibility(VISIBLE);
                // The count is shown raw, so 12000 displays as 12000, unlike the comment and
                // praise counts, which go through NumberFormatUtils.
                shareNumText.setText(String.valueOf(count));
            } else {
                shareNumText.setVisibility(GONE);
                shareNumText.setText("");
            }
        }
    }

    public int getCommentState() {
        return commentState;
    }

    public interface OnBottomClickListener {
        void onPraise(int praiseState);

        void onCommentBlocked();//禁止评论时回调

        void onCommentClick();

        void onCollect(int collectState);

        void onCommentSubmit(String content);

        /**
         * The empty default body lets implementers omit onShare, and share taps then do nothing.
         */
        default void onShare() {

        }
    }
}

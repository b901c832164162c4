package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravator.basic.me.R;
import com.dravator.basic.me.widget.ActivitySignInView;
import com.dravator.carousel.CarouselView3;

/**
 * The style-3 Me tab: the user's header (name, avatar, review states, real-name and media-account links), points and beans, the sign-in card, and the card, daily-task, common, reporter and more-service lists.
 */
public final class FragmentMeJxYkbBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final View vHeadBg;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvSetting;

    @NonNull
    public final ImageView ivUserLogo;

    @NonNull
    public final ImageView ivUserLogoWarning;

    @NonNull
    public final ImageView ivUserLogoInReview;

    @NonNull
    public final TextView tvUsername;

    @NonNull
    public final TextView tvUserNameInReview;

    @NonNull
    public final ImageView ivEdit;

    @NonNull
    public final TextView tvPassport;

    @NonNull
    public final TextView tvVerifyGo;

    @NonNull
    public final TextView tvMediaHome;

    @NonNull
    public final LinearLayout llUid;

    @NonNull
    public final TextView tvUid;

    @NonNull
    public final LinearLayout llIntegral;

    @NonNull
    public final TextView tvMeIntegralPrompt;

    @NonNull
    public final TextView tvUseIntegral;

    @NonNull
    public final TextView tvIntegralPrompt;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvScoreDetail;

    @NonNull
    public final LinearLayout llNewBean;

    @NonNull
    public final TextView tvNewBeansDetail;

    @NonNull
    public final ActivitySignInView vActivitySignIn;

    @NonNull
    public final RecyclerView rvCard;

    @NonNull
    public final RecyclerView rvAqSlide;

    @NonNull
    public final LinearLayout llLayoutDailyTask;

    @NonNull
    public final CarouselView3 cvDailyTask;

    @NonNull
    public final RecyclerView rvDailyTask;

    @NonNull
    public final LinearLayout llLayoutCommmon;

    @NonNull
    public final RecyclerView rvCommon;

    @NonNull
    public final LinearLayout llLayoutReporter;

    @NonNull
    public final RecyclerView rvReporter;

    @NonNull
    public final LinearLayout llLayoutMore;

    @NonNull
    public final RecyclerView rvMore;

    @NonNull
    public final FrameLayout flContent;

    private FragmentMeJxYkbBinding(@NonNull NestedScrollView rootView, @NonNull View vHeadBg, @NonNull ImageView ivBack, @NonNull TextView tvSetting, @NonNull ImageView ivUserLogo, @NonNull ImageView ivUserLogoWarning, @NonNull ImageView ivUserLogoInReview, @NonNull TextView tvUsername, @NonNull TextView tvUserNameInReview, @NonNull ImageView ivEdit, @NonNull TextView tvPassport, @NonNull TextView tvVerifyGo, @NonNull TextView tvMediaHome, @NonNull LinearLayout llUid, @NonNull TextView tvUid, @NonNull LinearLayout llIntegral, @NonNull TextView tvMeIntegralPrompt, @NonNull TextView tvUseIntegral, @NonNull TextView tvIntegralPrompt, @NonNull TextView tvLevel, @NonNull TextView tvScoreDetail, @NonNull LinearLayout llNewBean, @NonNull TextView tvNewBeansDetail, @NonNull ActivitySignInView vActivitySignIn, @NonNull RecyclerView rvCard, @NonNull RecyclerView rvAqSlide, @NonNull LinearLayout llLayoutDailyTask, @NonNull CarouselView3 cvDailyTask, @NonNull RecyclerView rvDailyTask, @NonNull LinearLayout llLayoutCommmon, @NonNull RecyclerView rvCommon, @NonNull LinearLayout llLayoutReporter, @NonNull RecyclerView rvReporter, @NonNull LinearLayout llLayoutMore, @NonNull RecyclerView rvMore, @NonNull FrameLayout flContent) {
        this.rootView = rootView;
        this.vHeadBg = vHeadBg;
        this.ivBack = ivBack;
        this.tvSetting = tvSetting;
        this.ivUserLogo = ivUserLogo;
        this.ivUserLogoWarning = ivUserLogoWarning;
        this.ivUserLogoInReview = ivUserLogoInReview;
        this.tvUsername = tvUsername;
        this.tvUserNameInReview = tvUserNameInReview;
        this.ivEdit = ivEdit;
        this.tvPassport = tvPassport;
        this.tvVerifyGo = tvVerifyGo;
        this.tvMediaHome = tvMediaHome;
        this.llUid = llUid;
        this.tvUid = tvUid;
        this.llIntegral = llIntegral;
        this.tvMeIntegralPrompt = tvMeIntegralPrompt;
        this.tvUseIntegral = tvUseIntegral;
        this.tvIntegralPrompt = tvIntegralPrompt;
        this.tvLevel = tvLevel;
        this.tvScoreDetail = tvScoreDetail;
        this.llNewBean = llNewBean;
        this.tvNewBeansDetail = tvNewBeansDetail;
        this.vActivitySignIn = vActivitySignIn;
        this.rvCard = rvCard;
        this.rvAqSlide = rvAqSlide;
        this.llLayoutDailyTask = llLayoutDailyTask;
        this.cvDailyTask = cvDailyTask;
        this.rvDailyTask = rvDailyTask;
        this.llLayoutCommmon = llLayoutCommmon;
        this.rvCommon = rvCommon;
        this.llLayoutReporter = llLayoutReporter;
        this.rvReporter = rvReporter;
        this.llLayoutMore = llLayoutMore;
        this.rvMore = rvMore;
        this.flContent = flContent;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMeJxYkbBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMeJxYkbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_me_jx_ykb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMeJxYkbBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.v_head_bg;
            View vHeadBg = ViewBindings.findChildViewById(rootView, id);
            if (vHeadBg == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_setting;
            TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvSetting == null) {
                break missingId;
            }

            id = R.id.iv_user_logo;
            ImageView ivUserLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivUserLogo == null) {
                break missingId;
            }

            id = R.id.iv_user_logo_warning;
            ImageView ivUserLogoWarning = ViewBindings.findChildViewById(rootView, id);
            if (ivUserLogoWarning == null) {
                break missingId;
            }

            id = R.id.iv_user_logo_in_review;
            ImageView ivUserLogoInReview = ViewBindings.findChildViewById(rootView, id);
            if (ivUserLogoInReview == null) {
                break missingId;
            }

            id = R.id.tv_username;
            TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
            if (tvUsername == null) {
                break missingId;
            }

            id = R.id.tv_user_name_in_review;
            TextView tvUserNameInReview = ViewBindings.findChildViewById(rootView, id);
            if (tvUserNameInReview == null) {
                break missingId;
            }

            id = R.id.iv_edit;
            ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.tv_passport;
            TextView tvPassport = ViewBindings.findChildViewById(rootView, id);
            if (tvPassport == null) {
                break missingId;
            }

            id = R.id.tv_verify_go;
            TextView tvVerifyGo = ViewBindings.findChildViewById(rootView, id);
            if (tvVerifyGo == null) {
                break missingId;
            }

            id = R.id.tv_media_home;
            TextView tvMediaHome = ViewBindings.findChildViewById(rootView, id);
            if (tvMediaHome == null) {
                break missingId;
            }

            id = R.id.ll_uid;
            LinearLayout llUid = ViewBindings.findChildViewById(rootView, id);
            if (llUid == null) {
                break missingId;
            }

            id = R.id.tv_uid;
            TextView tvUid = ViewBindings.findChildViewById(rootView, id);
            if (tvUid == null) {
                break missingId;
            }

            id = R.id.ll_integral;
            LinearLayout llIntegral = ViewBindings.findChildViewById(rootView, id);
            if (llIntegral == null) {
                break missingId;
            }

            id = R.id.tv_me_integral_prompt;
            TextView tvMeIntegralPrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvMeIntegralPrompt == null) {
                break missingId;
            }

            id = R.id.tv_use_integral;
            TextView tvUseIntegral = ViewBindings.findChildViewById(rootView, id);
            if (tvUseIntegral == null) {
                break missingId;
            }

            id = R.id.tv_integral_prompt;
            TextView tvIntegralPrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvIntegralPrompt == null) {
                break missingId;
            }

            id = R.id.tv_level;
            TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tv_score_detail;
            TextView tvScoreDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvScoreDetail == null) {
                break missingId;
            }

            id = R.id.ll_new_bean;
            LinearLayout llNewBean = ViewBindings.findChildViewById(rootView, id);
            if (llNewBean == null) {
                break missingId;
            }

            id = R.id.tv_new_beans_detail;
            TextView tvNewBeansDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvNewBeansDetail == null) {
                break missingId;
            }

            id = R.id.v_activity_sign_in;
            ActivitySignInView vActivitySignIn = ViewBindings.findChildViewById(rootView, id);
            if (vActivitySignIn == null) {
                break missingId;
            }

            id = R.id.rv_card;
            RecyclerView rvCard = ViewBindings.findChildViewById(rootView, id);
            if (rvCard == null) {
                break missingId;
            }

            id = R.id.rv_aq_slide;
            RecyclerView rvAqSlide = ViewBindings.findChildViewById(rootView, id);
            if (rvAqSlide == null) {
                break missingId;
            }

            id = R.id.ll_layout_daily_task;
            LinearLayout llLayoutDailyTask = ViewBindings.findChildViewById(rootView, id);
            if (llLayoutDailyTask == null) {
                break missingId;
            }

            id = R.id.cv_daily_task;
            CarouselView3 cvDailyTask = ViewBindings.findChildViewById(rootView, id);
            if (cvDailyTask == null) {
                break missingId;
            }

            id = R.id.rv_daily_task;
            RecyclerView rvDailyTask = ViewBindings.findChildViewById(rootView, id);
            if (rvDailyTask == null) {
                break missingId;
            }

            id = R.id.ll_layout_commmon;
            LinearLayout llLayoutCommmon = ViewBindings.findChildViewById(rootView, id);
            if (llLayoutCommmon == null) {
                break missingId;
            }

            id = R.id.rv_common;
            RecyclerView rvCommon = ViewBindings.findChildViewById(rootView, id);
            if (rvCommon == null) {
                break missingId;
            }

            id = R.id.ll_layout_reporter;
            LinearLayout llLayoutReporter = ViewBindings.findChildViewById(rootView, id);
            if (llLayoutReporter == null) {
                break missingId;
            }

            id = R.id.rv_reporter;
            RecyclerView rvReporter = ViewBindings.findChildViewById(rootView, id);
            if (rvReporter == null) {
                break missingId;
            }

            id = R.id.ll_layout_more;
            LinearLayout llLayoutMore = ViewBindings.findChildViewById(rootView, id);
            if (llLayoutMore == null) {
                break missingId;
            }

            id = R.id.rv_more;
            RecyclerView rvMore = ViewBindings.findChildViewById(rootView, id);
            if (rvMore == null) {
                break missingId;
            }

            id = R.id.fl_content;
            FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            return new FragmentMeJxYkbBinding((NestedScrollView) rootView, vHeadBg, ivBack, tvSetting, ivUserLogo, ivUserLogoWarning, ivUserLogoInReview, tvUsername, tvUserNameInReview, ivEdit, tvPassport, tvVerifyGo, tvMediaHome, llUid, tvUid, llIntegral, tvMeIntegralPrompt, tvUseIntegral, tvIntegralPrompt, tvLevel, tvScoreDetail, llNewBean, tvNewBeansDetail, vActivitySignIn, rvCard, rvAqSlide, llLayoutDailyTask, cvDailyTask, rvDailyTask, llLayoutCommmon, rvCommon, llLayoutReporter, rvReporter, llLayoutMore, rvMore, flContent);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

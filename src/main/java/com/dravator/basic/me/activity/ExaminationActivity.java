/*
 * Shows the user's exam summary: total integral and sample count fetched through
 * ExamDetailPresenter, plus the avatar and a theme-tinted background. onCreate binds the views,
 * pushes the back button below the translucent status bar and asks the presenter for details; the
 * presenter answers through handleGetExamDetails or handleError. Every tappable icon and label
 * forwards to click(), which maps each group of views to a type number passed to
 * ExaminationListActivity. A NightModeEvent, delivered because isEventBus returns true, recreates
 * the screen and so repeats the whole load.
 */
package com.dravator.basic.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.events.NightModeEvent;
import com.dravator.basic.dao.model.params.user.ExamParams;
import com.dravator.basic.dao.model.response.user.ExamDetailBean;
import com.dravator.basic.dao.presenter.user.ExamDetailPresenter;
import com.dravator.basic.dao.wrapper.user.ExamDetailWrapper;
import com.dravator.basic.me.R;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/me/activity/ExaminationActivity")
public class ExaminationActivity extends BaseActivity<ExamDetailPresenter> implements ExamDetailWrapper.View {

    private TextView tvAnswerTimes;
    private TextView tvScoreCount;
    private ImageView ivUserLogo;
    private ImageView ivBac;
    /**
     * Refers to the same iv_back view as mIvBack; this field is used only to adjust the top margin
     * in onCreate.
     */
    private ImageView ivBack;
    private View mIvBack;
    private View mIvFirst;
    private View mIvSecond;
    private View mIvThird;
    private View mIvBottom;
    private View mTvScore;
    private View mTvFirstTitle;
    private View mTvFirstDescription;
    private View mTvSecondTitle;
    private View mTvSecondDescription;
    private View mTvThirdTitle;
    private View mTvThirdDescription;
    private View mTvBottomTitle;
    private View mTvBottomDescription;

    @Override
    public int getContentView() {
        return R.layout.activity_examination;
    }

    @Override
    public void initData() {

    }

    /**
     * Called from onCreate with rootView; every bound view gets the same listener, and click()
     * tells them apart by id.
     */
    private void bindView(View rootView) {
        tvAnswerTimes = rootView.findViewById(R.id.tv_answer_times);
        tvScoreCount = rootView.findViewById(R.id.tv_score_count);
        ivUserLogo = rootView.findViewById(R.id.iv_user_logo);
        ivBac = rootView.findViewById(R.id.iv_bac);
        ivBack = rootView.findViewById(R.id.iv_back);
        mIvBack = rootView.findViewById(R.id.iv_back);
        mIvFirst = rootView.findViewById(R.id.iv_first);
        mIvSecond = rootView.findViewById(R.id.iv_second);
        mIvThird = rootView.findViewById(R.id.iv_third);
        mIvBottom = rootView.findViewById(R.id.iv_bottom);
        mTvScore = rootView.findViewById(R.id.tv_score);
        mTvFirstTitle = rootView.findViewById(R.id.tv_first_title);
        mTvFirstDescription = rootView.findViewById(R.id.tv_first_description);
        mTvSecondTitle = rootView.findViewById(R.id.tv_second_title);
        mTvSecondDescription = rootView.findViewById(R.id.tv_second_description);
        mTvThirdTitle = rootView.findViewById(R.id.tv_third_title);
        mTvThirdDescription = rootView.findViewById(R.id.tv_third_description);
        mTvBottomTitle = rootView.findViewById(R.id.tv_bottom_title);
        mTvBottomDescription = rootView.findViewById(R.id.tv_bottom_description);

        mIvBack.setOnClickListener(v -> {
            click(v);
        });
        mIvFirst.setOnClickListener(v -> {
            click(v);
        });
        mIvSecond.setOnClickListener(v -> {
            click(v);
        });
        mIvThird.setOnClickListener(v -> {
            click(v);
        });
        mIvBottom.setOnClickListener(v -> {
            click(v);
        });
        mTvScore.setOnClickListener(v -> {
            click(v);
        });
        mTvFirstTitle.setOnClickListener(v -> {
            click(v);
        });
        mTvFirstDescription.setOnClickListener(v -> {
            click(v);
        });
        mTvSecondTitle.setOnClickListener(v -> {
            click(v);
        });
        mTvSecondDescription.setOnClickListener(v -> {
            click(v);
        });
        mTvThirdTitle.setOnClickListener(v -> {
            click(v);
        });
        mTvThirdDescription.setOnClickListener(v -> {
            click(v);
        });
        mTvBottomTitle.setOnClickListener(v -> {
            click(v);
        });
        mTvBottomDescription.setOnClickListener(v -> {
            click(v);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, because the status-bar adjustment below reads ivBack's layout
        // params.
        bindView(rootView);

        StatusBarUtils.setTranslucentStatus(this);
        // The back button's top margin is set to the status bar height in pixels, so with a
        // translucent bar it sits just below the bar instead of under it; the cast requires
        // ivBack's parent to be a ConstraintLayout.
        int statusBarHeight = com.dravator.basic.core.utils.StatusBarUtils.getStatusBarHeight(this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivBack.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        ivBack.setLayoutParams(layoutParams);
        // The request is sent with an empty ExamParams; the result arrives asynchronously in
        // handleGetExamDetails or handleError.
        presenter.getExamDetails(new ExamParams());
        if (!TextUtils.isEmpty(UserManager2.getInstance().getUserInfo().getHeadimg())) {
            // The avatar is loaded only when the stored head image URL is non-empty, so an empty
            // URL leaves ivUserLogo untouched.
            ImageLoader2.load(3, this, ivUserLogo, UserManager2.getInstance().getUserInfo().getHeadimg());
        }
        // The background image is tinted with the current theme colour, so it follows the theme
        // chosen in the app.
        ivBac.setColorFilter(AppThemeInstance.getInstance().getThemeColor());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNightMode(NightModeEvent event) {
        // recreate() reruns onCreate, which rebinds views and fetches the exam details again under
        // the new mode.
        recreate();
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    @Override
    public void handleGetExamDetails(ExamDetailBean model) {
        // Both values come from model.getData(), which must be non-null, and are shown as plain
        // numbers, e.g. 120 and 8.
        tvScoreCount.setText(String.valueOf(model.getData().getTotalIntegral()));
        tvAnswerTimes.setText(String.valueOf(model.getData().getSampleCount()));
    }

    @Override
    public void handleError(boolean isWap, String sV, int iV, String msg) {
        // Only the message is shown; the other error arguments are ignored here.
        ToastUtils2.show(msg);
    }

    @Override
    public void setPresenter(ExamDetailWrapper.Presenter presenter) {
        // The cast requires the presenter to be an ExamDetailPresenter; any other implementation
        // throws ClassCastException.
        this.presenter = (ExamDetailPresenter) presenter;
    }

    private void click(View view) {
        // The ifs are independent, but each view has one id, so at most one branch runs per tap.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
        // Each group of icon, title and description opens the list with its own type: first gives
        // 2, second 1, third 4, bottom 3, and the score label 5.
        if (id == R.id.iv_first || id == R.id.tv_first_title || id == R.id.tv_first_description) {
            toExamListActivity(2);
        }
        if (id == R.id.iv_second || id == R.id.tv_second_title || id == R.id.tv_second_description) {
            toExamListActivity(1);
        }
        if (id == R.id.iv_third || id == R.id.tv_third_title || id == R.id.tv_third_description) {
            toExamListActivity(4);
        }
        if (id == R.id.iv_bottom || id == R.id.tv_bottom_title || id == R.id.tv_bottom_description) {
            toExamListActivity(3);
        }
        if (id == R.id.tv_score) {
            toExamListActivity(5);
        }

    }

    private void toExamListActivity(int i) {
        // The chosen number is passed as the int extra "type" to ExaminationListActivity through
        // the router.
        ARouter.getInstance().build("/me/activity/ExaminationListActivity")
                .withInt("type", i)
                .navigation();
    }

}

/*
 * Runs a two-step password reset. Started without a phone extra, the screen shows only the phone
 * field and a next button; the button is enabled at 11 characters and reopens this same route with
 * that phone under request code SUCCESS. Started with a phone, it shows the code and new-password
 * fields, requests a verification code (optionally after a sliding check that returns under
 * 10002), and submits the phone, processed password and code through FindPwdPresenter. When the
 * second step returns RESULT_OK, the first one finishes too. The activity itself is the
 * TextWatcher for its fields, and its window carries FLAG_SECURE.
 */
package com.dravator.basic.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.SendCodeCountDownTimer;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.common.widget.ClearableEditText;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.user.RetrievePwdParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.presenter.user.FindPwdPresenter;
import com.dravator.basic.dao.wrapper.user.FindPwdWrapper;
import com.dravator.basic.me.R;

import app.helper.SiteConfig;
import app.helper.AppFeatureSwitch;

/**
 * Reached through ARouter or startAction. The activity watches its own three input fields to
 * decide whether the main button is enabled.
 */
@Route(path = "/me/FindPwdActivity")
public class FindPwdActivity extends BaseActivity<FindPwdPresenter> implements FindPwdWrapper.View,
        TextWatcher {

    /**
     * Used as the request code when step one launches step two; a matching RESULT_OK closes step
     * one.
     */
    public static final int SUCCESS = 1;
    /**
     * 标题
     */
    private TextView titleTv;
    /**
     * 右侧Text
     */
    private TextView rightTv;
    private Toolbar toolbar;
    private TextView tvTitle;
    private ClearableEditText etUserPhone;
    private ClearableEditText etUserCode;
    private TextView tvSendCode;
    private LinearLayout llPhone;
    private ClearableEditText etUserPwd;
    private Button btnRegist;

    private static final String TAG = "FindPwdActivity";
    /**
     * 返回
     */
    private TextView leftTv;
    /**
     * 返回
     */
    private ImageButton leftBtn;

    /**
     * Extra key shared by both startAction variants and the ARouter launch in onViewClicked.
     * Whether this extra is present decides which step initToolbar shows.
     */
    private static final String USER_PHONE = "USER_PHONE";
    /**
     * Null means the screen is in step one, the phone-entry step. Read by initToolbar,
     * onViewClicked and afterTextChanged.
     */
    private String mPhone = null;
    /**
     * 是否显示密码
     */
    private boolean isShowPwd = false;

    /**
     * These look up the same ids as tvSendCode, btnRegist and leftBtn; the click listeners are
     * attached through them.
     */
    private View mTvSendCode;
    private View mBtnRegist;
    private View mLeftBtn;
    private View ll_new_pwd;
    private ImageView iv_show_pwd;
    private AppBarLayout appbarLayout;

    /**
     * Opens the screen straight at step two for the given phone without expecting a result.
     */
    public static void startAction(Context context, String phone) {
        Intent intent = new Intent(context, FindPwdActivity.class);
        intent.putExtra(USER_PHONE, phone);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload, but the caller receives RESULT_OK once the reset succeeds.
     */
    public static void startAction(Activity activity, String phone, int requestCode) {
        Intent intent = new Intent(activity, FindPwdActivity.class);
        intent.putExtra(USER_PHONE, phone);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData() {
        // FLAG_SECURE keeps the window, including the password field, out of screenshots and
        // screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        bindView(rootView);
        ARouter.getInstance().inject(this);
        // The button starts disabled and grey; afterTextChanged is the only place that enables it.
        // Its background must be a GradientDrawable for this cast.
        btnRegist.setEnabled(false);
        ((GradientDrawable) btnRegist.getBackground()).setColor(getResources().getColor(R.color.login_btn_unselect));
        initToolbar();
    }

    private void bindView(View view) {
        leftTv = view.findViewById(R.id.left_tv);
        leftBtn = view.findViewById(R.id.left_btn);
        titleTv = view.findViewById(R.id.title_tv);
        rightTv = view.findViewById(R.id.right_tv);
        toolbar = view.findViewById(R.id.toolbar);
        appbarLayout = view.findViewById(R.id.appbar_layout);
        tvTitle = view.findViewById(R.id.tv_title);
        etUserPhone = view.findViewById(R.id.et_user_phone);
        etUserCode = view.findViewById(R.id.et_user_code);
        tvSendCode = view.findViewById(R.id.tv_send_code);
        llPhone = view.findViewById(R.id.ll_phone);
        etUserPwd = view.findViewById(R.id.et_user_pwd);
        btnRegist = view.findViewById(R.id.btn_regist);
        mTvSendCode = view.findViewById(R.id.tv_send_code);
        mBtnRegist = view.findViewById(R.id.btn_regist);
        mLeftBtn = view.findViewById(R.id.left_btn);
        ll_new_pwd = view.findViewById(R.id.ll_new_pwd);
        iv_show_pwd = view.findViewById(R.id.iv_show_pwd);
        mTvSendCode.setOnClickListener(this::onViewClicked);
        mBtnRegist.setOnClickListener(this::onViewClicked);
        mLeftBtn.setOnClickListener(this::onViewClicked);
        // Flips between plain and masked password text, updating the eye icon to match.
        iv_show_pwd.setOnClickListener(v -> {
            isShowPwd = !isShowPwd;
            iv_show_pwd.setImageResource(isShowPwd ? R.drawable.icon_pwd_show : R.drawable.icon_pwd_hide);
            if (isShowPwd) {
                etUserPwd.setTransformationMethod(null);// 设置密码可见
            } else {
                etUserPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());// 设置密码不可见
            }
            etUserPwd.setSelection(etUserPwd.length());// 将光标移至最后
        });
    }

    private void initToolbar() {
        mLeftBtn.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.me_find_password));
        // A null extra selects step one. For example, startAction(context, "13800000000") gives
        // step two with the submit label.
        mPhone = getIntent().getStringExtra(USER_PHONE);
        if (mPhone == null) {
            etUserPhone.setVisibility(View.VISIBLE);
            llPhone.setVisibility(View.GONE);
            etUserPwd.setVisibility(View.GONE);
            ll_new_pwd.setVisibility(View.GONE);
            btnRegist.setText("下一步");
        } else {
            etUserPhone.setVisibility(View.GONE);
            llPhone.setVisibility(View.VISIBLE);
            etUserPwd.setVisibility(View.VISIBLE);
            ll_new_pwd.setVisibility(View.VISIBLE);
            btnRegist.setText("提交");
        }
        // Watchers are added after the visibility setup, so every edit in any of the three fields
        // rechecks the button state.
        addEditTextChanged();
    }

    private void addEditTextChanged() {
        etUserPhone.addTextChangedListener(this);
        etUserCode.addTextChangedListener(this);
        etUserPwd.addTextChangedListener(this);
    }

    private void onViewClicked(View view) {
        showKeyboard(false);
        int id = view.getId();
        if (id == R.id.tv_send_code) {
            sendCode(mPhone);
        } else if (id == R.id.btn_regist) {
            if (mPhone == null) {
                // Step one does not call the server. It reopens this route with the trimmed phone
                // and waits for the result under SUCCESS.
                ARouter.getInstance().build("/me/FindPwdActivity")
                        .withString(USER_PHONE, etUserPhone.getText().toString().trim())
                        .navigation(this, SUCCESS);
            } else {
                findPwd();
            }
        } else if (id == R.id.left_btn) {
            finish();
        }
    }

    /**
     * Checks the password format before sending. The check uses the raw text, while the value sent
     * is trimmed and then passed through getProcessedText. The typed code is sent as the nonce.
     */
    private void findPwd() {
        String pwd = etUserPwd.getText().toString();
        if (!NumberFormatUtils.isValidPassword(pwd)) {
            ToastUtils2.show(getString(R.string.me_pass_contain_num_ch));
            return;
        }
        RetrievePwdParams params = new RetrievePwdParams();
        params.setPhone(mPhone);
        params.setPass(AppFeatureSwitch.getProcessedText(etUserPwd.getText().toString().trim()));
        params.setNonce(etUserCode.getText().toString().trim());
        presenter.retrievePwd(params);
    }

    /**
     * Quick repeat taps are ignored. With sliding verification on, the code is requested only
     * after SlidingVerifyActivity returns under 10002; otherwise isSiteOption51 chooses between
     * the forgot-password and login code endpoints.
     */
    private void sendCode(String phone) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (AppFeatureSwitch.isSlideVerifyCode()) {
            KeyboardUtils.hideSoftInput(this);
            NavigationUtils.startActivityForResultByPath(this, "/me/activity/SlidingVerifyActivity", null,
                    10002);
        } else {
            SendCodeParams params = new SendCodeParams();
            params.setPhone(phone);
            if (SiteConfig.isSiteOption51()) {
                presenter.sendForgotPwdCode(params);
            } else {
                presenter.sendLoginCode(params);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Reruns after any change in the three fields. Step one enables the button when the trimmed
     * phone is exactly 11 characters. Step two needs a password of 6 to 20 characters and a
     * non-empty code: "abc123" with code "5" enables it, while "abc12" does not.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (mPhone == null) {
            if (etUserPhone.getText().toString().trim().length() == 11) {
                btnRegist.setEnabled(true);
                ((GradientDrawable) btnRegist.getBackground()).setColor(AppThemeInstance.getInstance().getThemeColor());
            } else {
                btnRegist.setEnabled(false);
                ((GradientDrawable) btnRegist.getBackground()).setColor(getResources().getColor(R.color.login_btn_unselect));
            }
        } else {
            String pwd = etUserPwd.getText().toString();
            String code = etUserCode.getText().toString();
            if (!TextUtils.isEmpty(pwd) && pwd.length() >= 6 && pwd.length() <= 20 && code != null && code.length() >= 1) {
                btnRegist.setEnabled(true);
                ((GradientDrawable) btnRegist.getBackground()).setColor(AppThemeInstance.getInstance().getThemeColor());
            } else {
                btnRegist.setEnabled(false);
                ((GradientDrawable) btnRegist.getBackground()).setColor(getResources().getColor(R.color.login_btn_unselect));
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void setPresenter(FindPwdWrapper.Presenter presenter) {
        this.presenter = (FindPwdPresenter) presenter;
    }

    @Override
    public void handleError(boolean isShow, String api, int code, String msg) {
        // Shows the server's message as it is.
        ToastUtils2.show(msg);
    }

    @Override
    public void handleSendCodeResult(CommonResponse response) {
        ToastUtils2.show(getString(R.string.string_code_send_success));
        // The success toast appears whatever the status, but the resend countdown on tvSendCode,
        // built with 60000 and 1000, starts only on status 200.
        if (response.status == 200) {
            new SendCodeCountDownTimer(this, tvSendCode, 60000L, 1000L).start();
        }
    }

    @Override
    public void handleSendForgotPwdCodeResult(CommonResponse response) {
        ToastUtils2.show(getString(R.string.string_code_send_success));
        // Same handling as handleSendCodeResult, for the forgot-password endpoint.
        if (response.status == 200) {
            new SendCodeCountDownTimer(this, tvSendCode, 60000L, 1000L).start();
        }
    }

    @Override
    public void handleRetrieveResult(CommonResponse response) {
        // On 200, the RESULT_OK returned here makes a waiting step-one screen finish in its
        // onActivityResult. The server message is shown either way.
        if (response.status == 200) {
            setResult(RESULT_OK);
            finish();
        }
        ToastUtils2.show(response.msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views from the window's decor view as soon as super.onCreate returns.
        View view = getWindow().getDecorView();
        bindView(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles two request codes: SUCCESS from step two, which closes this screen, and 10002
        // from the sliding check.
        if (resultCode == RESULT_OK && requestCode == SUCCESS) {
            finish();
        } else if (requestCode == 10002 && resultCode == RESULT_OK &&
                data != null) {
            // The captcha id returned by the sliding check is sent with the phone, using the same
            // endpoint choice as sendCode.
            String slidingVerifyId = data.getStringExtra("slidingVerifyId");
            SendCodeParams params = new SendCodeParams();
            params.setPhone(mPhone);
            params.setCaptchaId(slidingVerifyId);
            if (SiteConfig.isSiteOption51()) {
                presenter.sendForgotPwdCode(params);
            } else {
                presenter.sendLoginCode(params);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only defers to the base class; no state is released here.
        super.onDestroy();
    }
}

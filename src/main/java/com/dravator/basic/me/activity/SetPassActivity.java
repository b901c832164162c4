/*
 * Lets the logged-in user set a new password after entering an SMS code sent to the phone number
 * held by UserManager2. A send-code countdown starts as soon as the screen opens and restarts
 * after each successful send. When sliding verification is switched on, sending first goes through
 * SlidingVerifyActivity, and its returned id travels with the send request. Every edit in the
 * three input fields re-checks their lengths to enable or disable submit. Submit validates the
 * passwords before calling the presenter; on success it posts ModifyPwdEvent and closes the
 * screen.
 */
package com.dravator.basic.me.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.common.utils.SendCodeCountDownTimer;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.ClearableEditText;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.events.ModifyPwdEvent;
import com.dravator.basic.dao.model.params.user.RetrievePwdParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.presenter.user.SetPassPresenter;
import com.dravator.basic.dao.wrapper.user.SetPassWrapper;
import com.dravator.basic.me.R;

import app.helper.AppFeatureSwitch;

@Route(path = "/me/SetPassActivity")
public class SetPassActivity extends BaseActivity<SetPassPresenter> implements SetPassWrapper.View, TextWatcher {

    private TextView tv_send_code;
    private ClearableEditText etUserPwd;
    private ClearableEditText etCode;
    private ImageView iv_pass_control;
    private ClearableEditText etUserPwdAgain;
    private ImageView iv_pass_control_again;
    private Button btn_regist;
    private ImageView iv_old_pass_control;
    private View v_divider;

    private ImageButton rightBtn;
    /**
     * These look up the same ids as fields above and are used here only to attach the click
     * listener.
     */
    private View mTvSendCode;
    private View mIvPassControl;
    private View mIvPassControlAgain;
    private View mBtnRegist;
    private View mRightBtn;

    /**
     * Only one countdown reference is kept. handleSendCodeResult and onDestroy cancel it before it
     * is replaced or dropped.
     */
    private SendCodeCountDownTimer countDownTimer;

    private void bindView(View view) {
        tv_send_code = view.findViewById(R.id.tv_send_code);
        etUserPwd = view.findViewById(R.id.new_pwd);
        // etCode is the verification-code field; initData gives it the code hint and number-only
        // input.
        etCode = view.findViewById(R.id.et_user_pwd);
        iv_pass_control = view.findViewById(R.id.iv_pass_control);
        etUserPwdAgain = view.findViewById(R.id.confirm_new_pwd);
        iv_pass_control_again = view.findViewById(R.id.iv_pass_control_again);
        btn_regist = view.findViewById(R.id.btn_regist);
        iv_old_pass_control = view.findViewById(R.id.iv_old_pass_control);
        v_divider = view.findViewById(R.id.v_divider);
        rightBtn = view.findViewById(R.id.right_btn);
        mTvSendCode = view.findViewById(R.id.tv_send_code);
        mIvPassControl = view.findViewById(R.id.iv_pass_control);
        mIvPassControlAgain = view.findViewById(R.id.iv_pass_control_again);
        mBtnRegist = view.findViewById(R.id.btn_regist);
        mRightBtn = view.findViewById(R.id.right_btn);

        mTvSendCode.setOnClickListener(this::click);
        mIvPassControl.setOnClickListener(this::click);
        mIvPassControlAgain.setOnClickListener(this::click);
        mBtnRegist.setOnClickListener(this::click);
        mRightBtn.setOnClickListener(this::click);
    }

    private void click(View v) {
        if (R.id.tv_send_code == v.getId()) {
            // slide verification first when enabled; the code is sent from onActivityResult
            if (AppFeatureSwitch.isSlideVerifyCode()) {
                KeyboardUtils.hideSoftInput(this);
                // The request code 10002 must match the check in onActivityResult, which sends the
                // code once verification returns.
                NavigationUtils.startActivityForResultByPath(this, "/me/activity/SlidingVerifyActivity", null, 10002);
            } else {
                // Without sliding verification, the request carries only the phone number and no
                // captcha id.
                SendCodeParams params = new SendCodeParams();
                params.setPhone(UserManager2.getInstance().getUserInfo().getPhone());
                presenter.sendCode(params);
            }
        } else if (R.id.iv_pass_control == v.getId()) {
            // The selected state records whether the password is shown. The first tap reveals it
            // and swaps to the open-eye icon, and the next tap masks it again.
            if (!iv_pass_control.isSelected()) {
                etUserPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                iv_pass_control.setSelected(true);
                iv_pass_control.setImageResource(R.mipmap.ic_eye_open);
            } else {
                etUserPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                iv_pass_control.setImageResource(R.mipmap.ic_eye_close);
                iv_pass_control.setSelected(false);
            }
            // This puts the cursor back at the end of the text after the transformation changes.
            etUserPwd.setSelection(etUserPwd.getText().length());
        } else if (R.id.iv_pass_control_again == v.getId()) {
            if (!iv_pass_control_again.isSelected()) {
                etUserPwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                iv_pass_control_again.setSelected(true);
                iv_pass_control_again.setImageResource(R.mipmap.ic_eye_open);
            } else {
                etUserPwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                iv_pass_control_again.setSelected(false);
                iv_pass_control_again.setImageResource(R.mipmap.ic_eye_close);
            }
            etUserPwdAgain.setSelection(etUserPwdAgain.getText().length());
        } else if (R.id.btn_regist == v.getId()) {
            // Equality is checked first, then the letter-and-digit rule. Each failure shows its
            // toast and returns without a request; for example, "abc123" against "abc124" stops at
            // the first check.
            if (!TextUtils.equals(etUserPwd.getText(), etUserPwdAgain.getText())) {
                ToastUtils2.showToast(getString(R.string.string_pwd_no_equals));
                return;
            }
            if (!NumberFormatUtils.containsLetterAndDigit(etUserPwd.getText().toString())) {
                ToastUtils2.showToast(getString(R.string.me_pass_contain_num_ch));
                return;
            }
            RetrievePwdParams params = new RetrievePwdParams();
            params.setNonce(etCode.getText().toString());
            // The nonce is the code field's raw text. The password is trimmed and then passed
            // through AppFeatureSwitch.getProcessedText before it is sent.
            params.setPass(AppFeatureSwitch.getProcessedText(etUserPwd.getText().toString().trim()));
            params.setPhone(UserManager2.getInstance().getUserInfo().getPhone());
            presenter.retrievePwd(params);
        } else if (R.id.right_btn == v.getId()) {
            // The close button finishes the screen without sending anything.
            finish();
        }
    }

    @Override
    public void setPresenter(SetPassWrapper.Presenter presenter) {
        this.presenter = (SetPassPresenter) presenter;
    }


    @Override
    public void handleSendCodeResult(CommonResponse result) {
        // Any running countdown is finished, cancelled and cleared before a fresh one starts, so a
        // repeated send restarts the full count.
        ToastUtils2.showToast(getString(R.string.string_code_send_success));
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }
        startTimer();
    }

    @Override
    public void handleRetrievePwd(CommonResponse commonResponse) {
        ToastUtils2.showToast(getString(R.string.string_setting_success));
        // The event is posted before finish so that subscribers learn of the change while this
        // screen closes.
        EventBus.getDefault().post(new ModifyPwdEvent());
        finish();
    }


    @Override
    public void handleError(boolean color, String msg, int index, String tag) {
        // Only the tag is shown. The countdown and the submit button state are left unchanged.
        ToastUtils2.showToast(tag);
    }

    @Override
    public void initData() {
        bindView(rootView);
        // A countdown starts as soon as the screen opens, before the user has requested a send.
        startTimer();
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.icon_close_black);
        etCode.setHint(getString(R.string.me_write_code));
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etUserPwd.setHint(getString(R.string.me_please_write_password2));
        etUserPwdAgain.setHint(getString(R.string.me_input_pass_again));
        btn_regist.setText(getString(R.string.me_commit));
        // In this use of activity_modify_pwd, the old-password toggle is hidden, while the divider
        // and send-code text are shown.
        iv_old_pass_control.setVisibility(View.GONE);
        v_divider.setVisibility(View.VISIBLE);
        tv_send_code.setVisibility(View.VISIBLE);
        // The activity watches all three fields, so an edit in any of them reruns onTextChanged.
        etUserPwd.addTextChangedListener(this);
        etUserPwdAgain.addTextChangedListener(this);
        etCode.addTextChangedListener(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A code is sent only for the slide-verification request with RESULT_OK and non-null data.
        // Backing out of verification sends nothing.
        if (requestCode == 10002) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The extra key "slidingVerifyId" matches the key that SlidingVerifyActivity
                    // puts in its result.
                    String id = data.getStringExtra("slidingVerifyId");
                    SendCodeParams params = new SendCodeParams();
                    params.setPhone(UserManager2.getInstance().getUserInfo().getPhone());
                    params.setCaptchaId(id);
                    presenter.sendCode(params);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before super.onDestroy, so no countdown outlives the screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void startTimer() {
        // The countdown runs 60 × 1000 ms in 1000 ms steps, which is sixty ticks.
        countDownTimer = new SendCodeCountDownTimer(this, tv_send_code, 60 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CharSequence psw = etUserPwd.getText();
        CharSequence pswAgain = etUserPwdAgain.getText();
        CharSequence psCode = etCode.getText();
        // Submit is enabled only when both passwords have at least 6 characters and the code has
        // at least 4. For example, 6, 6 and 3 characters keep it disabled.
        if (psw == null || pswAgain == null || psCode == null || psw.length() < 6 || pswAgain.length() < 6 || psCode.length() < 4) {
            btn_regist.setEnabled(false);
            // A new rounded background is built on every change, using the dimen50 corner radius
            // and the unselected color; the enabled branch uses the theme color instead.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(getResources().getColor(R.color.login_btn_unselect));
            gradientDrawable.setCornerRadius(getResources().getDimension(R.dimen.dimen50));
            btn_regist.setBackground(gradientDrawable);
        } else {
            btn_regist.setEnabled(true);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(AppThemeInstance.getInstance().getThemeColor());
            gradientDrawable.setCornerRadius(getResources().getDimension(R.dimen.dimen50));
            btn_regist.setBackground(gradientDrawable);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

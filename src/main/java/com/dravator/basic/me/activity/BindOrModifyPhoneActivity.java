/*
 * Lets the user bind a phone number or change one, depending on the BIND_PHONE extra. When the
 * extra is true, the title reads as a change and the submit button sends a change request at once.
 * When it is false, the number is first checked through isNeedMerge before binding. Verification
 * codes are requested either directly or after a sliding check started for result, and each
 * successful send starts a 60-second countdown on the send-code label. The presenter replies
 * through the handle callbacks, which post BindPhoneEvent or ModifyPhoneEvent on EventBus and
 * close the screen through the overridden finish.
 */
package com.dravator.basic.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.SendCodeCountDownTimer;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.common.widget.ClearableEditText;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.events.BindPhoneEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.ModifyPhoneEvent;
import com.dravator.basic.dao.model.params.user.BindPhoneParams;
import com.dravator.basic.dao.model.params.user.ChangePhoneParams;
import com.dravator.basic.dao.model.params.user.IsNeedMergeParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.model.response.user.BindPhoneResult;
import com.dravator.basic.dao.model.response.user.IsNeedMergeResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.user.BindOrModifyPhonePresenter;
import com.dravator.basic.dao.wrapper.user.BindOrModifyPhoneWrapper;
import com.dravator.basic.me.R;
import com.dravator.basic.me.activity.jxlogin.JxAuthActivity;

import dialog.ShareDialog;
import app.helper.SiteConfig;
import app.helper.AppFeatureSwitch;

@Route(path = "/me/bindPhone")
public class BindOrModifyPhoneActivity extends BaseActivity<BindOrModifyPhonePresenter>
        implements BindOrModifyPhoneWrapper.View, TextWatcher {
    private ClearableEditText etUserPhone, etUserCode, et_password;
    private Button btnRegister;
    private ImageButton rightBtn;
    private TextView tvSendCode, tv_passport, tvTitle;
    /**
     * True when the screen is used to change an existing number. It comes from the BIND_PHONE
     * extra and defaults to false, which means bind.
     */
    private boolean mIsBind;
    private SendCodeCountDownTimer countDownTimer;
    /**
     * When set, a successful bind opens JxAuthActivity with this screen's extras instead of just
     * closing.
     */
    private boolean isJxAuth;
    private LinearLayout llPassword;

    private void bindView(View rootView) {
        llPassword = rootView.findViewById(R.id.ll_password);
        rightBtn = rootView.findViewById(R.id.right_btn);
        etUserPhone = rootView.findViewById(R.id.et_user_phone);
        tvSendCode = rootView.findViewById(R.id.tv_send_code);
        etUserCode = rootView.findViewById(R.id.et_user_code);
        et_password = rootView.findViewById(R.id.et_password);
        btnRegister = rootView.findViewById(R.id.btn_register);
        tv_passport = rootView.findViewById(R.id.tv_passport);
        tvTitle = rootView.findViewById(R.id.tv_title);

        // Opens password recovery with the phone stored for the current user. It is started for
        // result with request code 1, which onActivityResult does not act on.
        rootView.findViewById(R.id.tv_forgot_password).setOnClickListener(v -> {
            LocalDataManager localDataManager = new LocalDataManager(BindOrModifyPhoneActivity.this);
            String phone = localDataManager.getUserInfo().getPhone();
            ARouter.getInstance().build("/me/FindPwdActivity").withString("USER_PHONE", phone).navigation(BindOrModifyPhoneActivity.this, 1);
        });

        // 注意绑定点击事件
        rightBtn.setOnClickListener(this::onViewClicked);
        tvSendCode.setOnClickListener(this::onViewClicked);
        btnRegister.setOnClickListener(this::onViewClicked);
    }

    private void initToolbar() {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.icon_close_black);
    }


    @Override
    public int getContentView() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData() {
        ARouter.getInstance().inject(this);
        // 禁止截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        bindView(rootView);
        initToolbar();
        mIsBind = getIntent().getBooleanExtra("BIND_PHONE", false);
        isJxAuth = getIntent().getBooleanExtra("IS_JX_AUTH", false);
        // 初始化按钮背景颜色
        btnRegister.setEnabled(false);
        GradientDrawable shapeIdRegSelect = (GradientDrawable) btnRegister
                .getBackground();
        shapeIdRegSelect.setColor(ContextCompat.getColor(this, R.color.login_btn_unselect));
        btnRegister.setText(R.string.me_binding);
        tvTitle.setText(mIsBind ? R.string.me_chang_phone : R.string.me_binding_phone);

        if (SiteConfig.isShowPassport()) {
            tv_passport.setVisibility(View.VISIBLE);
        }

        // With password confirmation enabled, the password field is shown and also watched, so
        // afterTextChanged re-checks the button whenever the password changes.
        if (SiteConfig.isPhoneChangeWithPassword()) {
            llPassword.setVisibility(View.VISIBLE);
            et_password.addTextChangedListener(this);
        }

        etUserPhone.addTextChangedListener(this);
        etUserCode.addTextChangedListener(this);

        // Counts down 60 seconds, ticking each second on tvSendCode. It only starts once
        // handleSendCodeResult reports a sent code.
        countDownTimer = new SendCodeCountDownTimer(BindOrModifyPhoneActivity.this, tvSendCode, 60000, 1000);
    }

    private void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.right_btn) {
            finish();
        } else if (viewId == R.id.tv_send_code) {
            // Full phone validation happens only here; the submit button checks just for 11
            // characters.
            if (!NumberFormatUtils.isValidPhone(etUserPhone.getText())) {
                ToastUtils2.show(getString(R.string.me_input_right_phone));
                return;
            }
            sendCode(NumberFormatUtils.getText(etUserPhone));
        } else if (viewId == R.id.btn_register) {
            // Binding first checks whether the number is already registered; changing a number
            // skips that check.
            if (!mIsBind) {
                isNeedMerge();
            } else {
                bindOrModifyPhone();
            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode(String phone) {
        // Rapid repeat taps are dropped, so only one code request or verify screen is started.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // With sliding verification on, no code is sent here. The verify screen returns a captcha
        // id under request code 10002, and onActivityResult then sends the code with it.
        if (AppFeatureSwitch.isSlideVerifyCode()){
            KeyboardUtils.hideSoftInput(this);
            NavigationUtils.startActivityForResultByPath(this,"/me/activity/SlidingVerifyActivity",null,10002);
        }else{
            SendCodeParams params = new SendCodeParams();
            params.setPhone(phone);

            // In password mode the change-phone code request is used whether the screen binds or
            // changes a number.
            if (SiteConfig.isPhoneChangeWithPassword()) {
                presenter.sendChangePhoneCode(params);
            } else {
                presenter.sendCode(params);
            }

        }
    }

    /**
     * 绑定 or 修改手机号
     */
    private void bindOrModifyPhone() {
        if (!mIsBind) {
            BindPhoneParams params = new BindPhoneParams();
            params.setNonce(etUserCode.getText().toString().trim());
            params.setPhone(etUserPhone.getText().toString().trim());
            presenter.bindPhone(params);
        } else {
            ChangePhoneParams params = new ChangePhoneParams();
            params.setNonce(etUserCode.getText().toString().trim());
            params.setPhone(etUserPhone.getText().toString().trim());
            if (SiteConfig.isPhoneChangeWithPassword()) {
                // The password is sent only in password mode, and it is passed through
                // getProcessedText before being put into the request.
                params.setPassword(AppFeatureSwitch.getProcessedText(et_password.getText().toString().trim()));
            }
            presenter.modifyPhone(params);
        }
    }


    /**
     * 判断手机号是否存在
     */
    private void isNeedMerge() {
        IsNeedMergeParams params = new IsNeedMergeParams();
        params.setPhone(NumberFormatUtils.getText(etUserPhone));
        presenter.isNeedMerge(params);
    }

    @Override
    public void setPresenter(BindOrModifyPhoneWrapper.Presenter presenter) {
        // The cast requires the presenter handed in to be a BindOrModifyPhonePresenter.
        this.presenter = (BindOrModifyPhonePresenter) presenter;
    }

    /**
     * Sets only BIND_PHONE, so IS_JX_AUTH and GHOST_REQUEST_FLAG read as false on the started
     * screen.
     */
    public static void startAction(Context context, boolean isBind) {
        Intent intent = new Intent(context, BindOrModifyPhoneActivity.class);
        intent.putExtra("BIND_PHONE", isBind);
        context.startActivity(intent);
    }

    @Override
    public void handleError(boolean isOnRefresh, String type, int errorCode, String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void handleSendCodeResult(CommonResponse result) {
        ToastUtils2.show(getString(R.string.string_code_send_success));
        countDownTimer.start();
    }

    @Override
    public void handleIsNeedMergeResult(IsNeedMergeResult result) {
        // Only status 200 with isReg 0 or 1 leads anywhere; any other status or value leaves the
        // screen as it is. A value of 0 binds at once. A value of 1 either shows a toast or asks
        // for confirmation, depending on site config.
        if (result.status == 200) {
            if (result.getIsReg() == 0) {
                bindOrModifyPhone();
            } else if (result.getIsReg() == 1) {
                if (SiteConfig.isToastRegisteredPhone()) {
                    ToastUtils2.showLong("该号码已注册过，可用此号码登录");
                } else {
                    // The regex keeps the first three and last four of eleven digits and masks the
                    // middle four, so 12345678901 shows as 123****8901. Confirming binds anyway,
                    // and cancelling leaves the screen open.
                    new ShareDialog.DialogBuilder(activity)
                            .setMessage(String.format(getResources().getString(R.string.me_phone_binded_msg), etUserPhone.getText().toString().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")))
                            .setPadding(com.blankj.utilcode.util.SizeUtils.dp2px(10), com.blankj.utilcode.util.SizeUtils.dp2px(25), com.blankj.utilcode.util.SizeUtils.dp2px(10), com.blankj.utilcode.util.SizeUtils.dp2px(25))
                            .setPositiveText("是")
                            .setNegativeText("否")
                            .setCallback(new ShareDialog.ActionCallback() {
                                @Override
                                public void onConfirm() {
                                    bindOrModifyPhone();
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onInput(String text) {

                                }
                            }).setCancelable(true)
                            .build().show();
                }
            }
        }
    }

    @Override
    public void handleBindPhoneResult(BindPhoneResult result) {
        // Success needs both status 200 and a user object. The user gets the entered phone and the
        // us value before it is saved, and BindPhoneEvent carries the same phone.
        if (result.status == 200 && result.getUserInfo() != null) {
            // 绑定成功
            result.getUserInfo().setPhone(NumberFormatUtils.getText(etUserPhone));
            UserInfoBean userInfoBean = result.getUserInfo();
            userInfoBean.setUs(result.getUs());
            UserManager2.getInstance().saveUserInfo(userInfoBean);
            ToastUtils2.show(result.msg);
            BindPhoneEvent event = new BindPhoneEvent(NumberFormatUtils.getText(etUserPhone));
            EventBus.getDefault().post(event);
            if (isJxAuth) {
                skipJxAuth();
            } else {
                finish();
            }
        } else {
            // 绑定失败
            ToastUtils2.show(result.msg);
        }
    }

    /**
     * 绑定手机号成功，跳转授权页面
     */
    private void skipJxAuth() {
        Intent intent = new Intent(this, JxAuthActivity.class);
        // All of this screen's extras are forwarded, so the auth screen sees the values this one
        // was started with. The finish that follows still runs the overridden finish logic.
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }


    @Override
    public void handleModifyPhoneResult(CommonResponse result) {
        // Unlike binding, no status is checked here; being called back is taken as success.
        ToastUtils2.show(result.msg);
        ModifyPhoneEvent event = new ModifyPhoneEvent(NumberFormatUtils.getText(etUserPhone));
        EventBus.getDefault().post(event);
        finish();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // One watcher serves every watched field, so each edit re-evaluates the whole form. The
        // phone needs exactly 11 characters, the code any text, and the password is needed only in
        // password mode.
        String tel = NumberFormatUtils.getText(etUserPhone);
        String code = NumberFormatUtils.getText(etUserCode);
        if (tel.length() == 11 && !TextUtils.isEmpty(code) && checkPassword()) {
            btnRegister.setEnabled(true);
            GradientDrawable shapeIdRegSelect = (GradientDrawable) btnRegister
                    .getBackground();
            // The enabled colour is parsed from the theme's personal loginBtn style value.
            shapeIdRegSelect.setColor(
                    DrawableUtils.parseColor(AppThemeInstance.getInstance().getAppTheme().getStyle().getPersonal().getLoginBtn()));
        } else {
            btnRegister.setEnabled(false);
            GradientDrawable shapeIdRegSelect = (GradientDrawable) btnRegister
                    .getBackground();
            shapeIdRegSelect.setColor(ContextCompat.getColor(this, R.color.login_btn_unselect));
        }
    }

    private boolean checkPassword() {
        if (SiteConfig.isPhoneChangeWithPassword()) {
            // Outside password mode the field is hidden and not watched, so it never blocks the
            // button.
            return !TextUtils.isEmpty(NumberFormatUtils.getText(et_password));
        } else {
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10002 is the request code sendCode uses for the sliding check. Without a returned
        // intent, no code is sent.
        if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String id = data.getStringExtra("slidingVerifyId");
                //code 结果
                SendCodeParams params = new SendCodeParams();
                params.setPhone(NumberFormatUtils.getText(etUserPhone));
                params.setCaptchaId(id);

                if (SiteConfig.isPhoneChangeWithPassword()) {
                    presenter.sendChangePhoneCode(params);
                } else {
                    presenter.sendCode(params);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (btnRegister != null) {
            // The background drawable was recoloured in place while typing, so the disabled colour
            // is put back as the screen is destroyed.
            GradientDrawable shapeIdRegSelect = (GradientDrawable) btnRegister
                    .getBackground();
            shapeIdRegSelect.setColor(ContextCompat.getColor(this, R.color.login_btn_unselect));
        }
        super.onDestroy();
        // Cancelling stops further ticks from writing to tvSendCode after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    @Override
    public void finish() {
        // Every exit passes through here. With forced binding on, a user who has an id but is not
        // logged in is cleared from storage, and a LoginSuccessEvent carrying null is passed to
        // EventBus.getDefault().l.
        if (AppFeatureSwitch.isForceBindPhone() && UserManager2.getInstance().hasUserId() && !UserManager2.getInstance().isLoggedIn()) {

            UserManager2.getInstance().saveUserInfo(null);

            LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent(null);
            EventBus.getDefault().post(loginSuccessEvent);
        }
        // Callers that set GHOST_REQUEST_FLAG get RESULT_OK on any exit, whether or not a phone
        // was bound.
        boolean ghost_request = getIntent().getBooleanExtra("GHOST_REQUEST_FLAG", false);
        if (ghost_request) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }
}

/*
 * Runs the account security screen, which shows the masked bound phone and a password row labelled
 * either modify or set, and routes row taps to binding a phone, changing or setting the password,
 * real-name verification, or the account cancellation web page. Results from
 * ModifyUserInfoPresenter come back through the ModifyUserInfoWrapper.View callbacks. A sent
 * verification code leads to the set-password screen, and a logout clears cookies and local user
 * data before opening login. The activity registers with EventBus in initData and unregisters in
 * onDestroy to react to phone and password changes. modifiedUserInfo is reloaded from UserManager2
 * on every onResume and is shared by the click handlers, dialogs and callbacks.
 */
package com.dravator.basic.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.CommonDialogFragment;
import com.dravator.basic.common.widget.CustomDialog;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.miniprogram.MiniProgramSdkHelper;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.user.LoginOutLogic;
import com.dravator.basic.dao.logic.user.SendCodeLogic;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.ModifyPhoneEvent;
import com.dravator.basic.dao.model.events.ModifyPwdEvent;
import com.dravator.basic.dao.model.events.ModifyUserInfoEvent;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.user.ModifyUserInfoParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.model.response.user.UploadHeadImgResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.user.ModifyUserInfoPresenter;
import com.dravator.basic.dao.wrapper.user.ModifyUserInfoWrapper;
import com.dravator.basic.me.R;

import loading.LoadingDialogUtils;

import app.helper.AppFeatureSwitch;

import location.LocationHelper;

@Route(path = "/me/AccountSafeActivity")
public class AccountSafeActivity extends BaseActivity<ModifyUserInfoPresenter> implements ModifyUserInfoWrapper.View, View.OnClickListener {
    private ImageButton leftBtn;
    private TextView titleTv;
    private UserInfoBean modifiedUserInfo;
    private CommonDialogFragment moderationDialog;
    private TextView tv_bind;
    private View mRlBind;
    private View mRlModifyPwd;
    private TextView tvModifyPwdTitle;
    private View rl_real_name;
    private View rl_log_off_account;

    @Override
    public int getContentView() {
        return R.layout.activity_account_safe;
    }

    /**
     * Clicks reach onViewClicked through the method references set in bindView, not through this
     * interface method.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Starts this screen with a plain explicit intent that carries no extras.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, AccountSafeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // The guard lets initData run more than once without EventBus throwing for a subscriber
        // that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ARouter.getInstance().inject(this);
        bindView(rootView);
        initToolbar();
    }

    private void bindView(View rootView) {
        leftBtn = rootView.findViewById(R.id.left_btn);
        titleTv = rootView.findViewById(R.id.title_tv);
        tv_bind = rootView.findViewById(R.id.tv_bind);
        tvModifyPwdTitle = rootView.findViewById(R.id.tv_modify_pwd_title);
        mRlBind = rootView.findViewById(R.id.rl_bind);
        mRlModifyPwd = rootView.findViewById(R.id.rl_modify_pwd);
        rl_real_name = rootView.findViewById(R.id.rl_real_name);
        rl_log_off_account = rootView.findViewById(R.id.rl_log_off_account);

        leftBtn.setOnClickListener(this::onViewClicked);
        mRlBind.setOnClickListener(this::onViewClicked);
        mRlModifyPwd.setOnClickListener(this::onViewClicked);
        rl_real_name.setOnClickListener(this::onViewClicked);
        rl_log_off_account.setOnClickListener(this::onViewClicked);
    }

    private void initToolbar() {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.me_account_safe);
        leftBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means changes made on screens opened from this one, such as bind phone or
        // set password, show up when the user comes back.
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Replaces modifiedUserInfo with the stored user each time. Later handlers change this
        // object and write it back through setUserInfo.
        modifiedUserInfo = UserManager2.getInstance().getUserInfo();
        // Masking applies only to 11-character phones, keeping the first 3 and last 4 digits, so
        // 13812345678 becomes 138****5678. Any other length leaves tv_bind with its previous or
        // layout text. An 11-character value that isn't all digits doesn't match the pattern and
        // is shown unchanged.
        if (!TextUtils.isEmpty(modifiedUserInfo.getPhone()) && modifiedUserInfo.getPhone().length() == 11) {
            tv_bind.setText(modifiedUserInfo.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
        // A password field of "1" means a password exists and gives the modify title. Any other
        // value, including null (TextUtils.equals handles null), gives the set-password title.
        tvModifyPwdTitle.setText(getString(TextUtils.equals(modifiedUserInfo.getPassword(), "1") ? R.string.me_modify_password : R.string.me_setting_password));
    }

    @RequiresApi(api = 21)
    private void onViewClicked(View view) {
        // When ClickUtils reports a fast repeat click, the tap is dropped before any navigation,
        // so screens and dialogs aren't opened twice.
        if (ClickUtils.isFastClick()) return;
        int id = view.getId();
        Bundle bundle;
        if (id == R.id.left_btn) {
            onBackPressed();
        } else if (id == R.id.rl_bind) {
            //传入是否已绑定手机号
            bundle = new Bundle();
            // BIND_PHONE tells the bind screen whether the user already has a phone, meaning
            // rebind versus first bind.
            bundle.putBoolean("BIND_PHONE", !TextUtils.isEmpty(modifiedUserInfo.getPhone()));
            NavigationUtils.navigateWithBundle("/me/bindPhone", bundle);
        } else if (id == R.id.rl_modify_pwd) {
            // With a password set, the user goes straight to modification. Otherwise a code must
            // be sent to the bound phone, and without one the user is first asked to bind.
            if (hasSetPass()) {
                NavigationUtils.navigateTo("/me/ModifyPwdActivity");
                return;
            }
            if (UserManager2.getInstance().hasBoundPhone()) {
                showSendAuthCodeDialog();
            } else {
                showBindPhoneDialog();
            }
        } else if (id == R.id.rl_real_name) {
            NavigationUtils.startRealNameVerify(context);
        } else if (id == R.id.rl_log_off_account) {
            // The cancellation page opens in the web container. getHtmlTitle asks the page's HTML
            // title to be used.
            ARouter.getInstance().build("/main/url")
                    .withParcelable("web_bean", new WebBean(4, "安全中心", AppThemeInstance.getInstance().getCancellationAccountUrl()))
                    .withBoolean("getHtmlTitle", true)
                    .navigation();
        }
    }

    /**
     * Uses the same "1" check as the password title in loadUserInfo.
     */
    private boolean hasSetPass() {
        return TextUtils.equals(modifiedUserInfo.getPassword(), "1");
    }

    private void showBindPhoneDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        // The dialog is built before the builder is configured. The lambdas capture this dialog
        // instance so they can dismiss it.
        CustomDialog dialog = builder.build();
        builder.setContentView(R.layout.dialog_change_pass_prompt);
        builder.setText(R.id.title, getString(R.string.string_please_bind_first));
        builder.setOnClickListener(R.id.tv_confirm, v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("BIND_PHONE", !TextUtils.isEmpty(modifiedUserInfo.getPhone()));
            NavigationUtils.navigateWithBundle("/me/bindPhone", bundle);
            dialog.dismiss();
        });
        builder.setOnClickListener(R.id.tv_cancel, v -> {
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager());
    }

    private void showSendAuthCodeDialog() {

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        CustomDialog dialog = builder.build();
        builder.setContentView(R.layout.dialog_change_pass_prompt);
        builder.setText(R.id.title, getString(R.string.string_change_pass_prompt_title));
        builder.setText(R.id.tv_cancel, getString(R.string.cancel));
        builder.setText(R.id.tv_confirm, getString(R.string.sure));
        // Positional arguments reorder the texts as send-code, to-phone, masked phone, followed by
        // a question mark, for example "<send code> <to phone> 138****5678?". There is no length
        // check here, so a phone that doesn't match the pattern appears unmasked.
        builder.setText(R.id.content, String.format("%3$s %1$s %2$s?", getString(R.string.string_to_phone), modifiedUserInfo.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"), getString(R.string.me_send_validate_code)));
        builder.setVisibility(R.id.content, View.VISIBLE);
        builder.setOnClickListener(R.id.tv_confirm, v -> {
            // With slide verification on, the code request waits for SlidingVerifyActivity
            // (request 10002) and is sent from onActivityResult with the captcha id. Otherwise it
            // is sent at once without a captcha. The dialog closes in both cases.
            if (AppFeatureSwitch.isSlideVerifyCode()) {
                KeyboardUtils.hideSoftInput(this);
                NavigationUtils.startActivityForResultByPath(this, "/me/activity/SlidingVerifyActivity", null, 10002);
            } else {
                SendCodeParams params = new SendCodeParams();
                params.setPhone(modifiedUserInfo.getPhone());
                presenter.sendCode(params);
            }
            dialog.dismiss();
        });
        builder.setOnClickListener(R.id.tv_cancel, v -> {
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager());

    }


    /**
     * This screen doesn't upload avatars, so the result is ignored.
     */
    @Override
    public void handleUploadHeadImgResult(UploadHeadImgResult result) {

    }

    @Override
    public void handleModifyUserInfoResult(CommonResponse response, ModifyUserInfoParams params) {
        // Changes are written into modifiedUserInfo and stored, then loadUserInfo re-reads the
        // stored user so the screen matches what was saved. The event and the mini program
        // notification let other listeners refresh.
        LoadingDialogUtils.dismissLoading();
        ToastUtils2.showToast("修改成功");

        //如果修改了用户名，更新昵称审核状态
        if (!TextUtils.isEmpty(params.getUserName())) {
            modifiedUserInfo.setUsernameStatus(1);
            modifiedUserInfo.setUsernameUnaudit(params.getUserName());
        }
        UserManager2.getInstance().setUserInfo(modifiedUserInfo);
        loadUserInfo();
        EventBus.getDefault().post(new ModifyUserInfoEvent());
        MiniProgramSdkHelper.INSTANCE.notifyUserInfoChanged();
    }

    @Override
    public void handleSendCodeResult(CommonResponse response) {
        // Any successful send moves on to setting the password; the response body is not
        // inspected.
        NavigationUtils.navigateTo("/me/SetPassActivity");

    }

    @Override
    public void handleLoginOutResult(CommonResponse response) {
        // Location reporting is cancelled with the current coordinates, converted to strings,
        // before the local session is cleared.
        presenter.cancelReporterLocation(String.valueOf(LocationHelper.INSTANCE.getLatitude()), String.valueOf(LocationHelper.INSTANCE.getLongitude()), LocationHelper.INSTANCE.getAddress());
        LoadingDialogUtils.dismissLoading();
        clearCookies(activity);
        UserManager2.getInstance().setUserInfo(null);
        EventBus.getDefault().post(new LoginSuccessEvent(null));
        NavigationUtils.openLogin(activity);
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void clearCookies(Context context) {
        CookieSyncManager.createInstance(this.context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    @Override
    public void handleError(boolean show, String tag, int code, String msg) {


        // The tag is the class name of the logic that failed. Send-code errors only show the
        // message and leave the loading dialog alone.
        if (TextUtils.equals(tag, SendCodeLogic.class.getName())) {
            //验证码发送错误提示
            ToastUtils2.showToast(msg);
        } else if (TextUtils.equals(LoginOutLogic.class.getName(), tag)) {
            // A failed logout request still signs the user out locally, with the same steps as a
            // successful one except cancelling location reporting.
            LoadingDialogUtils.dismissLoading();
            clearCookies(activity);
            UserManager2.getInstance().setUserInfo(null);
            EventBus.getDefault().post(new LoginSuccessEvent(null));
            NavigationUtils.openLogin(activity);
            finish();
        } else {
            LoadingDialogUtils.dismissLoading();
            ToastUtils2.showToast(msg);
        }
    }

    @Override
    public void setPresenter(ModifyUserInfoWrapper.Presenter presenter) {
        // The presenter must be a ModifyUserInfoPresenter, otherwise this cast throws
        // ClassCastException.
        this.presenter = (ModifyUserInfoPresenter) presenter;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Only successful results for request 10002 that carry data trigger the code request.
            // A cancelled verification sends nothing.
            if (requestCode == 10002 && data != null) {
                String captchaId = data.getStringExtra("slidingVerifyId");
                SendCodeParams params = new SendCodeParams();
                params.setPhone(modifiedUserInfo.getPhone());
                params.setCaptchaId(captchaId);
                presenter.sendCode(params);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initData so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onModifyPhoneNum(ModifyPhoneEvent event) {
        // Events without a phone number are ignored. Otherwise the new number is stored and shown
        // masked.
        if (event != null && !TextUtils.isEmpty(event.getPhoneNum())) {
            modifiedUserInfo.setPhone(event.getPhoneNum());
            UserManager2.getInstance().setUserInfo(modifiedUserInfo);
            loadUserInfo();
        }
    }

    @Subscribe
    public void onModifyPwd(ModifyPwdEvent event) {
        //修改密码执行强制退出
        clearCookies(this);
        UserManager2.getInstance().setUserInfo(null);
        EventBus.getDefault().post(new LoginSuccessEvent(null));
        Bundle bundle = new Bundle();
        bundle.putBoolean("loginByCode", false);
        NavigationUtils.skipOneLogin(this, bundle, this);

    }
}

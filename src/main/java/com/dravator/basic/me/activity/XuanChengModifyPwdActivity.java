/*
 * Screen where the user changes a password by typing the old password, a new password and its
 * confirmation. The activity is the text watcher for all three fields, so each edit re-runs the
 * check that enables or greys out the submit button. Tapping submit validates the fields locally,
 * then hands encrypted values to the presenter. The presenter answers through
 * handleModifyPwdResult, handleSetPwd or handleError. The two success callbacks close the screen,
 * and a successful change also posts a ModifyPwdEvent on the default EventBus.
 */
package com.dravator.basic.me.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.common.widget.ClearableEditText;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.ModifyPwdEvent;
import com.dravator.basic.dao.model.params.user.ModifyPwdParams;
import com.dravator.basic.dao.model.params.user.SetPwdParams;
import com.dravator.basic.dao.presenter.user.ModifyPwdPresenter;
import com.dravator.basic.dao.wrapper.user.ModifyPwdWrappper;
import com.dravator.basic.me.R;
import com.dravator.xinhuasdk.widget.safekeyboard.SafeKeyboard;
import com.dravator.xinhuasdk.widget.safekeyboard.SafeKeyboardTouchListener;

import app.helper.AppFeatureSwitch;

/**
 * Registered with ARouter under this path, so the screen can be opened by route as well as through
 * startAction.
 */
@Route(path = "/me/XuanChengModifyPwdActivity")
public class XuanChengModifyPwdActivity extends BaseActivity<ModifyPwdPresenter> implements ModifyPwdWrappper.View, TextWatcher {

    private ImageButton rightBtn;
    private ClearableEditText etUserPwd;
    private ClearableEditText et_code;
    private TextView tv_send_code;
    private ClearableEditText newPwd;
    private ClearableEditText confirmNewPwd;
    private Button btnRegister;
    private ImageView iv_old_pass_control;
    private ImageView iv_pass_control;
    private ImageView iv_pass_control_again;
    private TextView tv_title;
    private View mRightBtn;
    /**
     * These hold the same views as rightBtn, btnRegister and the three eye icons, and bindView
     * uses them only to attach click listeners.
     */
    private View mBtnRegist;
    private View mIvOldPassControl;
    private View mIvPassControl;
    private View mIvPassControlAgain;

    /**
     * Built in initData and attached to the old-password field, then shared by the touch listeners
     * of all three password fields.
     */
    private SafeKeyboard mSafeKeyboard;


    /**
     * Nothing happens per keystroke; the button state is recomputed in afterTextChanged instead.
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public int getContentView() {
        return R.layout.xuancheng_activity_modify_pwd;
    }

    @Override
    public void setPresenter(ModifyPwdWrappper.Presenter presenter) {
        // The cast requires the presenter to be a ModifyPwdPresenter, or a ClassCastException is
        // thrown here.
        this.presenter = (ModifyPwdPresenter) presenter;
    }


    /**
     * Uses an explicit intent with no extras, so the screen needs no input from its caller.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, XuanChengModifyPwdActivity.class);
        context.startActivity(intent);
    }

    /**
     * Looks up each widget in the inflated root and routes every click to onViewClicked; initData
     * calls it before touching any field, since the fields are null until then.
     */
    private void bindView(View view) {
        rightBtn = (ImageButton) view.findViewById(R.id.right_btn);
        etUserPwd = (ClearableEditText) view.findViewById(R.id.et_user_pwd);
        et_code = (ClearableEditText) view.findViewById(R.id.et_code);
        tv_send_code = (TextView) view.findViewById(R.id.tv_send_code);
        newPwd = (ClearableEditText) view.findViewById(R.id.new_pwd);
        confirmNewPwd = (ClearableEditText) view.findViewById(R.id.confirm_new_pwd);
        btnRegister = (Button) view.findViewById(R.id.btn_regist);
        iv_old_pass_control = (ImageView) view.findViewById(R.id.iv_old_pass_control);
        iv_pass_control = (ImageView) view.findViewById(R.id.iv_pass_control);
        iv_pass_control_again = (ImageView) view.findViewById(R.id.iv_pass_control_again);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        mRightBtn = view.findViewById(R.id.right_btn);
        mBtnRegist = view.findViewById(R.id.btn_regist);
        mIvOldPassControl = view.findViewById(R.id.iv_old_pass_control);
        mIvPassControl = view.findViewById(R.id.iv_pass_control);
        mIvPassControlAgain = view.findViewById(R.id.iv_pass_control_again);
        mRightBtn.setOnClickListener(v -> onViewClicked(v));
        mBtnRegist.setOnClickListener(v -> onViewClicked(v));
        mIvOldPassControl.setOnClickListener(v -> onViewClicked(v));
        mIvPassControl.setOnClickListener(v -> onViewClicked(v));
        mIvPassControlAgain.setOnClickListener(v -> onViewClicked(v));
        tv_send_code.setOnClickListener(v -> onViewClicked(v));
    }

    @Override
    public void initData() {
        // FLAG_SECURE stops screenshots and recordings of the password screen and blanks it in the
        // recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        bindView(rootView);
        tv_title.setText(getString(R.string.me_modify_password));
        // Caps the old password at 14 characters; setFilters replaces any filters already on the
        // field.
        etUserPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        etUserPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The button starts disabled and grey until afterTextChanged sees acceptable input; the
        // background must be a GradientDrawable for the cast to succeed.
        btnRegister.setEnabled(false);
        ((GradientDrawable) btnRegister.getBackground()).setColor(getResources().getColor(R.color.login_btn_unselect));
        ARouter.getInstance().inject(this);
        initToolbar();

        // Keys keep a fixed layout and vibration is off.
        mSafeKeyboard = SafeKeyboard.builder(this)
                .setRandomKeys(false)
                .setVibrateEnabled(false)
                .attachEditText(etUserPwd).setKeyType(5).setThemeType(2).build();

        // All three password fields share one keyboard instance through their touch listeners.
        etUserPwd.setOnTouchListener(new SafeKeyboardTouchListener(mSafeKeyboard, 6));
        newPwd.setOnTouchListener(new SafeKeyboardTouchListener(mSafeKeyboard, 6));
        confirmNewPwd.setOnTouchListener(new SafeKeyboardTouchListener(mSafeKeyboard, 6));
    }

    private void initToolbar() {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.icon_close_black);
        // Because the old-password field is watched too, editing it also re-runs the button check,
        // even though that check reads only the two new-password fields.
        etUserPwd.addTextChangedListener(this);
        newPwd.addTextChangedListener(this);
        confirmNewPwd.addTextChangedListener(this);
    }


    /**
     * Dispatches on the view id; clicks from any other id do nothing.
     */
    private void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.right_btn) {
            finish();

        } else if (id == R.id.btn_regist) {
            modifyPwd();

        } else if (id == R.id.iv_old_pass_control) {
            showOrHide(iv_old_pass_control, etUserPwd);

        } else if (id == R.id.iv_pass_control) {
            showOrHide(iv_pass_control, newPwd);

        } else if (id == R.id.iv_pass_control_again) {
            showOrHide(iv_pass_control_again, confirmNewPwd);
        } else if (id == R.id.tv_send_code) {
            sendCode();
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {

    }

    @Override
    public void handleModifyPwdResult(CommonResponse commonResponse) {
        // The event is posted before finish() so subscribers learn of the change while the screen
        // is still closing.
        ToastUtils2.show(getString(R.string.string_modify));
        EventBus.getDefault().post(new ModifyPwdEvent());
        finish();
    }

    @Override
    public void handleSetPwd(CommonResponse commonResponse) {
        // Shows the message from the server response, then closes the screen.
        ToastUtils2.show(commonResponse.msg);
        finish();
    }

    @Override
    public void handleError(boolean isOnline, String apiType, int errCode, String errCodeDes) {
        // Only shows the error description; the screen stays open so the user can correct the
        // input and retry.
        ToastUtils2.show(errCodeDes);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    /**
     * Enables the button when the trimmed new password is 6–14 characters and the trimmed
     * confirmation is 6–20. For example, "abc123" and "abc1234" enable it even though they differ;
     * that mismatch is caught later in modifyPwd. A 5-character "abc12" keeps it disabled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String password = newPwd.getText().toString().trim();
        String rePassword = confirmNewPwd.getText().toString().trim();
        if (!TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 14
                && !TextUtils.isEmpty(rePassword) && rePassword.length() >= 6 && rePassword.length() <= 20) {
            btnRegister.setEnabled(true);
            ((GradientDrawable) btnRegister.getBackground()).setColor(AppThemeInstance.getInstance().getThemeColor());
        } else {
            btnRegister.setEnabled(false);
            ((GradientDrawable) btnRegister.getBackground()).setColor(getResources().getColor(R.color.login_btn_unselect));
        }
    }

    /**
     * Runs its checks in a fixed order and stops at the first failure: old password empty, then
     * either new field empty, then mismatch, then the letter-and-digit check. Each failure shows
     * its own toast. The equality test uses the untrimmed text, so "abc123 " and "abc123" count as
     * different.
     */
    private void modifyPwd() {
        if (TextUtils.isEmpty(etUserPwd.getText())) {
            ToastUtils2.show(getResources().getString(R.string.string_input_old_pass));
            return;
        } else if (TextUtils.isEmpty(newPwd.getText()) || TextUtils.isEmpty(confirmNewPwd.getText())) {
            ToastUtils2.show(getResources().getString(R.string.string_input_new_pass));
            return;
        } else if (!TextUtils.equals(newPwd.getText(), confirmNewPwd.getText())) {
            ToastUtils2.show(getResources().getString(R.string.string_pwd_no_equals));
            return;
        }

        if (!NumberFormatUtils.isLetterAndDigit(confirmNewPwd.getText().toString())) {
            ToastUtils2.show(getString(R.string.me_pass_contain_num_ch));
            return;
        }

        ModifyPwdParams params = new ModifyPwdParams();
        // Every value is trimmed before encryption. The old password is sent in two encodings, one
        // from encryptPass and one from encryptAppPass.
        params.setNewPass(AppFeatureSwitch.encryptPass(newPwd.getText().toString().trim()));
        params.setOldPass(AppFeatureSwitch.encryptPass(etUserPwd.getText().toString().trim()));
        params.setOldAppPass(AppFeatureSwitch.encryptAppPass(etUserPwd.getText().toString().trim()));
        //修改密码
        presenter.modifyPwd(params);

    }

    /**
     * Wraps the trimmed text of the first password field in SetPwdParams; the presenter's reply
     * arrives in handleSetPwd.
     */
    private void setPwd() {
        SetPwdParams params = new SetPwdParams();
        params.setPass(etUserPwd.getText().toString().trim());
        presenter.setPwd(params);
    }

    /**
     * The icon's selected flag records whether the field is currently shown in plain text. The
     * first tap reveals the text and shows the open eye, and the next tap masks it again.
     */
    private void showOrHide(ImageView iv_pass_control, ClearableEditText etUserPwd) {
        boolean select;
        select = iv_pass_control.isSelected();
        if (!select) {
            etUserPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv_pass_control.setImageResource(R.mipmap.ic_eye_open);
            iv_pass_control.setSelected(true);
        } else {
            etUserPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etUserPwd.setKeyListener(DigitsKeyListener.getInstance(digits));
            iv_pass_control.setImageResource(R.mipmap.ic_eye_close);
            iv_pass_control.setSelected(false);
        }
        // setKeyListener also updates the field's input type, so the text-password input type is
        // applied after it. Input is limited to the characters in digits.
        etUserPwd.setKeyListener(DigitsKeyListener.getInstance(digits));
        etUserPwd.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Moves the cursor to the end, since replacing the transformation and key listener can
        // move it.
        etUserPwd.setSelection(etUserPwd.getText().length());
    }


    /**
     * The 62 accepted characters: 10 digits plus the 26 lowercase and 26 uppercase ASCII letters,
     * with no symbols or spaces.
     */
    public static final String digits = "0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
}

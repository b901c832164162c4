/*
 * Lets a signed-in user change their password by entering the old password and the new one twice.
 * initData binds the views, marks the window secure, caps the old-password field, greys out the
 * submit button and attaches a SafeKeyboard to all three fields. afterTextChanged then switches
 * the button between enabled and disabled on every edit. A tap on the button runs the checks in
 * modifyPwd and hands a ModifyPwdParams to the presenter that setPresenter stored. The presenter
 * answers through handleModifyPwdResult, which posts a ModifyPwdEvent and closes the screen, or
 * through handleError, which only shows the message.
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
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.common.utils.ToastUtils2;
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

@Route(path = "/me/ModifyPwdActivity")
public class ModifyPwdActivity extends BaseActivity<ModifyPwdPresenter> implements ModifyPwdWrappper.View, TextWatcher {

    private ClearableEditText etUserPwd;
    private ClearableEditText newPwd;
    private ClearableEditText confirmNewPwd;
    private ImageView iv_old_pass_control;
    private ImageView iv_pass_control;
    private ImageView iv_pass_control_again;
    /**
     * Allowed input characters: ASCII digits plus lower- and upper-case letters. showOrHide
     * installs it as a DigitsKeyListener, so other characters cannot be typed into a field once
     * its eye icon has been tapped.
     */
    public static final String digits = "0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
    private TextView tv_title;
    private Button btnRegister;
    private SafeKeyboard mSafeKeyboard;
    private View mRightBtn;
    /**
     * mRightBtn through mIvPassControlAgain are found by the same ids as the typed fields above
     * and hold the same views; they are used only to attach click listeners.
     */
    private View mBtnRegist;
    private View mIvOldPassControl;
    private View mIvPassControl;
    private View mIvPassControlAgain;
    private ImageButton rightBtn;

    /**
     * Must run before any other method here touches a view field, since it is the only place the
     * fields are assigned; initData calls it first, passing the base class's rootView.
     */
    private void bindView(View view) {
        rightBtn = (ImageButton) view.findViewById(R.id.right_btn);
        etUserPwd = (ClearableEditText) view.findViewById(R.id.et_user_pwd);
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

        // All five listeners forward to onViewClicked, which dispatches on the view id.
        mRightBtn.setOnClickListener(view1 -> ModifyPwdActivity.this.onViewClicked(view1));
        mBtnRegist.setOnClickListener(view12 -> ModifyPwdActivity.this.onViewClicked(view12));
        mIvOldPassControl.setOnClickListener(view13 -> ModifyPwdActivity.this.onViewClicked(view13));
        mIvPassControl.setOnClickListener(view14 -> ModifyPwdActivity.this.onViewClicked(view14));
        mIvPassControlAgain.setOnClickListener(view15 -> ModifyPwdActivity.this.onViewClicked(view15));
    }

    private void initToolbar() {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.icon_close_black);
        // The activity is the TextWatcher for all three fields, so editing any of them, the old
        // password included, re-runs afterTextChanged.
        etUserPwd.addTextChangedListener(this);
        newPwd.addTextChangedListener(this);
        confirmNewPwd.addTextChangedListener(this);
    }


    /**
     * Checks run in a fixed order and stop at the first failure with a toast: old password empty,
     * new or confirm empty, the two differing, then the letter-and-digit rule. Only after all four
     * pass is a request sent.
     */
    private void modifyPwd() {
        if (TextUtils.isEmpty(etUserPwd.getText())) {
            ToastUtils2.show(getResources().getString(R.string.string_input_old_pass));
            return;
        } else if (TextUtils.isEmpty(newPwd.getText()) || TextUtils.isEmpty(confirmNewPwd.getText())) {
            ToastUtils2.show(getResources().getString(R.string.string_input_new_pass));
            return;
        } else if (!TextUtils.equals(this.newPwd.getText(), this.confirmNewPwd.getText())) {
            ToastUtils2.show(getResources().getString(R.string.string_pwd_no_equals));
            return;
        } else if (!NumberFormatUtils.containsNumAndLetter(confirmNewPwd.getText().toString())) {
            ToastUtils2.show(getString(R.string.me_pass_contain_num_ch));
            return;
        }
        ModifyPwdParams params = new ModifyPwdParams();
        // The new and old passwords go through AppFeatureSwitch.getProcessedText after trimming.
        // The old one is also sent a second time as getSaltedCommenterHash output in the
        // oldAppPass field.
        params.setNewPass(AppFeatureSwitch.getProcessedText(newPwd.getText().toString().trim()));
        params.setOldPass(AppFeatureSwitch.getProcessedText(etUserPwd.getText().toString().trim()));
        params.setOldAppPass(AppFeatureSwitch.getSaltedCommenterHash(etUserPwd.getText().toString().trim()));
        presenter.modifyPwd(params);
    }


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
        }
    }


    private void setPwd() {
        SetPwdParams params = new SetPwdParams();
        params.setPass(etUserPwd.getText().toString().trim());
        presenter.setPwd(params);
    }


    /**
     * Uses the icon's selected state as the visibility flag. When it is unselected, a tap reveals
     * the text and selects the icon; the next tap masks it again and clears the selection.
     */
    private void showOrHide(ImageView iv_pass_control, ClearableEditText et_pwd) {
        if (!iv_pass_control.isSelected()) {
            //显示密码
            et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv_pass_control.setImageResource(R.mipmap.ic_eye_open);
            iv_pass_control.setSelected(true);
        } else {
            et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            et_pwd.setKeyListener(DigitsKeyListener.getInstance(digits));
            iv_pass_control.setImageResource(R.mipmap.ic_eye_close);
            iv_pass_control.setSelected(false);
        }
        // The key listener is reapplied on both paths. setRawInputType is used instead of
        // setInputType so that the password input class is set without replacing that listener.
        et_pwd.setKeyListener(DigitsKeyListener.getInstance(digits));
        et_pwd.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Puts the cursor back at the end of the text after the transformation has been swapped.
        et_pwd.setSelection(et_pwd.getText().length());
    }

    public static void startAction(Context context) {
        Intent starter = new Intent(context, ModifyPwdActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only the new and confirm fields decide the button state: the new one must be 6–14 characters
     * and the confirm one 6–20 after trimming. For example, new "abc123" and confirm
     * "abc1234567890xyz" (16 characters) enable the button; the mismatch is caught later in
     * modifyPwd.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String pwd = newPwd.getText().toString().trim();
        String rePwd = confirmNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 14 || TextUtils.isEmpty(rePwd) || rePwd.length() < 6 || rePwd.length() > 20) {
            btnRegister.setEnabled(false);
            // The cast requires the button's background to be a GradientDrawable. The fill colour
            // is switched between the unselected colour and the app theme colour.
            GradientDrawable myGrad = (GradientDrawable) btnRegister.getBackground();
            myGrad.setColor(this.getResources().getColor(R.color.login_btn_unselect));
        } else {
            btnRegister.setEnabled(true);
            GradientDrawable myGrad = (GradientDrawable) btnRegister.getBackground();
            myGrad.setColor(AppThemeInstance.getInstance().getThemeColor());
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void setPresenter(ModifyPwdWrappper.Presenter presenter) {
        // The cast requires the supplied presenter to be a ModifyPwdPresenter, since modifyPwd and
        // setPwd call through the concrete type.
        this.presenter = (ModifyPwdPresenter) presenter;
    }

    @Override
    public void initData() {
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays while
        // passwords are on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        bindView(rootView);
        tv_title.setText(getString(R.string.me_modify_password));
        // Only the old-password field gets a hard 14-character cap. The new fields are limited
        // only by the button rule in afterTextChanged.
        etUserPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        etUserPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Starts disabled and grey, because afterTextChanged does not run until the first edit.
        btnRegister.setEnabled(false);
        //未选中背景
        GradientDrawable myGrad = (GradientDrawable) btnRegister.getBackground();
        myGrad.setColor(this.getResources().getColor(R.color.login_btn_unselect));
        ARouter.getInstance().inject(this);
        initToolbar();
        mSafeKeyboard = SafeKeyboard.builder(this)
                .setRandomKeys(false)
                .setShowPreview(false)
                .bindEditText(etUserPwd)
                .setKeyboardType(5)
                .setDefaultMode(2)
                .build();
        // All three fields share one SafeKeyboard, which is built bound to etUserPwd; the touch
        // listeners hand it to whichever field is touched.
        etUserPwd.setOnTouchListener(new SafeKeyboardTouchListener(mSafeKeyboard, 6));
        newPwd.setOnTouchListener(new SafeKeyboardTouchListener(mSafeKeyboard, 6));
        confirmNewPwd.setOnTouchListener(new SafeKeyboardTouchListener(mSafeKeyboard, 6));
    }

    @Override
    public void handleError(boolean needClearCache, String msgCode, int errorType, String responseMsg) {
        // Only the server message is shown. The fields keep their contents and the screen stays
        // open.
        ToastUtils2.show(responseMsg);
    }

    @Override
    public void handleSetPwd(CommonResponse response) {
        ToastUtils2.show(response.msg);
        finish();
    }


    @Override
    public void handleModifyPwdResult(CommonResponse response) {
        // The success toast uses a local string rather than the response message. Other screens
        // can listen for ModifyPwdEvent before this one finishes.
        ToastUtils2.show(getString(R.string.string_modify));
        EventBus.getDefault().post(new ModifyPwdEvent());
        finish();
    }


}

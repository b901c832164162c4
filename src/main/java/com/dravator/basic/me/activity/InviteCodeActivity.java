/*
 * Lets the user type and submit an invite code, or shows the stored code instead if one is already
 * saved. initData binds the views, disables the commit button and starts watching the input, and
 * afterTextChanged then turns the button on or off as the user types. A commit click builds
 * SetInviteCodeParams from the trimmed text and passes it to the presenter, which calls back
 * either handleSetInviteCodeResult or handleError. On success the same trimmed text is written
 * into the cached UserInfoBean, so the next time this screen opens it starts in the completed
 * layout.
 */
package com.dravator.basic.me.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.user.SetInviteCodeParams;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.user.SetInviteCodePresenter;
import com.dravator.basic.dao.wrapper.user.SetInviteCodeWrapper;
import com.dravator.basic.me.R;

@Route(path = "/me/activity/InviteCodeActivity")
public class InviteCodeActivity extends BaseActivity<SetInviteCodePresenter> implements SetInviteCodeWrapper.View, TextWatcher {

    /**
     * The m-prefixed fields look up the same view ids as leftBtn, btnCommit and btnInviteRegister,
     * and are used only to attach click listeners.
     */
    private View mLeftBtn;
    private View mBtnCommit;
    private View mBtnInviteToRegister;

    private ImageButton leftBtn;
    private EditText etInvitationCode;
    private TextView tvTips;
    private TextView tvCompleteTips;
    private TextView btnInviteRegister;
    private TextView btnCommit;
    private TextView tvInviteCode;
    private View line;

    private void bindView(View view) {
        leftBtn = view.findViewById(R.id.left_btn);
        etInvitationCode = view.findViewById(R.id.et_inviteCode);
        tvTips = view.findViewById(R.id.tv_tips);
        tvCompleteTips = view.findViewById(R.id.tv_complete_tips);
        btnCommit = view.findViewById(R.id.btn_commit);
        btnInviteRegister = view.findViewById(R.id.btn_invite_to_register);
        tvInviteCode = view.findViewById(R.id.tv_inviteCode);
        line = view.findViewById(R.id.line);

        mLeftBtn = view.findViewById(R.id.left_btn);
        mBtnCommit = view.findViewById(R.id.btn_commit);
        mBtnInviteToRegister = view.findViewById(R.id.btn_invite_to_register);

        // All three listeners go through onClick, which picks the action by view id.
        mLeftBtn.setOnClickListener(v -> onClick(v));
        mBtnCommit.setOnClickListener(v -> onClick(v));
        mBtnInviteToRegister.setOnClickListener(v -> onClick(v));
    }

    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_commit) {
            setInviteCode();
        } else if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.btn_invite_to_register) {
            ARouter.getInstance().build("/me/PromotionActivity").navigation();
        }
    }

    /**
     * Reads and trims the field at click time, so the code sent matches what
     * handleSetInviteCodeResult stores afterwards.
     */
    private void setInviteCode() {
        SetInviteCodeParams params = new SetInviteCodeParams();
        params.setInviteCode(etInvitationCode.getText().toString().trim());
        presenter.setInviteCode(params);
    }

    @Override
    public void setPresenter(SetInviteCodeWrapper.Presenter presenter) {
        this.presenter = (SetInviteCodePresenter) presenter;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_invite_code;
    }

    @Override
    public void initData() {
        bindView(rootView);
        ARouter.getInstance().inject(this);
        leftBtn.setVisibility(View.VISIBLE);
        // Starts disabled because the field starts empty; afterTextChanged enables it once enough
        // text is entered.
        btnCommit.setEnabled(false);
        etInvitationCode.addTextChangedListener(this);
        UserInfoBean userInfoBean = UserManager2.getInstance().getUserInfo();
        String inviteCode = userInfoBean.getInviteCode();
        // A non-empty stored code switches to the completed layout, which hides the input and
        // commit button so this screen offers no second submission.
        if (!TextUtils.isEmpty(inviteCode)) {
            showInputComplete();
            tvInviteCode.setText(inviteCode);
        }
    }

    @Override
    public void handleSetInviteCodeResult(CommonResponse commonResponse) {
        ToastUtils2.show(commonResponse.msg);

        UserInfoBean userInfoBean = UserManager2.getInstance().getUserInfo();
        // Reads the input field rather than the response, so the saved code is whatever the field
        // holds when the result arrives.
        userInfoBean.setInviteCode(etInvitationCode.getText().toString().trim());
        UserManager2.getInstance().saveUserInfo(userInfoBean);

        AppStatisticUtils.getInstance().inviteCode();

        finish();
    }

    /**
     * 输入完成
     */
    private void showInputComplete() {
        // Hides the input, hint, commit button and divider, and shows the completed hint, the
        // stored code and the invite-to-register button.
        tvTips.setVisibility(View.GONE);
        btnCommit.setVisibility(View.GONE);
        tvCompleteTips.setVisibility(View.VISIBLE);
        tvInviteCode.setVisibility(View.VISIBLE);
        etInvitationCode.setVisibility(View.GONE);
        btnInviteRegister.setVisibility(View.VISIBLE);
        line.setVisibility(View.GONE);
    }

    @Override
    public void handleError(boolean isRefresh, String tag, int errorCode, String msg) {
        ToastUtils2.show(msg);
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, InviteCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String code = etInvitationCode.getText().toString().trim();
        // Needs at least two characters after trimming: "a" keeps the button disabled, "ab"
        // enables it, and " a " trims to "a" and stays disabled.
        btnCommit.setEnabled(code.length() > 1);
    }
}

/*
 * Lets the user choose service permissions for a media application and submits it. initData reads
 * ApplyMediaParams from the intent, sets the submit button's first state from its
 * serviceAuthority, and adds AuthPermissionListFragment with that value. The fragment reports its
 * load outcome and each change of selection through the DataObserver callbacks. On submit, the
 * selection without its last character goes into params. It is sent as a new application when
 * there is no media id, and as a change otherwise. Success from either request shows
 * ApplyResultDialog, whose button opens RegisterCertificationActivity and closes this screen.
 */
package com.dravator.certification.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.subscribe.ApplyMediaLogic;
import com.dravator.basic.dao.logic.subscribe.ModifyApplyMediaLogic;
import com.dravator.basic.dao.model.params.subscribe.ApplyMediaParams;
import com.dravator.basic.dao.presenter.subscribe.RegisterMediaPresenter;
import com.dravator.basic.dao.wrapper.subscribe.RegisterMediaWrapper;
import com.dravator.certification.fragment.AuthPermissionListFragment;
import com.dravator.modle_media_certification.R;

import loading.LoadingDialogUtils;

import dialog.ApplyResultDialog;

@Route(path = "/mc/activity/AuthPermissionListActivity")
public class AuthPermissionListActivity extends BaseActivity<RegisterMediaPresenter> implements AuthPermissionListFragment.DataObserver, RegisterMediaWrapper.View {
    @Override
    public String getStatusBarColor() {
        return null;
    }

    private static final String PARAM = "ApplyMediaParams";
    private ImageButton left_btn;
    private TextView title_tv;
    /**
     * The latest selection string. It is first taken from the params and then replaced on each
     * serviceItemSelect call, and it is what gets submitted.
     */
    private String serviceAuthority;
    private TextView tv_top;
    private TextView tv_submit;
    private ApplyMediaParams params;
    private ApplyResultDialog dialog;
    private View mLeftBtn;
    private View mTvSubmit;

    @Override
    public int getContentView() {
        return R.layout.activity_auth_permission_list;
    }

    private void bindView(View view) {
        left_btn = view.findViewById(R.id.left_btn);
        title_tv = view.findViewById(R.id.title_tv);
        tv_top = view.findViewById(R.id.tv_top);
        tv_submit = view.findViewById(R.id.tv_submit);

        mLeftBtn = view.findViewById(R.id.left_btn);
        mTvSubmit = view.findViewById(R.id.tv_submit);
        mLeftBtn.setOnClickListener(v -> onClick(v));
        mTvSubmit.setOnClickListener(v -> onClick(v));
    }

    private void onClick(View v) {
        int id = v.getId();
        if (R.id.left_btn == id) {
            finish();
        } else if (R.id.tv_submit == id) {
            if (params == null) {
                return;
            }
            if (!TextUtils.isEmpty(serviceAuthority)) {
                // A one-character value would be empty once its last character is cut, so it is
                // not submitted; for example "ab," is sent as "ab".
                if (serviceAuthority.length() != 1) {
                    // The loading dialog shown here is dismissed in handleApplyMedia,
                    // handleChangeMedia or handleError.
                    LoadingDialogUtils.show(activity);
                    String authority = serviceAuthority.substring(0, serviceAuthority.length() - 1);
                    //输入信息，提交
                    params.setServiceAuthority(authority);
                    // With no media id the params go out as a new application; with one they go
                    // out as a change request.
                    if (TextUtils.isEmpty(params.getMediaId())) {
                        presenter.requestApplyMedia(params);
                    } else {
                        presenter.requestChangeMedia(params);
                    }
                }
            }
        }
    }

    @Override
    public void initData() {
        bindView(rootView);
        ARouter.getInstance().inject(this);

        left_btn.setVisibility(View.VISIBLE);

        title_tv.setText(getString(R.string.mc_permission_list_power));
        dialog = new ApplyResultDialog(activity, v -> {
            // finishTag 1000 is passed to RegisterCertificationActivity, then this screen is
            // closed and the dialog dismissed.
            startActivity(new Intent(this, RegisterCertificationActivity.class).putExtra("finishTag", 1000));
            finish();
            dialog.dismiss();
        });
        if (getIntent() != null) {
            params = getIntent().getParcelableExtra(PARAM);
            serviceAuthority = params.getServiceAuthority();
        }
        // The button starts enabled and in the theme color only when the incoming params already
        // carry a selection; otherwise it starts disabled and greyed.
        if (TextUtils.isEmpty(params.getServiceAuthority())) {
            tv_submit.setEnabled(false);
            tv_submit.setSelected(false);
            ((GradientDrawable) tv_submit.getBackground()).setColor(getResources().getColor(R.color.login_btn_unselect));
        } else {
            tv_submit.setEnabled(true);
            tv_submit.setSelected(true);
            ((GradientDrawable) tv_submit.getBackground()).setColor(AppThemeInstance.getInstance().getThemeColor());
        }
        Bundle bundle = new Bundle();
        bundle.putString("serviceAuthority", serviceAuthority);
        // The fragment is built through its ARouter route with the selection in its bundle, and it
        // reports back to this activity through the observer set next.
        AuthPermissionListFragment fragment = (AuthPermissionListFragment) ARouter.getInstance().build("/mc/activity/AuthPermissionListFragment").with(bundle).navigation();
        fragment.setDataObserver(this);
        addFragment(R.id.fl_container, fragment);
    }

    @Override
    public void loadDataError() {
        // When the fragment fails to load, the header text and submit button are hidden, so
        // nothing can be submitted.
        tv_top.setVisibility(View.GONE);
        tv_submit.setVisibility(View.GONE);
    }

    @Override
    public void loadSuccess() {
        tv_top.setVisibility(View.VISIBLE);
        tv_submit.setVisibility(View.VISIBLE);
    }

    @Override
    public void serviceItemSelect(String serviceAuthority) {
        this.serviceAuthority = serviceAuthority;
        // An empty selection disables the button again, so the submit path only runs with a
        // non-empty value. The enabled color here comes from the theme's personal login button
        // style, not from getThemeColor as in initData.
        if (!TextUtils.isEmpty(serviceAuthority)) {
            tv_submit.setEnabled(true);
            tv_submit.setSelected(true);
            ((GradientDrawable) tv_submit.getBackground()).setColor(DrawableUtils.resolveColor(AppThemeInstance.getInstance().getAppTheme().getStyle().getPersonal().getLoginBtn()));
        } else {
            tv_submit.setEnabled(false);
            tv_submit.setSelected(false);
            ((GradientDrawable) tv_submit.getBackground()).setColor(getResources().getColor(R.color.login_btn_unselect));
        }
    }

    @Override
    public void handleApplyMedia(CommonResponse data) {
        LoadingDialogUtils.dismiss();
        // The result dialog is shown 500 ms after the loading dialog is dismissed. Apply and
        // change both follow this same path.
        new Handler().postDelayed(() -> {
            dialog.show();
        }, 500);
    }

    @Override
    public void handleChangeMedia(CommonResponse data) {
        LoadingDialogUtils.dismiss();
        new Handler().postDelayed(() -> {
            dialog.show();
        }, 500);
    }

    @Override
    public void handleError(boolean isNetworkError, String className, int code, String errorMessage) {
        // Only errors from the apply or modify logic close the loading dialog and show the
        // message; other errors leave the screen as it is.
        if (TextUtils.equals(ApplyMediaLogic.class.getName(), className) || TextUtils.equals(ModifyApplyMediaLogic.class.getName(), className)) {
            LoadingDialogUtils.dismiss();
            ToastUtils2.showToastText(errorMessage);
        }
    }

    @Override
    public void setPresenter(RegisterMediaWrapper.Presenter presenter) {
        this.presenter = (RegisterMediaPresenter) presenter;
    }
}

/*
 * Asks the signed-in user to re-enter their password: it shows the stored avatar and a masked
 * phone number, takes input through a secure on-screen keyboard, and enables the login button only
 * for 6 to 14 trimmed characters. On click, check() sends the processed password to the
 * password-check API and handles the reply on the main thread. Success broadcasts
 * WDXCCheckLoginEvent, stores a true flag in shared preferences and closes the screen. Status
 * 20001 clears the XuanChengService cache itself and clears needCloseSdk, which onBackPressed
 * reads, so a later back press does not clear the cache again.
 */
package com.dravator.basic.me.activity;

import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.service.XuanChengService;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.widget.ClearableEditText;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.events.WDXCCheckLoginEvent;
import com.dravator.basic.dao.model.params.user.CheckPassParam;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.R;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.widget.safekeyboard.SafeKeyboard;
import com.dravator.xinhuasdk.widget.safekeyboard.SafeKeyboardTouchListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.api.UserApiService;

import app.helper.RxLifecycleUtils;
import app.helper.AppFeatureSwitch;

@Route(path = "/me/CHECK_USER_LOGIN")
public class CheckUserLoginActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_check_user_login;
    }

    @Override
    public void initData() {
        // FLAG_SECURE blocks screenshots and blanks the recent-apps preview while the password is
        // on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Views must be looked up before initToolbar, which adds a watcher to et_user_pwd and
        // recolours btn_login.
        iv_user_head = (ImageView) rootView.findViewById(R.id.iv_user_head);
        tv_phone = (TextView) rootView.findViewById(R.id.tv_phone);
        find_pwd = (TextView) rootView.findViewById(R.id.find_pwd);
        et_user_pwd = (ClearableEditText) rootView.findViewById(R.id.et_user_pwd);
        btn_login = (Button) rootView.findViewById(R.id.btn_login);
        initToolbar();

        // The secure keyboard is bound to the password field with fixed key order and no
        // vibration; the touch listener below needs this same instance.
        SafeKeyboard safeKeyboard = SafeKeyboard.with(this).setRandomKeys(false).setVibrate(false).bindEditText(et_user_pwd).setKeyboardType(6).setInputType(2).build();
        // Tapping the field goes through this listener, which is given the keyboard and the same
        // type value used in the builder.
        et_user_pwd.setOnTouchListener(new SafeKeyboardTouchListener(safeKeyboard, 6));

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
        find_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.navigateTo("/me/FindPwdActivity");
            }
        });

        // The avatar is loaded only when the head image URL is non-empty, with the circle drawable
        // as both placeholder and error image.
        userInfoBean = UserManager2.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(userInfoBean.getHeadimg())) {
            ImageLoader2.loadWithPlaceholder(3, this, iv_user_head, userInfoBean.getHeadimg(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        }
        //手机号中间加*
        String changeTelStr = userInfoBean.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        // The regex keeps the first 3 and last 4 digits of an 11-digit run, so 13800001234 becomes
        // 138****1234; text that does not match is shown unchanged.
        tv_phone.setText(changeTelStr);
    }

    //返回键关闭宣城sdk
    boolean needCloseSdk = true;
    @Override
    public void onBackPressed() {
        // needCloseSdk is true unless the status 20001 branch in check() has already cleared the
        // cache.
        if (needCloseSdk) {
            ARouter.getInstance().navigation(XuanChengService.class).clearCache();
        }
        super.onBackPressed();
    }

    ImageView iv_user_head;
    TextView tv_phone;
    UserInfoBean userInfoBean;

    /**
     * Besides showing the toolbar back button, this installs the watcher that decides whether the
     * login button can be pressed.
     */
    private void initToolbar() {
        ImageButton left_btn = (ImageButton) rootView.findViewById(R.id.left_btn);
        left_btn.setVisibility(View.VISIBLE);
        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar button goes through onBackPressed so the cache-clearing rule applies
                // to it too.
                onBackPressed();
            }
        });
        et_user_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is checked after trimming: "abc12" (5) disables, "abc123" (6) enables,
                // and any input longer than 14 characters disables again.
                String stringPwd = et_user_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(stringPwd) || stringPwd.length() < 6 || stringPwd.length() > 14) {
                    // The cast requires the button background to be a GradientDrawable; any other
                    // drawable throws ClassCastException.
                    btn_login.setEnabled(false);
                    ((GradientDrawable) btn_login.getBackground()).setColor(getResources().getColor(R.color.login_btn_unselect_check_pass));
                } else {
                    btn_login.setEnabled(true);
                    ((GradientDrawable) btn_login.getBackground()).setColor(AppThemeInstance.getInstance().getThemeColor());
                }
            }
        });
    }

    private ClearableEditText et_user_pwd;
    Button btn_login;
    TextView find_pwd;

    /**
     * 验证密码
     */
    public void check() {
        String pwd = et_user_pwd.getText().toString();
        CheckPassParam checkPassParam = new CheckPassParam();
        // The untrimmed field text is passed through AppFeatureSwitch.getProcessedText before
        // being put on the request.
        checkPassParam.setPassword(AppFeatureSwitch.getProcessedText(pwd));
        // The request runs on the IO scheduler and results come back on the main thread, because
        // onNext shows toasts and finishes the activity.
        RetrofitManager.getInstance().create(UserApiService.class).checkPassword(checkPassParam.getMapNotNull()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindActivity(this))
                .subscribe(new Observer<CommonResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged; no message is shown and the screen
                        // stays open.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonResponse response) {
                        if (response.isSuccess()) {
                            // The event is posted and the preference key set before finish(), so
                            // listeners and later readers see the verified state.
                            EventBus.getDefault().post(new WDXCCheckLoginEvent());
                            SpUtils.putBoolean(getApplicationContext(), "XcESSCIsAuthenticated", true);
                            finish();
                        } else {
                            HToast.show(response.msg);
                            // Any other failure status only shows the server message and leaves
                            // the screen open for another try.
                            if (response.status == 20001) {

                                // 关闭sdk
                                ARouter.getInstance().navigation(XuanChengService.class).clearCache();
                                // Cleared so a back press during the delay does not clear the
                                // cache a second time.
                                needCloseSdk = false;
                                // Closing is delayed by 300 ms, posted on the field's handler, so
                                // the screen stays up briefly after the toast.
                                et_user_pwd.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 300);
                            }

                        }
                    }
                });
    }
}

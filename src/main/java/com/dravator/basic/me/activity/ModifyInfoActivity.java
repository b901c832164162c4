/*
 * Lets the signed-in user view and change their profile: avatar, nickname, sex, bound phone,
 * password, street or department binding, and logout. Edits change the cached UserInfoBean in
 * modifiedUserInfo and go to the presenter. The presenter answers through the
 * ModifyUserInfoWrapper.View callbacks (handleModifyUserInfoResult, handleUploadHeadImgResult,
 * handleSendCodeResult, handleLoginOutResult, handleError), which save the record with
 * UserManager2, redraw it with loadUserInfo and post EventBus events. Some flows call
 * UserApiService directly through Retrofit and RxJava, bound to the activity lifecycle. Request
 * codes 188, 10002 and REQUEST_CODE_BINDING_STREET link the pickers and sub-screens this screen
 * launches back to onActivityResult.
 */
package com.dravator.basic.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dravator.basic.common.http.RequestBodyBuilder;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.CommonDialogFragment;
import com.dravator.basic.common.widget.CustomDialog;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.miniprogram.MiniProgramSdkHelper;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.UniAppManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.user.LoginOutLogic;
import com.dravator.basic.dao.logic.user.SendCodeLogic;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.events.BindStreetEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.ModifyPhoneEvent;
import com.dravator.basic.dao.model.events.ModifyPwdEvent;
import com.dravator.basic.dao.model.events.ModifyUserInfoEvent;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.user.ModifyUserInfoParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.model.params.user.UploadHeadImgParams;
import com.dravator.basic.dao.model.response.user.BindRankModilarConfig;
import com.dravator.basic.dao.model.response.user.BindRankModularData;
import com.dravator.basic.dao.model.response.user.UploadHeadImgResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.user.ModifyUserInfoPresenter;
import com.dravator.basic.dao.wrapper.user.ModifyUserInfoWrapper;
import com.dravator.basic.me.R;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import app.api.UserApiService;

import loading.LoadingDialogUtils;

import okhttp3.RequestBody;

import app.helper.AppFeatureSwitch;
import app.helper.OnRuleChangeListener;
import app.helper.RxLifecycleUtils;
import app.helper.ScanWordChecker;
import app.helper.SiteConfig;

import location.LocationHelper;

import dialogs.BindRankDialog;

@Route(path = "/me/ModifyInfoActivity")
public class ModifyInfoActivity extends BaseActivity<ModifyUserInfoPresenter> implements ModifyUserInfoWrapper.View,View.OnClickListener {

    /**
     * The index of each label is also the sex code that onClick stores, so line_one gives
     * setSex(0), line_two gives setSex(1) and line_three gives setSex(2).
     */
    private final static String[] DIALOG_TEXT = {"保密", "男", "女"};
    private ImageButton leftBtn;
    private TextView titleTv;
    private ImageView my_head;
    private TextView userNick;
    private TextView tv_sex;
    private TextView tv_bind;
    private TextView modify_pwd;
    private TextView tvModifyPwdTitle;
    private LinearLayout llBindingStreet;
    private TextView tvBindingStreet;
    private Button lineOne;
    private Button lineTwo;
    private Button lineThree;
    private Button btn_logout;
    /**
     * The sex chooser bottom sheet. showSexAlert builds it on first use and reuses it afterwards.
     */
    private CommonDialogFragment dialog;
    /**
     * The rename dialog. initPopup replaces it on every tap, so it always refers to the dialog
     * built most recently.
     */
    private CommonDialogFragment renamePopView;
    /**
     * The single-message dialog. showModerationResult dismisses any earlier instance before
     * creating a new one.
     */
    private CommonDialogFragment moderationDialog;
    /**
     * The working copy of the user record. loadUserInfo reloads it from UserManager2 on every
     * resume. Edits change it in place, and the result handlers and the phone event save it back.
     */
    private UserInfoBean modifiedUserInfo;
    private TextView tvWarning;
    /**
     * Stays null until handleYwBindInfo gets a response with a non-empty rank name. While it is
     * null, goBindingStreet sends empty ids and a street tap skips the state checks.
     */
    private BindRankModularData bindRankModilarData;
    /**
     * Passed to BindingStreetActivity. A RESULT_OK reply makes onActivityResult reload the binding
     * info.
     */
    public static final int REQUEST_CODE_BINDING_STREET = 1;

    /**
     * goBindingStreet compares the single template code returned by the config file against the
     * street code to pick the page title. Any other code gets the department title.
     */
    public static final String T_COLOMN_BINDING_STREET = "TCOM018";
    public static final String T_COLOMN_BINDING_DEPT = "TCOM019";

    private View mLeftBtn;
    private View mRlHead;
    private View mRlNick;
    private View mRlSex;
    private View mRlBind;
    private View mRlModifyPwd;
    private View mBtnLogout;
    private View mTvBindingStreet;

    /**
     * Links the view fields to the layout. The eight row and button views all send taps to
     * onViewClicked, while the sex dialog buttons go to onClick through initDialogView.
     * loadUserInfo and initToolbar write to these fields, so this must run before them.
     */
    private void bindView(View view) {
        leftBtn = view.findViewById(R.id.left_btn);
        titleTv = view.findViewById(R.id.title_tv);
        my_head = view.findViewById(R.id.my_head);
        userNick = view.findViewById(R.id.tv_nick);
        tv_sex = view.findViewById(R.id.tv_sex);
        tv_bind = view.findViewById(R.id.tv_bind);
        modify_pwd = view.findViewById(R.id.tv_modify_pwd);
        tvModifyPwdTitle = view.findViewById(R.id.tv_modify_pwd_title);
        btn_logout = view.findViewById(R.id.btn_logout);
        tvWarning = view.findViewById(R.id.tv_warning);
        llBindingStreet = view.findViewById(R.id.llBindingStreet);
        tvBindingStreet = view.findViewById(R.id.tvBindingStreet);
        mLeftBtn = view.findViewById(R.id.left_btn);
        mRlHead = view.findViewById(R.id.rl_head);
        mRlNick = view.findViewById(R.id.rl_nick);
        mRlSex = view.findViewById(R.id.rl_sex);
        mRlBind = view.findViewById(R.id.rl_bind);
        mRlModifyPwd = view.findViewById(R.id.rl_modify_pwd);
        mBtnLogout = view.findViewById(R.id.btn_logout);
        mTvBindingStreet = view.findViewById(R.id.tvBindingStreet);
        mLeftBtn.setOnClickListener(v -> onViewClicked(v));
        mRlHead.setOnClickListener(v -> onViewClicked(v));
        mRlNick.setOnClickListener(v -> onViewClicked(v));
        mRlSex.setOnClickListener(v -> onViewClicked(v));
        mRlBind.setOnClickListener(v -> onViewClicked(v));
        mRlModifyPwd.setOnClickListener(v -> onViewClicked(v));
        mBtnLogout.setOnClickListener(v -> onViewClicked(v));
        mTvBindingStreet.setOnClickListener(v -> onViewClicked(v));
    }

    /**
     * Updates the label and the local record before the server answers, then sends only the
     * nickname field to the presenter. The reply arrives in handleModifyUserInfoResult.
     * renamePopView must already be showing, because it is dismissed here.
     */
    private void executeRename(String nickname) {
        userNick.setText(nickname);
        modifiedUserInfo.setUsername(nickname);
        ModifyUserInfoParams params = new ModifyUserInfoParams();
        params.setUserName(nickname);
        presenter.modifyUserInfo(params);
        renamePopView.dismiss();
    }

    /**
     * Fetches the binding template config from the theme's base URL plus json/yw-template.json on
     * the IO scheduler and handles it on the main thread. A null result or an error does nothing.
     */
    private void goBindingStreet() {
        RetrofitManager.getInstance().create(UserApiService.class).getBindRankConfig(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/yw-template.json").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(activity)).subscribe(new Observer<BindRankModilarConfig>() {
            public void onSubscribe(Disposable d) {
            }

            public void onNext(BindRankModilarConfig result) {
                if (result != null) {
                    List<String> template = result.getTemplate();
                    // Exactly one template opens the picker page directly with that template. A
                    // null list, an empty list or two or more templates fall through to
                    // BindRankDialog.
                    if (template != null && template.size() == 1) {
                        String isTemp = template.get(0);
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_ID", bindRankModilarData != null ? bindRankModilarData.getRankModilarConfigId() : "");
                        // For example, a template equal to T_COLOMN_BINDING_STREET gives the
                        // select_street title, and any other single code gives select_dept.
                        bundle.putString("KEY_TITLE", getString(TextUtils.equals(isTemp, T_COLOMN_BINDING_STREET) ? R.string.select_street : R.string.select_dept));
                        bundle.putString("KEY_TEMPLATE", isTemp);
                        NavigationUtils.startActivityForResultByPath(ModifyInfoActivity.this, "/me/activity/BindingStreetActivity", bundle, REQUEST_CODE_BINDING_STREET);
                    } else {
                        // When no binding data has loaded yet, the dialog gets empty strings for
                        // both template and id instead of null.
                        new BindRankDialog(ModifyInfoActivity.this, bindRankModilarData == null ? "" : bindRankModilarData.getTemplate(), bindRankModilarData != null ? bindRankModilarData.getRankModilarConfigId() : "").show();
                    }
                }

            }

            public void onError(Throwable e) {
            }

            public void onComplete() {
            }
        });
    }

    /**
     * Wires the rename dialog layout: the clear icon follows the input length, cancel closes the
     * dialog, and confirm runs the checks before renaming.
     */
    private void handleMethod(View view) {
        EditText inputNick = view.findViewById(R.id.name);
        ImageView clear = view.findViewById(R.id.clear);
        inputNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the field has at least one character, so
                // clearing the field hides it again.
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clear.setOnClickListener(v -> inputNick.setText(""));
        View negativeButton = view.findViewById(R.id.cancel);
        negativeButton.setOnClickListener(v -> renamePopView.getDialog().dismiss());
        View positiveButton = view.findViewById(R.id.confirm);
        // The confirm order is: an empty name gives a toast, a name equal to the current trimmed
        // username opens the moderation dialog, and anything else goes to the sensitive-word
        // checks or straight to executeRename.
        positiveButton.setOnClickListener(v -> {
            String nickname = NumberFormatUtils.getInputText(inputNick);
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils2.showToastRes(R.string.me_change_nick_name);
            } else if (TextUtils.equals(nickname, modifiedUserInfo.getUsername().trim())) {
                // The rename dialog stays open in this case, so the user can type a different
                // name.
                showModerationResult(getString(R.string.string_nick_name_chang_prompt));
                return;
            } else {
                // On this platform flag the name must pass the server word check and then the
                // ScanWordChecker check before executeRename runs.
                if (AppFeatureSwitch.isVOrXPlatform()) {
                    useXYScanWord(nickname);
                } else {
                    executeRename(nickname);
                }
            }
        });
    }

    /**
     * Shows or hides the binding row from SiteConfig. When enabled, it fetches the current
     * binding, fills in the label, and stores the data for the street tap handler and
     * goBindingStreet.
     */
    private void handleYwBindInfo() {
        if (SiteConfig.isBindingStreetEnabled()) {
            llBindingStreet.setVisibility(View.VISIBLE);
            RetrofitManager.getInstance().create(UserApiService.class).getUserBindInfo(new BaseParam().getMapNotNull()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(activity)).subscribe(new Observer<BindRankModularData>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(BindRankModularData data) {
                    // A response with an empty rank name is ignored, so any earlier
                    // bindRankModilarData and label text stay unchanged.
                    if (!(data == null || android.text.TextUtils.isEmpty(data.getRankModilarName()))) {
                        bindRankModilarData = data;
                        if (bindRankModilarData.getCottage() != null && !android.text.TextUtils.isEmpty(bindRankModilarData.getCottage().getTitle())) {
                            tvBindingStreet.setText(getString(R.string.street_cottage, bindRankModilarData.getRankModilarName(), bindRankModilarData.getCottage().getTitle()));
                        } else {
                            tvBindingStreet.setText(bindRankModilarData.getRankModilarName());
                        }
                        LocalDataManager pDataManager = new LocalDataManager(context);
                        BindRankModularData cacheData = pDataManager.getBindRankModularData();
                        // Only cache and notify when the binding actually changed
                        if (!(cacheData != null && TextUtils.equals(data.getRankModilarId(), cacheData.getRankModilarId())  && data.getState() == cacheData.getState())) {
                            pDataManager.saveBindRankModularData(data);
                            EventBus.getDefault().post(new BindStreetEvent());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed fetch leaves the row visible and shows only the error message as a
                    // toast.
                    ToastUtils2.showToast(e.getMessage());
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            llBindingStreet.setVisibility(View.GONE);
        }
    }

    /**
     * Compares against the string "1", the same test loadUserInfo uses to choose between the
     * modify-password and set-password titles.
     */
    private boolean hasSetPass() {
        return TextUtils.equals(modifiedUserInfo.getPassword(),"1");
    }

    /**
     * Fills the three sex buttons from DIALOG_TEXT and sends them and the cancel button to this
     * activity's onClick.
     */
    private void initDialogView(View view) {
        lineOne = view.findViewById(R.id.line_one);
        lineTwo = view.findViewById(R.id.line_two);
        lineThree = view.findViewById(R.id.line_three);
        lineOne.setText(DIALOG_TEXT[0]);
        lineTwo.setText(DIALOG_TEXT[1]);
        lineThree.setText(DIALOG_TEXT[2]);

        lineOne.setOnClickListener(this);
        lineTwo.setOnClickListener(this);
        lineThree.setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    /**
     * Each call builds and shows a new rename dialog, with handleMethod wiring its views once the
     * layout is inflated.
     */
    private void initPopup() {
        (renamePopView = new CommonDialogFragment.Builder().setLayoutId(R.layout.pop_rename).setCancelable(true).setCanceledOnTouchOutside(true).build(view -> handleMethod(view))).show(getSupportFragmentManager());
    }

    private void initToolbar() {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.me_modify_info);
        leftBtn.setVisibility(View.VISIBLE);
        // Runs after bindView has assigned btn_logout, which setThemeColor tints.
        setThemeColor();
    }

    /**
     * Reloads the record from UserManager2 and redraws the avatar, nickname, sex, phone, password
     * title and warning banner. It overwrites any unsaved edits in modifiedUserInfo, so every
     * change path saves before calling it.
     */
    private void loadUserInfo() {
        modifiedUserInfo = UserManager2.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(modifiedUserInfo.getHeadimg())) {
            ImageLoader2.loadWithPlaceholder(3, this, my_head, modifiedUserInfo.getHeadimg(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        }
        userNick.setText(modifiedUserInfo.getUsername());
        tv_sex.setText(modifiedUserInfo.getSexStr());
        // Masks only 11-character phones. For example 12345678901 becomes 123****8901, and any
        // other length leaves the previous tv_bind text in place.
        if (!TextUtils.isEmpty(modifiedUserInfo.getPhone()) && modifiedUserInfo.getPhone().length() == 11)
            tv_bind.setText(modifiedUserInfo.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));

        tvModifyPwdTitle.setText(getString(TextUtils.equals(modifiedUserInfo.getPassword(), "1") ? R.string.me_modify_password : R.string.me_setting_password));
        // A status of 3 on both fields, only the avatar, or only the username selects one of three
        // warning texts. Any other pair hides the banner.
        if (modifiedUserInfo.getHeadimgStatus() == 3 && modifiedUserInfo.getUsernameStatus() == 3) {
            tvWarning.setVisibility(View.VISIBLE);
            tvWarning.setText(getString(R.string.string_head_name_warning));
        } else if (modifiedUserInfo.getHeadimgStatus() == 3) {
            tvWarning.setVisibility(View.VISIBLE);
            tvWarning.setText(getString(R.string.string_head_warning));
        } else if (modifiedUserInfo.getUsernameStatus() == 3) {
            tvWarning.setVisibility(View.VISIBLE);
            tvWarning.setText(getString(R.string.string_name_warning));
        } else {
            tvWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the whole converted record, unlike executeRename and handleUploadHeadImgResult, which
     * each send a single field.
     */
    private void modifyUserInfo() {
        presenter.modifyUserInfo(modifiedUserInfo.convert2ModifyUserInfo());
    }

    /**
     * Handles taps on the rows and buttons linked in bindView, dispatching on view id.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.left_btn) {
            onBackPressed();
        } else if (id == R.id.rl_head) {
            openPictureSelector();
        } else if (id == R.id.rl_nick) {
            initPopup();
        } else if (id == R.id.rl_sex) {
            showSexAlert();
        } else if (id == R.id.rl_bind) {
            // While phone binding is locked, the row ignores taps.
            if (SiteConfig.isPhoneBindingLocked()) {
                return;
            }
            Bundle bundle = new Bundle();
            // The flag tells the bind-phone page whether a number is already bound, and is true
            // for any non-empty phone.
            bundle.putBoolean("BIND_PHONE", !TextUtils.isEmpty(modifiedUserInfo.getPhone()));
            NavigationUtils.navigateWithBundle("/me/bindPhone", bundle);
        } else if (id == R.id.rl_modify_pwd) {
            // With a password set, the user goes to the change screen. Without one, setting a
            // password needs a bound phone to receive a verification code, so an unbound user is
            // asked to bind first.
            if (hasSetPass()) {
                NavigationUtils.navigateTo("/me/ModifyPwdActivity");
            } else {
                if (UserManager2.getInstance().isPhoneBound()) {
                    showSendAuthCodeDialog();
                } else {
                    showBindPhoneDialog();
                }
            }
        } else if (id == R.id.btn_logout) {
            // The loading dialog stays up until handleLoginOutResult or the LoginOutLogic branch
            // of handleError dismisses it.
            LoadingDialogUtils.show(this, "正在退出", true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            presenter.requestLoginOut();
            UniAppManager.INSTANCE.initUniService();
        } else if (id == R.id.tvBindingStreet) {
            if (bindRankModilarData != null) {
                // States 1, 2 and 3 are the only ones handled. Any other state ignores the tap.
                switch (bindRankModilarData.getState()) {
                    case 2:
                        goBindingStreet();
                        break;
                    // The gap must be at least 30 × 86,400,000 ms. For example, a change made 29
                    // days ago shows the cannot-modify toast.
                    case 1:
                        // A binding may be changed again only after 30 days
                        if (System.currentTimeMillis() - bindRankModilarData.getLastModifyTimestamp() >= 2592000000L) {
                            goBindingStreet();
                        } else {
                            ToastUtils2.showToast(getString(R.string.bind_cannot_modify_tip));
                        }
                        break;
                    case 3:
                        ToastUtils2.showToast(getString(R.string.modified_to_be_approved_tip));
                        break;
                }
            } else {
                // Before any binding has loaded, the tap goes straight to the template lookup
                // without checking state.
                goBindingStreet();
            }
        }
    }

    /**
     * Opens a single-image picker with a square 1:1 crop and compression. The result comes back to
     * onActivityResult under request code 188, where the cropped file's path is uploaded.
     */
    private void openPictureSelector() {
        PictureSelector.create(ModifyInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(1)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪 true or false
                .withAspectRatio(1.0F, 1.0F)
                .cropWH(200, 200)
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(false)// 是否显示gif图片 true or false
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .previewEggs(true)//预览图片时是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .recordVideoSecond(10)//录制视频秒数 int
                .forResult(188);//结果回调onActivityResult code


    }

    /**
     * The logout button's background must be a GradientDrawable, otherwise this cast throws.
     */
    private void setThemeColor() {
        ((GradientDrawable) btn_logout.getBackground()).setColor(AppThemeInstance.getInstance().getThemeColor());
    }

    /**
     * Shown when the user tries to set a password with no phone bound. Confirm opens the
     * bind-phone page with the same BIND_PHONE flag as the bind row.
     */
    private void showBindPhoneDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        CustomDialog dialog = builder.create();
        builder.setLayoutId(R.layout.dialog_change_pass_prompt);
        builder.setText(R.id.title, getString(R.string.string_please_bind_first));
        builder.setOnClickListener(R.id.tv_confirm, view -> {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("BIND_PHONE", !TextUtils.isEmpty(modifiedUserInfo.getPhone()));
                    NavigationUtils.navigateWithBundle("/me/bindPhone", bundle);
                    dialog.dismiss();
                });
        builder.setOnClickListener(R.id.tv_cancel, view -> {
                    dialog.dismiss();
                });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Dismisses any moderation dialog still attached before showing a new one, so only one is ever
     * on screen.
     */
    private void showModerationResult(String content) {
        if (moderationDialog != null && moderationDialog.isAdded()) {
            moderationDialog.dismiss();
        }
        (moderationDialog = new CommonDialogFragment.Builder().setLayoutId(R.layout.pop_common).setCancelable(true).setCanceledOnTouchOutside(true).build(view -> {
            TextView result = (TextView) view.findViewById(R.id.tv_title);
            TextView ok = (TextView) view.findViewById(R.id.tv_ok);
            ok.setOnClickListener(v -> moderationDialog.dismiss());
            result.setText(content);
        })).show(getSupportFragmentManager());
    }

    /**
     * Asks the user to confirm sending a verification code to the bound phone. The callers only
     * reach it when a phone is bound, and the text reads modifiedUserInfo.getPhone() directly.
     */
    private void showSendAuthCodeDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        CustomDialog dialog = builder.create();
        builder.setLayoutId(R.layout.dialog_change_pass_prompt);
        builder.setText(R.id.title, getString(R.string.string_change_pass_prompt_title));
        builder.setText(R.id.tv_cancel, getString(R.string.cancel));
        builder.setText(R.id.tv_confirm, getString(R.string.sure));
        // The arguments are reordered: the third (send-code text) comes first, then the first
        // (to-phone text), then the masked phone, giving "<send code> <to phone> 123****8901?".
        builder.setText(R.id.content, String.format("%3$s %1$s %2$s?", getString(R.string.string_to_phone), modifiedUserInfo.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"), getString(R.string.me_send_validate_code)));
        builder.setGravity(R.id.content, 0);
        builder.setVisibility(R.id.content, View.VISIBLE);
        builder.setOnClickListener(R.id.tv_confirm, view -> {
                    // With slide verification on, the code is sent later in onActivityResult
                    // (request 10002) with the captcha id. Otherwise it is sent now without one,
                    // and handleSendCodeResult opens the set-password page.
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
        builder.setOnClickListener(R.id.tv_cancel, view -> {
                    dialog.dismiss();

                });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Builds the sex sheet once and reuses it, so initDialogView runs only when the fragment
     * inflates its layout.
     */
    private void showSexAlert() {
        if (dialog == null) {
            dialog = new CommonDialogFragment.Builder().setLayoutId(R.layout.bottom_choose_image_dialog_layout).setCanceledOnTouchOutside(true).setGravity(Gravity.BOTTOM).setAnimationStyle(R.style.ActionSheetDialogAnimation).setCancelable(true).build(view -> {
                initDialogView(view);

            });
        }
        // Skips show() while the sheet is already visible, so a fast double tap does not show it
        // twice.
        if (!dialog.isVisible())
            dialog.show(getSupportFragmentManager());
    }

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, ModifyInfoActivity.class));
    }

    /**
     * Uploads the cropped avatar. The flow ends in handleUploadHeadImgResult, which sends the
     * returned URL as the new head image.
     */
    private void uploadTempHeadImg(String tempHeadImgPath) {
        UploadHeadImgParams params = new UploadHeadImgParams();
        params.setFile(new File(tempHeadImgPath));
        // The file type is the text after the last dot, so "/x/crop.jpg" gives "jpg". A path with
        // no dot gives the whole path, because -1 + 1 is 0.
        params.setFileType(tempHeadImgPath.substring(tempHeadImgPath.lastIndexOf(".") + 1));
        // On this platform the multipart upload goes through UploadHeadImgObserver, which checks
        // the image before updating. Otherwise the presenter uploads it directly.
        if (AppFeatureSwitch.isVOrXPlatform()) {
            HashMap<String, Object> fileMap = new HashMap<>();
            fileMap.put("file", params.getFile());
            RequestBody mRequestBody = RequestBodyBuilder.build(params.getMapNotNull(), fileMap);
            RetrofitManager.getInstance().create(UserApiService.class).uploadTempHeadFile(mRequestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(context)).subscribe(new UploadHeadImgObserver(this, params));
        } else {
            presenter.uploadHeadImg(params);
        }
        // The loading dialog opens right after the request starts and is dismissed by the
        // modify-info result, handleError or the observer's callbacks.
        LoadingDialogUtils.show(this, "正在上传头像...", true, null);
    }

    /**
     * Runs the ScanWordChecker text check with the cached scan config. The rename happens only in
     * the onRuleError branch, while the other two branches dismiss the rename dialog and show a
     * warning.
     */
    private void useAliScanWord(String nickname) {
        LocalDataManager mLocalDataManager = new LocalDataManager(AppContextProvider.getAppContext());
        ScanWordChecker.checkText(mLocalDataManager.getScanConfig(), nickname, new OnRuleChangeListener() {
            @Override
            public void onRuleSelected(String anyAscription, String anyNote) {
                // Each callback moves to the UI thread before touching dialogs and views,
                // whichever thread the checker uses to call it.
                runOnUiThread(() -> {
                    showNicknameViolation();
                });
            }

            @Override
            public void onRuleCleared(String kc, String ksd) {
                runOnUiThread(() -> {
                    showRenameError(kc);
                });
            }

            // This branch, not onRuleSelected or onRuleCleared, is the one that calls
            // executeRename with the original nickname.
            @Override
            public void onRuleError(String message) {
                runOnUiThread(() -> {
                    applyRename(nickname);
                });
            }

            public final void showRenameError(String message) {
                renamePopView.dismiss();
                ToastUtils2.showWarningToast(message);
            }

            public final void showNicknameViolation() {
                renamePopView.dismiss();
                ToastUtils2.showWarningToast("昵称违规，请更换后再试！");
            }

            public final void applyRename(String newName) {
                executeRename(newName);
            }
        });
    }

    /**
     * The first stage of the platform's nickname check. A successful server response runs the
     * second stage in useAliScanWord, and a failed one warns while the rename dialog stays open.
     */
    private void useXYScanWord(String nickname) {
        HashMap<String, String> params = new BaseParam().getMapNotNull();
        params.put("txt", nickname);
        RetrofitManager.getInstance().create(UserApiService.class).checkSensitiveWords(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(activity)).subscribe(new Observer<CommonResponse>() {
            public void onSubscribe(Disposable d) {
            }

            public void onNext(CommonResponse response) {
                if (response.isSuccess()) {
                    useAliScanWord(nickname);
                } else {
                    ToastUtils2.showWarningToast("昵称违规，请更换后再试！");
                }
            }

            public void onError(Throwable e) {
                // A network error only logs the stack trace. No toast is shown and the rename
                // dialog stays open.
                e.printStackTrace();
            }

            public void onComplete() {
            }
        });

    }


    /**
     * Turns on cookie acceptance, then removes session cookies and then all cookies from the
     * imported cookie manager. It is used by each sign-out path.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void clearCookies(Context context) {
        CookieSyncManager.createInstance(this.context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_modify_info;
    }

    /**
     * The source logic class name selects the handling. A send-code failure only shows a toast, a
     * logout failure still signs the user out locally, and every other failure closes the loading
     * dialog and shows the message.
     */
    @Override
    public void handleError(boolean useDefaultHandler, String fromWhere, int code, String msg) {
        if (TextUtils.equals(fromWhere, SendCodeLogic.class.getName())) {
            ToastUtils2.showResultToast(msg);
        } else if (TextUtils.equals(LoginOutLogic.class.getName(), fromWhere)) {
            // The local cleanup matches handleLoginOutResult except for the location cancel, so
            // the user is signed out even if the server call fails.
            LoadingDialogUtils.dismiss();
            clearCookies(activity);
            UserManager2.getInstance().saveUserInfo(null);
            EventBus.getDefault().post(new LoginSuccessEvent(null));
            NavigationUtils.openLogin(activity);
            ModifyInfoActivity.this.finish();
        } else {
            LoadingDialogUtils.dismiss();
            ToastUtils2.showResultToast(msg);
        }
    }

    /**
     * Runs after a successful logout: it cancels location reporting with the current coordinates,
     * clears cookies and the stored user, posts a null LoginSuccessEvent, opens login and closes
     * this screen.
     */
    @Override
    public void handleLoginOutResult(CommonResponse result) {
        presenter.cancelReporterLocation(String.valueOf(LocationHelper.INSTANCE.getLongitude()), String.valueOf(LocationHelper.INSTANCE.getLatitude()), LocationHelper.INSTANCE.getAddress());
        LoadingDialogUtils.dismiss();
        clearCookies(activity);
        UserManager2.getInstance().saveUserInfo(null);
        EventBus.getDefault().post(new LoginSuccessEvent(null));
        NavigationUtils.openLogin(activity);
        ModifyInfoActivity.this.finish();
    }

    /**
     * Called for every profile edit. Each field the request carried is marked with status 1 and
     * its unaudited value, then the record is saved before loadUserInfo reloads it, so the redraw
     * reflects the change.
     */
    @Override
    public void handleModifyUserInfoResult(CommonResponse result, ModifyUserInfoParams params) {
        LoadingDialogUtils.dismiss();
        ToastUtils2.showResultToast("修改成功");
        // Only set fields are touched, so a sex-only request sent through modifyUserInfo leaves
        // both status fields unchanged.
        if (!TextUtils.isEmpty(params.getUserName())) {
            modifiedUserInfo.setUsernameStatus(1);
            modifiedUserInfo.setUsernameUnaudit(params.getUserName());
        }
        if (!TextUtils.isEmpty(params.getHeadimg())) {
            ImageLoader2.loadImage(3, context, my_head, params.getHeadimg());
            modifiedUserInfo.setHeadimgUnaudit(params.getHeadimg());
            modifiedUserInfo.setHeadimgStatus(1);
        }
        UserManager2.getInstance().saveUserInfo(modifiedUserInfo);
        loadUserInfo();
        EventBus.getDefault().post(new ModifyUserInfoEvent());
        MiniProgramSdkHelper.INSTANCE.notifyUserInfoChanged();
    }

    /**
     * Reached after a verification code is sent, with or without a captcha id.
     */
    @Override
    public void handleSendCodeResult(CommonResponse result) {
        NavigationUtils.navigateTo("/me/SetPassActivity");
    }

    /**
     * The second step of the avatar flow: the uploaded file's URL becomes a head-image-only
     * profile edit.
     */
    @Override
    public void handleUploadHeadImgResult(UploadHeadImgResult result) {
        ModifyUserInfoParams params = new ModifyUserInfoParams();
        params.setHeadimg(result.getUrl());
        presenter.modifyUserInfo(params);
    }

    /**
     * Registers for EventBus only when not already registered, so running this again does not
     * throw.
     */
    @Override
    public void initData() {
        // The matching unregister(this) call runs in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        ARouter.getInstance().inject(this);

        // bindView must come first, because initToolbar and handleYwBindInfo write to the views it
        // assigns.
        bindView(rootView);
        initToolbar();
        handleYwBindInfo();
        if (SiteConfig.isLogoutHidden() || SiteConfig.isLogoutDisabled())
            btn_logout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    // An empty selection, or an item whose mime type differs from ofImage(),
                    // returns without uploading.
                    if (mSelectList.isEmpty() || mSelectList.get(0).getMimeType() != PictureMimeType.ofImage())
                        return;
                    // Cropping is enabled in openPictureSelector, so the cut path points to the
                    // cropped square image, not the original.
                    uploadTempHeadImg(mSelectList.get(0).getCutPath());
                    break;
                case REQUEST_CODE_BINDING_STREET:
                    handleYwBindInfo();
                    break;
                // The sliding verify page returns its id under "slidingVerifyId". A null Intent
                // sends nothing.
                case 10002:
                    if (data != null) {
                        String verifyId = data.getStringExtra("slidingVerifyId");
                        SendCodeParams params = new SendCodeParams();
                        params.setPhone(modifiedUserInfo.getPhone());
                        params.setCaptchaId(verifyId);
                        presenter.sendCode(params);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles the sex sheet buttons: each choice dismisses the sheet, updates the label and the
     * record's sex code, and sends the full record. Cancel only dismisses.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.line_one) {
            dialog.dismiss();
            tv_sex.setText(DIALOG_TEXT[0]);
            modifiedUserInfo.setSex(0);
            modifyUserInfo();
        } else if (v.getId() == R.id.line_two) {
            dialog.dismiss();
            tv_sex.setText(DIALOG_TEXT[1]);
            modifiedUserInfo.setSex(1);
            modifyUserInfo();
        } else if (v.getId() == R.id.line_three) {
            dialog.dismiss();
            tv_sex.setText(DIALOG_TEXT[2]);
            modifiedUserInfo.setSex(2);
            modifyUserInfo();
        } else if (v.getId() == R.id.btnCancel) {
            dialog.dismiss();
        }
    }

    /**
     * Unregisters before the superclass teardown, pairing with the guarded register in initData.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * An event with a null or empty number is ignored. Otherwise the new phone is saved and the
     * screen redrawn, which re-masks it.
     */
    @Subscribe
    public void onModifyPhoneNum(ModifyPhoneEvent event) {
        if (event != null) {
            if (!TextUtils.isEmpty(event.getPhoneNum())) {
                modifiedUserInfo.setPhone(event.getPhoneNum());
                UserManager2.getInstance().saveUserInfo(modifiedUserInfo);
                loadUserInfo();
            }
        }
    }

    /**
     * After a password change, the session is cleared the same way as on logout and the user is
     * sent to the login flow.
     */
    @Subscribe
    public void onModifyPwd(ModifyPwdEvent event) {
        clearCookies(this);
        UserManager2.getInstance().saveUserInfo(null);
        EventBus.getDefault().post(new LoginSuccessEvent(null));
        NavigationUtils.skipOneLogin(this, null, this);
    }

    /**
     * Reloads the profile each time the screen returns to the front, so changes made on
     * sub-screens or by events show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }

    /**
     * The presenter must be a ModifyUserInfoPresenter, otherwise this cast throws.
     */
    @Override
    public void setPresenter(ModifyUserInfoWrapper.Presenter presenter) {
        this.presenter = (ModifyUserInfoPresenter) presenter;
    }

}

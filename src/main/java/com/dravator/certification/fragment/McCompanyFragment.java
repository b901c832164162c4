/*
 * Collects a media application form with company, identity and contact fields, and once it is
 * valid hands the filled ApplyMediaParams to a permission-list route. On start it binds views,
 * reads the current user and the fragment arguments, and fills the form. With no previous record
 * it uses the user's profile; with a MediaDetailBean record it uses that record and locks the
 * fields the record already holds. Area data for the three-level location picker comes from a Gson
 * string cached in shared preferences or from the presenter, and is flattened into three
 * index-aligned option lists. Text watchers, picture results and presenter callbacks all re-run
 * changeNextBtnState, which decides whether the submit button is enabled. Submitting asks the
 * presenter to check the phone unless auditStatus is 1, and handleCheckRegister then calls
 * applyMedia, which validates, builds the params and navigates.
 */
package com.dravator.certification.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.SendCodeCountDownTimer;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.utils.ImageLoaderUtils;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.subscribe.MediaCheckRegisterLogic;
import com.dravator.basic.dao.logic.subscribe.MediaSendAuthCodeLogic;
import com.dravator.basic.dao.logic.subscribe.UploadMediaIconUrlLogic;
import com.dravator.basic.dao.model.params.subscribe.ApplyMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaCheckRegisterParams;
import com.dravator.basic.dao.model.params.subscribe.MediaSendAuthCodeParams;
import com.dravator.basic.dao.model.params.subscribe.UploadMissiveParams;
import com.dravator.basic.dao.model.response.subscribe.AreaBean;
import com.dravator.basic.dao.model.response.subscribe.AreaListBean;
import com.dravator.basic.dao.model.response.subscribe.CheckRegisterResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaDetailBean;
import com.dravator.basic.dao.model.response.subscribe.MediaInfoGroupsBean;
import com.dravator.basic.dao.model.response.user.MediaServiceBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.subscribe.CollectMediaInfoPresenter;
import com.dravator.basic.dao.wrapper.subscribe.CollectMediaInfoWrapper;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;
import com.dravator.modle_media_certification.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import loading.LoadingDialogUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import widget.TextChangeWatcher;

/**
 * Registered as a route so it can be built by path. It is the listener for every TextChangeWatcher
 * it creates and also the presenter's view, so presenter results and errors arrive through the
 * handle* callbacks.
 */
@Route(path = "/mc/activity/McCompanyFragment")
public class McCompanyFragment extends BasePresenterFragment<CollectMediaInfoPresenter> implements TextChangeWatcher.OnTextChangedListener, CollectMediaInfoWrapper.View {
    /**
     * When a previous record supplies a value, the matching EditText is hidden and the TextView
     * declared below shows the locked value instead.
     */
    private EditText et_credit_code, et_id_card, et_real_name, et_company_name, et_office_email, et_landline_num, et_media_name, et_media_summary, et_phone_num, et_phone_code;
    private TextView tv_classify_choose, tv_location_choose, tv_btn, tv_company_name, tv_real_name, tv_credit_code, tv_media_summary, tv_id_card, tv_phone_num;
    private TextView tvSendAuthCode;
    private ImageView iv_media_head, iv_company_photo, iv_company_delete;
    /**
     * Several of these refer to the same views as the typed fields above; they are looked up again
     * as plain View only so that click listeners can be attached.
     */
    private View mTvClassifyChoose, mTvLocationChoose, mTvObtainPhoneCode, mTvCompanyPhoto, mTvBtn, mIvCompanyDelete, mIvMediaHead, mIvCompanyPhoto;
    private LinearLayout ll_company;
    /**
     * Holds a local compressed path from the picker, a remote URL from the record, or Glide's
     * cached file path once the preload finishes; set to an empty string when the image is
     * deleted.
     */
    private String businessLicenseUrl;
    private SendCodeCountDownTimer countDownTimer;
    /**
     * Shared by the media name and the company name; used only for the prompt and the summary
     * counter, so this class does not itself cap the input.
     */
    private final static int MEDIA_NAME_LIMIT = 50;
    private final static int MEDIA_SUMMARY_LIMIT = 500;
    private UserInfoBean userInfo;

    /**
     * Read from the arguments, so it is 0 when the key is absent; a value of 1 skips the phone
     * registration check on submit.
     */
    private int auditStatus;
    /**
     * Null means a new application; non-null switches the prefilling, the button rules and the way
     * applyMedia builds its params.
     */
    private MediaDetailBean applyRecordResponse;
    /**
     * groupId is the comma-joined ids of the checked groups; the three location strings come from
     * the picker or from the record.
     */
    private String groupId, province, city, country;
    /**
     * Only MEDIA_GROUP_ID_REQUEST is matched explicitly in onActivityResult; every other code goes
     * to the picture branch, which then tells head and license apart.
     */
    private final static int MEDIA_HEAD_REQUEST = 10001, BUSINESS_LICENSE_REQUEST = 10002, MEDIA_GROUP_ID_REQUEST = 10004;
    /**
     * Starts as the user's head image or the record's logo, is replaced by the uploaded URL, and
     * is cleared when an upload fails; an empty value disables the submit button.
     */
    private String mediaIconUrl;
    /**
     * 主办省市区数据
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Index-aligned with options1Items: entry i lists the cities of province i, and
     * options3Items.get(i).get(k) lists the districts of city k of that province.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Stays null until area data is cached or fetched; the location picker does nothing while it
     * is null.
     */
    private AreaListBean bean;
    /**
     * Sent to and received from the group screen, and also filled from the record, so setGroupData
     * can derive groupId and the label.
     */
    private ArrayList<MediaInfoGroupsBean> checkedList = new ArrayList<>();
    /**
     * Built only from the record's service list as comma-terminated codes, e.g. codes a and b give
     * "a,b,"; it stays empty for a new application.
     */
    private String serviceAuthority = "";

    @Override
    public int layoutRes() {
        return R.layout.fragment_mc_detail;
    }

    @Override
    public void initData() {
        // Must run first, because initViews and getIntentData write to the bound fields.
        bindView(rootView);
        ARouter.getInstance().inject(this);
        // getIntentData reads the head image and phone from userInfo, so it must be loaded before
        // that call.
        userInfo = UserManager2.getInstance().getUserInfo();
        initViews();
        getIntentData();
        // Reuses the cached area JSON when it parses to a non-empty list; otherwise the cache is
        // cleared and the presenter fetches the areas again.
        if (!TextUtils.isEmpty(SpUtils.getString(activity, "sp_area_list"))) {
            bean = new Gson().fromJson(SpUtils.getString(activity, "sp_area_list"), AreaListBean.class);
            if (bean != null && bean.getAreas() != null && !bean.getAreas().isEmpty()) {
                parseAreaData();
            } else {
                // Clearing the key lets handleGetArea write the fresh result, since it stores the
                // JSON only when the key is empty.
                SpUtils.putString(activity, "sp_area_list", null);
                presenter.getArea();
            }
        } else {
            presenter.getArea();
        }

    }

    @Override
    public void setPresenter(CollectMediaInfoWrapper.Presenter presenter) {
        // The cast requires the wrapper's presenter to be a CollectMediaInfoPresenter, otherwise a
        // ClassCastException is thrown.
        this.presenter = (CollectMediaInfoPresenter) presenter;
    }

    @Override
    public void onTextChanged(CharSequence s, View view) {
        // Watchers report the view they were created for, so the source is matched by instance
        // rather than by id.
        if (et_media_name == view) {
            // The prompt fires only when the length equals the limit exactly, e.g. on typing the
            // 50th character; other lengths show nothing.
            if (s.length() == MEDIA_NAME_LIMIT) {
                ToastUtils2.showMessage(getString(R.string.mc_media_name_limit_prompt, MEDIA_NAME_LIMIT));
            }
            changeNextBtnState();
        } else if (et_media_summary == view) {
            // The summary is not part of any button rule, so only the "n/500" counter is
            // refreshed, e.g. 12 characters show "12/500".
            tv_media_summary.setText(s.length() + "/" + MEDIA_SUMMARY_LIMIT);
        } else if (et_company_name == view) {
            if (s.length() == MEDIA_NAME_LIMIT) {
                ToastUtils2.showMessage(getString(R.string.mc_company_name_limit_prompt, MEDIA_NAME_LIMIT));
            }
            changeNextBtnState();
        } else if (et_credit_code == view || et_real_name == view || et_phone_num == view || et_id_card == view || et_phone_code == view) {
            changeNextBtnState();
        }
    }

    @Override
    public void handleError(boolean isUserError, String tag, int errorCode, String errmsg) {
        // Errors are routed by comparing the tag with the class name of the logic that failed. An
        // upload failure dismisses the loading dialog and clears the icon, and loadMediaIcon then
        // shows the placeholder and disables the button.
        if (TextUtils.equals(UploadMediaIconUrlLogic.class.getName(), tag)) {
            LoadingDialogUtils.dismiss();
            ToastUtils2.showMessage(errmsg);
            mediaIconUrl = "";
            loadMediaIcon();
        } else if (TextUtils.equals(MediaSendAuthCodeLogic.class.getName(), tag) || TextUtils.equals(MediaCheckRegisterLogic.class.getName(), tag)) {
            ToastUtils2.showMessage(errmsg);
        } else if (TextUtils.equals(MediaSendAuthCodeLogic.class.getName(), tag)) {
            ToastUtils2.showMessage(errmsg);
            if (countDownTimer != null) {
                countDownTimer.onFinish();
            }
        }
    }

    @Override
    public void handleCheckRegister(CheckRegisterResponse response) {
        // Status "2" or "3" continues to applyMedia, "0" and "1" each show a string resource, and
        // any other value does nothing.
        if (TextUtils.equals(response.getPhoneStatus(), "3") || TextUtils.equals(response.getPhoneStatus(), "2")) {
            applyMedia();
        } else {
            if (TextUtils.equals(response.getPhoneStatus(), "0")) {
                ToastUtils2.showMessage(getString(R.string.mc_phone_applying));
            } else if (TextUtils.equals(response.getPhoneStatus(), "1")) {
                ToastUtils2.showMessage(getString(R.string.mc_phone_has_registe));
            }
        }
    }

    @Override
    public void handleSendAuthCode(CommonResponse result) {
        // The timer is created once and reused for later sends: it counts 60 s in 1 s ticks on
        // tvSendAuthCode and is cancelled in onDestroy.
        if (countDownTimer == null) {
            countDownTimer = new SendCodeCountDownTimer(activity, tvSendAuthCode, 60 * 1000, 1000, getString(R.string.mc_obtain_phone_code), R.color.color_f54d42);
        }
        countDownTimer.start();
        ToastUtils2.showMessage(result._response);
    }

    @Override
    public void handleUploadMediaIcon(String data) {
        // Setting the URL before loadMediaIcon lets the button rules see the new icon; the loading
        // dialog opened in onActivityResult is closed here.
        mediaIconUrl = data;
        loadMediaIcon();
        LoadingDialogUtils.dismiss();
    }

    @Override
    public void handleGetArea(AreaListBean result) {
        // The JSON is stored only when no cache exists, and parseAreaData appends the new entries
        // to the option lists.
        bean = result;
        if (TextUtils.isEmpty(SpUtils.getString(activity, "sp_area_list"))) {
            SpUtils.putString(activity, "sp_area_list", new Gson().toJson(result));
        }
        parseAreaData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, for example from a cancelled picker, ends handling here.
        if (data == null) {
            return;
        }
        // The group result replaces checkedList as a whole, so groups that were unchecked on the
        // group screen disappear here as well.
        if (requestCode == MEDIA_GROUP_ID_REQUEST && resultCode == Activity.RESULT_OK) {
            checkedList.clear();
            checkedList.addAll(data.getParcelableArrayListExtra("auth_group_result"));
            setGroupData();
        } else {
            // Any request code other than the group one is read as a picture-selector result.
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result == null || result.isEmpty()) {
                return;
            }
            // Only the first selected item is used, and only when it is an image.
            if (result.get(0).getMimeType() == PictureMimeType.ofImage()) {
                LocalMedia media = result.get(0);
                if (BUSINESS_LICENSE_REQUEST == requestCode) {
                    // The license is kept as a local compressed path and is not uploaded here;
                    // applyMedia places this path in the params' file list.
                    businessLicenseUrl = media.getCompressPath();
                    ImageLoaderUtils.loadImageWithPlaceholder(0, activity, iv_company_photo, media.getCompressPath(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
                    iv_company_delete.setVisibility(View.VISIBLE);
                    iv_company_photo.setVisibility(View.VISIBLE);
                    changeNextBtnState();
                } else if (MEDIA_HEAD_REQUEST == requestCode) {
                    // The head image is uploaded at once, and the dialog is dismissed in
                    // handleUploadMediaIcon or in handleError.
                    LoadingDialogUtils.show(activity, getString(R.string.mc_pic_uploading));
                    UploadMissiveParams params = new UploadMissiveParams();
                    params.setFile(new File(media.getCompressPath()));
                    presenter.requestUploadMediaIcon(params);
                }
            }

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from ticking on the view after the fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void bindView(View view) {
        et_credit_code = view.findViewById(R.id.et_credit_code);
        et_id_card = view.findViewById(R.id.et_id_card);
        et_real_name = view.findViewById(R.id.et_real_name);
        et_media_name = view.findViewById(R.id.et_media_name);
        et_phone_num = view.findViewById(R.id.et_phone_num);
        et_phone_code = view.findViewById(R.id.et_phone_code);
        et_company_name = view.findViewById(R.id.et_company_name);
        et_landline_num = view.findViewById(R.id.et_landline_num);
        et_office_email = view.findViewById(R.id.et_office_email);
        et_media_summary = view.findViewById(R.id.et_media_summary);
        tv_classify_choose = view.findViewById(R.id.tv_classify_choose);
        tv_location_choose = view.findViewById(R.id.tv_location_choose);
        tv_media_summary = view.findViewById(R.id.tv_media_summary);
        tv_phone_num = view.findViewById(R.id.tv_phone_num);
        tv_btn = view.findViewById(R.id.tv_btn);
        iv_company_photo = view.findViewById(R.id.iv_company_photo);
        iv_company_delete = view.findViewById(R.id.iv_company_delete);
        iv_media_head = view.findViewById(R.id.iv_media_head);
        ll_company = view.findViewById(R.id.ll_company);
        tvSendAuthCode = view.findViewById(R.id.tv_obtain_phone_code);
        // 显示姓名和营业执照
        tv_real_name = view.findViewById(R.id.tv_real_name);
        tv_id_card = view.findViewById(R.id.tv_id_card);
        tv_company_name = view.findViewById(R.id.tv_company_name);
        tv_credit_code = view.findViewById(R.id.tv_credit_code);

        mTvClassifyChoose = view.findViewById(R.id.tv_classify_choose);
        mTvLocationChoose = view.findViewById(R.id.tv_location_choose);
        mTvCompanyPhoto = view.findViewById(R.id.tv_company_photo);
        mTvBtn = view.findViewById(R.id.tv_btn);
        mIvCompanyDelete = view.findViewById(R.id.iv_company_delete);
        mIvMediaHead = view.findViewById(R.id.iv_media_head);
        mIvCompanyPhoto = view.findViewById(R.id.iv_company_photo);
        mTvObtainPhoneCode = view.findViewById(R.id.tv_obtain_phone_code);
        // Every clickable view is routed to the single onClick dispatcher, which branches on the
        // view id.
        mTvClassifyChoose.setOnClickListener(v -> onClick(v));
        mTvLocationChoose.setOnClickListener(v -> onClick(v));
        mTvCompanyPhoto.setOnClickListener(v -> onClick(v));
        mTvBtn.setOnClickListener(v -> onClick(v));
        mIvCompanyDelete.setOnClickListener(v -> onClick(v));
        mIvMediaHead.setOnClickListener(v -> onClick(v));
        mIvCompanyPhoto.setOnClickListener(v -> onClick(v));
        mTvObtainPhoneCode.setOnClickListener(v -> onClick(v));


    }

    private void initViews() {
        // The company section is forced visible because this form always collects company data.
        ll_company.setVisibility(View.VISIBLE);
        et_media_name.addTextChangedListener(new TextChangeWatcher(et_media_name, this));
        et_company_name.addTextChangedListener(new TextChangeWatcher(et_company_name, this));
        et_credit_code.addTextChangedListener(new TextChangeWatcher(et_credit_code, this));
        et_media_summary.addTextChangedListener(new TextChangeWatcher(et_media_summary, this));
        et_real_name.addTextChangedListener(new TextChangeWatcher(et_real_name, this));
        et_phone_code.addTextChangedListener(new TextChangeWatcher(et_phone_code, this));
        et_id_card.addTextChangedListener(new TextChangeWatcher(et_id_card, this));
        // Each required EditText gets a watcher so that changeNextBtnState re-runs on every edit.
        et_phone_num.addTextChangedListener(new TextChangeWatcher(et_phone_num, this));
    }

    /**
     * Two rule sets apply. A new application needs the icon, media name, company name, credit
     * code, phone code, license and ID card to be non-empty, plus a valid phone. With a record,
     * each of real name, company name, ID card and credit code passes if either the field or the
     * record has it; the phone is not checked, the code length must be 4 to 6 (e.g. "12345"
     * passes, "123" fails), and the icon, license and media name are still required.
     */
    private void changeNextBtnState() {
        if (applyRecordResponse == null && (TextUtils.isEmpty(mediaIconUrl) ||
                TextUtils.isEmpty(et_media_name.getText()) ||
                TextUtils.isEmpty(et_company_name.getText()) ||
                TextUtils.isEmpty(et_credit_code.getText()) ||
                TextUtils.isEmpty(et_phone_code.getText()) ||
                TextUtils.isEmpty(businessLicenseUrl) ||
                TextUtils.isEmpty(et_id_card.getText()) ||
                !NumberFormatUtils.isPhone(et_phone_num.getText()))) {
            // The cast assumes the button background is a GradientDrawable; it sets the disabled
            // color.
            tv_btn.setEnabled(false);
            ((GradientDrawable) tv_btn.getBackground()).setColor(getResources().getColor(R.color.login_btn_unselect));
        } else if (applyRecordResponse != null && (TextUtils.isEmpty(mediaIconUrl) || (TextUtils.isEmpty(et_real_name.getText()) && TextUtils.isEmpty(applyRecordResponse.getRealName())) ||
                (TextUtils.isEmpty(et_company_name.getText()) && TextUtils.isEmpty(applyRecordResponse.getOrgName())) ||
                (TextUtils.isEmpty(et_id_card.getText()) && TextUtils.isEmpty(applyRecordResponse.getIdNumber())) ||
                (TextUtils.isEmpty(et_credit_code.getText()) && TextUtils.isEmpty(applyRecordResponse.getCode())) ||
                NumberFormatUtils.getText(et_phone_code).length() > 6 ||
                NumberFormatUtils.getText(et_phone_code).length() < 4 ||
                TextUtils.isEmpty(businessLicenseUrl) ||
                TextUtils.isEmpty(et_media_name.getText()))) {
            tv_btn.setEnabled(false);
            ((GradientDrawable) tv_btn.getBackground()).setColor(getResources().getColor(R.color.login_btn_unselect));
        } else {
            // The enabled color is parsed from the app theme's login button style, so the theme
            // chain must be non-null.
            tv_btn.setEnabled(true);
            ((GradientDrawable) tv_btn.getBackground()).setColor(DrawableUtils.parseColor(AppThemeInstance.getInstance().getAppTheme().getStyle().getPersonal().getLoginBtn()));

        }
    }

    private void getIntentData() {
        // Without arguments nothing is prefilled and the button state is not evaluated yet, so it
        // keeps its initial layout state until the first watcher or picture event.
        if (getArguments() == null) {
            return;
        }

        auditStatus = getArguments().getInt("authenticate_status");
        applyRecordResponse = getArguments().getParcelable("authenticate_response");
        if (applyRecordResponse == null) {
            // For a new application the icon and phone come from the current user; setting the
            // phone text triggers its watcher and so re-evaluates the button.
            mediaIconUrl = userInfo.getHeadimg();
            loadMediaIcon();
            et_phone_num.setText(userInfo.getPhone());
        } else {
            mediaIconUrl = applyRecordResponse.getLogo();
            loadMediaIcon();
            // Assumes getServiceList is non-null; each code is appended with a trailing comma to
            // the existing serviceAuthority.
            if (!applyRecordResponse.getServiceList().isEmpty()) {
                for (int i = 0; i < applyRecordResponse.getServiceList().size(); i++) {
                    MediaServiceBean mediaServiceBean = applyRecordResponse.getServiceList().get(i);
                    serviceAuthority = serviceAuthority + mediaServiceBean.getCode() + ",";
                }
            }
            checkedList.addAll(applyRecordResponse.getGroups());
            setGroupData();
            // Location is restored only when the record has a province; city and county are copied
            // as they are, even if empty.
            if (!TextUtils.isEmpty(applyRecordResponse.getProvince())) {
                province = applyRecordResponse.getProvince();
                city = applyRecordResponse.getCity();
                country = applyRecordResponse.getCounty();
                setLocationName();
            }
            if (!TextUtils.isEmpty(applyRecordResponse.getDescription())) {
                et_media_summary.setText(NumberFormatUtils.formatText(applyRecordResponse.getDescription()));
            }
            if (!TextUtils.isEmpty(applyRecordResponse.getTelephone())) {
                et_landline_num.setText(applyRecordResponse.getTelephone());
            }
            if (!TextUtils.isEmpty(applyRecordResponse.getEmail())) {
                et_office_email.setText(applyRecordResponse.getEmail());
            }
            // The remote URL is shown at first. Glide's downloadOnly preload then swaps
            // businessLicenseUrl for the cached file path once it is ready; if the download fails
            // the URL stays. Returning false in both callbacks leaves Glide's normal handling in
            // place.
            businessLicenseUrl = applyRecordResponse.getIdentityFile1();
            if (!TextUtils.isEmpty(businessLicenseUrl)) {
                ImageLoaderUtils.loadImage(0, activity, iv_company_photo, businessLicenseUrl);
                iv_company_photo.setVisibility(View.VISIBLE);
                iv_company_delete.setVisibility(View.VISIBLE);
                Glide.with(context).downloadOnly().load(businessLicenseUrl).listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        businessLicenseUrl = resource.getPath();
                        return false;
                    }
                }).preload();
            }
            // Values the record already holds are shown read-only: the TextView is filled and
            // shown, and the EditText is hidden.
            if (!TextUtils.isEmpty(applyRecordResponse.getPhone())) {
                tv_phone_num.setText(applyRecordResponse.getPhone());
                tv_phone_num.setVisibility(View.VISIBLE);
                et_phone_num.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(applyRecordResponse.getIdNumber())) {
                tv_id_card.setText(applyRecordResponse.getIdNumber());
                tv_id_card.setVisibility(View.VISIBLE);
                et_id_card.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(applyRecordResponse.getOrgName())) {
                tv_company_name.setText(applyRecordResponse.getOrgName());
                tv_company_name.setVisibility(View.VISIBLE);
                et_company_name.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(applyRecordResponse.getRealName())) {
                tv_real_name.setText(applyRecordResponse.getRealName());
                tv_real_name.setVisibility(View.VISIBLE);
                et_real_name.setVisibility(View.GONE);
            }
            // Setting the media name fires its watcher, which re-runs changeNextBtnState with the
            // record's rules.
            et_media_name.setText(applyRecordResponse.getName());
            // With a record the phone EditText is always hidden, even when the record has no
            // phone.
            et_phone_num.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(applyRecordResponse.getCode())) {
                tv_credit_code.setText(applyRecordResponse.getCode());
                tv_credit_code.setVisibility(View.VISIBLE);
                et_credit_code.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void onClick(View v) {
        if (v.getId() == R.id.tv_classify_choose) {
            // Passes the current groups so the group screen can preselect them; the result comes
            // back under "auth_group_result" with MEDIA_GROUP_ID_REQUEST.
            ARouter.getInstance().build("/mc/activity/AuthGroupActivity")
                    .withParcelableArrayList("auth_group_result", checkedList)
                    .navigation(activity, MEDIA_GROUP_ID_REQUEST);
        } else if (v.getId() == R.id.tv_location_choose) {
            // The picker cannot open until area data has been cached or fetched.
            if (bean == null) {
                return;
            }
            showPickerView();
        } else if (v.getId() == R.id.tv_company_photo) {
            presenter.openPictureSelector(activity, BUSINESS_LICENSE_REQUEST);
        } else if (v.getId() == R.id.tv_btn) {
            // Unless auditStatus is 1, applyMedia runs only after handleCheckRegister receives
            // phone status "2" or "3".
            if (auditStatus != 1) {
                MediaCheckRegisterParams params = new MediaCheckRegisterParams();
                params.setPhone(NumberFormatUtils.getText(et_phone_num));
                presenter.checkHasRegister(params);
            } else {
                applyMedia();
            }

        } else if (v.getId() == R.id.iv_company_delete) {
            // The empty string fails the license checks in changeNextBtnState the next time it
            // runs.
            businessLicenseUrl = "";
            iv_company_delete.setVisibility(View.GONE);
            iv_company_photo.setVisibility(View.GONE);
        } else if (R.id.tv_obtain_phone_code == v.getId()) {
            // A new application sends the code to the typed phone after a format check; with a
            // record the code goes to the record's phone unchecked.
            if (applyRecordResponse == null) {
                if (NumberFormatUtils.isPhone(NumberFormatUtils.getText(et_phone_num))) {
                    sendAuthCode(NumberFormatUtils.getText(et_phone_num));
                } else {
                    ToastUtils2.showMessageRes(R.string.string_input_right_phone);
                    return;
                }

            } else {
                sendAuthCode(applyRecordResponse.getPhone());
            }
        } else if (v.getId() == R.id.iv_media_head) {
            presenter.openPictureSelector(activity, MEDIA_HEAD_REQUEST);
        } else if (R.id.iv_company_photo == v.getId()) {
            // Opens a photo preview of businessLicenseUrl, which may be a local path or a remote
            // URL at this point.
            ARouter.getInstance().build("/news/photoDetail")
                    .withString("picString", businessLicenseUrl)
                    .withInt("photo_index", 0)
                    .navigation();
        }
    }

    /**
     * Builds ApplyMediaParams and navigates; any validation failure shows a toast and returns
     * without navigating. In the record branch, values the record holds win over typed ones, and
     * the ID card is validated only when it was typed.
     */
    private void applyMedia() {
        ApplyMediaParams params = new ApplyMediaParams();
        if (applyRecordResponse != null) {
            params.setMediaId(applyRecordResponse.getId());
            params.setServiceAuthority(serviceAuthority);
            params.setMediaPhone(applyRecordResponse.getPhone());
            if (TextUtils.isEmpty(applyRecordResponse.getIdNumber())) {
                if (!NumberFormatUtils.isIdCard(et_id_card.getText())) {
                    // The format argument 18 fills the placeholder in the ID card prompt string.
                    ToastUtils2.showMessage(getString(R.string.input_right_id_card, 18));
                    return;
                }
                params.setIdcard(NumberFormatUtils.getText(et_id_card));
            } else {
                params.setIdcard(applyRecordResponse.getIdNumber());
            }

            params.setOrganizationName(TextUtils.isEmpty(applyRecordResponse.getOrgName()) ? NumberFormatUtils.getText(et_company_name) : applyRecordResponse.getOrgName());
            params.setRealName(TextUtils.isEmpty(applyRecordResponse.getRealName()) ? NumberFormatUtils.getText(et_real_name) : applyRecordResponse.getRealName());
            params.setMediaCode(TextUtils.isEmpty(applyRecordResponse.getCode()) ? NumberFormatUtils.getText(et_credit_code) : applyRecordResponse.getCode());
            List<String> mediaLiList = new ArrayList<>();
            // The file list always holds one entry, businessLicenseUrl, in whichever form it
            // currently has.
            mediaLiList.add(businessLicenseUrl);
            params.setFiles(mediaLiList);
        } else {

            if (!NumberFormatUtils.isIdCard(et_id_card.getText())) {
                ToastUtils2.showMessage(getString(R.string.input_right_id_card, 18));
                return;
            }
            List<String> mediaLiList = new ArrayList<>();
            mediaLiList.add(businessLicenseUrl);
            params.setFiles(mediaLiList);
            params.setOrganizationName(NumberFormatUtils.getText(et_company_name));
            params.setMediaCode(NumberFormatUtils.getText(et_credit_code));
            params.setRealName(NumberFormatUtils.getText(et_real_name));
            params.setIdcard(NumberFormatUtils.getText(et_id_card));
            params.setMediaPhone(NumberFormatUtils.getText(et_phone_num));
        }
        // Operator phone and organization code copy the media phone and media code, so both
        // branches above must set those first.
        params.setOperatorPhone(params.getMediaPhone());
        params.setOrganizationCode(params.getMediaCode());
        params.setMediaIconUrl(mediaIconUrl);
        params.setMediaName(NumberFormatUtils.getText(et_media_name));
        params.setInputCode(NumberFormatUtils.getText(et_phone_code));
        // The proposer name falls back to the username when the user's real name is empty.
        params.setProposerName(TextUtils.isEmpty(userInfo.getRealname()) ? userInfo.getUsername() : userInfo.getRealname());
        params.setProposerPhone(userInfo.getPhone());
        params.setProposerId(userInfo.getId());
        // Landline and email are optional: empty values pass, and a non-empty value must pass
        // NumberFormatUtils validation.
        if (!TextUtils.isEmpty(NumberFormatUtils.getText(et_landline_num)) && !NumberFormatUtils.isTelephone("1", NumberFormatUtils.getText(et_landline_num))) {
            ToastUtils2.showMessage(getString(R.string.mc_input_right_call));
            return;
        }
        if (!TextUtils.isEmpty(NumberFormatUtils.getText(et_office_email)) && !NumberFormatUtils.isEmail(NumberFormatUtils.getText(et_office_email))) {
            ToastUtils2.showMessage(getString(R.string.check_email_prompt));
            return;
        }
        params.setOrganizationPhone(NumberFormatUtils.getText(et_landline_num));
        params.setOrganizationEmail(NumberFormatUtils.getText(et_office_email));
        params.setIntroduction(NumberFormatUtils.getText(et_media_summary));
        params.setGroupId(groupId);
        params.setProvince(province);
        params.setCity(city);
        params.setCountry(country);
        // The media type is fixed at 1 for every submission from this form.
        params.setMediaType(1);

        // This method sends no request itself; it hands the params to the permission-list route
        // under the key "ApplyMediaParams".
        Bundle bundle = new Bundle();
        bundle.putParcelable("ApplyMediaParams", params);
        NavigationUtils.navigateWithBundle("/mc/activity/AuthPermissionListActivity", bundle);
    }

    /**
     * Re-evaluates the button first because the icon URL is a requirement, then loads the icon,
     * showing the circle placeholder when the URL is empty or fails.
     */
    private void loadMediaIcon() {
        changeNextBtnState();
        ImageLoaderUtils.loadImageWithPlaceholder(3, activity, iv_media_head, mediaIconUrl, R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
    }

    /**
     * Only starts the request; the countdown begins in handleSendAuthCode when it succeeds.
     */
    private void sendAuthCode(String phone) {
        MediaSendAuthCodeParams params = new MediaSendAuthCodeParams();
        params.setPhone(phone);
        presenter.requestSendAuthCode(params);
    }

    /**
     * Builds the parallel lists the picker needs. A province with no children gets the city [""]
     * and the districts [[""]], so index 0 stays valid. For example, province P with city C1 (D1,
     * D2) and city C2 (no districts) gives cities [C1, C2] and districts [[D1, D2], []]. Each
     * city's child list is assumed non-null.
     */
    private void parseAreaData() {
        List<AreaBean> areas = bean.getAreas();
        //省份
        ArrayList<String> provinces = new ArrayList<>();
        //城市
        ArrayList<ArrayList<String>> cities = new ArrayList<>();
        //区
        ArrayList<ArrayList<ArrayList<String>>> areasList = new ArrayList<>();
        for (int i = 0; i < areas.size(); i++) {
            provinces.add(areas.get(i).getName());
            ArrayList<String> cityItem = new ArrayList<>();
            ArrayList<ArrayList<String>> areaItem = new ArrayList<>();
            if (areas.get(i).getChildAreaList() == null || areas.get(i).getChildAreaList().size() == 0) {
                cityItem.add("");
                ArrayList<String> itemOther = new ArrayList<>();
                itemOther.add("");
                areaItem.add(itemOther);
            } else {
                for (int k = 0; k < areas.get(i).getChildAreaList().size(); k++) {
                    ArrayList<String> areaItem2 = new ArrayList<>();
                    cityItem.add(areas.get(i).getChildAreaList().get(k).getName());
                    for (int j = 0; j < areas.get(i).getChildAreaList().get(k).getChildAreaList().size(); j++) {
                        areaItem2.add(areas.get(i).getChildAreaList().get(k).getChildAreaList().get(j).getName());
                    }
                    areaItem.add(areaItem2);
                }
            }
            cities.add(cityItem);
            areasList.add(areaItem);
        }

        // The results are appended to the fields, not swapped in.
        options1Items.addAll(provinces);
        options2Items.addAll(cities);
        options3Items.addAll(areasList);
    }

    private void setGroupData() {
        // Ids are joined with "," and names with "、", then the trailing separator is cut off, e.g.
        // ids 3 and 7 give "3,7".
        if (!checkedList.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < checkedList.size(); i++) {
                MediaInfoGroupsBean mediaInfoGroupsBean = checkedList.get(i);
                ids.append(mediaInfoGroupsBean.getId());
                ids.append(",");
                names.append(mediaInfoGroupsBean.getName());
                names.append("、");
            }
            groupId = ids.substring(0, ids.length() - 1);
            tv_classify_choose.setText(names.substring(0, names.length() - 1));
        } else {
            // An empty selection clears both the submitted groupId and the label.
            groupId = "";
            tv_classify_choose.setText("");
        }
    }

    private void showPickerView() {// 弹出选择器
        // Each level falls back to "" when its list is empty. A province with no children yields
        // the "" placeholders built by parseAreaData, so city and country both become "".
        OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
            province = options1Items.size() > 0 ? options1Items.get(options1) : "";
            city = (options2Items.size() > 0 && options2Items.get(options1).size() > 0) ? options2Items.get(options1).get(options2) : "";
            country = (options2Items.size() > 0
                    && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0) ?
                    options3Items.get(options1).get(options2).get(options3) : "";
            setLocationName();
        }).setTitleText("")
                .setDividerColor(getResources().getColor(R.color.common_line))
                .setTextColorCenter(ContextCompat.getColor(activity, R.color.color_tit_22_dd))
                .setContentTextSize(20)
                .setBgColor(ContextCompat.getColor(activity, R.color.color_bg_ff_313136))
                .setTitleColor(getResources().getColor(R.color.color_tit_22_dd))
                .setSubmitColor(getResources().getColor(R.color.color_tit_22_dd))
                .setLayoutRes(R.layout.layout_pickerview_options, view -> {
                })
                .build();
        //三级选择器
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    private void setLocationName() {
        // The three parts are separated by two tab characters each, e.g. A, B and C become A, two
        // tabs, B, two tabs, C.
        tv_location_choose.setText(String.format("%s%s%s%s%s", province, "\t\t", city, "\t\t", country));
    }
}

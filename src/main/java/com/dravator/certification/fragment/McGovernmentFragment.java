/*
 * Runs an application form for a media account that is submitted with media type 3. The form
 * starts either blank, seeded only with the logged-in user's head image and phone, or filled from
 * an earlier application record in the argument bundle, whose fixed values replace the matching
 * edit fields. Text watchers and icon changes all re-run one check that enables or disables the
 * submit button, and the presenter answers area, upload, auth-code and registration requests
 * through the handle callbacks. Groups come back from a separate screen through onActivityResult,
 * and the location comes from a three-level picker built from the presenter's area response. On
 * submit the phone's registration status is checked first unless auditStatus is 1, then the fields
 * are packed into ApplyMediaParams and handed to the permission-list screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.SendCodeCountDownTimer;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.utils.ImageLoader2;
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
 * 政务
 */
@Route(path = "/mc/activity/McGovernmentFragment")
public class McGovernmentFragment extends BasePresenterFragment<CollectMediaInfoPresenter> implements
        TextChangeWatcher.OnTextChangedListener, CollectMediaInfoWrapper.View {

    private LinearLayout ll_company;
    private EditText et_media_name;
    private EditText et_company_name;
    private EditText et_media_summary;
    private TextView tv_classify_choose;
    private TextView tv_location_choose;
    private TextView tv_media_summary;
    private ImageView iv_media_head;
    private ImageView iv_company_photo;
    private ImageView iv_company_delete;
    private TextView tv_btn;
    private LinearLayout ll_1;

    private RelativeLayout rl_company_card;
    private TextView tv_real_name;
    private TextView tv_phone_num;
    private TextView tv_id_card;
    private TextView tv_company_name;
    private TextView tv_prompt;
    private TextView tvSendAuthCode;

    /**
     * Read from the arguments. The value 1 makes the submit button skip the phone registration
     * check and go straight to applyMedia.
     */
    private int auditStatus;
    /**
     * Earlier application record from the arguments. Null means a new application, and nearly
     * every branch below switches on this.
     */
    private MediaDetailBean applyRecordResponse;
    /**
     * URL of the uploaded head image. It is required before the submit button can be enabled, and
     * an upload failure clears it to empty.
     */
    private String mediaIconUrl;
    private View mIvMediaHead;
    private View mTvClassifyChoose;
    private View mTvLocationChoose;
    private View mTvCompanyPhoto;
    private View mTvBtn;
    private View mIvCompanyDelete;
    private View mTvObtainPhoneCode;
    /**
     * Shared by the media-name and company-name fields. A toast fires when either length is
     * exactly 50.
     */
    private final int MEDIA_NAME_LIMIT = 50;
    private final int MEDIA_SUMMARY_LIMIT = 500;
    /**
     * Request codes for the picture selector and the group screen. They are told apart in
     * onActivityResult.
     */
    private final int MEDIA_HEAD_REQUEST = 10001;
    private final int BUSINESS_LICENSE_REQUEST = 10002;
    private final int MEDIA_GROUP_ID_REQUEST = 10004;
    private UserInfoBean userInfo;
    private EditText et_real_name;
    private EditText et_phone_num;
    private EditText et_id_card;
    private LinearLayout ll_missive;
    private EditText et_landline_num;
    private EditText et_office_email;
    /**
     * Taken from the arguments under "missive_id". A new application cannot enable the submit
     * button while this is empty.
     */
    private String missiveId;
    /**
     * Created on the first successful code send and reused for later sends.
     */
    private SendCodeCountDownTimer countDownTimer;

    /**
     * Comma-joined ids of the chosen groups, rebuilt by setGroupData each time checkedList
     * changes.
     */
    private String groupId;
    private String province;
    private String city;
    private String country;
    private EditText et_phone_code;
    /**
     * Area data from the presenter. It stays null until handleGetArea runs, and the location
     * picker ignores taps until then.
     */
    private AreaListBean bean;
    /**
     * Parallel picker lists: index i is a province, options2Items.get(i) holds its cities, and
     * options3Items.get(i).get(j) holds the districts of city j.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Builds the fragment with the given bundle as its arguments; initData reads them later.
     */
    public static McGovernmentFragment getInstance(Bundle bundle) {

        McGovernmentFragment fragment = new McGovernmentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each watched field passes itself as v, so the branch is chosen by identity. All but the
     * summary field re-run the button check; the summary only refreshes its counter, e.g. 120
     * characters shows "120/500".
     */
    @Override
    public void onTextChanged(CharSequence s, View v) {
        if (et_media_name == v) {
            if (s.length() == MEDIA_NAME_LIMIT) {
                ToastUtils2.showToast(getString(R.string.mc_media_name_limit_prompt, MEDIA_NAME_LIMIT));
            }
            changeNextBtnState();
        } else if (et_media_summary == v) {
            tv_media_summary.setText((s.length() + "/" + MEDIA_SUMMARY_LIMIT));
        } else if (et_company_name == v) {
            if (s.length() == MEDIA_NAME_LIMIT) {
                ToastUtils2.showToast(getString(R.string.mc_company_name_limit_prompt, MEDIA_NAME_LIMIT));
            }
            changeNextBtnState();
        } else if (et_id_card == v) {
            changeNextBtnState();
        } else if (et_real_name == v) {
            changeNextBtnState();
        } else if (et_phone_num == v) {
            changeNextBtnState();
        } else if (et_phone_code == v) {
            changeNextBtnState();
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_mc_detail;
    }

    /**
     * Order matters here. bindView must fill the view fields first, and initViews attaches the
     * watchers before initIntentData sets any prefilled text.
     */
    @Override
    public void initData() {
        bindView(rootView);

        ARouter.getInstance().inject(this);

        userInfo = UserManager2.getInstance().getUserInfo();
        initViews();
        // Without arguments, missiveId stays null and no record is loaded, so the form behaves as
        // a new application.
        if (getArguments() != null) {
            missiveId = getArguments().getString("missive_id");
            initIntentData();
        }

        // The cached area string is parsed only when bean already holds a non-empty area list.
        // Otherwise the cache entry is cleared, so handleGetArea will write a fresh copy, and the
        // areas are requested again.
        if (!TextUtils.isEmpty(SpUtils.getString(activity, "sp_area_list"))) {
            if (bean != null && bean.getAreas() != null && !bean.getAreas().isEmpty()) {
                parseAreaData();
            } else {
                SpUtils.putString(activity, "sp_area_list", null);
                presenter.getArea();
            }
        } else {
            presenter.getArea();
        }

    }

    /**
     * Looks up every widget from the inflated root. The clickable ones are also kept as plain
     * Views whose listeners all go to onClick.
     */
    private void bindView(View view) {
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
        tv_btn = view.findViewById(R.id.tv_btn);
        iv_company_photo = view.findViewById(R.id.iv_company_photo);
        iv_company_delete = view.findViewById(R.id.iv_company_delete);
        iv_media_head = view.findViewById(R.id.iv_media_head);
        ll_company = view.findViewById(R.id.ll_company);
        ll_1 = view.findViewById(R.id.ll_1);
        ll_missive = view.findViewById(R.id.ll_missive);
        tv_prompt = view.findViewById(R.id.tv_prompt);
        tvSendAuthCode = view.findViewById(R.id.tv_obtain_phone_code);

        rl_company_card = view.findViewById(R.id.rl_company_card);
        tv_real_name = view.findViewById(R.id.tv_real_name);
        tv_phone_num = view.findViewById(R.id.tv_phone_num);
        tv_id_card = view.findViewById(R.id.tv_id_card);
        tv_company_name = view.findViewById(R.id.tv_company_name);

        mTvClassifyChoose = view.findViewById(R.id.tv_classify_choose);
        mTvLocationChoose = view.findViewById(R.id.tv_location_choose);
        mTvCompanyPhoto = view.findViewById(R.id.tv_company_photo);
        mTvBtn = view.findViewById(R.id.tv_btn);
        mIvCompanyDelete = view.findViewById(R.id.iv_company_delete);
        mTvObtainPhoneCode = view.findViewById(R.id.tv_obtain_phone_code);
        mIvMediaHead = view.findViewById(R.id.iv_media_head);

        mTvClassifyChoose.setOnClickListener(v -> onClick(v));
        mTvLocationChoose.setOnClickListener(v -> onClick(v));
        mTvCompanyPhoto.setOnClickListener(v -> onClick(v));
        mTvBtn.setOnClickListener(v -> onClick(v));
        mIvCompanyDelete.setOnClickListener(v -> onClick(v));
        mTvObtainPhoneCode.setOnClickListener(v -> onClick(v));
        mIvMediaHead.setOnClickListener(v -> onClick(v));
    }

    /**
     * Fills the form from the arguments. With no record, only the icon and the phone field are
     * seeded and everything stays editable.
     */
    private void initIntentData() {
        auditStatus = getArguments().getInt("authenticate_status");
        applyRecordResponse = getArguments().getParcelable("authenticate_response");

        if (applyRecordResponse == null) {
            mediaIconUrl = userInfo.getHeadimg();
            loadMediaIcon();
            et_phone_num.setText(userInfo.getPhone());
            return;
        } else {
            mediaIconUrl = applyRecordResponse.getLogo();
            loadMediaIcon();
        }
        // Requires a non-null service list, because isEmpty is called on it directly. Codes are
        // joined with a trailing comma each, e.g. A and B give "A,B,", and the string is sent
        // unchanged as serviceAuthority.
        if (!applyRecordResponse.getServiceList().isEmpty()) {
            for (int i = 0; i < applyRecordResponse.getServiceList().size(); i++) {
                MediaServiceBean mediaServiceBean = applyRecordResponse.getServiceList().get(i);
                serviceAuthority = serviceAuthority + mediaServiceBean.getCode() + ",";
            }
        }

        // The record's groups seed checkedList, so the group screen opens with them already
        // selected. getGroups must not be null.
        checkedList.addAll(applyRecordResponse.getGroups());
        setGroupData();

        // The location is only filled when the record has a province. City and county are copied
        // as they are, even when empty.
        if (!TextUtils.isEmpty(applyRecordResponse.getProvince())) {
            province = applyRecordResponse.getProvince();
            city = applyRecordResponse.getCity();
            country = applyRecordResponse.getCounty();
            setLocationName();
        }
        if (!TextUtils.isEmpty(applyRecordResponse.getDescription())) {

            et_media_summary.setText(NumberFormatUtils.formatDescription(applyRecordResponse.getDescription()));
        }
        if (!TextUtils.isEmpty(applyRecordResponse.getTelephone())) {
            et_landline_num.setText(applyRecordResponse.getTelephone());
        }
        if (!TextUtils.isEmpty(applyRecordResponse.getEmail())) {
            et_office_email.setText(applyRecordResponse.getEmail());
        }
        // When the record holds a value, a read-only text view shows it and the edit field is
        // hidden. changeNextBtnState and applyMedia then accept the record value instead of field
        // text.
        if (!TextUtils.isEmpty(applyRecordResponse.getRealName())) {
            tv_real_name.setText(applyRecordResponse.getRealName());
            tv_real_name.setVisibility(View.VISIBLE);
            et_real_name.setVisibility(View.GONE);
        }
        // The record's phone is always shown read-only. The editable phone field is hidden below,
        // and auth codes go to this number.
        tv_phone_num.setText(applyRecordResponse.getPhone());
        tv_phone_num.setVisibility(View.VISIBLE);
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
        et_media_name.setText(applyRecordResponse.getName());

        et_phone_num.setVisibility(View.GONE);
    }

    /**
     * Starts with the first row, the authorization-letter section, the company card and the prompt
     * hidden, and only the company section shown.
     */
    private void initViews() {
        ll_1.setVisibility(View.GONE);
//        授权函
        ll_missive.setVisibility(View.GONE);
//        企业认证信息
        rl_company_card.setVisibility(View.GONE);

        tv_prompt.setVisibility(View.GONE);
//        企业信息
        ll_company.setVisibility(View.VISIBLE);

        // Only these seven fields have watchers, so only they trigger onTextChanged.
        et_media_name.addTextChangedListener(new TextChangeWatcher(et_media_name, this));
        et_company_name.addTextChangedListener(new TextChangeWatcher(et_company_name, this));
        et_media_summary.addTextChangedListener(new TextChangeWatcher(et_media_summary, this));

        et_real_name.addTextChangedListener(new TextChangeWatcher(et_real_name, this));
        et_phone_code.addTextChangedListener(new TextChangeWatcher(et_phone_code, this));
        et_id_card.addTextChangedListener(new TextChangeWatcher(et_id_card, this));
        et_phone_num.addTextChangedListener(new TextChangeWatcher(et_phone_num, this));
    }

    /**
     * Routes every clickable view bound in bindView by its id.
     */
    private void onClick(View v) {
        if (v.getId() == R.id.tv_classify_choose) {
            // Sends the current selection to the group screen. The new list returns in
            // onActivityResult under the same key.
            ARouter.getInstance().build("/mc/activity/AuthGroupActivity")
                    .withParcelableArrayList("auth_group_result", checkedList)
                    .navigation(activity, MEDIA_GROUP_ID_REQUEST);
        } else if (v.getId() == R.id.tv_location_choose) {
            if (bean == null) {
                return;
            }
            showPickerView();
        } else if (v.getId() == R.id.tv_company_photo) {
            presenter.openPictureSelector(activity, BUSINESS_LICENSE_REQUEST);
        } else if (v.getId() == R.id.tv_btn) {
            // Any status other than 1 first checks whether the phone is already registered, and
            // handleCheckRegister then decides whether applyMedia runs.
            if (auditStatus != 1) {
                MediaCheckRegisterParams params = new MediaCheckRegisterParams();
                params.setPhone(NumberFormatUtils.getTrimmedText(et_phone_num));
                presenter.checkHasRegister(params);
            } else {
                applyMedia();
            }

        } else if (R.id.tv_obtain_phone_code == v.getId()) {
            // A new application takes the phone from the field and must pass isPhoneValid first.
            // An existing record always uses its stored phone.
            if (applyRecordResponse == null) {
                if (!NumberFormatUtils.isPhoneValid(NumberFormatUtils.getTrimmedText(et_phone_num))) {
                    ToastUtils2.showToast(R.string.string_input_right_phone);
                    return;
                }
                sendAuthCode(NumberFormatUtils.getTrimmedText(et_phone_num));
            } else {
                sendAuthCode(applyRecordResponse.getPhone());
            }
        } else if (v.getId() == R.id.iv_media_head) {
            presenter.openPictureSelector(activity, MEDIA_HEAD_REQUEST);
        }
    }

    /**
     * Only starts the request. The countdown starts in handleSendAuthCode, and a failure is
     * handled in handleError.
     */
    private void sendAuthCode(String number) {
        MediaSendAuthCodeParams params = new MediaSendAuthCodeParams();
        params.setPhone(number);
        presenter.requestSendAuthCode(params);
    }

    /**
     * Upload success stores the returned URL, redraws the icon, re-checks the button and closes
     * the dialog opened in onActivityResult.
     */
    @Override
    public void handleUploadMediaIcon(String data) {
        mediaIconUrl = data;
        loadMediaIcon();
        LoadingDialogUtils.dismiss();
    }

    /**
     * The timer runs 60 s with 1 s ticks on the send control. It is built once and restarted on
     * later sends, and the server's response text is shown as a toast.
     */
    @Override
    public void handleSendAuthCode(CommonResponse data) {
        if (countDownTimer == null) {
            countDownTimer = new SendCodeCountDownTimer(activity, tvSendAuthCode, 60000, 1000,
                    getString(R.string.mc_obtain_phone_code), R.color.color_f54d42);
        }
        countDownTimer.start();
        ToastUtils2.showToast(data._response);
    }

    /**
     * Status "2" or "3" lets the application go ahead. "0" and "1" show a message, and any other
     * value does nothing.
     */
    @Override
    public void handleCheckRegister(CheckRegisterResponse response) {
        if (TextUtils.equals(response.getPhoneStatus(), "3") || TextUtils.equals(response.getPhoneStatus(), "2")) {
            applyMedia();
        } else if (TextUtils.equals(response.getPhoneStatus(), "0")) {
            ToastUtils2.showToast(getString(R.string.mc_phone_applying));
        } else if (TextUtils.equals(response.getPhoneStatus(), "1")) {
            ToastUtils2.showToast(getString(R.string.mc_phone_has_registe));
        }
    }

    /**
     * Builds the request and hands it to the next screen rather than submitting it here. Each
     * failed check shows a toast and returns before navigating.
     */
    private void applyMedia() {
        ApplyMediaParams params = new ApplyMediaParams();
        params.setMediaIconUrl(mediaIconUrl);
        params.setMediaName(NumberFormatUtils.getTrimmedText(et_media_name));
        // The proposer comes from the logged-in user, with the username used when the real name is
        // empty.
        params.setProposerName(TextUtils.isEmpty(userInfo.getRealname()) ? userInfo.getUsername() : userInfo.getRealname());
        params.setProposerPhone(userInfo.getPhone());
        params.setProposerId(userInfo.getId());

        // Landline and email are optional, so each is validated only when it is non-empty.
        if (!TextUtils.isEmpty(NumberFormatUtils.getTrimmedText(et_landline_num)) && !NumberFormatUtils.matchesRegex("1", NumberFormatUtils.getTrimmedText(et_landline_num))) {
            ToastUtils2.showToast(getString(R.string.mc_input_right_call));
            return;
        }
        if (!TextUtils.isEmpty(NumberFormatUtils.getTrimmedText(et_office_email)) && !NumberFormatUtils.isEmailValid(NumberFormatUtils.getTrimmedText(et_office_email))) {
            ToastUtils2.showToast(getString(R.string.check_email_prompt));
            return;
        }
        params.setOrganizationPhone(NumberFormatUtils.getTrimmedText(et_landline_num));
        params.setOrganizationEmail(NumberFormatUtils.getTrimmedText(et_office_email));
        params.setInputCode(NumberFormatUtils.getTrimmedText(et_phone_code));

        params.setGroupId(groupId);
        params.setProvince(province);
        params.setCity(city);
        params.setCountry(country);
        params.setIntroduction(NumberFormatUtils.getTrimmedText(et_media_summary));
        // A new application takes every identity field from the edit fields and must pass the ID
        // card check. The 18 fills the format argument of the error message.
        if (applyRecordResponse == null) {
            if (!NumberFormatUtils.isIdCardValid(et_id_card.getText())) {
                ToastUtils2.showToast(getString(R.string.input_right_id_card, 18));
                return;
            }
            params.setOrganizationName(NumberFormatUtils.getTrimmedText(et_company_name));
            params.setRealName(NumberFormatUtils.getTrimmedText(et_real_name));
            params.setIdcard(NumberFormatUtils.getTrimmedText(et_id_card));
            params.setMediaPhone(NumberFormatUtils.getTrimmedText(et_phone_num));
            params.setMissiveId(missiveId);
        } else {
            // For an existing record, stored values win over field text, and the field is used
            // only when the record's value is empty. Example: an empty getOrgName takes the
            // trimmed company field.
            params.setOrganizationName(TextUtils.isEmpty(applyRecordResponse.getOrgName()) ? NumberFormatUtils.getTrimmedText(et_company_name) : applyRecordResponse.getOrgName());
            params.setRealName(TextUtils.isEmpty(applyRecordResponse.getRealName()) ? NumberFormatUtils.getTrimmedText(et_real_name) : applyRecordResponse.getRealName());
            if (TextUtils.isEmpty(applyRecordResponse.getIdNumber())) {
                if (!NumberFormatUtils.isIdCardValid(et_id_card.getText())) {
                    ToastUtils2.showToast(getString(R.string.input_right_id_card, 18));
                    return;
                }
                params.setIdcard(NumberFormatUtils.getTrimmedText(et_id_card));
            } else {
                params.setIdcard(applyRecordResponse.getIdNumber());
            }
            // Media phone, media id and service codes always come from the record in this branch.
            params.setMediaPhone(applyRecordResponse.getPhone());
            params.setMediaId(applyRecordResponse.getId());
            params.setServiceAuthority(serviceAuthority);
            params.setMissiveId(missiveId);
        }
        // The operator phone copies whichever media phone the branch above set.
        params.setOperatorPhone(params.getMediaPhone());

        params.setMediaType(3);


        // The filled params travel to the permission-list screen in a bundle under
        // "ApplyMediaParams".
        Bundle bundle = new Bundle();
        bundle.putParcelable("ApplyMediaParams", params);
        NavigationUtils.navigateWithBundle("/mc/activity/AuthPermissionListActivity", bundle);
    }

    /**
     * Enables the submit button only when every required input is present, so it must run after
     * any change to those inputs. The background must be a GradientDrawable because of the cast.
     */
    private void changeNextBtnState() {
        // With a record, each identity field passes if either its text or the record's value is
        // present. The code must be 4 to 6 characters long, e.g. "12345" passes and "123" fails.
        // Note that the media name is checked untrimmed here.
        if (applyRecordResponse != null) {
            if (TextUtils.isEmpty(mediaIconUrl) ||
                    (TextUtils.isEmpty(et_real_name.getText()) && TextUtils.isEmpty(applyRecordResponse.getRealName())) ||
                    (TextUtils.isEmpty(et_company_name.getText()) && TextUtils.isEmpty(applyRecordResponse.getOrgName())) ||
                    (TextUtils.isEmpty(et_id_card.getText()) && TextUtils.isEmpty(applyRecordResponse.getIdNumber())) ||
                    NumberFormatUtils.getTrimmedText(et_phone_code).length() > 6 ||
                    NumberFormatUtils.getTrimmedText(et_phone_code).length() < 4 ||
                    TextUtils.isEmpty(et_media_name.getText())) {
                tv_btn.setEnabled(false);
                ((GradientDrawable) tv_btn.getBackground()).setColor(getResources().getColor(R.color.login_btn_unselect));
                return;
            }
        } else if (TextUtils.isEmpty(mediaIconUrl) ||
                TextUtils.isEmpty(NumberFormatUtils.getTrimmedText(et_media_name)) ||
                TextUtils.isEmpty(NumberFormatUtils.getTrimmedText(et_company_name)) ||
                TextUtils.isEmpty(NumberFormatUtils.getTrimmedText(et_phone_code)) ||
                NumberFormatUtils.getTrimmedText(et_phone_code).length() > 6 ||
                NumberFormatUtils.getTrimmedText(et_phone_code).length() < 4 ||
                TextUtils.isEmpty(missiveId) ||
                TextUtils.isEmpty(NumberFormatUtils.getTrimmedText(et_id_card)) ||
                !NumberFormatUtils.isPhoneValid(NumberFormatUtils.getTrimmedText(et_phone_num))
        ) {
            tv_btn.setEnabled(false);
            ((GradientDrawable) tv_btn.getBackground()).setColor(getResources().getColor(R.color.login_btn_unselect));
            return;
        }
        // The enabled color comes from the app theme's login-button style.
        tv_btn.setEnabled(true);
        ((GradientDrawable) tv_btn.getBackground()).setColor(
                DrawableUtils.parseColor(AppThemeInstance.getInstance().getAppTheme().getStyle().getPersonal().getLoginBtn())
        );
    }

    /**
     * The icon counts toward enabling the button, so every icon change re-runs the check before
     * the image is drawn. ic_circle_replace is shown while loading and when loading fails.
     */
    private void loadMediaIcon() {
        changeNextBtnState();
        ImageLoader2.loadCircleImage(3, activity, iv_media_head, mediaIconUrl, R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, e.g. from a cancelled picker, is ignored for every request code.
        if (data == null) {
            return;
        }
        // A group result replaces the whole selection, then groupId and the label are rebuilt.
        if (requestCode == MEDIA_GROUP_ID_REQUEST && resultCode == Activity.RESULT_OK) {
            checkedList.clear();
            checkedList.addAll(data.getParcelableArrayListExtra("auth_group_result"));
            setGroupData();
        } else {
            // Only the first picked item is used, and it must be an image; otherwise the result is
            // dropped.
            List<LocalMedia> pictures = PictureSelector.obtainMultipleResult(data);
            if (pictures == null || pictures.isEmpty() || pictures.get(0).getMimeType() != PictureMimeType.ofImage())
                return;
            LocalMedia media = pictures.get(0);
            // A head image uploads its compressed file under a loading dialog. Either
            // handleUploadMediaIcon or handleError closes the dialog.
            if (MEDIA_HEAD_REQUEST == requestCode) {
                LoadingDialogUtils.show(activity, getString(R.string.mc_pic_uploading));
                UploadMissiveParams params = new UploadMissiveParams();
                File file = new File(media.getCompressPath());
                params.setFile(file);
                presenter.requestUploadMediaIcon(params);
            }
        }

    }

    /**
     * Chosen groups, shared by initIntentData, the group screen launch and onActivityResult.
     */
    private ArrayList<MediaInfoGroupsBean> checkedList = new ArrayList<>();
    /**
     * Starts empty and only grows in initIntentData, so new applications never fill it.
     */
    private String serviceAuthority = "";

    /**
     * Joins ids with "," and names with "、", then drops the last separator. Example: groups 4 "A"
     * and 7 "B" give groupId "4,7" and the label "A、B".
     */
    private void setGroupData() {
        if (!checkedList.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            StringBuilder builder1 = new StringBuilder();
            MediaInfoGroupsBean groupsBean;
            for (int i = 0; i < checkedList.size(); i++) {
                groupsBean = checkedList.get(i);
                builder.append(groupsBean.getId());
                builder.append(",");
                builder1.append(groupsBean.getName());
                builder1.append("、");
            }
            // Safe from a negative index because the list is non-empty here, so each builder holds
            // at least one separator.
            groupId = builder.substring(0, builder.length() - 1);
            tv_classify_choose.setText(builder1.substring(0, builder1.length() - 1));
        } else {
            groupId = "";
            tv_classify_choose.setText("");
        }
    }

    /**
     * The base class keeps presenter, and the cast assumes the concrete CollectMediaInfoPresenter.
     */
    @Override
    public void setPresenter(CollectMediaInfoWrapper.Presenter presenter) {
        this.presenter = (CollectMediaInfoPresenter) presenter;
    }

    /**
     * Returns false, so this fragment never consumes the back press.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Errors are matched by the name of the logic class that issued the request; others are
     * ignored.
     */
    @Override
    public void handleError(boolean authError, String requestName, int errorCode, String errorMsg) {
        // A failed upload clears the icon URL, which also disables the submit button through
        // loadMediaIcon.
        if (TextUtils.equals(UploadMediaIconUrlLogic.class.getName(), requestName)) {
            LoadingDialogUtils.dismiss();
            ToastUtils2.showToast(errorMsg);
            mediaIconUrl = "";
            loadMediaIcon();
        } else if (TextUtils.equals(MediaCheckRegisterLogic.class.getName(), requestName)) {
            ToastUtils2.showToast(errorMsg);
        } else if (TextUtils.equals(MediaSendAuthCodeLogic.class.getName(), requestName)) {
            // Calls the timer's finish callback on any timer left from an earlier successful send.
            ToastUtils2.showToast(errorMsg);
            if (countDownTimer != null) {
                countDownTimer.onFinish();
            }
        }
    }

    /**
     * Parts are separated by two tabs each, and String.format prints a null part as "null".
     */
    private void setLocationName() {
        tv_location_choose.setText(
                String.format("%s%s%s%s%s", province, "\t\t", city, "\t\t", country)
        );
    }

    /**
     * The area JSON is cached only when no cached string exists yet, then the lists are rebuilt.
     */
    @Override
    public void handleGetArea(AreaListBean bean) {
        this.bean = bean;
        if (TextUtils.isEmpty(SpUtils.getString(activity, "sp_area_list"))) {
            SpUtils.putString(activity, "sp_area_list", new Gson().toJson(bean));
        }
        parseAreaData();
    }

    /**
     * Appends to the member picker lists and does not clear them. Example: province P with city C1
     * (districts D1, D2) gives [P], [[C1]], [[[D1, D2]]].
     */
    private void parseAreaData() {
        List<AreaBean> dataList = bean.getAreas();
        ArrayList<String> options1Items01 = new ArrayList<>();
//        省
        ArrayList<ArrayList<String>> options2Items01 = new ArrayList<>();
//        市
        ArrayList<ArrayList<ArrayList<String>>> options3Items01 = new ArrayList<>();
//        区
        for (int i = 0; i < dataList.size(); i++) {
            String provinceName = dataList.get(i).getName();
            options1Items01.add(provinceName);

            ArrayList<String> city_AreaList = new ArrayList<>();
//            该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();
//            该省的所有地区列表（第三极）

            if (dataList.get(i).getChildAreaList() == null || dataList.get(i).getChildAreaList().size() == 0) {
                // A province with no cities gets one "" city with one "" district, so the picker's
                // three levels keep the same length per index.
                city_AreaList.add("");
                ArrayList<String> city_AreaList_Name = new ArrayList<>();
                city_AreaList_Name.add("");
                Province_AreaList.add(city_AreaList_Name);
            }

            // Each city's district list is read without a null check, so it must be present.
            for (int c = 0; dataList.get(i).getChildAreaList() != null && c < dataList.get(i).getChildAreaList().size(); c++) {
                ArrayList<String> city_AreaList_Name = new ArrayList<>();
                String cityName = dataList.get(i).getChildAreaList().get(c).getName();
                city_AreaList.add(cityName);

                for (int d = 0; d < dataList.get(i).getChildAreaList().get(c).getChildAreaList().size(); d++) {
                    String AreaName = dataList.get(i).getChildAreaList().get(c).getChildAreaList().get(d).getName();
                    city_AreaList_Name.add(AreaName);
                }

                Province_AreaList.add(city_AreaList_Name);
            }
            options2Items01.add(city_AreaList);
            options3Items01.add(Province_AreaList);
        }
        // Copied in only after the whole tree is built.
        options1Items.addAll(options1Items01);
        options2Items.addAll(options2Items01);
        options3Items.addAll(options3Items01);
    }

    /**
     * Builds a three-level picker over the parallel lists. Its callback turns the chosen indexes
     * back into names and shows them through setLocationName.
     */
    private void showPickerView() {
        // 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            province = options1Items.size() > 0 ?
                    options1Items.get(options1) : "";
            // Each level falls back to "" when its list is empty. Example: city index 1 of P with
            // no districts leaves country as "".
            city = options2Items.size() > 0
                    && options2Items.get(options1).size() > 0 ?
                    options2Items.get(options1).get(option2) : "";
            country = options2Items.size() > 0
                    && options3Items.get(options1).size() > 0
                    && options3Items.get(options1).get(option2).size() > 0 ?
                    options3Items.get(options1).get(option2).get(options3) : "";
            setLocationName();
        })
                .setTitleText("")
                .setDividerColor(getResources().getColor(R.color.common_line))//设置分割线的颜色
                .setTextColorCenter(ContextCompat.getColor(activity, R.color.color_tit_22_dd))
                .setContentTextSize(20)
                .setBgColor(ContextCompat.getColor(activity, R.color.color_bg_ff_313136))
                .setSubmitColor(getResources().getColor(R.color.color_tit_22_dd))
                .setCancelColor(getResources().getColor(R.color.color_tit_22_dd))
                .setLayoutRes(R.layout.layout_pickerview_options, v -> {
                }).build();
        // The three lists must stay index-aligned for the picker to map selections correctly.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Cancels any running countdown so it stops updating the send control after the fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}

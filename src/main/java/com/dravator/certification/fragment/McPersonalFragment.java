/*
 * Collects and prepares a personal media certification application: media name, icon, summary,
 * groups, region, real name, ID card number, both ID card photos and an SMS code. initData binds
 * the views and then prefills them, either from the logged-in user or from an earlier application
 * record passed in the arguments. The presenter's callbacks and onActivityResult feed uploaded
 * icons, picked photos, chosen groups and area data back into fields. After each change,
 * changeNextBtnState recomputes whether the submit button is enabled. On submit, applyMedia packs
 * the fields into ApplyMediaParams and hands them to the permission list screen in a Bundle.
 */
package com.dravator.certification.fragment;

import static android.app.Activity.RESULT_OK;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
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
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.subscribe.GetAreaLogic;
import com.dravator.basic.dao.logic.subscribe.MediaSendAuthCodeLogic;
import com.dravator.basic.dao.logic.subscribe.UploadMediaIconUrlLogic;
import com.dravator.basic.dao.model.params.subscribe.ApplyMediaParams;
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
import com.dravator.luck.picture.lib.tools.PictureFileUtils;
import com.dravator.modle_media_certification.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import loading.LoadingDialogUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import widget.TextChangeWatcher;

/**
 * Fragment reachable through the ARouter path below; it acts as the presenter's view and as the
 * single listener for every TextChangeWatcher attached in initData.
 */
@Route(path = "/mc/activity/McPersonalFragment")
public class McPersonalFragment extends BasePresenterFragment<CollectMediaInfoPresenter> implements
        CollectMediaInfoWrapper.View, TextChangeWatcher.OnTextChangedListener {
    //媒体名称限制字数
    private final int MEDIA_NAME_LIMIT = 50;
    //媒体简介限制字数
    private final int MEDIA_SUMMARY_LIMIT = 500;

    /**
     * Request codes tell onActivityResult which picker returned; head, positive and reverse come
     * from the picture selector opened by the presenter.
     */
    private final int MEDIA_HEAD_REQUEST = 10001;

    private final int MEDIA_POSITIVE_REQUEST = 10002;

    private final int MEDIA_REVERSE_REQUEST = 10003;

    /**
     * Used when opening the group chooser screen, whose result replaces checkedList.
     */
    private final int MEDIA_GROUP_ID_REQUEST = 10004;
    private ImageView iv_reverse_delete;
    private ImageView iv_positive_delete;
    private ImageView iv_reverse;
    private ImageView iv_positive;
    private TextView tv_btn;
    private TextView tv_classify_choose;
    private TextView tv_location_choose;
    private TextView tv_id_positive;
    private TextView tv_id_reverse;
    private TextView tv_media_summary;
    private TextView tv_obtain_phone_code;
    private TextView tv_phone_num_p;
    private EditText et_media_name;
    private EditText et_phone_num;
    private EditText et_phone_code;
    private EditText et_media_summary;
    private EditText et_real_name_p;
    private ImageView iv_media_head;
    private LinearLayout ll_personal;
    private TextView tv_real_name_p;

    private EditText et_id_card_p;
    private TextView tv_id_card_content_p;
    /**
     * Comma-joined service codes, each followed by a comma, built in handleAuditStatus and sent
     * only when an application record with createWay other than 1 is being edited.
     */
    private String serviceAuthority = "";
    /**
     * Area tree from the presenter; set only in handleGetArea, and the location picker stays
     * closed while it is null.
     */
    private AreaListBean bean;
    /**
     * Three parallel picker levels: province names; per province, its city names; per province and
     * city, the district names, so index i in one level matches index i in the next.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * These View fields point to the same views as the typed fields above and are used only to
     * attach click listeners in bindView.
     */
    private View mTvClassifyChoose;
    private View mTvLocationChoose;
    private View mTvIdPositive;
    private View mTvIdReverse;
    private View mIvReverseDelete;
    private View mIvPositiveDelete;
    private View mIvMediaHead;
    private View mIvPositive;
    private View mIvReverse;
    private View mTvObtainPhoneCode;
    private View mTvBtn;

    //媒体认证申请：媒体ID
    private String mediaId = "";

    //媒体认证申请：媒体头像
    private String mediaIconUrl;

    //媒体认证申请：组别
    private ArrayList<MediaInfoGroupsBean> checkedList = new ArrayList<>();
    /**
     * Comma-joined ids of checkedList, rebuilt by setGroupData.
     */
    private String groupId;

    //媒体认证申请：所在地区
    private String province;
    /**
     * Filled either by the location picker or from the application record.
     */
    private String city;
    private String country;
    /**
     * Path or address of the front and back ID photos; empty or null means no photo, which keeps
     * the submit button disabled.
     */
    private String positiveUrl;
    private String reverseUrl;

    /**
     * Created on the first successful code send and reused afterwards; cancelled and dropped in
     * onDestroyView.
     */
    private SendCodeCountDownTimer countDownTimer;
    /**
     * Logged-in user, read once in initData; applyMedia and the phone fallbacks dereference it.
     */
    private UserInfoBean userInfo;
    /**
     * Earlier application passed as "authenticate_response"; null when a new application is
     * started, which selects the stricter validation paths below.
     */
    private MediaDetailBean applyRecordResponse;

    @Override
    public int layoutRes() {
        return R.layout.fragment_mc_detail;
    }

    /**
     * Must run before any other use of the view fields; initData calls it first with the
     * fragment's root view.
     */
    private void bindView(final View view) {
        et_id_card_p = view.findViewById(R.id.et_id_card);
        et_real_name_p = view.findViewById(R.id.et_real_name);
        et_media_name = view.findViewById(R.id.et_media_name);
        et_phone_num = view.findViewById(R.id.et_phone_num);
        et_media_summary = view.findViewById(R.id.et_media_summary);
        et_phone_code = view.findViewById(R.id.et_phone_code);
        tv_classify_choose = view.findViewById(R.id.tv_classify_choose);
        tv_location_choose = view.findViewById(R.id.tv_location_choose);
        tv_media_summary = view.findViewById(R.id.tv_media_summary);
        tv_phone_num_p = view.findViewById(R.id.tv_phone_num);
        tv_btn = view.findViewById(R.id.tv_btn);
        iv_reverse_delete = view.findViewById(R.id.iv_reverse_delete);
        iv_positive_delete = view.findViewById(R.id.iv_positive_delete);
        iv_reverse = view.findViewById(R.id.iv_reverse);
        iv_positive = view.findViewById(R.id.iv_positive);
        iv_media_head = view.findViewById(R.id.iv_media_head);
        ll_personal = view.findViewById(R.id.ll_personal);
        tv_real_name_p = view.findViewById(R.id.tv_real_name);
        tv_id_card_content_p = view.findViewById(R.id.tv_id_card);
        tv_obtain_phone_code = view.findViewById(R.id.tv_obtain_phone_code);
        tv_id_positive = view.findViewById(R.id.tv_id_positive);
        tv_id_reverse = view.findViewById(R.id.tv_id_reverse);
        mTvClassifyChoose = view.findViewById(R.id.tv_classify_choose);
        mTvLocationChoose = view.findViewById(R.id.tv_location_choose);
        mTvIdPositive = view.findViewById(R.id.tv_id_positive);
        mTvIdReverse = view.findViewById(R.id.tv_id_reverse);
        mIvReverseDelete = view.findViewById(R.id.iv_reverse_delete);
        mIvPositiveDelete = view.findViewById(R.id.iv_positive_delete);
        mIvMediaHead = view.findViewById(R.id.iv_media_head);
        mIvPositive = view.findViewById(R.id.iv_positive);
        mIvReverse = view.findViewById(R.id.iv_reverse);
        mTvObtainPhoneCode = view.findViewById(R.id.tv_obtain_phone_code);
        mTvBtn = view.findViewById(R.id.tv_btn);

        // Every listener forwards to the one onClick method, which dispatches on the view id.
        mTvClassifyChoose.setOnClickListener(v -> onClick(v));
        mTvLocationChoose.setOnClickListener(v -> onClick(v));
        mTvIdPositive.setOnClickListener(v -> onClick(v));
        mTvIdReverse.setOnClickListener(v -> onClick(v));
        mIvReverseDelete.setOnClickListener(v -> onClick(v));
        mIvPositiveDelete.setOnClickListener(v -> onClick(v));
        mIvMediaHead.setOnClickListener(v -> onClick(v));
        mIvPositive.setOnClickListener(v -> onClick(v));
        mIvReverse.setOnClickListener(v -> onClick(v));
        mTvObtainPhoneCode.setOnClickListener(v -> onClick(v));
        mTvBtn.setOnClickListener(v -> onClick(v));
    }

    /**
     * Called by each TextChangeWatcher with the edited view, so branches compare by identity to
     * tell the fields apart.
     */
    @Override
    public void onTextChanged(CharSequence s, View view) {
        if (et_media_name == view) {
            // Only the exact length triggers the prompt, so it shows once as the name reaches 50
            // characters, not on every later keystroke.
            if (s.length() == MEDIA_NAME_LIMIT) {
                ToastUtils2.showToast(getString(R.string.mc_media_name_limit_prompt, MEDIA_NAME_LIMIT));
            }
            changeNextBtnState();
        } else if (et_media_summary == view) {
            //显示简介已输入字数
            tv_media_summary.setText(s.length() + "/" + MEDIA_SUMMARY_LIMIT);
        } else if (et_real_name_p == view) {
            changeNextBtnState();
        } else if (et_id_card_p == view) {
            changeNextBtnState();
        } else if (et_phone_code == view) {
            changeNextBtnState();
        }
    }

    /**
     * Enables the submit button only when every required input is present, and tints it to match.
     * Edits to an existing record (createWay not 1) accept the stored real name or ID number in
     * place of empty inputs; new applications require both to be typed. In both paths the SMS code
     * must be 4 to 6 characters long, so "12345" passes and "123" fails.
     */
    private void changeNextBtnState() {
        // Edit mode: each of the name and ID checks fails only when both the input and the stored
        // value are empty.
        if (applyRecordResponse != null && applyRecordResponse.getCreateWay() != 1) {
            if (TextUtils.isEmpty(mediaIconUrl) ||
                    (TextUtils.isEmpty(et_real_name_p.getText()) && TextUtils.isEmpty(applyRecordResponse.getRealName())) ||
                    (TextUtils.isEmpty(et_id_card_p.getText()) && TextUtils.isEmpty(applyRecordResponse.getIdNumber())) ||
                    (NumberFormatUtils.getText(et_phone_code)).length() > 6 || (NumberFormatUtils.getText(et_phone_code)).length() < 4 || TextUtils.isEmpty(positiveUrl) ||
                    TextUtils.isEmpty(reverseUrl) || TextUtils.isEmpty(NumberFormatUtils.getText(et_media_name))) {
                // The button background must be a GradientDrawable, since it is cast directly to
                // set the colour.
                tv_btn.setEnabled(false);
                GradientDrawable grad = (GradientDrawable) tv_btn.getBackground();
                grad.setColor(getResources().getColor(R.color.login_btn_unselect));
            } else {
                tv_btn.setEnabled(true);
                GradientDrawable grad = (GradientDrawable) tv_btn.getBackground();
                grad.setColor(DrawableUtils.parseColor(AppThemeInstance.getInstance().getAppTheme().getStyle().getPersonal().getLoginBtn()));
            }
            return;
        }
        // New application, or a record with createWay 1: all fields must be filled by the user.
        if (TextUtils.isEmpty(mediaIconUrl) || (NumberFormatUtils.getText(et_real_name_p)).length() == 0 ||
                TextUtils.isEmpty(et_id_card_p.getText()) ||
                (NumberFormatUtils.getText(et_phone_code)).length() > 6 || (NumberFormatUtils.getText(et_phone_code)).length() < 4 || TextUtils.isEmpty(positiveUrl) ||
                TextUtils.isEmpty(reverseUrl) || TextUtils.isEmpty(NumberFormatUtils.getText(et_media_name))) {
            // Reaching here means the record is null or createWay is 1, so this test holds and any
            // missing input disables the button.
            if (applyRecordResponse == null || applyRecordResponse.getCreateWay() == 1) {
                tv_btn.setEnabled(false);
                GradientDrawable grad = (GradientDrawable) tv_btn.getBackground();
                grad.setColor(getResources().getColor(R.color.login_btn_unselect));
            } else {
                tv_btn.setEnabled(true);
                GradientDrawable grad = (GradientDrawable) tv_btn.getBackground();
                grad.setColor(DrawableUtils.parseColor(AppThemeInstance.getInstance().getAppTheme().getStyle().getPersonal().getLoginBtn()));
            }
        } else {
            // All inputs are present: use the theme's login button colour.
            tv_btn.setEnabled(true);
            GradientDrawable grad = (GradientDrawable) tv_btn.getBackground();
            grad.setColor(DrawableUtils.parseColor(AppThemeInstance.getInstance().getAppTheme().getStyle().getPersonal().getLoginBtn()));
        }
    }

    @Override
    public void setPresenter(CollectMediaInfoWrapper.Presenter presenter) {
        this.presenter = (CollectMediaInfoPresenter) presenter;
    }

    /**
     * Builds the application from the current fields and opens the permission list screen with it;
     * nothing is sent from here. Photos go into the files list front first, then back.
     */
    private void applyMedia() {
        ApplyMediaParams applyMediaParams = new ApplyMediaParams();
        if (!TextUtils.isEmpty(mediaId)) {
            applyMediaParams.setMediaId(mediaId);
        }
        applyMediaParams.setMediaIconUrl(mediaIconUrl);
        applyMediaParams.setMediaName(NumberFormatUtils.getText(et_media_name));
        applyMediaParams.setIntroduction(NumberFormatUtils.getText(et_media_summary));
        applyMediaParams.setGroupId(groupId);
        applyMediaParams.setProvince(province);
        applyMediaParams.setCity(city);
        applyMediaParams.setCountry(country);
        applyMediaParams.setInputCode(NumberFormatUtils.getText(et_phone_code));
        // Fixed media type for this personal form.
        applyMediaParams.setMediaType(2);
        // Edit mode: stored real name and ID number win over typed ones. This branch does no ID
        // card format check, and both phones come from the logged-in user.
        if (applyRecordResponse != null && applyRecordResponse.getCreateWay() != 1) {
            // getFiles is appended to directly, so it must return a mutable list.
            List<String> fileLists = applyMediaParams.getFiles();
            if (!TextUtils.isEmpty(this.positiveUrl)) {
                fileLists.add(this.positiveUrl);
            }
            if (!TextUtils.isEmpty(this.reverseUrl)) {
                fileLists.add(this.reverseUrl);
            }
            if (fileLists.size() > 0) {
                applyMediaParams.setFiles(fileLists);
            }
            applyMediaParams.setInputCode(NumberFormatUtils.getText(et_phone_code));
            applyMediaParams.setServiceAuthority(serviceAuthority);
            //已有实名信息时自动填入
            applyMediaParams.setRealName(TextUtils.isEmpty(applyRecordResponse.getRealName()) ? NumberFormatUtils.getText(et_real_name_p) : applyRecordResponse.getRealName());
            applyMediaParams.setIdcard(TextUtils.isEmpty(applyRecordResponse.getIdNumber()) ? NumberFormatUtils.getText(et_id_card_p) : applyRecordResponse.getIdNumber());
            applyMediaParams.setMediaPhone(userInfo.getPhone());
            applyMediaParams.setOperatorPhone(userInfo.getPhone());
        } else {
            // A failed ID card check shows a prompt and returns before any navigation.
            if (!NumberFormatUtils.isIdCard(et_id_card_p.getText())) {
                ToastUtils2.showToast(getString(R.string.input_right_id_card, 18));
                return;
            }
            applyMediaParams.setRealName(NumberFormatUtils.getText(et_real_name_p));
            applyMediaParams.setIdcard(NumberFormatUtils.getText(et_id_card_p));

            List<String> fileLists = applyMediaParams.getFiles();
            if (!TextUtils.isEmpty(this.positiveUrl)) {
                fileLists.add(this.positiveUrl);
            }
            if (!TextUtils.isEmpty(this.reverseUrl)) {
                fileLists.add(this.reverseUrl);
            }
            if (fileLists.size() > 0) {
                applyMediaParams.setFiles(fileLists);
            }
            // A new application uses the user's phone; a createWay 1 record uses the phone stored
            // on the record.
            if (applyRecordResponse == null) {
                applyMediaParams.setMediaPhone(userInfo.getPhone());
                applyMediaParams.setOperatorPhone(userInfo.getPhone());
            } else {
                applyMediaParams.setMediaPhone(applyRecordResponse.getPhone());
                applyMediaParams.setOperatorPhone(applyRecordResponse.getPhone());
            }
        }

        // Proposer falls back to the username when the user has no real name.
        applyMediaParams.setProposerName(TextUtils.isEmpty(userInfo.getRealname()) ? userInfo.getUsername() : userInfo.getRealname());
        applyMediaParams.setProposerPhone(userInfo.getPhone());
        applyMediaParams.setProposerId(userInfo.getId());

        // The target screen reads the params under the key "ApplyMediaParams".
        Bundle bundle = new Bundle();
        bundle.putParcelable("ApplyMediaParams", applyMediaParams);
        NavigationUtils.navigateWithBundle("/mc/activity/AuthPermissionListActivity", bundle);
    }

    /**
     * Setup order matters: views are bound, routing arguments are injected, the user is loaded,
     * and only then are the fields prefilled. Area data comes last, either from the presenter or
     * from the local cache.
     */
    @Override
    public void initData() {
        bindView(rootView);
        // Injects any ARouter-annotated fields from the route's arguments.
        ARouter.getInstance().inject(this);
        userInfo = UserManager2.getInstance().getUserInfo();
        //媒体名称
        et_media_name.addTextChangedListener(new TextChangeWatcher(et_media_name, this));
        //验证码
        et_phone_code.addTextChangedListener(new TextChangeWatcher(et_phone_code, this));
        et_media_summary.addTextChangedListener(new TextChangeWatcher(et_media_summary, this));
        et_real_name_p.addTextChangedListener(new TextChangeWatcher(et_real_name_p, this));
        et_id_card_p.addTextChangedListener(new TextChangeWatcher(et_id_card_p, this));
        // The personal section is shown, and the phone number is displayed as read-only text
        // rather than as an edit field.
        ll_personal.setVisibility(View.VISIBLE);
        et_phone_num.setVisibility(View.GONE);
        tv_phone_num_p.setVisibility(View.VISIBLE);

        // Without a record, the icon defaults to the user's avatar. With a record,
        // handleAuditStatus prefills the form from it.
        if (getArguments() == null || getArguments().getParcelable("authenticate_response") == null) {
            //拿到用户头像
            mediaIconUrl = userInfo.getHeadimg();
            tv_phone_num_p.setText(userInfo.getPhone());
        } else {
            applyRecordResponse = getArguments().getParcelable("authenticate_response");
            if (applyRecordResponse == null) return;
            handleAuditStatus();
        }
        // Also refreshes the button state once the prefilled values are in place.
        loadMediaIcon();
        // With no cached area string, areas are requested and arrive in handleGetArea.
        if (TextUtils.isEmpty((SpUtils.getString(activity, "sp_area_list")))) {
            presenter.getArea();
        } else {
            // At this point bean is still null on a fresh view, because only handleGetArea sets
            // it. So an existing cache entry is cleared and areas are fetched again.
            if (bean == null || bean.getAreas() == null || bean.getAreas().isEmpty()) {
                SpUtils.putString(activity, "sp_area_list", null);
                presenter.getArea();
            } else {
                parseAreaData();
            }
        }

    }

    /**
     * Flattens the area tree into the three picker levels. Results are appended to the fields
     * rather than replacing them, so each call adds another copy. For example, areas [A with [B
     * with [C, D]], E with none] give level one [A, E], level two [[B], [""]] and level three
     * [[[C, D]], [[""]]].
     */
    private void parseAreaData() {
        List<AreaBean> list = bean.getAreas();
        ArrayList<String> options1Items = new ArrayList<>();
        ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            options1Items.add(list.get(i).getName());

            ArrayList<String> options2Items01 = new ArrayList<>();
            ArrayList<ArrayList<String>> options3Items_02 = new ArrayList<>();
            // A province with no children gets one empty city holding one empty district, so the
            // picker always has an entry at each level for it.
            if (list.get(i).getChildAreaList() == null || list.get(i).getChildAreaList().size() == 0) {
                options2Items01.add("");
                ArrayList<String> options3Items_01 = new ArrayList<>();
                options3Items_01.add("");
                options3Items_02.add(options3Items_01);
            }
            for (int j = 0; list.get(i).getChildAreaList() != null && j < list.get(i).getChildAreaList().size(); j++) {
                ArrayList<String> options3Items_01= new ArrayList<>();
                options2Items01.add(list.get(i).getChildAreaList().get(j).getName());
                // Each city's child list is read without a null check, so it must be non-null.
                for (int k = 0; k < list.get(i).getChildAreaList().get(j).getChildAreaList().size(); k++) {
                    options3Items_01.add(list.get(i).getChildAreaList().get(j).getChildAreaList().get(k).getName());
                }
                options3Items_02.add(options3Items_01);
            }
            options2Items.add(options2Items01);
            options3Items.add(options3Items_02);
        }
        this.options1Items.addAll(options1Items);
        this.options2Items.addAll(options2Items);
        this.options3Items.addAll(options3Items);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Cancels the countdown so it stops updating the destroyed code button; clearing the field
     * makes the next send build a timer for the new view.
     */
    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }


    /**
     * Refreshes the button state, because the icon is required, then draws the icon with the
     * circular placeholder for both loading and error.
     */
    private void loadMediaIcon() {
        changeNextBtnState();
        loadImage(3, iv_media_head, mediaIconUrl, R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
    }


    /**
     * Opens the three-level region picker over the lists built by parseAreaData. Selected indices
     * are turned back into names, and each level falls back to "" when its list is empty.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            province = options1Items.size() > 0 ? options1Items.get(options1) : "";

            // Reads the city list of the chosen province; for a province with no children this
            // yields the "" placeholder.
            city = options2Items.size() > 0
                    && options2Items.get(options1).size() > 0 ?
                    options2Items.get(options1).get(options2) : "";

            // The district name is looked up under both the province and the city index.
            country = options2Items.size() > 0
                    && options3Items.get(options1).size() > 0
                    && options3Items.get(options1).get(options2).size() > 0 ?
                    options3Items.get(options1).get(options2).get(options3) : "";

            // Shows the chosen names in the location field.
            setLocationName();
        }).setTitleText("")
                .setDividerColor(getResources().getColor(R.color.common_line))
                .setTextColorCenter(ContextCompat.getColor(activity, R.color.color_tit_22_dd))
                .setContentTextSize(20)
                .setBgColor(ContextCompat.getColor(activity, R.color.color_bg_ff_313136))
                .setSubmitColor(getResources().getColor(R.color.color_tit_22_dd))
                .setCancelColor(getResources().getColor(R.color.color_tit_22_dd))
                .setLayoutRes(R.layout.layout_pickerview_options, v -> {

                }).build();

        // The three lists must share their index structure, as parseAreaData keeps it.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Joins the checked groups into groupId and a display label, dropping the trailing separator
     * with substring. Groups (3, News) and (7, Sports) give groupId "3,7" and the label
     * "News、Sports"; an empty selection gives "" for both.
     */
    private void setGroupData() {
        StringBuilder idsBuilder = new StringBuilder();
        StringBuilder namesBuilder = new StringBuilder();
        if (!checkedList.isEmpty()) {
            for (int i = 0; i < checkedList.size(); i++) {
                MediaInfoGroupsBean bean = checkedList.get(i);
                idsBuilder.append(bean.getId());
                idsBuilder.append(",");
                namesBuilder.append(bean.getName());
                namesBuilder.append("、");
            }
            groupId = idsBuilder.substring(0, idsBuilder.length() - 1);
            tv_classify_choose.setText(namesBuilder.substring(0, namesBuilder.length() - 1));
        } else {
            groupId = "";
            tv_classify_choose.setText("");
        }
    }

    /**
     * Errors are routed by tag, which is the failing logic class's name. Area errors are ignored,
     * so the location picker simply stays unavailable.
     */
    @Override
    public void handleError(boolean showErrorText, String tag, int errorCode, String errorText) {
        // Closes the loading dialog opened before the icon upload in onActivityResult.
        if (TextUtils.equals(UploadMediaIconUrlLogic.class.getName(), tag)) {
            LoadingDialogUtils.dismiss();
            ToastUtils2.showToast(errorText);
        } else if (TextUtils.equals(GetAreaLogic.class.getName(), tag)) {

        } else if (TextUtils.equals(MediaSendAuthCodeLogic.class.getName(), tag)) {
            ToastUtils2.showToast(errorText);
            // A timer exists only after an earlier successful send; calling its finish handler
            // resets the code button so the user can retry.
            if (countDownTimer != null) {
                countDownTimer.onFinish();
            }
        }

    }

    /**
     * The presenter returns the uploaded icon's path. Storing it satisfies the icon requirement,
     * and the dialog opened before the upload is closed.
     */
    @Override
    public void handleUploadMediaIcon(String pathName) {
        mediaIconUrl = pathName;
        changeNextBtnState();
        loadMediaIcon();
        LoadingDialogUtils.dismiss();
    }

    /**
     * Dispatches on the id of the clicked view. Picker and photo actions return through
     * onActivityResult, and the submit button only builds params and navigates.
     */
    private void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_classify_choose) {
            ARouter.getInstance().build("/mc/activity/AuthGroupActivity")
                    .withParcelableArrayList("auth_group_result", checkedList)
                    .navigation(activity, MEDIA_GROUP_ID_REQUEST);

        } else if (i == R.id.tv_location_choose) {
            // Ignored until area data has arrived in handleGetArea.
            if (bean == null) {
                return;
            }
            showPickerView();

        } else if (i == R.id.tv_id_positive) {
            // The request code is what lets onActivityResult store the picked photo as the front,
            // back or head image.
            presenter.openPictureSelector(activity, MEDIA_POSITIVE_REQUEST);

        } else if (i == R.id.tv_id_reverse) {
            presenter.openPictureSelector(activity, MEDIA_REVERSE_REQUEST);

        } else if (i == R.id.iv_reverse_delete) {
            // Clearing a photo restores the add prompt, hides the thumbnail and delete icon, and
            // disables submit again through changeNextBtnState.
            this.reverseUrl = "";
            iv_reverse_delete.setVisibility(View.GONE);
            iv_reverse.setVisibility(View.GONE);
            tv_id_reverse.setVisibility(View.VISIBLE);
            changeNextBtnState();

        } else if (i == R.id.iv_positive_delete) {
            this.positiveUrl = "";
            iv_positive_delete.setVisibility(View.GONE);
            iv_positive.setVisibility(View.GONE);
            tv_id_positive.setVisibility(View.VISIBLE);
            changeNextBtnState();

        } else if (i == R.id.tv_btn) {
            applyMedia();

        } else if (i == R.id.iv_media_head) {
            presenter.openPictureSelector(activity, MEDIA_HEAD_REQUEST);

        } else if (i == R.id.iv_positive) {
            // Opens the stored front photo, path or address, full screen.
            ARouter.getInstance().build("/news/photoDetail").withString("picString", this.positiveUrl)
                    .withInt("photo_index", 0).navigation();

        } else if (i == R.id.iv_reverse) {
            ARouter.getInstance().build("/news/photoDetail").withString("picString", this.reverseUrl)
                    .withInt("photo_index", 0).navigation();

        } else if (i == R.id.tv_obtain_phone_code) {
            // The code goes to the record's phone when it has one, otherwise to the logged-in
            // user's phone, matching the number shown in tv_phone_num_p.
            MediaSendAuthCodeParams mediaSendAuthCodeParams = new MediaSendAuthCodeParams();
            String phoneStr = "";
            if (applyRecordResponse != null) {
                phoneStr = applyRecordResponse.getPhone();
            }
            if (TextUtils.isEmpty(phoneStr) && userInfo != null) {
                phoneStr = userInfo.getPhone();
            }
            mediaSendAuthCodeParams.setPhone(phoneStr);
            presenter.requestSendAuthCode(mediaSendAuthCodeParams);
        }

    }

    /**
     * Shows the server message and starts a 60-second countdown with 1-second ticks on the code
     * button. The timer is built once and restarted on later sends.
     */
    @Override
    public void handleSendAuthCode(CommonResponse responseBody) {
        ToastUtils2.showToast(responseBody._response);
        if (countDownTimer == null) {
            countDownTimer = new SendCodeCountDownTimer(activity, tv_obtain_phone_code, DateUtils.SECOND_IN_MILLIS * 60, DateUtils.SECOND_IN_MILLIS, getString(R.string.mc_obtain_phone_code), R.color.color_f54d42);
        }
        countDownTimer.start();
    }

    /**
     * 加载图片
     *
     * @param type         加载类型
     * @param iv           目标 ImageView
     * @param url          图片地址
     * @param place_error  占位图
     * @param place_unload 占位图
     */
    private void loadImage(int type, ImageView iv, String url, int place_error, int place_unload) {
        ImageLoader2.loadImage(type, activity, iv, url, place_error, place_unload);
    }

    /**
     * Caches the area list as JSON only when no cached copy exists yet, then fills the picker
     * lists.
     */
    @Override
    public void handleGetArea(AreaListBean areaListBean) {
        bean = areaListBean;
        if (TextUtils.isEmpty(SpUtils.getString(activity, "sp_area_list"))) {
            SpUtils.putString(activity, "sp_area_list",
                    new Gson().toJson(areaListBean));
        }
        parseAreaData();
    }

    @Override
    public void handleCheckRegister(CheckRegisterResponse data) {

    }

    /**
     * A null data intent ends handling at once, so results without an intent leave every field
     * unchanged. The group chooser's result replaces checkedList. Every other request is read as
     * picture selector output, and only a first item that is an image and comes with RESULT_OK is
     * used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (requestCode == MEDIA_GROUP_ID_REQUEST && resultCode == RESULT_OK) {
            checkedList.clear();
            // The chooser returns the full selection, so the old list is cleared first rather than
            // merged.
            checkedList.addAll(data.getParcelableArrayListExtra("auth_group_result"));
            setGroupData();
        } else {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            if (resultCode == RESULT_OK) {
                if (localMediaList != null && !localMediaList.isEmpty()) {
                    // Only the first picked item counts, and only when its type is an image.
                    LocalMedia localMedia = localMediaList.get(0);
                    if (PictureMimeType.ofImage() == localMedia.getMimeType()) {
                        if (MEDIA_HEAD_REQUEST == requestCode) {
                            // The icon is uploaded before use: the loading dialog stays open until
                            // handleUploadMediaIcon or handleError closes it.
                            LoadingDialogUtils.show(activity, getString(R.string.mc_pic_uploading));

                            UploadMissiveParams fileRequestParam = new UploadMissiveParams();
                            // Uploads the compressed copy produced by the selector, not the
                            // original file.
                            fileRequestParam.setFile(new File(localMedia.getCompressPath()));
                            presenter.requestUploadMediaIcon(fileRequestParam);
                        } else if (MEDIA_POSITIVE_REQUEST == requestCode) {
                            // Content URIs are turned into file paths so that positiveUrl always
                            // holds a path the loader and the params can use.
                            this.positiveUrl = localMedia.getPath();
                            if (PictureMimeType.isContent(this.positiveUrl)) {
                                this.positiveUrl = PictureFileUtils.getPath(activity, Uri.parse(this.positiveUrl));
                            }
                            iv_positive_delete.setVisibility(View.VISIBLE);
                            iv_positive.setVisibility(View.VISIBLE);
                            tv_id_positive.setVisibility(View.GONE);
                            ImageLoader2.load(0, activity, iv_positive, this.positiveUrl);
                            changeNextBtnState();
                        } else if (MEDIA_REVERSE_REQUEST == requestCode) {
                            // Same handling as the front photo, for the back of the ID card.
                            this.reverseUrl = localMedia.getPath();
                            if (PictureMimeType.isContent(this.reverseUrl)) {
                                this.reverseUrl = PictureFileUtils.getPath(activity, Uri.parse(this.reverseUrl));
                            }
                            iv_reverse_delete.setVisibility(View.VISIBLE);
                            iv_reverse.setVisibility(View.VISIBLE);
                            ImageLoader2.load(0, activity, iv_reverse, this.reverseUrl);
                            tv_id_reverse.setVisibility(View.GONE);
                            changeNextBtnState();
                        }
                    }
                }
            }
        }
    }

    /**
     * Joins province, city and district with two tabs between each part for display.
     */
    private void setLocationName() {
        String locationText = String.format("%s%s%s%s%s", province, "\t\t", city, "\t\t", country);
        tv_location_choose.setText(locationText);
    }

    /**
     * Prefills the form from an earlier application. Name, id, logo, phone and real name apply to
     * every record. The remaining fields are filled only when createWay is not 1, and stored real
     * name and ID number then replace their edit fields with read-only text.
     */
    private void handleAuditStatus() {
        if (!TextUtils.isEmpty(applyRecordResponse.getName())) {
            et_media_name.setText(applyRecordResponse.getName());
        }
        // Keeping the record's id makes applyMedia send it, so the application edits that record.
        mediaId = applyRecordResponse.getId();
        mediaIconUrl = applyRecordResponse.getLogo();
        // Falls back to the logged-in user's phone when the record has none.
        if (TextUtils.isEmpty(applyRecordResponse.getPhone())) {
            tv_phone_num_p.setText(userInfo.getPhone());
        } else {
            tv_phone_num_p.setText(applyRecordResponse.getPhone());
        }
        if (!TextUtils.isEmpty(applyRecordResponse.getRealName())) {

            et_real_name_p.setText(applyRecordResponse.getRealName());
        }
        if (applyRecordResponse.getCreateWay() != 1) {
            if (!TextUtils.isEmpty(applyRecordResponse.getDescription())) {
                et_media_summary.setText(NumberFormatUtils.formatText(applyRecordResponse.getDescription()));
            }
            // Groups are appended, so the record's groups join whatever checkedList already holds;
            // on a fresh view that is nothing.
            checkedList.addAll(applyRecordResponse.getGroups());
            setGroupData();
            //地址
            if (!TextUtils.isEmpty(applyRecordResponse.getProvince())) {

                // Location is taken from the record only when a province is present; the record's
                // county becomes country here.
                this.province = applyRecordResponse.getProvince();
                this.city = applyRecordResponse.getCity();
                this.country = applyRecordResponse.getCounty();
                setLocationName();
            }

            //勾选服务
            if (!applyRecordResponse.getServiceList().isEmpty()) {
                // Service codes "a" and "b" build serviceAuthority as "a,b,".
                for (int i = 0; i < applyRecordResponse.getServiceList().size(); i++) {
                    MediaServiceBean bean = applyRecordResponse.getServiceList().get(i);
                    serviceAuthority += bean.getCode() + ",";
                }
            }

            // Shows the stored front photo and its delete icon, then downloads the file into
            // Glide's cache in the background.
            this.positiveUrl = applyRecordResponse.getIdentityFile1();
            if (!TextUtils.isEmpty(this.positiveUrl)) {
                loadImage(0, iv_positive, this.positiveUrl, R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
                iv_positive.setVisibility(View.VISIBLE);
                iv_positive_delete.setVisibility(View.VISIBLE);
                tv_id_positive.setVisibility(View.GONE);

                // When the download finishes, positiveUrl switches from the remote address to the
                // local cached file path; if it fails, the address stays.
                Glide.with(context).downloadOnly().load(this.positiveUrl).listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        return false;
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false leaves Glide's own handling of the result in place.
                        McPersonalFragment.this.positiveUrl = resource.getPath();
                        return false;
                    }
                }).preload();
            } else {
                // With no stored photo, only the delete icon is hidden.
                iv_positive_delete.setVisibility(View.GONE);
            }
            // Same display and download-to-path handling as the front photo, for the back of the
            // ID card.
            this.reverseUrl = applyRecordResponse.getIdentityFile2();
            if (!TextUtils.isEmpty(this.reverseUrl)) {

                loadImage(0, iv_reverse, this.reverseUrl, R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
                iv_reverse.setVisibility(View.VISIBLE);
                iv_reverse_delete.setVisibility(View.VISIBLE);
                tv_id_reverse.setVisibility(View.GONE);
                // On success reverseUrl becomes the cached file's path, so applyMedia sends a
                // local path as it does for freshly picked photos.
                Glide.with(context).downloadOnly().load(this.reverseUrl).listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        return false;
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        McPersonalFragment.this.reverseUrl = resource.getPath();
                        return false;
                    }
                }).preload();
            } else {
                iv_reverse_delete.setVisibility(View.GONE);
            }

            // Stored real name and ID number are shown as text and their edit fields are hidden;
            // changeNextBtnState and applyMedia then use these stored values.
            if (!TextUtils.isEmpty(applyRecordResponse.getRealName())) {
                tv_real_name_p.setText(applyRecordResponse.getRealName());
                tv_real_name_p.setVisibility(View.VISIBLE);
                et_real_name_p.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(applyRecordResponse.getIdNumber())) {
                tv_id_card_content_p.setText(applyRecordResponse.getIdNumber());
                tv_id_card_content_p.setVisibility(View.VISIBLE);
                et_id_card_p.setVisibility(View.GONE);
            }
        }
    }
}

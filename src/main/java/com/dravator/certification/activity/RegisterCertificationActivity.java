/*
 * Shows the user's certification status for three media types and sends each tap either to a new
 * application form or to the details of an existing application. On start it reads the logged-in
 * user's cached media list to find an owned media type, then asks the presenter for the audit
 * status. handleGetAuditStatus keeps one AuditRecordBean per type (1 company, 2 personal, 3
 * government) and restyles the three buttons to match. A tap on a submitted application loads
 * either the media detail or the apply record. Both replies end in handleMediaDetail, which
 * navigates only when the reply's type equals the type last tapped, kept in clickType. Status code
 * 10404, from the status reply or from an error, turns all three buttons into disabled labels.
 */
package com.dravator.certification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.ConfigStore;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.subscribe.GetApplyRecordLogic;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.params.subscribe.GetApplyRecordParams;
import com.dravator.basic.dao.model.params.subscribe.RegisterMediaDetailParams;
import com.dravator.basic.dao.model.response.subscribe.ApplyRecordBean;
import com.dravator.basic.dao.model.response.subscribe.ApplyRecordListBean;
import com.dravator.basic.dao.model.response.subscribe.AuditRecordBean;
import com.dravator.basic.dao.model.response.subscribe.AuditStatusBean;
import com.dravator.basic.dao.model.response.subscribe.MediaDetailBean;
import com.dravator.basic.dao.model.response.subscribe.MediaFileBean;
import com.dravator.basic.dao.model.response.subscribe.MediaInfoGroupsBean;
import com.dravator.basic.dao.model.response.user.MediaIdListBean;
import com.dravator.basic.dao.model.response.user.MediaServiceBean;
import com.dravator.basic.dao.presenter.subscribe.RCGetAuditStatusPresenter;
import com.dravator.basic.dao.wrapper.subscribe.RCGetAuditStatusWrapper;
import com.dravator.modle_media_certification.R;

import java.util.LinkedList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * ARouter opens this screen by this path string, so a caller must build exactly the same string to
 * reach it.
 */
@Route(path = "/mc/activity/RegisterCertificationActivity")
public class RegisterCertificationActivity extends BaseActivity<RCGetAuditStatusPresenter> implements RCGetAuditStatusWrapper.View {

    /**
     * The three buttons show each media type's audit state through their text, colour, background
     * and clickability.
     */
    private TextView tv_personal_auth;
    private TextView tv_company_auth;
    private TextView tv_government_auth;

    /**
     * The m-prefixed fields point at the same views as the typed fields; bindView uses them only
     * to attach the click listeners.
     */
    private View mLeftBtn;
    private View mRightBtn;
    private View mTvPersonalAuth;
    private View mTvCompanyAuth;
    private View mTvGovernmentAuth;

    /**
     * Created on the first status reply and reused after that, so later replies update one badge
     * instead of binding another view to the button.
     */
    private Badge badge;

    //点击的认证类型
    private int clickType;

    /**
     * Latest audit record for each media type, either from the status reply or built from local
     * user data; null means no record, and the click handlers then pass status -1 on.
     */
    private AuditRecordBean person, company, government;
    private TextView title_tv;
    private ImageButton right_btn;
    private ImageButton left_btn;

    //当前用户拥有的媒体号类型，-1 表示没有
    private int passMediaType = -1;

    /**
     * True when the records were built from local data; obtainMediaDetail then treats the record
     * id as a media id (it came from obtainMediaID) rather than an apply record id.
     */
    private boolean isShowLocal;

    private final int DISABLE_CODE = 10404;

    @Override
    public int getContentView() {
        return R.layout.activity_register_certification;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    /**
     * Looks up the views under the given root and sends every tap to onClick, which tells them
     * apart by view id; this must run before any code touches the TextView fields.
     */
    private void bindView(View v) {
        left_btn = v.findViewById(R.id.left_btn);
        title_tv = v.findViewById(R.id.title_tv);
        right_btn = v.findViewById(R.id.right_btn);
        tv_personal_auth = v.findViewById(R.id.tv_personal_auth);
        tv_company_auth = v.findViewById(R.id.tv_company_auth);
        tv_government_auth = v.findViewById(R.id.tv_government_auth);

        mLeftBtn = v.findViewById(R.id.left_btn);
        mRightBtn = v.findViewById(R.id.right_btn);
        mTvPersonalAuth = v.findViewById(R.id.tv_personal_auth);
        mTvCompanyAuth = v.findViewById(R.id.tv_company_auth);
        mTvGovernmentAuth = v.findViewById(R.id.tv_government_auth);

        mLeftBtn.setOnClickListener(v1 -> onClick(v1));
        mRightBtn.setOnClickListener(v1 -> onClick(v1));
        mTvPersonalAuth.setOnClickListener(v1 -> onClick(v1));
        mTvCompanyAuth.setOnClickListener(v1 -> onClick(v1));
        mTvGovernmentAuth.setOnClickListener(v1 -> onClick(v1));

    }

    @Override
    public void initData() {
        // Views are bound before anything else, because the presenter callbacks restyle them.
        bindView(rootView);
        ARouter.getInstance().inject(this);
        left_btn.setVisibility(View.VISIBLE);
        title_tv.setText(getString(R.string.mc_register_auth));
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setImageResource(R.drawable.icon_mc_message);
        //先根据用户信息判断有没有媒体号
        judgeHasMediaPermission();

        // The request is sent only after judgeHasMediaPermission has set passMediaType, since
        // handleGetAuditStatus falls back to that value when the reply has no records.
        presenter.getAuditStatus(new CommonParams());
    }

    /**
     * When the running activity gets a new intent, that intent replaces the stored one so
     * getIntent returns it; finishTag 1000 closes the screen, while any other value or a missing
     * extra (read as 0) leaves it open.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (getIntent() != null) {
            int closeTag = getIntent().getIntExtra("finishTag",0);
            if (closeTag == 1000) {
                finish();
            }
        }
    }

    /**
     * Back closes the screen and the message icon opens AuthInfoActivity. Each certification
     * button first sets clickType to its media type (personal 2, company 1, government 3), because
     * the detail reply is later matched against it. Audit status 1 (passed) or 2 (refused) means
     * an application exists, so its details are loaded; with no record or any other status the
     * form opens instead. Government goes to LetterOfResidenceActivity and the other two go to
     * MCertificationActivity.
     */
    private void onClick(View v) {
        int id = v.getId();
        if (R.id.left_btn == id) {
            finish();
        } else if (R.id.right_btn == id) {
            ARouter.getInstance().build("/mc/activity/AuthInfoActivity").navigation();
        } else if (tv_personal_auth.getId() == id) {
            clickType = 2;
            if (person != null && (person.getAuditStatus() == 1 || person.getAuditStatus() == 2)) {
                //如果已经提交申请了，查看认证详情
                obtainMediaDetail(person.getId());
            } else {
                Bundle b = new Bundle();
                b.putInt("authenticate_type", 2);
                b.putString("title", getString(R.string.mc_personal_auth));
                // -1 tells the form that this type has no audit record yet.
                b.putInt("authenticate_status", person != null ? person.getAuditStatus() : -1);
                NavigationUtils.navigateWithBundle("/mc/activity/MCertificationActivity", b);
            }
        } else if (tv_company_auth.getId() == id) {
            clickType = 1;
            if (company != null && (company.getAuditStatus() == 1 || company.getAuditStatus() == 2)) {
                //如果已经提交申请了，查看认证详情
                obtainMediaDetail(company.getId());
            } else {
                Bundle b = new Bundle();
                b.putInt("authenticate_type", 1);
                b.putString("title", getString(R.string.mc_company_auth));
                b.putInt("authenticate_status", company != null ? company.getAuditStatus() : -1);
                NavigationUtils.navigateWithBundle("/mc/activity/MCertificationActivity", b);
            }
        } else if (tv_government_auth.getId() == id) {
            clickType = 3;
            if (government != null && (government.getAuditStatus() == 1 || government.getAuditStatus() == 2)) {
                //如果已经提交申请了，查看认证详情
                obtainMediaDetail(government.getId());
            } else {
                Bundle b = new Bundle();
                b.putInt("authenticate_type", 3);
                b.putString("title", getString(R.string.mc_government_auth));
                b.putInt("authenticate_status", government != null ? government.getAuditStatus() : -1);
                NavigationUtils.navigateWithBundle("/mc/activity/LetterOfResidenceActivity", b);
            }
        }
    }


    /**
     * Returns the media id of the first owned entry (isOwner 1) in the cached media list, or an
     * empty string when the list is empty or nothing is owned; obtainMediaDetail ignores an empty
     * id. The list must not be null, since isEmpty is called on it.
     */
    private String obtainMediaID() {
        List<MediaIdListBean> lit = UserManager2.getInstance().getUserInfo().getMediaList();
        if (!lit.isEmpty()) {
            for (int i = 0; i< lit.size(); i++) {
                MediaIdListBean b = lit.get(i);
                if (b.getIsOwner() == 1) {
                    return b.getMediaId();
                }
            }
        }
        return "";
    }

    @Override
    public void setPresenter(RCGetAuditStatusWrapper.Presenter presenter) {
        // Casts to the concrete presenter, so any other Presenter implementation throws
        // ClassCastException here.
        this.presenter = (RCGetAuditStatusPresenter) presenter;
    }

    /**
     * The badge number is the negated hasNewAudit value, so hasNewAudit 1 gives badge number -1
     * and 0 stays 0.
     */
    @Override
    public void handleGetAuditStatus(AuditStatusBean auditStatusBean) {
        if (badge == null) {
            badge = new QBadgeView(this).bindTarget(right_btn)
                    .setGravityOffset(4, 10, true)
                    .setBadgeTextSize(2.5f, true)
                    .setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setBadgeNumber(-auditStatusBean.getHasNewAudit());
        } else {
            badge.setBadgeNumber(-auditStatusBean.getHasNewAudit());
        }
        // Status 10404 gets the same treatment as in handleError: all three buttons show the
        // disabled text and stop taking clicks, and the stored records are left as they were.
        if (auditStatusBean.status == 10404) {
            tv_personal_auth.setText(getString(R.string.mc_in_disable));
            tv_company_auth.setText(getString(R.string.mc_in_disable));
            tv_government_auth.setText(getString(R.string.mc_in_disable));
            disableClick(tv_personal_auth);
            disableClick(tv_company_auth);
            disableClick(tv_government_auth);
        } else {
            // Each record overwrites the slot for its media type, so with duplicate types the last
            // one wins, and the buttons are restyled in list order. A pending record (status 0)
            // disables all three buttons, and records later in the list can still change the text
            // of a disabled button. Types outside 1–3 are neither stored nor styled; a record with
            // a status outside 0–2 is stored but not styled.
            List<AuditRecordBean> lit = auditStatusBean.getRecordList();
            if (lit!= null && !lit.isEmpty()) {
                for (AuditRecordBean b : lit) {
                    switch (b.getMediaType()) {
                        case 1:
                            company = b;
                            break;
                        case 2:
                            person = b;
                            break;
                        case 3:
                            government = b;
                            break;
                    }
                    switch (b.getAuditStatus()) {
                        case 0:
                            dealInAuth(b.getMediaType());
                            break;
                        case 1:
                            //成功的
                            dealPassAuth(b.getMediaType());
                            break;
                        case 2:
                            //失败的
                            dealRefuseAuth(b.getMediaType());
                            break;
                    }
                }
            } else {
                //没有审核记录但已拥有媒体号，用本地数据填充
                if (passMediaType != -1) {
                    // Builds a passed record for the owned type, with the user's own phone as
                    // operator and the owned media id as id. Example: passMediaType 1 makes a
                    // company record; dealPassAuth(1) then shows the passed text and, because the
                    // operator phone equals the user's phone (when it is not empty), disables the
                    // personal button.
                    AuditRecordBean b = new AuditRecordBean();
                    b.setMediaType(passMediaType);
                    b.setOperatorPhone(UserManager2.getInstance().getUserInfo().getPhone());
                    b.setAuditStatus(1);
                    b.setId(obtainMediaID());
                    switch (passMediaType) {
                        case 1:
                            company = b;
                            break;
                        case 2:
                            person = b;
                            break;
                        case 3:
                            government = b;
                            break;
                    }
                    dealPassAuth(passMediaType);
                    // Makes a later tap on this record query the media detail directly, since the
                    // id is a media id and not an apply record id.
                    isShowLocal = true;
                }
            }
        }
        // The buttons become visible only after the reply has been applied, and handleError does
        // the same on failure.
        tv_company_auth.setVisibility(View.VISIBLE);
        tv_personal_auth.setVisibility(View.VISIBLE);
        tv_government_auth.setVisibility(View.VISIBLE);
    }

    /**
     * Takes the media type of the first owned entry, parsed from its string form; a non-numeric
     * type throws NumberFormatException, and with no owned entry passMediaType stays -1.
     */
    private void judgeHasMediaPermission() {
        List<MediaIdListBean> lit = UserManager2.getInstance().getUserInfo().getMediaList();
        for (MediaIdListBean b : lit) {
            if (b.getIsOwner() == 1) {
                passMediaType = Integer.parseInt(b.getMediaType());
                break;
            }
        }
    }

    /**
     * Sets the passed text. For company or government, if the current user's phone equals the
     * record's operator phone, the personal button is disabled as well. For personal, createWay 0
     * picks one passed text and any other value picks the second. The passed button itself stays
     * clickable, so a tap opens the details.
     */
    private void dealPassAuth(int type) {
        switch (type) {
            case 1:
                tv_company_auth.setText(getResources().getString(R.string.mc_auth_pass));
                if (this.company != null) {
                    if(!TextUtils.isEmpty(this.company.getOperatorPhone())&& UserManager2.getInstance().getUserInfo().getPhone().equals(this.company.getOperatorPhone())) {
                        //当前用户是该认证的操作人，不能再申请个人认证
                        disableClick(tv_personal_auth);
                    }
                }
                break;
            case 2:
                //个人认证，按创建方式显示
                if (UserManager2.getInstance().getUserInfo().getCreateWay() ==0) {
                    tv_personal_auth.setText(getResources().getString(R.string.mc_auth_pass));
                } else {
                    tv_personal_auth.setText(getResources().getString(R.string.mc_auth_pass_by_paipai));
                }
                break;
            case 3:
                tv_government_auth.setText(getResources().getString(R.string.mc_auth_pass));
                if (this.government != null) {
                    if(!TextUtils.isEmpty(this.government.getOperatorPhone())&& UserManager2.getInstance().getUserInfo().getPhone().equals(this.government.getOperatorPhone())) {
                        //当前用户是该认证的操作人，不能再申请个人认证
                        disableClick(tv_personal_auth);
                    }
                }
                break;
        }
    }

    /**
     * Any pending audit disables all three buttons first, then gives the pending type a red
     * outline and the in-audit text. Example: type 2 with status 0 leaves company and government
     * grey and marks personal in red.
     */
    private void dealInAuth(int type) {
        disableClick(tv_personal_auth);
        disableClick(tv_company_auth);
        disableClick(tv_government_auth);
        switch (type) {
            case 1:
                tv_company_auth.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_stoke_red_rect));
                tv_company_auth.setTextColor(getResources().getColor(R.color.color_F54D42));
                tv_company_auth.setText(getResources().getString(R.string.mc_in_auth));
                break;
            case 2:
                tv_personal_auth.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_stoke_red_rect));
                tv_personal_auth.setTextColor(getResources().getColor(R.color.color_F54D42));
                tv_personal_auth.setText(getResources().getString(R.string.mc_in_auth));
                break;
            case 3:
                tv_government_auth.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_stoke_red_rect));
                tv_government_auth.setTextColor(getResources().getColor(R.color.color_F54D42));
                tv_government_auth.setText(getResources().getString(R.string.mc_in_auth));
                break;
        }
    }

    /**
     * Only the text changes here; the button stays clickable, so with status 2 a tap opens the
     * rejected application's details.
     */
    private void dealRefuseAuth(int type) {
        switch (type) {
            case 1:
                tv_company_auth.setText(getResources().getString(R.string.mc_auth_refuse));
                break;
            case 2:
                tv_personal_auth.setText(getResources().getString(R.string.mc_auth_refuse));
                break;
            case 3:
                tv_government_auth.setText(getResources().getString(R.string.mc_auth_refuse));
                break;
        }
    }

    /**
     * Makes a button clickable again, with the solid red style and white text.
     */
    private void disableCanClick(TextView textView) {
        textView.setClickable(true);
        textView.setBackground(getResources().getDrawable(R.drawable.shape_solid_red_rect));
        textView.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Turning clickable off after the listener is attached stops taps from reaching onClick; grey
     * styling shows the state.
     */
    private void disableClick(TextView textView) {
        textView.setClickable(false);
        textView.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_solid_grey_rect));
        textView.setTextColor(getResources().getColor(R.color.color_center_bg_c0_99));
    }

    /**
     * Sends the detail as a parcelable, with the title and the stored audit status (or -1) for its
     * type. Navigation happens only when clickType equals the detail's type, so a reply for a type
     * other than the last tapped one opens nothing. Example: after a company tap (clickType 1), a
     * type 1 reply opens MCertificationActivity with the company title.
     */
    @Override
    public void handleMediaDetail(MediaDetailBean b) {
        Bundle bundle = new Bundle();
        bundle.putInt("authenticate_type", b.getMediaType());
        bundle.putParcelable("authenticate_response", b);
        switch (b.getMediaType()) {
            case 1:
                bundle.putString("title", getString(R.string.mc_company_auth));
                bundle.putInt("authenticate_status", company != null ? company.getAuditStatus() : -1);
                if (clickType == b.getMediaType()) {
                    NavigationUtils.navigateWithBundle("/mc/activity/MCertificationActivity", bundle);
                }
                break;

            case 2:
                bundle.putString("title", getString(R.string.mc_personal_auth));
                bundle.putInt("authenticate_status", person != null ? person.getAuditStatus() : -1);
                if (clickType == b.getMediaType()) {
                    NavigationUtils.navigateWithBundle("/mc/activity/MCertificationActivity", bundle);
                }
                break;

            case 3:
                bundle.putString("title", getString(R.string.mc_government_auth));
                bundle.putInt("authenticate_status", government != null ? government.getAuditStatus() : -1);
                if (clickType == b.getMediaType()) {
                    NavigationUtils.navigateWithBundle("/mc/activity/LetterOfResidenceActivity", bundle);
                }
                break;
        }
    }

    /**
     * An empty id does nothing. Locally built records hold a media id and go to the media detail
     * query; records from the status reply go to the apply record query.
     */
    private void obtainMediaDetail(String mediaId) {
        if (!TextUtils.isEmpty(mediaId)) {
            //本地数据填充时直接查询媒体详情，否则查询申请记录
            if (isShowLocal) {
                RegisterMediaDetailParams params = new RegisterMediaDetailParams();
                params.setMediaId(mediaId);
                presenter.getMediaDetail(params);
            } else {
                getApplyRecord(mediaId);
            }
        }
    }

    /**
     * The id is sent as the apply record id of the query.
     */
    private void getApplyRecord(String id) {
        GetApplyRecordParams params = new GetApplyRecordParams();
        params.setApplyRecordId(id);
        presenter.getApplyRecord(params);
    }

    /**
     * A null reply or empty list is ignored. The first record whose type equals clickType is
     * turned into a MediaDetailBean, so handleMediaDetail can open the same screens as it does for
     * a server media detail. The real name fills both orgName and realName.
     */
    @Override
    public void handleApplyRecord(ApplyRecordListBean recordListBean) {
        if (null == recordListBean) return;
        List<ApplyRecordBean> lit = recordListBean.getList();
        if (lit != null && !lit.isEmpty()) {
            for (ApplyRecordBean b : lit) {
                if (b.getMediaType() == clickType) {
                    MediaDetailBean media = new MediaDetailBean();
                    media.setMediaType(b.getMediaType());
                    media.setCity(b.getCity());
                    media.setCityCode(b.getCityCode());
                    media.setProvince(b.getProvince());
                    media.setCounty(b.getCountry());
                    media.setCountyCode(b.getCountryCode());
                    media.setSourceType(b.getSourceType());
                    media.setLogo(b.getMediaIconUrl());
                    media.setId(b.getMediaId());
                    media.setIdNumber(b.getIdcard());
                    media.setOrgName(b.getRealName());
                    //有则自媒体账号
                    media.setName(b.getMediaName());
                    //有则是真实姓名
                    media.setRealName(b.getRealName());
                    media.setPhone(b.getMediaPhone());
                    media.setDescription(b.getIntroduction());
                    media.setEmail(b.getOrganizationEmail());
                    media.setTelephone(b.getOrganizationPhone());
                    media.setCode(b.getMediaCode());
                    //证件图片
                    List<MediaFileBean> files = b.getFiles();
                    if (files != null && !files.isEmpty()) {
                        for (int i = 0; i < files.size(); i++) {
                            if (i == 0) {
                                media.setIdentityFile1(files.get(i).getFilePath());
                                media.setIdentityFileId1(files.get(i).getId());
                            } else if (i == 1) {
                                media.setIdentityFile2(files.get(i).getFilePath());
                            }
                        }
                    }

                    // Both strings are comma-separated; null or empty gives no entries, and split
                    // drops trailing empty parts, so "7,9," yields two ids.
                    String groupIDS = b.getGroupId();
                    String groupNames = b.getGroupNames();
                    //分组
                    String[] groupID = new String[0];
                    if (!TextUtils.isEmpty(groupIDS)) {
                        groupID = groupIDS.split(",");
                    }
                    String[] groupNamesArr = new String[0];
                    if (!TextUtils.isEmpty(groupNames)) {
                        groupNamesArr = groupNames.split(",");
                    }
                    List<MediaInfoGroupsBean> groups = new LinkedList<>();
                    if (groupID != null && groupID.length > 0) {
                        // Ids and names are paired by position, so the names list must be in the
                        // same order as the ids; an id without a name gets an empty name. For
                        // example, ids "7,9" with names "A,B" gives groups 7→A and 9→B.
                        for (int i = 0; i < groupID.length; i++) {
                            MediaInfoGroupsBean g = new MediaInfoGroupsBean();
                            g.setId(groupID[i]);
                            g.setName(i < groupNamesArr.length ? groupNamesArr[i] : "");
                            groups.add(g);
                        }
                    }
                    media.setGroups(groups);

                    // Each comma-separated code becomes a MediaServiceBean with only its code set;
                    // for example "x,y" gives two entries and null or empty gives an empty list.
                    String serviceAuthority = b.getServiceAuthority();
                    String[] serviceArr = new String[0];
                    if (!TextUtils.isEmpty(serviceAuthority)) {
                        serviceArr = serviceAuthority.split(",");
                    }
                    List<MediaServiceBean> serviceList = new LinkedList<>();
                    if (serviceArr != null && serviceArr.length > 0) {
                        for (int i = 0; i < serviceArr.length; i++) {
                            MediaServiceBean bean = new MediaServiceBean();
                            bean.setCode(serviceArr[i]);
                            serviceList.add(bean);
                        }
                    }
                    media.setServiceList(serviceList);
                    // Only the first matching record is converted and passed on.
                    handleMediaDetail(media);
                    break;
                }
            }
        }
    }

    /**
     * Status 10404 disables all three buttons. Other errors leave the buttons as they were, but
     * every path still makes them visible, so a failed request does not leave them hidden.
     */
    @Override
    public void handleError(boolean success, String message, int status, String preClazz) {
        if (status == 10404) {

            tv_personal_auth.setText(getString(R.string.mc_in_disable));
            tv_company_auth.setText(getString(R.string.mc_in_disable));
            tv_government_auth.setText(getString(R.string.mc_in_disable));
            disableClick(tv_personal_auth);
            disableClick(tv_company_auth);
            disableClick(tv_government_auth);
        } else if (GetApplyRecordLogic.class.getName().equals(preClazz)) {

        } else {

        }
        tv_company_auth.setVisibility(View.VISIBLE);
        tv_personal_auth.setVisibility(View.VISIBLE);
        tv_government_auth.setVisibility(View.VISIBLE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The same event name is sent with true on resume and with false in onPause, so both calls
        // must use the same text.
        ConfigStore.getInstance().onPageEvent("\u8ba4\u8bc1\u7533\u8bf7", true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ConfigStore.getInstance().onPageEvent("\u8ba4\u8bc1\u7533\u8bf7", false);
    }
}

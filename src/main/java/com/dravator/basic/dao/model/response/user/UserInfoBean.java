package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.params.user.ModifyUserInfoParams;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user, as the user API returns it (beside the reply's status and msg): the account,
 * the profile with its audit states (1 in review, 3 refused) and the tokens of the linked platforms.
 */
public class UserInfoBean extends BaseResponse implements Serializable {

    private String id;
    private String us;
    /** The user's id in the site's media service. */
    private String m2oId;
    private String phone;
    private String mediaId;
    private List<MediaIdListBean> mediaList;
    private int verifyState;
    private String username;
    private String headimg;
    private String realname;
    private String password;
    private int sex;
    private int integral;
    private String ucUserId;
    private int usernameStatus;
    private String usernameAudited;
    private String usernameUnaudit;
    private int headimgStatus;
    private String headimgAudited;
    private String headimgUnaudit;
    private String utoken;
    private String lesseeCode;
    private String cloudToken;
    private String myInviteCode;
    private String inviteCode;
    private int createWay;
    private TokenInfoBean tokenInfo;
    private String accountId;
    private long autoId;
    private boolean isPassPortUser;

    public UserInfoBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUs() {
        return us;
    }

    public void setUs(String us) {
        this.us = us;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /** The media account that the user switched to last on the Me tab. */
    private String currentChangeMediaId;

    public String getCurrentChangeMediaId() {
        return currentChangeMediaId;
    }

    public void setCurrentChangeMediaId(String currentChangeMediaId) {
        this.currentChangeMediaId = currentChangeMediaId;
    }

    public List<MediaIdListBean> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<MediaIdListBean> mediaList) {
        this.mediaList = mediaList;
    }

    public int getVerifyState() {
        return verifyState;
    }

    public void setVerifyState(int verifyState) {
        this.verifyState = verifyState;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /** The sex as the profile page shows it: 1 男, 2 女, anything else 保密. */
    public String getSexStr() {
        return sex == 1 ? "男" : sex == 2 ? "女" : "保密";
    }

    /** The profile change that saves this user's nickname, avatar and sex. */
    public ModifyUserInfoParams convert2ModifyUserInfo() {
        ModifyUserInfoParams params = new ModifyUserInfoParams();
        params.setUserName(username);
        params.setHeadimg(headimg);
        params.setSex(sex);
        return params;
    }

    public int getUsernameStatus() {
        return usernameStatus;
    }

    public void setUsernameStatus(int usernameStatus) {
        this.usernameStatus = usernameStatus;
    }

    public String getUsernameAudited() {
        return usernameAudited;
    }

    public void setUsernameAudited(String usernameAudited) {
        this.usernameAudited = usernameAudited;
    }

    public String getUsernameUnaudit() {
        return usernameUnaudit;
    }

    public void setUsernameUnaudit(String usernameUnaudit) {
        this.usernameUnaudit = usernameUnaudit;
    }

    public int getHeadimgStatus() {
        return headimgStatus;
    }

    public void setHeadimgStatus(int headimgStatus) {
        this.headimgStatus = headimgStatus;
    }

    public String getHeadimgAudited() {
        return headimgAudited;
    }

    public void setHeadimgAudited(String headimgAudited) {
        this.headimgAudited = headimgAudited;
    }

    public String getHeadimgUnaudit() {
        return headimgUnaudit;
    }

    public void setHeadimgUnaudit(String headimgUnaudit) {
        this.headimgUnaudit = headimgUnaudit;
    }

    public String getUtoken() {
        return utoken;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }

    public String getLesseeCode() {
        return lesseeCode;
    }

    public void setLesseeCode(String lesseeCode) {
        this.lesseeCode = lesseeCode;
    }

    public String getCloudToken() {
        return cloudToken;
    }

    public void setCloudToken(String cloudToken) {
        this.cloudToken = cloudToken;
    }

    public String getMyInviteCode() {
        return myInviteCode;
    }

    public void setMyInviteCode(String myInviteCode) {
        this.myInviteCode = myInviteCode;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getCreateWay() {
        return createWay;
    }

    public void setCreateWay(int createWay) {
        this.createWay = createWay;
    }

    public TokenInfoBean getTokenInfo() {
        return tokenInfo;
    }

    public void setTokenInfo(TokenInfoBean tokenInfo) {
        this.tokenInfo = tokenInfo;
    }

    /** The user's number as shown to the user (the UID). */
    public long getAutoId() {
        return autoId;
    }

    /** Whether the account came in through the passport login. */
    public boolean isPassPortUser() {
        return isPassPortUser;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getUcUserId() {
        return ucUserId;
    }

    public String getM2oId() {
        return m2oId;
    }

    public void setM2oId(String m2oId) {
        this.m2oId = m2oId;
    }
}

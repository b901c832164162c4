/*
 * Carries a user's account data as an MPBaseResponse: ids, several tokens, profile fields, audit
 * states, membership and points. Most members are plain accessors, but some getters derive their
 * result. The nickname and avatar getters swap in the pending, not yet audited value while their
 * status field is 1. getMediaId prefers the switched-to media id over the stored one, and getPhone
 * decodes a stored number that is not all digits. Code that needs the approved nickname or avatar
 * regardless of status uses the Audited getters.
 */
package net.dravator.miniprogram.beans;

import android.text.TextUtils;

import net.dravator.miniprogram.utils.MPBase64Utils;
import net.dravator.miniprogram.utils.MPUtilsKt;

public class MPUserInfoBean extends MPBaseResponse implements Cloneable
{
    private MPTokenInfoBean tokenInfo;

    private String utoken;

    private String id;

    /**
     * 默认值为空
     */
    private String m2oId;
    /**
     * Read by isPassPortUser, which treats only the value 1 as true.
     */
    private int passport;    //是否第三方登录
    private String background;

    private String sourceId;    //用户来源标识

    private String accountId;
    /**
     * When this is 1, getHeadimg returns headimgUnaudit instead of headimg; any other value,
     * including the default 0, returns headimg.
     */
    private int headimgStatus;
    private String headimgUnaudit;
    /**
     * When this is 1, getUsername returns usernameUnaudit instead of username; any other value
     * returns username.
     */
    private int usernameStatus;
    private String usernameUnaudit;
    /**
     * 头像
     */
    private String headimg;

    /**
     * 昵称
     */
    private String username;

    private int createWay;
    /**
     * 审核状态
     */
    private int auditStatus;
    private int sex;
    private int fansNum;

    /**
     * 云听token
     */
    private String cloudToken;

    /**
     * 消息中心token
     */
    private String xcToken;
    /**
     * 公用的token
     */
    private String us;
    /**
     * 用户当前切换缓冲的上传的媒体人id
     */
    private String currentChangeMediaId;

    /**
     * Returned by getMediaId only while currentChangeMediaId is null or empty.
     */
    private String mediaId;
    private String openId;
    /**
     * setPhone stores the string unchanged; decoding happens only on read in getPhone.
     */
    private String phone;   //手机号

    /**
     * 用户唯一id
     */
    private String ucUserId;


    /**
     * 登录成功的密码
     */
    private String userLoginPassWord;
    /**
     * 登录成功的密码
     */
    private String password;

    private String isVipAuthentication;
    private String lesseeCode;

    /**
     * 是否为超级会员
     */
    private int isSuperVip;

    /**
     * 绑定手机号
     */
    private String phoneNum;

    private String isParty;

    private int verifyState; //审核状态

    private String grade;

    private String myInviteCode;

    private String comment;

    private int verifyType;

    private String realname;

    private int trafficStatus;

    public int getPassport()
    {
        return passport;
    }

    public void setPassport(int passport)
    {
        this.passport = passport;
    }

    private String integral;            //完成任务总积分
    private String inviteCode;          //被邀请人输入的邀请码
    private int availableIntegral;  //可用积分


    /**
     * Only passport == 1 gives true, so an unset field, which defaults to 0, gives false.
     */
    public boolean isPassPortUser() {
        return passport == 1;
    }

    public String getXcToken() {
        return xcToken;
    }

    public void setXcToken(String xcToken) {
        this.xcToken = xcToken;
    }


    public String getUserLoginPassWord()
    {
        return userLoginPassWord;
    }

    public void setUserLoginPassWord(String userLoginPassWord)
    {
        this.userLoginPassWord = userLoginPassWord;
    }

    public String getUcUserId()
    {
        return ucUserId;
    }

    public void setUcUserId(String ucUserId)
    {
        this.ucUserId = ucUserId;
    }

    public String getUtoken()
    {
        return utoken;
    }

    public void setUtoken(String utoken)
    {
        this.utoken = utoken;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getCloudToken()
    {
        return cloudToken;
    }


    public void setCloudToken(String cloudToken)
    {
        this.cloudToken = cloudToken;
    }


    public String getOpenId()
    {
        return openId;
    }

    public void setOpenId(String openId)
    {
        this.openId = openId;
    }


    public int getIsSuperVip()
    {
        return isSuperVip;
    }

    public void setIsSuperVip(int isSuperVip)
    {
        this.isSuperVip = isSuperVip;
    }

    /**
     * Maps null to an empty string so callers can compare or concatenate without a null check; an
     * empty string that was set is returned as it is.
     */
    public String getCurrentChangeMediaId()
    {
        if (currentChangeMediaId == null)
        {
            return "";
        }
        return currentChangeMediaId;
    }

    public void setCurrentChangeMediaId(String currentChangeMediaId)
    {
        this.currentChangeMediaId = currentChangeMediaId;
    }

    public String getGrade()
    {
        return grade;
    }

    public void setGrade(String grade)
    {
        this.grade = grade;
    }

    /**
     * Choice order is a non-empty currentChangeMediaId, then mediaId, then an empty string. For
     * example, with mediaId "a" and currentChangeMediaId "b" it returns "b", and after setting
     * currentChangeMediaId to "" it returns "a". While a switched id is set, setMediaId has no
     * visible effect here.
     */
    public String getMediaId()
    {
        if (!TextUtils.isEmpty(currentChangeMediaId)) {
            return currentChangeMediaId;
        }
        if (mediaId == null)
        {
            return "";
        }
        return mediaId;
    }

    public void setMediaId(String mediaId)
    {
        this.mediaId = mediaId;
    }

    public String getIsVipAuthentication()
    {
        return isVipAuthentication;
    }

    public void setIsVipAuthentication(String isVipAuthentication)
    {
        this.isVipAuthentication = isVipAuthentication;
    }

    public String getLesseeCode()
    {
        return lesseeCode;
    }

    public void setLesseeCode(String lesseeCode)
    {
        this.lesseeCode = lesseeCode;
    }

    public String getPhone()
    {
        // 非纯数字的手机号是Base64编码过的
        if (!TextUtils.isEmpty(phone)&&!MPUtilsKt.isStrComposedOfNumbers(phone)) {
            // Only a non-empty value that MPUtilsKt.isStrComposedOfNumbers does not accept as all
            // digits goes to the decoder. A null, empty or digit-only value such as "123456" is
            // returned exactly as stored.
            return MPBase64Utils.decode(phone);
        }
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public int getAvailableIntegral()
    {
        return availableIntegral;
    }

    public void setAvailableIntegral(int availableIntegral)
    {
        this.availableIntegral = availableIntegral;
    }

    public String getInviteCode()
    {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode)
    {
        this.inviteCode = inviteCode;
    }


    /**
     * Status 1 means a new avatar awaits audit, and the pending value is returned even when
     * headimgUnaudit is null; getHeadimgAudited always gives the approved field.
     */
    public String getHeadimg()
    {
        if (getHeadimgStatus() == 1) {
            return getHeadimgUnaudit();
        }
        return headimg;
    }

    /**
     * 获取审核后的用户头像
     */
    public String getHeadimgAudited() {
        return this.headimg;
    }

    public void setHeadimg(String headimg)
    {
        this.headimg = headimg;
    }

    public int getHeadimgStatus()
    {
        return headimgStatus;
    }

    public void setHeadimgStatus(int headimgStatus)
    {
        this.headimgStatus = headimgStatus;
    }

    public String getHeadimgUnaudit()
    {
        return headimgUnaudit;
    }

    public void setHeadimgUnaudit(String headimgUnaudit)
    {
        this.headimgUnaudit = headimgUnaudit;
    }

    /**
     * Status 1 returns the pending nickname even when usernameUnaudit is null; getUsernameAudited
     * always gives the approved field.
     */
    public String getUsername()
    {
        if (getUsernameStatus() == 1) {
            return getUsernameUnaudit();
        }
        return username;
    }

    /**
     * 获取审核后的用户昵称
     */
    public String getUsernameAudited() {
        return this.username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public int getUsernameStatus()
    {
        return usernameStatus;
    }

    public void setUsernameStatus(int usernameStatus)
    {
        this.usernameStatus = usernameStatus;
    }

    public String getUsernameUnaudit()
    {
        return usernameUnaudit;
    }

    public void setUsernameUnaudit(String usernameUnaudit)
    {
        this.usernameUnaudit = usernameUnaudit;
    }

    public String getSexStr()
    {
        // Default label, kept for sex 0, an unset field, or any value other than 1 and 2.
        String sexString = "保密";
        switch (sex)
        {
            case 1:
                sexString = "男";
                break;
            case 2:
                sexString = "女";
                break;

        }
        return sexString;
    }

    public int getSex()
    {
        return sex;
    }

    public void setSex(int sex)
    {
        this.sex = sex;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }


    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getIsParty()
    {
        return isParty;
    }

    public void setIsParty(String isParty)
    {
        this.isParty = isParty;
    }


    public int getCreateWay()
    {
        return createWay;
    }

    public void setCreateWay(int createWay)
    {
        this.createWay = createWay;
    }

    public int getAuditStatus()
    {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus)
    {
        this.auditStatus = auditStatus;
    }



    public String getM2oId() {
        // TextUtils.isEmpty covers both null and "", so callers never receive null from this
        // getter.
        if (TextUtils.isEmpty(m2oId)) {
            return "";
        }
        return m2oId;
    }

    public void setM2oId(String m2oId) {
        this.m2oId = m2oId;
    }

    public int getFansNum()
    {
        return fansNum;
    }

    public void setFansNum(int fansNum)
    {
        this.fansNum = fansNum;
    }

    public String getAccountId()
    {
        return accountId;
    }

    public void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }

    public String getComment()
    {
        return comment;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public String getIntegral()
    {
        return integral;
    }

    public void setIntegral(String integral)
    {
        this.integral = integral;
    }

    public String getMyInviteCode()
    {
        return myInviteCode;
    }

    public void setMyInviteCode(String myInviteCode)
    {
        this.myInviteCode = myInviteCode;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getPhoneNum()
    {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum)
    {
        this.phoneNum = phoneNum;
    }

    public String getRealname()
    {
        return realname;
    }

    public void setRealname(String realname)
    {
        this.realname = realname;
    }

    public MPTokenInfoBean getTokenInfo()
    {
        return tokenInfo;
    }

    public void setTokenInfo(MPTokenInfoBean tokenInfo)
    {
        this.tokenInfo = tokenInfo;
    }

    public int getTrafficStatus()
    {
        return trafficStatus;
    }

    public void setTrafficStatus(int trafficStatus)
    {
        this.trafficStatus = trafficStatus;
    }

    public String getUs()
    {
        return us;
    }

    public void setUs(String us)
    {
        this.us = us;
    }

    public int getVerifyState()
    {
        return verifyState;
    }

    public void setVerifyState(int verifyState)
    {
        this.verifyState = verifyState;
    }

    public int getVerifyType()
    {
        return verifyType;
    }

    public void setVerifyType(int verifyType)
    {
        this.verifyType = verifyType;
    }
}

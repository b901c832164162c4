package com.dravator.basic.dao.appConfig;

import android.text.TextUtils;

import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.response.user.MediaIdListBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The logged-in user: kept in memory and on the device (LocalDataManager), cleared by saving null.
 */
public class UserManager2 {

    private static volatile UserManager2 instance;
    private static String currentUserId;

    private UserInfoBean userInfo;
    private String accountId;

    public static UserManager2 getInstance() {
        if (instance == null) {
            synchronized (UserManager2.class) {
                if (instance == null) {
                    instance = new UserManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Records how the current user came in (phone code, one-tap, WeChat ...), for the sign-up
     * statistics.
     */
    public static void setCurrentUserId(String way) {
        currentUserId = way;
    }

    public static String getCurrentUserId() {
        return currentUserId;
    }

    private LocalDataManager localData() {
        return new LocalDataManager(AppContextProvider.getContext());
    }

    /**
     * The user, or an empty one when nobody is logged in.
     */
    public synchronized UserInfoBean getUserInfo() {
        if (userInfo == null) {
            userInfo = localData().getUserInfo();
        }
        return userInfo == null ? new UserInfoBean() : userInfo;
    }

    public synchronized void saveUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        if (userInfo == null) {
            accountId = null;
        }
        localData().saveUserInfo(userInfo);
    }

    public void setUserInfo(UserInfoBean userInfo) {
        saveUserInfo(userInfo);
    }

    public String getUserId() {
        String id = getUserInfo().getId();
        return id == null ? "" : id;
    }

    public boolean hasUserId() {
        return !TextUtils.isEmpty(getUserInfo().getId());
    }

    public boolean isLoggedIn() {
        return hasUserId();
    }

    public boolean isLogin() {
        return hasUserId();
    }

    public boolean isLoggedInNew() {
        return hasUserId();
    }

    public String getPhone() {
        return getUserInfo().getPhone();
    }

    public boolean isPhoneBound() {
        return !TextUtils.isEmpty(getPhone());
    }

    public boolean isBindPhone() {
        return isPhoneBound();
    }

    public boolean hasBoundPhone() {
        return isPhoneBound();
    }

    public boolean isBound() {
        return isPhoneBound();
    }

    public boolean isLoginWithBindPhone() {
        return hasUserId() && isPhoneBound();
    }

    /**
     * The media account the user acts as: the one last chosen (saveAccountId), else the user's own.
     */
    public String getMediaId() {
        return TextUtils.isEmpty(accountId) ? getUserInfo().getMediaId() : accountId;
    }

    public String getStoredToken() {
        return getMediaId();
    }

    public String getMediaId2() {
        return getMediaId();
    }

    public void saveAccountId(String mediaId) {
        accountId = mediaId;
    }

    /**
     * Whether mediaId is one of the user's own media accounts.
     */
    public boolean containsMediaId(String mediaId) {
        if (TextUtils.isEmpty(mediaId)) {
            return false;
        }
        if (TextUtils.equals(mediaId, getUserInfo().getMediaId())) {
            return true;
        }
        if (getUserInfo().getMediaList() != null) {
            for (MediaIdListBean bean : getUserInfo().getMediaList()) {
                if (TextUtils.equals(mediaId, bean.getMediaId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hands onResult whether the user has passed real-name verification, and answers false, so
     * that a caller which would go on by itself stops and the callback decides what follows.
     */
    public boolean checkVerified(Function1<Boolean, Unit> onResult) {
        onResult.invoke(getUserInfo().getVerifyState() == 1);
        return false;
    }
}

package com.dravator.basic.dao.model.others.jsbridge;

/**
 * The answer to a page's getUserInfo: the user under userInfo.
 */
public class XhJsUserParam {

    private XhJsUserInfoBean userInfo;

    public XhJsUserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(XhJsUserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}

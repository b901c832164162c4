package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The chat sign-in of a user or, with type 0, of a guest identified by myUserId.
 */
public class LiveUserSignParams extends BaseParam {

    private String type;
    private String headImg;
    private String userName;
    private String myUserId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMyUserId() {
        return myUserId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (type != null) {
            map.put("type", type);
        }
        if (headImg != null) {
            map.put("headImg", headImg);
        }
        if (userName != null) {
            map.put("userName", userName);
        }
        if (myUserId != null) {
            map.put("myUserId", myUserId);
        }
        return map;
    }
}

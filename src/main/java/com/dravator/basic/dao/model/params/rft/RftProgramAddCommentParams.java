package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A comment on an on-demand program.
 */
public class RftProgramAddCommentParams extends BaseParam {

    private String programVodId;
    private String txt;
    private String phone;
    private int level;
    private String userName;
    private String userIcon;

    public String getProgramVodId() {
        return programVodId;
    }

    public void setProgramVodId(String programVodId) {
        this.programVodId = programVodId;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (programVodId != null) {
            map.put("programVodId", programVodId);
        }
        if (txt != null) {
            map.put("txt", txt);
        }
        if (phone != null) {
            map.put("phone", phone);
        }
        map.put("level", String.valueOf(level));
        if (userName != null) {
            map.put("userName", userName);
        }
        if (userIcon != null) {
            map.put("userIcon", userIcon);
        }
        return map;
    }
}

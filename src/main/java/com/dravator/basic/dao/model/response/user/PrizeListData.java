package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * One won prize: its picture, item code and name, when it was won, the lottery it came from,
 * whether it has expired, and the phone it is bound to.
 */
public class PrizeListData implements Serializable {

    private String imgPath;
    private String itemCode;
    private String objName;
    private String createTime;
    private String lotteryName;
    private boolean expire;
    private String phone;

    public String getImgPath() {
        return imgPath;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getObjName() {
        return objName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public boolean isExpire() {
        return expire;
    }

    public String getPhone() {
        return phone;
    }
}

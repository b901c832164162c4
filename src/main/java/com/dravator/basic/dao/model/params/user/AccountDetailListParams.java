package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * One page of the user's bean account on the O2O platform: the month, the kind of business and the direction (1 in, -1 out, 0 both); the O2O token and tenant go as headers.
 */
public class AccountDetailListParams extends BaseParam {

    private String utoken;
    private String lesseeCode;
    private String accountId;
    private String month;
    private String businessCode;
    private int flow;
    private int pageNum;
    private int pageSize;

    public AccountDetailListParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (accountId != null) {
            map.put("accountId", accountId);
        }
        if (month != null) {
            map.put("month", month);
        }
        if (businessCode != null) {
            map.put("businessCode", businessCode);
        }
        map.put("flow", String.valueOf(flow));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        return map;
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

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public int getFlow() {
        return flow;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.utoken);
        dest.writeString(this.lesseeCode);
        dest.writeString(this.accountId);
        dest.writeString(this.month);
        dest.writeString(this.businessCode);
        dest.writeInt(this.flow);
        dest.writeInt(this.pageNum);
        dest.writeInt(this.pageSize);
    }

    protected AccountDetailListParams(Parcel in) {
        super(in);
        this.utoken = in.readString();
        this.lesseeCode = in.readString();
        this.accountId = in.readString();
        this.month = in.readString();
        this.businessCode = in.readString();
        this.flow = in.readInt();
        this.pageNum = in.readInt();
        this.pageSize = in.readInt();
    }

    public static final Parcelable.Creator<AccountDetailListParams> CREATOR = new Parcelable.Creator<AccountDetailListParams>() {
        @Override
        public AccountDetailListParams createFromParcel(Parcel source) {
            return new AccountDetailListParams(source);
        }

        @Override
        public AccountDetailListParams[] newArray(int size) {
            return new AccountDetailListParams[size];
        }
    };
}

/*
 * Paged list request for the signed parameters. It adds page number, page size and, for a
 * logged-in user, that user's id under both "userId" and "thirdId" to the map built by
 * PublicCloudBaseParam. Parcel data carries pageNum and pageSize after the parent's fields.
 */
package com.dravator.basic.dao.model.params;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import java.util.HashMap;

public class PublicCloudListCommonParams extends PublicCloudBaseParam {

    public static final Parcelable.Creator<PublicCloudListCommonParams> CREATOR = new Parcelable.Creator<PublicCloudListCommonParams>() {
        @Override
        public PublicCloudListCommonParams createFromParcel(Parcel in) {
            return new PublicCloudListCommonParams(in);
        }

        @Override
        public PublicCloudListCommonParams[] newArray(int size) {
            return new PublicCloudListCommonParams[size];
        }
    };
    /**
     * Both default to 0 and are always sent, so an unset page is sent as "0".
     */
    private int pageNum;
    private int pageSize;

    public PublicCloudListCommonParams() {
        super();
    }

    public PublicCloudListCommonParams(Parcel in) {
        super(in);
        pageNum = in.readInt();
        pageSize = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // These keys are put after super.getMap has computed the signature, so this call's
        // signature covers only what the map held before them.
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        LocalDataManager dataManager = new LocalDataManager(AppContextProvider.getContext());
        UserInfoBean userInfoBean = dataManager.getUserInfo();
        // When there is no stored user info, or its id is empty, neither key is put on this call.
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getId())) {
            map.put("userId", userInfoBean.getId());
            map.put("thirdId", userInfoBean.getId());
        }
        return map;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(pageNum);
        dest.writeInt(pageSize);
    }
}

package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A group of the service list: its name and cover, whether it has child groups (isHaveChild 1)
 * and the services it holds. collapse is the page's own folded state of the group.
 */
public class ServiceGroupBean implements Parcelable {

    private String id;
    private String groupname;
    private String coverImg;
    private int isHaveChild;
    private List<ServiceBean> serviceList;
    private boolean collapse;

    public ServiceGroupBean() {
    }

    protected ServiceGroupBean(Parcel in) {
        id = in.readString();
        groupname = in.readString();
        coverImg = in.readString();
        isHaveChild = in.readInt();
        serviceList = in.createTypedArrayList(ServiceBean.CREATOR);
        collapse = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(groupname);
        dest.writeString(coverImg);
        dest.writeInt(isHaveChild);
        dest.writeTypedList(serviceList);
        dest.writeByte((byte) (collapse ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServiceGroupBean> CREATOR = new Creator<ServiceGroupBean>() {
        @Override
        public ServiceGroupBean createFromParcel(Parcel in) {
            return new ServiceGroupBean(in);
        }

        @Override
        public ServiceGroupBean[] newArray(int size) {
            return new ServiceGroupBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getIsHaveChild() {
        return isHaveChild;
    }

    public List<ServiceBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<ServiceBean> serviceList) {
        this.serviceList = serviceList;
    }

    public boolean isCollapse() {
        return collapse;
    }

    public void setCollapse(boolean collapse) {
        this.collapse = collapse;
    }
}

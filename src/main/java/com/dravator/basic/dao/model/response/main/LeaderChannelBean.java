package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A class of leaders (a tab of the leaders' pages): its name, the type that lists its leaders, and its sub-classes.
 */
public class LeaderChannelBean implements Parcelable {

    private String id;
    private String name;
    private int type;
    private List<LeaderChannelBean> children;

    public LeaderChannelBean() {
    }

    protected LeaderChannelBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readInt();
        children = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeTypedList(children);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LeaderChannelBean> CREATOR = new Creator<LeaderChannelBean>() {
        @Override
        public LeaderChannelBean createFromParcel(Parcel in) {
            return new LeaderChannelBean(in);
        }

        @Override
        public LeaderChannelBean[] newArray(int size) {
            return new LeaderChannelBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<LeaderChannelBean> getChildren() {
        return children;
    }

    public void setChildren(List<LeaderChannelBean> children) {
        this.children = children;
    }
}

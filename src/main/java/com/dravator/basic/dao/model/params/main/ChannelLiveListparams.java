package com.dravator.basic.dao.model.params.main;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseListParam;
import java.util.HashMap;

/**
 * What the channel live list request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class ChannelLiveListparams extends BaseListParam {

    private String columnCode;
    private int liveState;
    private String columnId;

    public ChannelLiveListparams() {
    }

    public String getColumnCode() {
        return columnCode;
    }

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (columnCode != null) {
            map.put("columnCode", columnCode);
        }
        map.put("liveState", String.valueOf(liveState));
        if (columnId != null) {
            map.put("columnId", columnId);
        }
        return map;
    }

    protected ChannelLiveListparams(Parcel in) {
        super(in);
        columnCode = in.readString();
        liveState = in.readInt();
        columnId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(columnCode);
        dest.writeInt(liveState);
        dest.writeString(columnId);
    }

    public static final Creator<ChannelLiveListparams> CREATOR = new Creator<ChannelLiveListparams>() {
        @Override
        public ChannelLiveListparams createFromParcel(Parcel source) {
            return new ChannelLiveListparams(source);
        }

        @Override
        public ChannelLiveListparams[] newArray(int size) {
            return new ChannelLiveListparams[size];
        }
    };
}

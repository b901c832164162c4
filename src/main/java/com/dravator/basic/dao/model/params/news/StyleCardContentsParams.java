package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseListParam;
import java.util.HashMap;

/**
 * What the style card contents request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class StyleCardContentsParams extends BaseListParam {

    private String channelId;
    private String styleCardId;
    private int styleCardType;

    public StyleCardContentsParams() {
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getStyleCardId() {
        return styleCardId;
    }

    public void setStyleCardId(String styleCardId) {
        this.styleCardId = styleCardId;
    }

    public int getStyleCardType() {
        return styleCardType;
    }

    public void setStyleCardType(int styleCardType) {
        this.styleCardType = styleCardType;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (channelId != null) {
            map.put("channelId", channelId);
        }
        if (styleCardId != null) {
            map.put("styleCardId", styleCardId);
        }
        map.put("styleCardType", String.valueOf(styleCardType));
        return map;
    }

    protected StyleCardContentsParams(Parcel in) {
        super(in);
        channelId = in.readString();
        styleCardId = in.readString();
        styleCardType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(channelId);
        dest.writeString(styleCardId);
        dest.writeInt(styleCardType);
    }

    public static final Creator<StyleCardContentsParams> CREATOR = new Creator<StyleCardContentsParams>() {
        @Override
        public StyleCardContentsParams createFromParcel(Parcel source) {
            return new StyleCardContentsParams(source);
        }

        @Override
        public StyleCardContentsParams[] newArray(int size) {
            return new StyleCardContentsParams[size];
        }
    };
}

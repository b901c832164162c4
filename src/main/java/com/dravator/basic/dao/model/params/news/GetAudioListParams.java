package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the get audio list request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class GetAudioListParams extends BaseParam {

    private String channelId;
    private String channelCode;
    private String audioId;

    public GetAudioListParams() {
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (channelId != null) {
            map.put("channelId", channelId);
        }
        if (channelCode != null) {
            map.put("channelCode", channelCode);
        }
        if (audioId != null) {
            map.put("audioId", audioId);
        }
        return map;
    }

    protected GetAudioListParams(Parcel in) {
        super(in);
        channelId = in.readString();
        channelCode = in.readString();
        audioId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(channelId);
        dest.writeString(channelCode);
        dest.writeString(audioId);
    }

    public static final Creator<GetAudioListParams> CREATOR = new Creator<GetAudioListParams>() {
        @Override
        public GetAudioListParams createFromParcel(Parcel source) {
            return new GetAudioListParams(source);
        }

        @Override
        public GetAudioListParams[] newArray(int size) {
            return new GetAudioListParams[size];
        }
    };
}

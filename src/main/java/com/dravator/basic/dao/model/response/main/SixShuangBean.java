package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.response.ChannelBean;

/**
 * One entry of the home "six" section: the channel whose content the entry's page shows.
 */
public class SixShuangBean implements Parcelable {

    private ChannelBean channelApiVo;

    public SixShuangBean() {
    }

    public ChannelBean getChannelApiVo() {
        return channelApiVo;
    }

    protected SixShuangBean(Parcel in) {
        channelApiVo = in.readParcelable(ChannelBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(channelApiVo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SixShuangBean> CREATOR = new Creator<SixShuangBean>() {
        @Override
        public SixShuangBean createFromParcel(Parcel in) {
            return new SixShuangBean(in);
        }

        @Override
        public SixShuangBean[] newArray(int size) {
            return new SixShuangBean[size];
        }
    };
}

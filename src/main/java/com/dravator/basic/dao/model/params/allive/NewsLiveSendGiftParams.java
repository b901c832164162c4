package com.dravator.basic.dao.model.params.allive;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the news live send gift request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class NewsLiveSendGiftParams extends BaseParam {

    public NewsLiveSendGiftParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        return super.getMap();
    }

    protected NewsLiveSendGiftParams(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<NewsLiveSendGiftParams> CREATOR = new Creator<NewsLiveSendGiftParams>() {
        @Override
        public NewsLiveSendGiftParams createFromParcel(Parcel source) {
            return new NewsLiveSendGiftParams(source);
        }

        @Override
        public NewsLiveSendGiftParams[] newArray(int size) {
            return new NewsLiveSendGiftParams[size];
        }
    };
}

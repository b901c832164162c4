package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

import com.dravator.module_uar.bean.param.GetRelatedRecomListParams;

/**
 * What the related list request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class RelatedListParams extends BaseParam {

    private GetRelatedRecomListParams related;

    public RelatedListParams() {
    }

    public RelatedListParams(GetRelatedRecomListParams related) {
        this.related = related;
    }

    /**
     * The fields of the related-recommendation request that are set, over what BaseParam adds.
     */
    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (related == null) {
            return map;
        }
        putIfSet(map, "contentId", related.getContentId());
        putIfSet(map, "channelId", related.getChannelId());
        putIfSet(map, "keyword", related.getKeyword());
        putIfSet(map, "userId", related.getUserId());
        putIfSet(map, "deviceId", related.getDeviceId());
        putIfSet(map, "clientId", related.getClientId());
        putIfSet(map, "appId", related.getAppId());
        putIfSet(map, "siteId", related.getSiteId());
        putIfSet(map, "osVersion", related.getOsVersion());
        if (related.getPageSize() > 0) {
            map.put("pageSize", String.valueOf(related.getPageSize()));
        }
        return map;
    }

    private static void putIfSet(HashMap<String, String> map, String key, String value) {
        if (value != null && !value.isEmpty()) {
            map.put(key, value);
        }
    }

    protected RelatedListParams(Parcel in) {
        super(in);
        related = in.readParcelable(GetRelatedRecomListParams.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(related, flags);
    }

    public static final Creator<RelatedListParams> CREATOR = new Creator<RelatedListParams>() {
        @Override
        public RelatedListParams createFromParcel(Parcel source) {
            return new RelatedListParams(source);
        }

        @Override
        public RelatedListParams[] newArray(int size) {
            return new RelatedListParams[size];
        }
    };
}

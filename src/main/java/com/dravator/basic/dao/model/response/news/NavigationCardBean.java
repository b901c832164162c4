/*
 * Models a navigation card: cover image strings, an int source type alongside four SOURCE_TYPE
 * constants, and a nested DataBean carrying a title, url, channel code and id, a json path and a
 * list of NewsItemBean. Gson fills the card from JSON and routes the data field through
 * DataBeanAdapter, so data that is not a JSON object becomes null rather than a parse error. Both
 * the card and DataBean are Parcelable, and each reads its fields back in the order its own
 * writeToParcel writes them.
 */
package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NavigationCardBean implements Parcelable {
    public static final int SOURCE_TYPE_NEWS = 1;  //1，文章
    public static final int SOURCE_TYPE_CHANNEL = 2;//2，栏目
    public static final int SOURCE_TYPE_LINK = 3;//3，外链
    public static final int SOURCE_TYPE_NO_LINK = 4;//4，不跳转

    private String coverImg;
    private String mCoverImg_s;
    private int sourceType;
    /**
     * The adapter is bound to this field only, so DataBean values reached any other way are parsed
     * by Gson as usual.
     */
    @JsonAdapter(value = DataBeanAdapter.class)
    private DataBean data;

    private NewsItemBean itemBean;

    public NewsItemBean getItemBean() {
        return itemBean;
    }

    public void setItemBean(NewsItemBean itemBean) {
        this.itemBean = itemBean;
    }

    /**
     * Reads coverImg, mCoverImg_s, sourceType and then data, the same order writeToParcel uses;
     * DataBean's class loader lets readParcelable find the nested class, and a null data written
     * by writeParcelable comes back as null.
     */
    public NavigationCardBean(Parcel in) {
        coverImg = in.readString();
        mCoverImg_s = in.readString();
        sourceType = in.readInt();
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<NavigationCardBean> CREATOR = new Creator<NavigationCardBean>() {
        @Override
        public NavigationCardBean createFromParcel(Parcel in) {
            return new NavigationCardBean(in);
        }

        @Override
        public NavigationCardBean[] newArray(int size) {
            return new NavigationCardBean[size];
        }
    };

    public String getCoverImg() {
        return coverImg;
    }

    public int getSourceType() {
        return sourceType;
    }

    public DataBean getDataBean() {
        return data;
    }

    public String getMCoverImg_s() {
        return mCoverImg_s;
    }

    public void setMCoverImg_s(String mCoverImg_s) {
        this.mCoverImg_s = mCoverImg_s;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setDataBean(DataBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coverImg);
        dest.writeString(mCoverImg_s);
        dest.writeInt(sourceType);
        dest.writeParcelable(data, flags);
    }

    public static class DataBeanAdapter implements JsonDeserializer<DataBean> {

        @Override
        public DataBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            DataBean dataBean = null;
            // A missing value or a JSON null gives a null DataBean.
            if (json == null || json.isJsonNull()) {
                return null;
            }
            // Only a JSON object is mapped; a string, number or array also yields null instead of
            // making Gson throw on the type mismatch. Because the adapter is attached through the
            // field annotation, context.deserialize falls back to Gson's ordinary field mapping of
            // DataBean rather than calling this adapter again.
            if(json.isJsonObject()){
                dataBean = context.deserialize(json,typeOfT);
            }
            return dataBean;
        }
    }

    public static class DataBean implements Parcelable{
        private String title;
        private String url;
        private String channelCode;
        private String channelId;
        private String jsonPath;
        private ArrayList<NewsItemBean> list;

        /**
         * Order must mirror writeToParcel below: five strings, then the typed list of
         * NewsItemBean, which comes back null if it was written as null.
         */
        public DataBean(Parcel in) {
            title = in.readString();
            url = in.readString();
            channelCode = in.readString();
            channelId = in.readString();
            jsonPath = in.readString();
            list = in.createTypedArrayList(NewsItemBean.CREATOR);
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getJsonPath() {
            return jsonPath;
        }

        public void setJsonPath(String jsonPath) {
            this.jsonPath = jsonPath;
        }

        public ArrayList<NewsItemBean> getList() {
            // Unlike CommentBean.getList, the new empty list is stored, so items a caller adds are
            // kept and later calls see them.
            if(list == null){
                list = new ArrayList<>();
            }
            return list;
        }

        public void setList(ArrayList<NewsItemBean> list) {
            this.list = list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(url);
            dest.writeString(channelCode);
            dest.writeString(channelId);
            dest.writeString(jsonPath);
            dest.writeTypedList(list);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

    }
}

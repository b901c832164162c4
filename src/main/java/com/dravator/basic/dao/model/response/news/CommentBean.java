/*
 * Holds one comment record with its author and reply-target details, text, moderation and shield
 * flags, praise and child-reply counts, location fields, and UI flags for expansion and list
 * layout, and lets it be parcelled. Nested comments sit in two lists of the same type, so a whole
 * reply thread travels as one tree. Values arrive through setters or through the Parcel
 * constructor, which reads fields in exactly the order writeToParcel writes them, after the base
 * class's own data. Two getters adjust raw values for display: getRegion builds a location label
 * from configuration, and getPraiseNum enforces a minimum count.
 */
package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppFeatureSwitch;

/**
 * 评论
 */
public class CommentBean extends BaseResponse {

    public static final int NO_REVIEW_REQUIRED = 1;

    public static final int DONE_FLAG = 1;
    public static final int NOT_DO_FLAG = 0;

    private String contentId;
    private String originalTitle;//原评论
    private int contentType;
    private String createTime;
    private int floorNum;
    private String id;
    private int isShield;//是否屏蔽
    private String phone;
    private String replyId;
    private String siteId;
    private int state;//审核状态
    private String txt;//评论内容
    private String userId;
    private String username;
    private String headImg;
    private String replyHeadImg;
    private String replyUsername;
    private String content;

    /**
     * Read and written through two accessor pairs, getmListpattern/setmListpattern and
     * getListpattern/setListpattern, which share this one field, so either pair sees the other's
     * writes.
     */
    private int mListpattern;

    private int isFromOtherSite;//是否是其它站点
    private String otherSiteName;
    private String commentTemplate;
    private boolean isExpand;

    private int childNum;//子评论数量
    private int praiseNum;//点赞数量
    private int isPraise;
    private int top;//置顶

    private String firstCommentId;
    private String replyUserId;

    /**
     * getList never returns null, but while this field is null it hands back a fresh empty list on
     * each call that is not stored here, so items added to that list are lost; assign through
     * setList instead.
     */
    private List<CommentBean> list;//子评论列表


    /**
     * Unlike list, getChildList returns this field as is, so callers must handle null.
     */
    private List<CommentBean> childList;
    private boolean hasExpand;

    private boolean isViewAllReplies;//是否查看全部回复了，为子评论服务
    private String ip;
    private String province;
    private String city;
    private String county;

    public boolean isViewAllReplies() {
        return isViewAllReplies;
    }

    public void setViewAllReplies(boolean viewAllReplies) {
        isViewAllReplies = viewAllReplies;
    }

    public int getmListpattern() {
        return mListpattern;
    }

    public void setmListpattern(int mListpattern) {
        this.mListpattern = mListpattern;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getCommentTemplate() {
        return commentTemplate;
    }

    public void setCommentTemplate(String commentTemplate) {
        this.commentTemplate = commentTemplate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns a location label, or null when neither the theme setting nor the app feature switch
     * enables region display. The level comes from the theme and falls back to the feature-switch
     * config only when the theme reports 0. Level 1 gives the province, or 未知 when it is empty;
     * level 2 gives the city plus 市 unless the city is exactly 内网IP; level 3 gives the county plus
     * 区县; any other level leaves the result null.
     */
    public String getRegion() {
        // This local shadows the province field, which is why the level 1 case reads the field
        // through getProvince().
        String province = null;
        final boolean showRegion = AppThemeInstance.getInstance().isShowRegion();
        final boolean showRegionAppConfig = AppFeatureSwitch.isShowRegionAppConfig();
        if (showRegion || showRegionAppConfig) {
            int regionLevel = AppThemeInstance.getInstance().getRegionLevel();
            if (regionLevel == 0) {
                regionLevel = AppFeatureSwitch.getRegionLevelConfig();
            }
            switch (regionLevel) {
                case 1:
                    province = !TextUtils.isEmpty(getProvince()) ? getProvince() : "未知";
                    break;
                case 2:
                    // Example: level 2 with city Abc returns Abc市, while a city of 内网IP returns
                    // 未知.
                    province = !TextUtils.equals(getCity(), "内网IP") ? getCity() + "市" : "未知";
                    break;
                case 3:
                    province = getCounty() + "区县";
                    break;
            }

        }
        return province;
    }

    public String getTxt() {
        // TextUtils.isEmpty covers both null and the empty string, so callers always receive a
        // non-null string.
        if (TextUtils.isEmpty(txt)) {
            return "";
        }
        return txt;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getReplyHeadImg() {
        return replyHeadImg;
    }

    public String getReplyUsername() {
        return replyUsername;
    }

    public String getUserId() {
        return userId;
    }

    public String getId() {
        return id;
    }

    public List<CommentBean> getList() {
        return list == null ? new ArrayList<CommentBean>() : list;
    }

    public void setList(List<CommentBean> list) {
        this.list = list;
    }


    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public int getIsFromOtherSite() {
        return isFromOtherSite;
    }

    public String getOtherSiteName() {
        return otherSiteName;
    }

    public List<CommentBean> getChildList() {
        return childList;
    }

    public int getContentType() {
        return contentType;
    }

    public String getFirstCommentId() {
        return firstCommentId;
    }

    public boolean isHasExpand() {
        return hasExpand;
    }

    public String getContentId() {
        return contentId;
    }

    public int getTop() {
        return top;
    }

    public int getPraiseNum() {
        // 当前用户已点赞时，点赞数至少显示1
        if (isPraise == 1) {
            // Example: isPraise 1 with praiseNum 0 returns 1 and with praiseNum 7 returns 7; when
            // isPraise is any other value the raw count is returned, even if it is 0 or negative.
            return praiseNum > 0 ? praiseNum : 1;
        }
        return praiseNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getChildNum() {
        return childNum;
    }

    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    public int getIsShield() {
        return isShield;
    }

    public int getFloorNum() {
        return floorNum;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getSiteId() {
        return siteId;
    }

    public int getListpattern() {
        return mListpattern;
    }

    /**
     * Starts with hasExpand false; every other field keeps its Java default (null, 0 or false)
     * until a setter fills it.
     */
    public CommentBean() {
        super();
        hasExpand = false;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setChildList(List<CommentBean> childList) {
        this.childList = childList;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setHasExpand(boolean hasExpand) {
        this.hasExpand = hasExpand;
    }

    public void setFirstCommentId(String firstCommentId) {
        this.firstCommentId = firstCommentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setFloorNum(int floorNum) {
        this.floorNum = floorNum;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setIsFromOtherSite(int isFromOtherSite) {
        this.isFromOtherSite = isFromOtherSite;
    }

    public void setOtherSiteName(String otherSiteName) {
        this.otherSiteName = otherSiteName;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public void setListpattern(int mListpattern) {
        this.mListpattern = mListpattern;
    }

    public void setReplyId(String replyId) {

        this.replyId = replyId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setReplyHeadImg(String replyHeadImg) {
        this.replyHeadImg = replyHeadImg;
    }

    public void setReplyUsername(String replyUsername) {
        this.replyUsername = replyUsername;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    /**
     * Must consume exactly what writeToParcel produced and in the same order, base-class data
     * first and then each field in write sequence. Inserting, removing or reordering a read here
     * without the matching write shifts every later value and corrupts the rebuilt object.
     */
    public CommentBean(Parcel in) {
        super(in);
        hasExpand = false;
        contentId = in.readString();
        originalTitle = in.readString();
        contentType = in.readInt();
        createTime = in.readString();
        floorNum = in.readInt();
        id = in.readString();
        isShield = in.readInt();
        phone = in.readString();
        replyId = in.readString();
        siteId = in.readString();
        state = in.readInt();
        txt = in.readString();
        userId = in.readString();
        username = in.readString();
        headImg = in.readString();
        replyHeadImg = in.readString();
        replyUsername = in.readString();
        content = in.readString();
        mListpattern = in.readInt();
        isFromOtherSite = in.readInt();
        otherSiteName = in.readString();
        commentTemplate = in.readString();
        // Booleans travel as single bytes: writeToParcel stores 1 or 0, and any nonzero byte reads
        // back as true.
        isExpand = in.readByte() != 0;
        childNum = in.readInt();
        praiseNum = in.readInt();
        isPraise = in.readInt();
        top = in.readInt();
        firstCommentId = in.readString();
        replyUserId = in.readString();
        // Nested replies are rebuilt recursively through this class's own CREATOR; a list written
        // as null comes back as null, and an empty list comes back empty.
        list = in.createTypedArrayList(CommentBean.CREATOR);
        childList = in.createTypedArrayList(CommentBean.CREATOR);
        hasExpand = in.readByte() != 0;
        isViewAllReplies = in.readByte() != 0;
        ip = in.readString();
        province = in.readString();
        city = in.readString();
        county = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base-class fields go first, matching the super(in) call at the start of the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(contentId);
        dest.writeString(originalTitle);
        dest.writeInt(contentType);
        dest.writeString(createTime);
        dest.writeInt(floorNum);
        dest.writeString(id);
        dest.writeInt(isShield);
        dest.writeString(phone);
        dest.writeString(replyId);
        dest.writeString(siteId);
        dest.writeInt(state);
        dest.writeString(txt);
        dest.writeString(userId);
        dest.writeString(username);
        dest.writeString(headImg);
        dest.writeString(replyHeadImg);
        dest.writeString(replyUsername);
        dest.writeString(content);
        dest.writeInt(mListpattern);
        dest.writeInt(isFromOtherSite);
        dest.writeString(otherSiteName);
        dest.writeString(commentTemplate);
        dest.writeByte((byte) (isExpand ? 1 : 0));
        dest.writeInt(childNum);
        dest.writeInt(praiseNum);
        dest.writeInt(isPraise);
        dest.writeInt(top);
        dest.writeString(firstCommentId);
        dest.writeString(replyUserId);
        // writeTypedList writes each nested comment through its own writeToParcel, so deep reply
        // trees are serialized recursively; the two lists must keep this order to match the reads.
        dest.writeTypedList(list);
        dest.writeTypedList(childList);
        dest.writeByte((byte) (hasExpand ? 1 : 0));
        dest.writeByte((byte) (isViewAllReplies ? 1 : 0));
        dest.writeString(ip);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    /**
     * Used by Android to recreate parcelled comments and by the Parcel constructor itself to
     * rebuild the entries of list and childList.
     */
    public static final Parcelable.Creator<CommentBean> CREATOR = new Parcelable.Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel in) {
            return new CommentBean(in);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };
}

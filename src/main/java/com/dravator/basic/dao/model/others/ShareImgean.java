package com.dravator.basic.dao.model.others;

/**
 * A poster picture a page shares or saves (nativeSharePoster): pic as data, way 1 WeChat, 2 moments, 3 save, and the file suffix.
 */
public class ShareImgean {

    private String pic;
    private int way;
    private String suffix;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}

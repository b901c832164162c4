package com.dravator.basic.dao.model.others;

import java.util.List;

/**
 * The pictures a page opens in the photo viewer (nativePreviewImage), and the one to show first.
 */
public class NewsPhotoDetailBean {

    private List<ImgBean> imgList;
    private int index;

    public List<ImgBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgBean> imgList) {
        this.imgList = imgList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public static class ImgBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

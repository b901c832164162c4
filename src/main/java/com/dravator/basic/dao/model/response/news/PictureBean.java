package com.dravator.basic.dao.model.response.news;

/**
 * One picture of a photo set: its address (imgPath), title and caption (description).
 */
public class PictureBean {

    private String imgPath;
    private String title;
    private String description;

    public String getImgPath() {
        return imgPath;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}

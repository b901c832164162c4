package com.dravator.basic.dao.model.others;

/**
 * One choice of home page on the first start: its picture, its description and its name (string
 * resources), and whether it is the preset choice.
 */
public class SelectFragmentBean {

    private final String fragmentId;
    private final int tvDesc;
    private final int tvName;
    private final boolean selected;

    public SelectFragmentBean(String fragmentId, int tvDesc, int tvName, boolean selected) {
        this.fragmentId = fragmentId;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.selected = selected;
    }

    public String getFragmentId() {
        return fragmentId;
    }

    public int getTvDesc() {
        return tvDesc;
    }

    public int getTvName() {
        return tvName;
    }

    public boolean isSelected() {
        return selected;
    }
}

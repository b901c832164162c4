package com.dravator.basic.dao.model.response.subscribe;

import java.util.List;

/**
 * An area (province, city or district) with the areas inside it.
 */
public class AreaBean {

    private String name;
    private List<AreaBean> childAreaList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AreaBean> getChildAreaList() {
        return childAreaList;
    }

    public void setChildAreaList(List<AreaBean> childAreaList) {
        this.childAreaList = childAreaList;
    }
}

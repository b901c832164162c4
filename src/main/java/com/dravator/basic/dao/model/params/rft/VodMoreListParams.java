package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseListParam;

import java.util.HashMap;

/**
 * A page of the featured programs of one category.
 */
public class VodMoreListParams extends BaseListParam {

    private String categoryId;
    private int type;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (categoryId != null) {
            map.put("categoryId", categoryId);
        }
        map.put("type", String.valueOf(type));
        return map;
    }
}

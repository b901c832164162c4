package com.dravator.basic.dao.model.response.rtf;

import java.io.Serializable;
import java.util.List;

/**
 * One on-demand category with its first programs.
 */
public class VodCategoryListResult implements Serializable {

    private String id;
    private String name;
    private List<ProgramBean> list;

    public VodCategoryListResult() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ProgramBean> getList() {
        return list;
    }
}

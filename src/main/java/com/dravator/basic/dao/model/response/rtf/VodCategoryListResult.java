package com.dravator.basic.dao.model.response.rtf;

import java.io.Serializable;

public class VodCategoryListResult implements Serializable {

    public VodCategoryListResult() {
    }
}

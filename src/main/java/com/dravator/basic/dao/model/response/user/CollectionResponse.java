package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's collected content.
 */
public class CollectionResponse extends BaseResponse {

    private ArrayList<CollectionBean> list;

    public ArrayList<CollectionBean> getList() {
        return list;
    }

}

package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's collected media-account items.
 */
public class CollectionMediaResponse extends BaseResponse {

    private ArrayList<CollectionMediaBean> list;

    public ArrayList<CollectionMediaBean> getList() {
        return list;
    }

}

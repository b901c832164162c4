package com.dravator.basic.dao.model.response.search;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A reply of the API that carries a page of items of the type given ("data", with its "list").
 */
public class SearchBaseListResponse<T> extends BaseResponse {

    private Data<T> data;

    public Data<T> getData() {
        return data;
    }

    public void setData(Data<T> data) {
        this.data = data;
    }

    /** The page: its items. */
    public static class Data<T> {

        private List<T> list;

        public List<T> getList() {
            return list;
        }

        public void setList(List<T> list) {
            this.list = list;
        }
    }
}

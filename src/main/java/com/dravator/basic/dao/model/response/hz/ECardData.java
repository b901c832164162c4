package com.dravator.basic.dao.model.response.hz;

import java.util.HashMap;

/**
 * The user's e card data, posted (sticky) on the EventBus after it is loaded; null data when no
 * user is logged in.
 */
public class ECardData {

    private final HashMap<String, String> data;

    public ECardData(HashMap<String, String> data) {
        this.data = data;
    }

    public HashMap<String, String> getData() {
        return data;
    }
}

package com.dravator.basic.dao.manager;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;

/**
 * Base of the data managers: holds the Retrofit service of one API interface, made by
 * RetrofitManager for the site's base URL, in field api.
 */
public class BaseDataManager<S> {

    protected final Context context;
    protected final S api;

    public BaseDataManager(Context context, Class<S> service) {
        this.context = context;
        this.api = RetrofitManager.getInstance().create(service);
    }
}

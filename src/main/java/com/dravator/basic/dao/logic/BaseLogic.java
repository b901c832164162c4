package com.dravator.basic.dao.logic;

import android.content.Context;
import android.os.Parcelable;

import app.ui.common.ApiResponse;

/**
 * One request: a logic is made from the context and the request's params, and execute() makes its
 * one call synchronously (off the main thread, see BasePresenter.request) and returns the reply.
 */
public abstract class BaseLogic {

    protected final Context context;
    protected final Parcelable params;

    public BaseLogic(Context context, Parcelable params) {
        this.context = context;
        this.params = params;
    }

    public abstract ApiResponse execute();
}

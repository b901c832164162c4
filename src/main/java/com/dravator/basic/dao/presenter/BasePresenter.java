package com.dravator.basic.dao.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.utils.NamedThreadFactory;
import com.dravator.basic.dao.logic.BaseLogic;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.common.ApiResponse;

/**
 * Base of the presenters. request(params, LogicClass) makes the logic from (context, params) and
 * runs it on a worker thread; its reply comes back on the main thread to handleReply, keyed by the
 * logic's class name. By default a reply with status 200 goes on to handleSuccessReply, anything
 * else to handleError. Nothing is delivered once the presenter is destroyed.
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new NamedThreadFactory("logic"));
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Context context;
    protected V mView;
    /**
     * The next page a paged list asks for, and its size.
     */
    protected int pageNum = 1;
    protected int pageSize = 10;
    private volatile boolean destroyed;
    /**
     * The requests made with requestData that have not answered yet.
     */
    protected final List<Bundle> requestingList = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public BasePresenter(Context context, V view) {
        this.context = context;
        this.mView = view;
        if (view != null) {
            view.setPresenter(this);
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    protected void request(Class<? extends BaseLogic> logicClass) {
        request(null, logicClass);
    }

    /**
     * Runs the logic that the bundle names under "request_logic", with the bundle as its params.
     */
    @SuppressWarnings("unchecked")
    protected void requestData(Bundle bundle) {
        Class<? extends BaseLogic> logicClass;
        try {
            logicClass = (Class<? extends BaseLogic>) Class.forName(bundle.getString("request_logic"));
        } catch (ClassNotFoundException | NullPointerException e) {
            handleError(false, bundle.getString("request_logic"), ApiResponse.SERVER_FAILED, String.valueOf(e));
            return;
        }
        requestingList.add(bundle);
        request(bundle, logicClass);
    }

    protected <P extends Parcelable> void request(final P params, final Class<? extends BaseLogic> logicClass) {
        final String logic = logicClass.getName();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse reply;
                String failure = null;
                try {
                    reply = logicClass.getConstructor(Context.class, Parcelable.class).newInstance(context, params).execute();
                } catch (Exception e) {
                    reply = null;
                    failure = String.valueOf(e.getCause() != null ? e.getCause() : e);
                }
                final ApiResponse result = reply;
                final String error = failure;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        requestingList.remove(params);
                        if (destroyed) {
                            return;
                        }
                        if (result == null) {
                            handleError(false, logic, ApiResponse.SERVER_FAILED, error);
                        } else {
                            handleReply(logic, result, params);
                        }
                    }
                });
            }
        });
    }

    public <T extends ApiResponse, P extends Parcelable> void handleReply(String logic, T reply, P params) {
        if (!reply._success) {
            handleError(false, logic, reply._responseCode, reply._response);
        } else if (!(reply instanceof BaseResponse)) {
            handleError(false, logic, reply._responseCode, reply._response);
        } else if (((BaseResponse) reply).isSuccess()) {
            handleSuccessReply(logic, (BaseResponse) reply, params);
        } else {
            handleError(true, logic, ((BaseResponse) reply).status, ((BaseResponse) reply).msg);
        }
    }

    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String logic, T reply, P params) {
    }

    public void handleError(boolean netError, String logic, int code, String msg) {
        if (mView != null) {
            mView.handleError(netError, logic, code, msg);
        }
    }

    public void handleUploadProcess(String logic, long currentSize, long totalSize, boolean done) {
    }
}

/*
 * Fetches keyword suggestions for the search key passed at creation, lists them, and hands a
 * tapped suggestion to a registered listener. initData runs MainApi.searchEntry on an IO thread
 * and handles the reply on the main thread. onNext fills the adapter, onError sets mSearchFailed,
 * and doFinally then picks the empty-layout state from that flag and the adapter's item count. The
 * key also goes to the adapter through setKeyword, even when it is empty and no request is sent.
 * onItemClick checks the item text and the network before it calls the listener.
 */
package com.dravator.basic.main.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.NetWorkUtil;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.EntrySearchParams;
import com.dravator.basic.dao.model.response.search.SearchKeywordResponse;
import com.dravator.basic.main.R;
import com.dravator.basic.main.search.adapter.AuxiliaryListAdapter;
import com.dravator.xinhuasdk.base.fragment.HBaseRecyclerViewFragment;
import com.dravator.xinhuasdk.smartrefresh.RecyclerMode;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import component.AppComponent;

import app.api.MainApi;

import app.helper.RxLifecycleUtils;

public class AuxiliarySearchFragment extends HBaseRecyclerViewFragment {
    /**
     * Set through setListener or directly. While it is null, a valid click does nothing, and the
     * list is not cleared either.
     */
    public OnAuxiliaryClickListener listener;
    /**
     * Reset to false before each request and set only by onError. It is read in doFinally, which
     * runs after onError or onComplete, so it describes the request that just ended.
     */
    private boolean mSearchFailed;

    public interface OnAuxiliaryClickListener {
        void onAuxiliaryClick(String item);
    }

    /**
     * initData reads the key back under "search_key". A null or empty key means no request is
     * sent.
     */
    public static AuxiliarySearchFragment newInstance(String searchKey) {
        Bundle bundle = new Bundle();
        bundle.putString("search_key", searchKey);
        AuxiliarySearchFragment fragment = new AuxiliarySearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return null;
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // Must return an AuxiliaryListAdapter, because initData casts mAdapter to that type for
        // setList and setKeyword.
        return new AuxiliaryListAdapter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            String key = getArguments().getString("search_key");
            if (!TextUtils.isEmpty(key)) {
                // Type 2 is set before the request starts. doFinally always replaces it with 1, 3
                // or 4 once the request ends.
                mEmptyLayout.setErrorType(2);
                mSearchFailed = false;
                BaseParam baseParam = new EntrySearchParams(key);
                RetrofitManager.getInstance().create(MainApi.class)
                        .searchEntry(baseParam.getMapNotNull())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleUtils.bindToContext(mContext))
                        .doFinally(() -> {
                            // Failure is checked first, so an error shows type 1 even if old rows
                            // remain. A success with, say, 5 items gives type 4, and a success
                            // with 0 items gives type 3.
                            if (mSearchFailed) {
                                mEmptyLayout.setErrorType(1);
                            } else if (mAdapter.getItemCount() == 0) {
                                mEmptyLayout.setErrorType(3);
                            } else {
                                mEmptyLayout.setErrorType(4);
                            }
                        })
                        .subscribe(new Observer<SearchKeywordResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(SearchKeywordResponse searchKeywordResponse) {
                                // A null or unsuccessful response leaves the adapter untouched.
                                // doFinally then chooses 3 or 4 from whatever rows were already
                                // there.
                                if (searchKeywordResponse != null && searchKeywordResponse.isSuccess()) {
                                    List<String> list = searchKeywordResponse.getData();
                                    // A null or empty data list is swapped for a new empty list.
                                    // Earlier suggestions are cleared, and doFinally then shows
                                    // type 3.
                                    if (list != null && !list.isEmpty()) {
                                        ((AuxiliaryListAdapter)mAdapter).setList(list);
                                    } else {
                                        ((AuxiliaryListAdapter)mAdapter).setList(new ArrayList<>());
                                    }
                                }

                            }

                            // Errors are recorded here; doFinally then shows the error state.
                            @Override
                            public void onError(Throwable e) {
                                mSearchFailed = true;
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
            ((AuxiliaryListAdapter)mAdapter).setKeyword(key);
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Sets up the list without pull modes and gives the empty layout its no-data text and
        // image before any data arrives.
        setRecylerMode(RecyclerMode.NONE);
        mEmptyLayout.setNoDataContent(getString(R.string.error_search_no));
        mEmptyLayout.setDrawableNoData(R.drawable.ic_no_search_data);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.login_register_bg));
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The adapter holds the Strings passed to setList in onNext, so the cast matches that
        // data.
        String item = (String) adapter.getItem(position);
        // An empty item only shows a toast. The listener is not called.
        if (TextUtils.isEmpty(item)) {
            ToastUtils2.show("搜索内容不能为空");
        } else if (!NetWorkUtil.isNetworkAvailable(mContext)) {
            // Without a network, the same type 1 state that a failed request produces is shown,
            // and the click is not passed on.
            mEmptyLayout.setErrorType(1);
        } else {
            if (getListener() != null) {
                getListener().onAuxiliaryClick(item);
                // Clear the suggestion list shortly after the click has been handed on
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(null);
                    }
                }, 50);
            }
        }
    }

    public OnAuxiliaryClickListener getListener() {
        return listener;
    }

    public void setListener(OnAuxiliaryClickListener listener) {
        this.listener = listener;
    }


}

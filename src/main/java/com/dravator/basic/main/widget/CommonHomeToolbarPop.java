package com.dravator.basic.main.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.HomeToolListAdapter;

import app.api.MainApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import razerdp.basepopup.BasePopupWindow;

/**
 * The "+" menu of a home title bar: the child channels of the channel whose code is given (scan,
 * services, ...), each opening as a channel.
 */
public class CommonHomeToolbarPop extends BasePopupWindow {

    private final HomeToolListAdapter adapter = new HomeToolListAdapter();

    public CommonHomeToolbarPop(Context context, String channelCode) {
        super(context);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            dismiss();
            NavigationUtils.openChannel(getContext(), adapter.getItem(position));
        });
        loadTools(channelCode);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_home_toolbar);
    }

    private void loadTools(String channelCode) {
        ChannelListParams params = new ChannelListParams();
        params.setCode(channelCode);
        RetrofitManager.getInstance().getService(MainApi.class)
                .fetchChildChannelsRx(params.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.getList() != null) {
                        adapter.setList(result.getList());
                    }
                }, Throwable::printStackTrace);
    }
}

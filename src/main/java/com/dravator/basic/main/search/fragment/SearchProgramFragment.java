package com.dravator.basic.main.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.events.SearchEvent;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.search.adapter.SearchProgramAdapter;

import java.util.ArrayList;

import app.api.NewsApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The radio and TV programmes that match a search word ("search_key"), within the search dates
 * when a search event is passed.
 */
@Route(path = "/main/SearchProgramFragment")
public class SearchProgramFragment extends BaseFragment {

    private String channelId;
    private String searchKey;
    private SearchEvent searchEvent;
    private SearchProgramAdapter adapter;

    public static SearchProgramFragment newInstance(String channelId, String searchKey, SearchEvent searchEvent) {
        SearchProgramFragment fragment = new SearchProgramFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("search_key", searchKey);
        bundle.putSerializable("search_event", searchEvent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_fragment_search_program;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            channelId = bundle.getString("channelId");
            searchKey = bundle.getString("search_key");
            searchEvent = (SearchEvent) bundle.getSerializable("search_event");
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchProgramAdapter(searchKey);
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        GetChannelAllContentsParams params = new GetChannelAllContentsParams();
        params.setChannelId(channelId);
        params.setKeyword(searchKey);
        params.setPageNum(1);
        params.setPageSize(50);
        if (searchEvent != null) {
            params.setStartDate(searchEvent.getStartDate());
            params.setEndDate(searchEvent.getEndDate());
        }
        RetrofitManager.getInstance().create(NewsApi.class)
                .searchVod(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.getList() != null) {
                        adapter.setList(result.getList());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Search failed, please try again", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** Opens the programme as the search header of the news search does. */
    private void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
        VodProgramBean bean = adapter.getItem(position);
        boolean isLive = bean.getType() == 1;
        Bundle bundle = new Bundle();
        bundle.putString("programId", bean.getProgramId());
        bundle.putString("PID", bean.getId());
        bundle.putString("share_url", bean.getShareUrl());
        bundle.putString("snippetId", bean.getId());
        bundle.putInt("type", isLive ? 0 : 1);
        bundle.putInt("page_num", 1);
        ArrayList<VodProgramBean> programs = new ArrayList<>();
        for (VodProgramBean item : adapter.getData()) {
            if (isLive || item.getType() == 2) {
                programs.add(item);
            }
        }
        bundle.putParcelableArrayList("KEY_DATA", programs);
        NavigationUtils.navigateWithBundle("/rft/RftVodDetailHaveCommentActivity", bundle);
    }
}

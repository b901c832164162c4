/*
 * Runs keyword searches over pai items and keeps up to ten past keywords in preferences under the
 * PAIPAI key. initData binds the views, reads the mediaId extra and adds a PaiSearchFragment to
 * the search container. It then wires the search box, the history list and the saved history, in
 * that order. Entering a keyword or tapping a history item calls the fragment's doSearch with the
 * keyword and mediaId and shows the results container. When the text becomes empty, the stored
 * history comes back.
 */
package com.dravator.basic.subscribe.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.ClearableEditText;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.RecyclerDividerHelper;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.adapter.PaiSearchHistoryAdapter;
import com.dravator.basic.subscribe.fragment.PaiSearchFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/subscribe/PaiSearchSearchActivity")
public class PaiSearchSearchActivity extends BaseActivity {

    /**
     * Key of the extra read into mediaId. A launch without it leaves mediaId null, and that null
     * is passed to every doSearch.
     */
    private static final String TAG_CODE = "DoctorSearchSearchActivity_mediaId";
    private ClearableEditText searchEditText;
    private ImageView ivBack;
    private LRecyclerView recyclerview;
    private FrameLayout flBodySearch;
    private View mIvServiceBack;
    private View mIvHistoryClear;
    private String searchKey;
    /**
     * Newest entry first. Every change is written back under PAIPAI, and initHistory replaces this
     * list with the stored one.
     */
    private List<String> historySearch = new ArrayList<>();
    private DividerDecoration divider;
    private PaiSearchHistoryAdapter adapter;
    private String mediaId;
    private PaiSearchFragment mFragment;


    /**
     * Moves searchKey to the front and caps the list at ten. An existing copy is removed first; if
     * ten entries are still present, the one at index 9 is dropped. Example: with ten entries that
     * don't contain the key, the tenth is dropped and the key becomes index 0, so the size stays
     * ten. If the key was already present, removing it leaves nine, so nothing else is dropped.
     */
    private void addSearchHistory() {
        if (historySearch.contains(searchKey)) {
            historySearch.remove(searchKey);
            historySearch.remove(searchKey);
        }
        if (historySearch.size() == 10) {
            historySearch.remove(9);
        }
        historySearch.add(0, searchKey);
        SpUtils.putList(context, "PAIPAI", historySearch);
    }

    private void bindView(View view) {
        searchEditText = view.findViewById(R.id.cet_search);
        ivBack = view.findViewById(R.id.iv_service_back);
        recyclerview = view.findViewById(R.id.recyclerview);
        flBodySearch = view.findViewById(R.id.search_container);
        mIvServiceBack = view.findViewById(R.id.iv_service_back);
        mIvHistoryClear = view.findViewById(R.id.iv_history_clear);

        mIvServiceBack.setOnClickListener(v -> onViewClicked(v));
        mIvHistoryClear.setOnClickListener(v -> onViewClicked(v));
    }

    private void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_history_clear) {
            historySearch.clear();
            // Clears both the activity's list and the adapter's data, then saves the empty list.
            adapter.clear();
            SpUtils.putList(context, "PAIPAI", historySearch);
        } else if (id == R.id.iv_service_back) {
            finish();
        }
    }

    /**
     * True only when the night bits of the current configuration equal UI_MODE_NIGHT_YES.
     */
    public static boolean getDarkModeStatus(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_search_search;
    }


    @Override
    public void initData() {
        bindView(rootView);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.ic_left_back_black);
        if (getIntent() != null) {
            mediaId = getIntent().getStringExtra(TAG_CODE);
        }
        searchEditText.setHint(getString(R.string.string_search_keyword));
        searchEditText.requestFocus();
        // The fragment must exist before initSearch or the history item listener can call doSearch
        // on it.
        mFragment = (PaiSearchFragment) NavigationUtils.getFragment("/subscribe/fragment/PaiSearchFragment");
        addFragment(R.id.search_container, mFragment);
        initSearch();
        initRecycleview();
        // initHistory runs last because it fills the adapter that initRecycleview creates.
        initHistory();
    }

    private void initRecycleview() {
        divider = RecyclerDividerHelper.createListDecoration(this);
        adapter = new PaiSearchHistoryAdapter(context);
        recyclerview.setAdapter(new LRecyclerViewAdapter(adapter));
        recyclerview.addItemDecoration(divider);
        // History is a fixed list, with no load-more footer and no pull to refresh.
        recyclerview.setNoMore(true);
        recyclerview.setPullRefreshEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void itemClick(int position, Object item, View view) {
                // Items are the stored keyword strings. A tapped entry is searched again but is
                // not moved to the front of the history.
                searchKey = (String) item;
                searchEditText.setText(searchKey);
                flBodySearch.setVisibility(View.VISIBLE);
                mFragment.doSearch(searchEditText.getText().toString(), mediaId);

            }
        });
        adapter.setOnItemViewClickListener((adapter, view, position) -> {
            // Only the del view deletes. The entry at that position is removed from both the
            // activity list and the adapter's data list, and the result is saved.
            if (view.getId() == R.id.del) {
                historySearch.remove(position);
                adapter.getDataList().remove(position);
                adapter.notifyDataSetChanged();
                SpUtils.putList(context, "PAIPAI", historySearch);
            }
        });

    }

    /**
     * 历史查询
     */
    private void initHistory() {
        // Replaces the list with the stored one. When it is non-empty, the results container is
        // hidden and the history is shown; when it is empty, the visibility is left as it is.
        historySearch = SpUtils.getList(context, "PAIPAI");
        if (!historySearch.isEmpty()) {
            flBodySearch.setVisibility(View.GONE);
            adapter.refreshData(true, historySearch);
        }
    }


    private void initSearch() {
        searchEditText.setOnKeyListener((v, keyCode, event) -> {
            // Reacts only to the key-down event of Enter. Returning false lets the edit text still
            // apply its own handling of the key.
            if (event != null && keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                    searchKey = searchEditText.getText().toString();
                    showKeyboard(false);
                    mFragment.doSearch(searchKey, mediaId);
                    flBodySearch.setVisibility(View.VISIBLE);
                    // Only keywords submitted with Enter are added to the history.
                    addSearchHistory();
                } else {
                    ToastUtils2.showToastRes(R.string.string_search_keyword);
                }
            }
            return false;
        });
        searchEditText.setOnEditTextClearListener(() -> {
            showKeyboard(false);
            searchEditText.clearFocus();
            // Clearing the box runs a search with an empty keyword and the same mediaId.
            mFragment.doSearch("", mediaId);
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whenever the text becomes empty, including after the clear button, the stored
                // history is reloaded and shown again if it has entries.
                if (TextUtils.isEmpty(s)) {
                    initHistory();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
}

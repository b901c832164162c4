/*
 * Lets the user pick a city, either from channel data fetched by the presenter (channel mode) or
 * with only a current-city row and history (area mode). initBundle sets the mode and the starting
 * city, initWidget binds views and wires listeners, and initData fills the current-city row and
 * history and asks the presenter for channels. Presenter callbacks fill either a collapsible tree
 * or a search-result list. Every pick goes through selectCity, which in channel mode returns the
 * ChannelBean as the result, then saves a three-entry history per mode to prefs and finishes.
 */
package com.dravator.basic.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.dao.model.others.CityTreeNode;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.presenter.news.CityPickerPresenter;
import com.dravator.basic.dao.wrapper.news.CityPickerWrapper;
import com.dravator.basic.news.R;
import com.dravator.basic.news.adapter.CityPickListAdapter;
import com.dravator.basic.news.databinding.ActivityCityPickerBinding;
import com.dravator.basic.news.widget.CustomTreeView;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import location.LocationHelper;
import com.chad.library.adapter.base.listener.OnItemClickListener;

@Route(path = "/news/activity/CityPickerActivity")
public class CityPickerActivity extends BaseTitleActivity<ActivityCityPickerBinding> implements CityPickerWrapper.View {

    EditText etSearch;
    ImageButton iBtnSearchDelete;
    RecyclerView rcySearchResult;
    NestedScrollView nestedScrollView;
    LinearLayout llCurrent;
    TextView tvCurrentCity;
    LinearLayout llHistory;
    LinearLayout llTreeContainer;
    TextView tvCityTitle;
    RecyclerView rcyHistory;
    TextView tvHistory;

    private CityPickerPresenter mPresenter;
    /**
     * Chosen by the caller: launchForResult sets it when the located data is a ChannelBean, and
     * launch never sets it. It switches the current-city source, the network requests, the result
     * and the prefs key for history.
     */
    private boolean isChannelMode = false;
    private CityPickListAdapter cityPickHistoryAdapter, searchResultAdapter;
    /**
     * In channel mode, the located channel shown in the current-city row and returned when that
     * row is tapped.
     */
    private CityTreeNode mLocatedData;
    /**
     * City name passed by launch; when it is non-empty it is shown directly, and no location
     * lookup is made.
     */
    private String currentCity = "";
    private String currentSearchWord = "";
    /**
     * Most-recent-first pick history, at most three entries after a new pick; null until loaded or
     * first used.
     */
    private ArrayList<CityTreeNode> mHistoryData;
    /**
     * Root and view of the channel tree; both are rebuilt on every channel response, and the arrow
     * listener always reads the latest view.
     */
    private TreeNode mRoot;
    private AndroidTreeView mAndroidTreeView;

    @Override
    public boolean initBundle(Bundle bundle) {
        // With no bundle the method returns false without calling the base; otherwise it keeps the
        // three extras and defers to the base result.
        if (bundle != null) {
            isChannelMode = bundle.getBoolean("isChannelMode", false);
            mLocatedData = bundle.getParcelable("KEY_DATA");
            currentCity = bundle.getString("cityName", "");
            return super.initBundle(bundle);
        }
        return false;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Uses views assigned in bindView from initWidget, so initWidget must already have run;
        // the presenter is made here because setPresenter ignores its argument.
        mPresenter = new CityPickerPresenter(context, this);
        if (isChannelMode) {
            if (mLocatedData != null && !TextUtils.isEmpty(mLocatedData.getTreeNodeName())) {
                llCurrent.setVisibility(View.VISIBLE);
                tvCurrentCity.setText(mLocatedData.getTreeNodeName());
            } else {
                llCurrent.setVisibility(View.GONE);
            }
        } else {
            // Area mode with no city passed: the row shows the device location if one is known. If
            // the province contains the checked text, the located city is shown; any other
            // province shows the fixed fallback city string.
            if (TextUtils.isEmpty(currentCity)) {
                AddressInfo addressInfo = LocationHelper.INSTANCE.getAddressInfo();
                if (addressInfo != null && !TextUtils.isEmpty(addressInfo.getProvince())) {
                    llCurrent.setVisibility(View.VISIBLE);
                    if (addressInfo.getProvince().contains("河北")) {
                        tvCurrentCity.setText(addressInfo.getCity());
                    } else {
                        tvCurrentCity.setText("石家庄市");
                    }
                } else {
                    llCurrent.setVisibility(View.GONE);
                }
            } else {
                llCurrent.setVisibility(View.VISIBLE);
                tvCurrentCity.setText(currentCity);
            }
        }

        // History is loaded before the channel request, so the history list is visible while the
        // tree is still loading.
        mHistoryData = getCityPickHistory(this, isChannelMode);
        showHistoryList();
        requestAllCityData();
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        titleBar.setTitle(R.string.select_city);
        titleBar.setLeftBtnOnlyImage(R.drawable.ic_back_black);
        titleBar.setLeftBtnOnClickListen(v -> finish());
        // Forces the divider to 2 px high across the full width.
        viewDivider.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 2));
        bindView();
        llCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In area mode the current-city row is not clickable in effect; nothing is
                // selected or returned.
                if (isChannelMode) {
                    selectCity(mLocatedData);
                }
            }
        });

        initHistoryRecycle();
        initSearchResultRecycle();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, also through the delete button which sets empty text, switches
                // back from search results to the browse layout.
                if (s == null || s.length() == 0) {
                    hideLayout(false);
                    iBtnSearchDelete.setVisibility(View.GONE);
                } else {
                    iBtnSearchDelete.setVisibility(View.VISIBLE);
                }
            }
        });

        // On the search key, an empty box falls back to the hint text and writes it into the box.
        // If the hint is empty too, a toast is shown and the action is consumed by returning true.
        // Otherwise the search runs and false lets the default handling continue.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                currentSearchWord = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(currentSearchWord)) {
                    String hit = etSearch.getHint().toString().trim();
                    if (TextUtils.isEmpty(hit)) {
                        HToast.show(R.string.search_keyword_empty);
                        return true;
                    } else {
                        currentSearchWord = hit;
                        etSearch.setText(currentSearchWord);
                    }
                }
                performSearch(currentSearchWord);
            }
            return false;
        });

        // These start hidden and are shown later by handleCityChannels and showHistoryList once
        // data exists.
        tvCityTitle.setVisibility(View.GONE);
        tvHistory.setVisibility(View.GONE);
        iBtnSearchDelete.setVisibility(View.GONE);
        iBtnSearchDelete.setOnClickListener(v -> etSearch.setText(""));
    }

    private void initHistoryRecycle() {
        cityPickHistoryAdapter = new CityPickListAdapter();
        cityPickHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectCity((CityTreeNode) adapter.getData().get(position));
            }
        });
        // History and search results use the same adapter type; only the search list shows divider
        // lines.
        rcyHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcyHistory.setAdapter(cityPickHistoryAdapter);
    }

    private void initSearchResultRecycle() {
        searchResultAdapter = new CityPickListAdapter();
        searchResultAdapter.setLineVisible(true);
        searchResultAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectCity((CityTreeNode) adapter.getData().get(position));
            }
        });
        rcySearchResult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcySearchResult.setAdapter(searchResultAdapter);
    }

    private void bindView() {
        etSearch = viewBinding.etSearch;
        iBtnSearchDelete = viewBinding.iBtnSearchDelete;
        rcySearchResult = viewBinding.rcySerachResult;
        nestedScrollView = viewBinding.nestedScrollView;
        llCurrent = viewBinding.llCurrent;
        llTreeContainer = viewBinding.llTreeContainer;
        rcyHistory = viewBinding.rcyHistory;
        llHistory = viewBinding.llHistory;
        tvHistory = viewBinding.tvHistory;
        tvCityTitle = viewBinding.tvCityTitle;
        tvCurrentCity = viewBinding.tvCurrentCity;
    }

    @Override
    public void setPresenter(CityPickerWrapper.Presenter presenter) {
    }

    private void requestAllCityData() {
        if (mPresenter == null) {
            return;
        }
        // Only channel mode has a data source, so in area mode the tree stays empty and
        // tvCityTitle stays hidden.
        if (isChannelMode) {
            mPresenter.getCityChannels();
        }
    }

    @Override
    public void handleError(boolean isLoadMore, String type, int what, String msg) {

    }

    @Override
    public void handleCityChannels(List<ChannelBean> list) {
        // A null or empty response hides the section title and leaves any earlier tree in place.
        if (list != null && !list.isEmpty()) {
            tvCityTitle.setVisibility(View.VISIBLE);
            replaceTreeView(list);
        } else {
            tvCityTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleSearchCityChannels(List<ChannelBean> list) {
        // The empty view is removed first so that a good response after an empty one no longer
        // shows it; an empty response sets the view and clears stale results.
        hideSearchEmptyLayout();
        if (list == null || list.isEmpty()) {
            showSearchEmptyLayout();
            searchResultAdapter.setList(new ArrayList<>());
            return;
        }
        searchResultAdapter.setList(list);
    }

    private void showHistoryList() {
        // cityPickHistoryAdapter must already exist, so initHistoryRecycle in initWidget has to
        // run before this.
        if (mHistoryData == null || mHistoryData.isEmpty()) {
            tvHistory.setVisibility(View.GONE);
            rcyHistory.setVisibility(View.GONE);
        } else {
            tvHistory.setVisibility(View.VISIBLE);
            rcyHistory.setVisibility(View.VISIBLE);
            cityPickHistoryAdapter.setList(mHistoryData);
        }
    }

    private void performSearch(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Passing true shows the result list and hides the browse scroll view; false does the
        // reverse.
        hideLayout(true);
        hideSoftKeyboard(this);
        requestSearch(content);
    }

    private void requestSearch(String keyword) {
        if (mPresenter == null) {
            return;
        }
        if (isChannelMode) {
            mPresenter.searchCityChannels(keyword);
        }
    }

    private void hideLayout(boolean show) {
        if (show) {
            nestedScrollView.setVisibility(View.GONE);
            rcySearchResult.setVisibility(View.VISIBLE);
        } else {
            nestedScrollView.setVisibility(View.VISIBLE);
            rcySearchResult.setVisibility(View.GONE);
        }
    }

    private void hideSearchEmptyLayout() {
        searchResultAdapter.removeEmptyView();
    }

    private void showSearchEmptyLayout() {
        View emptyView = getLayoutInflater().inflate(com.dravator.basic.core.R.layout.layout_empty_no_data, null, false);
        searchResultAdapter.setEmptyView(emptyView);
    }

    /**
     * Builds a fresh tree for each response, replaces any tree already in the container, and
     * starts it collapsed.
     */
    private <T extends CityTreeNode> void replaceTreeView(List<T> data) {
        //create root tree node
        mRoot = TreeNode.root();

        //init sub tree
        createChildNode(mRoot, data, 0);

        //init tree view
        mAndroidTreeView = new AndroidTreeView(this, mRoot);
        // With auto-toggle off, tapping a node body selects it through mTreeNodeClickListener;
        // only the arrow in CustomTreeView expands or collapses it.
        mAndroidTreeView.setUseAutoToggle(false);
        mAndroidTreeView.setDefaultNodeClickListener(mTreeNodeClickListener);

        if (llTreeContainer.getChildCount() > 0) {
            llTreeContainer.removeAllViews();
        }
        llTreeContainer.addView(mAndroidTreeView.getView());
        mAndroidTreeView.collapseAll();
    }

    private TreeNode.TreeNodeClickListener mTreeNodeClickListener = (node, value) -> selectCity((CityTreeNode) node.getValue());

    /**
     * Walks the list depth first and gives each node a level starting at 0. A node that reports no
     * sub-tree still has its sub-list walked, but at level -1; otherwise its children get level +
     * 1.
     */
    private <T extends CityTreeNode> void createChildNode(TreeNode parentTreeNode, List<T> childList, int level) {
        if (childList == null || childList.size() == 0) {
            return;
        }

        for (T child : childList) {
            boolean isLast = child != null && !child.isHasSubTree();
            child.setLevel(level);
            TreeNode node = new TreeNode(child).setViewHolder(getNodeViewByDeepth());
            createChildNode(node, child.getSubTree(), isLast ? -1 : level + 1);
            parentTreeNode.addChild(node);
        }
    }

    private TreeNode.BaseNodeViewHolder getNodeViewByDeepth() {
        return new CustomTreeView(this)
                .setOnNodeClickListener(mOnClickToggleImageListener);
    }

    /**
     * 点击tree view 内部左边的小箭头
     */
    private CustomTreeView.OnNodeClickListener mOnClickToggleImageListener = node -> {
        // Read at click time so the arrow toggles the tree now shown; the null check covers clicks
        // before any tree is built.
        AndroidTreeView treeView = mAndroidTreeView;
        if (treeView != null) {
            treeView.toggleNode(node);
        }
    };

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Returns without action when no view has focus, because a window token is needed.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void selectCity(CityTreeNode selectData) {
        // Only channel mode with a ChannelBean sets result code 1 with the pick under KEY_DATA; in
        // all other cases the pick is still recorded before finishing.
        if (isChannelMode && selectData instanceof ChannelBean) {
            ChannelBean data = (ChannelBean) selectData;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_DATA", data);
            intent.putExtras(bundle);
            setResult(1, intent);
        }
        if (mHistoryData == null) {
            mHistoryData = new ArrayList<>();
        }
        // Matches use equals. A repeat pick moves to the front without changing the size, e.g.
        // [A,B,C] picking B gives [B,A,C]. A new pick is prepended and the list is cut to three,
        // e.g. [A,B,C] picking D gives [D,A,B,C] and then [D,A,B].
        if (mHistoryData.contains(selectData)) {
            mHistoryData.remove(selectData);
            mHistoryData.add(0, selectData);
        } else {
            mHistoryData.add(0, selectData);
            while (mHistoryData.size() > 3) {
                mHistoryData.remove(mHistoryData.get(mHistoryData.size() - 1));
            }
        }
        setCityPickHistory(this, isChannelMode, mHistoryData);
        finish();
    }

    /**
     * Each mode has its own prefs key, so channel and area histories stay separate; a null context
     * gives null.
     */
    public static ArrayList<CityTreeNode> getCityPickHistory(Context context, boolean isChannelMode) {
        if (context == null) {
            return null;
        }
        if (isChannelMode) {
            return (ArrayList<CityTreeNode>) PrefsUtils.getObject(context, "KEY_CITY_PICK_HISTORY_CHANNEL_MODE");
        } else {
            return (ArrayList<CityTreeNode>) PrefsUtils.getObject(context, "KEY_CITY_PICK_HISTORY_AREA_MODE");
        }
    }

    public static void setCityPickHistory(Context context, boolean isChannelMode, ArrayList<CityTreeNode> data) {
        if (context == null) {
            return;
        }
        if (isChannelMode) {
            PrefsUtils.putObject(context, "KEY_CITY_PICK_HISTORY_CHANNEL_MODE", data);
        } else {
            PrefsUtils.putObject(context, "KEY_CITY_PICK_HISTORY_AREA_MODE", data);
        }
    }

    /**
     * Starts area mode without waiting for a result; the given name becomes the current-city row.
     */
    public static void launch(Context context, String cityName) {
        Bundle bundle = new Bundle();
        bundle.putString("cityName", cityName);
        Intent intent = new Intent(context, CityPickerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Channel mode is on only when locatedData is a ChannelBean. The pick comes back to the
     * fragment with request code 10003, result code 1 and the ChannelBean under KEY_DATA.
     */
    public static void launchForResult(Fragment fragment, CityTreeNode locatedData) {
        if (fragment == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), CityPickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isChannelMode", locatedData instanceof ChannelBean);
        bundle.putParcelable("KEY_DATA", locatedData);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 10003);
    }
}

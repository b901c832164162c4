/*
 * Builds a two-pane screen for ordering and picking news channels: a fixed-width tab column on the
 * left and a three-column grid of channel rows grouped under title rows on the right. After the
 * view exists it reads channel lists from the fragment arguments and asks the presenter for city
 * channels, then flattens both into one row list for the grid adapter. Tabs are built from the
 * title-row positions in that list. Tapping a tab smooth-scrolls its title to the top of the grid,
 * and scrolling the grid selects the tab of the nearest title above, with a flag keeping the two
 * from fighting. Drags, finished edits and adapter data changes each rebuild the tabs so their
 * positions keep matching the rows.
 */
package com.dravator.basic.news.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import app.helper.ChannelUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.dravator.basic.dao.model.events.ChannelSelectEvent;
import com.dravator.basic.dao.model.others.LabelSelectionItem;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.presenter.news.CityPickerPresenter;
import com.dravator.basic.dao.wrapper.news.CityPickerWrapper;
import com.dravator.basic.news.R;
import com.dravator.basic.news.adapter.ChannelSubscribeAdapter;
import com.dravator.basic.news.widget.ItemDragHelperCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import listener.ChannelSelectListener;
import listener.DragListener;
import listener.EditFinishListener;

import loading.LoadingDialogUtils;

/**
 * Routed fragment that acts as the drag, edit-finish and selection listener of its own grid
 * adapter and as the view side of the city picker presenter.
 */
@Route(path = "/news/LabelJiYunSubscribeFragment")
public class ChannelSubscribeFragment extends BaseNavFragment implements DragListener, EditFinishListener, ChannelSelectListener, CityPickerWrapper.View {
    /**
     * Grid column count: title rows span all of it, while channel rows take one column each.
     */
    private static final int SPAN_COUNT = 3;
    private RecyclerView mLeftRv;
    private RecyclerView mRightRv;
    private ChannelSubscribeAdapter mContentAdapter;
    private TabAdapter mTabAdapter;
    private ItemTouchHelper mHelper;
    /**
     * Read from the "channel_id" argument and handed to the grid adapter and to ChannelUtil when a
     * row is dragged.
     */
    private String channelId;
    /**
     * Created only when arguments exist; while it is null, requestAllCityData builds the list at
     * once without city groups.
     */
    private CityPickerPresenter mPresenter;
    /**
     * True from a tab tap until the grid leaves the settling state, so the programmatic scroll
     * does not reselect tabs on its way.
     */
    private boolean mTabClickScrollInProgress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Lets ARouter fill any route-injected fields before the views are built.
        ARouter.getInstance().inject(this);
        // The whole layout is built in code: a horizontal row with the tab list first and the grid
        // after it.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        mLeftRv = new RecyclerView(getContext());
        mLeftRv.setId(View.generateViewId());
        mLeftRv.setBackgroundResource(R.drawable.channel_left_bg);
        mLeftRv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mLeftRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // 88dp wide; -1 is MATCH_PARENT, so the tab column fills the height.
        mLeftRv.setLayoutParams(new LinearLayout.LayoutParams(ConvertUtils.dp2px(88f), -1));
        mLeftRv.setHasFixedSize(true);

        mRightRv = new RecyclerView(getContext());
        mRightRv.setId(View.generateViewId());
        mRightRv.setBackgroundColor(Color.WHITE);
        mRightRv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Zero width with weight 1 makes the grid take all the width left after the 88dp tab
        // column.
        LinearLayout.LayoutParams rightRvLayoutParams = new LinearLayout.LayoutParams(0,
                -1,
                1f);
        mRightRv.setLayoutParams(rightRvLayoutParams);
        int paddingLeft = ConvertUtils.dp2px(12f);
        int paddingHorizon = ConvertUtils.dp2px(8f);
        // 12dp is applied on the left and right and 8dp on the top and bottom.
        mRightRv.setPadding(paddingLeft, paddingHorizon, paddingLeft, paddingHorizon);
        // Rows keep drawing inside the padding while scrolling instead of being cut off at its
        // edge.
        mRightRv.setClipToPadding(false);
        mRightRv.setHasFixedSize(true);

        linearLayout.addView(mLeftRv);
        linearLayout.addView(mRightRv);

        return linearLayout;
    }

    @Override
    public void setPresenter(CityPickerWrapper.Presenter presenter) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the method returns before the presenter, layout manager or adapters
        // exist, so the grid stays empty.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mPresenter = new CityPickerPresenter(getActivity(), this);

        channelId = bundle.getString("channel_id");

        int spanCount = SPAN_COUNT;
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup runs only during layout, which needs an adapter, so mContentAdapter
                // has been set by buildItems by then.
                int type = mContentAdapter.getItemViewType(position);
                //换行title，占满3格
                if (type == 3 ||
                        type == 4 ||
                        type == 14) {
                    // A title fills the whole row, so the channels after it always start on a
                    // fresh row; for example a title at 7 sits alone and rows 8 to 10 share the
                    // next line.
                    return SPAN_COUNT;
                }
                return 1;
            }
        });

        mRightRv.setLayoutManager(manager);
        //实例化moveCallback ，初始化helper
        ItemDragHelperCallBack callBack = new ItemDragHelperCallBack(this);
        mHelper = new ItemTouchHelper(callBack);
        // Drags happen only in the grid; onStarDrag starts one on request from the adapter.
        mHelper.attachToRecyclerView(mRightRv);

        mRightRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Idle after the smooth scroll ends, or dragging when the user touches, both end
                // the tab-tap guard, so later scrolls sync the tab again.
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    mTabClickScrollInProgress = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Skipped during a tab-driven scroll so titles passing by do not replace the tab
                // the user tapped.
                if (mTabClickScrollInProgress) {
                    return;
                }
                GridLayoutManager manager1 = (GridLayoutManager) recyclerView.getLayoutManager();
                if (manager1 == null || mContentAdapter == null) {
                    return;
                }
                int firstPosition = manager1.findFirstVisibleItemPosition();
                if (firstPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Walks up to the nearest title row; for example with titles at 0 and 7, a first
                // visible row of 5 gives 0.
                int candidate = findCurrentTitlePosition(firstPosition);
                if (candidate < 0) {
                    return;
                }
                // For a city group title the label id is passed too, so the tab can still be
                // matched if its stored position differs.
                int itemCategory = mContentAdapter.getItemCategory(candidate);
                String labelId = null;
                if (itemCategory == 14 && candidate >= 0) {
                    List<LabelSelectionItem> items = mContentAdapter.getData();
                    if (items != null && candidate < items.size()) {
                        LabelSelectionItem item = items.get(candidate);
                        if (item != null && item.getLabel() != null) {
                            labelId = item.getLabel().getId();
                        }
                    }
                }
                // selectTab tries the exact title position first, then the label id, then the
                // first tab of the same row type.
                mTabAdapter.selectTab(candidate, itemCategory, labelId);
            }
        });
        // The row list is built later, in handleCityChannels or handleError, or at once when there
        // is no presenter.
        requestAllCityData();
    }

    @Override
    public boolean cancelEdit() {
        // Returns the adapter's own answer about leaving edit mode.
        return mContentAdapter.exitEditMode();
    }

    @Override
    public List<ChannelBean> getNewChannelList() {
        List<ChannelBean> channelList = new ArrayList<>();
        List<LabelSelectionItem> data = mContentAdapter.getData();
        if (data != null) {
            for (LabelSelectionItem item : data) {
                int itemType = item.getItemType();
                if (itemType == 2) {
                    ChannelBean bean = item.getLabel();
                    bean.setIsDefaultSub(1);
                    channelList.add(bean);
                } else if (itemType == 5) {
                    channelList.add(item.getLabel());
                } else if (itemType == 1) {
                    ChannelBean bean = item.getLabel();
                    bean.setIsDefaultSub(0);
                    channelList.add(bean);
                }
            }
        }
        return channelList;
    }

    /**
     * Lays out the rows in a fixed order: my-channels title (3), always-selected (5), selected
     * (2), selection title (4), unselected (1), local expand labels (11), then the city groups.
     */
    private void buildItems(List<LabelSelectionItem> cityItems) {
        Bundle bundle = getArguments();
        ArrayList<LabelSelectionItem> data = new ArrayList<>();


        data.add(new LabelSelectionItem(3, getString(R.string.news_my_channel)));

        // The argument lists were stored as Serializable, so they are cast back without a type
        // check.
        List<ChannelBean> alwaysSelect = (List<ChannelBean>) bundle.getSerializable("always_selected_labels");
        if (alwaysSelect != null && !alwaysSelect.isEmpty()) {
            for (ChannelBean channelBean : alwaysSelect) {
                data.add(new LabelSelectionItem(5, channelBean));
            }
        }

        List<ChannelBean> selectedList = (List<ChannelBean>) bundle.getSerializable("selected_labels");
        if (selectedList != null && !selectedList.isEmpty()) {
            for (ChannelBean channelBean : selectedList) {
                data.add(new LabelSelectionItem(2, channelBean));
            }
        }

        data.add(new LabelSelectionItem(4, getString(R.string.news_jiyun_channel_select)));
        List<ChannelBean> unselects = (List<ChannelBean>) bundle.getSerializable("unselected_labels");
        if (unselects != null && !unselects.isEmpty()) {
            for (ChannelBean channelBean : unselects) {
                data.add(new LabelSelectionItem(1, channelBean));
            }
        }
        List<ChannelBean> unselectsCity = (List<ChannelBean>) bundle.getSerializable("unselected_expand_local_labels");
        if (unselectsCity != null && !unselectsCity.isEmpty()) {
            for (ChannelBean city : unselectsCity) {
                data.add(new LabelSelectionItem(11, city));
            }
        }
        // A city that equals a channel in the selected list is dropped from the city rows, and the
        // selected channel takes over its city group id, order index and city flag, so it is shown
        // once, under my channels.
        if (cityItems != null && !cityItems.isEmpty()) {
            Iterator<LabelSelectionItem> iterator = cityItems.iterator();
            while (iterator.hasNext()) {
                LabelSelectionItem item = iterator.next();
                // Group title rows are never removed, so a group header stays even when all of its
                // cities were already selected.
                if (item.getItemType() == 14) {
                    continue;
                }
                ChannelBean city = item.getLabel();
                if (selectedList != null) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        ChannelBean originalChannel = selectedList.get(i);
                        if (originalChannel.equals(city)) {
                            originalChannel.setFromCityChannel(city.isFromCityChannel());
                            originalChannel.setCityGroupId(city.getCityGroupId());
                            originalChannel.setCityOrderIndex(city.getCityOrderIndex());
                            // For example a group [14 P, 11 P, 11 A, 11 B] with A selected becomes
                            // [14 P, 11 P, 11 B], and the selected A gets group id P and order
                            // index 0.
                            iterator.remove();
                        }
                    }
                }
            }
            data.addAll(cityItems);
        }
        // Each call replaces the grid adapter, so an earlier list and its listeners are discarded.
        mContentAdapter = new ChannelSubscribeAdapter(data, channelId);
        mRightRv.setAdapter(mContentAdapter);

        mContentAdapter.setDragListener(this);
        mContentAdapter.setEditFinishListener(this);
        mContentAdapter.setSelectListener(this);
        // Any later change inside the adapter rebuilds the tabs from its current rows so tab
        // positions follow the data.
        mContentAdapter.setDataChangeListener(() -> setupTabAdapter(mContentAdapter.getData()));
        setupTabAdapter(data);

    }

    /**
     * A new TabAdapter is made on every rebuild, so the selection resets to the first tab.
     */
    private void setupTabAdapter(List<LabelSelectionItem> data) {
        List<TabItem> tabItems = buildTabItems(data);
        mTabAdapter = new TabAdapter(getContext(), tabItems);
        mLeftRv.setAdapter(mTabAdapter);
        mTabAdapter.setOnTabClickListener((position, tabItem) -> {
            // The guard is set before scrolling so the onScrolled sync ignores this scroll; the
            // tapped tab is highlighted at once rather than when the scroll ends.
            mTabClickScrollInProgress = true;
            mTabAdapter.setSelectedPosition(position);
            // A tab whose title is missing has position -1 and highlights without scrolling.
            if (tabItem.position >= 0 && tabItem.position < mContentAdapter.getItemCount()) {
                scrollToPositionForceTop(tabItem.position);
            }
        });
    }

    /**
     * The two fixed tabs always come first, even when their titles are absent, followed by one tab
     * per city group title.
     */
    private List<TabItem> buildTabItems(List<LabelSelectionItem> data) {
        List<TabItem> tabItems = new ArrayList<>();
        int titlePos1 = findFirstType(data, 3);
        tabItems.add(new TabItem(getString(R.string.news_my_channel), titlePos1, 3, true, null));
        int titlePos2 = findFirstType(data, 4);
        tabItems.add(new TabItem(getString(R.string.news_jiyun_channel_select), titlePos2, 4, true, null));

        // ArrayMap keeps keys ordered by hash and an Integer's hash is its value, so the group
        // tabs come out in row order.
        ArrayMap<Integer, LabelSelectionItem> titleItems = findType(data, 14);
        for (int i = 0; i < titleItems.size(); i++) {
            Integer key = titleItems.keyAt(i);
            LabelSelectionItem titleItem = data.get(key);
            ChannelBean channel = titleItem.getLabel();
            String labelId = channel != null ? channel.getId() : null;
            // A group title without a label gets an empty tab name and no label id.
            TabItem tabItem = new TabItem(channel != null ? channel.getName() : "", key, titleItem.getItemType(), true, labelId);
            tabItems.add(tabItem);
        }
        return tabItems;
    }

    /**
     * Rebuilds the two fixed sections from the edited lists; local labels and city groups are
     * copied from currentList.
     */
    private ArrayList<LabelSelectionItem> rebuildItems(List<ChannelBean> selected, List<ChannelBean> unselected, List<ChannelBean> alwaysSelected, ArrayList<ChannelBean> cityList, ArrayList<LabelSelectionItem> currentList) {
        // The rows themselves are copied from currentList, so a city row keeps its grouping and
        // order from before the edit.
        ArrayList<LabelSelectionItem> msgList = new ArrayList<>();
        LabelSelectionItem title1 = new LabelSelectionItem(3, getString(R.string.news_my_channel));
        msgList.add(title1);
        if (alwaysSelected != null) {
            for (ChannelBean alwaysSelectedChannel : alwaysSelected) {
                msgList.add(new LabelSelectionItem(5, alwaysSelectedChannel));
            }
        }
        if (selected != null) {
            for (ChannelBean mChannel : selected) {
                msgList.add(new LabelSelectionItem(2, mChannel));
            }
        }
        LabelSelectionItem title2 = new LabelSelectionItem(4, getString(R.string.news_jiyun_channel_select));
        msgList.add(title2);
        if (unselected != null) {
            for (ChannelBean mExpandChannel : unselected) {
                msgList.add(new LabelSelectionItem(1, mExpandChannel));
            }
        }
        // local expand labels sit between the selection title and the first city group
        for (LabelSelectionItem localItem : currentList) {
            if (localItem.getItemType() == 14) {
                break;
            }
            if (localItem.getItemType() == 11) {
                msgList.add(localItem);
            }
        }
        // city groups are carried over from the current list with their following city items
        ArrayMap<Integer, LabelSelectionItem> allTitle2 = findType(currentList, 14);
        // For example with group P's title at 20 followed by cities at 21 and 22 and group Q's
        // title at 23, the loop copies 20 to 22, then 23 and its own cities.
        for (int i = 0; i < allTitle2.size(); i++) {
            int index = allTitle2.keyAt(i);
            LabelSelectionItem title2Item = currentList.get(index);
            msgList.add(title2Item);
            for (int j = index + 1; j < currentList.size(); j++) {
                LabelSelectionItem cityItem = currentList.get(j);
                // Only the unbroken run of city rows right after a title belongs to its group; the
                // first other row ends it.
                if (cityItem.getItemType() == 11) {
                    msgList.add(cityItem);
                } else {
                    break;
                }
            }
        }
        return msgList;
    }

    private void requestAllCityData() {
        // Without a presenter there is nothing to wait for, so the list is built without city
        // groups.
        if (mPresenter == null) {
            buildItems(null);
            return;
        }
        if (getActivity() != null) {
            // The dialog is shown only with an attached activity and is dismissed in
            // handleCityChannels or handleError.
            LoadingDialogUtils.show(getActivity());
        }
        mPresenter.getCityChannels();
    }

    @Override
    public void handleSearchCityChannels(List<ChannelBean> cityList) {

    }

    @Override
    public void handleCityChannels(List<ChannelBean> provinceList) {
        List<LabelSelectionItem> cityItems = new ArrayList<>();
        // An empty or null result still builds the screen, just without city groups.
        if (provinceList == null || provinceList.isEmpty()) {
            buildItems(cityItems);
            LoadingDialogUtils.dismiss();
            return;
        }
        for (int i = 0; i < provinceList.size(); i++) {
            ChannelBean provinceChannel = provinceList.get(i);
            provinceChannel.setFromCityChannel(true);
            provinceChannel.setCityGroupId(provinceChannel.getId());
            provinceChannel.setCityOrderIndex(-1);
            cityItems.add(new LabelSelectionItem(14, provinceChannel));
            cityItems.add(new LabelSelectionItem(11, provinceChannel));
            List<ChannelBean> cityChildList = provinceChannel.getChildren();
            if (cityChildList != null && !cityChildList.isEmpty()) {
                for (int j = 0; j < cityChildList.size(); j++) {
                    ChannelBean channel = cityChildList.get(j);
                    channel.setFromCityChannel(true);
                    channel.setCityGroupId(provinceChannel.getId());
                    channel.setCityOrderIndex(j);
                    cityItems.add(new LabelSelectionItem(11, channel));
                }
            }
        }
        buildItems(cityItems);
        LoadingDialogUtils.dismiss();
    }

    @Override
    public void handleError(boolean netWorklError, String pageType, int code, String msg) {
        LoadingDialogUtils.dismiss();
        buildItems(null);
    }


    @Override
    public void onItemMove(int sx, int sy) {
        List<LabelSelectionItem> dataList = mContentAdapter.getData();
        LabelSelectionItem model = dataList.get(sx);
        dataList.remove(sx);
        dataList.add(sy, model);
        mContentAdapter.notifyItemMoved(sx, sy);
        ChannelUtil.setEditSortEnabled(channelId);
        // The move can shift title rows, so the tabs are rebuilt with fresh positions.
        setupTabAdapter(dataList);
    }

    @Override
    public void onItemSelected(LabelSelectionItem item) {
        ChannelBean bean = item.getLabel();
        if (null != bean) {
            EventBus.getDefault().post(new ChannelSelectEvent(bean));
            if (null != getActivity()) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onSelectedChannelChanged(LabelSelectionItem item) {
        if (item == null || item.getLabel() == null) {
            return;
        }
        EventBus.getDefault().post(new ChannelSelectEvent(item.getLabel()));
    }

    @Override
    public void onEditFinish(List<ChannelBean> selected,
                             List<ChannelBean> unselected,
                             List<ChannelBean> alwaysSelected,
                             ArrayList<ChannelBean> cityList,
                             ArrayList<LabelSelectionItem> currentList) {

        ArrayList<LabelSelectionItem> data = rebuildItems(selected, unselected, alwaysSelected, cityList, currentList);
        mContentAdapter.setData(data);
        setupTabAdapter(data);
    }

    @Override
    public void onStarDrag(RecyclerView.ViewHolder viewHolder) {
        mHelper.startDrag(viewHolder);
    }

    /**
     * Left-column adapter; selectedPosition is an index into items, not a grid row, and starts at
     * the first tab.
     */
    public static class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {
        public final List<TabItem> items;
        public final Context context;
        public int selectedPosition = 0;
        public OnTabClickListener listener;

        public TabAdapter(Context context, List<TabItem> items) {
            this.items = items;
            this.context = context;
        }

        public void setOnTabClickListener(OnTabClickListener listener) {
            this.listener = listener;
        }

        /**
         * For example with tab positions [0, 8, 20] and a first visible title at 20, the third tab
         * is chosen; label id and row type are fallbacks.
         */
        public void selectTab(int position, int type, String labelId) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).position == position) {
                    setSelectedPosition(i);
                    return;
                }
            }
            if (labelId != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (labelId.equals(items.get(i).labelId)) {
                        setSelectedPosition(i);
                        return;
                    }
                }
            }
            selectTabByType(type);
        }

        /**
         * Every tab built here is selectable, so the first tab whose row type matches wins.
         */
        public void selectTabByType(int type) {
            for (int i = 0; i < items.size(); i++) {
                TabItem item = items.get(i);
                if (item.selectable && item.type == type) {
                    setSelectedPosition(i);
                    return;
                }
            }
        }

        /**
         * Only the old and new rows are redrawn, and a repeat of the current index changes
         * nothing.
         */
        public void setSelectedPosition(int selectedPosition) {
            if (selectedPosition == this.selectedPosition) {
                return;
            }
            int oldPosition = this.selectedPosition;
            this.selectedPosition = selectedPosition;
            if (oldPosition >= 0) {
                notifyItemChanged(oldPosition);
            }
            notifyItemChanged(this.selectedPosition);
        }

        @NonNull
        @Override
        public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jiyun_subscribe_tab, parent, false);
            return new TabViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
            TabItem item = items.get(position);
            holder.titleView.setText(item.title);
            boolean selected = position == selectedPosition;
            // Resource 0 clears the background of unselected tabs.
            holder.titleView.setBackgroundResource(selected ? R.drawable.channel_right_tab_select : 0);
            holder.titleView.setTextColor(ContextCompat.getColor(context, selected ? R.color.color_ff151515 : R.color.color_ff5e6676));
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time, so a holder rebound or removed since binding
                // reports its current index or NO_POSITION.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION || listener == null) {
                    return;
                }
                listener.onTabClick(adapterPosition, items.get(adapterPosition));
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public interface OnTabClickListener {
            void onTabClick(int adapterPosition, TabItem item);
        }

        public static class TabViewHolder extends RecyclerView.ViewHolder {
            public final TextView titleView;

            public TabViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_tab);
            }
        }
    }

    /**
     * position is the index of the tab's title row in the grid data, or -1 if that title is
     * missing; labelId is set only for city group tabs.
     */
    public static class TabItem {
        public final String title;
        public final int position;
        public final int type;
        public final boolean selectable;
        public final String labelId;

        public TabItem(String title, int position, int type, boolean selectable, String labelId) {
            this.title = title;
            this.position = position;
            this.type = type;
            this.selectable = selectable;
            this.labelId = labelId;
        }
    }

    // 3: my channels title, 4: channel selection title, 14: city group title
    private boolean isSectionTitleType(int type) {
        return type == 3 ||
                type == 4 ||
                type == 14;
    }

    private int findCurrentTitlePosition(int firstPosition) {
        // If no title is found above, the first visible row itself is returned, and selectTab then
        // falls back to label id or type.
        for (int i = firstPosition; i >= 0; i--) {
            if (isSectionTitleType(mContentAdapter.getItemViewType(i))) {
                return i;
            }
        }
        return firstPosition;
    }

    /**
     * Smooth-scrolls so the target row's top meets the grid's top edge, not the top padding.
     */
    private void scrollToPositionForceTop(int position) {
        RecyclerView.LayoutManager layoutManager = mRightRv.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mRightRv.getContext()) {
            @Override
            public int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                RecyclerView.LayoutManager manager = getLayoutManager();
                if (manager == null || !manager.canScrollVertically()) {
                    return 0;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                int top = manager.getDecoratedTop(view) - params.topMargin;
                int bottom = manager.getDecoratedBottom(view) + params.bottomMargin;
                // The box starts at 0 instead of the top padding, so with SNAP_TO_START a title
                // whose top is at 300 gives -300 and lands flush with the edge inside the 8dp
                // padding.
                return calculateDtToFit(top, bottom, 0, manager.getHeight() - manager.getPaddingBottom(), snapPreference);
            }
        };
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * Returns -1 when no row has the type, which the tab click treats as nowhere to scroll.
     */
    private int findFirstType(List<LabelSelectionItem> data, int type) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keys are row indices in the list and values are the rows at them.
     */
    private ArrayMap<Integer, LabelSelectionItem> findType(List<LabelSelectionItem> list, int targetType) {
        ArrayMap<Integer, LabelSelectionItem> result = new ArrayMap<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemType() == targetType) {
                result.put(i, list.get(i));
            }
        }
        return result;
    }
}

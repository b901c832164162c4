/*
 * Shows an editable channel grid in a RecyclerView. Each row's integer item type picks both its
 * layout and its behaviour: types 1, 2, 5 and 11 are channel cells, and types 3, 4 and 14 are
 * section headers. Taps, long presses and touch moves on cells lead to add, remove and drag
 * handling, which change an item's type and move it within the shared items list through moveItem.
 * The editMode flag is toggled from the header action or a long press, and it decides whether
 * cells show a remove mark, accept drags and remove on tap. Leaving edit mode, adding and removing
 * each push the regrouped channel lists to the EditFinishListener.
 */
package com.dravator.basic.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import listener.ChannelSelectListener;
import listener.DragListener;
import listener.EditFinishListener;

import com.dravator.basic.dao.model.others.LabelSelectionItem;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.news.R;

import java.util.ArrayList;
import java.util.List;

import app.helper.ChannelUtil;

public class ChannelSubscribeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface DataChangeListener {
        void onDataChanged();
    }

    public LayoutInflater inflater;
    /**
     * Overwritten on every onCreateViewHolder and read by bindChannelItem for colours, so a holder
     * must have been created before any cell is bound.
     */
    public Context context;
    public RecyclerView recyclerView;
    /**
     * The one ordered list behind every row; moveItem reorders it in place, so the list given to
     * the constructor or setData is changed directly and must be mutable.
     */
    public List<LabelSelectionItem> items;
    public boolean editMode;
    public DragListener dragListener;
    public DataChangeListener dataChangeListener;
    public ChannelSelectListener selectListener;
    public EditFinishListener editFinishListener;
    /**
     * The last holder bound with type 3, kept so setEditMode can switch its texts directly.
     */
    public HeaderViewHolder headerHolder;
    /**
     * Passed to ChannelUtil.setEditSortEnabled on every successful move.
     */
    public String channelTag;
    public ChannelSubscribeAdapter(List<LabelSelectionItem> items, String channelTag) {
        // A null list becomes an empty one, so getItemCount can read its size without a check.
        this.items = items == null ? new ArrayList<>() : items;
        this.channelTag = channelTag;
    }

    /**
     * Replaces the list reference without copying it and rebinds every row.
     */
    public void setData(List<LabelSelectionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public void setEditFinishListener(EditFinishListener editFinishListener) {
        this.editFinishListener = editFinishListener;
    }

    public void setSelectListener(ChannelSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public List<LabelSelectionItem> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is its view type, so changing an item's type changes which holder
        // and bind path it gets when it is next bound.
        return items.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LabelSelectionItem item = items.get(position);

        // Cell types pass selected and canDrag: 2 is selected and draggable, 5 is selected but not
        // draggable, and 1 and 11 are unselected. Of the headers, only type 3 shows the edit
        // action, while 4 and 14 show just the tip.
        switch (holder.getItemViewType()) {
            case 2:
                bindChannelItem((ChannelViewHolder) holder, item, true, true);
                break;
            case 1:
                bindChannelItem((ChannelViewHolder) holder, item, false, true);
                break;
            case 5:
                bindChannelItem((ChannelViewHolder) holder, item, true, false);
                break;
            case 11:
                bindChannelItem((ChannelViewHolder) holder, item, false, true);
                break;
            case 3:
                headerHolder = (HeaderViewHolder) holder;
                bindHeaderItem((HeaderViewHolder) holder, item, true, true);
                break;
            case 4:
            case 14:
                bindHeaderItem((HeaderViewHolder) holder, item, false, true);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Set once from the first parent; the cast relies on the parent being the RecyclerView
        // itself.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) parent;
        }
        context = parent.getContext();
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
            case 2:
            case 5:
            case 11:
                holder = new ChannelViewHolder(inflater.inflate(R.layout.item_jiyun_subscribe_channel, parent, false));
                // Channel cells are marked non-recyclable while header holders stay recyclable.
                holder.setIsRecyclable(false);
                break;
            case 3:
            case 4:
            case 14:
                holder = new HeaderViewHolder(inflater.inflate(R.layout.item_jiyun_subscribe_header, parent, false));
                holder.setIsRecyclable(true);
                break;
        }
        return holder;
    }

    /**
     * Maps each type to the header type of its group: 2, 5 and 3 give 3; 1 and 4 give 4; 11 and 14
     * give 14; any other type comes back unchanged. For example, a type-5 cell yields 3.
     */
    public int getItemCategory(int position) {
        int itemType = items.get(position).getItemType();
        if (itemType == 2 || itemType == 5 || itemType == 3) {
            return 3;
        } else if (itemType == 1 || itemType == 4) {
            return 4;
        } else if (itemType == 11 || itemType == 14) {
            return 14;
        } else {
            return itemType;
        }
    }

    /**
     * Linear scan that returns the first position with exactly this type, or -1 when nothing
     * matches or the list is empty.
     */
    public int findItemIndexByType(int type) {
        for (int i = 0; i < items.size(); i++) {
            int itemType = items.get(i).getItemType();
            if (itemType == type) {
                return i;
            }
        }
        return -1;
    }

    public final void bindHeaderItem(HeaderViewHolder holder, LabelSelectionItem item, boolean showEdit, boolean showTips) {
        String title = item.getTitle();
        // An empty title falls back to the label's channel name.
        if (TextUtils.isEmpty(title)) {
            title = item.getLabel().getName();
        }
        holder.titleView.setText(title);
        if (showTips) {
            holder.noteView.setVisibility(View.VISIBLE);
            // Headers with the edit action get the drag-sort tip, and the others get the
            // add-channel tip.
            holder.noteView.setText(showEdit ? R.string.news_drag_sort : R.string.news_check_add_channel);
        } else {
            holder.noteView.setVisibility(View.GONE);
        }
        if (showEdit) {
            holder.actionView.setVisibility(View.VISIBLE);
            holder.actionView.setText(editMode ? R.string.news_finish : R.string.news_edit);
            holder.actionView.setOnClickListener(this::onHeaderActionClick);
        } else {
            holder.actionView.setVisibility(View.GONE);
        }
    }

    public final void bindChannelItem(ChannelViewHolder holder, LabelSelectionItem item, boolean selected, boolean canDrag) {
        ChannelBean channel = item.getLabel();
        // A channel with getIsFixed() equal to 1 still responds to taps, but it gets no touch or
        // long-press listener, so it can never start a drag.
        boolean isDefault = channel != null && channel.getIsFixed() == 1;
        // The highlight colour is used only for a selected cell whose channel is the main selected
        // one.
        if (selected && channel != null && channel.isMainSelected()) {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.color_ff0e70f9));
        } else {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.color_ff272727));
        }
        holder.nameContainer.setBackgroundResource(selected ? R.drawable.channel_my_unselected : R.drawable.channel_other_bg);
        if (selected) {
            // The remove mark appears only in edit mode on draggable cells, so type-5 cells never
            // show it.
            if (editMode && canDrag) {
                holder.stateView.setVisibility(View.VISIBLE);
                holder.stateView.setText("x");
            } else {
                holder.stateView.setVisibility(View.GONE);
            }
            holder.nameView.setText(channel != null ? channel.getName() : "");
            holder.itemView.setOnClickListener(view -> onChannelClick(canDrag, holder, item, view));
            if (!isDefault) {
                //noinspection AndroidLintClickableViewAccessibility
                holder.itemView.setOnTouchListener((view, event) -> onChannelTouch(holder, view, event));
                holder.itemView.setOnLongClickListener(view -> onChannelLongClick(holder, view));
            } else {
                // Clearing the handlers means a rebind never leaves ones from an earlier binding
                // in place.
                holder.itemView.setOnTouchListener(null);
                holder.itemView.setOnLongClickListener(null);
            }
        } else {
            // Unselected cells always show the add mark and add on tap, whether or not edit mode
            // is on.
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setText("+");
            holder.nameView.setText(channel != null ? channel.getName() : "");
            holder.itemView.setOnClickListener(view -> onAddClick(holder, item, view));
            holder.itemView.setOnTouchListener(null);
            holder.itemView.setOnLongClickListener(null);
        }
    }

    /**
     * In edit mode a tap removes only draggable cells, so tapping a type-5 cell does nothing;
     * outside edit mode every tap reports the item as selected.
     */
    public final void onChannelClick(boolean canDrag, ChannelViewHolder holder, LabelSelectionItem item, View view) {
        if (editMode) {
            if (canDrag) {
                removeFromMySubscribe(holder, item);
            }
        } else {
            if (selectListener != null) {
                selectListener.onItemSelected(item);
            }
        }
    }

    /**
     * Time of the latest ACTION_DOWN on any cell, shared by all cells, and reset to 0 on up or
     * cancel.
     */
    public long lastTouchTime = 0;

    /**
     * Acts only in edit mode and always returns false, so the view's own click and long-click
     * handling still receive every event.
     */
    public final boolean onChannelTouch(ChannelViewHolder holder, View view, MotionEvent event) {
        if (!editMode) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE: {
                // Moving more than 100 ms after the press starts a drag
                if (System.currentTimeMillis() - lastTouchTime > 100L) {
                    // For a press at t=1000 ms, a move at 1050 does nothing and a move at 1150
                    // calls onStarDrag; every later move before release calls it again.
                    if (dragListener != null) {
                        dragListener.onStarDrag(holder);
                        return false;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastTouchTime = 0;
                break;
        }
        return false;
    }

    /**
     * Reached only by non-fixed cells. It turns edit mode on, which rebinds every row, and then
     * starts a drag; returning true consumes the long press so no click follows.
     */
    public final boolean onChannelLongClick(ChannelViewHolder holder, View view) {
        if (!editMode) {
            setEditMode(true);
        }
        if (dragListener != null) {
            dragListener.onStarDrag(holder);
        }
        return true;
    }

    public final void onAddClick(ChannelViewHolder holder, LabelSelectionItem item, View view) {
        addToMySubscribe(holder, item);
    }

    public final void addToMySubscribe(ChannelViewHolder holder, LabelSelectionItem item) {
        int lastSelected = findLastSelectedIndex();
        // getAdapterPosition gives RecyclerView.NO_POSITION (-1) for a holder that is not bound,
        // and moveItem then ignores the move.
        int from = holder.getAdapterPosition();

        item.setItemType(2);
        // When the item sits after the last selected cell, removing it leaves this slot unchanged.
        // With the last selected cell at 5 the item lands at 6; with no selected cell it lands at
        // 1, just after position 0.
        int insertIndex = (lastSelected == -1 ? 0 : lastSelected) + 1;
        moveItem(from, insertIndex);

        // Each add reports the new grouping at once, even while edit mode stays on.
        notifyEditFinish();
    }

    public final void removeFromMySubscribe(ChannelViewHolder holder, LabelSelectionItem item) {
        int from = holder.getAdapterPosition();
        int insertIndex;
        // Channels from a city group go back into their group, ordered by city order index, as
        // type 11; all others become type 1 at the start of the unselected block.
        if (item.getLabel() != null && item.getLabel().isFromCityChannel()) {
            insertIndex = findCityInsertIndex(item.getLabel());
            item.setItemType(11);
        } else {
            insertIndex = findFirstOtherIndex();
            item.setItemType(1);
            // With no type-1 row, a non-empty last channel name from ChannelUtil makes the first
            // type-14 header the target instead.
            if (insertIndex == -1 && !TextUtils.isEmpty(ChannelUtil.getLastChannelName())) {
                insertIndex = findCityHeaderIndex();
            }
        }
        // With no target found at all, the item goes to the end of the list.
        if (insertIndex == -1) {
            insertIndex = items.size();
        }
        // When the item sits before the target, removing it shifts the target down by one, so
        // insertIndex - 1 puts it just ahead of that row. Example: from 2 with target 8, the
        // target row moves to 7 and the item is inserted at 7. A target equal to the size places
        // it last.
        moveItem(from, insertIndex - 1);
        // Removing the main selected channel hands main selection to the channel picked by
        // selectMainChannel, which is reported to the select listener when one is found.
        if (item.getLabel() != null && item.getLabel().isMainSelected()) {
            item.getLabel().setMainSelected(false);
            // 选择下个频道
            LabelSelectionItem labelSelectionItem = selectMainChannel();
            if (labelSelectionItem != null && selectListener != null) {
                selectListener.onSelectedChannelChanged(labelSelectionItem);
            }
        }
        notifyEditFinish();
    }

    /**
     * Moves by removing and then inserting, so to is an index in the shortened list. Out-of-range
     * indices make the call a no-op, and every successful move marks the sort for channelTag as
     * edited and notifies the data-change listener.
     */
    private void moveItem(int from, int to) {
        if (from < 0 || from >= items.size() || to < 0 || to > items.size()) {
            return;
        }
        LabelSelectionItem item = items.get(from);
        items.remove(from);
        items.add(to, item);
        notifyItemMoved(from, to);
        ChannelUtil.setEditSortEnabled(channelTag);
        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged();
        }
    }

    public final void onHeaderActionClick(View view) {
        if (editMode) {
            setEditMode(false);
        } else {
            setEditMode(true);
        }
    }

    /**
     * Asking for the current mode returns early, so nothing rebinds and no second edit-finish
     * report is sent. Otherwise the cached header's texts change first, then every row rebinds to
     * show or hide remove marks and drag handling, and only leaving edit mode sends the report.
     */
    private void setEditMode(boolean mode) {
        if (editMode == mode) {
            return;
        }
        editMode = mode;
        if (headerHolder != null) {
            headerHolder.actionView.setText(mode ? R.string.news_finish : R.string.news_edit);
            headerHolder.noteView.setText(mode ? R.string.news_drag_sort : R.string.news_check_add_channel);
        }
        notifyDataSetChanged();
        if (!mode) {
            // 退出编辑模式通知外部数据变更
            notifyEditFinish();
        }
    }

    /**
     * Returns true only when it actually left edit mode, so the caller knows whether the call did
     * anything.
     */
    public boolean exitEditMode() {
        if (editMode) {
            setEditMode(false);
            return true;
        }
        return false;
    }


    /**
     * Groups labels by item type in list order. Type 2 goes to my selected with isDefaultSub 1, 5
     * to other selected, and 1 to my unselected with isDefaultSub 0. Type 11 goes to other
     * unselected and unselectedItems with isDefaultSub 0, and 14 only to unselectedItems; header
     * types 3 and 4 are skipped. Labels of types 2, 1 and 11 are dereferenced, and nothing is
     * built without a listener.
     */
    private void notifyEditFinish() {
        if (editFinishListener != null) {
            ArrayList<ChannelBean> mySelected = new ArrayList<>();
            ArrayList<ChannelBean> myUnselectedChannels = new ArrayList<>();
            ArrayList<ChannelBean> otherSelectedChannels = new ArrayList<>();
            ArrayList<ChannelBean> otherUnselectedChannels = new ArrayList<>();
            ArrayList<LabelSelectionItem> unselectedItems = new ArrayList<>();
            for (LabelSelectionItem item : items) {
                ChannelBean label = item.getLabel();
                switch (item.getItemType()) {
                    case 2:
                        label.setIsDefaultSub(1);
                        mySelected.add(label);
                        break;
                    case 5:
                        otherSelectedChannels.add(label);
                        break;
                    case 1:
                        label.setIsDefaultSub(0);
                        myUnselectedChannels.add(label);
                        break;
                    case 14:
                        unselectedItems.add(item);
                        break;
                    case 11:
                        label.setIsDefaultSub(0);
                        unselectedItems.add(item);
                        otherUnselectedChannels.add(label);
                        break;
                }
            }
            editFinishListener.onEditFinish(mySelected, myUnselectedChannels, otherSelectedChannels, otherUnselectedChannels, unselectedItems);
        }
    }

    /**
     * Scans from the end for the last selected cell of type 2 or 5, and returns -1 when there is
     * none.
     */
    private int findLastSelectedIndex() {
        for (int i = items.size() - 1; i >= 0; i--) {
            int itemType = items.get(i).getItemType();
            if (itemType == 2
                    || itemType == 5) {
                return i;
            }
        }
        return -1;
    }

    private int findFirstOtherIndex() {
        return findItemIndexByType(1);
    }

    private int findCityHeaderIndex() {
        return findItemIndexByType(14);
    }

    private int findCityFallbackIndex() {
        return findItemIndexByType(11);
    }

    /**
     * Finds the type-14 header whose label id equals the channel's city group id, then walks past
     * the type-11 rows after it that belong to the same group and whose order index is not greater
     * than the channel's.
     */
    public final int findCityInsertIndex(ChannelBean channel) {
        if (channel == null) {
            return findCityFallbackIndex();
        }
        String cityGroupId = channel.getCityGroupId();
        int orderIndex = channel.getCityOrderIndex();
        int headerIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            LabelSelectionItem item = items.get(i);
            if (item.getItemType() == 14
                    && item.getLabel() != null
                    && TextUtils.equals(item.getLabel().getId(), cityGroupId)) {
                headerIndex = i;
                break;
            }
        }
        // Without a channel or a matching header, the result is the first type-11 row, or -1 when
        // there is none.
        if (headerIndex == -1) {
            return findCityFallbackIndex();
        }
        // Example: header at 6, group rows at 7 (order 1) and 8 (order 3), and a channel with
        // order 2. Row 7 is passed, row 8 stops the walk, and the result is 8.
        int insertIndex = headerIndex + 1;
        while (insertIndex < items.size()) {
            LabelSelectionItem item = items.get(insertIndex);
            ChannelBean itemLabel = item.getLabel();
            if (item.getItemType() != 11) {
                break;
            }
            if (itemLabel == null || !TextUtils.equals(itemLabel.getCityGroupId(), cityGroupId)) {
                break;
            }
            if (itemLabel.getCityOrderIndex() > orderIndex) {
                break;
            }
            insertIndex++;
        }
        return insertIndex;
    }

    /**
     * Looks only at selected cells (type 2 or 5) that have a label. It prefers the one whose alias
     * equals ChannelUtil's default channel code, and otherwise takes the first one. The chosen
     * label is marked main selected and returned, or null comes back when there is none; other
     * labels' flags are not cleared here.
     */
    public final LabelSelectionItem selectMainChannel() {
        if (items == null) {
            return null;
        }
        String tagIndicatePosition = ChannelUtil.getDefaultChannelCode();
        LabelSelectionItem defaultSelected = null;
        for (int i = 0; i < items.size(); i++) {
            LabelSelectionItem myLabel = items.get(i);
            if (myLabel == null || myLabel.getLabel() == null) {
                continue;
            }
            if (myLabel.getItemType() == 2 || myLabel.getItemType() == 5) {
                if (defaultSelected == null) {
                    defaultSelected = myLabel;
                }
                if (!TextUtils.isEmpty(tagIndicatePosition) && TextUtils.equals(myLabel.getLabel().getAlias(), tagIndicatePosition)) {
                    myLabel.getLabel().setMainSelected(true);
                    return myLabel;
                }
            }
        }
        if (defaultSelected != null && defaultSelected.getLabel() != null) {
            defaultSelected.getLabel().setMainSelected(true);
            return defaultSelected;
        }
        return null;
    }

    /**
     * Holds the title, tip and action views of a header row.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView noteView;
        public final TextView actionView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.noteView = itemView.findViewById(R.id.tv_note);
            this.actionView = itemView.findViewById(R.id.tv_action);
        }
    }

    /**
     * Holds the name background, the add or remove mark, and the name of a channel cell.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        public final View nameContainer;
        public final TextView stateView;
        public final TextView nameView;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            this.nameContainer = itemView.findViewById(R.id.ll_name);
            this.stateView = itemView.findViewById(R.id.tv_name_state);
            this.nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}

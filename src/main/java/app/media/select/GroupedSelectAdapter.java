/*
 * Backs a two-level expandable list in which each top-level row is an entry of the auth group list
 * and its children are that entry's groups. Selection is kept in selectedGroups and matched by id,
 * not by object identity, so beans from another source still show as checked. getChildView takes
 * each row's check state from that list and wires clicks to toggleChild, which edits the list and
 * flips the icon. getGroupView records each group's arrow ImageView by position so that
 * updateGroupIndicator can swap its drawable for the expanded state.
 */
package app.media.select;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.dao.model.response.subscribe.AuthGroupListBean;
import com.dravator.basic.dao.model.response.subscribe.MediaInfoGroupsBean;
import com.dravator.modle_media_certification.R;

import java.util.ArrayList;

/**
 * 主要用来展示可选的媒体栏目
 */
public class GroupedSelectAdapter extends BaseExpandableListAdapter {

    /**
     * Kept by reference: setSelectedGroups stores the caller's list and getSelectedGroups returns
     * that same list, so changes on either side are shared.
     */
    public ArrayList<MediaInfoGroupsBean> selectedGroups;
    public AuthGroupListBean authGroupList;
    /**
     * Maps a group position to the arrow ImageView last bound for it; a recycled row can leave one
     * view registered under several positions.
     */
    public SparseArray<ImageView> indicatorViews;

    public GroupedSelectAdapter(AuthGroupListBean authGroupList) {
        this.selectedGroups = new ArrayList<>();
        this.authGroupList = authGroupList;
        this.indicatorViews = new SparseArray<>();
    }

    public ArrayList<MediaInfoGroupsBean> getSelectedGroups() {
        return selectedGroups;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // Rows are recycled through convertView, and the looked-up views are cached in the tag so
        // later binds skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_child, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.label = convertView.findViewById(R.id.label_expand_child);
            childViewHolder.childItem = convertView.findViewById(R.id.child_item);
            childViewHolder.checkIcon = convertView.findViewById(R.id.iv_selected);
            childViewHolder.divider = convertView.findViewById(R.id.line);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        //分组的第一项进行特殊处理，个性化展示
        if (childPosition == 0) {
            // The first child's divider spans the full width.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) childViewHolder.divider.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            childViewHolder.divider.setLayoutParams(layoutParams);
        } else {
            // Every other child insets the divider 23 dp on the left and 15 dp on the right. Both
            // branches set the margins because a recycled row keeps the values from its last
            // position.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) childViewHolder.divider.getLayoutParams();
            layoutParams.leftMargin = DensityUtils2.dp2px(23);
            layoutParams.rightMargin = DensityUtils2.dp2px(15);
            childViewHolder.divider.setLayoutParams(layoutParams);
        }
        // Cleared first so a recycled row does not keep the previous row's checked state; it is
        // set again only if this child's id is in selectedGroups.
        childViewHolder.checkIcon.setSelected(false);
        for (MediaInfoGroupsBean selectedGroup : selectedGroups) {
            if (selectedGroup.getId().equals(authGroupList.getList()
                    .get(groupPosition)
                    .getGroups()
                    .get(childPosition)
                    .getId())) {
                childViewHolder.checkIcon.setSelected(true);
                break;
            }
        }
        // Reattached on every bind so the listener uses this row's current positions, not those of
        // the row the view last showed.
        childViewHolder.childItem.setOnClickListener(view -> toggleChild(childViewHolder, groupPosition, childPosition, view));
        childViewHolder.label.setText(authGroupList.getList()
                .get(groupPosition)
                .getGroups()
                .get(childPosition)
                .getName());
        return convertView;
    }

    /**
     * The icon's current state decides the action. If it is checked, the first entry with the
     * child's id is removed; if not, the child is added only when its id is absent, so clicks
     * never add a duplicate id. The icon is flipped after either path.
     */
    public final void toggleChild(ChildViewHolder childViewHolder, int groupPosition, int childPosition, View view) {
        if (childViewHolder.checkIcon.isSelected()) {
            for (MediaInfoGroupsBean group : selectedGroups) {
                if (group.getId()
                        .equals(authGroupList.getList()
                                .get(groupPosition)
                                .getGroups()
                                .get(childPosition)
                                .getId())) {
                    // The break right after the removal is needed, because continuing the for-each
                    // over a modified ArrayList would throw ConcurrentModificationException.
                    selectedGroups.remove(group);
                    break;
                }
            }
            childViewHolder.checkIcon.setSelected(!childViewHolder.checkIcon.isSelected());
            return;
        }
        boolean hasAddOrDelete = false;
        for (MediaInfoGroupsBean group : selectedGroups) {
            if (group.getId()
                    .equals(authGroupList.getList()
                            .get(groupPosition)
                            .getGroups()
                            .get(childPosition)
                            .getId())) {
                hasAddOrDelete = true;
                break;
            }
        }
        if (!hasAddOrDelete) {
            selectedGroups.add(authGroupList.getList().get(groupPosition).getGroups().get(childPosition));
        }
        childViewHolder.checkIcon.setSelected(!childViewHolder.checkIcon.isSelected());
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return authGroupList.getList().get(groupPosition).getGroups().size();
    }

    /**
     * Returns the group's name rather than the bean; getChild does the same for children.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return authGroupList.getList().get(groupPosition).getName();
    }

    @Override
    public int getGroupCount() {
        return authGroupList.getList().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return authGroupList.getList().get(groupPosition).getGroups().get(childPosition).getName();
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_group_indicator, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.title = convertView.findViewById(R.id.label_group_indicator);
            groupViewHolder.indicator = convertView.findViewById(R.id.iv_indicator);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.title.setText(authGroupList.getList().get(groupPosition).getName());
        // Registered before updateGroupIndicator, which reads the view back from this map by
        // position.
        indicatorViews.put(groupPosition, groupViewHolder.indicator);
        updateGroupIndicator(groupPosition, isExpanded);
        return convertView;
    }

    /**
     * Passing null resets the selection to an empty list. Otherwise the given list is kept as it
     * is, and all rows are rebound.
     */
    public void setSelectedGroups(ArrayList<MediaInfoGroupsBean> selectedGroups) {
        if (selectedGroups == null) {
            this.selectedGroups = new ArrayList<>();
        } else {
            this.selectedGroups = selectedGroups;
        }
        notifyDataSetChanged();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Only positions already bound by getGroupView have an entry; for any other position, get
     * returns null.
     */
    public final void updateGroupIndicator(int groupPosition, boolean isExpanded) {
        if (isExpanded) {
            indicatorViews.get(groupPosition).setImageResource(R.drawable.ic_expand_less);
        } else {
            indicatorViews.get(groupPosition).setImageResource(R.drawable.ic_expand_more);
        }
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    public static class ChildViewHolder {
        public View childItem;
        public TextView label;
        public View checkIcon;
        public View divider;
    }

    public static class GroupViewHolder {
        public TextView title;
        public ImageView indicator;
    }
}

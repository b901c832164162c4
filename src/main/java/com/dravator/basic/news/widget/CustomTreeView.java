/*
 * Row holder for a tree view that draws CityTreeNode values. Top-level rows are indented 15 dp and
 * all deeper rows 30 dp, and an arrow appears only on nodes that have children. Tapping the arrow
 * passes the TreeNode to the registered listener. The holder itself does not expand anything; the
 * arrow direction follows the expanded flag that toggle() sets.
 */
package com.dravator.basic.news.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;
import com.dravator.basic.dao.model.others.CityTreeNode;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.utils.DeviceUtils;

public class CustomTreeView extends TreeNode.BaseNodeViewHolder<CityTreeNode> {

    public TextView nameView;
    public View lineView;
    public ImageView indicatorView;

    /**
     * One flag for the whole holder, read by createNodeView() when it picks the arrow image for a
     * new row.
     */
    public boolean expanded = false;
    public OnNodeClickListener listener;
    public Context context;
    public LayoutInflater inflater;

    public CustomTreeView(Context context) {
        super(context);

        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the expanded flag in step with the arrow: down when expanded, right when collapsed. A
     * later createNodeView() call then draws the same state.
     */
    @Override public void toggle(boolean expanded) {
        super.toggle(expanded);
        this.expanded = expanded;
        indicatorView.setImageResource(expanded ? R.drawable.ic_down_arrow_city : R.drawable.ic_right_arrow_city);
    }

    @Override
    public View createNodeView(TreeNode node, CityTreeNode value) {
        View view = inflater.inflate(R.layout.layout_item_deepth, null, false);
        nameView = view.findViewById(R.id.name);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nameView.getLayoutParams();
        // Level 0 gets 15 dp and any other level gets 30 dp, so levels 1 and 2 share the same
        // indent.
        layoutParams.leftMargin = (int) DeviceUtils.dp2px(context,value.getLevel() == 0 ? 15 : 30);
        nameView.setLayoutParams(layoutParams);
        nameView.setText(value.getTreeNodeName());

        lineView = view.findViewById(R.id.line_view);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
        // Uses the same indent as the name so the divider line starts under the text.
        layoutParams1.leftMargin = (int) DeviceUtils.dp2px(context,value.getLevel() == 0 ? 15 : 30);
        lineView.setLayoutParams(layoutParams1);

        // These fields are reassigned on every createNodeView() call, so toggle() changes the arrow of the row this
        // holder built last.
        indicatorView = (ImageView) view.findViewById(R.id.iv_indicator);
        indicatorView.setOnClickListener(v -> onIndicatorClick(node, v));

        // Leaf nodes hide the arrow with GONE, so it neither takes space nor receives taps.
        if (value.isHasSubTree()) {
            indicatorView.setVisibility(View.VISIBLE);
        } else {
            indicatorView.setVisibility(View.GONE);
        }

        indicatorView.setImageResource(expanded ? R.drawable.ic_down_arrow_city : R.drawable.ic_right_arrow_city);

        return view;
    }

    /**
     * With no listener the tap is ignored; expanding or collapsing is left to whoever handles
     * onNodeClick.
     */
    public final void onIndicatorClick(TreeNode node, View view) {
        if(listener != null){
            listener.onNodeClick(node);
        }
    }

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public CustomTreeView setOnNodeClickListener(OnNodeClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnNodeClickListener {
        void onNodeClick(TreeNode node);
    }
}

// Stand-in for AndroidTreeView (com.unnamed.b.atv, not served here): shows a tree of nodes in a scrolling column; each node's children
// are shown under it while it is expanded.
package com.unnamed.b.atv.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unnamed.b.atv.model.TreeNode;

import java.util.HashMap;
import java.util.Map;

public class AndroidTreeView {

    private final Context context;
    private final TreeNode root;
    private final Map<TreeNode, LinearLayout> childContainers = new HashMap<>();
    private TreeNode.TreeNodeClickListener nodeClickListener;
    private boolean useAutoToggle = true;

    public AndroidTreeView(Context context, TreeNode root) {
        this.context = context;
        this.root = root;
    }

    public void setDefaultNodeClickListener(TreeNode.TreeNodeClickListener listener) {
        nodeClickListener = listener;
    }

    /** Whether a click on a node also expands or collapses it. */
    public void setUseAutoToggle(boolean useAutoToggle) {
        this.useAutoToggle = useAutoToggle;
    }

    public View getView() {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        childContainers.put(root, column);
        for (TreeNode child : root.getChildren()) {
            addNodeView(column, child);
        }
        return scrollView;
    }

    private void addNodeView(LinearLayout parent, TreeNode node) {
        TreeNode.BaseNodeViewHolder<?> holder = node.getViewHolder();
        if (holder == null) {
            return;
        }
        View nodeView = holder.getView();
        nodeView.setOnClickListener(v -> {
            if (nodeClickListener != null) {
                nodeClickListener.onClick(node, node.getValue());
            }
            if (useAutoToggle) {
                toggleNode(node);
            }
        });
        parent.addView(nodeView);
        LinearLayout children = new LinearLayout(context);
        children.setOrientation(LinearLayout.VERTICAL);
        children.setVisibility(node.isExpanded() ? View.VISIBLE : View.GONE);
        parent.addView(children);
        childContainers.put(node, children);
        for (TreeNode child : node.getChildren()) {
            addNodeView(children, child);
        }
    }

    public void toggleNode(TreeNode node) {
        setExpanded(node, !node.isExpanded());
    }

    private void setExpanded(TreeNode node, boolean expanded) {
        node.setExpanded(expanded);
        LinearLayout children = childContainers.get(node);
        if (children != null) {
            children.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
        if (node.getViewHolder() != null) {
            node.getViewHolder().toggle(expanded);
        }
    }

    public void collapseAll() {
        collapse(root);
    }

    private void collapse(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            setExpanded(child, false);
            collapse(child);
        }
    }
}

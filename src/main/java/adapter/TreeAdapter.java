package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravator.basic.me.widget.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A list of tree nodes: the top-level nodes, and under each expanded node its children, indented
 * by depth. A filter text shows instead every node whose name holds it. A checked node's name is
 * drawn in the selected colour (when one is set).
 */
public class TreeAdapter extends BaseAdapter {

    private final Context context;
    private final List<TreeNode> nodes;
    private final Map<Long, TreeNode> nodeMap;
    private final List<TreeNode> shown = new ArrayList<>();
    private String filter;
    private int selectedColor;

    public TreeAdapter(Context context, List<TreeNode> nodes, Map<Long, TreeNode> nodeMap) {
        this.context = context;
        this.nodes = nodes;
        this.nodeMap = nodeMap;
        refresh();
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void filter(String text) {
        filter = text;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        refresh();
        super.notifyDataSetChanged();
    }

    private void refresh() {
        shown.clear();
        for (TreeNode node : nodes) {
            if (TextUtils.isEmpty(filter) ? isVisible(node) : node.getName() != null && node.getName().contains(filter)) {
                shown.add(node);
            }
        }
    }

    private boolean isVisible(TreeNode node) {
        TreeNode parent = nodeMap.get(node.getParentId());
        while (parent != null && parent != node) {
            if (!parent.isExpand()) {
                return false;
            }
            TreeNode next = nodeMap.get(parent.getParentId());
            if (next == parent) {
                break;
            }
            parent = next;
        }
        return true;
    }

    private int depth(TreeNode node) {
        int depth = 0;
        TreeNode parent = nodeMap.get(node.getParentId());
        while (parent != null && parent != node && depth < nodes.size()) {
            depth++;
            TreeNode next = nodeMap.get(parent.getParentId());
            if (next == parent) {
                break;
            }
            parent = next;
        }
        return depth;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return shown.get(position).getID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        TreeNode node = shown.get(position);
        int unit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        view.setPadding(unit * (1 + (TextUtils.isEmpty(filter) ? depth(node) : 0)), unit / 2 * 3 / 2, unit, unit / 2 * 3 / 2);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setText(node.getName());
        if (node.isChecked() && selectedColor != 0) {
            view.setTextColor(selectedColor);
        } else {
            view.setTextColor(0xFF333333);
        }
        return view;
    }
}

/*
 * Shows CityTreeNode entries as a flat list of names. Each row's indicator is hidden, and every
 * row gets a divider except the last data row, whose divider is optional.
 */
package com.dravator.basic.news.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.others.CityTreeNode;
import com.dravator.basic.news.R;

public class CityPickListAdapter extends BaseQuickAdapter<CityTreeNode, XYBaseViewHolder> {


    /**
     * Controls only the last data row's divider. A change through setLineVisible shows when that
     * row is next bound, since no refresh is triggered.
     */
    public boolean lineVisible;

    public CityPickListAdapter() {
        super(R.layout.layout_item_deepth);
    }

    @Override
    public void convert(XYBaseViewHolder helper, CityTreeNode item) {
        TextView name = helper.getView(R.id.name);
        name.setText(item.getTreeNodeName());
        View indicator = helper.getView(R.id.iv_indicator);
        // The indicator is hidden on every row, whatever the node.
        indicator.setVisibility(View.GONE);
        View lineView = helper.getView(R.id.line_view);
        // Only the last data row (headers and footers not counted) follows
        // lineVisible. Every other row always shows its divider.
        if (helper.getItemPosition() - getHeaderLayoutCount() == getData().size() - 1) {
            // With one header and four nodes, the last node is at item position 4; 4 minus 1 gives
            // 3, which equals the size 4 minus 1, so only that row follows the flag.
            if (lineVisible) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }
}

/*
 * Lists report reasons as checkable rows and builds a comma-separated text from the selected ones.
 * bindItem shows a checked or a normal icon from each item's selected flag, using the blue checked
 * icon when the app theme is blue or solemn, and writes the reason name. getSelectedReasonsText
 * walks the list held in reasons.
 */
package com.dravator.basic.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;

import java.util.List;

import app.selection.CheckableItem;

public class ReportReasonAdapter extends BaseBeautyAdapter<CheckableItem, ReportReasonAdapter.ViewHolder> {

    public String selectedText = "";
    /**
     * Holds the same list reference the constructor passes to the superclass, so the selected
     * flags read by getSelectedReasonsText are those of the displayed items.
     */
    public List<CheckableItem> reasons;

    public ReportReasonAdapter(Context context, List<CheckableItem> data) {
        super(context, data);
        this.reasons = data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_live_report;
    }

    @Override
    public void bindItem(@NonNull ViewHolder holder, CheckableItem item, int position) {
        ViewHolder.getCheckView(holder).setImageResource(item.isSelected() ? (AppThemeInstance.getInstance().isBlueOrSolemnHome() ? R.drawable.live_report_checked_blue : R.drawable.live_report_checked) : R.drawable.live_report_normal);
        ViewHolder.getReasonView(holder).setText(item.getName());
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    public List<CheckableItem> getReasons() {
        return reasons;
    }

    public String getSelectedReasonsText() {
        // Example: with A and C selected the builder holds A,C, and the trailing comma is then cut
        // to give A,C. With nothing selected the result is an empty string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < reasons.size(); i++) {
            if (reasons.get(i).isSelected()) {
                builder.append(reasons.get(i).getName());
                builder.append(",");
            }
        }
        String text = builder.toString();
        // Every selected name appends a comma, so the text contains a comma only when something
        // was selected, and its last character is then always that trailing comma.
        if (text.contains(",")) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkView;
        public TextView reasonView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkView = itemView.findViewById(R.id.iv_check);
            reasonView = itemView.findViewById(R.id.tv_reason);
        }

        public static ImageView getCheckView(ViewHolder holder) {
            return holder.checkView;
        }

        public static TextView getReasonView(ViewHolder holder) {
            return holder.reasonView;
        }
    }
}

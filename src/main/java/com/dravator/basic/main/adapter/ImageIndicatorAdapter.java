/*
 * Draws count indicator views and marks the one at selectedPosition as selected. selectedPosition
 * starts at 0, so the first indicator is selected until a caller changes it.
 */
package com.dravator.basic.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.main.R;

public class ImageIndicatorAdapter extends RecyclerView.Adapter<ImageIndicatorAdapter.IndicatorViewHolder> {
    public final Context context;
    public final int count;
    public int selectedPosition;

    public ImageIndicatorAdapter(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    @NonNull
    @Override
    public IndicatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_splash_image_indicator, parent, false);
        return new IndicatorViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull IndicatorViewHolder holder, int position) {
        // Every bind sets the selected state explicitly, so a recycled holder never keeps an
        // earlier selection.
        holder.getIndicator().setSelected(position == this.selectedPosition);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at construction; it does not follow any data list.
        return count;
    }


    public void setSelectedPosition(int selectedPosition) {
        // Only stores the value. Callers must notify the adapter before bound indicators show the
        // new selection.
        this.selectedPosition = selectedPosition;
    }

    public class IndicatorViewHolder extends RecyclerView.ViewHolder {
        public View indicator;

        public IndicatorViewHolder(@NonNull View itemView) {
            super(itemView);
            indicator = itemView.findViewById(R.id.view);
        }

        public View getIndicator() {
            return indicator;
        }
    }
}

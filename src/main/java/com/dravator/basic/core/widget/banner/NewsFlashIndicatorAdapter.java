/*
 * Feeds a RecyclerView of page indicator dots for the news flash carousel. The dot count is set
 * when the adapter is built; the dot at selectedPosition uses the selected drawable and the rest
 * the unselected one, all tinted with the app theme color.
 */
package com.dravator.basic.core.widget.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

public class NewsFlashIndicatorAdapter extends RecyclerView.Adapter<NewsFlashIndicatorAdapter.IndicatorViewHolder> {
    /**
     * Number of dots; it is assigned only in the constructor here.
     */
    public int itemCount;
    /**
     * Starts at 0, so the first dot is selected until setSelectedPosition is called.
     */
    public int selectedPosition;

    public NewsFlashIndicatorAdapter(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull IndicatorViewHolder holder, int position) {
        ImageView indicatorView = holder.indicatorView;
        if (position == selectedPosition) {
            indicatorView.setImageResource(R.drawable.ic_dialog_carousel_indicator_selected);
        } else {
            indicatorView.setImageResource(R.drawable.ic_dialog_carousel_indicator_unselect);
        }
        // Both states get the same tint, so only the drawables tell selected and unselected apart.
        indicatorView.setColorFilter(AppThemeInstance.getInstance().getThemeColor());
    }

    @NonNull
    @Override
    public IndicatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IndicatorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_carousel_indicators, parent, false));
    }

    public class IndicatorViewHolder extends RecyclerView.ViewHolder {
        public ImageView indicatorView;

        public IndicatorViewHolder(@NonNull View itemView) {
            super(itemView);
            // The dot's id comes from the carousel library's own resources.
            indicatorView = itemView.findViewById(com.dravator.carousel.R.id.iv_carousel_indicator);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        // Negative positions and positions above itemCount are ignored; an accepted change rebinds
        // every dot through notifyDataSetChanged rather than only the old and new ones.
        if (selectedPosition < 0) {
            return;
        }
        if (selectedPosition > itemCount) {
            return;
        }
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
}

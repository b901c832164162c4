package com.dravator.basic.rft.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.rft.R;
import com.dravator.basic.rft.fragment.EPGFragment;

import java.util.List;

/**
 * The days of a programme guide, by alias (today, yesterday ...) or short date; the chosen day is
 * shown in the theme colour and handed to the listener.
 */
public class ProgramDateAdapter extends RecyclerView.Adapter<ProgramDateAdapter.DateHolder> {

    private final List<EPGFragment.ProgramDate> dates;
    private final EPGFragment.DateSelectListener listener;
    private int selectedPosition;

    public ProgramDateAdapter(List<EPGFragment.ProgramDate> dates, EPGFragment.DateSelectListener listener) {
        this.dates = dates;
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rft_item_epg_date, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DateHolder holder, int position) {
        EPGFragment.ProgramDate date = dates.get(position);
        holder.alias.setText(TextUtils.isEmpty(date.alias) ? date.getShortDate() : date.alias);
        holder.date.setText(date.getShortDate());
        holder.date.setVisibility(TextUtils.isEmpty(date.alias) ? View.GONE : View.VISIBLE);
        holder.alias.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                position == selectedPosition ? R.color.color_theme_red : R.color.common_title));
        holder.itemView.setOnClickListener(view -> {
            setSelectedPosition(holder.getAdapterPosition());
            listener.onDateSelected(date);
        });
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    static class DateHolder extends RecyclerView.ViewHolder {

        final TextView alias;
        final TextView date;

        DateHolder(@NonNull View itemView) {
            super(itemView);
            alias = itemView.findViewById(R.id.tv_date_alias);
            date = itemView.findViewById(R.id.tv_date);
        }
    }
}

package com.dravator.basic.rft.discretescrollview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.rft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The programme cards of a station's card strip: cover and name of each, the chosen card marked;
 * a tap on a card goes to the forecast item listener.
 */
public class ForecastAdapter extends RecyclerView.Adapter<ForecastAdapter.ViewHolder> {

    private List<ProgramBean> programs = new ArrayList<>();
    private OnForecastItemListener listener;

    public void setPrograms(List<ProgramBean> programs) {
        this.programs = programs == null ? new ArrayList<>() : programs;
    }

    public List<ProgramBean> getData() {
        return programs;
    }

    public void setOnForecastItemListener(OnForecastItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rft_forecast, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProgramBean program = programs.get(position);
        holder.name.setText(program.getProgramName());
        holder.itemView.setSelected(program.isSelect());
        Glide.with(holder.itemView)
                .load(TextUtils.isEmpty(program.getCover_s()) ? program.getCover() : program.getCover_s())
                .placeholder(R.drawable.vc_default_image_3_2)
                .error(R.drawable.vc_default_image_3_2)
                .into(holder.cover);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (listener != null && at != RecyclerView.NO_POSITION) {
                listener.onItemClick(programs.get(at), at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    public interface OnForecastItemListener {
        void onItemClick(ProgramBean program, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView cover;
        final TextView name;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_forecast_cover);
            name = itemView.findViewById(R.id.tv_forecast_name);
        }
    }
}

package com.dravator.basic.rft.adapter;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.fragment.EPGFragment;

import java.util.List;

/**
 * A channel's programme guide for one day: start time and title of each programme, the one on
 * air marked live. Programmes that have started can be picked (past ones only when the channel
 * can be played back, and only then marked Replay); the picked one is shown in the theme colour.
 */
public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ProgramHolder> {

    private final boolean isOpenRecord;
    private final List<EPGBean> programs;
    private final EPGFragment.ProgramClickListener listener;
    private EPGBean selectedProgram;

    public ProgramAdapter(boolean isOpenRecord, List<EPGBean> programs, EPGFragment.ProgramClickListener listener) {
        this.isOpenRecord = isOpenRecord;
        this.programs = programs;
        this.listener = listener;
    }

    public void setSelectedProgram(EPGBean program) {
        selectedProgram = program;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProgramHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProgramHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rft_item_epg_program, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProgramHolder holder, int position) {
        EPGBean program = programs.get(position);
        long now = System.currentTimeMillis();
        boolean live = program.getStartTime() <= now && program.getEndTime() > now;
        boolean selected = selectedProgram != null && TextUtils.equals(selectedProgram.getId(), program.getId());
        holder.time.setText(DateFormat.format("HH:mm", program.getStartTime()));
        holder.title.setText(program.getTitle());
        holder.state.setText(live ? R.string.on_live : (program.getStartTime() > now ? R.string.live_preview : R.string.string_review));
        holder.title.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), selected ? R.color.color_theme_red : R.color.common_title));
        boolean playable = live || (program.getStartTime() < now && isOpenRecord);
        holder.state.setVisibility(playable || program.getStartTime() > now ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(playable ? view -> {
            setSelectedProgram(program);
            listener.onProgramClick(program, holder.getAdapterPosition());
        } : null);
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    static class ProgramHolder extends RecyclerView.ViewHolder {

        final TextView time;
        final TextView title;
        final TextView state;

        ProgramHolder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_program_time);
            title = itemView.findViewById(R.id.tv_program_title);
            state = itemView.findViewById(R.id.tv_program_state);
        }
    }
}

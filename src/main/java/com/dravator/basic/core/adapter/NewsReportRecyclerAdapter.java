/*
 * Binds a list of reporter records to rows that show each reporter's name and avatar, and turns a
 * row tap into a callback. onCreateViewHolder inflates the row layout, sets its background and
 * stores the new holder in lastViewHolder. onBindViewHolder fills the row and routes its click
 * through onReporterClick to the listener registered with setOnReporterClickListener. Taps that
 * happen before any listener is set are ignored.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.ReporterArrBean;

import java.util.List;

public class NewsReportRecyclerAdapter extends RecyclerView.Adapter<NewsReportRecyclerAdapter.ReporterViewHolder> {
    public List<ReporterArrBean> reporters;
    public Context context;
    public ReporterViewHolder lastViewHolder;
    public OnReporterClickListener listener;

    public NewsReportRecyclerAdapter(Context context, List<ReporterArrBean> reporters) {
        this.reporters = reporters;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final ReporterViewHolder viewHolder, final int position) {
        // The position indexes straight into reporters, so changes to that list must be reported
        // to the adapter or get(position) can run past its end.
        final ReporterArrBean bean = reporters.get(position);
        viewHolder.rootView.setOnClickListener(v -> onReporterClick(bean, v));
        viewHolder.nameView.setText(bean.getReporterName());
        // With no head-image URL a bundled icon is shown: the media icon when a media id is
        // present, otherwise the generic reporter icon. A non-empty URL is loaded remotely
        // instead.
        if (TextUtils.isEmpty(bean.getReporterHeadImg())) {
            viewHolder.iconView.setImageResource(TextUtils.isEmpty(bean.getReporterMediaId()) ? R.drawable.ic_report : R.mipmap.ic_media_report);
        } else {
            ImageLoader2.loadImage(3, context, viewHolder.iconView, bean.getReporterHeadImg(), 50f);
        }
    }

    public final void onReporterClick(ReporterArrBean bean, View v) {
        if (listener != null) {
            listener.onReporterClicked(bean);
        }
    }

    @Override
    public int getItemCount() {
        return reporters.size();
    }

    @Override
    public ReporterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_report, parent, false);
        v.setBackgroundResource(R.drawable.shape_horizontal_video_bg);
        // This holds only the most recently inflated holder, which is not tied to any particular
        // position.
        lastViewHolder = new ReporterViewHolder(v);
        return lastViewHolder;
    }

    public void setOnReporterClickListener(OnReporterClickListener listener) {
        this.listener = listener;
    }
    public interface OnReporterClickListener{

        void onReporterClicked(ReporterArrBean news);
    }
    public static class ReporterViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iconView;
        public TextView nameView;
        public RelativeLayout rootLayout;

        public ReporterViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = itemView.findViewById(R.id.img_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            rootLayout = itemView.findViewById(R.id.ll_root);
        }
    }
}

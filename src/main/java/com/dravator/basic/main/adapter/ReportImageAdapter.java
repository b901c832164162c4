/*
 * Shows a grid of picked media plus one add cell, with at most maxCount media items (three by
 * default). getItemCount includes the add cell only while the list is below maxCount.
 * getItemViewType marks the position equal to the list size as type 1 (add) and all others as type
 * 2 (media). onBindViewHolder wires the add cell to OnAddClickListener and each media cell to a
 * delete click and an optional item click. onDeleteClick removes the item from mediaList and sends
 * the matching RecyclerView notifications, while setMediaList only swaps the list reference.
 */
package com.dravator.basic.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.main.R;
import com.dravator.basic.main.utils.ImageConfigUtils;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportImageAdapter extends RecyclerView.Adapter<ReportImageAdapter.ViewHolder> {

    public List<LocalMedia> mediaList = new ArrayList<>();
    public LayoutInflater inflater;
    public OnAddClickListener addClickListener;
    /**
     * Read once at construction. When true, an original path that is neither cut nor compressed is
     * passed to the image loader as a Uri.
     */
    public boolean uriEnabled;
    public OnItemClickListener2 listener;
    /**
     * Reaching this count hides the add cell.
     */
    public int maxCount = 3;

    public ReportImageAdapter(Context context, OnAddClickListener addClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
        this.uriEnabled = ImageConfigUtils.useUri();
    }

    /**
     * Example: with two items the add cell sits at position 2. With three items and maxCount 3
     * there is no position 3, so no cell is type 1.
     */
    private boolean isAddPosition(int position) {
        return position == (mediaList.size() == 0 ? 0 : mediaList.size());
    }

    private void onAddClick(final View view) {
        addClickListener.onClick();
    }

    @Override
    public int getItemCount() {
        // Example: 0 items give 1 cell (only the add cell), 2 items give 3 cells, and 3 items give
        // 3 cells with no add cell.
        if (mediaList.size() < maxCount) {
            return mediaList.size() + 1;
        } else {
            return mediaList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isAddPosition(position) ? 1 : 2;
    }

    /**
     * The position comes from the holder at click time, so it is still correct after earlier
     * removals. NO_POSITION, or an index past the end of the list, does nothing.
     */
    public final void onDeleteClick(ViewHolder holder, final View view) {
        int p1 = holder.getAdapterPosition();
        if (p1 != RecyclerView.NO_POSITION && mediaList.size() > p1) {
            mediaList.remove(p1);
            notifyItemRemoved(p1);
            if (mediaList.size() == maxCount - 1) {
                // The list was full: the add cell comes back at the end.
                notifyItemInserted(mediaList.size());
            }
            // Rebinds the cells from the removed index onward so their content and type match the
            // shifted list. Example: removing index 0 of three items removes cell 0, inserts the
            // add cell at 2, and refreshes cells 0 and 1.
            notifyItemRangeChanged(p1, mediaList.size());
        }
    }

    public final void onItemClick(ViewHolder holder, final View view) {
        int p1 = holder.getAdapterPosition();
        // This is only wired in onBindViewHolder when a listener was set at bind time.
        listener.onItemClick(p1, view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            holder.imageView.setImageResource(R.drawable.ic_common_add_photo);
            holder.imageView.setOnClickListener(this::onAddClick);
            // INVISIBLE keeps the delete icon's space in the layout while hiding it on the add
            // cell.
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(view -> onDeleteClick(holder, view));
            LocalMedia media = mediaList.get(position);
            // A null media, or one with an empty path, leaves the cell's image and item click from
            // its previous binding.
            if (media != null && !TextUtils.isEmpty(media.getPath())) {
                int mimeType = media.getMimeType();
                String path = "";
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = media.getCompressPath();
                } else {
                    // 原图
                    path = media.getPath();
                }
                if (media.isCut()) {
                    Log.i("PictureSelector", "裁剪地址::" + media.getCutPath());
                }
                if (media.isCompressed()) {
                    Log.i("PictureSelector", "压缩地址::" + media.getCompressPath());
                    // The size is the compressed file's length in bytes divided by 1024; for
                    // example, 204800 bytes logs as 200k.
                    Log.i("PictureSelector", "压缩后文件大小::" + (new File(media.getCompressPath()).length() / 1024) + "k");
                }

                // Audio items show a fixed drawable in place of a thumbnail; every other type is
                // loaded through ImageLoader2.
                if (mimeType == PictureMimeType.ofAudio()) {
                    holder.durationView.setVisibility(View.VISIBLE);
                    holder.durationView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.live_view_num, 0, 0, 0);
                } else {
                    holder.durationView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.live_view_num, 0, 0, 0);
                }
                if (mimeType == PictureMimeType.ofAudio()) {
                    holder.imageView.setImageResource(R.drawable.live_view_num);
                } else {

                    // The Uri form is only used for the original picked path; cut and compressed
                    // outputs are passed as plain path strings.
                    ImageLoader2.loadImage(2, holder.itemView.getContext(), holder.imageView, uriEnabled && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path, R.color.Cr_99, R.color.Cr_99);

                }
                // onItemClick calls the listener directly, so the click is only bound when a
                // listener is set.
                if (listener != null) {
                    holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int pos) {
        // Both view types use the same layout; onBindViewHolder tells them apart by position.
        final View v = inflater.inflate(R.layout.item_report_img, viewGroup, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView deleteView;
        public TextView durationView;

        public ViewHolder(View itemv) {
            super(itemv);
            imageView = itemv.findViewById(R.id.fiv);
            deleteView = itemv.findViewById(R.id.iv_del);
            durationView = itemv.findViewById(R.id.tv_duration);
        }
    }

    public void setMediaList(List<LocalMedia> mediaList) {
        // Only the reference changes here; the caller has to notify the adapter after replacing
        // the list.
        this.mediaList = mediaList;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public interface OnAddClickListener {
        void onClick();
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position, View view);
    }

}

/*
 * Backs a media picker grid: the LocalMedia list is shown as thumbnails, and while fewer than
 * maxSelectNum items are present and an add listener exists, one extra add tile follows them. Each
 * tile either opens the picker through OnAddClickListener, or shows a thumbnail with a delete
 * button and an optional duration label and forwards clicks to OnItemClickListener2. Deleting
 * edits the medias list in place and sends fine-grained notifications, so the add tile reappears
 * when a full grid loses an item.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;
import com.dravator.luck.picture.lib.tools.DateUtils;
import com.dravator.luck.picture.lib.tools.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * Upper bound on media tiles; the constructor sets it to 9.
     */
    public int maxSelectNum;
    public Context context;
    public LayoutInflater inflater;
    public OnAddClickListener addClickListener;
    public OnItemClickListener2 itemClickListener;
    /**
     * Resource for the add tile; 0 selects the default add-photo drawable.
     */
    public int addPhotoIcon;
    public List<LocalMedia> medias = new ArrayList<>();

    public GridImageAdapter(Context context, OnAddClickListener addClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.maxSelectNum = 9;
        this.addClickListener = addClickListener;
    }

    @Override
    public int getItemCount() {
        // Example: 3 items with a limit of 9 give 4 positions, the last being the add tile; 9
        // items give 9 and no add tile. Without an add listener the add tile never appears.
        if (medias.size() < maxSelectNum && addClickListener != null) {
            return medias.size() + 1;
        } else {
            return medias.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddItem(position)) {
            return 1;
        }
        return 2;
    }

    public final boolean isAddItem(int position) {
        // The add tile sits right after the last media, and only when getItemCount reserved a slot
        // for it.
        return position == (medias.size() == 0 ? 0 : medias.size()) && getItemCount() != medias.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            holder.imageView.setImageResource(addPhotoIcon == 0 ? R.drawable.ic_common_add_photo : addPhotoIcon);
            // Only add tiles get this handler, and they exist only when addClickListener is
            // non-null.
            holder.imageView.setOnClickListener(this::onAddClick);
            holder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(view -> onDeleteClick(holder, view));
            LocalMedia media = medias.get(position);
            int mimeType = media.getMimeType();
            String path;
            // A cut-only item shows the crop; any compressed item shows the compressed file;
            // otherwise the original path is used.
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
            if (media.isCompressed()) {
                // Logs the compressed file size in whole kilobytes, so 20480 bytes logs 20k.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());
            int pictureType = PictureMimeType.isPictureType(media.getPictureType());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            long duration = media.getDuration();
            // The duration label shows when isPictureType returns 2, and is forced visible for
            // audio below.
            holder.durationView.setVisibility(pictureType == 2
                    ? View.VISIBLE : View.GONE);
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.durationView.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_library_picture_audio);
                StringUtils.modifyTextViewDrawable(holder.durationView, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_library_video_icon);
                StringUtils.modifyTextViewDrawable(holder.durationView, drawable, 0);
            }
            holder.durationView.setText(DateUtils.timeParse(duration));
            // Audio has no image to load, so a fixed placeholder is shown.
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.imageView.setImageResource(R.drawable.picture_library_audio_placeholder);
            } else {
                ImageLoader2.loadImage(1, holder.itemView.getContext(), holder.imageView, path, R.color.color_f6, R.color.color_f6);
            }
            // The click handler is attached only if a listener was set before this bind.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grid_img, parent, false);
        return new ViewHolder(view);
    }

    public final void onAddClick(View view) {
        addClickListener.onAddPhotoClick();
    }

    public final void onDeleteClick(ViewHolder holder, View view) {
        // Read at click time because the position from binding may be stale after earlier
        // removals.
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            int countBefore = getItemCount();
            medias.remove(adapterPosition);
            notifyItemRemoved(adapterPosition);
            // Deleting from a full grid brings the add tile back, so the count stays the same.
            if (getItemCount() == countBefore) {
                notifyItemInserted(medias.size());
            }
            // Later items shift down by one, so they are rebound to refresh their positions.
            notifyItemRangeChanged(adapterPosition, medias.size());
        }
    }

    public final void onItemClick(ViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        itemClickListener.onItemClick(position, view);
    }

    /**
     * Keeps the given list itself as the backing list without notifying; callers refresh the
     * adapter afterwards.
     */
    public void setMedias(List<LocalMedia> medias) {
        this.medias = medias;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    /**
     * Changes the add tile's threshold; no notification is sent.
     */
    public void setMaxSelectNum(int address) {
        this.maxSelectNum = address;
    }

    public interface OnItemClickListener2 {
        void onItemClick(int pos, View v);
    }

    public interface OnAddClickListener {
        void onAddPhotoClick();
    }

    /**
     * Looks up the thumbnail, delete button and duration label once per inflated item view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public LinearLayout deleteLayout;
        public TextView durationView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.fiv);
            deleteLayout = view.findViewById(R.id.ll_del);
            durationView = view.findViewById(R.id.tv_duration);
        }
    }
}

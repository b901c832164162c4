/*
 * Shows a list of picked images, where an entry with an empty path is drawn as an add-photo tile
 * with its close button hidden. Clicks on an image or on its close button go through onImageClick
 * and onCloseClick to the ItemActionListener, along with the holder's current adapter position.
 * The adapter never changes the list itself, so the caller owns it and must update it and notify
 * the adapter.
 */
package com.dravator.basic.subscribe.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.utils.ImageLoaderUtils;
import com.dravator.basic.subscribe.R;
import com.dravator.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class InputQaAdapter extends RecyclerView.Adapter<InputQaAdapter.MainHolder> {
    public List<LocalMedia> medias;
    public LayoutInflater inflater;
    public ItemActionListener listener;
    public Activity activity;

    public interface ItemActionListener {
        void itemClick(View view, int position);
        void itemClose(View view, int position);
    }

    public InputQaAdapter(List<LocalMedia> medias, Activity activity) {
        this.medias = medias;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public MainHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainHolder(inflater.inflate(R.layout.item_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MainHolder holder, int position) {
        LocalMedia media = medias.get(position);
        if (!TextUtils.isEmpty(media.getPath())) {
            MainHolder.getCloseView(holder).setVisibility(View.VISIBLE);
        } else {
            MainHolder.getCloseView(holder).setVisibility(View.GONE);
        }
        MainHolder.getCloseView(holder).setOnClickListener(v -> {
            // The position is read when the click happens rather than captured at bind time, so it
            // stays correct after inserts or removals. Clicks on a holder that is being removed
            // (NO_POSITION) are dropped.
            int current = holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                onCloseClick(holder, current, v);
            }
        });
        MainHolder.getImageView(holder).setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                onImageClick(holder, current, v);
            }
        });
        if (!TextUtils.isEmpty(media.getPath())) {
            // The compressed file is shown when its path is set; otherwise the original path is
            // used.
            ImageLoaderUtils.load(0, activity,
                    MainHolder.getImageView(holder),
                    TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath());
        } else {
            MainHolder.getImageView(holder).setImageResource(R.drawable.ic_common_add_photo);
        }
    }

    @Override
    public int getItemCount() {
        return medias.size();
    }


    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public static class MainHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView closeView;
        public MainHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            closeView = itemView.findViewById(R.id.iv_close);
        }

        public static ImageView getImageView(MainHolder mainHolder) {
            return mainHolder.image;
        }

        public static ImageView getCloseView(MainHolder mainHolder) {
            return mainHolder.closeView;
        }
    }

    /**
     * Without a listener the click is ignored; the image view, not the clicked view argument, is
     * passed on.
     */
    public final void onImageClick(MainHolder mainHolder, int position, View view) {
        ItemActionListener listener = this.listener;
        if (listener != null) {
            listener.itemClick(MainHolder.getImageView(mainHolder), position);
        }
    }

    /**
     * Same as onImageClick, but reports the close view and calls itemClose.
     */
    public final void onCloseClick(MainHolder mainHolder, int position, View view) {
        ItemActionListener listener = this.listener;
        if (listener != null) {
            listener.itemClose(MainHolder.getCloseView(mainHolder), position);
        }
    }
}

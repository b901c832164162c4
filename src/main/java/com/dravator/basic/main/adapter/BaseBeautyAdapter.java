/*
 * Generic RecyclerView adapter base that keeps a context and a list. It inflates getLayoutId() for
 * every row and passes the view to the subclass's createViewHolder. Binding goes through bindItem.
 * A row click first runs the onBeforeItemClick hook and then the optional listener set through
 * setOnItemClickListener.
 */
package com.dravator.basic.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseBeautyAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public Context context;
    /**
     * Stored as passed in, not copied, so changes the caller makes to this list show up on the
     * next notify.
     */
    public List<T> data;

    public BaseBeautyAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public abstract int getLayoutId();

    public abstract void bindItem(@NonNull VH holder, T obj, int position);

    public abstract VH createViewHolder(View v);

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Empty by default; subclasses override it to act on a click before the listener is told.
     */
    public void onBeforeItemClick(VH holder, int position, T data) {
    }

    public interface OnItemClickListener2<T> {
        void onItemClick(int pos, T obj);
    }

    public OnItemClickListener2<T> itemClickListener;

    public void setOnItemClickListener(OnItemClickListener2<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(getLayoutId(), viewGroup, false);
        return createViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindItem(holder, data.get(position), position);
        // The click listener is replaced on every bind, so a recycled holder never keeps the
        // previous row's handler. The position used inside is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBeforeItemClick(holder, position, data.get(position));
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, data.get(position));
                }
            }
        });
    }
}

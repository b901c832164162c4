package com.dravator.carousel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.scroll.ItemBinder;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a CarouselView, each bound by the view's ItemBinder.
 */
public class CarouselAdapter<E> extends RecyclerView.Adapter<CarouselViewHolder> {

    private final ItemBinder<E> binder;
    private final List<E> data;
    private OnItemClickListener<E> onItemClickListener;

    public CarouselAdapter(ItemBinder<E> binder, List<E> data) {
        this.binder = binder;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public List<E> getData() {
        return data;
    }

    public E getItem(int position) {
        return data.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener<E> listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public CarouselViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(binder.getLayoutRes(), parent, false);
        CarouselViewHolder holder = new CarouselViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                onItemClickListener.onItemClick(data.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CarouselViewHolder holder, int position) {
        binder.bindView(holder.itemView, data.get(position));
    }
}

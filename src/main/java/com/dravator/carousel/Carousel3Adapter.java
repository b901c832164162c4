package com.dravator.carousel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a CarouselView3: one layout, one item a page. When the carousel turns endlessly,
 * the adapter shows a copy of the last item before the first and of the first after the last,
 * and the carousel jumps from a copy to its original.
 *
 * A subclass binds a page under convert (or onBindItem, bindData, bindItemView), and a partial change under
 * convert with payloads (or onBindItemPayloads, bindPayloads); each name calls the next.
 */
public class Carousel3Adapter<T> extends RecyclerView.Adapter<CarouselViewHolder> {

    private final int layoutResId;
    private List<T> data;
    private boolean infinite;
    private OnItemClickListener<T> onItemClickListener;

    public Carousel3Adapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setNewData(List<T> data) {
        setData(data);
    }

    /** The view type of the page at the adapter position: one type unless a subclass says more. */
    public int getCarouselItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public int getRealCount() {
        return data.size();
    }

    /** Whether the pages turn endlessly; set by the carousel. */
    public void setInfinite(boolean infinite) {
        if (this.infinite != infinite) {
            this.infinite = infinite;
            notifyDataSetChanged();
        }
    }

    public boolean isInfinite() {
        return infinite && data.size() > 1;
    }

    /** The adapter position of the first real item, the page the carousel starts on. */
    public int getCenterPosition() {
        return isInfinite() ? 1 : 0;
    }

    /** The position among the real items of a page. */
    public int getRealPosition(int position) {
        int count = data.size();
        if (!isInfinite() || count == 0) {
            return position;
        }
        return ((position - 1) % count + count) % count;
    }

    public T getItem(int position) {
        return data.get(getRealPosition(position));
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return isInfinite() ? data.size() + 2 : data.size();
    }

    @NonNull
    @Override
    public CarouselViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // a page fills the carousel's pager, whatever size its layout gives it
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        CarouselViewHolder holder = new CarouselViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                int real = getRealPosition(position);
                onItemClickListener.onItemClick(data.get(real), real);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CarouselViewHolder holder, int position) {
        convert(holder, getItem(position));
    }

    @Override
    public void onBindViewHolder(@NonNull CarouselViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            convert(holder, getItem(position), payloads);
        }
    }

    public void convert(@NonNull CarouselViewHolder holder, T item) {
        onBindItem(holder, item);
    }

    public void onBindItem(@NonNull CarouselViewHolder holder, T item) {
        bindData(holder, item);
    }

    public void bindData(@NonNull CarouselViewHolder holder, T item) {
        bindItemView(holder.itemView, item);
    }

    public void bindItemView(View view, T item) {
    }

    public void convert(@NonNull CarouselViewHolder holder, T item, @NonNull List<Object> payloads) {
        onBindItemPayloads(holder, item, payloads);
    }

    public void onBindItemPayloads(@NonNull CarouselViewHolder holder, T item, @NonNull List<Object> payloads) {
        bindPayloads(holder, item, payloads);
    }

    public void bindPayloads(@NonNull CarouselViewHolder holder, T item, @NonNull List<Object> payloads) {
        convert(holder, item);
    }
}

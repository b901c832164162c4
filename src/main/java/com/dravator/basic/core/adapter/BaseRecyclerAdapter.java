package com.dravator.basic.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dravator.basic.core.holder.XYBaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The app's list adapter: the rows of a list on one or more layouts, each bound by bindData,
 * with the list replaced or appended page by page, and the click listeners of rows and of views
 * inside them.
 *
 * A subclass gives the layout of a view type under getLayoutId (or getItemLayoutId,
 * getLayoutRes), the view type of a position under getViewType (or getItemType), and binds a
 * row under bindData (or convert, bindItem, onBindItem); each of these names calls the next until one is
 * overridden.
 */
public abstract class BaseRecyclerAdapter<T, VH extends XYBaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * A click on a row: its position, its item and its view. It is also a BRVAH row listener, so a
     * three-parameter lambda given to setOnItemClickListener means this one, not both.
     */
    public interface OnItemClickListener2 extends com.chad.library.adapter.base.listener.OnItemClickListener {
        void itemClick(int position, Object item, View view);

        @Override
        default void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            itemClick(position, adapter.getItemOrNull(position), view);
        }
    }

    /** The same click listener under its other name. */
    public interface OnItemClickListener extends OnItemClickListener2 {
    }

    /** A click on a view inside a row. */
    public interface OnItemViewClickListener {
        void itemViewClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    /** The context the adapter was made with; rows are inflated with it. */
    protected final Context mContext;
    private OnItemClickListener2 itemClickListener;
    private OnItemViewClickListener itemViewClickListener;

    public BaseRecyclerAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerAdapter(Context context, @Nullable List<T> data) {
        super(0, data == null ? new ArrayList<>() : data);
        this.mContext = context;
    }

    // ---- layouts and view types ----

    public int getLayoutId(int viewType) {
        return getItemLayoutId(viewType);
    }

    public int getItemLayoutId(int viewType) {
        return getLayoutRes(viewType);
    }

    public int getLayoutRes(int viewType) {
        return 0;
    }

    public int getViewType(int position) {
        return getItemType(position);
    }

    public int getItemType(int position) {
        return 0;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(position);
    }

    @NonNull
    @Override
    protected VH onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(@NonNull View view) {
        return (VH) new XYBaseViewHolder(view);
    }

    // ---- binding ----

    @Override
    protected void convert(@NonNull VH holder, T item) {
        bindData(holder, dataPosition(holder), item);
    }

    public void bindData(VH holder, int position, T item) {
        convert(holder, position, item);
    }

    public void convert(VH holder, int position, T item) {
        bindItem(holder, position, item);
    }

    public void bindItem(VH holder, int position, T item) {
        onBindItem(holder, position, item);
    }

    public void onBindItem(VH holder, int position, T item) {
    }

    protected int dataPosition(VH holder) {
        return holder.getAdapterPosition() - getHeaderLayoutCount();
    }

    // ---- data ----

    public List<T> getDataList() {
        return getData();
    }

    public List<T> getItems() {
        return getData();
    }

    public T getItemAt(int position) {
        return getItemOrNull(position);
    }

    /** The first page replaces the list, a later one is appended to it. */
    public void setItems(boolean refresh, @Nullable Collection<? extends T> items) {
        if (refresh) {
            setList(items);
        } else if (items != null && !items.isEmpty()) {
            addData(items);
        }
    }

    public void setData(boolean refresh, @Nullable Collection<? extends T> items) {
        setItems(refresh, items);
    }

    public void updateItems(boolean refresh, @Nullable Collection<? extends T> items) {
        setItems(refresh, items);
    }

    public void updateNews(boolean refresh, @Nullable Collection<? extends T> items) {
        setItems(refresh, items);
    }

    public void setListData(boolean refresh, @Nullable Collection<? extends T> items) {
        setItems(refresh, items);
    }

    public void refreshData(boolean refresh, @Nullable Collection<? extends T> items) {
        setItems(refresh, items);
    }

    public void updateData(boolean refresh, @Nullable Collection<? extends T> items) {
        setItems(refresh, items);
    }

    public void addData(boolean refresh, @Nullable Collection<? extends T> items) {
        setItems(refresh, items);
    }

    public void setDataList(@Nullable Collection<? extends T> items) {
        setList(items);
    }

    public void addItem(T item) {
        addData(item);
    }

    public void add(int position, T item) {
        addData(position, item);
    }

    public void add(T item) {
        addData(item);
    }

    public void addItems(boolean refresh, @Nullable Collection<? extends T> items) {
        setItems(refresh, items);
    }

    public void addItems(@Nullable Collection<? extends T> items) {
        if (items != null && !items.isEmpty()) {
            addData(items);
        }
    }

    public void removeItem(int position) {
        removeAt(position);
    }

    public void insertData(int position, T item) {
        addData(position, item);
    }

    /** Replaces the item at the index. */
    public void set(int index, T item) {
        setData(index, item);
    }

    public void clear() {
        setList(null);
    }

    // ---- listeners ----

    public void setItemClickListener(OnItemClickListener2 listener) {
        itemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        itemClickListener = listener;
    }

    public void setOnItemClickListener2(OnItemClickListener2 listener) {
        itemClickListener = listener;
    }

    public OnItemClickListener2 getItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        itemViewClickListener = listener;
    }

    public void setItemViewClickListener(OnItemViewClickListener listener) {
        itemViewClickListener = listener;
    }

    /** A child click listener is also the item-view one, which the holders report their views to. */
    @Override
    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        super.setOnItemChildClickListener(listener);
        itemViewClickListener = listener == null ? null : listener::onItemChildClick;
    }

    public OnItemViewClickListener getOnItemViewClickListener() {
        return itemViewClickListener;
    }

    public OnItemViewClickListener getItemViewClickListener() {
        return itemViewClickListener;
    }

    /** Every row reports its clicks, whichever of the click listeners is set. */
    @Override
    protected void bindViewClickListener(@NonNull VH viewHolder, int viewType) {
        super.bindViewClickListener(viewHolder, viewType);
        viewHolder.itemView.setOnClickListener(v -> {
            int position = dataPosition(viewHolder);
            if (position >= 0) {
                setOnItemClick(v, position);
            }
        });
    }

    /** A row click goes to the item click listener of this adapter, then to the BRVAH one. */
    @Override
    protected void setOnItemClick(@NonNull View v, int position) {
        if (itemClickListener != null) {
            itemClickListener.itemClick(position, getItemOrNull(position), v);
        }
        super.setOnItemClick(v, position);
    }

    @NonNull
    @Override
    public Context getContext() {
        return mContext;
    }
}

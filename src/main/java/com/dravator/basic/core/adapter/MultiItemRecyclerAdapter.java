package com.dravator.basic.core.adapter;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of rows of several view types. Each view type is registered with its layout and the
 * BaseItemHolder class that binds it; the adapter keeps one item holder for each view type and
 * item key, made on the first bind, and hands the row to it.
 *
 * A subclass gives the view type of an item under getItemViewType or getItemType (or getViewTypeForItem,
 * getItemTypeOf, resolveItemViewType) and its key under getItemKey.
 */
public abstract class MultiItemRecyclerAdapter<T, VH extends XYBaseViewHolder> extends BaseRecyclerAdapter<T, VH> {

    private final SparseArray<Integer> layouts = new SparseArray<>();
    private final SparseArray<Class<? extends BaseItemHolder>> holderClasses = new SparseArray<>();
    private final Map<String, BaseItemHolder> itemHolders = new HashMap<>();

    public MultiItemRecyclerAdapter(Context context) {
        super(context);
    }

    public MultiItemRecyclerAdapter(Context context, List<T> data) {
        super(context, data);
    }

    public void registerItemType(int viewType, int layoutId, Class<? extends BaseItemHolder> holderClass) {
        layouts.put(viewType, layoutId);
        holderClasses.put(viewType, holderClass);
    }

    public void addItemType(int viewType, int layoutId, Class<? extends BaseItemHolder> holderClass) {
        registerItemType(viewType, layoutId, holderClass);
    }

    public void registerViewType(int viewType, int layoutId, Class<? extends BaseItemHolder> holderClass) {
        registerItemType(viewType, layoutId, holderClass);
    }

    public void addHolderType(int viewType, int layoutId, Class<? extends BaseItemHolder> holderClass) {
        registerItemType(viewType, layoutId, holderClass);
    }

    /** The key that tells the items apart, such as their id. */
    public abstract String getItemKey(T item);

    public int getItemType(T item) {
        return getViewTypeForItem(item);
    }

    public int getViewTypeForItem(T item) {
        return getItemTypeOf(item);
    }

    public int getItemTypeOf(T item) {
        return resolveItemViewType(item);
    }

    public int resolveItemViewType(T item) {
        return 0;
    }

    /** The view type of an item; by default the chain above. */
    public int getItemViewType(T item) {
        return getItemType(item);
    }

    @Override
    public int getViewType(int position) {
        return getItemViewType(getItem(position));
    }

    /** The layout registered for the view type, or 0. */
    @Override
    public int getLayoutId(int viewType) {
        Integer layout = layouts.get(viewType);
        return layout == null ? 0 : layout;
    }

    /** The item holder of the view type for the key, made on first use. */
    public BaseItemHolder newViewHolder(int viewType, String key) {
        BaseItemHolder holder = itemHolders.get(viewType + "/" + key);
        return holder != null ? holder : createItemHolder(viewType, key);
    }

    /** The item holder that bound the item of the key in the view type, or null. */
    public BaseItemHolder getHolderByTypeAndId(int viewType, String key) {
        return itemHolders.get(viewType + "/" + key);
    }

    /** Makes a new item holder of the view type for the key; null when the type has none. */
    public BaseItemHolder createItemHolder(int viewType, String key) {
        Class<? extends BaseItemHolder> holderClass = holderClasses.get(viewType);
        if (holderClass == null) {
            return null;
        }
        BaseItemHolder holder = instantiate(holderClass);
        itemHolders.put(viewType + "/" + key, holder);
        return holder;
    }

    private BaseItemHolder instantiate(Class<? extends BaseItemHolder> holderClass) {
        for (Constructor<?> constructor : holderClass.getDeclaredConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length == 1 && types[0].isInstance(this)) {
                try {
                    constructor.setAccessible(true);
                    return (BaseItemHolder) constructor.newInstance(this);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot make " + holderClass.getName(), e);
                }
            }
        }
        throw new IllegalStateException(holderClass.getName() + " has no constructor taking " + getClass().getName());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindItem(VH holder, int position, T item) {
        BaseItemHolder itemHolder = newViewHolder(holder.getItemViewType(), getItemKey(item));
        if (itemHolder != null) {
            itemHolder.bindData(holder, item, position);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(@NonNull VH holder, T item, @NonNull List<?> payloads) {
        BaseItemHolder itemHolder = newViewHolder(holder.getItemViewType(), getItemKey(item));
        if (itemHolder != null) {
            itemHolder.bindDataPayloads(holder, item, dataPosition(holder), (List<Object>) payloads);
        }
    }
}

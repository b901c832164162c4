/*
 * Empty, deprecated abstract subclass of the library's multi-item quick adapter; it adds no
 * members, so it behaves exactly like its parent.
 */
package com.dravator.xinhuasdk.adapterhelper;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

@Deprecated
public abstract class BaseSafeMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {


}

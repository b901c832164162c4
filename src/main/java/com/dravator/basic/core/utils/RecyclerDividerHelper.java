package com.dravator.basic.core.utils;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.R;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;

/**
 * The dividers of the news lists: a thin line between the rows, indented by the list margin, or
 * a gap between the cards of a card list; none under the list's header.
 */
public final class RecyclerDividerHelper {

    private RecyclerDividerHelper() {
    }

    /** A thin line under each row, indented on both sides by the list margin. */
    public static DividerDecoration createListDecoration(Context context) {
        return new DividerDecoration.Builder(context)
                .setColorResource(R.color.common_line)
                .setHeight((float) Math.max(SizeUtils.dp2px(0.5f), 1))
                .setPadding(R.dimen.list_item_margin)
                .build();
    }

    public static RecyclerView.ItemDecoration createDivider(Context context) {
        return createHeaderDividerDecoration(context);
    }

    public static RecyclerView.ItemDecoration createDefaultDecoration(Context context) {
        return createListDecoration(context);
    }

    /** The list line, hidden under the header row of a BaseQuickAdapter. */
    public static RecyclerView.ItemDecoration createHeaderDividerDecoration(Context context) {
        return new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.common_line)
                .size(Math.max(SizeUtils.dp2px(0.5f), 1))
                .marginResId(R.dimen.list_item_margin)
                .visibilityProvider((position, parent) -> parent.getAdapter() instanceof BaseQuickAdapter
                        && position < ((BaseQuickAdapter<?, ?>) parent.getAdapter()).getHeaderLayoutCount())
                .build();
    }

    /** A plain gap between the cards of a card list. */
    public static RecyclerView.ItemDecoration createCardDecoration(Context context) {
        return new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(android.R.color.transparent)
                .sizeResId(R.dimen.list_item_card_margin_vertical)
                .build();
    }

    public static RecyclerView.ItemDecoration getCardNewsListDivider(Context context) {
        return createCardDecoration(context);
    }
}

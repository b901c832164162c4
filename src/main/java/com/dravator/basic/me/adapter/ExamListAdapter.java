/*
 * Lists exam entries with one of four holders. All items share the single type chosen by
 * setTabIndex, which maps a tab index onto a registered type. Types 0 and 1 share the
 * item_examination_list layout but bind through ExamListHolder and ExamSpecialListHolder
 * respectively.
 */
package com.dravator.basic.me.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.ExamBarrierListHolder;
import com.dravator.basic.me.holder.ExamListHolder;
import com.dravator.basic.me.holder.ExamScoreListHolder;
import com.dravator.basic.me.holder.ExamSpecialListHolder;

public class ExamListAdapter<T> extends MultiItemRecyclerAdapter<T, XYBaseViewHolder> {
    public int itemViewType;

    public ExamListAdapter(Context context) {
        super(context);

        //默认列表
        addItemType(0, R.layout.item_examination_list, ExamListHolder.class);
        //闯关模式
        addItemType(3, R.layout.item_examination_barrier_list, ExamBarrierListHolder.class);
        //专项考试
        addItemType(1, R.layout.item_examination_list, ExamSpecialListHolder.class);
        //分数管理
        addItemType(2, R.layout.item_examination_score_list, ExamScoreListHolder.class);
    }

    @Override
    public String getItemKey(T item) {
        return null;
    }

    @Override
    public int getViewTypeForItem(T item) {

        return itemViewType;
    }

    /**
     * Tabs 2 and below, negatives included, map to type 0, tab 3 to type 3, tab 4 to type 1 and
     * tab 5 to type 2. An index above 5 keeps the previous type, so setTabIndex(4) followed by
     * setTabIndex(7) leaves type 1.
     */
    public void setTabIndex(int tabIndex) {
        if (tabIndex <= 2) {
            itemViewType = 0;
        } else if (tabIndex == 3) {
            itemViewType = 3;
        } else if (tabIndex == 4) {
            itemViewType = 1;
        } else if (tabIndex == 5) {
            itemViewType = 2;
        }
    }
}

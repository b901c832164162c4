/*
 * Maps each question-detail reply to one of three picture layouts, each registered with its holder
 * class in the constructor, and uses each item's id as its key. Items whose type is 0 skip the
 * picture choice and use whatever view type the caller has set.
 */
package com.dravator.basic.subscribe.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionDetailResponse;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.holder.QuestionDetailOnePicHolder;
import com.dravator.basic.subscribe.holder.QuestionDetailThreePicHolder;
import com.dravator.basic.subscribe.holder.QuestionDetailTwoPicHolder;

public class QuestionDetailReplayAdapter extends MultiItemRecyclerAdapter<QueryQuestionDetailResponse, XYBaseViewHolder> {
    /**
     * Used only for items whose type is 0; it stays 0 until setDefaultViewType is called.
     */
    public int defaultViewType;

    public QuestionDetailReplayAdapter(Context context) {
        super(context);
        addItemType(205, R.layout.item_qa_one_pic, QuestionDetailOnePicHolder.class);
        addItemType(206, R.layout.item_qa_two_pic, QuestionDetailTwoPicHolder.class);
        addItemType(207, R.layout.item_qa_three_pic, QuestionDetailThreePicHolder.class);
    }

    public int getDefaultViewType() {
        return defaultViewType;
    }

    public void setDefaultViewType(int defaultViewType) {
        this.defaultViewType = defaultViewType;
    }

    @Override
    public int resolveItemViewType(QueryQuestionDetailResponse item) {
        if (item.getType() != 0) {
            if (item.getFiles() != null) {
                int len = item.getFiles().size();
                if (len == 2) {
                    return 206;
                }
                if (len == 3) {
                    return 207;
                }
                return 205;
            }
            return 205;
        }
        return defaultViewType;
    }

    @Override
    public String getItemKey(QueryQuestionDetailResponse dataBean) {
        return dataBean.getId();
    }
}

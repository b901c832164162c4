package com.dravator.basic.me.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.media.XYRecordPlayer;
import com.dravator.basic.dao.model.response.subscribe.AnswerBean;
import com.dravator.basic.me.R;

/**
 * The answers to the user's questions: each row shows the answer's text and time, and, when the
 * answer was recorded, its record player with the recording's length, which plays the answer when
 * tapped (the list's child click).
 */
public class AnswerAdapter extends BaseRecyclerAdapter<AnswerBean, XYBaseViewHolder> {

    public AnswerAdapter(Context context) {
        super(context);
        addChildClickViewIds(R.id.rpv_title);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_my_answer;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, int position, AnswerBean item) {
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_time, item.getCreateTime());
        boolean recorded = !TextUtils.isEmpty(item.getFileUrl());
        holder.setVisibility(R.id.rpv_title, recorded);
        if (recorded) {
            ((XYRecordPlayer) holder.getView(R.id.rpv_title)).setData(item.getDuration());
        }
    }
}

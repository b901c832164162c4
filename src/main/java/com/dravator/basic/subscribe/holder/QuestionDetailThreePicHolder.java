package com.dravator.basic.subscribe.holder;

import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionDetailResponse;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.adapter.QuestionDetailReplayAdapter;

/**
 * A reply in a question's detail with up to 3 picture(s): who replied, the text, when, and its
 * pictures (files) in order.
 */
public class QuestionDetailThreePicHolder extends BaseItemHolder<QuestionDetailReplayAdapter, XYBaseViewHolder, QueryQuestionDetailResponse> {

    public QuestionDetailThreePicHolder(QuestionDetailReplayAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, QueryQuestionDetailResponse item, int position) {
        holder.setText(R.id.tv_qa_name, item.getMediaName() != null ? item.getMediaName() : item.getUserName());
        holder.setText(R.id.tv_qa_content, item.getContent());
        holder.setText(R.id.tv_qa_time, item.getCreateTime());
        bindPicture(holder, R.id.iv_qa_pic1, item, 0);
        bindPicture(holder, R.id.iv_qa_pic2, item, 1);
        bindPicture(holder, R.id.iv_qa_pic3, item, 2);
    }

    private static void bindPicture(XYBaseViewHolder holder, int viewId, QueryQuestionDetailResponse item, int index) {
        boolean has = item.getFiles() != null && item.getFiles().size() > index;
        holder.setVisibility(viewId, has);
        if (has) {
            holder.setImgView(viewId, item.getFiles().get(index));
        }
    }
}

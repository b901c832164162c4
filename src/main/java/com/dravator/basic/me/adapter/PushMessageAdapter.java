/*
 * Binds push messages to rows showing a title, a body and a time. Each text view is set explicitly
 * on every bind, so recycled rows never keep an earlier message's text. The time shown is the
 * scheduled time when isTiming is 1 and the creation time otherwise.
 */
package com.dravator.basic.me.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.user.PushMsgChildEntity;
import com.dravator.basic.me.R;

public class PushMessageAdapter extends BaseQuickAdapter<PushMsgChildEntity, BaseViewHolder> {

    public PushMessageAdapter() {
        super(R.layout.list_item_push_message);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PushMsgChildEntity item) {
        //标题
        if (TextUtils.isEmpty(item.getTitle())) {
            baseViewHolder.setText(R.id.tv_push_title, "");
            // An empty title uses GONE and collapses its space, while the empty body below uses
            // setVisible false, which keeps its space.
            baseViewHolder.setGone(R.id.tv_push_title, true);
        } else {
            baseViewHolder.setText(R.id.tv_push_title, item.getTitle());
            baseViewHolder.setGone(R.id.tv_push_title, false);
        }
        //内容
        if (TextUtils.isEmpty(item.getContent())) {
            baseViewHolder.setText(R.id.tv_push_msg, "");
            baseViewHolder.setVisible(R.id.tv_push_msg, false);
        } else {
            baseViewHolder.setText(R.id.tv_push_msg, item.getContent());
            baseViewHolder.setVisible(R.id.tv_push_msg, true);
        }

        if (item.getIsTiming() == 1) {
            //1：定时消息，显示定时时间
            baseViewHolder.setText(R.id.tv_push_msg_time, item.getTiming());
        } else {
            // Any isTiming other than 1, including 0, shows the creation time.
            baseViewHolder.setText(R.id.tv_push_msg_time, item.getCreatetime());
        }
    }
}

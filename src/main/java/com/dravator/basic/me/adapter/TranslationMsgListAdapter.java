/*
 * Reuses the push-message row layout for translation messages: the content goes in the title slot
 * and the creation time in the time slot. The body view is never touched.
 */
package com.dravator.basic.me.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.user.TranslationMsgListBean;
import com.dravator.basic.me.R;

public class TranslationMsgListAdapter extends BaseQuickAdapter<TranslationMsgListBean, BaseViewHolder> {


    public TranslationMsgListAdapter() {
        super(R.layout.list_item_push_message);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TranslationMsgListBean item) {
        // Empty content still sets "" so a recycled row clears its old text; visibility is never
        // changed, so the title slot stays shown.
        if (TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.tv_push_title, "");
        } else {
            helper.setText(R.id.tv_push_title, item.getContent());
        }
        helper.setText(R.id.tv_push_msg_time, item.getCreateTime());
    }
}

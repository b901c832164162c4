package com.dravator.basic.rft.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.rtf.MessageBean;
import com.dravator.basic.rft.R;

/**
 * The chat of a live programme: the user's own messages on the right, the others' on the left;
 * a message is its text, its picture (resource type 1) or a voice clip (resource type 2), with
 * its time. Taps and long presses on a picture go to the child click listeners.
 */
public class RftChatAdapter extends BaseQuickAdapter<MessageBean, XYBaseViewHolder> {

    private static final int PICTURE = 1;
    private static final int AUDIO = 2;

    public RftChatAdapter(Context context) {
        super(R.layout.item_rft_chat);
        addChildClickViewIds(R.id.iv_left_comment, R.id.iv_right_comment);
        addChildLongClickViewIds(R.id.iv_left_comment, R.id.iv_right_comment);
    }

    @Override
    protected void convert(@NonNull XYBaseViewHolder holder, MessageBean message) {
        boolean mine = !TextUtils.isEmpty(message.getUserId())
                && TextUtils.equals(message.getUserId(), UserManager2.getInstance().getUserId());
        holder.setVisibility(R.id.ll_left, !mine);
        holder.setVisibility(R.id.ll_right, mine);
        int text = mine ? R.id.tv_right_comment : R.id.tv_left_comment;
        int picture = mine ? R.id.iv_right_comment : R.id.iv_left_comment;
        boolean isPicture = message.getResourceType() == PICTURE && !TextUtils.isEmpty(message.getResourcePath());
        holder.setVisibility(picture, isPicture);
        if (isPicture) {
            holder.setImgView(picture, message.getResourcePath());
        }
        holder.setVisibility(text, !isPicture);
        if (message.getResourceType() == AUDIO) {
            holder.setText(text, getContext().getString(R.string.rft_chat_voice));
        } else if (!isPicture) {
            holder.setText(text, message.getTxt());
        }
        holder.setText(R.id.tv_chat_time, message.getAuditTime());
    }
}

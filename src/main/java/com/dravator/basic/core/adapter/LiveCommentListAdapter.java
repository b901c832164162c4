package com.dravator.basic.core.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.live.ActivityInfoBean;
import com.dravator.basic.dao.model.response.live.GiftRecordEntity;
import com.dravator.basic.dao.model.response.live.LiveCommentBean;

/**
 * A live room's chat: each entry with its sender's head, name and time, and as its text the
 * comment, the gift sent (type 3) or the activity's name (type 4).
 */
public class LiveCommentListAdapter extends BaseRecyclerAdapter<LiveCommentBean, XYBaseViewHolder> {

    public LiveCommentListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_live_comment;
    }

    @Override
    public void onBindItem(XYBaseViewHolder holder, int position, LiveCommentBean item) {
        holder.setImgView(R.id.iv_live_comment_head, item.getUserHead());
        holder.setText(R.id.tv_live_comment_name, item.getUserName());
        holder.setText(R.id.tv_live_comment_time, item.getCreatetime());
        holder.setText(R.id.tv_live_comment_content, text(item));
    }

    private CharSequence text(LiveCommentBean item) {
        GiftRecordEntity gift = item.getGiftRecord();
        if (item.getType() == 3 && gift != null) {
            return mContext.getString(R.string.live_chat_gift, gift.getUsername(), gift.getGiftCount(), gift.getGiftName());
        }
        ActivityInfoBean activity = item.getActivityInfo();
        if (item.getType() == 4 && activity != null) {
            return activity.getActName() != null ? activity.getActName() : activity.getTitle();
        }
        return item.getContent();
    }
}

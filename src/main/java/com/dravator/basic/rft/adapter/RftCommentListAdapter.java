/*
 * Binds comment rows: each row shows the commenter's avatar, name, formatted creation time and
 * text. The iv_more view is registered for child clicks, but it is hidden on any row whose user id
 * CommentOwnerChecker does not accept as the owner.
 */
package com.dravator.basic.rft.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.dao.model.response.rtf.RftProgramCommentBean;
import com.dravator.basic.rft.R;

import app.helper.DateUtils2;

import account.CommentOwnerChecker;

public class RftCommentListAdapter extends BaseQuickAdapter<RftProgramCommentBean, BaseViewHolderKt> {
    public RftCommentListAdapter() {
        super(R.layout.rft_comment_list_item);
        // Registering iv_more sends its taps to the adapter's child-click listener instead of the
        // row click, and convert decides for each row whether the view is visible.
        addChildClickViewIds(R.id.iv_more);
    }

    @Override
    public void convert(@NonNull BaseViewHolderKt helper, RftProgramCommentBean item) {
        ImageLoader2.loadImage(3, getContext(),
                (ImageView) helper.getView(R.id.iv_header), item.getUserIcon(), com.dravator.basic.core.R.drawable.ic_circle_replace, com.dravator.basic.core.R.drawable.ic_circle_replace);
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getUserName());
        ((TextView) helper.getView(R.id.tv_time))
                .setText(DateUtils2.formatTime(item.getCreatetime(), false));
        ((TextView) helper.getView(R.id.tv_content)).setText(item.getTxt());

        // Only the author of a comment sees the "more" button
        helper.setGone(R.id.iv_more, !CommentOwnerChecker.isOwner(item.getUserId()));
    }
}

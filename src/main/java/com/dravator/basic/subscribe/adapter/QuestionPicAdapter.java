/*
 * Shows a list of picture URL strings, loading each into the rounded image view of its row through
 * Glide.
 */
package com.dravator.basic.subscribe.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.subscribe.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

public class QuestionPicAdapter extends BaseQuickAdapter<String, BaseViewHolderKt> {

    public QuestionPicAdapter(@Nullable List<String> data) {
        super(R.layout.item_question_pic, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolderKt viewHolder, String item) {
        RCImageView imageView = viewHolder.getView(R.id.iv_pic);
        // The same default drawable serves as the placeholder while loading and as the error
        // image, so a failed load looks the same as one still in progress.
        Glide.with(getContext())
                .load(item)
                .placeholder(R.drawable.vc_default_image_1_1)
                .error(R.drawable.vc_default_image_1_1)
                .into(imageView);
    }
}

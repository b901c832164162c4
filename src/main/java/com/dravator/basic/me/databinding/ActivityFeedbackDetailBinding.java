package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravator.basic.me.R;

/**
 * The feedback detail page: the feedback's text, time and status, its pictures and the reply.
 */
public final class ActivityFeedbackDetailBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvReplyContain;

    @NonNull
    public final TextView tvNoReply;

    @NonNull
    public final ImageView ivNoReply;

    @NonNull
    public final RecyclerView recyclerViewImage;

    private ActivityFeedbackDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvTime, @NonNull TextView tvStatus, @NonNull TextView tvReplyContain, @NonNull TextView tvNoReply, @NonNull ImageView ivNoReply, @NonNull RecyclerView recyclerViewImage) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvTime = tvTime;
        this.tvStatus = tvStatus;
        this.tvReplyContain = tvReplyContain;
        this.tvNoReply = tvNoReply;
        this.ivNoReply = ivNoReply;
        this.recyclerViewImage = recyclerViewImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_feedback_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_reply_contain;
            TextView tvReplyContain = ViewBindings.findChildViewById(rootView, id);
            if (tvReplyContain == null) {
                break missingId;
            }

            id = R.id.tv_no_reply;
            TextView tvNoReply = ViewBindings.findChildViewById(rootView, id);
            if (tvNoReply == null) {
                break missingId;
            }

            id = R.id.iv_no_reply;
            ImageView ivNoReply = ViewBindings.findChildViewById(rootView, id);
            if (ivNoReply == null) {
                break missingId;
            }

            id = R.id.recycler_view_image;
            RecyclerView recyclerViewImage = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewImage == null) {
                break missingId;
            }

            return new ActivityFeedbackDetailBinding((LinearLayout) rootView, tvTitle, tvTime, tvStatus, tvReplyContain, tvNoReply, ivNoReply, recyclerViewImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

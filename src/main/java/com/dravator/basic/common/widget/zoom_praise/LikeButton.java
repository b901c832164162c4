package com.dravator.basic.common.widget.zoom_praise;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The praise button of a short video: its picture above its text (the count). A tap turns it
 * liked or back, shows the matching picture and tells the LikeListener.
 */
public class LikeButton extends AppCompatTextView {

    public interface LikeListener {
        void onLike(LikeButton likeButton);

        void onUnLike(LikeButton likeButton);
    }

    private boolean liked;
    private int likeDrawableRes;
    private int unlikeDrawableRes;
    private LikeListener likeListener;

    public LikeButton(Context context) {
        super(context);
        init();
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOnClickListener(v -> {
            setLiked(!liked);
            if (likeListener != null) {
                if (liked) {
                    likeListener.onLike(this);
                } else {
                    likeListener.onUnLike(this);
                }
            }
        });
    }

    public void setOnLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        showDrawable();
    }

    public void setLikeDrawableRes(int likeDrawableRes) {
        this.likeDrawableRes = likeDrawableRes;
        showDrawable();
    }

    public void setUnlikeDrawableRes(int unlikeDrawableRes) {
        this.unlikeDrawableRes = unlikeDrawableRes;
        showDrawable();
    }

    private void showDrawable() {
        int res = liked ? likeDrawableRes : unlikeDrawableRes;
        setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
    }
}

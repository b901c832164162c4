package com.dravator.basic.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dravator.basic.core.R;

/**
 * The follow button of a media account: "+ Follow" until the account is followed, then
 * "Following" (and selected, for the followed look).
 */
public class FollowButton extends AppCompatTextView {

    public FollowButton(Context context) {
        super(context);
        setFollowed(false);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFollowed(false);
    }

    public void setFollowed(boolean followed) {
        setSelected(followed);
        setText(followed ? R.string.string_followed : R.string.string_add_follow);
    }
}

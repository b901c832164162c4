package com.dravator.basic.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dravator.basic.core.R;

/**
 * The round follow button over a short video's media head: "+ Follow" until the account is
 * followed, then "Following" (and selected, for the followed look).
 */
public class CircleFollowButton extends AppCompatTextView {

    public CircleFollowButton(Context context) {
        super(context);
        resetState();
    }

    public CircleFollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetState();
    }

    /** Back to the not-followed look. */
    public void resetState() {
        setSelected(false);
        setText(R.string.string_add_follow);
    }

    /** The followed look. */
    public void showFollowed() {
        setSelected(true);
        setText(R.string.string_followed);
    }
}

package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.dravator.basic.me.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The translator messages page: the tabs over the pages of messages.
 */
public final class ActivityMyCkxxMsgBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MagicIndicator msgMagicIndicator;

    @NonNull
    public final ViewPager viewPageMsg;

    private ActivityMyCkxxMsgBinding(@NonNull LinearLayout rootView, @NonNull MagicIndicator msgMagicIndicator, @NonNull ViewPager viewPageMsg) {
        this.rootView = rootView;
        this.msgMagicIndicator = msgMagicIndicator;
        this.viewPageMsg = viewPageMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyCkxxMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyCkxxMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_ckxx_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyCkxxMsgBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.msg_magic_indicator;
            MagicIndicator msgMagicIndicator = ViewBindings.findChildViewById(rootView, id);
            if (msgMagicIndicator == null) {
                break missingId;
            }

            id = R.id.view_page_msg;
            ViewPager viewPageMsg = ViewBindings.findChildViewById(rootView, id);
            if (viewPageMsg == null) {
                break missingId;
            }

            return new ActivityMyCkxxMsgBinding((LinearLayout) rootView, msgMagicIndicator, viewPageMsg);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

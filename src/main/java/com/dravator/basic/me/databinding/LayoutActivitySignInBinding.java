package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravator.basic.me.R;

/**
 * The sign-in card: the sign-in button and state, the days of the activity and the link to more activities.
 */
public final class LayoutActivitySignInBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final TextView tvSignIn;

    @NonNull
    public final TextView tvSignInSituation;

    @NonNull
    public final FrameLayout flMoreSignInActivity;

    @NonNull
    public final RecyclerView rvActivitySignIn;

    private LayoutActivitySignInBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlContainer, @NonNull TextView tvSignIn, @NonNull TextView tvSignInSituation, @NonNull FrameLayout flMoreSignInActivity, @NonNull RecyclerView rvActivitySignIn) {
        this.rootView = rootView;
        this.rlContainer = rlContainer;
        this.tvSignIn = tvSignIn;
        this.tvSignInSituation = tvSignInSituation;
        this.flMoreSignInActivity = flMoreSignInActivity;
        this.rvActivitySignIn = rvActivitySignIn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutActivitySignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_activity_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutActivitySignInBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.rl_container;
            RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlContainer == null) {
                break missingId;
            }

            id = R.id.tv_sign_in;
            TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
            if (tvSignIn == null) {
                break missingId;
            }

            id = R.id.tv_sign_in_situation;
            TextView tvSignInSituation = ViewBindings.findChildViewById(rootView, id);
            if (tvSignInSituation == null) {
                break missingId;
            }

            id = R.id.fl_more_sign_in_activity;
            FrameLayout flMoreSignInActivity = ViewBindings.findChildViewById(rootView, id);
            if (flMoreSignInActivity == null) {
                break missingId;
            }

            id = R.id.rv_activity_sign_in;
            RecyclerView rvActivitySignIn = ViewBindings.findChildViewById(rootView, id);
            if (rvActivitySignIn == null) {
                break missingId;
            }

            return new LayoutActivitySignInBinding((LinearLayout) rootView, rlContainer, tvSignIn, tvSignInSituation, flMoreSignInActivity, rvActivitySignIn);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

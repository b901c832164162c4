package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * The BSGC Me tab: the user's header, collections and comments, and the grid of other functions.
 */
public final class FragmentMeBsgcBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout meClHeader;

    @NonNull
    public final ImageView meIvBack;

    @NonNull
    public final ImageView meIvPerson;

    @NonNull
    public final TextView meTvName;

    @NonNull
    public final ImageView meIvEdit;

    @NonNull
    public final TextView meLlCollect;

    @NonNull
    public final TextView meLlComment;

    @NonNull
    public final RecyclerView meRvOtherFunction;

    private FragmentMeBsgcBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout meClHeader, @NonNull ImageView meIvBack, @NonNull ImageView meIvPerson, @NonNull TextView meTvName, @NonNull ImageView meIvEdit, @NonNull TextView meLlCollect, @NonNull TextView meLlComment, @NonNull RecyclerView meRvOtherFunction) {
        this.rootView = rootView;
        this.meClHeader = meClHeader;
        this.meIvBack = meIvBack;
        this.meIvPerson = meIvPerson;
        this.meTvName = meTvName;
        this.meIvEdit = meIvEdit;
        this.meLlCollect = meLlCollect;
        this.meLlComment = meLlComment;
        this.meRvOtherFunction = meRvOtherFunction;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMeBsgcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMeBsgcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_me_bsgc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMeBsgcBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.me_cl_header;
            LinearLayout meClHeader = ViewBindings.findChildViewById(rootView, id);
            if (meClHeader == null) {
                break missingId;
            }

            id = R.id.me_iv_back;
            ImageView meIvBack = ViewBindings.findChildViewById(rootView, id);
            if (meIvBack == null) {
                break missingId;
            }

            id = R.id.me_iv_person;
            ImageView meIvPerson = ViewBindings.findChildViewById(rootView, id);
            if (meIvPerson == null) {
                break missingId;
            }

            id = R.id.me_tv_name;
            TextView meTvName = ViewBindings.findChildViewById(rootView, id);
            if (meTvName == null) {
                break missingId;
            }

            id = R.id.me_iv_edit;
            ImageView meIvEdit = ViewBindings.findChildViewById(rootView, id);
            if (meIvEdit == null) {
                break missingId;
            }

            id = R.id.me_ll_collect;
            TextView meLlCollect = ViewBindings.findChildViewById(rootView, id);
            if (meLlCollect == null) {
                break missingId;
            }

            id = R.id.me_ll_comment;
            TextView meLlComment = ViewBindings.findChildViewById(rootView, id);
            if (meLlComment == null) {
                break missingId;
            }

            id = R.id.me_rv_other_function;
            RecyclerView meRvOtherFunction = ViewBindings.findChildViewById(rootView, id);
            if (meRvOtherFunction == null) {
                break missingId;
            }

            return new FragmentMeBsgcBinding((RelativeLayout) rootView, meClHeader, meIvBack, meIvPerson, meTvName, meIvEdit, meLlCollect, meLlComment, meRvOtherFunction);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

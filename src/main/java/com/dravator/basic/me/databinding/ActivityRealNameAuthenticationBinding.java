package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravator.basic.me.R;

/**
 * The real-name page: the name, the ID card number and the button that sends them.
 */
public final class ActivityRealNameAuthenticationBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etName;

    @NonNull
    public final EditText etIdentify;

    @NonNull
    public final TextView tvToIdentify;

    private ActivityRealNameAuthenticationBinding(@NonNull LinearLayout rootView, @NonNull EditText etName, @NonNull EditText etIdentify, @NonNull TextView tvToIdentify) {
        this.rootView = rootView;
        this.etName = etName;
        this.etIdentify = etIdentify;
        this.tvToIdentify = tvToIdentify;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRealNameAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRealNameAuthenticationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_real_name_authentication, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRealNameAuthenticationBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.et_name;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.et_identify;
            EditText etIdentify = ViewBindings.findChildViewById(rootView, id);
            if (etIdentify == null) {
                break missingId;
            }

            id = R.id.tv_to_identify;
            TextView tvToIdentify = ViewBindings.findChildViewById(rootView, id);
            if (tvToIdentify == null) {
                break missingId;
            }

            return new ActivityRealNameAuthenticationBinding((LinearLayout) rootView, etName, etIdentify, tvToIdentify);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

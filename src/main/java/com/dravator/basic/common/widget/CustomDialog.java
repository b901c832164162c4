package com.dravator.basic.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog made from a layout: the builder names the layout and sets the texts, visibility,
 * gravity and click actions of views in it by id. The dialog may be built before it is set up;
 * what the builder holds when the dialog shows is applied.
 */
public class CustomDialog extends DialogFragment {

    private Builder builder;

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (builder == null || builder.layoutId == 0) {
            dismissAllowingStateLoss();
            return null;
        }
        return inflater.inflate(builder.layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (Action action : builder.actions) {
            View target = view.findViewById(action.viewId);
            if (target != null) {
                action.setter.set(target);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private interface ViewSetter {
        void set(View view);
    }

    private static final class Action {
        final int viewId;
        final ViewSetter setter;

        Action(int viewId, ViewSetter setter) {
            this.viewId = viewId;
            this.setter = setter;
        }
    }

    /**
     * Sets up a CustomDialog.
     */
    public static class Builder {

        private int layoutId;
        private final List<Action> actions = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder setContentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            return setContentView(layoutId);
        }

        public Builder setLayout(int layoutId) {
            return setContentView(layoutId);
        }

        public Builder setText(int viewId, CharSequence text) {
            actions.add(new Action(viewId, view -> ((TextView) view).setText(text)));
            return this;
        }

        public Builder setVisibility(int viewId, int visibility) {
            actions.add(new Action(viewId, view -> view.setVisibility(visibility)));
            return this;
        }

        public Builder setGravity(int viewId, int gravity) {
            actions.add(new Action(viewId, view -> ((TextView) view).setGravity(gravity)));
            return this;
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            actions.add(new Action(viewId, view -> view.setOnClickListener(listener)));
            return this;
        }

        public Builder setOnClick(int viewId, View.OnClickListener listener) {
            return setOnClickListener(viewId, listener);
        }

        public CustomDialog build() {
            CustomDialog dialog = new CustomDialog();
            dialog.builder = this;
            return dialog;
        }

        public CustomDialog create() {
            return build();
        }
    }
}

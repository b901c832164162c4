/*
 * Shows a small dialog with a title, optional scrollable content and a close button. The caller
 * fills a DialogBuilder, and newInstance stores it as a parcelable argument. onCreateView reads it
 * back and initView fills the texts and sizes the dialog window. With content, the size is set in
 * a one-time pre-draw pass once the text's line count is known; without content, a fixed size is
 * set at once.
 */
package com.dravator.basic.subscribe.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.subscribe.R;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

public class PromptDialogFragment extends DialogFragment {

    public TextView contentTextView;
    public TextView titleView;
    public View rootView;
    public DialogBuilder dialogBuilder;

    /**
     * The builder is stored under the class's simple name, the same key onCreateView reads, so it
     * comes back from the arguments if the fragment is recreated.
     */
    public static PromptDialogFragment newInstance(DialogBuilder dialogBuilder) {

        Bundle args = new Bundle();
        PromptDialogFragment fragment = new PromptDialogFragment();
        args.putParcelable(PromptDialogFragment.class.getSimpleName(), dialogBuilder);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs rootView inflated and the dialog already created, since both branches call
     * getDialog().getWindow(). A title that is null or empty leaves the layout's own title text in
     * place.
     */
    private void initView() {
        contentTextView = (TextView) rootView.findViewById(R.id.tv_content);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(dialogBuilder.getTitle())) {
            titleView.setText(dialogBuilder.getTitle());
        }
        if (!TextUtils.isEmpty(dialogBuilder.getContent())) {
            contentTextView.setText(dialogBuilder.getContent());
            contentTextView.setMovementMethod(new ScrollingMovementMethod());
            ViewTreeObserver vto1 = contentTextView.getViewTreeObserver();
            // The line count is only valid after layout, so sizing waits for the first pre-draw.
            // Width is four fifths of the screen width, with the division done first (1080 gives
            // 216 * 4 = 864). Height is 250dp above three lines and 200dp otherwise. The listener
            // removes itself so this runs once, and returning false cancels that frame so the next
            // draw uses the new size.
            vto1.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int lineCount = contentTextView.getLineCount();
                    Window dialogWindow = getDialog().getWindow();
                    DisplayMetrics dm = new DisplayMetrics();
                    Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                    d.getMetrics(dm);
                    WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参
                    p.width = DensityUtils.getScreenWidth(getDialog().getContext()) / 5 * 4; // 宽度设置为屏幕的4/5
                    int target = lineCount > 3 ? 250 : 200;
                    p.height = ScreenUtils.dip2px(getDialog().getContext(), target);
                    dialogWindow.setAttributes(p);
                    dialogWindow.setBackgroundDrawableResource(R.color.transparent);
                    contentTextView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        } else {
            // With no content there is no text to measure, so the window gets a fixed 400dp by
            // 200dp straight away.
            Window dialogWindow = getDialog().getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            d.getMetrics(dm);
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参
            p.width = ScreenUtils.dip2px(getDialog().getContext(), 400);
            p.height = ScreenUtils.dip2px(getDialog().getContext(), 200);
            dialogWindow.setAttributes(p);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }
        // The close icon only dismisses the dialog; nothing is passed back to the caller.
        rootView.findViewById(R.id.iv_pai_prompt_close).setOnClickListener(v -> onCloseClick(v));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragmen_prompt_dialog, container, false);
        // Without arguments dialogBuilder stays unset, so the dialog is meant to be created
        // through newInstance.
        if (getArguments() != null) {
            dialogBuilder = getArguments().getParcelable(PromptDialogFragment.class.getSimpleName());
        }
        initView();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void show(FragmentManager manager) {
        // The class name serves as the fragment tag.
        show(manager, getClass().getName());
    }


    /**
     * Carries the dialog's title and content through the fragment's argument bundle. The setters
     * return the builder, so calls can be chained.
     */
    public static class DialogBuilder implements Parcelable {

        private String title;
        private String content;

        public DialogBuilder() {
        }

        /**
         * Reads fields in the order writeToParcel writes them, title then content. Changing the
         * order on one side only would swap the two values.
         */
        public DialogBuilder(Parcel in) {
            title = in.readString();
            content = in.readString();
        }

        /**
         * Parcelable unpacking looks up CREATOR to rebuild the builder from the arguments.
         */
        public static final Creator<DialogBuilder> CREATOR = new Creator<DialogBuilder>() {
            @Override
            public DialogBuilder createFromParcel(Parcel in) {
                return new DialogBuilder(in);
            }

            @Override
            public DialogBuilder[] newArray(int size) {
                return new DialogBuilder[size];
            }
        };

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public DialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(content);
        }
    }
}

package com.dravator.basic.news.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravator.basic.news.R;

/**
 * Asks why a recommended item is unwanted, next to its close button: each reason removes the item
 * (thanks false); the last choice only thanks for the recommendation and keeps it (thanks true).
 */
public class RecommentDeletePopupWindow extends PopupWindow {

    public interface OnDislikeListener {
        void onDislike(String reason, boolean thanks);
    }

    private final Context context;
    private OnDislikeListener onDislikeListener;

    public RecommentDeletePopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.news_popup_recommend_dislike, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout reasons = getContentView().findViewById(R.id.ll_reasons);
        for (String reason : context.getResources().getStringArray(R.array.news_dislike_reasons)) {
            reasons.addView(choice(reason, false));
        }
        reasons.addView(choice(context.getString(R.string.news_dislike_thanks), true));
    }

    private TextView choice(String text, boolean thanks) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.news_item_dislike_reason, null);
        view.setText(text);
        view.setOnClickListener(v -> {
            dismiss();
            if (onDislikeListener != null) {
                onDislikeListener.onDislike(text, thanks);
            }
        });
        return view;
    }

    public void setOnDislikeListener(OnDislikeListener onDislikeListener) {
        this.onDislikeListener = onDislikeListener;
    }

    /** Shows the choices under the close button of the item at the given position. */
    public void show(View anchor, int position) {
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }
}

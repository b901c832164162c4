/*
 * Popup menu with two search-type options that reports the choice to an OnTypeSelectListener: true
 * for title search, false for full-text search. It wraps its content size, takes focus, and closes
 * on outside touches.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dravator.basic.main.R;

public class SearchTypePopMenu extends PopupWindow implements View.OnClickListener {

    public Context context;
    public OnTypeSelectListener listener;

    public SearchTypePopMenu(Context context) {
        this.context = context;
        setOutsideTouchable(true);
        setFocusable(true);
        // A background drawable together with outside-touchable lets touches outside the popup
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.layout_search_types, null);
        setContentView(contentView);
        contentView.findViewById(R.id.tv_full_text_search).setOnClickListener(this);
        contentView.findViewById(R.id.tv_title_search).setOnClickListener(this);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // A click reports the choice but does not dismiss the popup. Clicks from any other id are
        // ignored.
        int id = view.getId();
        if (id == R.id.tv_full_text_search) {
            if (listener != null) {
                listener.onTypeSelected(false);
            }
        } else if (id == R.id.tv_title_search) {
            if (listener != null) {
                listener.onTypeSelected(true);
            }
        }
    }

    public interface OnTypeSelectListener {
        void onTypeSelected(boolean isTitleSearch);
    }
}

package com.eldero.android.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** The JS SDK's action sheet: a list of items, told which one was picked (by text and index). */
public class JmBottomSheetDialog extends AlertDialog {

    public interface OnItemClickListener {
        void onItemClick(String item, int index);
    }

    JmBottomSheetDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private String[] items = new String[0];
        private OnItemClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder addItems(String[] items) {
            this.items = items;
            return this;
        }

        public Builder setItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public JmBottomSheetDialog create() {
            JmBottomSheetDialog dialog = new JmBottomSheetDialog(context);
            dialog.setTitle(title);
            android.widget.ListView list = new android.widget.ListView(context);
            list.setAdapter(new android.widget.ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
            list.setOnItemClickListener((parent, view, position, id) -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(items[position], position);
                }
            });
            dialog.setView(list);
            return dialog;
        }
    }
}

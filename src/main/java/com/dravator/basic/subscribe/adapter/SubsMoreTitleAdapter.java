/*
 * Feeds a list view with media group names. Rows whose item reports isSelect get the theme color
 * on their text and left-edge line, plus a highlight background. Selection state lives on the
 * items themselves, and the adapter only reads it.
 */
package com.dravator.basic.subscribe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.subscribe.MediaGroupItemBean;
import com.dravator.basic.subscribe.R;

import java.util.List;

public class SubsMoreTitleAdapter extends BaseAdapter {
    public Context context;
    public List<MediaGroupItemBean> items;
    /**
     * Read once in the constructor, so a theme change made after the adapter is built does not
     * show here.
     */
    public int themeColor;

    public SubsMoreTitleAdapter(Context context) {
        this.context = context;
        themeColor = AppThemeInstance.getInstance().getThemeColor();
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list view to
     * redraw.
     */
    public void setItems(List<MediaGroupItemBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows before setItems supplies
        // data.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? 0 : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Each call inflates a fresh row and sets the colors for both states explicitly, so a row
        // never carries another row's selected styling.
        TitleHolder holder = new TitleHolder();
        view = View.inflate(context, R.layout.item_subs_title, null);
        holder.titleView = (TextView) view.findViewById(R.id.tv_title);
        holder.leftLine = view.findViewById(R.id.left_line);
        view.setTag(holder);
        holder.titleView.setText(items.get(position).getName());
        if (items.get(position).isSelect()) {
            holder.titleView.setTextColor(themeColor);
            holder.titleView.setBackgroundResource(R.color.login_register_bg);
            holder.leftLine.setBackgroundColor(themeColor);
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.common_title));
            holder.titleView.setBackgroundResource(R.color.transparent);
            holder.leftLine.setBackgroundResource(R.color.transparent);
        }
        return view;
    }

    public class TitleHolder {
        public TextView titleView;
        public View leftLine;
    }
}

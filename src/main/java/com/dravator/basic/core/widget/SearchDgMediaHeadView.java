package com.dravator.basic.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;

import java.util.List;

/**
 * The header of a search's news results that shows the media accounts matching the search: one
 * row per account with its logo and name; a tap opens the account's page.
 */
public class SearchDgMediaHeadView extends LinearLayout {

    public SearchDgMediaHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setListData(List<SubscribeBean> list) {
        removeAllViews();
        setVisibility(list == null || list.isEmpty() ? GONE : VISIBLE);
        if (list == null) {
            return;
        }
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        int padding = size / 4;
        for (SubscribeBean media : list) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            ImageView logo = new ImageView(getContext());
            row.addView(logo, new LayoutParams(size, size));
            ImageLoader2.loadImage(1, getContext(), logo, media.getLogo());
            TextView name = new TextView(getContext());
            name.setText(media.getName());
            name.setTextColor(Color.parseColor("#333333"));
            name.setPadding(padding, 0, 0, 0);
            row.addView(name);
            row.setOnClickListener(v -> NavigationUtils.openMediaWithSite(media.getId(), media.getSourceType()));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}

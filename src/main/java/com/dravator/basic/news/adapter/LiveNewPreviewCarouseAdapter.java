/*
 * Binds upcoming live items into carousel pages that show the title and relative start time. It
 * also holds a position value that callers set and read through its accessors.
 */
package com.dravator.basic.news.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.DateUtils2;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.news.R;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;

import java.util.List;

public class LiveNewPreviewCarouseAdapter extends Carousel3Adapter<LiveNewBean> {


    /**
     * Starts at 0 and changes only through setPosition.
     */
    public int position = 0;

    public LiveNewPreviewCarouseAdapter(List<LiveNewBean> list) {
        super(R.layout.item_live_preview, list);
    }

    @Override
    public void convert(@NonNull CarouselViewHolder holder, LiveNewBean item) {

        TextView tv_live_title = holder.itemView.findViewById(R.id.tv_live_title);
        // A null or empty title leaves the text view untouched, so a recycled page can still show
        // an earlier item's title.
        if (!TextUtils.isEmpty(item.getTitle())) {
            tv_live_title.setText(item.getTitle());
        }
        TextView tv_time = holder.itemView.findViewById(R.id.tv_time);
        tv_time.setText(DateUtils2.formatRelativeTime(item.getStartTime()));
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

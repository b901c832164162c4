/*
 * Registers four item types, each with its own layout and holder class. getItemType returns the
 * single mediaType field for every item, so one list shows only one kind of row at a time, chosen
 * by calling setMediaType before the data is bound.
 */
package com.dravator.basic.subscribe.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.holder.MediaNameHolder;
import com.dravator.basic.subscribe.holder.MediaPaiNameHolder;
import com.dravator.basic.subscribe.holder.QueryGiveMessageByMediaHolder;
import com.dravator.basic.subscribe.holder.QueryQuestionByMediaHolder;

public class MediaCommonAdapter<T> extends MultiItemRecyclerAdapter<T, XYBaseViewHolder> {
    public int mediaType;

    public MediaCommonAdapter(Context context) {
        super(context);
        addItemType(501, R.layout.item_change_media_content, MediaNameHolder.class);
        addItemType(502, R.layout.item_change_pai_media_content, MediaPaiNameHolder.class);
        addItemType(111, R.layout.item_query_question_by_media, QueryQuestionByMediaHolder.class);
        addItemType(208, R.layout.item_query_private_msg_by_media, QueryGiveMessageByMediaHolder.class);
    }

    /**
     * Only the four type numbers registered in the constructor have a layout and a holder here.
     */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public int getItemType(T item) {
        return mediaType;
    }

    @Override
    public String getItemKey(T t) {
        // Every item gets the same empty key.
        return "";
    }
}

package com.dravator.basic.core.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import java.util.Locale;

/**
 * The live broadcasts of a media account, or those found by a keyword: cover and title (the
 * keyword marked). The account's owner also sees which broadcasts are suspended (cast state 3 or 4).
 */
public class MediaLiveListAdapter extends BaseRecyclerAdapter<NewsItemBean, XYBaseViewHolder> {

    private String keyword;
    private boolean owner;

    public MediaLiveListAdapter(Context context) {
        super(context);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.core_item_media_live;
    }

    @Override
    public void onBindItem(XYBaseViewHolder holder, int position, NewsItemBean item) {
        holder.setImgView(R.id.iv_media_live_cover, item.getMCoverImg_s());
        holder.setText(R.id.tv_media_live_title, marked(item.getTitle()));
        MediaBean media = item.getMediaBean();
        boolean suspended = media != null && (media.getCastState() == 3 || media.getCastState() == 4);
        holder.getView(R.id.tv_media_live_state).setVisibility(owner && suspended ? View.VISIBLE : View.GONE);
    }

    /** The title with each occurrence of the keyword in the theme colour. */
    private CharSequence marked(String title) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(keyword)) {
            return title;
        }
        SpannableString text = new SpannableString(title);
        String lower = title.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        int color = ContextCompat.getColor(mContext, R.color.color_theme_red);
        for (int at = lower.indexOf(key); at >= 0; at = lower.indexOf(key, at + key.length())) {
            text.setSpan(new ForegroundColorSpan(color), at, at + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}

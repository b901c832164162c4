package com.dravator.basic.subscribe.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.subscribe.R;

import java.util.Locale;

/**
 * Media accounts that come as news items (a style card's accounts, or those found by a keyword):
 * logo, name with the keyword marked, description, and the follow button, whose taps go to the
 * item view click listener.
 */
public class SubscribesAdapter extends BaseRecyclerAdapter<NewsItemBean, XYBaseViewHolder> {

    private final int listType;
    private String keyword;

    public SubscribesAdapter(Context context, int listType) {
        super(context);
        this.listType = listType;
    }

    public int getListType() {
        return listType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_subscribe_list;
    }

    @Override
    public void onBindItem(XYBaseViewHolder holder, int position, NewsItemBean item) {
        SubscribeBean bean = item.getSubscribeBean();
        if (bean == null) {
            return;
        }
        holder.setImgViewCircle(R.id.iv_subs_logo, bean.getLogo(), R.drawable.subscribe_card_bg);
        holder.setText(R.id.tv_subs_name, marked(bean.getName()));
        holder.setText(R.id.tv_subs_desc, bean.getDescription());
        boolean followed = bean.getIsSubscribe() == 1;
        holder.setText(R.id.btn_subs, mContext.getString(followed ? R.string.string_followed : R.string.string_add_follow));
        holder.getView(R.id.btn_subs).setSelected(followed);
        holder.setClickListener(R.id.btn_subs, v -> {
            int at = dataPosition(holder);
            if (at >= 0 && getOnItemViewClickListener() != null) {
                getOnItemViewClickListener().itemViewClick(this, v, at);
            }
        });
    }

    /** The name with each occurrence of the keyword in the theme colour. */
    private CharSequence marked(String name) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(keyword)) {
            return name;
        }
        SpannableString text = new SpannableString(name);
        String lower = name.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        int color = ContextCompat.getColor(mContext, R.color.color_theme_red);
        for (int at = lower.indexOf(key); at >= 0; at = lower.indexOf(key, at + key.length())) {
            text.setSpan(new ForegroundColorSpan(color), at, at + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}

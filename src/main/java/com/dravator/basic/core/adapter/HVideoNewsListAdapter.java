/*
 * Extends the news list adapter with horizontal video layouts: the constructor registers three
 * extra view types, and getItemViewType routes video items to one of them by channel alias and
 * theme style. In the channel with alias "sptuijian" the like and unlike icons are also swapped
 * for video-specific ones.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsHorVideoStyle1Holder;
import com.dravator.basic.core.holder.NewsHorVideoStyle2Holder;
import com.dravator.basic.core.holder.NewsHorVideoStyle3Holder;
import com.dravator.basic.core.holder.NewsHorVideoStyleYWHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.helper.AppFeatureSwitch;

public class HVideoNewsListAdapter extends NewsListAdapter {

    public HVideoNewsListAdapter(Context context) {
        super(context);
        addItemType(10008, R.layout.news_item_hor_video_style_1, NewsHorVideoStyle1Holder.class);
        // The feature switch decides which layout backs type 10009; both layouts share the same
        // view type number.
        if (AppFeatureSwitch.getYwHVideoStyle() == 2) {
            addItemType(10009, R.layout.news_item_hor_video_style_yw, NewsHorVideoStyleYWHolder.class);
        } else {
            addItemType(10009, R.layout.news_item_hor_video_style_2, NewsHorVideoStyle2Holder.class);
        }
        addItemType(10010, R.layout.news_item_hor_video_style_3, NewsHorVideoStyle3Holder.class);
    }

    @Override
    public int getItemViewType(NewsItemBean resBean) {
        // Content types other than 4 and 14 keep the parent's choice.
        if (resBean.getContentType() != 4 && resBean.getContentType() != 14) {
            return super.getItemViewType(resBean);
        }
        if (TextUtils.equals(getChannelAlias(), "sptuijian")) {
            return 10010;
        } else {
            // Example: a type 4 item outside "sptuijian" with theme style 1 maps to 10008; any
            // style other than 1 or 2 returns 103.
            int style = AppThemeInstance.getInstance().getHorizontalVideoChannelStyle();
            if (style == 2) {
                return 10009;
            } else if (style == 1) {
                return 10008;
            } else {
                return 103;
            }
        }
    }

    @Override
    public Drawable getLikeIcon() {
        if (TextUtils.equals(getChannelAlias(), "sptuijian")) {
            Drawable likeDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_lj_video_liked);
            if (likeDrawable != null) {
                // Tints the liked icon with the theme colour; SRC_ATOP keeps the icon's shape and
                // replaces its colours.
                likeDrawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
                return likeDrawable;
            }
        }
        // Also reached when the drawable lookup returns null.
        return super.getLikeIcon();
    }

    @Override
    public Drawable getNoLikeIcon() {
        if (TextUtils.equals(getChannelAlias(), "sptuijian")) {
            return ContextCompat.getDrawable(mContext, R.drawable.ic_lj_video_like);
        }
        return super.getNoLikeIcon();
    }
}

/*
 * Shows reading-history news items, each with an optional cover. Each row gets a formatted title,
 * a relative read time, the image visibility, the ratio and a blurred cover. The class also holds
 * a static helper that positions a play icon from the theme setting, and the collection adapters
 * call it as well.
 */
package com.dravator.basic.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.me.R;

import app.helper.DateUtils2;

public class HistoryListAdapter extends BaseRecyclerAdapter<NewsItemBean, XYBaseViewHolder> {


    public HistoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int position) {
        // The theme is read on every layout lookup, unlike in the collection adapters, so rows
        // created after a theme change use the new layout. Type 2 selects the right-photo layout
        // and anything else the left one.
        int listviewType = AppThemeInstance.getInstance().getAppTheme().getListviewType();
        if (listviewType == 2) {
            return R.layout.news_item_one_photo_right;
        } else {
            return R.layout.news_item_one_photo_left;
        }
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, int position, NewsItemBean item) {
        if (item != null) {
            holder.setText(R.id.tv_news_title, NumberFormatUtils.formatText(item.getTitle()));
            // The read time string is parsed with the pattern yyyy-MM-dd HH:mm:ss, and the result
            // is passed to DateUtils2.formatRelative with true to produce the displayed text.
            holder.setText(R.id.tv_news_time, DateUtils2.formatRelative(DateUtils2.parse(item.getReadTime(), "yyyy-MM-dd HH:mm:ss"), true));
            String mCoverImg_s = item.getMCoverImg_s();
            if (TextUtils.isEmpty(mCoverImg_s)) {
                holder.setVisibility(R.id.iv_news_pic, View.GONE);
            } else {
                holder.setVisibility(R.id.iv_news_pic, View.VISIBLE);
                // Content type 4 shows the play icon over the cover, and any other type hides it.
                if (item.getContentType() == 4) {
                    holder.setVisibility(R.id.iv_play, View.VISIBLE);
                    ImageView playBtn = holder.getView(R.id.iv_play);
                    applyPlayButtonGravity(playBtn);
                } else {
                    holder.setVisibility(R.id.iv_play, View.GONE);
                }
                ImageView imageView = holder.getImageView(R.id.iv_news_pic);
                String listviewRatio = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
                // The ratio string is read from the current theme on each bind and applied through
                // applyRatioByHeight.
                ImageDisplayUtils.getInstance().applyRatioByHeight(holder.getContext(), imageView, listviewRatio);

                // The blurred load goes to the same iv_news_pic view that was just made visible
                // and sized.
                holder.setImgBlur(R.id.iv_news_pic, mCoverImg_s);
            }
        }
    }

    /**
     * Changes gravity only when the icon's parent params are FrameLayout.LayoutParams, since only
     * those carry gravity; any other params leave the icon untouched. Theme position 1 centres the
     * icon, 2 puts it bottom-start, 3 top-end, 4 top-start and 5 bottom-end. Any other value keeps
     * the gravity from the layout, yet the params are still reassigned, so the view requests a new
     * layout in every case.
     */
    public static void applyPlayButtonGravity(ImageView playBtn) {
        if (playBtn.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams playBtnLayoutParams = (FrameLayout.LayoutParams) playBtn.getLayoutParams();
            int playBtPosition = AppThemeInstance.getInstance().getAppTheme().getPlayBtPosition();
            switch (playBtPosition) {
                case 1:
                    //居中
                    playBtnLayoutParams.gravity = Gravity.CENTER;
                    break;
                case 2:
                    //底部左侧
                    playBtnLayoutParams.gravity = Gravity.BOTTOM | Gravity.START;
                    break;
                case 3:
                    //顶部右侧
                    playBtnLayoutParams.gravity = Gravity.TOP | Gravity.END;
                    break;
                case 4:
                    //顶部左侧
                    playBtnLayoutParams.gravity = Gravity.TOP | Gravity.START;
                    break;
                case 5:
                    //底部右侧
                    playBtnLayoutParams.gravity = Gravity.BOTTOM | Gravity.END;
                    break;
                default:
                    break;
            }
            playBtn.setLayoutParams(playBtnLayoutParams);
        }
    }
}

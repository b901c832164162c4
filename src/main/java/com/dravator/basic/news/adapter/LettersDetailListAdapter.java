/*
 * Binds a NewsItemBean into a fixed-size card with a cover image, title and summary. A play button
 * is added only for free, directly linked article or media items. The card size is computed once
 * in the constructor from the screen width and reused on every bind. The play button's icon and
 * click action both follow the item's state as read at bind time. Clicks go to an optional
 * PlayControlListener set through setListener.
 */
package com.dravator.basic.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import app.scroll.ItemBinder;

import app.imageloader.ImageLoaderHolder;

public class LettersDetailListAdapter implements ItemBinder<NewsItemBean> {

    public Context context;

    /**
     * Receives play button clicks; it may stay null, and then clicks do nothing.
     */
    public PlayControlListener listener;

    public void setListener(PlayControlListener listener) {
        this.listener = listener;
    }

    public LettersDetailListAdapter(Context context) {
        this.context = context;
        // 卡片宽度按屏幕宽度的比例计算，高度按宽度的比例计算
        cardWidth = (int) (DeviceUtils.getScreenWidth(context) * 0.653);
        // On a 1080 px wide screen, cardWidth is (int)(1080 * 0.653) = 705 and cardHeight is
        // (int)(705 * 1.47f) = 1036.
        cardHeight = (int) (cardWidth * 1.47f);
    }


    public int cardWidth;
    public int cardHeight;

    @Override
    public int getLayoutRes() {
        return R.layout.recycler_item_letters_detail;
    }

    @Override
    public void bindView(View convertView, final NewsItemBean item) {
        // The size is set again on every bind because a recycled row view may carry layout params
        // from an earlier use.
        View content = convertView.findViewById(R.id.content);
        ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
        layoutParams.width = cardWidth;
        layoutParams.height = cardHeight;
        content.setLayoutParams(layoutParams);
        ImageView iv_img = convertView.findViewById(R.id.iv_img);
        ImageLoaderHolder.newConfigBuilder(context)
                .placeholder(R.drawable.default_bg_letters_detail)
                .load(item.getMCoverImg_s())
                .into(iv_img);
        TextView tv_title = convertView.findViewById(R.id.tv_title);
        tv_title.setText(item.getTitle());
        TextView tv_intro = convertView.findViewById(R.id.tv_intro);
        tv_intro.setText(item.getSummary());
        final ImageView ivPlay = convertView.findViewById(R.id.iv_play);
        // Since && binds tighter than ||, each side is checked as a whole: content type 1 with an
        // article of link type 0 and pay amount 0, or content type 11 with media of link type 0
        // and price 0.
        if (item.getContentType() == 1 && item.getArticleBean() != null && item.getArticleBean().getLinkType() == 0 && item.getArticleBean().getPayAmount() == 0
                || item.getContentType() == 11 && item.getMediaBean() != null && item.getMediaBean().getLinkType() == 0 && item.getMediaBean().getPrice() == 0) {
            ivPlay.setVisibility(View.VISIBLE);
            // The click handler uses this captured value, not the item's later state, so the row
            // must be rebound after playback state changes for the icon and action to match.
            final int state = item.getState();
            // State 1 shows the playing icon, while 2 and any other value show the paused icon.
            switch (state) {
                default:
                    ivPlay.setImageResource(R.drawable.ic_letter_pausing);
                    break;
                case 1:
                    ivPlay.setImageResource(R.drawable.ic_letter_playing);
                    break;
                case 2:
                    ivPlay.setImageResource(R.drawable.ic_letter_pausing);
                    break;
            }
            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up when clicked, so one set after binding is still
                    // used.
                    if (getListener(LettersDetailListAdapter.this) != null) {
                        // State 1 pauses with isOnReportAudio false, 2 resumes, and any other
                        // state starts playback from onPlay.
                        switch (state) {
                            default:
                                getListener(LettersDetailListAdapter.this).onPlay(item);
                                break;
                            case 1:
                                getListener(LettersDetailListAdapter.this).onPause2(item, false);
                                break;
                            case 2:
                                getListener(LettersDetailListAdapter.this).onResume2(item);
                                break;

                        }
                    }
                }
            });
        } else {
            // GONE rather than left as is, so a recycled row that showed a button for a playable
            // item hides it here.
            ivPlay.setVisibility(View.GONE);
        }
    }

    public static PlayControlListener getListener(LettersDetailListAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Only one callback fires per click, chosen by the item state captured when the row was bound.
     */
    public interface PlayControlListener {
        void onPlay(NewsItemBean item);

        void onPause2(NewsItemBean item, boolean isOnReportAudio);

        void onResume2(NewsItemBean item);
    }
}

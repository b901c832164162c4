package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import floatwindow.FloatWindowManager;

/**
 * The small floating player: goes on playing a video (or a live) from where the page left it; a
 * tap opens its content again, the close button closes the window.
 */
public class NorlaLioView extends FrameLayout {

    private final XYVideoPlayer player;
    private String contentId;
    private int contentType;

    public NorlaLioView(Context context) {
        super(context);
        player = new XYVideoPlayer(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.icon_close_white);
        close.setOnClickListener(v -> close());
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        addView(close, closeParams);
        setOnClickListener(v -> {
            close();
            NavigationUtils.openNews(getContext(), new NewsItemBean(contentId, contentType));
        });
    }

    /** Plays the url from the position (ms); a live plays from its current point. */
    public void setUp(String url, String id, int contentType, String title, long position, boolean isLive) {
        this.contentId = id;
        this.contentType = contentType;
        player.setUp(url, !isLive, title);
        if (!isLive) {
            player.setSeekOnStart(position);
        }
        player.startPlayLogic();
    }

    private void close() {
        player.release();
        FloatWindowManager.destroy();
    }
}

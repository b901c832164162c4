package video;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravator.basic.core.widget.media.XYVideoPlayer;

/**
 * Plays one video of a web page in place: a player laid over the page (a FrameLayout, such as the
 * web view) at the box the page gives, in pixels. A new video replaces the one playing.
 */
public class SingleVideoPlayer {

    private static final SingleVideoPlayer INSTANCE = new SingleVideoPlayer();

    private XYVideoPlayer player;

    public static SingleVideoPlayer getInstance() {
        return INSTANCE;
    }

    public void play(ViewGroup page, String url, String poster, int x, int y, int width, int height, String contentId) {
        release();
        player = new XYVideoPlayer(page.getContext());
        if (!TextUtils.isEmpty(poster)) {
            ImageView cover = new ImageView(page.getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(cover).load(poster).into(cover);
            player.setThumbImageView(cover);
        }
        player.setPlayTag(contentId);
        player.setUp(url, true, "");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        page.addView(player, params);
        player.startPlayLogic();
    }

    /** Stops the video and takes its player off the page. */
    public void release() {
        if (player == null) {
            return;
        }
        player.release();
        if (player.getParent() instanceof ViewGroup) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        player = null;
    }
}

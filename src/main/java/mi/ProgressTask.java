package mi;

import com.sollalin.mob.ad.self.NMPlayerView;

/**
 * The once-a-second tick of a playing self-render video: keeps the view's position, duration and
 * progress (percent) up to date, and posts itself again while the video plays.
 */
public class ProgressTask implements Runnable {

    private static final long TICK_MS = 1000;

    public final NMPlayerView view;

    public ProgressTask(NMPlayerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.progressRunnable != this || !view.isPlaying()) {
            return;
        }
        view.position = view.player.getCurrentPosition();
        view.duration = view.player.getDuration();
        if (view.duration > 0) {
            view.progress = (int) (view.position * 100 / view.duration);
        }
        view.postDelayed(this, TICK_MS);
    }
}

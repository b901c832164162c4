package ad.template;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sollalin.mob.ad.TemplateAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The Advista SDK's one scheduler on the main thread: it keeps the ads on screen (add/remove),
 * runs the tasks handed to it, and expires a loaded ad that was not shown in time.
 */
public final class AdScheduler {

    public static final AdScheduler instance = new AdScheduler();

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<Entry> showing = new ArrayList<>();
    public Context context;

    private AdScheduler() {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void submit(Runnable task) {
        handler.post(task);
    }

    public void schedule(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public synchronized void add(Entry entry) {
        if (!showing.contains(entry)) {
            showing.add(entry);
        }
    }

    public synchronized void remove(Entry entry) {
        showing.remove(entry);
    }

    /** Drops the tasks still waiting for a released ad (posted with the ad as their token). */
    public void register(Object ad) {
        handler.removeCallbacksAndMessages(ad);
    }

    /** An ad on screen; two entries of the same ad are equal. */
    public static final class Entry {
        public final TemplateAd ad;

        public Entry(TemplateAd ad) {
            this.ad = ad;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Entry && ((Entry) other).ad == ad;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(ad);
        }
    }

    /** Counts a feeds ad whose view was handed out as on screen. */
    public static final class AdTask implements Runnable {
        public final TemplateAd ad;

        public AdTask(TemplateAd ad) {
            this.ad = ad;
        }

        @Override
        public void run() {
            if (!ad.isDestroyed) {
                instance.add(new Entry(ad));
            }
        }
    }

    /** Destroys a loaded ad that is still not on screen when its cache time is over. */
    public static final class ExpireTask implements Runnable {
        public final TemplateAd ad;

        public ExpireTask(TemplateAd ad) {
            this.ad = ad;
        }

        @Override
        public void run() {
            if (!ad.isDestroyed && !ad.isShowing) {
                ad.destroy();
            }
        }
    }
}

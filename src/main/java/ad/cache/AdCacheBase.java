/*
 * Holds the settings and counters for one batch of ad loads. startCache fills them in through the
 * setters and then calls loadAds. Each subclass updates ads and the counters from its own load
 * callbacks.
 */
package ad.cache;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

public abstract class AdCacheBase {

    public Context context;
    public String placementId;
    public int width;
    public int height;
    public Map<String,String> extras;
    public int count;
    public AdCacheListener listener;
    public int loadedCount;
    public int errorCount;
    /**
     * Ads whose load has not finished yet. When a callback leaves this list empty, the batch
     * reports to listener.
     */
    public ArrayList ads = new ArrayList();

    public AdCacheBase() {
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setListener(AdCacheListener listener) {
        this.listener = listener;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public abstract void loadAds();
}

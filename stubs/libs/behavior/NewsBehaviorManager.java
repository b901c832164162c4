/*
 * Stand-in for the behaviour-analytics SDK's NewsBehaviorManager (not served): it keeps the
 * properties and the started state it is given; recorded events are dropped, nothing is sent.
 */
package behavior;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class NewsBehaviorManager {
    private static final NewsBehaviorManager INSTANCE = new NewsBehaviorManager();
    private final Map<String, String> properties = new HashMap<>();
    private boolean started;

    public static NewsBehaviorManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String url, String appId, boolean debug, long interval,
                     boolean autoTrack, boolean encrypt) {
    }

    public void start() {
        started = true;
    }

    public void putProperty(String key, String value) {
        properties.put(key, value);
    }

    public void setProperty(String key, String value) {
        properties.put(key, value);
    }

    public void recordCollect(Object event) {
    }

    public void recordPraise(Object event) {
    }

    public void recordShare(Object event) {
    }

    public void putGlobalParam(String key, String value) {
        properties.put(key, value);
    }

    public void removeGlobalParam(String key) {
        properties.remove(key);
    }

    public void setPageName(String pageName) {
    }

    public void reportResume(Object event) {
    }

    public void reportRead(Object event) {
    }

    public void reportComment(Object event) {
    }

    public void setViewType(String viewType) {
    }

    public void onViewStart(Object event) {
    }

    public void onViewEnd(Object event) {
    }

    public void trackPage(String pageName) {
    }

    public void reportView(Object event) {
    }

    public void reportLeave(Object event) {
    }

    public void reportCollect(Object event) {
    }

    public void onPraise(Object event) {
    }

    public void onCollect(Object event) {
    }

    public void onPageStart(Object event) {
    }

    public void onPageEnd(Object event) {
    }

    public void reportViewStart(Object event) {
    }

    public void reportViewEnd(Object event) {
    }

    public void startPage(String pageName) {
    }

    public void onContentEnter(Object event) {
    }

    public void onContentLeave(Object event) {
    }

    public void enterPage(String pageName) {
    }

    public void recordPageEnter(Object event) {
    }

    public void recordPageExit(Object event) {
    }

    public void reportAdvertExpose(String advertId, String advertUrl) {
    }

    public void recordContentStat(Object event) {
    }

    public void recordEvent(Object event) {
    }

    public void addEvent(Object event) {
    }

    public void trackClick(Object event) {
    }

    public void trackView(Object event) {
    }

    public void report(Object event) {
    }
}

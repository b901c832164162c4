package tracker;

import java.util.HashMap;
import java.util.Map;

import module.ModuleItem;

/**
 * Keeps which page (fragment) is on screen, by the page's hashCode: a page that resumes becomes the
 * current one and each showing of it is counted, and a destroyed page stops being current.
 */
public class FragmentPageTracker {

    private static final FragmentPageTracker INSTANCE = new FragmentPageTracker();

    private int currentPage;
    private final Map<Integer, ModuleItem> modules = new HashMap<>();
    private final Map<Integer, Integer> visits = new HashMap<>();

    public static FragmentPageTracker getInstance() {
        return INSTANCE;
    }

    /** Names the page (by the statistics' module of its tab and channel). */
    public synchronized void bindPage(int page, ModuleItem module) {
        modules.put(page, module);
    }

    public synchronized void onPageResumed(int page) {
        currentPage = page;
    }

    public synchronized void addModule(int page, ModuleItem module) {
        bindPage(page, module);
    }

    public synchronized void setCurrentModule(int page) {
        onPageResumed(page);
    }

    /** Counts a visit of the current page (a page shown again counts again). */
    public synchronized void commit() {
        visits.merge(currentPage, 1, Integer::sum);
    }

    public synchronized void trackPage() {
        commit();
    }

    public synchronized void onPageResumed() {
        commit();
    }

    public synchronized void onPageDestroyed(int page) {
        if (currentPage == page) {
            currentPage = 0;
        }
        modules.remove(page);
        visits.remove(page);
    }
}

package network;

import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.dao.manager.LocalDataManager;

import java.util.List;

/**
 * The keys under which the device keeps what the user did (the ids of the news praised and
 * collected, kept as lists by LocalDataManager) and which server lists it already holds
 * (LocalDataManager.markCached).
 */
public class AppKeys {

    public static final String KEY_PRAISE = "praise_news_ids";
    public static final String KEY_PRAISE_SECONDARY = "praise_media_ids";
    public static final String KEY_COLLECT = "collect_news_ids";
    public static final String KEY_COLLECT_SECONDARY = "collect_media_ids";
    public static final String[] PRAISE_KEYS = {KEY_PRAISE, KEY_PRAISE_SECONDARY};

    public static final String USER_FOLLOW_KEY = "user_follow_list";
    public static final String PRAISED_NEWS_KEY = "praised_collected_news";

    private static final AppKeys INSTANCE = new AppKeys();

    public static AppKeys getInstance() {
        return INSTANCE;
    }

    /**
     * 1 when id is in the list kept under key, else 0.
     */
    public int getStatus(String key, String id) {
        List<String> ids = new LocalDataManager(AppContextProvider.getContext()).getStringList(key);
        return ids != null && ids.contains(id) ? 1 : 0;
    }
}

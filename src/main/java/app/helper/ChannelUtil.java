package app.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.ChannelListChangeEvent;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.main.NewsVersionResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.api.MainApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The channel lists of the tabs (configapi getChannelList), kept in memory by parent id. The
 * splash screen starts loading the home tab's list (initHomeChannel) so that the main screen finds
 * it ready, or waits for it through setChannelListListener.
 */
public class ChannelUtil {

    /** Gets a loaded channel list, on the main thread; null when the list could not be had. */
    public interface ChannelListCallback {
        void onResult(ChannelListResult result);
    }

    private static final Map<String, ChannelListResult> CACHE = new ConcurrentHashMap<>();
    private static final Set<String> EDIT_SORTED_CHANNELS = new HashSet<>();
    private static final Map<String, String> GUIDE_MAP = new ConcurrentHashMap<>();
    private static String homeChannelId;
    private static ChannelListCallback channelListListener;
    private static boolean homeChannelLoading;
    private static NewsVersionResponse newsVersion;
    private static ChannelListChangeEvent changeEvent;

    /** The channel list of the parent (or code) in the params, cached by parent id. */
    public static Observable<ChannelListResult> loadChannelListPipeline(Context context, ChannelListParams params) {
        String pid = params.getPid();
        if (params.isUseCache() && !TextUtils.isEmpty(pid) && CACHE.containsKey(pid)) {
            return Observable.just(filterInnerTestChannels(CACHE.get(pid)));
        }
        return RetrofitManager.getInstance().create(MainApi.class)
                .fetchChannelList(params.getMap())
                .map(result -> {
                    if (!TextUtils.isEmpty(pid)) {
                        CACHE.put(pid, result);
                    }
                    return filterInnerTestChannels(result);
                });
    }

    public static void loadChannelListAsync(Context context, ChannelListParams params, ChannelListCallback callback) {
        loadChannelListPipeline(context, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResult, throwable -> callback.onResult(filterInnerTestChannels(getCachedChannelList(params.getPid()))));
    }

    /** The home tab's channel id: the channel of the first bottom tab that has one. */
    public static String getHomeChannelId() {
        return homeChannelId;
    }

    /** Takes the home channel from the site's bottom tabs, as the site info has left them. */
    public static void applyHomeChannel() {
        homeChannelId = null;
        AppTheme theme = AppThemeInstance.getInstance().getAppTheme();
        if (theme == null || theme.getFootList() == null) {
            return;
        }
        for (FootListBean foot : theme.getFootList()) {
            if (foot != null && !TextUtils.isEmpty(foot.getChannelId())) {
                homeChannelId = foot.getChannelId();
                return;
            }
        }
    }

    /** Starts loading the home tab's channel list; a listener set meanwhile gets it when it comes. */
    public static void initHomeChannel(Context context) {
        applyHomeChannel();
        if (TextUtils.isEmpty(homeChannelId)) {
            return;
        }
        ChannelListParams params = new ChannelListParams();
        params.setPid(homeChannelId);
        homeChannelLoading = true;
        loadChannelListAsync(context, params, result -> {
            homeChannelLoading = false;
            ChannelListCallback listener = channelListListener;
            channelListListener = null;
            if (listener != null) {
                listener.onResult(result);
            }
        });
    }

    /**
     * Waits for the home channel list; when it is loaded already, the listener gets it at once.
     * When the splash has not started loading it (the first start, after the privacy consent), the
     * load starts now.
     */
    public static void setChannelListListener(ChannelListCallback listener) {
        if (!TextUtils.isEmpty(homeChannelId) && CACHE.containsKey(homeChannelId)) {
            listener.onResult(filterInnerTestChannels(CACHE.get(homeChannelId)));
        } else {
            channelListListener = listener;
            if (!homeChannelLoading) {
                initHomeChannel(AppContextProvider.getAppContext());
            }
        }
    }

    public static boolean isChannelCached(String pid) {
        return pid != null && CACHE.containsKey(pid);
    }

    public static ChannelListResult getCachedChannelList(String pid) {
        return pid == null ? null : CACHE.get(pid);
    }

    /** Channel ids that the site keeps for its own tests ("innerTestChannelIds"); the lists leave them out. */
    public static boolean isInnerTestId(String channelId) {
        return !TextUtils.isEmpty(channelId) && optionList("innerTestChannelIds").contains(channelId);
    }

    /** The list without the test channels, as a new result; the cached one stays whole. */
    public static ChannelListResult filterInnerTestChannels(ChannelListResult result) {
        if (result == null || result.getList() == null) {
            return result;
        }
        List<ChannelBean> channels = new ArrayList<>();
        for (ChannelBean channel : result.getList()) {
            if (channel != null && !isInnerTestId(channel.getId())) {
                channels.add(channel);
            }
        }
        ChannelListResult filtered = new ChannelListResult();
        filtered.setId(result.getId());
        filtered.setList(channels);
        return filtered;
    }

    /** A channel that recommends news to the user (its recommendation switch is on). */
    public static boolean isRecommendChannel(ChannelBean channel) {
        return channel != null && channel.isOpenRecommend();
    }

    /** One channel, by its code (configapi getChannelById). */
    public static Observable<ChannelBean> requestChannelInfo(String code) {
        HashMap<String, String> map = new BaseParam().getMap();
        map.put("code", code);
        return RetrofitManager.getInstance().create(MainApi.class).fetchChannelBeanById(map);
    }

    /** The channels under a code (configapi getChannelListByCode). */
    public static Observable<ChannelListResult> requestChannelList(String code) {
        HashMap<String, String> map = new BaseParam().getMap();
        map.put("code", code);
        return RetrofitManager.getInstance().create(MainApi.class).fetchChannelListByCode(map);
    }

    /** The news version that the home channel fetched ahead; the news list takes it once. */
    public static NewsVersionResponse getNewsVersion() {
        return newsVersion;
    }

    public static void setNewsVersion(NewsVersionResponse version) {
        newsVersion = version;
    }

    /** The change that the channel editor made, for the main screen to apply when it shows again. */
    public static ChannelListChangeEvent getChangeEvent() {
        return changeEvent;
    }

    public static void setChangeEvent(ChannelListChangeEvent event) {
        changeEvent = event;
    }

    /** Marks that the user has sorted the channels of this tab by hand. */
    public static void setEditSortEnabled(String channelId) {
        if (channelId != null) {
            EDIT_SORTED_CHANNELS.add(channelId);
        }
    }

    /** The title of the last row of the channel editor, when the site gives one ("lastChannelName"). */
    public static String getLastChannelName() {
        return optionText("lastChannelName");
    }

    /** The alias of the channel a tab opens on, when the site names one ("defaultChannelCode"). */
    public static String getDefaultChannelCode() {
        return optionText("defaultChannelCode");
    }

    /** Channels of the study-time group ("studyTimeLongCode"), which the editor lists apart. */
    public static boolean hasStudyTimeLongCode(ChannelBean channel) {
        String code = optionText("studyTimeLongCode");
        return channel != null && !TextUtils.isEmpty(code) && TextUtils.equals(code, channel.getAlias());
    }

    /** Reads the site's guide map ("guideMap": channel id to the name of the channel it leads to). */
    public static void loadGuideMap() {
        GUIDE_MAP.clear();
        JsonObject options = options();
        JsonElement guide = options == null ? null : options.get("guideMap");
        if (guide != null && guide.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : guide.getAsJsonObject().entrySet()) {
                GUIDE_MAP.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
    }

    /** The channel that news of this channel leads to; null when there is none. */
    public static String getGuideUrl(String channelId) {
        return channelId == null ? null : GUIDE_MAP.get(channelId);
    }

    private static JsonObject options() {
        AppTheme theme = AppThemeInstance.getInstance().getAppTheme();
        return theme == null ? null : theme.getOptions();
    }

    private static String optionText(String name) {
        JsonObject options = options();
        JsonElement value = options == null ? null : options.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    private static List<String> optionList(String name) {
        List<String> list = new ArrayList<>();
        JsonObject options = options();
        JsonElement value = options == null ? null : options.get(name);
        if (value != null && value.isJsonArray()) {
            for (JsonElement element : value.getAsJsonArray()) {
                list.add(element.getAsString());
            }
        }
        return list;
    }
}

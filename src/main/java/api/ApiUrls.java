package api;

import com.dravator.basic.dao.appConfig.AppThemeInstance;

/**
 * Addresses and names the screens share: the site's base URL and id (taken from the site settings
 * when this class is first used), the community ("life circle") pages under that base, the names
 * a page reports itself under, and the ids of the item last opened.
 */
public class ApiUrls {

    public static String BASE_URL = AppThemeInstance.getInstance().getAppTheme().getBaseUrl();
    public static String SITE_ID = AppThemeInstance.getInstance().getAppTheme().getSiteId();
    public static String HOST = BASE_URL;
    /**
     * An out-link whose code holds this marker leads to a page of the site itself.
     */
    public static final String HOST_MARKER = "lifecircle";

    public static final String LIFE_CIRCLE_URL = BASE_URL + "lifecircle/index.html";
    public static final String LIFE_CIRCLE_USER_URL = BASE_URL + "lifecircle/user.html?userId=%s";
    public static final String LIFE_CIRCLE_TOPIC_URL = BASE_URL + "lifecircle/topic.html?topicId=%s";
    public static final String PLATE_URL = BASE_URL + "lifecircle/plate.html?plateId=%s";
    public static final String USER_URL = LIFE_CIRCLE_USER_URL;
    public static final String POST_URL = BASE_URL + "lifecircle/post.html?postId=%s";
    public static final String MAPPS_URL_XA_LIFE_USER_DETAIL = LIFE_CIRCLE_USER_URL;
    public static final String MAPPS_URL_XA_LIFE_PLATE_DETAIL = PLATE_URL;

    public static final String APP_TYPE = "android";
    public static final String PAGE_SOURCE = "app";
    public static final String PAGE_DETAIL = "detail";
    public static final String CONTENT_SOURCE = "content";

    /**
     * The folder downloaded site files (navigation icons) are kept under.
     */
    public static String baseDir = "";

    public static String currentPageTag = "";
    public static String currentContentId;
    public static String currentTopicId;
    public static String iNTERFACE_NAME;
    public static String SOURCE_ID;
    public static String lastClickedId;
    public static String lastClickedNewsId;
    public static String selectedNewsId;
    public static String styleCardId;
    public static String referrer;
}

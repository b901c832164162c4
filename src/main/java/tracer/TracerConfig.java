package tracer;

/**
 * The statistics settings of one web page: the address it starts with and the page name its
 * visits are counted under (an entry of the site option "pageTracers").
 */
public class TracerConfig {

    private String url;
    private String pageName;

    public String getUrl() {
        return url;
    }

    public String getPageName() {
        return pageName;
    }
}

package widgetmapper;

/**
 * The methods scripts can call on a WebView, beyond those of BaseMethodMapper.
 */
public class WebViewMapper<U> extends BaseMethodMapper<U> {
}

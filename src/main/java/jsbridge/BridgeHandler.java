package jsbridge;

/**
 * A native handler that a page calls by name through the web view's bridge (X5WebView.registerHandler).
 */
public interface BridgeHandler {

    /**
     * @param parameter the data the page sent, as it sent it (usually JSON), or null
     * @param callback  answers the page; null when the page asked for no answer
     */
    void handle(String parameter, BridgeCallback callback);
}

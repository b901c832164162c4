package jsbridge;

/**
 * Answers one call of a page to a BridgeHandler.
 */
public interface BridgeCallback {

    void onCallBack(String data);
}

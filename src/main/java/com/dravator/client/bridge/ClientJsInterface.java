package com.dravator.client.bridge;

/**
 * The base of the JS objects that cloud-client pages call (NativeJsBridge): it holds the host's
 * callback until the page's screen goes away.
 */
public class ClientJsInterface {

    private ClientCallback clientCallback;

    public ClientJsInterface(ClientCallback clientCallback) {
        this.clientCallback = clientCallback;
    }

    /** Called when the page is paused; this base holds nothing that plays or records. */
    public void releaseAll() {
    }

    /** Called when the page's screen is destroyed: the host is let go. */
    public void detachContext() {
        clientCallback = null;
    }
}

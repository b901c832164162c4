/* Stand-in for the Mango ad SDK (com.mango.tkex), which no registry serves: plain placeholder ads, no network. */
package com.mango.tkex.sdk.api;

public class MANGOAdRequest {
    public static class Builder {
        public MANGOAdRequest build() {
            return new MANGOAdRequest();
        }
    }
}

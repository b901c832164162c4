/*
 * Stand-in for the cloud client SDK's auto-login (com.dravator.client.auto, not in the tree): the
 * outside cloud platform that signs a user in is not rebuilt, so no login address is returned.
 */
package com.dravator.client.auto;

import com.google.gson.JsonObject;

public class AutoLogin {

    /** The signed-in address of the platform at domain for the user in params; null here. */
    public static String loginZG(JsonObject params, String domain) {
        return null;
    }
}

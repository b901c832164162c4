/*
 * Stand-in for the cloud client SDK's sign-in points (com.dravator.client.auto, not in the tree):
 * the outside cloud platform that adds the points is not rebuilt; nothing is sent.
 */
package com.dravator.client.auto;

public class SignInAddIntegral {

    public static void addIntegralCloud(String channel, String userId, String nickname, String phone,
                                        String sign, String nonce, boolean debug) {
    }
}

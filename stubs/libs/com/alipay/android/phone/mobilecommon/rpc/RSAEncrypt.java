// Stand-in for the vendor mobile SDK's RSA helper (com.alipay.android.phone.mobilecommon.rpc, not
// served here), on the platform's javax.crypto: a public key read from its Base64 text (PEM armour
// allowed), and RSA/ECB/PKCS1Padding encryption with it.
package com.alipay.android.phone.mobilecommon.rpc;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public final class RSAEncrypt {

    private RSAEncrypt() {
    }

    public static RSAPublicKey loadPublicKeyByStr(String key) throws Exception {
        String body = key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        if (body.isEmpty()) {
            throw new IllegalArgumentException("empty public key");
        }
        byte[] encoded = Base64.getDecoder().decode(body);
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    public static byte[] encrypt(RSAPublicKey publicKey, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }
}

package com.lanmelor.ads;

/** 请求签名用的公钥与盐：apiToken = hash(publicKey + tokenSalt + timeStamp)。 */
public abstract class PublicKeyHolder {
    public static volatile String publicKey = "";
    public static volatile String tokenSalt = "";
}

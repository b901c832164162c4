package com.lanmelor.ads;

/** 广告服务地址（不以 / 结尾）；启动时由宿主的服务器设置填入，为空时不发请求。 */
public abstract class ApiHost {
    public static volatile String baseUrl = "";
}

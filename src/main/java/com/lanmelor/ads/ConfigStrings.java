package com.lanmelor.ads;

/**
 * 厂商服务常量的取值入口。代码里的常量是隐去的，这里不做解码，原样返回。
 */
public abstract class ConfigStrings {
    public static String decode(String value) {
        return value;
    }
}

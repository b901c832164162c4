/*
 * Immutable name and value pair for an HTTP header, with value-based equality and a hash built
 * from both strings.
 */
package com.qualavan;

import android.text.TextUtils;

/**
 * 网络请求封装：包装 HTTP Header 的 name/value 对。
 */
public final class HttpHeader {
    public static final HttpHeader ACCEPT_LANGUAGE = new HttpHeader("Accept-Language", "");

    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Equal only for exactly this class with both name and value equal; TextUtils.equals treats
     * two nulls as equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && HttpHeader .class == obj.getClass()) {
                HttpHeader  other = ( HttpHeader ) obj;
                return !TextUtils.equals(this.name, other.name) ? false : TextUtils.equals(this.value, other.value);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Uses the same two fields as equals, so equal headers hash alike.
     */
    public int hashCode() {
        return this.name.hashCode() * 31 + this.value.hashCode();
    }

    /**
     * Formats as Header[name=A,value=b] for name A and value b.
     */
    public String toString() {
        String headerName = this.name;
        String headerValue = this.value;
        StringBuilder builder = new StringBuilder();
        builder.append("Header[name=");
        builder.append(headerName);
        builder.append(",value=");
        builder.append(headerValue);
        builder.append("]");
        return builder.toString();
    }
}

/*
 * Lets an okhttp Cookie go through Java serialization by writing its fields in a fixed order and
 * rebuilding a Cookie from them when read. Both Cookie fields are transient, so only the custom
 * writeObject and readObject carry data. The writing side uses the wrapped cookie. The reading
 * side fills clientCookies, which getCookies prefers when present.
 */
package com.dravator.basic.common.http.okhttp.cookie;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * Description: 序列化 okHttp Cookies
 */

public class SerializableOkHttpCookies implements Serializable{

    private final transient Cookie cookies;
    private transient Cookie  clientCookies;


    public SerializableOkHttpCookies(Cookie cookies) {
        this.cookies = cookies;
    }

    /**
     * The read order must match writeObject exactly: name, value, expiresAt, domain, path, then
     * the secure, httpOnly, hostOnly and persistent flags.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        String name = (String) stream.readObject();
        String value = (String) stream.readObject();
        long expiresAt = stream.readLong();
        String domain = (String) stream.readObject();
        String path = (String) stream.readObject();
        boolean secure = stream.readBoolean();
        boolean httpOnly = stream.readBoolean();
        boolean hostOnly = stream.readBoolean();
        // persistent flag is read but not restored
        stream.readBoolean();

        Cookie.Builder builder = new Cookie.Builder();
        builder = builder.name(name).value(value).expiresAt(expiresAt);
        // A host-only cookie is rebuilt with hostOnlyDomain, so it again matches just that exact
        // host rather than its subdomains.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        clientCookies = builder.build();
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.writeObject(cookies.name());
        stream.writeObject(cookies.value());
        stream.writeLong(cookies.expiresAt());
        stream.writeObject(cookies.domain());
        stream.writeObject(cookies.path());
        stream.writeBoolean(cookies.secure());
        stream.writeBoolean(cookies.httpOnly());
        stream.writeBoolean(cookies.hostOnly());
        stream.writeBoolean(cookies.persistent());
    }

    /**
     * On a deserialized instance this returns the rebuilt cookie. On one built with the
     * constructor it returns the wrapped cookie.
     */
    public Cookie getCookies(){
        Cookie bestCookies = cookies;
        if(clientCookies != null){
            bestCookies = clientCookies;
        }
        return bestCookies;
    }
}

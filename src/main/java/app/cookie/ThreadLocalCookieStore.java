/*
 * Gives each thread its own cookie store: every CookieStore method goes through getStore, which
 * returns the calling thread's store and creates it on first use. Cookies added on one thread are
 * therefore not seen by get, getCookies or removeAll on another thread.
 */
package app.cookie;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * <p>
 *  ThreadLocal model Cookie
 * </p>
 */
public class ThreadLocalCookieStore implements CookieStore {

    public static final ThreadLocal<CookieStore> threadStore = new ThreadLocal<CookieStore>() {

        @Override
        public synchronized CookieStore initialValue() {
            // A CookieManager built without a store argument supplies the JDK's default in-memory
            // store, used here only as the per-thread backing store.
            return new CookieManager().getCookieStore();
        }
    };

    public CookieStore getStore() {
        return threadStore.get();
    }

    public void add(URI uri, HttpCookie cookie) {
        getStore().add(uri, cookie);
    }

    public List<HttpCookie> get(URI uri) {
        return getStore().get(uri);
    }

    public List<HttpCookie> getCookies() {
        return getStore().getCookies();
    }

    public List<URI> getURIs() {
        return getStore().getURIs();
    }

    public boolean remove(URI uri, HttpCookie cookie) {
        return getStore().remove(uri, cookie);
    }

    public boolean removeAll() {
        return getStore().removeAll();
    }
}

// Stand-in for OkGo 2.x PersistentCookieStore (com.lzy.okgo.cookie.store): an okhttp3 CookieJar kept in SharedPreferences.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** Needs OkGo.init first. Cookies are keyed by domain, path and name; expired ones are dropped. */
public class PersistentCookieStore implements CookieJar {

    private final SharedPreferences mPrefs;
    private final Map<String, Cookie> mCookies = new LinkedHashMap<>();

    public PersistentCookieStore() {
        mPrefs = OkGo.getContext().getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : mPrefs.getAll().entrySet()) {
            String[] parts = e.getKey().split("\\|", 2);
            HttpUrl url = HttpUrl.parse("http://" + parts[0] + "/");
            Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(e.getValue()));
            if (cookie != null) mCookies.put(e.getKey(), cookie);
        }
    }

    private static String key(Cookie c) {
        return c.domain() + "|" + c.path() + "|" + c.name();
    }

    /**
     * Here the store is the okhttp3 CookieJar itself, unlike OkGo 2.x, whose PersistentCookieStore
     * is a CookieStore that the library wraps in its CookieJarImpl.
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Cookie c : cookies) {
            if (c.expiresAt() < System.currentTimeMillis()) {
                mCookies.remove(key(c));
                editor.remove(key(c));
            } else {
                mCookies.put(key(c), c);
                editor.putString(key(c), c.toString());
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Iterator<Map.Entry<String, Cookie>> it = mCookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> e = it.next();
            if (e.getValue().expiresAt() < System.currentTimeMillis()) {
                it.remove();
                editor.remove(e.getKey());
            } else if (e.getValue().matches(url)) {
                result.add(e.getValue());
            }
        }
        editor.apply();
        return result;
    }
}
